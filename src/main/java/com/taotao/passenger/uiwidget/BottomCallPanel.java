/*
 * Bottom panel for entering a passenger's phone and name, with an address-book shortcut. It keeps
 * the confirmed passengerPhone and passengerName, set by setData or by a valid confirm, apart from
 * temporary values read from the fields or from a picked contact. Closing, by button or close(),
 * reports the confirmed values with productType and position through onCallInfoCallback, so
 * unconfirmed edits are dropped. Confirming with an 11-character phone first copies the temporary
 * values into the confirmed ones and then reports them. A TextWatcher, setData and
 * setCallContactsInfo keep the confirm button enabled only while there is phone text.
 */
package com.taotao.passenger.uiwidget;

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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.taotao.passenger.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BottomCallPanel extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private ConstraintLayout cl_content;
    private ImageView iv_call_close;
    private TextInputLayout til_phone;
    private TextInputEditText et_phone;
    private TextView tv_address_book;
    private TextInputLayout til_name;
    private TextInputEditText et_name;
    private Button bt_call_ok;
    // 记录用户上一次选择的电话号码
    private String passengerPhone = "";
    /**
     * Last confirmed name; together with passengerPhone, this is what closing reports back.
     */
    private String passengerName = "";
    /**
     * Product number from setData, passed back unchanged as productNum.
     */
    private int    position       = 0;
    /**
     * Stays "0" until setData supplies a product type.
     */
    private String productType    = "0";
    private MyCallPannelListenr mMyCallPannelListenr;
    /**
     * Holds values from the fields or a picked contact until a confirm promotes them.
     */
    private String passengerPhoneTemporary;
    private String passengerNameTemporary;

    public BottomCallPanel(Context context) {
        super(context);
        mContext = context;
        // Passing this as root attaches the layout, so the returned view is this panel.
        View view = View.inflate(context, R.layout.ui_bottom_call_panel, this);
        cl_content = view.findViewById(R.id.cl_content);
        iv_call_close = view.findViewById(R.id.iv_call_close);
        til_phone = view.findViewById(R.id.til_phone);
        et_phone = view.findViewById(R.id.et_phone);
        tv_address_book = view.findViewById(R.id.tv_address_book);
        til_name = view.findViewById(R.id.til_name);
        et_name = view.findViewById(R.id.et_name);
        bt_call_ok = view.findViewById(R.id.bt_call_ok);

        iv_call_close.setOnClickListener(this);
        tv_address_book.setOnClickListener(this);
        bt_call_ok.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The state follows the trimmed text, so a phone field holding only spaces
                // disables the button.
                setButtonStype(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setData(String productType, int productNum, String phone, String name) {
        this.productType = productType;
        this.position = productNum;
        this.passengerPhone = phone;
        this.passengerName = name;

        // A null or empty argument is shown as empty text.
        et_phone.setText(!TextUtils.isEmpty(phone) ? phone : "");
        et_name.setText(!TextUtils.isEmpty(name) ? name : "");
        setButtonStype(!TextUtils.isEmpty(phone));
    }

    private void setButtonStype(boolean isEffect) {
        bt_call_ok.setEnabled(isEffect);
        // Enabled shows yellow text, disabled shows white.
        bt_call_ok.setTextColor(Color.parseColor(isEffect ? "#FFD200" : "#FFFFFF"));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, using the window token of the clicked view.
        hideKeyboard(v);
        switch (v.getId()) {
            case R.id.iv_call_close:
                if (mMyCallPannelListenr != null) {
                    // Reports the confirmed values, so anything typed but not confirmed is
                    // discarded.
                    mMyCallPannelListenr.onCallInfoCallback(productType, position, passengerPhone, passengerName);
                }
                break;
            case R.id.tv_address_book:
                if (mMyCallPannelListenr != null) {
                    // The panel only asks the host to open contacts; the picked contact comes back
                    // through setCallContactsInfo.
                    mMyCallPannelListenr.onContactsCallback();
                }
                break;
            case R.id.bt_call_ok:
                // The fields are read and trimmed at confirm time, replacing any temporary values
                // a picked contact stored earlier.
                passengerPhoneTemporary = et_phone.getText().toString().trim();
                passengerNameTemporary = et_name.getText().toString().trim();
                // A disabled button and a blank phone both lead to the same empty-phone toast.
                if (bt_call_ok.isEnabled() && !TextUtils.isEmpty(passengerPhoneTemporary)) {

                    // Only the length is checked, not the digits; a 10-character entry shows the
                    // 11-digit toast and returns without notifying.
                    if (passengerPhoneTemporary.length() != 11) {
                        new DialogUtilNoIv().showToastNormal(getContext(), "请输入11位的手机号");
                        return;
                    }

                    // The confirmed values are updated only when a listener is set; without one,
                    // the input is not kept.
                    if (mMyCallPannelListenr != null) {
                        passengerPhone = passengerPhoneTemporary;
                        passengerName = passengerNameTemporary;
                        mMyCallPannelListenr.onCallInfoCallback(productType, position, passengerPhone, passengerName);
                    }
                } else {
                    new DialogUtilNoIv().showToastNormal(getContext(), "手机号不能为空");
                }
                break;
        }
    }

    private void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the soft keyboard for the window that the given view belongs to; flag 0 adds
            // no extra conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

    }

    /**
     * Programmatic equivalent of the close button: it hides the keyboard through iv_call_close's
     * window and reports the confirmed values.
     */
    public void close() {

        hideKeyboard(iv_call_close);
        if (mMyCallPannelListenr != null) {
            mMyCallPannelListenr.onCallInfoCallback(productType, position, passengerPhone, passengerName);
        }
    }

    public void setCallContactsInfo(String passengerName, String passengerNum) {

        this.passengerNameTemporary = passengerName;
        // The cleaned number is stored only as temporary input; the confirmed values change only
        // on confirm.
        this.passengerPhoneTemporary = formatPhoneNum(passengerNum);

        et_phone.setText(!TextUtils.isEmpty(passengerPhoneTemporary) ? passengerPhoneTemporary : "");
        et_name.setText(!TextUtils.isEmpty(passengerNameTemporary) ? passengerNameTemporary : "");
        setButtonStype(!TextUtils.isEmpty(passengerPhoneTemporary));
    }

    // 去掉 +86 前缀和所有非数字字符
    private String formatPhoneNum(String number) {
        // Each match of "+86" or of a single non-digit is removed; for example "+86 138-0013-8000"
        // becomes "13800138000". A bare "86" prefix with no "+" is kept.
        String regExp = "(\\+86)|[^0-9]";
        final Pattern pattern = Pattern.compile(regExp);
        // A null number throws NullPointerException when the matcher is created.
        final Matcher matcher = pattern.matcher(number);
        return matcher.replaceAll("");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public void setMyCallPannelListenr(MyCallPannelListenr myCallPannelListenr) {
        this.mMyCallPannelListenr = myCallPannelListenr;
    }

    /**
     * Implemented by the host: onCallInfoCallback receives the stored position as productNum, and
     * onContactsCallback should open the contact picker.
     */
    public interface MyCallPannelListenr {

        void onCallInfoCallback(String productType, int productNum, String passengerNum, String passengerName);

        void onContactsCallback();

    }

}
