/*
 * A bottom panel for entering a passenger's phone number and name, either typed or filled from a
 * contact. Entered values stay temporary until the confirm button passes validation, and only then
 * are they copied to the confirmed fields; closing keeps the last confirmed values. Every outcome
 * reaches the caller through onCallInfoCallback, which also echoes the productType and position
 * given to setData. The confirm button is enabled and highlighted only while the phone field has
 * text.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.taotao.passenger.R;
import com.taotao.passenger.uiwidget.dialog.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BottomCallPanel extends LinearLayout implements View.OnClickListener {
    /**
     * 填写乘车人手机号和姓名的控件
     */
    private String productType;
    /**
     * position and productType come from setData and are returned unchanged in every callback.
     */
    private int position;
    private String passengerPhone;
    /**
     * The temporaries hold the latest typed or contact values; passengerPhone and passengerName
     * change only when confirm succeeds or setData is called.
     */
    private String passengerPhoneTemporary;
    private String passengerName;
    private String passengerNameTemporary;
    private ConstraintLayout cl_content;//主体
    private ImageView iv_call_close;//关闭按钮
    private TextInputLayout til_phone;
    private TextInputEditText et_phone;
    private TextInputLayout til_name;
    private TextInputEditText et_name;
    private Button bt_call_ok;
    private Context mContext;
    private CallPanelListener mMyCallPannelListenr;//调用接口

    /**
     * 乘车人信息面板构造
     *
     * @param ctx Context
     */
    public BottomCallPanel(Context ctx) {
        super(ctx);
        this.passengerPhone = "";
        this.passengerName = "";
        this.position = 0;
        this.productType = "0";
        this.mContext = ctx;
        View layout = View.inflate(ctx, R.layout.layout_bottom_call_panel, this);
        cl_content = layout.findViewById(R.id.cl_content);
        iv_call_close = layout.findViewById(R.id.iv_call_close);
        til_phone = layout.findViewById(R.id.til_phone);
        et_phone = layout.findViewById(R.id.et_phone);
        til_name = layout.findViewById(R.id.til_name);
        et_name = layout.findViewById(R.id.et_name);
        bt_call_ok = layout.findViewById(R.id.bt_call_ok);

        iv_call_close.setOnClickListener(this);
        bt_call_ok.setOnClickListener(this);

        // Re-evaluates the confirm button on every edit, so clearing the field disables it.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                //设置button效果
                boolean phoneIsNull = !TextUtils.isEmpty(text.toString().trim());
                // True here means the trimmed phone text is not empty, which enables the button.
                setButtonStype(phoneIsNull);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 通讯录返回数据 电话号码格式化
     */
    private String formatPhoneNum(String s) {
        // Drops a +86 prefix and then every non-digit character, e.g. "+86 100-2000-3000" becomes
        // "10020003000"; an 86 without the plus sign is kept.
        String regEx = "(\\+86)|[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        return m.replaceAll("");
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * 设置button的文字颜色、是否可用
     */
    private void setButtonStype(boolean isNumComplete) {
        // The enabled state and text color change together: yellow when there is a phone number,
        // white otherwise.
        bt_call_ok.setEnabled(isNumComplete);
        bt_call_ok.setTextColor(Color.parseColor(isNumComplete ? "#FFD200" : "#FFFFFF"));
    }


    /**
     * Hides the keyboard and reports the last confirmed values, discarding anything typed since
     * then.
     */
    public void close() {
        hideKeyboard(iv_call_close);
        if (mMyCallPannelListenr != null) {
            mMyCallPannelListenr.onCallInfoCallback(productType, position, passengerPhone, passengerName);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View) 点击事件处理
     */
    @Override
    public void onClick(View v) {
        hideKeyboard(v);
        switch (v.getId()) {
            case R.id.bt_call_ok:
                // Values are read from the fields, not from the temporaries set by
                // setCallContactsInfo, so edits made after a contact pick take effect.
                passengerPhoneTemporary = et_phone.getText().toString().trim();
                passengerNameTemporary = et_name.getText().toString().trim();

                // The checks run in order: an empty phone, then a length other than 11. Either one
                // shows a toast and leaves the confirmed values unchanged.
                if (!bt_call_ok.isEnabled() || TextUtils.isEmpty(passengerPhoneTemporary)) {
                    new ToastUtils().showToastNormal(getContext(), "手机号不能为空");
                } else {

                    //手机号码位数校验
                    if (passengerPhoneTemporary.length() != 11) {
                        new ToastUtils().showToastNormal(getContext(), "请输入11位的手机号");
                        return;
                    }

                    // Without a listener the confirmed values are not updated either.
                    if (mMyCallPannelListenr != null) {
                        passengerPhone = passengerPhoneTemporary;
                        passengerName = passengerNameTemporary;
                        mMyCallPannelListenr.onCallInfoCallback(productType, position, passengerPhone, passengerName);
                    }
                }

                break;
            // The close icon reports the previous confirmed values, discarding edits.
            case R.id.iv_call_close:
                if (mMyCallPannelListenr != null) {
                    mMyCallPannelListenr.onCallInfoCallback(productType, position, passengerPhone, passengerName);
                }
                break;
        }

    }

    /**
     * 当前控件被销毁时
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 通讯录回调
     *
     * @param name  联系人姓名
     * @param phone 联系人电话
     */
    public void setCallContactsInfo(String name, String phone) {
        // Contact data only fills the fields and temporaries; nothing is reported until confirm. A
        // formatted number may still fail the 11-digit check.
        this.passengerNameTemporary = name;
        passengerPhoneTemporary = formatPhoneNum(phone);
        et_phone.setText(!TextUtils.isEmpty(passengerPhoneTemporary) ? passengerPhoneTemporary : "");
        et_name.setText(!TextUtils.isEmpty(passengerNameTemporary) ? passengerNameTemporary : "");
        //设置button效果
        boolean phoneIsNull = !TextUtils.isEmpty(passengerPhoneTemporary);
        setButtonStype(phoneIsNull);
    }

    public void setData(String productType, int position, String passengerPhone, String passengerName) {
        // Requires an Activity context, and calls after the activity is destroyed are ignored.
        // These values become the confirmed ones returned by close and by the close icon.
        if (mContext != null && !((Activity) mContext).isDestroyed()) {
            this.productType = productType;
            this.position = position;
            this.passengerPhone = passengerPhone;
            this.passengerName = passengerName;
            et_phone.setText(!TextUtils.isEmpty(passengerPhone) ? passengerPhone : "");
            et_name.setText(!TextUtils.isEmpty(passengerName) ? passengerName : "");
            //设置button效果
            boolean phoneIsNull = !TextUtils.isEmpty(passengerPhone);
            setButtonStype(phoneIsNull);
        }
    }

    //设置接口监听,用来将text文本的内容返回到得主调用类
    public void setMyCallPannelListenr(CallPanelListener listenr) {
        this.mMyCallPannelListenr = listenr;
    }

    //内部回调接口，用来返回乘车人信息
    public interface CallPanelListener {
        /**
         * callBackType receives productType, clickType receives position, and text receives the
         * phone number.
         */
        void onCallInfoCallback(String callBackType, int clickType, String text, String passengerName);
    }
}
