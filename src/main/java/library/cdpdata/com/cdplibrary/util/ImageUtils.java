/*
 * Loads images from a fixed file under RESULT_PATH, a content Uri or the media store, and shrinks
 * them. The file and Uri loaders share one path: read only the dimensions, pick an inSampleSize
 * against a 480 by 800 target, decode the smaller bitmap, then pass it to compressImage.
 * compressImage lowers the JPEG quality until the bytes are near 100 KB.
 */
package library.cdpdata.com.cdplibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Computed once, when the class loads, from the external storage root at that time.
     */
    public static final String FILES_PATH = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    public static final String RESULT_PATH = FILES_PATH + "interactive_liveness/";

    /**
     * 质量压缩，直到图片不大于100kb
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division lets up to 103423 bytes pass, since 103423 / 1024 is 100. The first
        // pass repeats quality 100, and each later pass drops by 10: 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding the JPEG bytes gives a new bitmap that carries the compression loss; the
        // argument bitmap is not changed.
        bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * 图片显示
     */
    public static Bitmap getBimmapFromPath() {
        // Always reads 0.jpg under RESULT_PATH.
        String path = RESULT_PATH + "0.jpg";
        // 首先通过inJustDecodeBounds=true来获得从文件里取出Bitmap的部分属性但不生成Bitmap文件
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true; // 就是这里设置的
        opt.inDither = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opt); // 此时返回bm为空
        // 获取Bitmap的宽带和高度
        int bitmapWidth = opt.outWidth;
        int bitmapHeight = opt.outHeight;
        // 无法解析尺寸时返回null
        if (bitmapWidth == -1 || bitmapHeight == -1) {
            return null;
        }
        // 目标尺寸为480*800
        float screenWidth = 480.f;
        float screenHeight = 800.f;
        // 计算缩放比例
        int wRatio = 0;
        // A landscape image wider than 480 is scaled by its width, and a portrait image taller
        // than 800 by its height. For example, 1920 by 1080 gives 1920 / 480 = 4, which decodes to
        // about 480 by 270. A square image, or one within the target, keeps ratio 1.
        if (bitmapWidth > bitmapHeight && bitmapWidth > screenWidth) {
            wRatio = (int) (bitmapWidth / screenWidth);
        } else if (bitmapWidth < bitmapHeight && bitmapHeight > screenHeight) {
            wRatio = (int) (bitmapHeight / screenHeight);
        } else {
            wRatio = 1;
        }
        if (wRatio <= 0) {
            wRatio = 1;
        }
        // 设置比例缩放后的bitmap
        opt = new BitmapFactory.Options();
        // A fresh Options object drops inJustDecodeBounds, so this pass decodes pixels.
        opt.inSampleSize = wRatio;
        opt.inDither = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFile(path, opt);
        bitmap = compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
        return bitmap;
    }


    /**
     * 图片显示
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        // 首先通过inJustDecodeBounds=true来获得从文件里取出Bitmap的部分属性但不生成Bitmap文件
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        opt.inDither = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, opt);
        input.close();
        // 获取Bitmap的宽带和高度
        int bitmapWidth = opt.outWidth;
        int bitmapHeight = opt.outHeight;
        // 无法解析尺寸时返回null
        if (bitmapWidth == -1 || bitmapHeight == -1) {
            return null;
        }
        // 目标尺寸为480*800
        float screenWidth = 480.f;
        float screenHeight = 800.f;
        // 计算缩放比例
        int wRatio = 0;
        // Same ratio rule as getBimmapFromPath; for example, a 1080 by 2400 portrait gives 2400 /
        // 800 = 3.
        if (bitmapWidth > bitmapHeight && bitmapWidth > screenWidth) {
            wRatio = (int) (bitmapWidth / screenWidth);
        } else if (bitmapWidth < bitmapHeight && bitmapHeight > screenHeight) {
            wRatio = (int) (bitmapHeight / screenHeight);
        } else {
            wRatio = 1;
        }
        if (wRatio <= 0) {
            wRatio = 1;
        }
        // 设置比例缩放后的bitmap
        opt = new BitmapFactory.Options();
        opt.inSampleSize = wRatio;
        opt.inDither = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The first stream was used up by the bounds-only decode, so a second one is opened here
        // for the real decode.
        InputStream inputNew = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputNew, null, opt);
        inputNew.close();
        // 压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    public static Bitmap getImage(Context context,Uri imageUri){
        Bitmap bitmap=null;
        try {
            // Any failure is printed and null is returned; this path decodes at full size, without
            // the downscaling above.
            bitmap=MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);

        }  catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 启动活动
     */
    public static void startActivity(Context activity, Class<?> target) {
        // Starts target with an explicit Intent that carries no extras or flags.
        Intent intent = new Intent(activity, target);
        activity.startActivity(intent);
    }
}
