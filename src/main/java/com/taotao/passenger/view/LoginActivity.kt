/*
 * A login screen that makes two server calls through UserViewModel: the code button asks for an
 * SMS code, and the login button sends the phone number and the code. Each result arrives through
 * a LiveData observed in initViewModel. A failure shows the server's error message as a toast. A
 * successful login stores the user, opens the gift screen when the screen was launched from the
 * gift, returns RESULT_OK and finishes.
 */
package com.taotao.passenger.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.User
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.util.UserCache
import com.taotao.passenger.viewmodel.UserViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import kotlinx.android.synthetic.main.activity_login.*

/**
 * Login by SMS code: the server sends a code to the phone; the phone and the code log in, and the
 * user is kept in UserCache.
 */
class LoginActivity : BaseActivity() {
    private lateinit var mViewModel: UserViewModel

    override fun getLayoutID(): Int = R.layout.activity_login

    override fun needCommonToobar(): Boolean = true

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, UserViewModel::class.java)
        // Observing with the activity as owner ties the subscription to its lifecycle, so results
        // are not delivered after it is destroyed.
        mViewModel.smsLiveData.observe(this) {
            if (it.code == ResultState.SUCCESS) {
                ToastUtils.show(this, "验证码已发送")
            } else {
                ToastUtils.show(this, it.errorMessage)
            }
        }
        mViewModel.loginLiveData.observe(this) {
            if (it.code == ResultState.SUCCESS) {
                // The cast assumes a successful login carries a User; any other data type throws
                // ClassCastException here.
                UserCache.saveUser(it.data as User)
                // from the new-user gift: the server hands a new user the gift at the first login
                if (intent.getBooleanExtra("fromNoviceSpree", false)) NoviceSpreeSuccessActivity.newInstance(this)
                // RESULT_OK reaches the caller only if the caller started this screen for a
                // result; newInstance uses plain startActivity.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastUtils.show(this, it.errorMessage)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("登录")
        tv_get_code.setOnClickListener {
            // Only the length is checked, so any 11 characters pass.
            if (et_phone.text.length != 11) {
                ToastUtils.show(this, "请输入正确的手机号")
            } else {
                mViewModel.GetSMS(et_phone.text.toString())
            }
        }
        btn_login.setOnClickListener {
            if (et_phone.text.length != 11 || et_code.text.isEmpty()) {
                ToastUtils.show(this, "请输入手机号和验证码")
            } else {
                mViewModel.Login(et_phone.text.toString(), et_code.text.toString())
            }
        }
    }

    companion object {
        /**
         * fromNoviceSpree travels as an intent extra and is read back in the login observer, with
         * false as the default.
         */
        fun newInstance(context: Activity, fromHome: Boolean, fromNoviceSpree: Boolean) {
            context.startActivity(Intent(context, LoginActivity::class.java).putExtra("fromNoviceSpree", fromNoviceSpree))
        }
    }
}
