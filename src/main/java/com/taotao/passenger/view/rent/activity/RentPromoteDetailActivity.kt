/*
 * Shows a travel guide entry from two extras: the title text, and the id prefixed with the 攻略编号
 * label. Missing extras show as empty text, and nothing is loaded.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import kotlinx.android.synthetic.main.rent_activity_promote_detail.*
import org.jetbrains.anko.startActivity

/**
 * 旅游攻略详情：标题与攻略编号
 */
class RentPromoteDetailActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context, id: String?, title: String?) =
            context.startActivity<RentPromoteDetailActivity>("id" to id, "title" to title)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra("title") ?: ""
        // The bar title is fixed; the passed title only fills tv_promote_title.
        setTitle("旅游攻略")
        tv_promote_title.text = title
        tv_promote_id.text = "攻略编号：" + (intent.getStringExtra("id") ?: "")
    }

    override fun getLayoutID(): Int = R.layout.rent_activity_promote_detail

    override fun needCommonToobar(): Boolean = true
}
