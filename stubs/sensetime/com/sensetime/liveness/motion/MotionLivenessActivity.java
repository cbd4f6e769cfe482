// Stand-in for the SenseTime SenseID interactive liveness SDK, which no registry serves: the face check screen. The camera is a
// device, so it writes the face picture where the SDK leaves it
// (<external storage>/sensetime/interactive_liveness/0.jpg): a copy of the file named by the Java
// system property "takephoto.file", or else a generated picture; then it ends with RESULT_OK
// (RESULT_CANCELED when the picture cannot be written).
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MotionLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File result = new File(Environment.getExternalStorageDirectory(), "sensetime/interactive_liveness/0.jpg");
        try {
            writePicture(result);
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static void writePicture(File result) throws IOException {
        File dir = result.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String named = System.getProperty("takephoto.file");
        try (OutputStream out = new FileOutputStream(result)) {
            if (named != null && !named.isEmpty()) {
                Files.copy(new File(named).toPath(), out);
            } else {
                Bitmap face = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
                face.eraseColor(Color.rgb(0xe8, 0xc4, 0xa0));
                face.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }
}
