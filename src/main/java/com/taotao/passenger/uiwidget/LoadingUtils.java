/*
 * Keeps one shared loading popup. show builds a fresh popup from a layout with a looping Lottie
 * animation and centers it, and hide stops the animation and dismisses the popup. The context is
 * held only through a WeakReference, so nothing is inflated when it has been collected. The inner
 * PopupWindow can refuse ordinary dismiss calls, and hide bypasses that refusal through
 * dismissBySelf.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.airbnb.lottie.LottieAnimationView;
import com.taotao.passenger.R;

import java.lang.ref.WeakReference;

public class LoadingUtils {
    private LoadingPopWindow mPopupWindow;
    private LottieAnimationView lav_loading;
    private WeakReference<Context> mRef;
    private static LoadingUtils instance;

    /**
     * view加载
     */
    private View mView;


    private LoadingUtils() {
    }

    public static LoadingUtils getInstance() {
        // Double-checked: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (LoadingUtils.class) {
                if (instance == null) {
                    instance = new LoadingUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 加载布局
     */
    private void initPopWindow(boolean canDismiss) {
        Context context = mRef.get();
        if (null != context) {
            mView = LinearLayout.inflate(context, R.layout.ui_pop_loading, null);
            //初始化动画
            lav_loading = mView.findViewById(R.id.lav_loading);
            //动画框的大小
            mPopupWindow = new LoadingPopWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setCanDismiss(canDismiss);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            //动画
            setLottieAnimation();
        }
    }


    public void setLottieAnimation() {
        // Relies on lav_loading bound by initPopWindow, so calling this before any show throws.
        // The asset repeats without end (-1) until hide cancels it.
        lav_loading.setAnimation("loading.json");
        lav_loading.loop(true);
        lav_loading.setRepeatCount(-1);
        lav_loading.playAnimation();
    }


    public void show(Context context,boolean canDismiss) {
        // Each call replaces the context and builds a new popup, so a second show does not reuse
        // the first view.
        mRef = new WeakReference<>(context);
        initPopWindow(canDismiss);
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 关闭loading
     */
    public void hide() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                if(lav_loading!=null) {
                    lav_loading.cancelAnimation();
                }
                // Goes past the mCanDismiss check, so hide works even for a popup that users
                // cannot dismiss.
                mPopupWindow.dismissBySelf();
            }
        }
        // Cleared in every case, so a repeated hide does nothing.
        mPopupWindow = null;
    }


    class LoadingPopWindow extends PopupWindow {

        public boolean mCanDismiss = true;

        LoadingPopWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void dismiss() {
            if (mCanDismiss) {
                super.dismiss();
            } else {
                // when not dismissable, only a dismiss coming from a key event goes through
                StackTraceElement[] stack = new Exception().getStackTrace();
                if (stack.length >= 2) {
                    String methodName = stack[1].getMethodName();
                    if ("dispatchKeyEvent".equals(methodName)) {
                        super.dismiss();
                    }
                }
            }
        }

        public void dismissBySelf() {
            super.dismiss();
        }

        /**
         * set the dialog, whether user can dismiss it
         *
         * @param canDismiss can dismiss by user or not
         */
        public void setCanDismiss(boolean canDismiss) {
            mCanDismiss = canDismiss;
            // Touch flags are set to the inverse of canDismiss, e.g. false makes the popup
            // touchable and outside-touchable.
            setOutsideTouchable(!canDismiss);
            setTouchable(!canDismiss);
        }
    }

}
