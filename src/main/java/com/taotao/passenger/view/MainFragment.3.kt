package com.taotao.passenger.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.CancelPayBean
import com.taotao.passenger.bean.CarBean
import com.taotao.passenger.bean.CarFeeData
import com.taotao.passenger.bean.EvaluteDataBean
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.bean.StringBean
import com.taotao.passenger.http.HTTP_CODE
import com.taotao.passenger.uiwidget.BottomChooseCarPanel
import com.taotao.passenger.uiwidget.BottomNormalPanel
import com.taotao.passenger.uiwidget.BottomOrderEvaluatePanel
import com.taotao.passenger.uiwidget.DialogUtilNoIv
import com.taotao.passenger.uiwidget.MarqueeTextView
import com.taotao.passenger.utils.ToastUtils
import com.taotao.passenger.utils.log.GCLogger
import com.taotao.passenger.utils.map.MapControlManager
import com.taotao.passenger.utils.pay.PayManager
import com.taotao.passenger.view.taxi.activity.CancelEvaluateActivity
import com.taotao.passenger.viewmodel.MainViewModel
import com.taotao.passenger.viewmodel.base.LViewModelProviders

/**
 * Main map screen: each observer below turns one MainViewModel response into a bottom-panel style
 * or map drawing, keyed by HTTP_CODE.SUCCESS or HTTP_CODE.ERROR.
 */
class MainFragment : BaseFragment(), View.OnClickListener, MapControlManager.OnMyMapCameraChangeListener, PayManager.OnPayListener, BaseActivity.PermissionCallback {

    private var bottomNormalPanel: BottomNormalPanel? = null
    private var bottomChooseCar: BottomChooseCarPanel? = null
    private var mStringBean: StringBean? = null
    private var advanceRechargeAmount: String? = null

    /**
     * 选车价格数据
     */
    private var carFeeData: CarFeeData? = null

    /**
     * 是否需要去付款(orderrunning没有返回结果时，用此标记进行处理）
     */
    private var isNeedGoToPayNow: Boolean = false
    /**
     * 当前的订单状态
     */
    private var currentState: Int? = null

    /**
     * 评分评价星级
     */
    private var starNums: Int = 0

    var mMainViewModel: MainViewModel? = null
    private var mOrderRunBean: OrderRunBean? = null
    var ccid: String? = null
    var useBalance: String? = null//用户选择的余额
    private var bottomOrderEvaluate: BottomOrderEvaluatePanel? = null
    private var tvUnPayMessage: MarqueeTextView? = null
    private var isChooseCoupon: Boolean = false

    override fun initViewModel() {
        mMainViewModel = LViewModelProviders.of(activity, MainViewModel::class.java)
        mMainViewModel?.nearCarLiveData?.observe(this, Observer { res ->
            when (res.code) {
                HTTP_CODE.SUCCESS -> {
                    if (res.data != null) {
                        // This cast and the MainActivity cast assume the fragment is hosted by
                        // MainActivity.
                        val list = res.data as List<CarBean>
                        (activity as MainActivity).mapControlManger?.drawNearCar(activity,list)
                    }
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, res.errorMessage)
                }
            }
        })

