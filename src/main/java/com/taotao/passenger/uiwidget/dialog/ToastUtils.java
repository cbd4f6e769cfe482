/*
 * Shows short messages as timed dialogs in the toast_style theme, drawn from layout dialog_normal
 * rather than a platform Toast. One static helper and several instance helpers each pick a
 * duration: 2000, 4000 or 35000 ms, or the value given. Each helper returns at once for null or
 * empty text and prints and swallows any exception. TimedToastDialog posts its closing runnable
 * when onCreate runs. A blocking instance closes only after both the timer fires and dismiss is
 * called. The runnable is cancelled when the window detaches.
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

public class ToastUtils {
    /**
     * Static, so it can be called without creating a ToastUtils; it shows for 2000 ms.
     */
    public static void showNormal(Context context, String text) {
        try {
            // Null and empty strings both count as empty, and nothing is shown.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TimedToastDialog dialog = new TimedToastDialog(context, text, 2000);
            dialog.show();
        } catch (Exception e) {
            // Any exception while building or showing is printed and dropped, so callers cannot
            // detect a failure.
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
            TimedToastDialog dialog = new TimedToastDialog(mContext, msg, 2000);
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
            // 4000 ms instead of the default 2000 ms.
            TimedToastDialog dialog = new TimedToastDialog(mContext, msg, 4000);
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
            // 35000 ms, although a tap on the content still closes it early.
            TimedToastDialog dialog = new TimedToastDialog(mContext, msg, 35000);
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
            // Only zero is filtered out. The value goes to postDelayed as milliseconds whatever
            // the parameter is called, and negative values are not checked.
            if (TextUtils.isEmpty(msg) || showSeconds == 0) {
                return;
            }
            TimedToastDialog dialog = new TimedToastDialog(mContext, msg, showSeconds);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 内部处理时间的类
     */
    public static class TimedToastDialog extends Dialog {
        private String mTitle;
        private int time;
        /**
         * Only the boolean constructor can set it; with the int constructor it stays false.
         */
        private boolean isBlock = false; //是否可点击
        /**
         * Marked true when the timer fires in blocking mode.
         */
        private boolean canDismiss = false;// 可以取消
        /**
         * Marked true by a dismiss call in blocking mode.
         */
        private boolean touchDismiss = false;//触摸取消

        /**
         * new Handler() uses the current thread's Looper, so construction has to happen on a
         * thread that has one.
         */
        private Handler handler = new Handler();
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking mode sets the timer flag and tries to finish. Non-blocking mode
                    // closes directly, if the dialog is still showing.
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
         * Goes to super.dismiss because the overridden dismiss would just set touchDismiss again.
         * Example: the timer at 1000 ms and dismiss at 200 ms close it at 1000 ms.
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
        public TimedToastDialog(Context context, String title, boolean isCanTag) {
            super(context, R.style.toast_style);
            mTitle = title;
            isBlock = isCanTag;
            // The boolean constructor always uses a 1000 ms timer.
            time = 1000;
        }

        @Override
        public void dismiss() {
            // A blocking dialog only notes the request here; it closes once the timer has also
            // fired.
            if (isBlock) {
                touchDismiss = true;
                finish();
            } else {
                super.dismiss();
            }
        }

        public TimedToastDialog(Context context, String title, int secondTime) {
            super(context, R.style.toast_style);
            mTitle = title;
            time = secondTime;
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_normal);

            try {
                TextView textView = findViewById(R.id.tv_toast_content);
                textView.setText(mTitle);
                // isBlock decides whether back and outside touches can cancel. Only non-blocking
                // dialogs add the tap-to-close listener on the content.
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
                // Counting starts in onCreate, which runs on the first show rather than at
                // construction.
                handler.postDelayed(runnable, time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDetachedFromWindow() {
            // Cancels the timer so the runnable never runs after the window is gone.
            handler.removeCallbacks(runnable);
            super.onDetachedFromWindow();
        }
    }
}
