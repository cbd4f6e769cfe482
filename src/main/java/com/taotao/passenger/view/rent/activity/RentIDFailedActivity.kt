package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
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
        tv_id_failed_reason.text = intent.getStringExtra("reminder") ?: ""
        btn_id_retry.setOnClickListener {
            RentPersonIDActivity.newInstance(this)
            finish()
        }
    }

    override fun getLayoutID(): Int = R.layout.rent_activity_id_failed

    override fun needCommonToobar(): Boolean = true
}
