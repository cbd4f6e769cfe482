/*
 * Builds a themed popup with a title, optional body text, an icon and up to two buttons, and
 * reports which button was pressed. The Builder inflates the layout into a new ThemeDialog and
 * shows it at once in its constructor, so every setter called afterwards changes views of a dialog
 * that is already on screen. Either button dismisses the dialog first and then calls the listener,
 * if one is set, with onSuccess or onFail.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taotao.passenger.R;

public class ThemeDialog extends Dialog {
    public ThemeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public interface OnDialogListener {
        void onSuccess();
        void onFail();
    }

    /**
     * Each setter returns this so calls can be chained. The view fields are looked up once in the
     * constructor, and every setter writes straight into those views.
     */
    public static class Builder implements View.OnClickListener {

        private ThemeDialog dialog;
        TextView ivContent, ivTitle;
        ImageView ivIcon;
        Button btnRecharge, btnBack;
        private OnDialogListener mListener;

        public Builder(Context context) {

            dialog = new ThemeDialog(context);
            // The layout is inflated with no parent, so the layout params passed to addContentView
            // set its size: full width, with height wrapped to the content.
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_theme, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            btnRecharge = (Button) dialogView.findViewById(R.id.btn_recharge);
            btnBack = (Button) dialogView.findViewById(R.id.btn_back);
            ivIcon = (ImageView) dialogView.findViewById(R.id.iv_icon);
            ivContent = (TextView) dialogView.findViewById(R.id.iv_content);
            ivTitle = (TextView) dialogView.findViewById(R.id.iv_title);
            btnRecharge.setOnClickListener(this);
            btnBack.setOnClickListener(this);
            // The dialog is shown before any setter runs, so titles, texts, icons and the cancel
            // rule set later are applied to the visible dialog.
            dialog.show();
        }

        /**
         * The listener is read only when a button is clicked, so setting it after the dialog is
         * shown still takes effect.
         */
        public Builder setOnDialogListener(OnDialogListener listener){
            mListener = listener;
            return this;
        }
        public Builder setBtnSucText(String txt) {
            btnRecharge.setText(txt);
            return this;
        }

        /**
         * Turning off both cancel paths stops the back key and outside touches from closing the
         * dialog, leaving the two buttons as the way out.
         */
        public Builder setUnClickCancle() {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return this;
        }

        public Builder setBtnFailText(String txt) {
            btnBack.setText(txt);
            // Setting this text also makes the back button VISIBLE, whatever visibility the layout
            // gives it.
            btnBack.setVisibility(View.VISIBLE);
            return this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    // The dialog is dismissed before the callback runs, so a listener that opens
                    // another screen does so after this dialog has started closing.
                    dialog.dismiss();
                    if (mListener!=null){
                        mListener.onFail();
                    }
                    break;
                case R.id.btn_recharge:
                    dialog.dismiss();
                    if (mListener!=null){
                        mListener.onSuccess();
                    }
                    break;
            }

        }

        public Builder setTitle(String title) {
            ivTitle.setText(title);
            return this;
        }

        public Builder setContent(String content) {
            ivContent.setText(content);
            ivContent.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setIcon(int iconId) {
            ivIcon.setImageResource(iconId);
            return this;
        }
    }
}
