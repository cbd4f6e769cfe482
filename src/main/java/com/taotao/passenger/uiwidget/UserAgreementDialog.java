/*
 * Shows a full-screen consent prompt whose text carries two tappable links plus agree and decline
 * buttons, and forwards every tap to a registered onUserAgreementClick callback. onCreateDialog
 * builds the window first. onCreateView then inflates the layout, blocks cancelling and the back
 * key in init, and builds the linked text in initData. Each callback fires only while a callback
 * is set and the fragment is still added, so taps after detach are dropped. The fragment never
 * dismisses itself, so the callback decides what agree or decline does.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taotao.passenger.R;
import com.taotao.passenger.utils.ColorUtils;

/**
 * 用户协议
 */
public class UserAgreementDialog extends DialogFragment implements View.OnClickListener {

    TextView tvContent, tvAgree, tvUnAgree;
    private Dialog dialog;
    private onUserAgreementClick mOnUserAgreementClick;

    public void setOnUserAgreementClick(onUserAgreementClick onUserAgreementClick) {
        mOnUserAgreementClick = onUserAgreementClick;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_useragreement);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Setting both window dimensions to MATCH_PARENT makes the dialog cover the whole screen.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_useragreement, container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(),com.taotao.passenger.R.color.transparent));
        // init must run before initData, because initData writes into tvContent, which init looks
        // up.
        init(view);
        initData();
        return view;
    }


    private void init(View view) {
        // The dialog already exists here because onCreateDialog runs first, and these false
        // settings replace the touch-outside setting made there.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //物理按键拦截
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        tvContent = view.findViewById(R.id.tv_content);
        tvAgree = view.findViewById(R.id.tv_agree);
        tvUnAgree = view.findViewById(R.id.tv_unagree);
        tvAgree.setOnClickListener(this);
        tvUnAgree.setOnClickListener(this);
    }


    private void initData() {
        String content = getResources().getString(R.string.user_adreement);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The spans use fixed character offsets 89 to 95 and 96 to 102 of the user_adreement
        // string in every translation. If that text changes, the offsets must move with it, and an
        // end past the string's length makes setSpan throw.
        builder.setSpan(new UserAgreementTextClick(), 89, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyPolicyTextClick(), 96, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // are drawn but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(builder);

    }

    private class UserAgreementTextClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            // The highlight is cleared before the callback, so the tapped link does not keep a
            // pressed background.
            avoidHintColor(widget);
            if (isAdded() && mOnUserAgreementClick != null) {
                mOnUserAgreementClick.onUserAgreementClick();
            }
        }

        /**
         * Overriding without calling super sets only the text color, so the span skips the default
         * link color and underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#057dff"));
        }
    }

    private class PrivacyPolicyTextClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            avoidHintColor(widget);
            if (isAdded() && mOnUserAgreementClick != null) {
                mOnUserAgreementClick.onPrivacyPolicyClick();
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#057dff"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // Both checks must pass: no callback means the tap is ignored, and a detached
                // fragment does not report taps.
                if (mOnUserAgreementClick != null && isAdded()) {
                    mOnUserAgreementClick.onAgreeClick();
                }
                break;
            case R.id.tv_unagree:
                if (mOnUserAgreementClick != null && isAdded()) {
                    mOnUserAgreementClick.onUnAgreeClick();
                }
                break;
        }
    }

    /**
     * 不显示点击后的背景颜色
     */
    private void avoidHintColor(View view) {
        // The instanceof check guards the cast. Setting a transparent highlight hides the
        // selection color drawn behind a tapped span.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * The two buttons map to onAgreeClick and onUnAgreeClick, and the two text links map to
     * onUserAgreementClick and onPrivacyPolicyClick.
     */
    public interface onUserAgreementClick {
        void onUnAgreeClick();

        void onAgreeClick();

        void onUserAgreementClick();

        void onPrivacyPolicyClick();
    }
}