        mMainViewModel?.targetHailingFeeLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    if (it.data != null) {
                        val list = it.data as CarFeeData
                        // carFeeData is replaced only when the fee list is non-empty. An empty
                        // list keeps the previous data and shows a toast.
                        if (list?.list != null && list.list.size > 0) {
                            carFeeData = list
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)
                            (activity as MainActivity).mapControlManger?.drawBeginWithEndToMap(activity, LatLng(carFeeData!!.reqVo!!.onLat!!.toDouble(), carFeeData!!.reqVo!!.onLgt!!.toDouble()), LatLng(carFeeData!!.reqVo!!.downLat!!.toDouble(), carFeeData!!.reqVo!!.downLgt!!.toDouble()))
                        } else {
                            ToastUtils.show(activity, "暂无可用车辆")
                        }
                    }
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        mMainViewModel?.orderInitLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    hideProgressDialog()
                    mOrderRunBean = it.data as OrderRunBean
                    parseOrderState(mOrderRunBean!!)
                }
                HTTP_CODE.ERROR -> {
                    hideProgressDialog()
                    // An error whose message contains "30017" is parsed as a StringBean JSON body.
                    // Its data is the advance recharge amount, and a non-empty amount switches to
                    // bottom style 20.
                    if (!TextUtils.isEmpty(it.errorMessage) && it.errorMessage.orEmpty().contains("30017")) {
                        try {
                            mStringBean = Gson().fromJson<StringBean>(it.errorMessage, StringBean::class.java)
                            advanceRechargeAmount = mStringBean?.data
                            if (!TextUtils.isEmpty(advanceRechargeAmount)) {
                                setBottomStyle(20)
                            }else{
                                DialogUtilNoIv.showNormal(activity,"预充值出错，请返回重试")
                            }
                        } catch (e: Exception) {
                            DialogUtilNoIv.showNormal(activity,"预充值出错，请返回重试")
                        }
                    } else {
                        ToastUtils.show(activity, it.errorMessage)
                    }
                }
            }
        })

        mMainViewModel?.orderRunLiveData?.observe(this, Observer {
            // Logs the code, whether data is null and the current state, which together choose the
            // branch below.
            GCLogger.debug("orderRunLiveData:${it.code}:${it.data == null}:${currentState}")
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    if (it.data != null) {
                        mOrderRunBean = it.data as OrderRunBean
                        parseOrderState(mOrderRunBean!!)
                    } else {
                        // Null data means the server has no running order. What happens next
                        // depends on the last state parsed, unless a payment is pending.
                        isChooseCoupon = false
                        // isNeedGoToPayNow takes priority over currentState and is reset once it
                        // has been used.
                        if(!isNeedGoToPayNow){
                            when (currentState) {
                                // In states 6, 7 and 19 a missing order still leads to the pay
                                // panel, style 19.
                                6, 7, 19 -> {
                                    isNeedGoToPayNow = false
                                    setBottomStyle(19)
                                }
                                // In states 1, 2, 12 and 13 only the local order is dropped and
                                // return-car choice is re-enabled. The map is left as it is.
                                1, 2, 12,13 -> {//下了单后，如果请求到的数据等于null,清除当前订单
                                    mOrderRunBean = null
                                    tvUnPayMessage?.visibility = View.GONE
                                    bottomNormalPanel?.setIsCanChooseReturnCar(true)
                                }
                                else -> {
                                    restoreMap(false)
                                }
                            }
                        }else{
                            isNeedGoToPayNow = false
                            setBottomStyle(19)
                        }
                        // Runs on every null-data result, whichever branch was taken above.
                        clearData()
                    }
                }
                HTTP_CODE.ERROR -> {
                    // A failed order-running query resets the map first, then reports the message
                    // in a dialog.
                    restoreMap(false)
                    DialogUtilNoIv.showNormal(activity, it.errorMessage)
                }
            }
        })

        mMainViewModel?.cancelOrderLiveData?.observe(this, Observer {
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    // Only states 4 and 16 open CancelEvaluateActivity after a cancel. In every
                    // state the running order is then reloaded with the same balance and coupon
                    // choices.
                    when (currentState) {
                        4, 16 -> {
                            val intent = Intent(activity, CancelEvaluateActivity::class.java)
                            intent.putExtra("orderId", mOrderRunBean?.order?.id)
                            activity?.startActivity(intent)
                        }
                    }
                    mMainViewModel?.getOrderRunning(useBalance, ccid)
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        mMainViewModel?.shareLiveData?.observe(this, Observer {
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    ToastUtils.show(activity, "分享成功")
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        mMainViewModel?.evaluateDataLiveData?.observe(this, Observer {
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    // The panel is switched to style 9 before the evaluation options and the
                    // current starNums are loaded into it.
                    setBottomStyle(9)
                    val list = it.data as List<EvaluteDataBean>
                    bottomOrderEvaluate?.setEvaluteData(list, starNums, true)
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        mMainViewModel?.submitEvaluateLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    restoreMap(false)
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        mMainViewModel?.orderCancelSharingLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    // A successful share cancel is followed by a reload of the running order, so
                    // the view follows the server state.
                    mMainViewModel?.getOrderRunning(useBalance, ccid)
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        mMainViewModel?.cancelOrderPlayingLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    val bean = it.data as CancelPayBean
                    // A null paying flag counts as not paying, so the order is cancelled directly
                    // with no amount dialog.
                    if(bean.paying != null && bean.paying == true){
                        cancelOrderAmountDialog(mOrderRunBean,bean.amount)
                    }else{
                        mMainViewModel?.cancleOrder(mOrderRunBean?.order?.id)
                    }
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

    }

}
