/*
 * Shows and hides one loading popup for the whole app, in the centre of the screen, holding a
 * looping Lottie animation. show() first calls hide(), then holds the given Context weakly,
 * inflates view_loading, builds a LoadingPopupWindow and displays it. hide() stops the animation
 * and closes the popup through dismissBySelf, which gets past the popup's own dismiss filter.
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
import com.airbnb.lottie.LottieDrawable;
import com.taotao.passenger.R;

import java.lang.ref.WeakReference;

public class LoadingDialogManager {

    /**
     * This is created lazily by getInstance and shared by every caller, so a second show()
     * replaces the popup of the first one.
     */
    private static LoadingDialogManager instance;
    /**
     * The Context is held weakly so the manager does not keep it alive. If it has been collected,
     * initPopWindow builds nothing.
     */
    private WeakReference<Context> mRef;
    private LoadingPopupWindow mPopupWindow;
    private LottieAnimationView lav_loading;
    private View mView;

    private LoadingDialogManager() {
    }

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            synchronized (LoadingDialogManager.class) {
                if (instance == null) {
                    instance = new LoadingDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * When the context is gone, mPopupWindow stays null and show() skips displaying it.
     */
    private void initPopWindow(boolean isOutsidecancleable) {
        Context context = mRef.get();
        if (context != null) {
            mView = LinearLayout.inflate(context, R.layout.view_loading, null);
            lav_loading = mView.findViewById(R.id.lav_loading);
            mPopupWindow = new LoadingPopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setCanDismiss(isOutsidecancleable);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            setLottieAnimation();
        }

    }

    public void hide() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (lav_loading != null) {
                lav_loading.cancelAnimation();
            }
            mPopupWindow.dismissBySelf();
        }
        // The reference is dropped even when the popup was not showing, so the next show() always
        // builds a fresh popup.
        mPopupWindow = null;
    }

    /**
     * lav_loading must already be set by initPopWindow, or this throws a NullPointerException.
     */
    public void setLottieAnimation() {
        lav_loading.setAnimation("loading.json");
        lav_loading.loop(true);
        lav_loading.setRepeatCount(LottieDrawable.INFINITE);
        lav_loading.playAnimation();
    }

    public void show(Context ctx, boolean isOutsidecancleable) {
        // Any popup that is already showing is closed before a new one is built, so there is never
        // more than one on screen.
        hide();
        mRef = new WeakReference<>(ctx);
        initPopWindow(isOutsidecancleable);
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        }
    }


    class LoadingPopupWindow extends PopupWindow {

        public boolean mCanDismiss = true;

        LoadingPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        /**
         * When mCanDismiss is false, a close only goes through if the direct caller (stack frame
         * 1, since frame 0 is this method) is dispatchKeyEvent. Any other caller is ignored.
         */
        @Override
        public void dismiss() {
            if (mCanDismiss) {
                super.dismiss();
            } else {
                StackTraceElement sts[] = (new Exception()).getStackTrace();
                //按键事件（如返回键）经 dispatchKeyEvent 调用 dismiss 时仍允许关闭
                if (sts.length >= 2 && "dispatchKeyEvent".equals(sts[1].getMethodName())) {
                    super.dismiss();
                }
            }
        }

        /**
         * This calls PopupWindow.dismiss directly, so the mCanDismiss check is skipped.
         */
        public void dismissBySelf() {
            super.dismiss();
        }

        /**
         * Touch flags are set as the inverse of canDismiss. A value of true makes the popup
         * untouchable and not outside-touchable, and false enables both.
         */
        public void setCanDismiss(boolean canDismiss) {
            mCanDismiss = canDismiss;
            setOutsideTouchable(!canDismiss);
            setTouchable(!canDismiss);
        }
    }

}
