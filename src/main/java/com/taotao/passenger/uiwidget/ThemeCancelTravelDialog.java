/*
 * Shows a full-screen, non-cancelable dialog with a title, a message and three tappable texts:
 * cancel rule, cancel and OK. Callers chain the setters on a new instance before showing it.
 * initView copies the stored strings into the views once, so setter calls made after the view
 * exists do not change what is shown. Each tap goes to the optional listener with the underlying
 * Dialog. The dialog never closes itself, so closing is left to the listener.
 */
package com.taotao.passenger.uiwidget;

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

/**
 * 主题弹窗 dialog
 */
public class ThemeCancelTravelDialog extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;

    TextView tv_title;// 标题
    TextView tv_message;// 内容
    TextView tv_cancel_rule;// 取消规则
    TextView tv_cancel;

    TextView tv_ok;


    String titleStr;// 标题
    String messageStr;// 内容

    String cancelRuleStr;// 取消规则
    String cancelStr;
    String okStr;

    OnDialogListener listener;

    /**
     * 通过style设置透明背景及边距
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_theme_cancel_travel);
        dialog.setCanceledOnTouchOutside(false);
        // Both the Dialog and the fragment are marked non-cancelable, so neither the back key nor
        // an outside tap closes it; DialogFragment also applies its own flag to the dialog.
        dialog.setCancelable(false);
        setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // MATCH_PARENT in both directions lets the layout cover the whole screen.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_theme_cancel_travel, container, false);
        view.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));// 设置背景
        initView(view);
        initData();
        return view;
    }

    /**
     * Click wiring needs the views found by initView, so it runs second in onCreateView.
     */
    private void initData() {
        tv_cancel_rule.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_message = view.findViewById(R.id.tv_message);
        tv_cancel_rule = view.findViewById(R.id.tv_cancel_rule);



        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok = view.findViewById(R.id.tv_ok);

        // Null or empty strings become empty text, so an unset label shows blank but keeps its
        // place in the layout.
        tv_title.setText(TextUtils.isEmpty(titleStr) ? "" : titleStr);
        tv_message.setText(TextUtils.isEmpty(messageStr) ? "" : messageStr);

        tv_cancel_rule.setText(TextUtils.isEmpty(cancelRuleStr) ? "" : cancelRuleStr);

        tv_cancel.setText(TextUtils.isEmpty(cancelStr) ? "" : cancelStr);
        tv_ok.setText(TextUtils.isEmpty(okStr) ? "" : okStr);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, and with no listener set a tap does nothing.
        switch (v.getId()) {
            case R.id.tv_cancel_rule:
                if (null != listener) {

                    listener.onCancelRule(dialog);
                }
                break;

            case R.id.tv_cancel:
                if (null != listener) {
                    listener.onCancel(dialog);
                }
                break;
            case R.id.tv_ok:
                if (null != listener) {
                    listener.onOk(dialog);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns this so calls can be chained, as every setter below does; all of them must run
     * before the view is created to take effect.
     */
    public ThemeCancelTravelDialog setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public ThemeCancelTravelDialog setTitle(String title) {
        this.titleStr = title;
        return this;
    }

    public ThemeCancelTravelDialog setMessage(String message) {
        this.messageStr = message;
        return this;
    }

    public ThemeCancelTravelDialog setCancelRuleText(String text) {
        this.cancelRuleStr = text;
        return this;
    }
    public ThemeCancelTravelDialog setCancelStrText(String text) {
        this.cancelStr = text;
        return this;
    }


    public ThemeCancelTravelDialog setOkText(String text) {
        this.okStr = text;
        return this;
    }
    /**
     * Each callback receives the Dialog built in onCreateDialog, not the fragment.
     */
    public interface OnDialogListener {
        void onCancelRule(Dialog dialog);

        void onCancel(Dialog dialog);

        void onOk(Dialog dialog);
    }


}
