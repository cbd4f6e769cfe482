package com.taotao.passenger.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The downloaded upgrade package: where it is saved, its MD5, clearing it and installing it.
 */
public class ApkUtils {
    /** Folder under the app's external files folder that holds the downloaded package. */
    public static String APP_UPDATE_DOWN_APK_PATH = "apk";

    private static File downloadDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, APP_UPDATE_DOWN_APK_PATH);
    }

    public static String getUserApkDownSavePath(Context context, String apkName) {
        File dir = downloadDir(context);
        dir.mkdirs();
        return new File(dir, apkName + ".apk").getAbsolutePath();
    }

    /** Deletes every downloaded package. */
    public static void clearDownload(Context context) {
        File[] files = downloadDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Hands the package at path to the system installer. */
    public static void installNormal(Context context, String path, String packageName) {
        if (path == null || !new File(path).exists()) {
            ToastUtils.show(context, "安装包不存在");
            return;
        }
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file: address may not leave the app, so the installer gets the file's content: address.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Lower-case hex MD5 of the file, or null when it cannot be read. */
    public static String getMD5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
