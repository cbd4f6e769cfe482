/*
 * Tops up the account with a prepaid card. The user types a serial number and a password, and the
 * submit button is enabled only while both are non-blank after trimming. The text watchers keep
 * serialNo and pwg up to date. Tapping submit shows a progress dialog and hands both values to
 * AppInfoViewModel.paymentRecharge. The result comes back through paymentRechargeLiveData, which
 * is observed in initViewModel: its handler hides the dialog, then either shows a success toast
 * and closes the screen, or shows the error message.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.uiwidget.dialog.ToastHelper
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.viewmodel.AppInfoViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import kotlinx.android.synthetic.main.activity_prepay_card.*
import org.jetbrains.anko.startActivity

/**
 * 充值卡充值
 */
class PrepayCardActivity : BaseActivity(), View.OnClickListener {
    private var mViewModel: AppInfoViewModel? = null
    private var serialNo = ""
    private var pwg = ""

    /**
     * Enables submit only when both trimmed fields are non-empty; for example, a serial entered
     * with only spaces in the password keeps it disabled.
     */
    private fun setButtonStype() {
        tvCommit.isEnabled = !TextUtils.isEmpty(serialNo) && !TextUtils.isEmpty(pwg)
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "充值卡充值"
        tvCommit.setOnClickListener(this)
        setButtonStype()
        // The trimmed text is stored on every keystroke, so serialNo always matches the field when
        // submit is tapped.
        etSerialNo.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                serialNo = s.toString().trim()
                setButtonStype()
            }
        })
        etPwg.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                pwg = s.toString().trim()
                setButtonStype()
            }
        })
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, AppInfoViewModel::class.java)
        // The observer follows this activity's lifecycle. The progress dialog is hidden for every
        // result code, including codes that take neither branch below.
        mViewModel?.paymentRechargeLiveData?.observe(this, Observer<RemoteData> { data: RemoteData ->
            hideProgressDialog()
            when(data.code){
                ResultState.SUCCESS ->{
                    ToastHelper.showNormal(this,"充值成功")
                    // Closes the screen two seconds after the success toast is shown.
                    Handler().postDelayed({ finish() },2000)
                }
                ResultState.ERROR->{
                    ToastUtils.showNormal(this,data.errorMessage)
                }
                else ->{
                }
            }
        })
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.tvCommit ->{
                showProgressDialog()
                // Sends the trimmed values stored by the text watchers, not a fresh read of the
                // fields.
                mViewModel?.paymentRecharge(serialNo,pwg)
            }
            else ->{

            }
        }
    }
    override fun getLayoutID(): Int {
        return R.layout.activity_prepay_card
    }

    override fun needCommonToobar(): Boolean {
        return true
    }
    companion object {
        /**
         * Starts the screen without extras, because all input is entered on the screen itself.
         */
        fun newInstance(context: Activity){
            context.startActivity<PrepayCardActivity>()
        }
    }
}
