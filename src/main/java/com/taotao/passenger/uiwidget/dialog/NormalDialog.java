/*
 * Shows a full-screen confirm dialog with a title, a plain or styled message, and submit and
 * cancel buttons whose labels can be changed. Each setter returns this for chaining, stores its
 * value, and writes it to the view if the view already exists; initView applies the stored values
 * when the view is made. The back key and outside touches cannot cancel the dialog. No tap closes
 * it either: submit, cancel and a tap on the layout view each go only to the ButtonListener, which
 * receives the Dialog.
 */
package com.taotao.passenger.uiwidget.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;

public class NormalDialog extends DialogFragment {

    private TextView tvTitle, tvMessage, tvSubmit, tvCancel;
    private Dialog dialog;


    //标题,信息,按钮的暂存
    private String titleStr, messageStr, submitStr, cancelStr;
    /**
     * When both this and messageStr are set before showing, initView applies the span last, so the
     * span is what shows.
     */
    private Spanned messageSpan;
    private ButtonListener onNormalNewListener;
    private RelativeLayout mLayout;

    /**
     * 初始化数据
     */
    private void initData() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNormalNewListener != null) {
                    // The callback gets the Dialog object, not this fragment, and nothing here
                    // dismisses it.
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
     * 设置展示样式
     */
    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvMessage = view.findViewById(R.id.tv_message);
        tvSubmit = view.findViewById(R.id.confirm_tv);
        tvCancel = view.findViewById(R.id.cancel_tv);
        mLayout = view.findViewById(R.id.layout);

        // A null or empty stored value keeps the layout's default text.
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
        // For example, setMessage("a") followed by setMessage(span) before showing leaves both
        // fields set, and this later step shows the span. After the view exists, whichever setter
        // runs last decides the text.
        if (tvMessage != null && !TextUtils.isEmpty(messageSpan)) {
            tvMessage.setText(messageSpan);
        }
    }

    @Override
    public void dismiss() {
        // A call made while the fragment is not added to a manager does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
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
        dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog_normal);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // DialogFragment applies its own cancelable flag to the dialog when it sets the dialog up,
        // so this fragment-level call keeps back presses from closing it.
        setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //高度
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_dialog_normal, container, false);
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        initView(view);
        initData();

        return view;
    }

    /**
     * Like the other setters here, an empty or null label is ignored both now and in initView, so
     * a label cannot be cleared back to empty.
     */
    public NormalDialog setCancel(String cancelStr) {
        this.cancelStr = cancelStr;
        if (tvCancel != null && !TextUtils.isEmpty(this.cancelStr)) {
            tvCancel.setText("" + this.cancelStr);
        }
        return this;
    }

    //设置信息
    public NormalDialog setMessage(String messageStr) {
        this.messageStr = messageStr;
        if (tvMessage != null && !TextUtils.isEmpty(this.messageStr)) {
            tvMessage.setText("" + this.messageStr);
        }
        return this;
    }

    //富文本设置信息
    public NormalDialog setMessage(Spanned spanned) {
        this.messageSpan = spanned;
        if (tvMessage != null && !TextUtils.isEmpty(this.messageSpan)) {
            tvMessage.setText(this.messageSpan);
        }
        return this;
    }

    //设置监听
    public NormalDialog setOnNormalNewListener(ButtonListener onNormalNewListener) {
        this.onNormalNewListener = onNormalNewListener;
        return this;
    }

    //设置按钮的文本
    public NormalDialog setSubmit(String submitStr) {
        this.submitStr = submitStr;
        if (tvSubmit != null && !TextUtils.isEmpty(this.submitStr)) {
            tvSubmit.setText("" + this.submitStr);
        }
        return this;
    }

    //设置标题
    public NormalDialog setTitle(String titleStr) {
        this.titleStr = titleStr;
        if (tvTitle != null && !TextUtils.isEmpty(this.titleStr)) {
            tvTitle.setText("" + this.titleStr);
        }
        return this;
    }

    /**
     * 按钮的回调
     */
    public interface ButtonListener {
        //按钮的回调
        void onSubmitCallback(View v, Dialog dialog);

        void onCancelCallback(View v, Dialog dialog);

        /**
         * Called for a tap on the layout view; like the other two callbacks, it receives the
         * Dialog rather than the fragment.
         */
        void onDismissCallback(View v, Dialog dialog);
    }

}
