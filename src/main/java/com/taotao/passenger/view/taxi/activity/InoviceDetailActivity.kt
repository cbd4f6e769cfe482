/*
 * Shows one invoice, first filling the header fields from the list item serialized into the
 * intent, then requesting the full detail by invoiceId. The response is kept in orderData and also
 * wires the statement button, so both click targets work only after a successful request. Before
 * then, or after a failed one, tapping the order row does nothing and the statement button has no
 * listener.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.InovicedDetailEntity
import com.taotao.passenger.bean.InovicedEnty
import com.taotao.passenger.http.sign.AcxResponseListener
import com.taotao.passenger.util.ToastUtils
import kotlinx.android.synthetic.main.activity_inovice_detail.*
import org.jetbrains.anko.internals.AnkoInternals

class InoviceDetailActivity : BaseActivity() {

    /**
     * Null until DetailResponseListener succeeds; the order-row click checks it.
     */
    private var orderData: InovicedDetailEntity? = null

    companion object {
        fun newInstance(context: Context, data: InovicedEnty.ListBean) {
            AnkoInternals.internalStartActivity(context, InoviceDetailActivity::class.java, arrayOf(BaseActivity.DATA to data))
        }
    }

    private val data by lazy {
        // The cast is to a non-null type, so a missing extra throws here on first access.
        intent.getSerializableExtra(DATA) as InovicedEnty.ListBean
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_inovice_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("发票详情")

        // Only "1" shows issued; any other value, including null, shows the failure text.
        if (data.invoiceState == "1") {
            tv_title.text = "已开票"
        } else {
            tv_title.text = "开票失败"
        }
        tv_time.text = data.createTime

        //抬头类型 0:企业单位  其他:个人
        if (data.detailType == "0") { //单位
            tv_head_type.text = "企业单位"
            tv_head.text = data.companyName
            tv_no.text = data.taxpayerCode
        } else { //个人
            // Personal invoices hide the taxpayer-number row and leave tv_head unset.
            rl_no.visibility = View.GONE
            tv_head_type.text = "个人"
        }

        tv_money.text = data.invoiceAmount
        tv_apply_time.text = data.invoiceTime
        tv_e_mail.text = data.email
        tv_content.text = "停车费" //发票内容固定

        getData()

        rl_order.setOnClickListener {
            if (orderData != null) {
                InoviceOrdersActivity.newInstance(this,orderData!!)
            }
        }

    }

    private fun getData() {
        PassengerApi.inoviceDetail(this, data.invoiceId, InoviceDetailActivity@ DetailResponseListener())
    }

    /**
     * Inner so it can store orderData and reach the activity's views.
     */
    inner class DetailResponseListener : AcxResponseListener() {
        override fun onRequestSuccess(tag: Any?, code: String?, result: Any?): Boolean {
            val body = result as InovicedDetailEntity
            orderData = body  //将订单信息保存起来
            // The string is formatted with "1" and the order count, e.g. three orders give the
            // arguments "1" and "3".
            tv_text.text = getString(R.string.inovice_date_order, "1", body.orderArray.size.toString())
            tv_amount_statement.setOnClickListener(StatementClickListener(body)) // 查看金额对账单
            return super.onRequestSuccess(tag, code, result)
        }

        /**
         * Captures the response body at the time it arrived, not the later value of orderData.
         */
        inner class StatementClickListener(val data: InovicedDetailEntity) : View.OnClickListener {
            override fun onClick(v: View?) {
                //查询对账单
                if (data.orderIds != null) {
                    AmountStatementActivity.newInstance(this@InoviceDetailActivity, data.orderIds)
                } else {
                    ToastUtils.showShort(this@InoviceDetailActivity, "后台服务器orderids为空")
                }

            }
        }
    }

}
