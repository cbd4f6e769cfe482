package com.taotao.passenger.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import com.taotao.passenger.TTApp;

/**
 * Facts about the device for the server.
 */
public class AppUtils2 {
    public static String getWifiMac() {
        WifiManager wifi = (WifiManager) TTApp.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
