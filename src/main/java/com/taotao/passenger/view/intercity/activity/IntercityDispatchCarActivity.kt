/*
 * Shows an intercity order's waiting screen while a car is dispatched, polling the running order
 * every 10 seconds while the screen is resumed. onResume starts a Timer whose task posts
 * getOrderRunning onto the main thread through mHandler. The orderRunLiveData observer then passes
 * the reply to setView, which updates the titles or closes the screen. isFirstLoad limits the
 * price and address fill to the first good reply. The screen closes on a null order, two seconds
 * after an error, on a state above 3, or on event type 23.
 */
package com.taotao.passenger.view.intercity.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.OrderBean
import com.taotao.passenger.bean.OrderBillBean
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.DateUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.viewmodel.intercity.IntercityMainViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import kotlinx.android.synthetic.main.intercity_activity_dispatch_car.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import java.util.Timer
import java.util.TimerTask

class IntercityDispatchCarActivity : BaseActivity(),View.OnClickListener {

  private var mViewModel: IntercityMainViewModel? = null

  private var mOrderBean: OrderBean? = null

  private var mOrderBillBean: OrderBillBean? = null

  /**
   * Copied from the order on each poll, and chooses the branch in setView.
   */
  private var orderState = 0

  private var timer: Timer? = null

  private var timerTask: MyTimerTask? = null

  /**
   * Cleared after the first full setView, so later polls refresh only the time and titles.
   */
  private var isFirstLoad = true

  /**
   * Holds the order's time window; setView fills it again on every poll.
   */
  private var routTimePeriod = ""
  private var applyTime = ""
  private var selectStartTime=""
  private var selectEndTime=""
  private var mOrderRunBean: OrderRunBean? = null


  override fun needCommonToobar(): Boolean {
    return true
  }

  override fun initData(savedInstanceState: Bundle?) {
    EventBusHelper.register(this)
    title = ""
    tv_toolbar_right_text.text = "取消订单"
    setRightTextDrawable(R.mipmap.base_icon_arrow_right)
    setRightTextColor("#2E2E2E")
    setRightTextPadding(16f, 6f, 16f, 6f)
    toolBar.toolbarClLayout.setBackgroundColor(Color.parseColor("#FFD92A"))
    tv_toolbar_right_text.setOnClickListener(this)
    view_bg.visibility = View.VISIBLE
    val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
    val lir = LinearInterpolator()
    rotateAnimation.interpolator = lir
    ivLoading.startAnimation(rotateAnimation)
    tvAvatar2.text = "?"
    // The dialog is hidden by the orderRunLiveData observer when the first reply arrives, whether
    // it succeeded or failed.
    showProgressDialog()
  }

  override fun initViewModel() {
    mViewModel = ViewModelUtil.of(this, IntercityMainViewModel::class.java)
    mViewModel?.orderRunLiveData?.observe(this, Observer<RemoteData> { baseRespond ->
      hideProgressDialog()
      when (baseRespond.code) {
        ResultState.SUCCESS -> {
          if (baseRespond.data != null) {
            // A reply with data is assumed to be an OrderRunBean; any other type would make this
            // cast throw.
            mOrderRunBean = baseRespond.data as OrderRunBean
            setView()
          }else{
            mOrderRunBean=null
            finish()
          }
        }
        ResultState.ERROR -> {
          ToastUtils.showNormal(this@IntercityDispatchCarActivity, baseRespond.errorMessage)
          //请求失败2秒后关闭页面
          mHandler.postDelayed({ finish() }, 2000)
        }
      }
    })
  }

