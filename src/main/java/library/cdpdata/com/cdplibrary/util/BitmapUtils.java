/*
 * Converts bitmaps to JPEG bytes, Base64 text or a file, and decodes bytes back into a bitmap.
 */
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, so the array can be large.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap Bytes2Bimap(byte[] bt) {
        // An empty array returns null, and bytes that BitmapFactory cannot decode also give null.
        if (bt.length != 0) {
            return BitmapFactory.decodeByteArray(bt, 0, bt.length);
        } else {
            return null;
        }
    }

    /**
     * bitmap转file
     */
    public static File bitmap2File(Bitmap bmp, String fileName, int quality) {
        // An existing file is deleted first. A failed write gives null.
        File file = new File(fileName);
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                // Only a new file needs its parent directories made; an existing file already has
                // them.
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }
            fos = new FileOutputStream(file);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Closing in finally releases the stream on the success path and on both null paths.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return file;
    }

    public static String bitmapToString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // Quality 80 trades detail for size, and Base64.DEFAULT also inserts line breaks into the
        // text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bStream);
        byte[] bytes = bStream.toByteArray();
        Log.d("d", "压缩后的大小=" + bytes.length);
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    public static File getOcrFile(Bitmap bitmap) {
        // Each call overwrites the same temp_cache.jpg at full quality, so the file holds only the
        // latest bitmap.
        return bitmap2File(bitmap, getSaveDir(), 100);
    }

    public static String getSaveDir() {
        // Returns a full file path in the external storage root, not a directory.
        return new File(Environment.getExternalStorageDirectory(), "temp_cache.jpg").getAbsolutePath();
    }
}
