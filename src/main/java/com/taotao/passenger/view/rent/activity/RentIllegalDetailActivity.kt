/*
 * Loads one violation record by the id passed in the launching intent, shows its details, and sets
 * up two action buttons according to the record's state. initData registers with the event bus,
 * wires the click listeners and starts the request through the view model. The LiveData observer
 * in initViewModel stores the result in mDetailBean, then calls initUI to fill the text views and
 * checkSubmitState to choose the button layout. checkSubmitState stores its choice in status,
 * which onClick reads to decide what the main button does. Events posted on the bus can rewrite
 * the record's state and redraw the screen, or pass a payment result to the dialog that is open.
 */
package com.taotao.passenger.view.rent.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.eventbus.MyTravelEvent
import com.taotao.passenger.datasource.rent.RentIllegalDetailBean
import com.taotao.passenger.uiwidget.IllegalPayByJiaBeiDialog
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentIllegaDetailViewModel
import kotlinx.android.synthetic.main.activity_illegal_detail_rent.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class RentIllegalDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Records which button layout checkSubmitState last chose. NONE is the starting value, and
     * onClick ignores taps on tv_apply_for_others while status is NONE.
     */
    enum class Status {
        NONE, SINGLE_CHIOCE, DOUBLE_CHIOCE
    }

    /**
     * Holds the last record loaded. onEventBusCome can change its beharviorState locally before
     * the screen is drawn again.
     */
    private var mDetailBean: RentIllegalDetailBean? = null
    private var mViewModel: RentIllegaDetailViewModel? = null
    /**
     * Kept so that the payment result strings that arrive later in onEventBusCome can reach the
     * dialog. It stays null until the double-choice button is tapped.
     */
    private var payByJiaBeiDialog: IllegalPayByJiaBeiDialog? = null

    /**
     * Read once, on first use, from the same extra key that newInstance puts in the intent.
     */
    private val illegalID by lazy {
        intent.getStringExtra("illegalID")
    }

    private var status = Status.NONE

    override fun initData(bundle: Bundle?) {
        title = "违章详情"
        EventBusHelper.register(this)
        tv_apply_for_others.setOnClickListener(this)
        tv_apply_for_self.setOnClickListener(this)
        this.initNumber()
    }

    // Masks the number, showing only its last six characters
    private fun checkHideFormat(number: String): String? {
        // Examples: "LFV12345678" (11 characters) becomes "******345678", "ABC" becomes
        // "******ABC", and an empty string becomes "******".
        if(TextUtils.isEmpty(number)) return "******"
        return if(number.length > 6) {
            "******" + number.substring(number.length - 6, number.length)
        } else {
            "******"+number
        }
    }

    /**
     * States "0" and "4" follow the same rule. Both buttons appear only when the score is empty or
     * "0" and isEnable is "1"; in every other case only tv_apply_for_others shows. States "1" to
     * "3" show a disabled label and leave status as it was. Any other value changes nothing.
     */
    private fun checkSubmitState() {
        if(mDetailBean!!.beharviorState == "0") {
            if(TextUtils.isEmpty(mDetailBean!!.illegaScore) || mDetailBean!!.illegaScore == "0") {
                // The return keeps the single-choice lines below from overwriting the two-button
                // layout.
                if(mDetailBean!!.isEnable != null && mDetailBean!!.isEnable == "1"){
                    tv_apply_for_self.visibility = View.VISIBLE
                    tv_apply_for_others.visibility = View.VISIBLE
                    tv_apply_for_others.isEnabled = true
                    tv_apply_for_others.text = "申请让" + "示例公司" + "处理违章"
                    tv_apply_for_self.text = "自行处理"
                    status = Status.DOUBLE_CHIOCE
                    return
                }
            }
            // Reached when the score is not zero or isEnable is not "1". Example: state "0" with
            // score "3" gives a single enabled button.
            tv_apply_for_self.visibility = View.GONE
            tv_apply_for_others.visibility = View.VISIBLE
            tv_apply_for_others.isEnabled = true
            tv_apply_for_others.text = "自行处理"
            status = Status.SINGLE_CHIOCE
        } else if(mDetailBean!!.beharviorState == "1") {
            tv_apply_for_self.visibility = View.GONE
            tv_apply_for_others.visibility = View.VISIBLE
            tv_apply_for_others.isEnabled = false
            tv_apply_for_others.text = "等待确认处理结果"
        } else if(mDetailBean!!.beharviorState == "2") {
            tv_apply_for_self.visibility = View.GONE
            tv_apply_for_others.visibility = View.VISIBLE
            tv_apply_for_others.isEnabled = false
            tv_apply_for_others.text = "示例公司" + "代处理中"
        } else if(mDetailBean!!.beharviorState == "3") {
            tv_apply_for_self.visibility = View.GONE
            tv_apply_for_others.visibility = View.VISIBLE
            tv_apply_for_others.isEnabled = false
            tv_apply_for_others.text = "已处理"
        } else if(mDetailBean!!.beharviorState == "4") {
            // This is the same check as in the state "0" branch.
            if(TextUtils.isEmpty(mDetailBean!!.illegaScore) || mDetailBean!!.illegaScore == "0") {
                if(mDetailBean!!.isEnable != null && mDetailBean!!.isEnable == "1"){
                    tv_apply_for_self.visibility = View.VISIBLE
                    tv_apply_for_others.visibility = View.VISIBLE
                    tv_apply_for_others.isEnabled = true
                    tv_apply_for_others.text = "申请让" + "示例公司" + "处理违章"
                    tv_apply_for_self.text = "自行处理"
                    status = Status.DOUBLE_CHIOCE
                    return
                }
            }
            tv_apply_for_self.visibility = View.GONE
            tv_apply_for_others.visibility = View.VISIBLE
            tv_apply_for_others.isEnabled = true
            tv_apply_for_others.text = "自行处理"
            status = Status.SINGLE_CHIOCE
        }
    }

    private fun initNumber() {
        // The progress dialog opens here and closes in the observer when any result arrives.
        showProgressDialog()
        tv_apply_for_self.isEnabled = true
        mViewModel?.getJBIllegalDetail(illegalID)
    }

    @SuppressLint("SetTextI18n")
    private fun initUI() {
        tv_takeCar_place.text = mDetailBean!!.takeAddress.toString() + ""
        tv_returnCar_place.text = mDetailBean!!.returnAddress.toString() + ""
        tv_takeCar_time.text = mDetailBean!!.startTime.toString() + ""
        tv_returnCar_time.text = mDetailBean!!.endTime.toString() + ""
        tv_illegal_place.text = mDetailBean!!.place.toString() + ""
        tv_illegal_time.text = mDetailBean!!.illegaTime.toString() + ""
        // An empty score or fine is shown as zero. A score of "3" is shown as "扣3分".
        tv_illegal_score.text = if (TextUtils.isEmpty(mDetailBean!!.illegaScore)) "扣0分" else "扣" + mDetailBean!!.illegaScore.toString() + "分"
        tv_illegal_money.text = if (TextUtils.isEmpty(mDetailBean!!.illegaMoney)) "罚款0元" else "罚款" + mDetailBean!!.illegaMoney.toString() + "元"
        tv_illegal_reason.text = mDetailBean!!.illegeBeharvior.toString() + ""
        tv_illegal_license.text = mDetailBean!!.carNumber.toString() + ""
        tv_illegal_models.text = mDetailBean!!.carModel.toString() + ""
        // The frame and engine numbers are masked so that only their last six characters show.
        tv_illegal_chassis_number.text = this.checkHideFormat(mDetailBean!!.frameNo) + ""
        tv_illegal_engine_number.text = this.checkHideFormat(mDetailBean!!.engineNo) + ""
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_illegal_detail_rent
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, RentIllegaDetailViewModel::class.java) as RentIllegaDetailViewModel
        // The observer follows the activity lifecycle. Codes other than SUCCESS and ERROR only
        // close the progress dialog.
        mViewModel?.jbIllegalDetailLiveData?.observe(this, Observer<RemoteData> { data ->
            hideProgressDialog()
            when (data.code) {
                ResultState.SUCCESS -> {
                    mDetailBean = data.data as RentIllegalDetailBean
                    if(mDetailBean == null) return@Observer
                    // initUI must run before checkSubmitState, because both read the mDetailBean
                    // just assigned.
                    initUI()
                    this.checkSubmitState()
                }
                ResultState.ERROR -> ToastUtils.show(this, data.errorMessage)
            }
        })
    }

    override fun onClick(view: View?) {
        // The taps are handled only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            when (view?.id) {
                R.id.tv_apply_for_self -> {
                    RentIllegalCertificateActivity.newInstance(this, illegalID)
                }
                R.id.tv_apply_for_others -> {
                    // SINGLE_CHIOCE opens the same certificate screen as tv_apply_for_self.
                    // DOUBLE_CHIOCE opens the payment dialog instead.
                    if(status == Status.SINGLE_CHIOCE) {
                        RentIllegalCertificateActivity.newInstance(this, illegalID)
                    }else if(status == Status.DOUBLE_CHIOCE) {
                        // Each tap creates a new dialog and gives it the record as JSON under the
                        // key "IllegalDetailBean". The dialog is shown through the activity's
                        // fragmentManager with an empty tag.
                        payByJiaBeiDialog = IllegalPayByJiaBeiDialog()
                        val bundle = Bundle()
                        bundle.putString("IllegalDetailBean", Gson().toJson(mDetailBean))
                        payByJiaBeiDialog!!.arguments = bundle
                        payByJiaBeiDialog!!.show(this.fragmentManager,"")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initData, so the activity stops getting events
        // after it is destroyed.
        EventBusHelper.unregister(this)
    }

    /**
     * Events are delivered on the main thread, so the views can be updated here. For a type 2
     * MyTravelEvent, illegalType 3 sets the state to "2" and illegalType 4 sets it to "1". Any
     * other illegalType redraws the screen with the state unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(obj: Any) {
        if (obj is MyTravelEvent) {
            if (obj.type == 2) {
                if(obj.illegalType == 3) {
                    mDetailBean!!.beharviorState = "2"
                }else if(obj.illegalType == 4) {
                    mDetailBean!!.beharviorState = "1"
                }
                this.initUI()
                this.checkSubmitState()
            }
        }else if (obj is String) {
            // A payment result reaches the dialog only if one was created by an earlier
            // DOUBLE_CHIOCE tap.
            if(obj == "WEIXIN_CHANGE_FAIL"){
                payByJiaBeiDialog?.payFailed("支付失败")
            }
            if(obj == "WEIXIN_CHANGE_SUCCESS"){
                payByJiaBeiDialog?.paySuccess()
            }
        }
    }

    companion object {

        /**
         * Puts illegalID under the extra key that the lazy illegalID property reads.
         */
        fun newInstance(context: Context, illegalID: String) {
            context.startActivity<RentIllegalDetailActivity>(
                "illegalID" to illegalID
            )
        }
    }
}
