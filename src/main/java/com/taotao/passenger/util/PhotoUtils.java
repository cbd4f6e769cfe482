package com.taotao.passenger.util;

import android.content.Context;

import java.io.File;

/**
 * Where a picture is written before it is uploaded.
 */
public class PhotoUtils {
    public static File getPhotoTempFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }
}
