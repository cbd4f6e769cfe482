/*
 * Full-screen result dialog with an icon, a title, a message and one submit button, configured
 * through chainable setters. Each setter stores its value and applies it at once if the view
 * already exists. initView applies the stored values again, so setters called before the dialog is
 * shown still take effect. Neither submit nor a tap on the background dismisses the dialog; both
 * only call OnDissmissCallback, so closing it is up to the callback.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;

public class NormalDialog extends DialogFragment {

    // 控件
    private TextView tvTitle;
    private TextView tvSubmit;
    private TextView tvMessage;
    private ImageView ivIcon;
    private RelativeLayout mLayout;

    private String titleStr;
    private String submitStr;
    private String messageStr;

    private Dialog dialog;

    private OnDissmissCallback onDissmissCallback;
    /**
     * The success icon is the default, so the dialog shows it unless setStyle chooses FAIL.
     */
    private int iconRes = R.mipmap.icon_suc;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        //去掉标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置弹窗布局视图
        dialog.setContentView(R.layout.dialog_normal);
        //设置点击dialog外部是否消失
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();

        // 得到dialog 的窗口
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 将宽高铺满全屏
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(wlp);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_normal, container, false);
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        initView(view);
        initData();
        return view;

    }

    private void initData() {

        // Without a registered callback, a tap here has no effect at all, since the dialog is not
        // dismissed.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != onDissmissCallback) {
                    onDissmissCallback.onDismissCallback();
                }
            }
        });

        // The root layout fills the screen, so a tap anywhere outside a consuming child triggers
        // the same callback as submit.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != onDissmissCallback) {
                    onDissmissCallback.onDismissCallback();
                }
            }
        });
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        tvSubmit = view.findViewById(R.id.tv_submit);
        ivIcon = view.findViewById(R.id.iv_logo);
        mLayout = view.findViewById(R.id.rl_dialog_layout);

        // Null or empty stored strings leave the layout's own text in place.
        if (tvTitle != null && !TextUtils.isEmpty(titleStr)) {
            tvTitle.setText("" + titleStr);
        }
        if (tvMessage != null && !TextUtils.isEmpty(messageStr)) {
            tvMessage.setText("" + messageStr);
        }
        if (tvSubmit != null && !TextUtils.isEmpty(submitStr)) {
            tvSubmit.setText("" + submitStr);
        }

        if (ivIcon != null) {
            ivIcon.setImageResource(iconRes);
        }

    }

    @Override
    public void dismiss() {
        // super.dismiss runs only while the fragment has a FragmentManager; otherwise the call
        // does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    /**
     * SUCCESS and FAIL each pick an icon resource. The image updates immediately if the view
     * exists; otherwise initView applies it later.
     */
    public NormalDialog setStyle(DIALOG_STYLE stype) {
        switch (stype) {
            case SUCCESS:
                iconRes = R.mipmap.icon_suc;
                break;
            case FAIL:
                iconRes = R.mipmap.icon_error_tip;
                break;
        }

        if (ivIcon != null) {
            ivIcon.setImageResource(iconRes);
        }

        return this;
    }

    /**
     * An empty or null title is stored but does not clear text already shown.
     */
    public NormalDialog setTitle(String title) {
        this.titleStr = title;
        if (tvTitle != null && !TextUtils.isEmpty(titleStr)) {
            tvTitle.setText("" + titleStr);
        }
        return this;
    }

    public NormalDialog setMessage(String message) {
        this.messageStr = message;
        if (tvMessage != null && !TextUtils.isEmpty(messageStr)) {
            tvMessage.setText("" + messageStr);
        }
        return this;
    }

    public NormalDialog setSubmit(String submit) {
        this.submitStr = submit;
        if (tvSubmit != null && !TextUtils.isEmpty(submitStr)) {
            tvSubmit.setText("" + submitStr);
        }
        return this;
    }

    /**
     * The callback is the only reaction to submit and background taps, so it should dismiss the
     * dialog if closing is wanted.
     */
    public NormalDialog setDismissCallback(OnDissmissCallback callback) {
        this.onDissmissCallback = callback;
        return this;
    }

    public enum DIALOG_STYLE {
        SUCCESS,
        FAIL
    }

    public interface OnDissmissCallback {
        void onDismissCallback();
    }
}
