/*
 * Shows a full-screen confirmation dialog with a title, a message, and submit and cancel buttons,
 * and passes each tap back to the caller. The caller configures it through chained setters that
 * store texts in fields. initView copies any non-empty stored text into the views once they are
 * inflated. After that, each setter also updates its view directly, so texts may be set before or
 * after the dialog is shown. Neither button closes the dialog: taps on submit, cancel or the root
 * layout go to the registered OnNormalNewListener, together with the Dialog built in
 * onCreateDialog.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;

/**
 * 弹窗
 */

public class NormalNewDialog extends DialogFragment {

    /**
     * Optional; while it is null, every tap is ignored and nothing in this class closes the
     * dialog.
     */
    private OnNormalNewListener onNormalNewListener;

    private String titleStr;
    private String messageStr;
    private String submitStr;
    private String cancelStr;
    /**
     * Rich-text message. When it is non-empty it wins over messageStr, because initView applies it
     * after the plain message.
     */
    private Spanned messageSpan;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvSubmit;
    private TextView tvCancel;
    /**
     * Window built in onCreateDialog; it is handed to every listener callback so the caller can
     * close it.
     */
    private Dialog dialog;
    private RelativeLayout mLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key and outside touches are both disabled, so only code can close this dialog,
        // normally from a listener callback. The window is stretched over the whole screen.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_normal_new);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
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
        // DialogFragment installs this returned view into the dialog in place of the layout set in
        // onCreateDialog, so the ids looked up below belong to this inflation.
        View view = inflater.inflate(R.layout.dialog_normal_new, container, false);
        // Alpha 00 makes the full-screen root transparent.
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        // initView must run first, because initData attaches listeners to the views that initView
        // looks up.
        initView(view);
        initData();

        return view;
    }

    private void initData() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNormalNewListener != null) {
                    onNormalNewListener.onSubmitCallback(v, dialog);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNormalNewListener != null) {
                    onNormalNewListener.onCancelCallback(v, dialog);
                }
            }
        });

        // Taps on the root layout are reported as a dismiss request; whether the dialog actually
        // closes is left to the listener.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNormalNewListener != null) {
                    onNormalNewListener.onDismissCallback(v, dialog);
                }

            }
        });
    }

    /**
     * Null or empty stored texts are skipped, so the layout's own default texts stay in place; the
     * null checks on the views cover ids missing from the layout.
     */
    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        tvSubmit = view.findViewById(R.id.tv_submit);
        tvCancel = view.findViewById(R.id.tv_cancel);
        mLayout = view.findViewById(R.id.rl_dialog_layout);

        if (tvTitle != null && !TextUtils.isEmpty(titleStr)) {
            tvTitle.setText("" + titleStr);
        }

        if (tvMessage != null && !TextUtils.isEmpty(messageStr)) {
            tvMessage.setText("" + messageStr);
        }

        if (tvSubmit != null && !TextUtils.isEmpty(submitStr)) {
            tvSubmit.setText("" + submitStr);
        }

        if (tvCancel != null && !TextUtils.isEmpty(cancelStr)) {
            tvCancel.setText(cancelStr);
        }

        //使用Html
        if (tvMessage != null && !TextUtils.isEmpty(messageSpan)) {
            tvMessage.setText(messageSpan);
        }

    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public NormalNewDialog setTitle(String title) {
        this.titleStr = title;
        if (tvTitle != null && !TextUtils.isEmpty(titleStr)) {
            tvTitle.setText("" + titleStr);
        }
        return this;
    }

    /**
     * 设置消息内容
     *
     * @param message
     * @return
     */
    public NormalNewDialog setMessage(String message) {
        this.messageStr = message;
        if (tvMessage != null && !TextUtils.isEmpty(messageStr)) {
            tvMessage.setText("" + messageStr);
        }
        return this;
    }

    /**
     * 设置消息内容
     *
     * @param html
     * @return
     */
    public NormalNewDialog setMessage(Spanned html) {
        // Called after setMessage(String), this replaces the plain text on screen. On the next
        // view creation the span is applied last as well, so it stays in effect.
        this.messageSpan = html;
        if (tvMessage != null && !TextUtils.isEmpty(messageSpan)) {
            tvMessage.setText(messageSpan);
        }
        return this;
    }


    /**
     * 设置确认按钮内容
     *
     * @param submit
     * @return
     */
    public NormalNewDialog setSubmit(String submit) {
        this.submitStr = submit;
        if (tvSubmit != null && !TextUtils.isEmpty(submitStr)) {
            tvSubmit.setText("" + submitStr);
        }
        return this;
    }

    /**
     * 设置取消按钮内容
     *
     * @param cancel
     * @return
     */
    public NormalNewDialog setCancel(String cancel) {
        this.cancelStr = cancel;
        if (tvCancel != null && !TextUtils.isEmpty(cancelStr)) {
            tvCancel.setText("" + cancelStr);
        }
        return this;
    }


    /**
     * Can be set before or after showing, because the click handlers read this field at tap time.
     */
    public NormalNewDialog setOnNormalNewListener(OnNormalNewListener onNormalNewListener) {
        this.onNormalNewListener = onNormalNewListener;
        return this;
    }

    @Override
    public void dismiss() {
        // When the fragment has no FragmentManager (it is not attached), calling dismiss() does
        // nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    /**
     * None of the three callbacks closes the dialog on its own; each implementation decides
     * whether to dismiss the Dialog it receives.
     */
    public interface OnNormalNewListener {
        /**
         * 取消
         *
         * @param v
         * @param dialog
         */
        void onCancelCallback(View v, Dialog dialog);

        /**
         * 确认
         *
         * @param v
         * @param dialog
         */
        void onSubmitCallback(View v, Dialog dialog);

        /**
         * 消失
         *
         * @param v
         * @param dialog
         */
        void onDismissCallback(View v, Dialog dialog);
    }


}
