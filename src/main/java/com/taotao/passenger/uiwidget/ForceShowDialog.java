/*
 * Full-screen dialog fragment showing a title, a message and one submit button, configured through
 * chained setters before it is shown. The setters only store strings; onCreateView copies them
 * into the views, so changes made after the view exists are not displayed. Pressing submit hands
 * the button and this fragment to the registered OnConfirmClickListener. The dialog does not close
 * itself; that is left to the listener.
 */
package com.taotao.passenger.uiwidget;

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

import butterknife.ButterKnife;

import com.taotao.passenger.R;

public class ForceShowDialog extends DialogFragment {
    private TextView title;
    private TextView message;
    private TextView tvSubmit;

    private String titleText;
    private String messageText;
    private String submitText;
    private Dialog dialog;
    private OnConfirmClickListener onConfirmClickListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog); // 样式
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_force_show);
        // Outside taps do not close it.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_force_show, container, false);
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));

        // initView has to come before initData, which writes into the views it finds.
        initView(view);
        initData();
        ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {

        title.setText(titleText);
        message.setText(messageText);
        tvSubmit.setText(submitText);
        // Without a listener the button does nothing.
        tvSubmit.setOnClickListener((View view) -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirmClick(tvSubmit, ForceShowDialog.this);
            }
        });
    }

    private void initView(View view) {
        title = view.findViewById(R.id.tv_dialog_title);
        message = view.findViewById(R.id.tv_dialog_message);
        tvSubmit = view.findViewById(R.id.tv_dialog_submit);
    }


    /**
     * 接口回调
     */
    public interface OnConfirmClickListener {
        /**
         * The fragment is passed along, and the callback decides whether to dismiss it.
         */
        void onConfirmClick(View view, final DialogFragment dialogFragment);
    }

    /**
     * Returns this so the setters can be chained, e.g. new
     * ForceShowDialog().setMyTitle(a).setMyMessage(b).
     */
    public ForceShowDialog setSubmitClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public ForceShowDialog setMyTitle(String text) {
        titleText = text;
        return this;
    }

    public ForceShowDialog setMyMessage(String text) {
        messageText = text;
        return this;
    }

    public ForceShowDialog setMySubmitText(String text) {
        submitText = text;
        return this;
    }

    @Override
    public void dismiss() {
        // Calls super.dismiss() only while the fragment is attached to a fragment manager.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
