/*
 * Supplies marker icons and a route line colour through callbacks that run synchronously on the
 * caller's thread, from one lazily created shared instance, and clears Glide's memory cache.
 */
package com.taotao.passenger.utils.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.taotao.passenger.R;
import com.taotao.passenger.TTApp;

/**
 * 周边点圖標加载单例类对象
 */

public class HolidayMarkerUtils {

    private static HolidayMarkerUtils utils;

    /**
     * 单例模式
     */
    private HolidayMarkerUtils() {
    }

    public static HolidayMarkerUtils getInstance() {
        // Lazy creation that checks again inside the class lock, so the lock is only taken while
        // the instance is still null.
        if (utils == null) {
            synchronized (HolidayMarkerUtils.class) {
                if (utils == null) {
                    utils = new HolidayMarkerUtils();
                }
            }
        }
        return utils;
    }

    /**
     * 加载正常状态圖標
     *
     * @param listener 监听回调
     */
    public void loadCarPointNormalIcon(final OnImageLoadListener listener) {
        if (listener != null) {
            // The bitmap is decoded from resources on every call; a null listener skips the decode
            // entirely.
            listener.onLoadSuccess(BitmapFactory.decodeResource(TTApp.getApplication().getResources(), R.mipmap.icon_take_point_normal));
        }
    }

    /**
     * 加载选中状态圖標
     *
     * @param listener 监听回调
     */
    public void loadCarPointSelectIcon(final OnImageLoadListener listener) {
        if (listener != null) {
            listener.onLoadSuccess(BitmapFactory.decodeResource(TTApp.getApplication().getResources(), R.mipmap.icon_take_point_select));
        }
    }

    /**
     * 加载路线颜色
     *
     * @param listener 监听回调
     */
    public void loadRoadLineColor(final OnRoadColorLoadListener listener) {
        if (listener != null) {
            // The fixed RGB value 85, 87, 255 is delivered on every call.
            listener.onLoadSuccess(85, 87, 255);
        }
    }

    /**
     * 清理内存缓存
     *
     * @param app 上下文环境
     */
    public void clearDiskCache(Context app) {
        // Clears only Glide's in-memory cache, not its disk cache; Glide requires this call on the
        // main thread.
        Glide.get(app).clearMemory();
    }

    public interface OnImageLoadListener {
        void onLoadSuccess(Bitmap resource);
    }

    public interface OnRoadColorLoadListener {
        void onLoadSuccess(int red, int green, int bule);
    }

}
