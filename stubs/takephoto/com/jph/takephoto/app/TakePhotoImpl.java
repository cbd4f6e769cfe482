// Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: camera and gallery are devices, so
// both hand back the picture file named by the Java system property "takephoto.file"; without it, a
// small PNG written into the app's cache dir. The result reaches takeSuccess on the main thread
// (takeFail when the named file does not exist).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoImpl implements TakePhoto {
    private final Activity activity;
    private final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        deliver();
    }

    @Override
    public void onPickFromGallery() {
        deliver();
    }

    private void deliver() {
        final File picture = pictureFile();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TResult result = TResult.of(TImage.of(picture.getPath()));
                if (picture.isFile()) {
                    listener.takeSuccess(result);
                } else {
                    listener.takeFail(result, "没有图片: " + picture.getPath());
                }
            }
        });
    }

    private File pictureFile() {
        String named = System.getProperty("takephoto.file");
        if (named != null && !named.isEmpty()) {
            return new File(named);
        }
        File file = new File(activity.getCacheDir(), "takephoto.png");
        if (!file.isFile()) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(0x4a, 0x90, 0xe2));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                file.delete();
            }
        }
        return file;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
