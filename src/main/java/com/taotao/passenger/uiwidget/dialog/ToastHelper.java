/*
 * Shows short messages as timed dialogs in the toast_style theme, using layout dialog_normal_alt,
 * in place of a platform Toast. Each public helper differs only in how long the dialog stays:
 * 2000, 4000 or 35000 ms, or a caller-given value. Each helper skips null or empty text and prints
 * and swallows any exception. TimedToastDialogAlt starts a Handler timer in onCreate that closes
 * it when it fires. In blocking mode, closing needs both the timer and an explicit dismiss call,
 * in either order. The timer is removed when the window detaches.
 */
package com.taotao.passenger.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taotao.passenger.R;

public class ToastHelper {
    /**
     * The only static helper; the other methods need an instance of this class.
     */
    public static void showNormal(Context context, String text) {
        try {
            // TextUtils.isEmpty treats null and "" alike, so neither shows anything.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TimedToastDialogAlt dialog = new TimedToastDialogAlt(context, text, 2000);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param msg 显示吐司
     */
    public void showToastNormal(Context mContext, String msg) {

        try {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            TimedToastDialogAlt dialog = new TimedToastDialogAlt(mContext, msg, 2000);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @param msg 显示吐司
     */
    public void showToastNormalLong(Context mContext, String msg) {

        try {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            // Same as showToastNormal, but the dialog stays 4000 ms.
            TimedToastDialogAlt dialog = new TimedToastDialogAlt(mContext, msg, 4000);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void showToastNormalLongL(Context mContext, String msg) {

        try {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            // Stays 35000 ms, unless tapping the content closes it sooner.
            TimedToastDialogAlt dialog = new TimedToastDialogAlt(mContext, msg, 35000);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 显示一定时间内的toast  ，时间以毫秒为单位
     */
    public void showToastNormal(Context mContext, String msg, int showSeconds) {

        try {
            // Zero is rejected. Despite the parameter name, the value is used as milliseconds by
            // postDelayed, and a negative value is passed through unchecked.
            if (TextUtils.isEmpty(msg) || showSeconds == 0) {
                return;
            }
            TimedToastDialogAlt dialog = new TimedToastDialogAlt(mContext, msg, showSeconds);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 内部处理时间的类
     */
    public static class TimedToastDialogAlt extends Dialog {
        private String mTitle;
        private int time;
        /**
         * Becomes true only through the boolean constructor; the int constructor leaves it false.
         */
        private boolean isBlock = false; //是否可点击
        /**
         * Set by the timer; in blocking mode it is one of the two conditions finish needs.
         */
        private boolean canDismiss = false;// 可以取消
        /**
         * Set by any dismiss call in blocking mode; it is the other condition finish needs.
         */
        private boolean touchDismiss = false;//触摸取消

        /**
         * Created without a Looper argument, so it binds to the constructing thread's Looper, and
         * the dialog must be built on a thread that has one.
         */
        private Handler handler = new Handler();
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // In blocking mode the timer only records that time is up and closes if
                    // dismiss was already called. Otherwise it closes the dialog if it is still
                    // showing.
                    if (isBlock) {
                        canDismiss = true;
                        finish();
                    } else {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Calls super.dismiss directly, bypassing the overridden dismiss, which would only set the
         * flag again. Example: dismiss at 300 ms and the timer at 1000 ms close it at 1000 ms; the
         * timer first and dismiss at 1500 ms closes it at 1500 ms.
         */
        private void finish() {
            //全是true，才执行结束
            if (canDismiss && touchDismiss) {
                super.dismiss();
            }
        }

        /**
         * 是否可以点击的走的逻辑
         *
         * @param context  上下文对象
         * @param title    标题
         * @param isCanTag 为 true 时不可取消，计时结束且调用 dismiss 后才关闭
         */
        public TimedToastDialogAlt(Context context, String title, boolean isCanTag) {
            super(context, R.style.toast_style);
            mTitle = title;
            isBlock = isCanTag;
            // Blocking dialogs always use a fixed 1000 ms timer.
            time = 1000;
        }

        @Override
        public void dismiss() {
            // In blocking mode a dismiss call is recorded and only closes the dialog once the
            // timer has also fired.
            if (isBlock) {
                touchDismiss = true;
                finish();
            } else {
                super.dismiss();
            }
        }

        public TimedToastDialogAlt(Context context, String title, int secondTime) {
            super(context, R.style.toast_style);
            mTitle = title;
            time = secondTime;
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_normal_alt);

            try {
                TextView textView = findViewById(R.id.tv_toast_content);
                textView.setText(mTitle);
                // Blocking dialogs ignore the back key and outside touches. Non-blocking ones
                // allow both and also close when the content is tapped.
                setCancelable(!isBlock);
                setCanceledOnTouchOutside(!isBlock);
                if (!isBlock) {
                    LinearLayout linearLayout = findViewById(R.id.layout_content);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    });
                }
                // The timer starts when the dialog is first created on show, not when it is
                // constructed.
                handler.postDelayed(runnable, time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDetachedFromWindow() {
            // Removing the pending runnable keeps it from running against a dialog whose window is
            // already gone.
            handler.removeCallbacks(runnable);
            super.onDetachedFromWindow();
        }
    }
}
