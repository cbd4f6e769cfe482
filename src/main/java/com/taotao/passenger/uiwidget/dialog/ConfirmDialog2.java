/*
 * Shows a full-screen confirmation dialog with a title, a message and one submit button, built on
 * the platform DialogFragment. Callers chain setMyTitle, setMyMessage, setMySubmitText and
 * setSubmitClickListener before showing it. onCreateView then copies the stored texts into the
 * views and wires the button to the listener.
 */
package com.taotao.passenger.uiwidget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taotao.passenger.R;

import butterknife.ButterKnife;

public class ConfirmDialog2 extends DialogFragment {
    private Dialog dialog;

    private String titleText;
    private String messageText;
    private String submitText;
    private TextView tvSubmit;
    private TextView title;
    private TextView message;
    private OnConfirmClickListener onConfirmClickListener;
    /**
     * Calls super.dismiss only while the fragment has a fragment manager; otherwise the call does
     * nothing.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window stretches to match its parent in both directions, and touches outside do not
        // cancel it, so only code that reacts to the submit button closes it.
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message2);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message2, container, false);
        //设置透明背景
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        initView(view);
        initData();
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs during onCreateView, so texts set after the view exists are not shown. The listener,
     * however, is read at click time. The click never dismisses the dialog itself: the listener
     * receives the button and this dialog and must dismiss it if needed.
     */
    private void initData() {
        title.setText(titleText);
        message.setText(messageText);
        tvSubmit.setText(submitText);
        tvSubmit.setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirmClick(tvSubmit, this);
            }
        });
    }

    /**
     * 绑定UI
     */
    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.title);
        message = (TextView) view.findViewById(R.id.message);
        tvSubmit = (TextView) view.findViewById(R.id.tv_dialog_submit);
    }

    /**
     * Each setter only stores its value and returns this, so calls can be chained before the
     * dialog is shown.
     */
    public ConfirmDialog2 setMyTitle(String title) {
        this.titleText = title;
        return this;
    }

    public ConfirmDialog2 setMyMessage(String message) {
        this.messageText = message;
        return this;
    }

    public ConfirmDialog2 setMySubmitText(String text) {
        this.submitText = text;
        return this;
    }
    /**
     * Receives the clicked submit view and the dialog that owns it.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(View view, DialogFragment dialog);
    }

    public ConfirmDialog2 setSubmitClickListener(ConfirmDialog2.OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
        return this;
    }


}
