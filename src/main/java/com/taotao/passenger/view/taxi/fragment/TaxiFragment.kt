package com.taotao.passenger.view.taxi.fragment

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomSubscribeWaitForOrderPanel
import com.taotao.passenger.uiwidget.dialog.MessageDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.view.MainActivity
import com.taotao.passenger.view.taxi.adapter.AdsAdapter

/**
 *@description: 网约车model
 */
class TaxiFragment  {
    /**
     * 远程数据观察者，各状态均不做处理
     */
    private object RemoteDataObserver : Observer<RemoteData?> {
        override fun onChanged(remoteData: RemoteData?) {
            when (remoteData!!.code) {
                ResultState.ERROR -> {
                }
                ResultState.SUCCESS -> {
                }
            }
        }
    }

    /**
     * 订单信息观察者
     */
    private inner class OrderDataObserver : Observer<RemoteData> {
        override fun onChanged(remoteData: RemoteData) {
            // Hidden before the result is checked, so the dialog closes on both error and success.
            hideProgressDialog()
            when (remoteData.code) {
                ResultState.ERROR -> {
                    // Clears the unpaid-click flag so the next successful result is parsed
                    // normally.
                    isClickUnpayMsg = false
                    restoreMap(false)
                    ToastUtils.showNormal(activity, remoteData.errorMessage)
                }
                ResultState.SUCCESS -> {
                    if (remoteData.data != null) {
                        // 订单不为空，处理不同的订单状态
                        (activity as MainActivity).setQRIvShowState(false)
                        mOrderRunBean = remoteData.data as OrderRunBean
                        // After the unpaid message is clicked, bottom style 7 is shown whatever
                        // the order state is, and the first-load flag is left untouched.
                        if (isClickUnpayMsg) {
                            setBottomStyle(7)
                        } else {
                            if (isFirstLoadOrder) {
                                // 首次加载：符合条件的订单延迟切换到第二个标签页
                                isFirstLoadOrder = false
                                if (TextUtils.equals(
                                        mOrderRunBean!!.order.productType,
                                        "2"
                                    ) && setOf("0", "1", "2", "3").contains(
                                        mOrderRunBean!!.order.state
                                    )
                                ) {
                                    // Only on the first load, an order with productType "2" in
                                    // states "0" to "3" switches to tab 1 after 1000 ms instead of
                                    // being parsed; returning here also skips the reset of
                                    // isClickUnpayMsg at the end.
                                    mHandler.postDelayed({
                                        (activity as MainActivity).tabFrameng(1)
                                    }, 1000)
                                    return
                                }
                                parseOrderState(mOrderRunBean!!)
                            } else {
                                parseOrderState(mOrderRunBean!!)
                            }
                        }
                    } else {
                        // 订单为空，处理显示的Ui
                        if ((activity as MainActivity).currentState == 21) {
                            (activity as MainActivity).setQRIvShowState(false)
                            (activity as MainActivity).setTabLayoutShow(false)
                        } else {
                            (activity as MainActivity).setQRIvShowState(true)
                            (activity as MainActivity).setTabLayoutShowState(true)
                        }
                        isChooseCoupon = false
                        isChooseWalletWay = false
                        isChooseActviitys = false
                        // A pending go-to-pay request wins over currentState. It shows style 19
                        // and is consumed.
                        if (!isNeedGoToPayNow) {
                            // States 8, 7 and 19 show style 19. States 1, 2, 11 and 12 drop the
                            // order and reset the payment flags. Any other state restores the map.
                            when (currentState) {
                                8,
                                7,
                                19 -> {
                                    isNeedGoToPayNow = false
                                    setBottomStyle(19)
                                }
                                1,
                                2,
                                11,
                                12
                                -> {
                                    // 重置订单及支付状态
                                    mOrderRunBean = null
                                    isPaySuccess = false
                                    tvUnPayMessage?.visibility = View.GONE
                                    bottomNormalUtilPanel?.setIsCanChooseReturnCar(true)
                                }
                                else -> {
                                    restoreMap(false)
                                }
                            }
                        } else {
                            isNeedGoToPayNow = false
                            setBottomStyle(19)
                        }
                        // Runs after every empty-order branch, once the UI has been chosen.
                        clearData()
                    }
                    // Reached on every success except the delayed tab-switch return.
                    isClickUnpayMsg = false
                }
            }
        }
    }

    public inner class SubOrderCancelListener : BottomSubscribeWaitForOrderPanel.OnSubOrderCancelListener {
        /**
         * 需要请求订单
         */
        override fun onNeedRequestOrder() {
            // Asks for the running order again, passing the current balance, coupon and rate
            // choices.
            mTaxiViewModel?.getOrderRunning(
                useBalance,
                ccid,
                rateId,
                rateType
            )
        }

        /**
         * 订单取消回调
         */
        override fun onSubOrderCancelCallback(view: View?, bean: OrderRunBean?) {
            MessageDialog()
                .setType(MessageDialog.ButtonType.DOUBLE)
                .setTitle("确认取消订单？")
                .setMessage("正在努力为您寻找车主，请再等一会")
                .setDoubleLeftText("继续等待")
                .setDoubleRightText("确认取消")
                .setOnDialogListener(object : MessageDialog.MessageListener {
                    override fun onSingleSubmit(dialog: Dialog?) {

                    }

                    override fun onDoubleLeft(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    // The order is cancelled only from the right button. The id is passed even
                    // when bean or order is null.
                    override fun onDoubleRight(dialog: Dialog?) {
                        dialog?.dismiss()
                        mTaxiViewModel?.cancleOrder(bean?.order?.id)
                    }
                }).show(childFragmentManager, "ThemeBottomDialog")

        }

    }


    object AdsAdapterFactory : () -> AdsAdapter {
        /**
         * Each call builds a new adapter.
         */
        override fun invoke(): AdsAdapter {
            return AdsAdapter(2131493065, null)
        }
    }
}
