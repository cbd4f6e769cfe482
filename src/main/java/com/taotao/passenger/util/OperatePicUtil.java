package com.taotao.passenger.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures kept on the device: checks for a saved file and saves a downloaded picture as PNG
 * under the app's external Pictures folder.
 */
public class OperatePicUtil {
    public static final OperatePicUtil INSTANCE = new OperatePicUtil();

    public boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /** Downloads url in the background and saves it as &lt;Pictures&gt;/name.png. */
    public void savePicByBm(Context context, final String url, final String name) {
        final Context appContext = context.getApplicationContext();
        final File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                    File tmp = new File(dir, name + ".png.tmp");
                    FileOutputStream out = new FileOutputStream(tmp);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                    tmp.renameTo(new File(dir, name + ".png"));
                } catch (Exception e) {
                    LogUtils.error("savePicByBm " + url + ": " + e);
                }
            }
        }).start();
    }
}
