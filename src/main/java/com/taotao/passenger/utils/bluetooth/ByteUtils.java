/*
 * Provides stateless byte helpers for the BLE frames: hex text for logs and command matching,
 * slicing, joining, reversing, integer and long conversion, bit splitting, and the frame's XOR
 * check byte.
 */
package com.taotao.passenger.utils.bluetooth;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

public class ByteUtils {

    /**
     * Masks to 0-255 and pads to two uppercase digits, e.g. -1 gives "FF" and 5 gives "05". This
     * is the form dealWithData compares with "01" or "03".
     */
    public static String toHexString(byte b) {
        String s = Integer.toHexString(b & 0xFF).toUpperCase(Locale.CHINA);
        return s.length() == 1 ? "0" + s : s;
    }

    /**
     * Joins the pairs without separators; an empty array gives an empty string.
     */
    public static String toHexString(byte[] b) {
        StringBuilder s = new StringBuilder(b.length);
        for (int i = 0; i < b.length; i++) {
            //把byte字节转换成16进制
            s.append(toHexString(b[i]));
        }
        return s.toString();
    }

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 将字节转换为十六进制字符串
     */
    public static String bytes2HexString(byte[] bytes) {
        // Unlike toHexString, null or empty input returns null.
        if (bytes == null) {
            return null;
        }
        int len = bytes.length;
        if (len <= 0) {
            return null;
        }
        char[] chars = new char[len << 1];
        int cursor = 0;
        int index = 0;
        while (index < len) {
            //向右移动四位，即右移一位16进制，去掉个位
            chars[cursor++] = hexDigits[(bytes[index] >>> 4) & 0x0f];
            //只取个位，相当于对16进制取余数  这样得到的一个16进制不是一个byte所以用char表示
            chars[cursor++] = hexDigits[bytes[index] & 0x0f];
            index++;
        }
        return new String(chars);
    }

    /**
     * Both arrays must be non-null; the result is a new array holding A followed by B.
     */
    public static byte[] concat(byte[] A, byte[] B) {
        byte[] C = Arrays.copyOf(A, A.length + B.length);
        System.arraycopy(B, 0, C, A.length, B.length);
        return C;
    }

    /**
     * Only a 4-byte array is decoded; any other length returns 0. Byte 0 is lowest-order, so
     * {0x10, 0x27, 0, 0} gives 10000.
     */
    public static int bytesToInt_Big(byte[] bytes) {
        int addr = 0;
        if (bytes.length == 4) {
            addr = bytes[0] & 0xFF;
            addr |= ((bytes[1] << 8) & 0xFF00);
            addr |= ((bytes[2] << 16) & 0xFF0000);
            addr |= ((bytes[3] << 24) & 0xFF000000);
        }
        return addr;
    }


    // 将byte转换为一个长度为8的byte数组，数组每个值代表bit
    public static byte[] getBooleanArray(byte b) {
        // Index 0 receives bit 7, e.g. 0x05 gives [0,0,0,0,0,1,0,1]. The shift sign-extends, but
        // each step reads only the lowest bit.
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b >>= 1;
        }
        return array;
    }

    /**
     * 将一个十六进制形式的字符串转换成二进制字符串
     */
    public static String hexString2binaryString(String hexString) {
        // Each hex character becomes four bits, e.g. "A3" gives "10100011"; null or odd-length
        // input returns null.
        if (hexString == null || hexString.length() % 2 != 0)
            return null;
        String bString = "", tmp;
        int tmpInt;
        int beginIndex = 0, endIndex = beginIndex + 1;
        String temp=null;
        while (endIndex <= hexString.length() &&
                (temp = hexString.substring(beginIndex, endIndex)) != null) {
            tmpInt = Integer.parseInt(temp, 16);
            tmp = Integer.toBinaryString(tmpInt);
            tmp = "0000" + tmp;
            tmp = tmp.substring(tmp.length() - 4);
            bString += tmp;
            beginIndex = endIndex;
            endIndex++;
        }
        return bString;
    }

    public static byte[] reverseArray(byte[] a) {
        byte[] b = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            b[i] = a[a.length - i - 1];
        }
        return (b);
    }

    public static byte[] longToBytes(long x) {
        // ByteBuffer writes big-endian, so the first byte is the highest-order one.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(0, x);
        return buffer.array();
    }

    public static long bytesToLong(byte[] bytes) {
        // Needs exactly 8 bytes: flip limits reading to what was put, so a shorter array makes
        // getLong throw BufferUnderflowException, and a longer one overflows the put.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(bytes, 0, bytes.length);
        buffer.flip();//need flip
        return buffer.getLong();
    }

    public static byte getXor(byte[] datas) {
        // 忽略固定头，从第二个字节开始依次异或
        int temp = datas[1];
        for (int i = 2; i < datas.length; i++) {
            temp ^= datas[i];
        }
        return (byte) temp;
    }

    /**
     * 从源数组的指定位置截取指定长度，复制到一个新的数组
     */
    public static byte[] subBytes(byte[] src, int src_position, int length) {
        // Copies src[src_position .. src_position + length - 1]; a range past the end of src
        // throws ArrayIndexOutOfBoundsException.
        byte[] array = new byte[length];
        for (int n = src_position; n < src_position + length; n++) {
            array[n - src_position] = src[n];
        }
        return array;
    }
}
