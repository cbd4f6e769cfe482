/*
 * Shows a full-screen error dialog with a transparent background, an optional icon, a title, a
 * message and a submit button. Callers can set the title, message and icon flag before the view
 * exists, and initView then applies the stored values. They can also set them afterwards, and the
 * setters then update the live views at once. A tap on the submit text goes to the optional
 * listener together with this fragment, while a tap anywhere on the root layout simply dismisses
 * it.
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
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;

public class ReturnCarErrorDialog extends DialogFragment {
    private final static String TAG = ReturnCarErrorDialog.class.getSimpleName();

    private TextView tvErrorMessage, tvSubmit, tv_errorTitle;
    private OnDialogClickListener onDialogClickListener;
    private Dialog dialog;
    private String errorMessage, errorTitle;

    private RelativeLayout mLayout;
    private Boolean isVisiable = false;

    private ImageView iv_icon;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_return_carerror);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // -1 is the value of WindowManager.LayoutParams.MATCH_PARENT, so the dialog window spans
        // the whole screen in both directions.
        wlp.width = -1;
        wlp.height = -1;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_return_carerror, container, false);
        // Zero alpha makes the root fully transparent, so only its child views draw anything
        // visible.
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));// 设置背景
        initView(view);
        initData();
        return view;
    }

    /**
     * Listeners are attached only after initView has looked up tvSubmit and mLayout; running this
     * first would throw a NullPointerException.
     */
    private void initData() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSubmitCallback(v, ReturnCarErrorDialog.this);
                }
            }
        });

        // Any tap on the root layout closes the dialog, and the listener is not told about this
        // close.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView(View view) {
        iv_icon = view.findViewById(R.id.iv_icon);
        tvErrorMessage = view.findViewById(R.id.tv_errorMessage);
        tv_errorTitle = view.findViewById(R.id.tv_errorTitle);
        tvSubmit = view.findViewById(R.id.tv_submit);
        mLayout = view.findViewById(R.id.rl_dialog_layout);
        // Values stored by setErrorMessage and setErrorTitle before the view existed are applied
        // here; null or empty values leave the layout's default text.
        if (!TextUtils.isEmpty(errorMessage)){
            tvErrorMessage.setText("" + errorMessage);
        }

        if (!TextUtils.isEmpty(errorTitle)){
            tv_errorTitle.setText("" + errorTitle);
        }

        if (iv_icon != null){
            iv_icon.setVisibility(View.VISIBLE);
        }

        // The final icon visibility follows isVisiable, which starts as false, so the icon stays
        // hidden unless setIVVisiable(true) ran before the view was built.
        if (isVisiable){
            if (iv_icon != null) {
                iv_icon.setVisibility(View.VISIBLE);
            }
        }else {
            if (iv_icon != null) {
                iv_icon.setVisibility(View.GONE);
            }
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener){
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Stores the flag for initView and, if the view already exists, applies it at once; the
     * Boolean must be non-null because the if unboxes it.
     */
    public void setIVVisiable(Boolean tag){
        isVisiable = tag;
        if (tag){
            if (iv_icon != null) {
                iv_icon.setVisibility(View.VISIBLE);
            }
        }else {
            if (iv_icon != null) {
                iv_icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the text for initView and, when the view already exists, also updates the live
     * TextView straight away.
     */
    public void setErrorMessage(String errorMsg){
        errorMessage = errorMsg;
        if (tvErrorMessage != null){
            tvErrorMessage.setText(""+errorMessage);
        }
    }

    public void setErrorTitle(String errorMsg){
        errorTitle = errorMsg;
        if (tv_errorTitle != null){
            tv_errorTitle.setText(""+errorTitle);
        }
    }

    /**
     * Calls super.dismiss() only while a fragment manager is attached, so a dismiss after the
     * fragment is detached does nothing instead of failing.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    /**
     * onSubmitCallback receives the clicked view and this fragment, and closing the dialog is left
     * to the listener.
     */
    public interface OnDialogClickListener {
        void onSubmitCallback(View v, DialogFragment dialog);
        void onCancelCallback(View v, DialogFragment dialog);
    }
}
