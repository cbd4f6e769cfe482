/*
 * Shows why identity verification failed and offers a retry that reopens the identity upload
 * screen. The reason first comes from the reminder extra. It may then be replaced by the server's
 * review opinion once getJBCustomerAuthInfo answers.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RealNameBean
import com.taotao.passenger.http.HTTP_CODE
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentChooseCarViewModel
import kotlinx.android.synthetic.main.rent_activity_id_failed.*
import org.jetbrains.anko.startActivity

/**
 * 认证未通过：显示原因，可重新上传身份证
 */
class RentIDFailedActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context, reminder: String?) =
            context.startActivity<RentIDFailedActivity>("reminder" to reminder)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("认证失败")
        // An all-digit extra such as "9" is hidden rather than shown as a reason, and the text
        // stays empty until the server reply fills it.
        tv_id_failed_reason.text = intent.getStringExtra("reminder")?.takeUnless { it.all(Char::isDigit) } ?: ""
        // Retry opens the upload screen and closes this one, so going back does not return here.
        btn_id_retry.setOnClickListener {
            RentPersonIDActivity.newInstance(this)
            finish()
        }
    }

    /** The callers pass the auth state ("9"): the reason is the review's opinion, asked of the server. */
    override fun initViewModel() {
        val model = ViewModelUtil.of(this, RentChooseCarViewModel::class.java)
        model.getJBCustomerAuthInfoLiveData().observe(this, Observer {
            val reason = (it.data as? RealNameBean)?.authOpinion
            // The text is only replaced on success with a non-empty opinion. Otherwise the text
            // taken from the extra stays.
            if (it.code == HTTP_CODE.SUCCESS && !reason.isNullOrEmpty()) tv_id_failed_reason.text = reason
        })
        model.getJBCustomerAuthInfo()
    }

    override fun getLayoutID(): Int = R.layout.rent_activity_id_failed

    override fun needCommonToobar(): Boolean = true
}
