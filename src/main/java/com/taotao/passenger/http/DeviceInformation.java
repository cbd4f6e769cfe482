/*
 * Reports device details as strings through one shared instance. The instance is created on the
 * first get() call. Version name and network state are read from the application context each time
 * they are called, not cached.
 */
package com.taotao.passenger.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.taotao.passenger.TTApp;

/**
 * What the requests tell the server of the device: system version, phone, app version and network.
 */
public class DeviceInformation {
    private static DeviceInformation instance;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized DeviceInformation get() {
        if (instance == null) {
            instance = new DeviceInformation();
        }
        return instance;
    }

    public String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPhoneBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public String getVersionName() {
        Context context = TTApp.getApplication();
        try {
            // Looks up this app's own package; if the lookup fails, the method returns an empty
            // string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) TTApp.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected network that is not Wi-Fi, for example Ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
