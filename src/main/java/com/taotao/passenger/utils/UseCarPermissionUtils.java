/*
 * Decides whether the current user may use long-term rental and, if allowed, fires the caller's
 * success callback. Work starts in the constructor: a missing login opens the login screen, a
 * locally cached verified state succeeds at once, and anything else asks the server through
 * UserInfoUtils. The server's answer comes back through the UserLongRentCarPermissonCallbck
 * methods. They either report success or show a dialog that leads to the identity-submission or
 * rejection screen.
 */
package com.taotao.passenger.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taotao.passenger.uiwidget.DialogUtilNoIv;
import com.taotao.passenger.uiwidget.sweetdialog.SweetAlertDialog;
import com.taotao.passenger.view.LoginActivity;
import com.taotao.passenger.view.rent.activity.RentIDFailedActivity;
import com.taotao.passenger.view.rent.activity.RentPersonIDActivity;

/* 校验长租使用权限
    1.检查是否登陆，未登陆显示登陆界面
    2.已经登陆，先检查本地实名认证状态
    3.本地未认证，网络检验实名认证
        已认证，回调进入后续模块
        未认证，弹出dialog 选择是否 进入 身份认证界面*/
public class UseCarPermissionUtils implements UserInfoUtils.UserLongRentCarPermissonCallbck {
    /**
     * Used to start screens and build dialogs, so dialogs only appear when it is an Activity.
     */
    private Context mContext;
    private UserInfoUtils mUserInfoUtils;
    private UserInfoUtils.UserLongRentCarPermissonSuccessCallbck userLongRentCarPermissonSuccessCallbck;

    /**
     * The check runs inside the constructor, so creating an instance is what starts the flow. No
     * separate call is needed.
     */
    public UseCarPermissionUtils(Context context, UserInfoUtils.UserLongRentCarPermissonSuccessCallbck userLongRentCarPermissonSuccessCallbck) {
        this.mContext = context;
        mUserInfoUtils = new UserInfoUtils(mContext);
        // Registered before initRentCarFunction, because the network branch reports its result
        // only through this callback.
        mUserInfoUtils.setUserLongRentCarPermissonCallbck(this);
        this.userLongRentCarPermissonSuccessCallbck = userLongRentCarPermissonSuccessCallbck;
        initRentCarFunction();
    }

    private void initRentCarFunction() {
        // Both the app user and the JB user record must be cached. If either is missing, only the
        // login screen opens, no callback fires and nothing re-checks afterwards.
        if (!UserCacheUtils.isValid() || !UserCacheUtils.isJbValid()) {  //未登陆或者无集宝用户信息
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else if (isAuthenticationLocal()) {//已经登陆和实名认证
            if (userLongRentCarPermissonSuccessCallbck != null) {
                userLongRentCarPermissonSuccessCallbck.longRentCarPermissonSuccess();
            }
        } else {
            //进行网络检查
            getAuthenticationNet();
        }
    }

    //本地检查实名认证情况
    private boolean isAuthenticationLocal() {
        // getLocalIdentityAuth returns "" when no JB user is cached, so that case never matches
        // "1" and falls through to the network check.
        return UserInfoUtils.AUTH_TYPE_VERIFIED.equals(mUserInfoUtils.getLocalIdentityAuth());
    }

    //网络获取认证的情况
    private void getAuthenticationNet() {
        mUserInfoUtils.getIdentityAuth();
    }

    /**
     * Maps a non-verified state to a dialog. "0" shows a single dismiss button, "8" offers
     * identity submission, and every other value, including "9" or null, is treated as rejected.
     */
    public void reminderNeedDriverAuthent(final String authState) {

        if (UserInfoUtils.AUTH_TYPE_REVIEWING.equals(authState)) {
            new SweetAlertDialog(mContext)
                    .setTitleText("您的认证还在审核中，请耐心等待")
                    .setConfirmText("取消")
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            String btnRight;
            String btnLeft;
            String title;
            if (UserInfoUtils.AUTH_TYPE_UNVERIFIED.equals(authState)) {
                title = "您还没有进行身份认证";
                btnRight = "取消";
                // The confirm button carries the action and the cancel button only closes the
                // dialog.
                btnLeft = "去认证";
            } else {
                title = "您的认证未审核通过";
                btnRight = "取消";
                btnLeft = "拒绝原因";
            }
            new SweetAlertDialog(mContext)
                    .setTitleText(title)
                    .setCancelText(btnRight)
                    .setConfirmText(btnLeft)
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            if (UserInfoUtils.AUTH_TYPE_UNVERIFIED.equals(authState)) {
                                RentPersonIDActivity.Companion.newInstance(mContext);
                            } else {
                                // The raw state is passed on so the rejection screen receives the
                                // exact code.
                                RentIDFailedActivity.Companion.newInstance(mContext,authState);
                            }
                            sDialog.dismiss();
                        }
                    })
                    .show();
        }

    }


    @Override
    public void getLongRentAuthState(String state) {
        if (mContext == null) {
            return;
        }
        // The network reply can arrive after the screen has gone. If the context is not a live
        // Activity, the result is dropped, with no success call and no dialog.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (TextUtils.equals(state, UserInfoUtils.AUTH_TYPE_VERIFIED)) {
            if (userLongRentCarPermissonSuccessCallbck != null) {
                userLongRentCarPermissonSuccessCallbck.longRentCarPermissonSuccess();
            }
        } else {
            reminderNeedDriverAuthent(state);
        }
    }

    @Override
    public void OnLongRentSubmitFailed(String msg) {
        // Failure messages skip the Activity check above and go straight to the dialog helper.
        DialogUtilNoIv.showNormal(this.mContext, msg);
    }
}
