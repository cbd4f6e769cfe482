/*
 * Full-screen notice dialog with a transparent background that shows the "message" argument with
 * cancel and submit buttons. Touching outside does not cancel the Dialog, but the root layout
 * fills the screen and its click listener dismisses instead. Submit dismisses first and then
 * passes the tapped view and this fragment to the OnDialogClickListener, if one is set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;

public class MoneyLessDialog extends DialogFragment {

    // 控件
    private TextView tvCancel;
    private TextView tvSubmit;
    private TextView tvErrorMessage;

    private RelativeLayout mLayout;
    private Dialog dialog;

    private OnDialogClickListener onDialogClickListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Width and height both match the parent, so the root layout covers the screen and takes
        // the taps that would otherwise fall outside the content.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        //去掉标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置弹窗布局视图
        dialog.setContentView(R.layout.dialog_money_less_tip);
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
        View view = inflater.inflate(R.layout.dialog_money_less_tip, container, false);
        // #00FFFFFF has zero alpha, so the inflated root is fully transparent and only its child
        // content is visible.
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
                // The dismiss request is made before the callback runs, so the listener receives a
                // fragment that is already closing.
                dismiss();
                if (null != onDialogClickListener) {
                    onDialogClickListener.onSubmitCallback(v, MoneyLessDialog.this);

                }
            }
        });

        // Any tap on the root layout that no child consumes closes the dialog, in the same way as
        // the cancel button.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView(View view) {
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvErrorMessage = view.findViewById(R.id.tv_errorMessage);
        tvSubmit = view.findViewById(R.id.tv_submit);
        mLayout = view.findViewById(R.id.rl_dialog_layout);

        // The arguments must be set. If "message" is missing, "" + null shows the text "null".
        Bundle bundle = getArguments();
        final String message = bundle.getString("message");

        tvErrorMessage.setText("" + message);

    }


    // 设置点击监听
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs only while the fragment has a FragmentManager; otherwise the call
        // does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    public interface OnDialogClickListener {
        /**
         * 点击提交按钮执行事件
         *
         * @param v      触发的控件
         * @param dialog 当前dialog
         */
        void onSubmitCallback(View v, DialogFragment dialog);
    }
}
