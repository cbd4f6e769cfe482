/*
 * Holds the identity-verification state codes and fetches a user's verification state locally or
 * from the server. getLocalIdentityAuth reads the cached JB user. getIdentityAuth sends a request
 * whose reply goes to mResponseListener, which passes the state for request tag 283 to the
 * registered UserLongRentCarPermissonCallbck. Failures and errors are passed on as message
 * strings. The callback must be set before the request, or the listener drops the result.
 */
package com.taotao.passenger.utils;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.JbUserInfoBaen;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HttpRequestUtils;

import org.json.JSONException;

public class UserInfoUtils {

    /**
     * States are strings compared with equals, so a server returning 1 as a number would need
     * converting before matching.
     */
    public static final String AUTH_TYPE_VERIFIED = "1";    //已认证
    public static final String AUTH_TYPE_REVIEWING = "0";   //审核中
    public static final String AUTH_TYPE_UNVERIFIED = "8";  //未认证
    public static final String AUTH_TYPE_FAIL = "9";        //认证失败

    private Context mContext;

    public UserInfoUtils(Context context) {
        this.mContext = context;
    }


    public interface UserLongRentCarPermissonSuccessCallbck {
        public void longRentCarPermissonSuccess();
    }

    /**
     * Package-private, so only classes in this package, such as UseCarPermissionUtils, can receive
     * the raw state.
     */
    interface UserLongRentCarPermissonCallbck {
        public void getLongRentAuthState(String state);

        public void OnLongRentSubmitFailed(String msg);
    }

    private UserLongRentCarPermissonCallbck userLongRentCarPermissonCallbck;

    /**
     * 判断是否已登录
     */
    public boolean isSharedLogin() {
        return  UserCacheUtils.isValid();
    }

    /**
     * Precondition: a cached user with customer info, or this throws a NullPointerException.
     * UseCarPermissionUtils calls it only after UserCacheUtils.isValid has passed.
     */
    void getIdentityAuth() {
        HttpRequestUtils.getJbCustomerInfo(mContext, UserCacheUtils.getUser().getCustomerInfo().getId(), mResponseListener);
    }

    public String getLocalIdentityAuth() {
        JbUserInfoBaen jbUserInfoBaen=UserCacheUtils.getJbUser();
        // Returns "" rather than null when no JB user is cached; a cached user whose getState is
        // null still yields null.
        if (jbUserInfoBaen == null)
            return "";
        else
            return jbUserInfoBaen.getState();
    }

    public void setUserLongRentCarPermissonCallbck(UserLongRentCarPermissonCallbck callbck) {
        this.userLongRentCarPermissonCallbck = callbck;
    }

    private ACXResponseListener mResponseListener = new ACXResponseListener() {

        @Override
        public boolean onRequestStart(Object tag) {
            return false;
        }

        @Override
        public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
            return false;
        }

        @Override
        public boolean onRequestSuccess(Object tag, String msg, Object data) throws JSONException {
            // The tag is unboxed to an int, so the request must be sent with an Integer tag.
            int requestCode = (int) tag;
            switch (requestCode) {
                // Only tag 283 is handled; a success for any other tag is ignored.
                case 283: // 获取集宝用户认证信息
                    if (userLongRentCarPermissonCallbck != null) {
                        JbUserInfoMDBaen  jbUserInfoMDBaen = (JbUserInfoMDBaen) data;
                        userLongRentCarPermissonCallbck.getLongRentAuthState(jbUserInfoMDBaen.getData().getState());
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onRequestFailure(Object tag, HttpException error, String msg) {
            if (userLongRentCarPermissonCallbck != null) {
                // A transport failure always reports this fixed timeout text, whatever the
                // HttpException says. Server-side errors below forward the server's own message.
                userLongRentCarPermissonCallbck.OnLongRentSubmitFailed("网络请求超时，请检查网络");
            }
            return false;
        }

        @Override
        public boolean onRequestError(Object tag, String errorCode, String msg) {
            if (userLongRentCarPermissonCallbck != null) {
                userLongRentCarPermissonCallbck.OnLongRentSubmitFailed(msg);
            }
            return false;
        }

        @Override
        public boolean onRequestCancelled(Object tag) {
            return false;
        }
    };
}
