/*
 * Shows a full-screen message dialog with cancel and submit buttons; its text comes from the
 * message argument. Cancel and taps on the root layout only dismiss it. Submit dismisses it and
 * then, if a listener was set, reports the click together with this dialog.
 */
package com.taotao.passenger.uiwidget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taotao.passenger.R;

public class MessageDialog2 extends androidx.fragment.app.DialogFragment {
    private Dialog dialog;
    private TextView tvSubmit;
    private TextView tvCancel;
    private TextView tvErrorMessage;
    private RelativeLayout mLayout;

    @Override
    public void dismiss() {
        // super.dismiss runs only when a fragment manager is present, so dismissing a detached
        // fragment does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message3);
        // Cancelling on outside touches is off, but the window fills the screen, so taps around
        // the content land on the root layout, whose listener dismisses instead.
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
        View view = inflater.inflate(R.layout.dialog_message3, container, false);

        //设置透明背景
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes first, so the callback runs after the close has already been
                // requested.
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSubmitCallback(v, MessageDialog2.this);
                }
            }
        });

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * 绑定UI
     */
    private void initView(View view) {
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvErrorMessage = view.findViewById(R.id.tv_message);
        tvSubmit = view.findViewById(R.id.tv_submit);
        mLayout = view.findViewById(R.id.rl_dialog_layout);
        // Reads the message argument here, so arguments with a message must be set before the view
        // is created.
        Bundle bundle = getArguments();
        String mMessage = bundle.getString("message");
        tvErrorMessage.setText(mMessage + "");
    }

    /**
     * Optional; read only when submit is clicked.
     */
    private OnDialogClickListener onDialogClickListener;

    public interface OnDialogClickListener {
        void onSubmitCallback(View view, androidx.fragment.app.DialogFragment dialog);
    }

    public void setOnDialogClickListener(MessageDialog2.OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }


}
