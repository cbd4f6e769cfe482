/*
 * Shows a confirmation screen for cancelling an intercity order, identified by the orderId and
 * orderState intent extras. Tapping cancel shows a progress dialog and asks IntercityMainViewModel
 * to cancel the order. The result arrives through cancelOrderLiveData, which initViewModel
 * observes. On success the screen routes onward by orderState, posts an event and finishes; on
 * error it shows a toast. The underlined service phone opens a confirmation dialog that can dial
 * the number.
 */
package com.taotao.passenger.view.intercity.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.uiwidget.dialog.MessageDialog
import com.taotao.passenger.uiwidget.dialog.MessageDialog.ButtonType
import com.taotao.passenger.uiwidget.dialog.MessageDialog.MessageListener
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.view.taxi.activity.CancelEvaluateActivity
import com.taotao.passenger.view.taxi.activity.JourneyDetailActivity
import com.taotao.passenger.viewmodel.intercity.IntercityMainViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import org.jetbrains.anko.internals.AnkoInternals

class IntercityCancelOrderActivity : BaseActivity(), View.OnClickListener {
    private var mViewModel: IntercityMainViewModel? = null

    /**
     * Read lazily from the launching intent. It is null if the extra is missing, and it is passed
     * straight to the cancel call and to the next screen.
     */
    private val orderId by lazy { intent.getStringExtra("orderId") }
    /**
     * Defaults to 0 when the extra is absent, which sends a successful cancel down the
     * journey-detail branch.
     */
    private val orderState by lazy { intent.getIntExtra("orderState", 0) }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvServicePhone).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tvServicePhone).paint.isAntiAlias = true
        // Falls back to a fixed placeholder text when CommonUtils.SERVICE_PHONE is null or empty.
        findViewById<TextView>(R.id.tvServicePhone).text =
            if (!TextUtils.isEmpty(CommonUtils.SERVICE_PHONE)) CommonUtils.SERVICE_PHONE else "获取失败"
        findViewById<TextView>(R.id.tvServicePhone).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNoCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, IntercityMainViewModel::class.java)
        mViewModel?.cancelOrderLiveData?.observe(this, Observer<RemoteData> {
            // Closes the progress dialog opened by the tvCancel click before any result code is
            // handled. Codes other than SUCCESS and ERROR do nothing further.
            hideProgressDialog()
            when (it.code) {
                ResultState.SUCCESS -> {
                    // Orders below state 3 open JourneyDetailActivity with the literal "1". For
                    // example, orderState 2 goes there, while 3 or higher goes to
                    // CancelEvaluateActivity with the same orderId.
                    if (orderState < 3) {
                        JourneyDetailActivity.newInstance(this@IntercityCancelOrderActivity,orderId,"1")
                    } else {
                        val intent = Intent(
                            this@IntercityCancelOrderActivity,
                            CancelEvaluateActivity::class.java
                        )
                        intent.putExtra("orderId", orderId)
                        startActivity(intent)
                    }
                    // Posts CommonEvent 23 through EventBusHelper before finishing, so event-bus
                    // listeners elsewhere can react to the cancellation.
                    EventBusHelper.sendEvent(CommonEvent(23, null))
                    finish()
                }
                ResultState.ERROR -> {
                    ToastUtils.showNormal(this, it!!.errorMessage)
                }
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvServicePhone -> {
                MessageDialog()
                    .setType(ButtonType.DOUBLE)
                    .setTitle("是否拨打客服电话?")
                    .setDoubleLeftText("取消")
                    .setDoubleRightText("继续")
                    .setOnDialogListener(object :
                        MessageListener {
                        override fun onSingleSubmit(dialog: Dialog) {

                        }

                        override fun onDoubleLeft(dialog: Dialog) {
                            dialog.dismiss()
                        }

                        override fun onDoubleRight(dialog: Dialog) {
                            // Without CALL_PHONE permission this branch only requests it with code
                            // 1 and then closes the dialog. No call is placed from here.
                            if (ContextCompat.checkSelfPermission(
                                    this@IntercityCancelOrderActivity,
                                    Manifest.permission.CALL_PHONE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                ActivityCompat.requestPermissions(
                                    this@IntercityCancelOrderActivity,
                                    arrayOf(Manifest.permission.CALL_PHONE), 1
                                )
                            } else {
                                val intent = Intent()
                                // ACTION_CALL dials at once instead of opening the dialer, which
                                // is why the permission check above comes first.
                                intent.action = Intent.ACTION_CALL
                                intent.data = Uri.parse("tel:" + CommonUtils.SERVICE_PHONE)
                                startActivity(intent)

                            }
                            dialog.dismiss()
                        }
                    })
                    .show(supportFragmentManager, "ThemeBottomDialog")

            }
            R.id.tvNoCancel -> {
                finish()
            }
            R.id.tvCancel -> {
                // The progress dialog stays up until cancelOrderLiveData emits and the observer
                // hides it.
                showProgressDialog()
                mViewModel?.cancleOrder(orderId)
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_intercity_cancel_order
    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    companion object {
        /**
         * Starts this screen with both extras that the lazy fields read. The keys must match
         * "orderId" and "orderState".
         */
        fun newInstance(context: Activity, orderId: String, orderState: Int) {
            AnkoInternals.internalStartActivity(
                context,
                IntercityCancelOrderActivity::class.java,
                arrayOf("orderId" to orderId, "orderState" to orderState)
            )
        }
    }
}
