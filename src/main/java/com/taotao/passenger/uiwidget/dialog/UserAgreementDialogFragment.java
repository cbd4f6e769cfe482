/*
 * A full-screen consent dialog over a background taken from a color resource. Its agreement text
 * carries two clickable ranges that report to the listener, and two buttons report agree or
 * disagree. No click here dismisses the dialog; closing is left to the listener's owner. The back
 * key, outside touches and cancel are all blocked in init, which runs in onCreateView after
 * onCreateDialog. When the system recreates the fragment, onCreate closes it at once, because the
 * listener set through the setter does not survive.
 */
package com.taotao.passenger.uiwidget.dialog;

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
import com.taotao.passenger.util.ColorUtils;

/**
 * 用户协议点击确认或者取消
 */

public class UserAgreementDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateDialog; init reaches the same dialog through getDialog.
     */
    private Dialog dialog;

    TextView tvContent;
    TextView tvAgree;
    TextView tvUnAgree;

    private UserAgreementListener mOnUserAgreementClick;

    public interface UserAgreementListener {
        void onUserAgreementClick();

        void onPrivacyPolicyClick();

        void onAgreeClick();

        void onUnAgreeClick();

    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored when no listener is set or the fragment is no longer added.
        int id = v.getId();
        if (id == R.id.tv_agree) {
            //同意
            if (mOnUserAgreementClick == null || !isAdded()) {
                return;
            }
            mOnUserAgreementClick.onAgreeClick();

        } else if (id == R.id.tv_un_agree) {
            //不同意
            if (mOnUserAgreementClick == null || !isAdded()) {
                return;
            }
            mOnUserAgreementClick.onUnAgreeClick();

        }
    }


    /**
     * Makes the highlight transparent, so a tapped link shows no colored background.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private class PrivacyPolicySpan extends ClickableSpan {


        @Override
        public void onClick(View widget) {
            avoidHintColor(widget);
            if (isAdded()) {
                if (null != mOnUserAgreementClick) {
                    mOnUserAgreementClick.onPrivacyPolicyClick();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super keeps the link color from the paint and leaves the text without an
            // underline.
            ds.setColor(Color.parseColor("#057dff"));//设置文字颜色
        }
    }

    private class UserAgreementSpan extends ClickableSpan {


        @Override
        public void onClick(View widget) {
            avoidHintColor(widget);
            if (isAdded()) {
                if (null != mOnUserAgreementClick) {
                    mOnUserAgreementClick.onUserAgreementClick();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#057dff"));//设置文字颜色
        }
    }

    private void init(View view) {
        // getDialog is non-null here because onCreateDialog runs before onCreateView.
        getDialog().setCancelable(false);
        // Overrides the true set in onCreateDialog, since this runs later.
        getDialog().setCanceledOnTouchOutside(false);//点击外不可取消
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Consumes both the down and up events of the back key, so it never cancels. Other
                // keys return false and keep their default handling.
                if (i == KeyEvent.KEYCODE_BACK) {//点击返回键,不可取消
                    return true;
                }
                return false;
            }
        });
        tvContent = view.findViewById(R.id.tv_content);
        tvAgree = view.findViewById(R.id.tv_agree);
        tvUnAgree = view.findViewById(R.id.tv_un_agree);
        tvAgree.setOnClickListener(this);
        tvUnAgree.setOnClickListener(this);

    }

    private void initData() {
        String mlongContent = getResources().getString(R.string.tv_user_agreement);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mlongContent);
        // Offsets are character indexes with an exclusive end, so each range covers 6 characters:
        // 89–94 and 96–101. They must match the string resource. If the text is shorter than 102
        // characters, setSpan throws.
        spannableStringBuilder.setSpan(new UserAgreementSpan(), 89, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new PrivacyPolicySpan(), 96, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the spans would draw but would not receive clicks.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableStringBuilder);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (a rotation, a restored process): the listener is gone, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is full screen. The cancel settings made here are replaced later in init.
        dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_user_agreement);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_user_agreement, container, false);
        //背景
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.color_59000000));
        init(view);
        // initData must come after init, because it uses tvContent found there.
        initData();
        return view;
    }

    /**
     * Must be set before the user clicks; with null, every click is ignored.
     */
    public void setOnUserAgreementClick(UserAgreementListener mOnUserAgreementClick) {
        this.mOnUserAgreementClick = mOnUserAgreementClick;
    }
}
