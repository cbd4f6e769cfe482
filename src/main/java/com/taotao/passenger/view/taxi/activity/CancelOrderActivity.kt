/*
 * Has the passenger confirm an order cancellation in two steps. Commit shows progress and asks the
 * view model whether cancelling costs a fee. CancelPayingObserver receives the answer and opens a
 * confirm dialog, and that dialog's listener calls cancelOrder. The cancelOrderLiveData observer
 * then opens CancelEvaluateActivity with the same order id on success, or shows a toast with the
 * error.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.taotao.passenger.AppConstants
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.util.Common
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.viewmodel.CancelOrderViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil

class CancelOrderActivity : BaseActivity() {

    /**
     * This is read from the launching intent in initData, and it is null if the extra is missing.
     * The observer and the dialog listeners read it through the activity.
     */
    var orderId: String? = null
    var cancelOrderModel: CancelOrderViewModel? = null

    override fun initData(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra("orderId")
        toolBar.toolbarTitle.text = ""

        findViewById<ConstraintLayout>(R.id.cl_cancel_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Opens the cancellation rules page, built from BASE_URL and passed through
                // Common.checkH5Url with an empty parameter map.
                toH5UrlJump("取消规则", Common.checkH5Url(HashMap(), AppConstants.BASE_URL + "/qxgz.html"))
            }
        })
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                showProgressDialog()
                cancelOrderModel?.isPayingForCancel()
            }
        })
    }

    override fun initViewModel() {
        super.initViewModel()
        cancelOrderModel = ViewModelUtil.of(this, CancelOrderViewModel::class.java)
        // The fee-check result goes to CancelPayingObserver, which holds this activity so it can
        // show dialogs and reach cancelOrderModel.
        cancelOrderModel?.cancelOrderPlayingLiveData?.observe(this, CancelPayingObserver(this))
        cancelOrderModel?.cancelOrderLiveData?.observe(this, Observer {
            when (it.code) {
                ResultState.SUCCESS -> {
                    val intent = Intent(this, CancelEvaluateActivity::class.java)
                    intent.putExtra("orderId", orderId)
                    startActivity(intent)
                    // Finishing here removes this screen from the back stack, so going back from
                    // the evaluation screen does not return to it.
                    finish()
                }
                ResultState.ERROR -> {
                    ToastUtils.show(this, it.errorMessage)
                }
            }
        })
    }

    override fun getLayoutID(): Int {
        return 2131492897
    }

    override fun needCommonToobar(): Boolean {
        return true
    }
}
