/*
 * Lets the user enter an emergency contact's name and phone number and submit them. Two
 * TextWatchers keep each field's container background and the submit button's enabled state in
 * step with the input. The button is enabled only when the trimmed phone text is exactly 11
 * characters and the trimmed name is non-empty. Submitting hides the keyboard and calls
 * insertOrUpdateEmergency on the view model created in initViewModel. Its emergencyLiveData
 * observer then either posts a CommonEvent with the entered values and closes the screen, or shows
 * the error message.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.EmergencyPersonBean
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.viewmodel.InsertEmergencyViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import org.jetbrains.anko.startActivity

/**
@Description: 紧急人设置
 */
class InsertEmergencyActivity : BaseActivity() {

    /**
     * Stays null until initViewModel assigns it; the submit click uses a safe call, so a click
     * before that sends nothing and shows no toast.
     */
    private var insertEmergencyViewModel: InsertEmergencyViewModel? = null

    override fun getLayoutID(): Int {
        return 2131492913
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    /**
     * 收起键盘
     */
    private fun hideIputKeyboard(context: Context) {
        // The cast requires an Activity; both callers pass this activity.
        val activity = context as Activity
        val runnable = Runnable {
            val imm = context!!.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager // 隐藏软键盘
            // Hiding needs the focused view's window token, so with nothing focused the keyboard
            // state is left as it is.
            if (activity.getCurrentFocus() != null) {
                imm!!.hideSoftInputFromWindow(activity.getCurrentFocus()!!.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
                // Also sets the window's soft input mode to always hidden, so the keyboard stays
                // down when the window regains focus.
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
        }
        // runOnUiThread runs the hide at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(runnable)
    }

    override fun initData(savedInstanceState: Bundle?) {
        toolBar.toolbarTitle.setText("设置紧急联系人")
        toolBar.toolbarLeftImg.setOnClickListener(View.OnClickListener {
            hideIputKeyboard(this@InsertEmergencyActivity) // 收起键盘
            finish() })
        findViewById<Button>(R.id.tv_commit).setOnClickListener {
            hideIputKeyboard(this@InsertEmergencyActivity) // 收起键盘

            val name =  findViewById<EditText>(R.id.et_name)?.text?.toString()
            // The click handler only checks that both fields are non-empty; the 11-character rule
            // is applied only through the button's enabled state. Any failed check falls through
            // to the toast below.
            if(!TextUtils.isEmpty(name)){
                val phone =  findViewById<EditText>(R.id.et_phone)?.text?.toString()
                if(!TextUtils.isEmpty(phone)){
                    insertEmergencyViewModel?.insertOrUpdateEmergency(findViewById<EditText>(R.id.et_name)?.text?.toString(), findViewById<EditText>(R.id.et_phone)?.text?.toString())
                    // Returning here skips the toast, which is reached only when the name or phone
                    // is empty.
                    return@setOnClickListener
                }
            }
            ToastUtils.show(this@InsertEmergencyActivity, "请补全所需信息")
        }

        findViewById<EditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Uses the untrimmed length, so a name of only spaces changes the background but
                // leaves the button disabled, because the enable check trims.
                if (s!!.length!! > 0) {
                    findViewById<ConstraintLayout>(R.id.cl_name).setBackgroundResource(2131230931)
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_name).setBackgroundResource(2131230930)

                }
                // Both watchers recompute the same condition from both fields, so editing either
                // one re-evaluates the button. For example, phone "13800000000" (11 chars) with
                // name "A" enables it, and a 10-digit phone disables it.
                findViewById<Button>(R.id.tv_commit).setEnabled(findViewById<EditText>(R.id.et_phone).text.toString().trim().length == 11 && findViewById<EditText>(R.id.et_name).text.toString().trim().length > 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (s != null) {
                    // Also untrimmed, so 11 characters that include surrounding spaces change the
                    // background without enabling the button.
                    if (s!!.length == 11) {
                        findViewById<ConstraintLayout>(R.id.cl_phone).setBackgroundResource(2131230931)
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_phone).setBackgroundResource(2131230930)
                    }
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_phone).setBackgroundResource(2131230930)
                }
                findViewById<Button>(R.id.tv_commit).setEnabled(findViewById<EditText>(R.id.et_phone).text.toString().trim().length == 11 && findViewById<EditText>(R.id.et_name).text.toString().trim().length > 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * viewModel view检测
     */
    override fun initViewModel() {
        super.initViewModel()
        insertEmergencyViewModel = ViewModelUtil.of(this, InsertEmergencyViewModel::class.java)
        // Tied to this activity's lifecycle; result codes other than SUCCESS and ERROR are
        // ignored.
        insertEmergencyViewModel?.emergencyLiveData?.observe(this, Observer { data ->
            when (data.code) {
                ResultState.SUCCESS -> {
                    val newdata= EmergencyPersonBean()
                    // Values are read from the fields when the result arrives, not when submitted,
                    // so edits made while the request is pending are what go into the event.
                    newdata.emergencyPerson = findViewById<EditText>(R.id.et_name)?.text?.toString()
                    newdata.emergencyPhone = findViewById<EditText>(R.id.et_phone)?.text?.toString()
                    // The event is posted before finish, so listeners receive the new name and
                    // phone.
                    EventBusHelper.sendEvent(CommonEvent(6, newdata))
                    finish()
                }
                ResultState.ERROR -> {
                    ToastUtils.show(this@InsertEmergencyActivity, data.errorMessage)
                }
            }
        })
    }


    companion object {
        fun newInstance(context: Activity) {
            // Starts the screen with no extras.
            context.startActivity<InsertEmergencyActivity>( )
        }
    }
}
