/*
 * Shows a full-screen, non-cancelable prompt with either one button or a pair of buttons, chosen
 * by a DialogType. Callers chain setters on a new instance before showing it. initView reads the
 * stored type and strings once, shows the matching button row, and fills the title, message and
 * button texts. A SpannableString message, when set, replaces the plain message. Taps go to the
 * optional listener with the underlying Dialog, and the dialog does not dismiss itself.
 */
package com.taotao.passenger.uiwidget;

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

/**
 * 主题弹窗 dialog
 */
public class ThemeCenterDialog extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;

    TextView tvTitle;// 标题
    TextView tvMessage;// 内容
    TextView singleBtn;// 单按钮

    TextView doubleBtnLeft;
    TextView doubleBtnRight;
    LinearLayout doubleLayout;
    ConstraintLayout singleLayout;

    /**
     * SINGLE applies when setType is never called.
     */
    DialogType type = DialogType.SINGLE;// 默认显示单按钮

    String titleStr;// 标题
    String messageStr;// 内容
    /**
     * When non-empty, this takes precedence over messageStr in initView.
     */
    SpannableString mSpannableString;// spannable内容
    String singleBtnStr;

    String doubleBtnRightStr;
    String doubleBtnLeftStr;

    OnDialogListener listener;

    /**
     * 通过style设置透明背景及边距
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_theme_center);
        dialog.setCanceledOnTouchOutside(false);
        // Only the fragment's flag is set here; DialogFragment applies it to the Dialog, so the
        // back key does not close it.
        setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // MATCH_PARENT in both directions lets the layout cover the whole screen.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_theme_center, container, false);
        // getActivity() is non-null while onCreateView runs, so the colour lookup is reached only
        // with an attached fragment.
        view.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));// 设置背景
        initView(view);
        initData();
        return view;
    }

    /**
     * All three buttons are wired whatever the type; the buttons in the row set to GONE cannot be
     * tapped.
     */
    private void initData() {
        doubleBtnLeft.setOnClickListener(this);
        doubleBtnRight.setOnClickListener(this);
        singleBtn.setOnClickListener(this);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        doubleBtnLeft = view.findViewById(R.id.tv_double_left);
        doubleBtnRight = view.findViewById(R.id.tv_double_right);
        doubleLayout = view.findViewById(R.id.dialog_double_layout);
        singleLayout = view.findViewById(R.id.dialog_single_layout);
        singleBtn = view.findViewById(R.id.tv_single);

        // type must be non-null because switching on a null enum throws; SINGLE shows only the
        // single row and DOUBLE only the pair.
        switch (type){
            case SINGLE:// 单选
                doubleLayout.setVisibility(View.GONE);
                singleLayout.setVisibility(View.VISIBLE);
                break;
            case DOUBLE://双选
                doubleLayout.setVisibility(View.VISIBLE);
                singleLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        tvTitle.setText(TextUtils.isEmpty(titleStr) ? "" : titleStr);
        // For example, with both setSpannable(s) and setMessage("x") called, s is shown; with only
        // setMessage("x"), "x" is shown; with neither, the text is empty.
        tvMessage.setText(TextUtils.isEmpty(mSpannableString)?(TextUtils.isEmpty(messageStr) ? "" : messageStr):mSpannableString);


        // Texts for both rows are set regardless of type, and an empty value leaves that button
        // blank.
        singleBtn.setText(TextUtils.isEmpty(singleBtnStr) ? "" : singleBtnStr);

        doubleBtnRight.setText(TextUtils.isEmpty(doubleBtnRightStr) ? "" : doubleBtnRightStr);
        doubleBtnLeft.setText(TextUtils.isEmpty(doubleBtnLeftStr)? "" :doubleBtnLeftStr);
    }

    @Override
    public void onClick(View v) {
        // Left and right are the two buttons of the double row; tv_single is the lone button of
        // the single row.
        switch (v.getId()) {
            case R.id.tv_double_left:
                if (null != listener) {
                    listener.onDoubleLeft(dialog);
                }
                break;

            case R.id.tv_double_right:
                if (null != listener) {
                    listener.onDoubleRight(dialog);
                }
                break;
            case R.id.tv_single:
                if (null != listener) {
                    listener.onSingleSubmit(dialog);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before the view is created, since initView reads type only once.
     */
    public ThemeCenterDialog setType(DialogType type) {
        this.type = type;
        return this;
    }
    public ThemeCenterDialog setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public ThemeCenterDialog setTitle(String title) {
        this.titleStr = title;
        return this;
    }

    public ThemeCenterDialog setMessage(String message) {
        this.messageStr = message;
        return this;
    }

    /**
     * Overrides setMessage whenever the given text is non-empty, whichever of the two is called
     * first.
     */
    public ThemeCenterDialog setSpannable(SpannableString message) {
        this.mSpannableString = message;
        return this;
    }


    public ThemeCenterDialog setSingleText(String text) {
        this.singleBtnStr = text;
        return this;
    }

    public ThemeCenterDialog setDoubleRightText(String text) {
        this.doubleBtnRightStr = text;
        return this;
    }

    public ThemeCenterDialog setDoubleLeftText(String text) {
        this.doubleBtnLeftStr = text;
        return this;
    }

    /**
     * Each callback receives the Dialog built in onCreateDialog; which callbacks can fire depends
     * on the row that is visible.
     */
    public interface OnDialogListener {
        void onDoubleLeft(Dialog dialog);

        void onDoubleRight(Dialog dialog);

        void onSingleSubmit(Dialog dialog);
    }

    /**
     * Selects which button row initView makes visible.
     */
    public enum DialogType{
        /**
         * 单按钮
         */
        SINGLE,
        /**
         * 双按钮
         */
        DOUBLE
    }

}
