/*
 * Changes the account's phone number by SMS code. A code goes to the number from the DATA extra
 * when the screen opens and again on each tap of send. Commit passes the number and the typed code
 * to modifymobile. On success, it stores the new number in the cached user and closes the screen.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.os.Bundle
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.util.UserCache
import kotlinx.android.synthetic.main.activity_get_sms.*
import org.jetbrains.anko.startActivity

/**
 * 短信验证码：发码到新手机号，凭验证码把账号换到这个号码（type 1）
 */
class GetSmsActivity : BaseActivity() {
    companion object {
        fun newInstance(context: Activity, phone: String, type: Int) {
            context.startActivity<GetSmsActivity>(DATA to phone, TYPE to type)
        }
    }

    /**
     * Read once; a missing extra gives an empty number, which both requests then use.
     */
    private val phone by lazy { intent.getStringExtra(DATA) ?: "" }

    override fun getLayoutID(): Int = R.layout.activity_get_sms

    override fun needCommonToobar(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.get_sms_code))
        tv_sms_phone.text = "验证码将发送至 $phone"
        btn_sms_send.setOnClickListener { sendCode() }
        btn_sms_commit.setOnClickListener {
            val code = et_sms_code.text.toString().trim()
            // A blank or whitespace-only code never reaches the server.
            if (code.isEmpty()) {
                ToastUtils.show(this, "请输入验证码")
                return@setOnClickListener
            }
            // Each of the two callbacks hides this dialog.
            showProgressDialog()
            PassengerApi.modifymobile(this, phone, code, object : EmptyRequestCallback() {
                override fun onRequestSuccess(reqId: Any?, errCode: String?, data: Any?): Boolean {
                    hideProgressDialog()
                    // Updates the cached user so that screens reading UserCache show the new
                    // number without another request.
                    val user = UserCache.getUser()
                    user.customerInfo.mobile = phone
                    UserCache.saveUser(user)
                    ToastUtils.show(this@GetSmsActivity, "手机号已更换")
                    finish()
                    return true
                }

                override fun onRequestError(reqId: Any?, errCode: String?, errMsg: String?): Boolean {
                    hideProgressDialog()
                    ToastUtils.show(this@GetSmsActivity, errMsg)
                    return true
                }
            })
        }
        // Sends the first code without the user having to tap.
        sendCode()
    }

    private fun sendCode() {
        // Only toasts the outcome; the server checks the code itself on commit.
        PassengerApi.GetSMS(this, phone, object : EmptyRequestCallback() {
            override fun onRequestSuccess(reqId: Any?, errCode: String?, data: Any?): Boolean {
                ToastUtils.show(this@GetSmsActivity, "验证码已发送")
                return true
            }

            override fun onRequestError(reqId: Any?, errCode: String?, errMsg: String?): Boolean {
                ToastUtils.show(this@GetSmsActivity, errMsg)
                return true
            }
        })
    }
}
