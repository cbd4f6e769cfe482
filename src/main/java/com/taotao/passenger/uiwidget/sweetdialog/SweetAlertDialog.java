/*
 * Builds a title and a row of two buttons in code when the dialog is first created, using the
 * fields filled in by the chained setters. The texts and the cancel visibility are read only in
 * onCreate, so the setters must be called before the first show; later changes do not reach the
 * views. Cancel only dismisses. Confirm goes through onConfirm, which a subclass can override to
 * change what confirm does.
 */
package com.taotao.passenger.uiwidget.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a confirm button and, when shown, a cancel button that closes it.
 */
public class SweetAlertDialog extends Dialog {
    private String mTitleText;
    private String mConfirmText;
    private String mCancelText;
    private boolean mShowCancel;
    private OnSweetClickListener mConfirmClickListener;

    public SweetAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels and drops any fraction, e.g. density 2.0 gives 32 px and 2.75
        // gives 44.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText(mTitleText);
        root.addView(title);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText(mCancelText);
        // GONE removes the hidden cancel button from the layout, so confirm takes its place
        // without leaving a gap.
        cancel.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button confirm = new Button(getContext());
        confirm.setText(mConfirmText);
        // Routed through onConfirm rather than the listener directly, so MessageDialog can replace
        // the action.
        confirm.setOnClickListener(v -> onConfirm());
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * With a listener set, the dialog stays open unless the listener dismisses it; without one,
     * confirm just closes it.
     */
    protected void onConfirm() {
        if (mConfirmClickListener != null) {
            mConfirmClickListener.onClick(this);
        } else {
            dismiss();
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mShowCancel = show;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
