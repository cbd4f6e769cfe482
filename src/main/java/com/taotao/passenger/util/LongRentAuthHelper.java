/*
 * Lets the long-term rental flow continue only for a logged-in user with verified identity.
 * Construction does all the work: when either UserCache check fails it opens the login screen;
 * when the locally stored verification state is "1" it calls the success listener at once;
 * otherwise it asks LongRentAuthManager for the state, and the answer arrives through
 * getLongRentAuthState. A "1" there also calls the success listener, while any other code shows a
 * dialog chosen by that code.
 */
package com.taotao.passenger.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taotao.passenger.uiwidget.dialog.ToastUtils;
import com.taotao.passenger.uiwidget.sweetdialog.MessageDialog;
import com.taotao.passenger.view.LoginActivity;
import com.taotao.passenger.view.rent.activity.RentIDFailedActivity;
import com.taotao.passenger.view.rent.activity.RentPersonIDActivity;

public class LongRentAuthHelper implements LongRentAuthManager.LongRentAuthCallback {

    private Context mContext;

    private LongRentAuthManager mUserInfoUtils;

    private LongRentAuthManager.PermissionSuccessListener userLongRentCarPermissonSuccessCallbck;

    /**
     * The manager callback is registered and the listener stored before initRentCarFunction runs,
     * because both the local and the network success paths use them.
     */
    public LongRentAuthHelper(Context context, LongRentAuthManager.PermissionSuccessListener userLongRentCarPermissonSuccessCallbck) {
        this.mContext = context;
        mUserInfoUtils = new LongRentAuthManager(mContext);
        mUserInfoUtils.setUserLongRentCarPermissonCallbck(this);
        this.userLongRentCarPermissonSuccessCallbck = userLongRentCarPermissonSuccessCallbck;
        // 初始化租车方法
        initRentCarFunction();
    }

    /**
     * 获取是否认证 网络
     */
    private void getAuthenticationNet() {
        mUserInfoUtils.getIdentityAuth();
    }

    private void initRentCarFunction() {
        // 检查是否登录
        if (UserCache.isValid() && UserCache.isJbValid()) {
            // 检查认证
            if (isAuthenticationLocal()) {
                if (userLongRentCarPermissonSuccessCallbck != null) {
                    userLongRentCarPermissonSuccessCallbck.longRentCarPermissonSuccess();
                }
            } else {
                getAuthenticationNet();
            }
        } else {
            // The success listener is not called on this path.
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    private boolean isAuthenticationLocal() {
        String authneticationState = mUserInfoUtils.getLocalIdentityAuth();
        // Only the exact string "1" counts as verified; null or any other value leads to the
        // network request.
        return "1".equals(authneticationState);
    }

    @Override
    public void OnLongRentSubmitFailed(String reminder) {
        ToastUtils.showNormal(mContext, reminder);
    }

    @Override
    public void getLongRentAuthState(String reminder) {
        if (mContext == null) {
            return;
        }

        // Results for a non-Activity context or a finishing Activity are dropped, so no dialog is
        // attached to a closing window.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            if (TextUtils.equals(reminder, "1")) {
                if (userLongRentCarPermissonSuccessCallbck != null) {
                    userLongRentCarPermissonSuccessCallbck.longRentCarPermissonSuccess();
                }
            } else {
                reminderNeedDriverAuthent(reminder);
            }
        }
    }

    public void reminderNeedDriverAuthent(final String reminder) {
        // 0 待审核 1.已审核 8.未认证 其他.未通过
        final String authFailed = "0".equals(reminder) ? "您的认证还在审核中，请耐心等待" : "8".equals(reminder) ? "您还没有进行身份认证" : "您的认证未审核通过";
        if ("0".equals(reminder)) {
            // Pending review: a single dismiss-only button whose confirm text is 取消.
            new MessageDialog(mContext).setTitleText(authFailed).setConfirmText("取消").showCancelButton(false)
                    .setConfirmClickListener(new MessageDialog.ConfirmClickListener() {
                        @Override
                        public void onClick(MessageDialog editDialog) {
                            editDialog.dismiss();
                        }
                    }).show();
        } else if ("8".equals(reminder)) {
            // Not verified: the confirm button opens RentPersonIDActivity to start verification.
            new MessageDialog(mContext).setTitleText(authFailed).setCancelText("取消").setConfirmText("去认证").showCancelButton(true)
                    .setConfirmClickListener(new MessageDialog.ConfirmClickListener() {
                        @Override
                        public void onClick(MessageDialog editDialog) {
                            RentPersonIDActivity.Companion.newInstance(mContext);
                            editDialog.dismiss();
                        }
                    }).show();
        } else {
            // Rejected: the confirm button opens RentIDFailedActivity with the raw code.
            new MessageDialog(mContext).setTitleText(authFailed).setCancelText("取消").setConfirmText("拒绝原因").showCancelButton(true)
                    .setConfirmClickListener(new MessageDialog.ConfirmClickListener() {
                        @Override
                        public void onClick(MessageDialog editDialog) {
                            RentIDFailedActivity.Companion.newInstance(mContext, reminder);
                            editDialog.dismiss();
                        }
                    }).show();
        }
    }

}
