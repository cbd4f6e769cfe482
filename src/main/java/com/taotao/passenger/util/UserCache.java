/*
 * Persists the logged-in user, the long-rent user record, saved home and office addresses and the
 * cached rent order as Gson JSON strings in CacheDataUtils, one key for each kind. An empty stored
 * string means nothing is saved: each getter returns null for it, and the clear methods write ""
 * to erase. Getters parse afresh on every call, so isValid and the other checks also deserialize
 * each time. clearUser ends the login session but leaves both addresses in place.
 */
package com.taotao.passenger.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taotao.passenger.TTApp;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.bean.rent.JbUserInfoBaen;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.zaaach.citypicker.model.HistoryTargetBean;

public class UserCache {
    private static final String NAME = "User_cache";
    private static final String JB_NAME = "User_jb_cache";
    private static final String HOME_ADDRESS = "home_address"; //保存家的地址
    private static final String OFFFICE_ADDRESS = "office_address"; //保存公司的地址
    private static final String FILE_ORDER = "rent_car_order"; //订单信息

    public static synchronized void clearRentOrder(){
        // Writing "" makes getRentOrder return null afterwards.
        CacheDataUtils.getInstance().setParam(FILE_ORDER,"");
    }

    public static void clearUser() {
        // Stops the driver-location polling job before the session data is erased.
        DriverLocationPoller.getInstance().stopJob();
        // Removing the push alias needs the customer id, so this has to run while the user is
        // still cached, before the NAME key is emptied below.
        if (isValid()) {
            PushAgent.getInstance(TTApp.getApplication()).deleteAlias(getUser().getCustomerInfo().getId(), "passenger", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    LogUtils.Logger.debug("MyUmen deleteAlias:" + s);
                }
            });
        }
        CacheDataUtils.getInstance().setParam(NAME, "");
        CacheDataUtils.getInstance().setParam(JB_NAME, "");
        clearRentOrder();
    }

    public static boolean isValid()
    {
        // A stored user without customer info counts as not logged in; code that reads
        // getCustomerInfo().getId() needs this to be true first.
        User user = getUser();
        return (user != null && user.getCustomerInfo()!=null);
    }
    public static boolean isJbValid()
    {
        JbUserInfoBaen user = getJbUser();
        return (user != null);
    }
    public static boolean isOfficeValid(){
        // An office address counts as saved only when one is stored and its latitude is non-null.
        HistoryTargetBean officeAddress = getOfficeAddress();
        if(officeAddress == null || officeAddress.getLat() == null){
            return false;
        }else{
            return true;
        }
    }
    public static boolean isHomeAddressValid(){
        // A home address counts as saved only when one is stored and its longitude is non-null.
        HistoryTargetBean homeAdress = getHomeAddress();
        if(homeAdress == null || homeAdress.getLgt() == null){
            return false;
        }else{
            return true;
        }
    }

    public static synchronized User getUser()
    {
        // Each call builds a new User from the stored JSON, so changes made to the returned object
        // persist only through saveUser.
        String temp =  CacheDataUtils.getInstance().getParamValue(NAME);
        if(TextUtils.isEmpty(temp))
        {
            return null;
        }
        else
            return (new Gson()).fromJson(temp, User.class);

    }
    public static synchronized JbUserInfoBaen getJbUser(){
        String temp = CacheDataUtils.getInstance().getParamValue(JB_NAME);
        if(TextUtils.isEmpty(temp)){
            return null;
        }else{
            return (new Gson()).fromJson(temp,JbUserInfoBaen.class);
        }
    }

    /**
     * 获取家的地址
     */
    public static synchronized HistoryTargetBean getHomeAddress(){
        String temp = CacheDataUtils.getInstance().getParamValue(HOME_ADDRESS);
        if(TextUtils.isEmpty(temp)){
            return null;
        }else{
            return (new Gson()).fromJson(temp,HistoryTargetBean.class);
        }
    }

    /**
     * 获取公司的地址
     */
    public static synchronized HistoryTargetBean getOfficeAddress(){
        String temp = CacheDataUtils.getInstance().getParamValue(OFFFICE_ADDRESS);
        if(TextUtils.isEmpty(temp)){
            return null;
        }else{
            return (new Gson()).fromJson(temp,HistoryTargetBean.class);
        }
    }
    /**
     * 获取长租缓存订单实体
     */
    public synchronized static RentOrderEntity getRentOrder() {

        String temp = CacheDataUtils.getInstance().getParamValue(FILE_ORDER);
        if (TextUtils.isEmpty(temp)) {
            return null;
        }
        return new Gson().fromJson(temp, RentOrderEntity.class);
    }

    public static void saveUser(User user)
    {
    	// Overwrites the whole stored record; afterwards isValid depends on whether this user
    	// carries customer info.
    	String userJson = new Gson().toJson(user);
        CacheDataUtils.getInstance().setParam(NAME, userJson);
    }
    public static void saveJbUser(JbUserInfoBaen jbUser){
        String userJson = new Gson().toJson(jbUser);
        CacheDataUtils.getInstance().setParam(JB_NAME,userJson);
    }

    public static void saveHomeADDress(HistoryTargetBean historyTargetBean){
        String address = new Gson().toJson(historyTargetBean);
        CacheDataUtils.getInstance().setParam(HOME_ADDRESS,address);
    }
    public static void saveOfficeADDress(HistoryTargetBean historyTargetBean){
        String address = new Gson().toJson(historyTargetBean);
        CacheDataUtils.getInstance().setParam(OFFFICE_ADDRESS,address);
    }
    public static void saveRentOrder(RentOrderEntity rentOrderEntity) {
        // Replaces any cached order; clearRentOrder and clearUser erase it.
        CacheDataUtils.getInstance().setParam(FILE_ORDER, new Gson().toJson(rentOrderEntity));
    }

}
