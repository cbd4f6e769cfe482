/*
 * Shows a full-screen result dialog with a success or failure icon, a title, a message and one
 * button. Chained setters store the text and icon resource, and write them straight to the views
 * once those exist. initView applies whatever was stored when the view is made. Tapping the button
 * or the layout view only calls the DismissCallback; neither tap closes the dialog itself, and
 * with no callback set those taps do nothing.
 */
package com.taotao.passenger.uiwidget.dialog;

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

public class StatusDialog extends DialogFragment {

    //成功或失败
    public enum Style {SUCCESS, FAIL}

    private TextView tvTitle, tvMessage, tvSubmit;
    private Dialog dialog;
    private ImageView ivIcon;


    //标题,信息,按钮的暂存
    private String titleStr, messageStr, submitStr;
    private StatusDialog.DismissCallback onDissmissCallback;
    private RelativeLayout mLayout;
    /**
     * Default icon, so a dialog shown without setStyle displays the success image.
     */
    private int iconRes = R.mipmap.icon_status_dialog_success;

    /**
     * 初始化数据
     */
    private void initData() {
        // Both click handlers call the same method, so the callback cannot tell which view was
        // tapped.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDissmissCallback != null) {
                    onDissmissCallback.onDismissCallback();
                }
            }
        });
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDissmissCallback != null) {
                    onDissmissCallback.onDismissCallback();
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
        ivIcon = view.findViewById(R.id.iv_dialog_icon);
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
        // Whenever the icon view exists, it is set from iconRes, which holds either the value
        // chosen by setStyle or the success default.
        if (ivIcon != null) {
            ivIcon.setImageResource(iconRes);
        }
    }

    @Override
    public void dismiss() {
        // A call made while the fragment is not added to a manager does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog_status);
        // Touches outside are ignored; closing is left to the DismissCallback.
        dialog.setCanceledOnTouchOutside(false);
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
        View view = inflater.inflate(R.layout.item_dialog_status, container, false);
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        // initData needs the views that initView looks up, so initView must run first.
        initView(view);
        initData();

        return view;
    }

    public StatusDialog setDismissCallback(StatusDialog.DismissCallback onDissmissCallback) {
        this.onDissmissCallback = onDissmissCallback;
        return this;
    }

    public interface DismissCallback {
        void onDismissCallback();
    }

    //设置信息
    public StatusDialog setMessage(String messageStr) {
        this.messageStr = messageStr;
        if (tvMessage != null && !TextUtils.isEmpty(this.messageStr)) {
            tvMessage.setText("" + this.messageStr);
        }
        return this;
    }

    //设置模式
    public StatusDialog setStyle(Style style) {
        // style must be non-null, because switching on a null enum throws NullPointerException.
        // For example, setStyle(FAIL) before showing stores the error icon, and initView applies
        // it later.
        switch (style){
            case SUCCESS:
                iconRes = R.mipmap.icon_status_dialog_success;
                break;
            case FAIL:
                iconRes = R.mipmap.icon_status_dialog_error;
                break;

        }
        if (ivIcon != null) {
            ivIcon.setImageResource(iconRes);
        }
        return this;
    }

    //设置按钮的文本
    public StatusDialog setSubmit(String submitStr) {
        // An empty or null label is ignored even when the view exists, so the button keeps its
        // previous text.
        this.submitStr = submitStr;
        if (tvSubmit != null && !TextUtils.isEmpty(this.submitStr)) {
            tvSubmit.setText("" + this.submitStr);
        }
        return this;
    }

    //设置标题
    public StatusDialog setTitle(String titleStr) {
        this.titleStr = titleStr;
        if (tvTitle != null && !TextUtils.isEmpty(this.titleStr)) {
            tvTitle.setText("" + this.titleStr);
        }
        return this;
    }
}
