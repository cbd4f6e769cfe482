/*
 * Shows a full-screen, non-cancelable confirmation dialog with title, message and three text
 * buttons. Callers chain the setters before showing it, and onCreateView copies those values into
 * the views once. Each button tap goes to ConfirmListener together with the Dialog, and the dialog
 * never closes itself on a tap, so the listener must dismiss it.
 */
package com.taotao.passenger.uiwidget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;

public class ConfirmDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Read only in initView, so a setter called after the view is built has no visible effect.
     */
    String titleStr, messageStr, okStr, cancelStr, cancelRuleStr;
    ConfirmListener listener;
    private Dialog dialog;
    TextView tv_title, tv_message, tv_ok, tv_cancel, tv_cancel_rule;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_confirm, container, false);
        // The full-screen window gets a half-transparent black backdrop behind the dialog content.
        view.setBackgroundColor(getActivity().getResources().getColor(R.color.black_alpha_50));
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_message = view.findViewById(R.id.tv_message);
        tv_cancel_rule = view.findViewById(R.id.tv_cancel_rule);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok = view.findViewById(R.id.tv_ok);

        // A null or empty value shows as blank text, never as "null".
        tv_title.setText(TextUtils.isEmpty(titleStr) ? "" : titleStr);
        tv_message.setText(TextUtils.isEmpty(messageStr) ? "" : messageStr);
        tv_cancel_rule.setText(TextUtils.isEmpty(cancelRuleStr) ? "" : cancelRuleStr);
        tv_cancel.setText(TextUtils.isEmpty(cancelStr) ? "" : cancelStr);
        tv_ok.setText(TextUtils.isEmpty(okStr) ? "" : okStr);
    }

    private void initData() {
        // Each of the three buttons goes to the shared onClick, which tells them apart by view id.
        tv_cancel_rule.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (a rotation, a restored process): the listener is gone, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // DialogFragment later puts the view from onCreateView into this dialog, so the layout set
        // here is replaced.
        dialog = new Dialog(getActivity(), R.style.common_ios_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏

        dialog.setContentView(R.layout.common_dialog_confirm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Cancelable is off on both the Dialog and the fragment, so Back and outside taps do
        // nothing; only the listener can close it.
        setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT in both directions lets the dim backdrop cover the whole screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        return dialog;
    }

    public ConfirmDialog setTitle(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.messageStr = message;
        return this;
    }

    public ConfirmDialog setOkText (String ok) {
        this.okStr = ok;
        return this;
    }

    public ConfirmDialog setCancelStrText (String cancel) {
        this.cancelStr = cancel;
        return this;
    }

    public ConfirmDialog setCancelRuleText (String cancelRuleStr) {
        this.cancelRuleStr = cancelRuleStr;
        return this;
    }

    public ConfirmDialog setOnDialogListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Passes the Dialog built in onCreateDialog; with no listener set, a tap does nothing.
        switch (v.getId()) {
            case R.id.tv_cancel_rule:
                if (listener != null) {
                    listener.onCancelRule(dialog);
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel(dialog);
                }
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onOk(dialog);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each method gets the dialog so the host can dismiss it or leave it open.
     */
    public interface ConfirmListener {
        void onCancelRule(Dialog dialog);

        void onCancel(Dialog dialog);

        void onOk(Dialog dialog);
    }
}
