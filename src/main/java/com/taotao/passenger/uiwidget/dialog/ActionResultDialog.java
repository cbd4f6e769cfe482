/*
 * A two-button result dialog built through a nested fluent builder. Constructing the Builder
 * creates the dialog, inflates its layout, wires both buttons and shows it at once, so every
 * setter called afterwards changes a dialog that is already on screen. Either button first
 * dismisses the dialog and then reports to the optional ResultListener: the recharge button calls
 * onSuccess and the back button calls onFail. The outer class only passes the context to the
 * platform Dialog.
 */
package com.taotao.passenger.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.taotao.passenger.R;

public class ActionResultDialog extends Dialog {
    public ActionResultDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up its views once in the constructor and keeps them. Each setter returns this so calls
     * can be chained, and each acts directly on the live views.
     */
    public static class Builder implements View.OnClickListener {
        Button btnRecharge;//支付
        Button btnBack;//取消
        ImageView ivIcon;//图标
        TextView ivContent;//内容
        TextView ivTitle;
        private ResultListener mListener;
        private ActionResultDialog dialog;

        public Builder(Context context) {
            dialog = new ActionResultDialog(context);
            // The layout is inflated with no parent, so the layout params passed to addContentView
            // decide its size: full width, height wrapping the content.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_result, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btnRecharge = view.findViewById(R.id.btn_recharge);
            btnBack = view.findViewById(R.id.btn_back);
            ivIcon = view.findViewById(R.id.iv_icon);

            ivContent = view.findViewById(R.id.iv_content);
            ivTitle = view.findViewById(R.id.tv_title);
            btnRecharge.setOnClickListener(this);
            btnBack.setOnClickListener(this);
            // Shown before any setter can run, so title, icon, texts and listener appear as
            // updates to a visible dialog.
            dialog.show();

        }

        @Override
        public void onClick(View v) {
            // Only the two button ids are handled; a click from any other view does nothing.
            switch (v.getId()) {
                case R.id.btn_back:
                    // Dismisses before notifying, so the listener always runs with the dialog
                    // already closing; with no listener set, the button only closes it.
                    dialog.dismiss();
                    if (null != mListener) {
                        mListener.onFail();
                    }
                    break;
                case R.id.btn_recharge:
                    dialog.dismiss();
                    if (null != mListener) {
                        mListener.onSuccess();
                    }
                    break;
            }
        }


        /**
         * 设置点击充值和点击返回按钮的监听
         *
         * @param listener 自定义的监听
         */


        public Builder setOnDialogListener(ResultListener listener) {
            // Replaces any earlier listener. Passing null leaves both buttons able only to close
            // the dialog.
            mListener = listener;
            return this;
        }

        /**
         * 设置不能取消和不能点击外部取消，即返回键和点击外部都不能取消
         */
        public Builder setUnClickCancle() {
            // Blocks both ways of cancelling: the back key and touches outside. The only way out
            // is then one of the two buttons or a dismiss call.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return this;
        }


        public Builder setBtnSucText(String sucText) {
            btnRecharge.setText(sucText);
            return this;
        }

        public Builder setBtnFailText(String failText) {
            btnBack.setText(failText);
            // Setting the fail text also makes the back button visible, so this call reveals it
            // even if the layout hides it.
            btnBack.setVisibility(View.VISIBLE);
            return this;
        }


        public Builder setContent(String perStr) {
            ivContent.setText(perStr);
            // As with the fail text, giving content also forces the content view visible.
            ivContent.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setIcon(@DrawableRes int icon) {
                ivIcon.setImageResource(icon);
            return this;
        }

        public Builder setTitle(String title) {
            ivTitle.setText(title);
            return this;
        }

    }


    /**
     * dialog 的监听
     */

    public interface ResultListener {
        /**
         * Called after the recharge button closes the dialog.
         */
        void onSuccess();

        /**
         * Called after the back button closes the dialog.
         */
        void onFail();

    }
}
