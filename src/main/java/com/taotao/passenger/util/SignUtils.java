package com.taotao.passenger.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Tells a genuine build from a re-signed one: the app's signing certificate must be the release
 * certificate, compared by its SHA-256 fingerprint.
 */
public class SignUtils {

    /**
     * SHA-256 fingerprints (upper-case hex, no separators) of the genuine release certificate. The
     * release certificate is not known in this repository, so the list is empty and no build made
     * here passes the check.
     */
    private static final String[] RELEASE_CERT_SHA256 = {};

    /** True only when one of the app's signing certificates is the genuine release certificate. */
    public static boolean CheckSign(Context context) {
        Signature[] signatures;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (signatures == null) {
            return false;
        }
        for (Signature signature : signatures) {
            String fingerprint = sha256(signature.toByteArray());
            for (String genuine : RELEASE_CERT_SHA256) {
                if (genuine.equalsIgnoreCase(fingerprint)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String sha256(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
