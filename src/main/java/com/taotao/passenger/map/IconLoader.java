/*
 * Supplies map icons and the route line colour through callbacks, using a lazily created shared
 * instance. Each load method calls its callback at once, on the caller's thread, before it
 * returns, so callers can rely on the result being applied by the time the call ends. A null
 * callback is ignored.
 */
package com.taotao.passenger.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.taotao.passenger.R;
import com.taotao.passenger.TTApp;

/**
 * 图标加载器
 */
public class IconLoader {

    private IconLoader() { }

    private static IconLoader utils;

    /**
     * Double-checked locking: the outer null check avoids taking the class lock once the instance
     * exists, and the inner check stops two threads that both saw null from creating two
     * instances.
     */
    public static IconLoader getInstance() {
        if (utils == null) {
            synchronized (IconLoader.class) {
                if (utils == null) {
                    utils = new IconLoader();
                }
            }
        }
        return utils;
    }

    public void clearDiskCache(Context context) {
        // Acts on Glide's in-memory cache through the Glide instance obtained for the given
        // context.
        Glide.get(context).clearMemory();
    }

    /**
     * Decodes the drawable from the application's resources on every call and hands the new Bitmap
     * straight to the callback.
     */
    public void loadCarPointNormalIcon(BitmapCallback callback) {
        if (callback != null)
            callback.onLoadSuccess(BitmapFactory.decodeResource(TTApp.getApplication().getResources(),R.drawable.car1));
    }

    public void loadCarPointSelectIcon(BitmapCallback callback) {
        if (callback != null)
            callback.onLoadSuccess(BitmapFactory.decodeResource(TTApp.getApplication().getResources(),R.drawable.car2));
    }

    /**
     * Gives fixed RGB components, each within 0 to 255.
     */
    public void loadRoadLineColor(RoadLineColorCallback callback) {
        if (callback != null)
            callback.onLoadSuccess(85, 87, 255);
    }

    public interface BitmapCallback {
        void onLoadSuccess(Bitmap b);
    }

    public interface RoadLineColorCallback {
        void onLoadSuccess(int r, int g, int b);
    }

}
