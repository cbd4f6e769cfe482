/*
 * Shows a full-screen, non-cancelable message dialog with either one button or two. ButtonType
 * picks which button row is visible. Texts come from chained setters and are copied into the views
 * once, in onCreateView, where a spannable message takes the place of plain text. Taps go to
 * MessageListener with the Dialog, and closing it is left to the listener.
 */
package com.taotao.passenger.uiwidget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.taotao.passenger.R;

public class MessageDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Like the type and spannable fields, these are read only in initView, so they must be set
     * before the dialog is shown.
     */
    String titleStr, messageStr, singleBtnStr, doubleBtnRightStr, doubleBtnLeftStr;
    SpannableString mSpannableString;
    MessageListener listener;
    /**
     * SINGLE unless setType is called, so without setType only the single-button row shows.
     */
    ButtonType type = ButtonType.SINGLE;
    private Dialog dialog;
    TextView tvTitle, tvMessage, singleBtn, doubleBtnRight, doubleBtnLeft;
    LinearLayout doubleLayout;
    ConstraintLayout singleLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (a rotation, a restored process): texts and listener are gone, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_message, container, false);
        view.setBackgroundColor(getActivity().getResources().getColor(R.color.black_alpha_50));
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        doubleBtnLeft = view.findViewById(R.id.btn_double_left);
        doubleBtnRight = view.findViewById(R.id.btn_double_right);
        doubleLayout = view.findViewById(R.id.layout_double);
        singleLayout = view.findViewById(R.id.layout_single);
        singleBtn = view.findViewById(R.id.btn_sinle_submit);
        // Only one row is visible, so the hidden row's buttons cannot be tapped and their
        // callbacks never fire.
        switch (type) {
            case SINGLE:
                doubleLayout.setVisibility(View.GONE);
                singleLayout.setVisibility(View.VISIBLE);
                break;
            case DOUBLE:
                doubleLayout.setVisibility(View.VISIBLE);
                singleLayout.setVisibility(View.GONE);
                break;
        }
        tvTitle.setText(TextUtils.isEmpty(titleStr) ? "" : titleStr);
        // A non-empty spannable is used first, then the plain message, otherwise the message is
        // blank.
        tvMessage.setText(TextUtils.isEmpty(mSpannableString) ? (TextUtils.isEmpty(messageStr) ? "" : messageStr) : mSpannableString);
        // A null or empty label is shown as blank.
        singleBtn.setText(TextUtils.isEmpty(singleBtnStr) ? "" : singleBtnStr);
        doubleBtnRight.setText(TextUtils.isEmpty(doubleBtnRightStr) ? "" : doubleBtnRightStr);
        doubleBtnLeft.setText(TextUtils.isEmpty(doubleBtnLeftStr) ? "" : doubleBtnLeftStr);
    }

    private void initData() {
        doubleBtnLeft.setOnClickListener(this);
        doubleBtnRight.setOnClickListener(this);
        singleBtn.setOnClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        dialog = new Dialog(getActivity(), R.style.common_ios_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏

        dialog.setContentView(R.layout.common_dialog_message);
        dialog.setCanceledOnTouchOutside(false);
        // Both the Dialog and the fragment are made non-cancelable, so only a listener action can
        // close it.
        dialog.setCancelable(false);
        setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full-screen size, so the dim backdrop set in onCreateView covers everything.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        return dialog;
    }

    public MessageDialog setTitle(String title) {
        this.titleStr = title;
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.messageStr = message;
        return this;
    }

    /**
     * When non-empty, this replaces any text passed to setMessage.
     */
    public MessageDialog setSpannable(SpannableString message) {
        this.mSpannableString = message;
        return this;
    }

    public MessageDialog setDoubleRightText(String doubleBtnRightStr) {
        this.doubleBtnRightStr = doubleBtnRightStr;
        return this;
    }

    public MessageDialog setSingleText(String singleBtnStr) {
        this.singleBtnStr = singleBtnStr;
        return this;
    }

    public MessageDialog setDoubleLeftText(String doubleBtnLeftStr) {
        this.doubleBtnLeftStr = doubleBtnLeftStr;
        return this;
    }

    /**
     * Takes effect only if set before onCreateView, which is where the rows get their visibility.
     */
    public MessageDialog setType(ButtonType type) {
        this.type = type;
        return this;
    }

    public MessageDialog setOnDialogListener(MessageListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; without a listener a tap does nothing.
        switch (v.getId()) {
            case R.id.btn_double_left:
                if (listener != null) {
                    listener.onDoubleLeft(dialog);
                }
                break;
            case R.id.btn_double_right:
                if (listener != null) {
                    listener.onDoubleRight(dialog);
                }
                break;
            case R.id.btn_sinle_submit:
                if (listener != null) {
                    listener.onSingleSubmit(dialog);
                }
                break;
        }
    }

    public interface MessageListener {
        void onDoubleLeft(Dialog dialog);

        void onDoubleRight(Dialog dialog);

        void onSingleSubmit(Dialog dialog);
    }

    /**
     * Picks which button row initView shows.
     */
    public enum ButtonType {
        /*单个按钮*/
        SINGLE,
        /*两个按钮*/
        DOUBLE
    }

}
