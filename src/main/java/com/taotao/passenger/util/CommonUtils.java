/*
 * Static helpers for the passenger app: a confirm-then-dial flow for phone calls, checks for
 * installed apps and network state, and query strings for H5 pages carrying the logged-in user's
 * auth fields. Others handle the "999" session-expired response code, pull the "data" member out
 * of a JSON reply, fit a GridView's height to its rows and play a bounce on a map marker. The
 * helpers share little state. SERVICE_PHONE supplies the fallback number for callPhone, and the
 * static mobile field holds the number the dialog later dials. checkLogin and checkH5Url read
 * UserCache, and checkLogin clears it before opening LoginActivity.
 */
package com.taotao.passenger.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.taotao.passenger.uiwidget.dialog.MessageDialog;
import com.taotao.passenger.view.LoginActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CommonUtils {
    /**
     * Fallback number dialed for call types "7", "8" and "9" when no number is given; it starts
     * empty, so it has to be assigned before that fallback can dial anything.
     */
    public static String SERVICE_PHONE = "";
    /**
     * Number dialed when the dialog is confirmed; because it is static and only read on the
     * confirm tap, a later callPhone call replaces the number of a dialog still on screen.
     */
    private static String mobile;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_WXLAUNCHMINIPROGRAM_ID = "YOUR_WX_MINIPROGRAM_ID";
    /**
     * Shows a two-button confirm dialog for a number and places the call from the right button. An
     * empty type does nothing. For types "7", "8" and "9" an empty number falls back to
     * SERVICE_PHONE with an apology title. For any other type an empty number shows a toast and
     * returns without a dialog.
     */
    public static void callPhone(String type, String msg, Activity v, FragmentManager fragmentManager) {
        LogUtils.Logger.debug("电话号码 ： " + msg);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        mobile = msg;

        String title = "确定拨打电话";
         if (TextUtils.equals(type, "7")||TextUtils.equals(type, "8")||TextUtils.equals(type, "9")){
            if(TextUtils.isEmpty(mobile)){
                mobile = SERVICE_PHONE;
                title = "抱歉，暂时无法为您接通隐私电话。为您联系客服";
            }
        }else{
             if(TextUtils.isEmpty(mobile)){
                 ToastUtils.show(v,"抱歉，暂时无法为您接通隐私电话。您可以使用即时消息与车主沟通。");
                 return;
             }
         }

        MessageDialog messageDialog = new MessageDialog().setType(MessageDialog.ButtonType.DOUBLE)
                .setTitle(title).setMessage(mobile).setDoubleLeftText("取消")
                .setDoubleRightText("呼叫")
                .setOnDialogListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onSingleSubmit(Dialog dialog) {

                    }

                    @Override
                    public void onDoubleLeft(Dialog dialog) {
                         dialog.dismiss();
                    }

                    @Override
                    public void onDoubleRight(Dialog dialog) {
                        // Without CALL_PHONE the tap only asks for the permission (request code 1)
                        // and closes the dialog, so no call is placed on this tap; the user has to
                        // start the flow again after granting.
                        if (ContextCompat.checkSelfPermission(v, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(v,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            // ACTION_CALL dials at once without the dialer's own confirmation,
                            // which is why the permission check above is required before it.
                            intent.setData(Uri.parse("tel:" + mobile));
                            v.startActivity(intent);
                        }
                         dialog.dismiss();
                    }
                });

        messageDialog.show(fragmentManager, "ThemeBottomDialog");

    }

    public static boolean checkAliPayInstalled(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = it.resolveActivity(context.getPackageManager());
        boolean flag = componentName != null;//componentName为空即判断没有安装支付宝
        return flag;
    }

    /**
     * Appends params to url as a query string that starts with "?" and joins pairs with "&". When
     * a user is cached it first adds authId and authToken, and appVersion is added too, so the
     * caller's map is modified. Keys and values go in unencoded, in HashMap iteration order.
     * Example: a map holding only a=1 with no cached user gives url plus "?a=1&appVersion=1.4.3",
     * or the same two pairs in the other order. A null params returns url unchanged.
     */
    public static String checkH5Url(HashMap<String, String> params, String url) {
        if (params != null) {
            if (UserCache.isValid()) {
                params.put("authId", UserCache.getUser().getCustomerInfo().getId());
                params.put("authToken", UserCache.getUser().getToken());
            }
            params.put("appVersion", "1.4.3");
            StringBuffer buffer = null;
            Iterator iterator = params.keySet().iterator();
            String key;
            String valuer;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                valuer = params.get(key);
                if (buffer == null) {
                    buffer = new StringBuffer();
                    buffer.append("?");
                } else {
                    buffer.append("&");
                }
                buffer.append(key);
                buffer.append("=");
                buffer.append(valuer);
            }
            url = url +buffer.toString();

        }

        return url;
    }


    /**
     * 当网络请求返回码为999时，清除用户并跳转登录页
     */
    public static boolean checkLogin(Context context, String code, String msg) {
        // Returns true only for code "999". In that case it shows msg as a toast on the main
        // thread, clears the cached user and starts LoginActivity. The new-task flag lets it start
        // from a context that is not an Activity. Any other code returns false with no side
        // effect.
        LogUtils.Logger.debug("http checkLogin");

        if ("999".equals(code)) {
            // A background caller gets a Looper prepared; the toast itself is shown on the main
            // thread.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.show(context, msg);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(context, msg);
                    }
                });
            }
            // The user is cleared before the login screen starts, so UserCache.isValid() is
            // already false when it opens.
            UserCache.clearUser();
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // A background caller runs its looper until its pending messages are handled,
                // then returns; the main thread's looper is already running.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses result as a JSON object and returns the string form of its "data" member. Invalid
     * JSON or a missing "data" key is caught and yields "". An object value comes back as its JSON
     * text, e.g. {"data":{"a":1}} gives {"a":1}.
     */
    public static String getStringData(String result) {
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            data = jsonObject.get("data").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * Scans every installed package and compares names ignoring case, returning true on the first
     * match.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }


    /**
     * True only when an active network exists, reports isConnected and is in state CONNECTED; a
     * null manager or any exception during the lookup gives false.
     */
    public static boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (null != info && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.Logger.error("检测网络出现问题");
        }
        return false;
    }


    /**
     * Unlike isConnect, this tests isAvailable rather than a live connection. It returns false for
     * a null context or when there is no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    /**
     * 根据子选项大小动态调整GridView的高度
     * @param mContext 上下文
     * @param mgv GridView
     * @param colNum 列数
     */
    public static void setGridViewHeightByChildren(Context mContext, GridView mgv, int colNum) {
        ListAdapter listAdapter =  mgv.getAdapter();
        if (listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }
        // 行数
        int row = 0;
        // Row count is the ceiling of item count over colNum: 7 items in 3 columns give 7 % 3 = 1,
        // so 7 / 3 + 1 = 3 rows. colNum must be positive; zero throws ArithmeticException.
        if (listAdapter.getCount() % colNum == 0) {
            row = listAdapter.getCount()/colNum;
        }else {
            row = listAdapter.getCount()/colNum+1;
        }
        // 以第一项的高度乘以行数
        View listItem = listAdapter.getView(0, null, mgv);
        // measure(0, 0) passes UNSPECIFIED specs so the item reports its natural height; every row
        // is then taken to be as tall as the first item.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight() * row;
        // Adds a 16dp gap between rows, one gap fewer than rows: 3 rows of 100px items with 16dp
        // at 32px give 300 + 2 × 32 = 364px.
        totalHeight = totalHeight + ((row - 1) * DensityUtils.dip2px(mContext, 16));
        ViewGroup.LayoutParams params = mgv.getLayoutParams();
        params.height = totalHeight;
        mgv.setLayoutParams(params);
    }


    /**
     * Animates a marker dropping onto its own position with a bounce. It starts 100 screen pixels
     * above the marker, mapped back to a LatLng through the map projection, and moves to the real
     * position over 1500 ms. The Handler binds to the calling thread's Looper, so this has to run
     * on a thread that has one.
     */
    public  void jumpPoint(final Marker marker,final AMap aMap) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {

            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t is the BounceInterpolator output for the elapsed fraction of the duration; at
                // 0 ms it is 0, which puts the marker at the raised start point.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                // Linear blend with weight t on the real position and 1 - t on the raised start,
                // for longitude here and latitude below.
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Re-posts itself about every 16 ms, roughly once per frame, and stops once t is
                // 1.0 or more.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
