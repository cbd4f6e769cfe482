// Stand-in for the device camera (no camera in the JVM host): a frame is the picture file named by the
// Java system property "camera.file", decoded as the camera's preview would hand it over; without the
// setting or the file, no frame (null).
package com.taotao.passenger.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

public final class CameraFrame {
    private CameraFrame() {
    }

    public static Bitmap take() {
        String named = System.getProperty("camera.file");
        if (named == null) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(named)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
