/*
 * Shows short text-only prompt dialogs that close themselves after a delay. Each public helper
 * drops an empty title, builds a CustomNormalDialog with a fixed or given duration in
 * milliseconds, and shows it. Any exception is printed rather than rethrown. The dialog starts its
 * timer in onCreate, so the countdown begins when it is first shown. It cancels the pending timer
 * when its window is detached.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taotao.passenger.R;

public class DialogUtilNoIv {

    public void showToastNormal(Context mContext, String title) {
        try {
            if(TextUtils.isEmpty(title)){
                return;
            }
            CustomNormalDialog mDialog = new CustomNormalDialog(mContext, title, 2000);
            mDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showNormal(Context mContext, String title) {
        try {
            if(TextUtils.isEmpty(title)){
                return;
            }
            CustomNormalDialog mDialog = new CustomNormalDialog(mContext, title, 2000);
            mDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public void showToastNormal(Context mContext, String title, int time) {
        try {
            // Unlike the other helpers, a zero duration is also treated as nothing to show.
            if(TextUtils.isEmpty(title)|| time==0){
                return;
            }
            CustomNormalDialog mDialog = new CustomNormalDialog(mContext, title, time);
            mDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showToastNormalLong(Context mContext, String title) {
        try {
            if(TextUtils.isEmpty(title)){
                return;
            }
            CustomNormalDialog mDialog = new CustomNormalDialog(mContext, title, 4000);
            mDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showToastNormalLongL(Context mContext, String title) {
        try {
            if(TextUtils.isEmpty(title)){
                return;
            }
            CustomNormalDialog mDialog = new CustomNormalDialog(mContext, title, 35000);
            mDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Dialog with two modes. The int constructor gives a normal prompt that closes on timeout,
     * back, an outside tap or a tap on its content. The boolean constructor with true gives a
     * blocking prompt that ignores back and outside taps. It only really closes once its
     * one-second timer has fired and dismiss() has been called, in either order.
     */
    public static class CustomNormalDialog extends Dialog {
        private String mTitle;
        private int time;

        private boolean isBlock = false;
        private boolean canDismiss = false;
        private boolean touchDismiss = false;
        /**
         * Created with the constructing thread's Looper, so the dialog must be built on a thread
         * that has one, normally the main thread.
         */
        private Handler handler = new Handler();

        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // In blocking mode the timer only sets its half of the close condition. If
                    // dismiss() came earlier, finish() closes the dialog now.
                    if(isBlock){
                        canDismiss = true;
                        finish();
                    }else if(isShowing()){
                        dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        private void finish(){
            // Both flags must be set: canDismiss by the timer and touchDismiss by dismiss().
            if(canDismiss&&touchDismiss){
                super.dismiss();
            }
        }

        @Override
        public void dismiss() {
            // Blocking mode turns an outside dismiss() call into a request that waits for the
            // timer, so callers cannot close it early.
            if(isBlock){
                touchDismiss =true ;
                finish();
            }else{
                super.dismiss();
            }
        }

        @Override
        public void onDetachedFromWindow() {
            // Drops the pending timeout so it does not run against a dialog whose window is gone.
            handler.removeCallbacks(runnable);
            super.onDetachedFromWindow();
        }

        public CustomNormalDialog(Context context, String title,int time) {
            super(context, R.style.progress_dialog);
            mTitle = title;
            this.time = time;
        }

        public CustomNormalDialog(Context context, String title,boolean isBlock) {
            super(context, R.style.progress_dialog);
            mTitle = title;
            this.isBlock = isBlock ;
            this.time = 1000 ;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.toast_car_operation_no_iv);
            try {
                TextView txt_prompt = findViewById(R.id.txt_prompt);
                txt_prompt.setText(mTitle);
                // Back and outside-touch cancelling are switched off only for blocking dialogs.
                setCancelable(!isBlock);
                setCanceledOnTouchOutside(!isBlock);
                if(!isBlock){
                    LinearLayout ll_parent = findViewById(R.id.ll_parent);
                    ll_parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isShowing()) {
                                dismiss();
                            }
                        }
                    });
                }
                // Starts the timeout. For the int constructor this is the caller's duration, e.g.
                // 2000 ms from showToastNormal; for the blocking constructor it is 1000 ms.
                handler.postDelayed(runnable, time);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
