/*
 * Static wrappers over android.util.Log that write under one fixed tag. The exception is the
 * two-argument debug, which takes the caller's tag.
 */
package com.taotao.passenger.util.log;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class Logger {
    private static final String TAG = "passenger";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Logs the raw text at debug level; nothing is parsed or formatted.
     */
    public static void json(String json) {
        Log.d(TAG, String.valueOf(json));
    }
}
