/*
 * Lazily creates one shared wrapper around the private tt_data SharedPreferences file and offers
 * typed put and get helpers over it. Keys are strings chosen by callers, and three of them are
 * defined here as constants. Every write goes through apply, which updates the in-memory values at
 * once and saves to disk in the background.
 */
package com.taotao.passenger.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taotao.passenger.TTApp;

/**
 * des:
 * //  long_rent_take_tips-长租取车页面中部提示一只显示一次
 * //  long_rent_return_tops-长租还车页面中部提示 一只显示一次
 * //  need_show_start_car_dialog 长租取车按钮显示后，后续通过消息或者推送唤醒app 退到至前台，用以控制显示在不提示开锁
 */
public class CacheDataUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CacheDataUtils cacheDataUtils;
    private SharedPreferences preferences;
    private final String Cache_Name = "tt_data";
    public static final String LONG_RENT_TAKE_TIPS = "long_rent_take_tips";
    public static final String LONG_RENT_RETUEN_TIPS = "long_rent_return_tops";
    public static final String NEED_SHOW_START_CAR_DIALOG = "need_show_start_car_dialog";

    protected CacheDataUtils() {
        // Uses the application object rather than a caller's context, so the singleton holds no
        // Activity. TTApp's application must already exist when the instance is first created.
        preferences = TTApp.getApplication().getSharedPreferences(Cache_Name, Context.MODE_PRIVATE);
    }


    public static CacheDataUtils getInstance() {

        if (cacheDataUtils == null) {
            synchronized (CacheDataUtils.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (cacheDataUtils == null) {
                    cacheDataUtils = new CacheDataUtils();
                }

            }
        }
        return cacheDataUtils;
    }


    public void setParam(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setBooleanParam(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setIntParam(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as 0 here, as an empty string in getParamValue and as false in
     * getBooleanParamValue.
     */
    public int getIntParamValue(String key) {
        return preferences.getInt(key, 0);
    }

    public String getParamValue(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBooleanParamValue(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Unlike getBooleanParamValue, an unset key reads true here. It turns false only after setShow
     * stores false for that key, so the pair works as a show-once flag.
     */
    public boolean checkIsNotShow(String key) {
        return preferences.getBoolean(key, true);
    }

    public void setShow(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, false);
        editor.apply();
    }
}
