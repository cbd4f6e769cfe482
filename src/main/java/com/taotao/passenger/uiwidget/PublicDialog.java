/*
 * Shows a full-screen confirmation dialog whose message comes from the fragment arguments. The
 * cancel and OK buttons are handled by the fragment itself. Cancel just closes it, while OK closes
 * it and then notifies the registered OnDialogClickListener with this fragment.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;

/**
 * 弹窗
 */

public class PublicDialog extends DialogFragment implements View.OnClickListener {

    private OnDialogClickListener onDialogClickListener;
    private TextView tv_dialog_message;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_ok;
    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Outside touches do not close it, and the window fills the screen.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_public);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // This view replaces the layout set in onCreateDialog, and its root is made transparent.
        View view = inflater.inflate(R.layout.dialog_public, container, false);
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        tv_dialog_message = view.findViewById(R.id.tv_dialog_message);
        tv_dialog_cancel = view.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_ok = view.findViewById(R.id.tv_dialog_ok);
        // Requires arguments holding a "message" string, set before the view is created; a missing
        // key leaves the text null.
        String message = getArguments().getString("message");
        tv_dialog_message.setText(message);
    }

    private void initData() {
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_ok.setOnClickListener(this);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_ok:
                // Without a listener, the OK button does nothing and does not even close the
                // dialog.
                if (onDialogClickListener != null) {
                    // Dismissal is requested before the callback runs, and the callback receives
                    // this fragment.
                    dismiss();
                    onDialogClickListener.onPublicDialogCallback(view, PublicDialog.this);
                }
                break;
        }
    }


    public interface OnDialogClickListener {
        void onPublicDialogCallback(View v, DialogFragment dialog);
    }

    @Override
    public void dismiss() {
        // Does nothing when the fragment is not attached to a FragmentManager.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
