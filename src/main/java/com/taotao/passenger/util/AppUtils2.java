/*
 * Reads device facts for the server: the Wi-Fi MAC address, this app's version name and whether
 * its notifications are on. It can also open the system notification settings page for this app.
 */
package com.taotao.passenger.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import android.net.wifi.WifiManager;

import com.taotao.passenger.TTApp;

/**
 * Facts about the device for the server.
 */
public class AppUtils2 {
    public static String getWifiMac() {
        WifiManager wifi = (WifiManager) TTApp.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns "" when there is no Wi-Fi service or connection info. On recent Android versions
        // the system hides the real hardware address from apps.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string rather than null, so callers can send it without a null check.
            return "";
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        // Goes through NotificationManagerCompat, which answers on every API level the library
        // supports.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page where the user turns this app's notifications on or off.
     */
    public static void openPush(Context context) {
        // This settings action exists from Android 8.0 (API 26), and EXTRA_APP_PACKAGE selects
        // this app's page. No FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }
}
