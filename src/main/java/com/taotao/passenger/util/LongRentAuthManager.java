/*
 * Fetches a customer's long-rent verification state from the server and reports it through a
 * registered callback; it can also read the last state cached in UserCache. A caller sets the
 * callback, then calls getIdentityAuth. The shared mResponseListener turns a request-283 success
 * into getLongRentAuthState, and turns errors or failures into OnLongRentSubmitFailed.
 */
package com.taotao.passenger.util;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.bean.rent.JbUserInfoBaen;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;

public class LongRentAuthManager {
    //0审核中,1审核成功,9失败，8未认证
    public static final String AUTH_TYPE_VERIFIED = "1";
    public static final String AUTH_TYPE_REVIEWING = "0";
    public static final String AUTH_TYPE_FAIL = "9";
    public static final String AUTH_TYPE_UNVERIFIED = "8";
    private Context mContext;
    /**
     * Receiver of request results; while it is null the listener drops every result, so it must be
     * set before getIdentityAuth is called.
     */
    private LongRentAuthCallback userLongRentCarPermissonCallbck;

    public interface PermissionSuccessListener{

        void longRentCarPermissonSuccess();
    }
    interface  LongRentAuthCallback{
       void getLongRentAuthState(String state);//认证状态
       void OnLongRentSubmitFailed(String msg);
    }

  public LongRentAuthManager(Context context){
        mContext  = context;
  }

  public   boolean isSharedLogin(){
        return UserCache.isValid();
  }


  public void setUserLongRentCarPermissonCallbck(LongRentAuthCallback userLongRentCarPermissonCallbck){
      this.userLongRentCarPermissonCallbck = userLongRentCarPermissonCallbck;
  }

  /**
   * Needs a cached logged-in user, since it reads the customer id through UserCache.getUser();
   * check isSharedLogin() first. The result arrives later through mResponseListener.
   */
  void getIdentityAuth(){
        PassengerApi.getJbCustomerInfo(mContext, UserCache.getUser().getCustomerInfo().getId(),mResponseListener);
  }
    /**
     * Returns the state from the cached JbUserInfoBaen without a network call, or "" when none is
     * cached.
     */
    public String getLocalIdentityAuth(){
        JbUserInfoBaen jbUserInfoBaen = UserCache.getJbUser();
        if(jbUserInfoBaen== null)
            return "";
        else
            return jbUserInfoBaen.getState();
    }
  private RequestListener mResponseListener = new RequestListener() {
      @Override
      public boolean onRequestStart(Object param) {
          return false;
      }

      @Override
      public boolean onRequestSuccess(Object param1, String param2, Object response) {
          // param1 is expected to be the Integer request id; the cast fails for anything else.
          int requestId = (Integer) param1;
          // 283: 获取长租用户信息的请求
          if (requestId == 283 && userLongRentCarPermissonCallbck!=null) {//认证状态
              String state = ((JbUserInfoMDBaen) response).getData().getState();
              userLongRentCarPermissonCallbck.getLongRentAuthState(state);
          }
          return false;
      }

      @Override
      public boolean onRequestError(Object param, String node, String message) {
          // Server-side errors pass on the server's message, while transport failures below
          // substitute a fixed timeout message.
          if(userLongRentCarPermissonCallbck!=null){
              userLongRentCarPermissonCallbck.OnLongRentSubmitFailed(message);
          }
          return false;
      }

      @Override
      public boolean onRequestFailure(Object param1, HttpException error, String msg) {
          if(userLongRentCarPermissonCallbck!=null){
              userLongRentCarPermissonCallbck.OnLongRentSubmitFailed("网络请求超时，请检查网络");
          }
          return false;
      }

      @Override
      public boolean onRequestLoading(Object param, long count, long current, boolean isUploading) {
          return false;
      }

      @Override
      public boolean onRequestCancelled(Object param) {
          return false;
      }
  };

}
