/*
 * Shows a full-screen error dialog with a title, a message, an optional icon and one confirm
 * button, built on the androidx DialogFragment. Each setter stores its value in a field. If the
 * view is already inflated, the setter also writes the value to the view at once. When
 * onCreateView runs, initView copies the stored fields into the views. A confirm tap only reports
 * to the listener, while a tap on the view with id layout closes the dialog.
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

public class ErrorDialog extends DialogFragment {
    private static final String TAG = ErrorDialog.class.getSimpleName();
    private TextView tvErrorMessage, tv_errorTitle, tvSubmit;
    private Dialog dialog;
    /**
     * Held so that values given before the view is inflated can still be applied later by
     * initView.
     */
    private String errorMessage, errorTitle;
    /**
     * Defaults to false, so the icon stays hidden unless setIVVisiable(true) is called.
     */
    private Boolean isVisiable = false;

    private ErrorDialogListener onDialogClickListener;
    private ImageView iv_icon;
    private RelativeLayout mLayout;

    /**
     * 初始化数据
     */
    private void initData() {
        // Tapping confirm does not close the dialog by itself; the listener receives this fragment
        // and can call dismiss on it.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSubmitCallback(v, ErrorDialog.this);
                }
            }
        });
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        iv_icon = view.findViewById(R.id.iv_error_icon);
        tvErrorMessage = view.findViewById(R.id.tv_error_message);
        tv_errorTitle = view.findViewById(R.id.tv_error_title);
        tvSubmit = view.findViewById(R.id.confirm_tv);
        mLayout = view.findViewById(R.id.layout);
        // A null or empty stored value leaves the layout's own text in place. The setters instead
        // write whatever they receive once the view exists.
        if (!TextUtils.isEmpty(errorMessage)) {
            tvErrorMessage.setText("" + errorMessage);
        }

        if (!TextUtils.isEmpty(errorTitle)) {
            tv_errorTitle.setText("" + errorTitle);
        }
        if (iv_icon != null) {
            iv_icon.setVisibility(View.VISIBLE);
        }

        // This check sets the icon's final visibility from isVisiable. For example,
        // setIVVisiable(false) called before showing leaves the icon gone.
        if (isVisiable) {
            if (iv_icon != null) {
                iv_icon.setVisibility(View.VISIBLE);
            }
        } else {
            if (iv_icon != null) {
                iv_icon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismiss() {
        // getFragmentManager returns null while the fragment is not added, so a dismiss at that
        // time does nothing instead of reaching DialogFragment's own dismissal.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // DialogFragment later sets the view returned by onCreateView as the dialog's content,
        // replacing this layout; the window settings below still apply.
        dialog.setContentView(R.layout.item_dialog_error);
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

        View view = inflater.inflate(R.layout.item_dialog_error, container, false);
        view.setBackgroundColor(Color.parseColor("#00FFFFFF")); // 透明颜色的背景样式，去掉之后会出现自带的样式。
        // initView must run first, because initData attaches listeners to the views it looks up.
        initView(view); // 初始化某些东西
        initData(); // 初始化数据和监听

        return view;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        if (tvErrorMessage != null) {
            tvErrorMessage.setText("" + this.errorMessage);
        }

    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
        if (tv_errorTitle != null) {
            tv_errorTitle.setText("" + this.errorTitle);
        }

    }

    /**
     * Stores the flag for initView and applies it at once if the icon view exists. A null Boolean
     * throws NullPointerException when it is unboxed in the if.
     */
    public void setIVVisiable(Boolean isVisiable) {
        this.isVisiable = isVisiable;
        if (isVisiable) {
            if (iv_icon != null) {
                iv_icon.setVisibility(View.VISIBLE);
            }
        } else {
            if (iv_icon != null) {
                iv_icon.setVisibility(View.GONE);
            }
        }
    }

    public void setOnDialogClickListener(ErrorDialogListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Each method receives the tapped view and this dialog fragment.
     */
    public interface ErrorDialogListener {
        void onSubmitCallback(View v, DialogFragment dialog);

        void onCancelCallback(View v, DialogFragment dialog);

    }
}
