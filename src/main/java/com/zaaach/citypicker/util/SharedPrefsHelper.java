package com.zaaach.citypicker.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    private static SharedPreferences sharedPreferences;

    private static Context mContext;


    public static String getSharedString(Context context, String url) {
        initContext(context);
        // A missing key gives an empty string.
        return sharedPreferences.getString(url, "");
    }

    /**
     * Only the application Context of the first Context passed in is kept, and the "lg" preferences are opened once from it.
     */
    private static void initContext(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
            sharedPreferences = mContext.getSharedPreferences("lg", Context.MODE_PRIVATE);
        }
    }
}
