/*
 * AES in CBC mode with no padding over raw bytes, with the key and IV taken as the UTF-8 bytes of
 * the given strings. encrypt and decrypt share doFinal and differ only in the cipher mode.
 */
package com.taotao.passenger.utils.bluetooth;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 蓝牙指令的 AES/CBC 加解密（数据按 16 字节分组，不补位）；密钥或数据不合规时返回 null
 */
public class EncryptUtils {

    public static byte[] encrypt(byte[] data, String key, String iv) {
        return doFinal(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public static byte[] decrypt(byte[] data, String key, String iv) {
        return doFinal(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private static byte[] doFinal(int mode, byte[] data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // Lengths count UTF-8 bytes, not characters. The key must come to 16, 24 or 32 bytes
            // and the IV to 16, so a Chinese character, at 3 bytes, changes the count.
            cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
