/*
 * Stores the signed-in user, the JB user, home and office addresses and the current rental order
 * as Gson JSON strings under fixed keys through CacheDataUtils. Each getter parses its key back
 * into a fresh object and returns null when the stored string is empty. Clearing writes an empty
 * string, which the getters read as absent. The is*Valid checks build on the getters, and
 * clearUser also removes the push alias before wiping the login data.
 */
package com.taotao.passenger.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taotao.passenger.TTApp;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.bean.rent.JbUserInfoBaen;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.utils.log.GCLogger;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.zaaach.citypicker.model.HistoryTargetBean;

public class UserCacheUtils {

    /**
     * Cache keys. Renaming one orphans data already saved under the old key.
     */
    private static final String NAME = "User_cache";
    private static final String JB_NAME = "User_jb_cache";
    private static final String HOME_ADDRESS = "home_address";
    private static final String OFFFICE_ADDRESS = "office_address";
    private static final String FILE_ORDER = "rent_car_order";

    public static void saveUser(User user) {
        CacheDataUtils.getInstance().setParam(NAME, new Gson().toJson(user));
    }

    public static void saveJbUser(JbUserInfoBaen user) {
        CacheDataUtils.getInstance().setParam(JB_NAME, new Gson().toJson(user));
    }
    public static void saveHomeADDress(HistoryTargetBean user) {

        CacheDataUtils.getInstance().setParam(HOME_ADDRESS, new Gson().toJson(user));
    }

    public static void saveOfficeADDress(HistoryTargetBean user) {
        CacheDataUtils.getInstance().setParam(OFFFICE_ADDRESS, new Gson().toJson(user));
    }

    public static void saveRentOrder(RentOrderEntity user) {
        CacheDataUtils.getInstance().setParam(FILE_ORDER, new Gson().toJson(user));
    }

    /**
     * Returns a newly parsed object on each call, so changes to it are not stored until the
     * matching save method is called again.
     */
    public static synchronized User getUser() {
        String uStr = CacheDataUtils.getInstance().getParamValue(NAME);
        if (TextUtils.isEmpty(uStr)) {
            return null;
        } else {
            return new Gson().fromJson(uStr, User.class);
        }
    }
    public static synchronized JbUserInfoBaen getJbUser() {
        String uStr = CacheDataUtils.getInstance().getParamValue(JB_NAME);
        if (TextUtils.isEmpty(uStr)) {
            return null;
        } else {
            return new Gson().fromJson(uStr, JbUserInfoBaen.class);
        }
    }
    public static synchronized HistoryTargetBean getHomeAddress() {
        String uStr = CacheDataUtils.getInstance().getParamValue(HOME_ADDRESS);
        if (TextUtils.isEmpty(uStr)) {
            return null;
        } else {
            return new Gson().fromJson(uStr, HistoryTargetBean.class);
        }
    }
    public static synchronized HistoryTargetBean getOfficeAddress() {
        String uStr = CacheDataUtils.getInstance().getParamValue(OFFFICE_ADDRESS);
        if (TextUtils.isEmpty(uStr)) {
            return null;
        } else {
            return new Gson().fromJson(uStr, HistoryTargetBean.class);
        }
    }
    public static synchronized RentOrderEntity getRentOrder() {
        String uStr = CacheDataUtils.getInstance().getParamValue(FILE_ORDER);
        if (TextUtils.isEmpty(uStr)) {
            return null;
        } else {
            return new Gson().fromJson(uStr, RentOrderEntity.class);
        }
    }

    public static synchronized void clearRentOrder() {
         // An empty string, not a removed key, marks the order as cleared; getRentOrder then
         // returns null through its isEmpty check.
         CacheDataUtils.getInstance().setParam(FILE_ORDER, "");
    }

    public static void clearUser() {
        // Background jobs are stopped before the user data is wiped.
        MyExecutorServiceUtils.getInstance().stopJob();
        // The guard is needed because getUser().getCustomerInfo() is dereferenced below and would
        // throw when no valid user is cached.
        if (isValid()) {
            PushAgent mPushAgent = PushAgent.getInstance(TTApp.getApplication());
            mPushAgent.deleteAlias(getUser().getCustomerInfo().getId(), "passenger", new UTrack.ICallBack() {

                @Override
                public void onMessage(boolean isSuccess, String message) {
                    GCLogger.debug("MyUmen deleteAlias:" + message);
                }

            });
        }

        // Only the user, JB user and rental order are blanked; the saved home and office addresses
        // survive logout.
        CacheDataUtils.getInstance().setParam(NAME, "");
        CacheDataUtils.getInstance().setParam(JB_NAME, "");
        clearRentOrder();
    }


    public static boolean isValid() {
        User user = getUser();
        // A parsed user without customer info counts as not logged in.
        return null != user && user.getCustomerInfo() != null;
    }
    public static boolean isJbValid() {
        JbUserInfoBaen user = getJbUser();
        return null != user ;
    }
    public static boolean isHomeAddressValid() {
        HistoryTargetBean user = getHomeAddress();
        // Home validity depends on a non-null getLgt, while the office check below uses getLat.
        return null != user && null!=user.getLgt();
    }

    public static boolean isOfficeValid() {
        HistoryTargetBean user = getOfficeAddress();
        return null != user && null!=user.getLat();
    }

}