  override fun getLayoutID(): Int {
    return R.layout.intercity_activity_dispatch_car

  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.tv_toolbar_right_text ->
        mOrderBean?.let { IntercityCancelOrderActivity.newInstance(this, it.id, it.state.toInt()) }
    }
  }

  /**
   * Timer threads must not touch views, so run only posts the request onto the main thread through
   * mHandler.
   */
  inner class MyTimerTask : TimerTask() {
    override fun run() {
      mHandler.post { mViewModel?.getOrderRunning("", "", "", "") }
    }
  }


  private fun startTimerTask() {
    // The null check stops a second resume from starting a second timer.
    if (timer == null) {
      timer = Timer()
      timerTask = MyTimerTask()
      // The first poll runs after 200 ms, then every 10 s while the screen is resumed.
      timer?.schedule(timerTask, 200, 10 * 1000)
    }
  }

  /**
   * 停止Timer和TimerTask
   */
  private fun stopTimerTask() {
    // Clears every queued runnable, both pending poll posts and the delayed error finish.
    mHandler.removeCallbacksAndMessages(null)
    if (timerTask != null) {
      timerTask!!.cancel()
      timerTask = null
    }

    if (timer != null) {
      timer!!.cancel()
      timer = null
    }
  }

  /**
   * Needs a non-null mOrderRunBean; the only caller is the success branch after its null check.
   */
  private fun setView() {
    mOrderBean = mOrderRunBean!!.order
    mOrderBillBean = mOrderRunBean!!.orderBill
    if (mOrderBean != null&&mOrderBillBean!=null) {
      orderState = mOrderBean!!.state.toInt()
      if (isFirstLoad) {
        val priceStr = "一口价 ${mOrderBillBean!!.amount}元"
        val newPriceStr = SpannableString(priceStr)
        // For "一口价 25元", indexOf("价") + 1 = 3 and indexOf("元") = 6, so the span covers " 25". The
        // next two spans cover the same range, enlarging it 1.5 times and making it bold.
        newPriceStr.setSpan(ForegroundColorSpan(Color.parseColor("#2E2E2E")), priceStr.indexOf("价") + 1, newPriceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        newPriceStr.setSpan(RelativeSizeSpan(1.5f), priceStr.indexOf("价") + 1, newPriceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        newPriceStr.setSpan(StyleSpan(android.graphics.Typeface.BOLD), priceStr.indexOf("价") + 1, newPriceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvPrice.text = newPriceStr
        tvStartAdress.text = mOrderBean!!.onAddress
        tvDownAdress.text = mOrderBean!!.downAddress
        isFirstLoad = false
      }
      routTimePeriod = mOrderBean!!.routTimePeriod
      applyTime = mOrderBean!!.applyTime
      // Needs applyTime of at least 10 chars and routTimePeriod of at least 17. For example,
      // "08:00:00-10:00:00" gives a start of "08:00:00" and an end of "10:00:00", each placed
      // after the date.
      selectStartTime = applyTime.substring(0, 10) + " " + routTimePeriod.substring(0, 8)
      selectEndTime = applyTime.substring(0, 10) + " " + routTimePeriod.substring(9, 17)
      // substring(11, 16) takes HH:mm from "yyyy-MM-dd HH:mm:ss", so the example gives
      // "08:00至10:00".
      tvTime.text = DateUtils.getCalendarTx(DateUtils.getCalendarFromStr(selectStartTime))+" "+selectStartTime.substring(11, 16)+ "至" + selectEndTime.substring(11, 16) + " 出发"
      // States below 3 mean the car is still being dispatched, and state 3 means it is waiting for
      // the driver. Any higher state leaves this screen.
      when {
        orderState < 3 -> {
          if (tvTitle0.visibility != View.GONE) {
            tvTitle0.visibility = View.GONE
          }
          tvTitle1.text = "正在派车"
          if (tvTitle2.visibility != View.VISIBLE) {
            tvTitle2.visibility = View.VISIBLE
          }
          tvTitle3.text = "正在为您寻找拼友"
        }
        orderState == 3 -> {
          if (tvTitle0.visibility != View.VISIBLE) {
            tvTitle0.visibility = View.VISIBLE
          }
          tvTitle1.text = "等待车主来接你"
          if (tvTitle2.visibility != View.GONE) {
            tvTitle2.visibility = View.GONE
          }
          tvTitle3.text = "继续为您寻找拼友"
        }
        else -> {
          // Sends event type 24 before closing; other subscribers decide what it triggers.
          EventBusHelper.sendEvent(CommonEvent(24, null))
          finish()
        }
      }
      // Hidden by the layout until a valid order has been loaded, so cancelling always has an
      // order id.
      tv_toolbar_right_text.visibility = View.VISIBLE
      if (view_bg.visibility != View.GONE) {
        view_bg.visibility = View.GONE
      }
    } else {
      finish()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun commonEvent(event: Any) {
    if (event is CommonEvent) {
      if (event.type == 23) {
       finish()
      }
    }
  }

  /**
   * Polling is stopped while the screen is not in the foreground and restarted in onResume.
   */
  override fun onPause() {
    super.onPause()
    stopTimerTask()
  }

  override fun onResume() {
    super.onResume()
    startTimerTask()
  }
  override fun onDestroy() {
    ivLoading.clearAnimation()
    stopTimerTask()
    EventBusHelper.unregister(this)
    super.onDestroy()
  }

  /**
   * Built on the creating (main) thread, so every runnable it posts runs on the UI thread.
   */
  private val mHandler: Handler = Handler()

  companion object {
    // Starts the screen with no extras; the order comes only from the polling.
    fun newInstance(context: Activity) {
      AnkoInternals.internalStartActivity(context, IntercityDispatchCarActivity::class.java, arrayOf())
    }
  }
}
