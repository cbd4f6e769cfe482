/*
 * Shows the signed-in passenger's profile (sex, birthday, masked phone), an entitlement card with
 * its number and equity items, and a push-notification switch. initData renders the cached user
 * and wires the click handlers. onResume requests card info when the cached user is valid. The
 * card observer renders the card and then requests user info. The user-info observer saves the
 * result to the cache and re-renders it. Edits and log-off show a progress dialog before calling
 * LoginViewModel, and the matching observers hide it.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.baoyz.actionsheet.ActionSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.EntitlementCardBean
import com.taotao.passenger.bean.EquityJsonBean
import com.taotao.passenger.bean.EquityJsonItemBean
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.User
import com.taotao.passenger.uiwidget.dialog.MessageDialog
import com.taotao.passenger.util.AppUtils2
import com.taotao.passenger.util.CacheDataUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.FirstInstallCache
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.util.UserCacheUtils
import com.taotao.passenger.view.taxi.adapter.CardNoAdapter
import com.taotao.passenger.view.taxi.adapter.EntitlementCardAdapter
import com.taotao.passenger.viewmodel.LoginViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.umeng.message.IUmengCallback
import com.umeng.message.PushAgent
import kotlinx.android.synthetic.main.activity_my_information.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class MyInformationActivity : BaseActivity(), View.OnClickListener, ActionSheet.ActionSheetListener {
    /**
     * Labels for the sex action sheet; onOtherButtonClick sends index + 1, so "男" goes out as "1"
     * and "女" as "2", the same codes getStringBySex maps to male and female.
     */
    private val list = arrayOf("男", "女")
    var actionSheet: ActionSheet? = null
    /**
     * Whether the equity detail panel is expanded; viewUnfold flips it only when mBeanList has
     * items.
     */
    private var isUnfold = false
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
    /**
     * Shared by the date picker: it starts at today's date, not the stored birthday, and keeps the
     * last picked date so the dialog reopens there.
     */
    private var calendar = Calendar.getInstance(Locale.CHINA)
    /**
     * Stays null until initViewModel runs, so every call on it is null-safe.
     */
    private var mViewModel: LoginViewModel? = null
    private val mEntitlementCardAdapter by lazy {
        EntitlementCardAdapter(R.layout.item_entitlement_card_detail, null)
    }
    private val mCardNoAdapter by lazy {
        CardNoAdapter(R.layout.item_card_no, null)
    }
    /**
     * Last card received from equityCardInfo; a later response with null data leaves it and its
     * views unchanged.
     */
    private var mCardBean: EntitlementCardBean? = null
    /**
     * Equity items rebuilt on each card render; its emptiness also gates the expand toggle.
     */
    private val mBeanList = ArrayList<EquityJsonItemBean>()

    /**
     * Codes other than "0", "1" and "2", the empty string included, fall through to the
     * please_select text.
     */
    private fun getStringBySex(sex: String): String {
        return when (sex) {
            "0" -> {
                resources.getString(R.string.knowness)
            }
            "1" -> {
                resources.getString(R.string.male)
            }
            "2" -> {
                resources.getString(R.string.female)
            }
            else -> {
                resources.getString(R.string.please_select)
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_my_information
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    /**
     * 展示会员卡
     */
    private fun showCarUI() {
        // Splits cardNo into groups of four from the left. For example, "1234567890" has length
        // 10, so 10 / 4 = 2 and the remainder 2 adds one group, giving 3 groups "1234", "5678",
        // "90".
        mCardBean?.let { cardBean ->
            tvEntitlementCard.text = cardBean.typeName
            val stringList = ArrayList<String>()
            var cardNumber = cardBean.cardNo.length / 4
            if (cardBean.cardNo.length % 4 > 0) {
                cardNumber += 1
            }
            // Reached only when cardNo is empty; the list then holds that single empty string.
            if (cardNumber <= 0) {
                stringList.add(cardBean.cardNo)
            } else {
                for (i in 1..cardNumber) {
                    val end = i * 4
                    val start = (i - 1) * 4
                    if (end > cardBean.cardNo.length) {
                        stringList.add(cardBean.cardNo.substring(start))
                    } else {
                        stringList.add(cardBean.cardNo.substring(start, end))
                    }
                }
                // Reversed because the layout manager below uses reverseLayout = true, which puts
                // item 0 at the right edge. The groups then still read 1234 5678 90 from left to
                // right, anchored to the right.
                stringList.reverse()
            }
            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
            rvCarNo.layoutManager = linearLayoutManager
            mCardNoAdapter.openLoadAnimation(546)
            rvCarNo.adapter = mCardNoAdapter
            mCardNoAdapter.setNewData(stringList)

            tvShortExplain.text = cardBean.shortExplain
            val requestOptions: RequestOptions = RequestOptions().placeholder(R.mipmap.bg_entitlement_card)
                .fallback(R.mipmap.bg_entitlement_card)
                .error(R.mipmap.bg_entitlement_card)
            Glide.with(this)
                .load(cardBean.backgroundImageURL)
                .apply(requestOptions)
                .into(ivEntitlementCard)

            // The card area starts GONE in initData and is shown here once a card exists.
            if (clEntitlementCardContent.visibility != View.VISIBLE) {
                clEntitlementCardContent.visibility = View.VISIBLE
            }

            // Each present section is tagged with a fixed type, 0 special car, 1 carpool, 2
            // intercity, and added in that order. Null sections are skipped. Clearing first keeps
            // repeated renders from onResume from stacking duplicates.
            val equityJson = Gson().fromJson(cardBean.equityJson, EquityJsonBean::class.java)
            mBeanList.clear()
            if (equityJson.specialCar != null) {
                equityJson.specialCar.type = 0
                mBeanList.add(equityJson.specialCar)
            }
            if (equityJson.carpool != null) {
                equityJson.carpool.type = 1
                mBeanList.add(equityJson.carpool)
            }
            if (equityJson.intercityTravel != null) {
                equityJson.intercityTravel.type = 2
                mBeanList.add(equityJson.intercityTravel)
            }
            mEntitlementCardAdapter.replaceData(mBeanList)
        }
    }

    /**
     * 展示信息
     */
    private fun showUI(user: User) {
        if (user.customerInfo != null) {
            tvSex.text = getStringBySex(user.customerInfo.sex)
            tvBirthday.text = user.customerInfo.birthDay
            // Masks the middle four of eleven digits, e.g. "13812345678" becomes "138****5678"; a
            // string that doesn't match stays unchanged, and a null mobile leaves the text null.
            tvPhone.text = user.customerInfo.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "\$1****\$2")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        setTitle(resources.getString(R.string.my_information))
        // 调整图片比例
        val layoutParams = ivEntitlementCard.layoutParams
        // Card image width is the screen width minus 48dp, and its height is half that minus 7dp.
        // On a 1080px screen at density 3 that gives 1080 − 144 = 936 wide and 468 − 21 = 447
        // high.
        layoutParams.width = DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 48f)
        layoutParams.height = (layoutParams.width / 2 - DensityUtils.dip2px(this, 7f))
        ivEntitlementCard.layoutParams = layoutParams

        // The cached user is shown at once; the network refresh in the user-info observer
        // overwrites it later.
        val user = UserCacheUtils.getUser()
        showUI(user)

        rl_sex.setOnClickListener(this)
        btn_logOff.setOnClickListener(this)
        btn_logout.setOnClickListener(this)
        rl_phone.setOnClickListener(this)
        rlBirthday.setOnClickListener(this)
        tvNotice.setOnClickListener(this)

        clEntitlementCardContent.visibility = View.GONE
        viewUnfold.setOnClickListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        rvEntitlementCard.layoutManager = linearLayoutManager
        mEntitlementCardAdapter.openLoadAnimation(546)
        rvEntitlementCard.adapter = mEntitlementCardAdapter

        // isUnfold starts false, so the detail panel opens collapsed.
        clEntitlementCardDetail.visibility = if (isUnfold) View.VISIBLE else View.GONE
        // Because this listener is attached here, setting scNotice.isChecked in onResume to a
        // different value also fires it and calls enable or disable on PushAgent.
        scNotice.setOnCheckedChangeListener(PushSwitchListener(this))
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, LoginViewModel::class.java)
        // By the time this result arrives, the sex or birthday text has already been changed in
        // the views; on error only a toast is shown and the text is left as picked.
        mViewModel?.updateUserInfoLiveData?.observe(this, Observer { stateBean: RemoteData ->
            hideProgressDialog()
            when (stateBean.code) {
                ResultState.SUCCESS -> ToastUtils.show(this@MyInformationActivity, "修改成功")
                ResultState.ERROR -> ToastUtils.show(this@MyInformationActivity, stateBean.errorMessage)
                else -> {
                }
            }
        })
        // Replaces only customerInfo on the cached user, saves it, then re-renders from that saved
        // user.
        mViewModel?.userInfoLiveDataLiveData?.observe(this, Observer { stateBean: RemoteData ->
            hideProgressDialog()
            when (stateBean.code) {
                ResultState.SUCCESS -> {
                    val data = stateBean.data as User.CustomerInfo
                    val user = UserCacheUtils.getUser()
                    user.customerInfo = data
                    UserCacheUtils.saveUser(user)
                    showUI(user)
                }
                ResultState.ERROR -> ToastUtils.show(this@MyInformationActivity, stateBean.errorMessage)
                else -> {
                }
            }
        })
        // On success the user and several first-run and tip flags are reset before the whole app
        // exits.
        mViewModel?.customerLogOffLiveData?.observe(this, Observer { stateBean: RemoteData ->
            hideProgressDialog()
            when (stateBean.code) {
                ResultState.SUCCESS -> {
                    UserCacheUtils.clearUser()
                    CacheDataUtils.getInstance().setBooleanParam("isShowUserAgreement", false)
                    CacheDataUtils.getInstance().setParam("isFirstRequestLocationPermissionTime", "")
                    CacheDataUtils.getInstance().setBooleanParam("isshowtraveltips", false)
                    CacheDataUtils.getInstance().setParam("isshowtraveltipsOrderId", "")
                    FirstInstallCache.save(false)
                    TTApp.appExit()
                }
                ResultState.ERROR -> ToastUtils.show(this@MyInformationActivity, stateBean.errorMessage)
                else -> {
                }
            }
        })
        // This observer does not hide the progress dialog. On success or error it chains
        // getUserInfo, whose observer hides it, so the card always loads before the profile
        // refresh.
        mViewModel?.equityCardInfoLiveData?.observe(this, Observer { stateBean: RemoteData ->
            when (stateBean.code) {
                ResultState.SUCCESS -> {
                    if (stateBean.data != null) {
                        mCardBean = stateBean.data as EntitlementCardBean
                        showCarUI()
                    }
                    mViewModel?.getUserInfo()
                }
                ResultState.ERROR -> {
                    ToastUtils.show(this@MyInformationActivity, stateBean.errorMessage)
                    mViewModel?.getUserInfo()
                }
                else -> {
                }
            }
        })
    }

    /**
     * Dismisses any open sex action sheet before finishing, instead of running the default back
     * handling.
     */
    override fun onBackPressed() {
        if (actionSheet != null) {
            actionSheet!!.dismiss()
        }
        finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rlBirthday -> {
                // Calendar months are zero-based, and the picker uses the same base, so month
                // passes straight through both ways.
                DatePickerDialog(
                        this@MyInformationActivity,
                        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                            calendar.set(Calendar.YEAR, year)
                            calendar.set(Calendar.MONTH, month)
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                            // Updates the text before the server answers, then sends the same
                            // formatted yyyy-MM-dd value as birthDay.
                            tvBirthday.text = simpleDateFormat.format(calendar.time)
                            showProgressDialog()
                            mViewModel?.getUpdateUserInfo("birthDay", simpleDateFormat.format(calendar.time))
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
            R.id.rl_sex -> {
                actionSheet = ActionSheet.createBuilder(this, supportFragmentManager)
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(*list)
                        .setCancelableOnTouchOutside(true).setListener(this).show()
            }
            R.id.rl_phone -> {
                ChangePhoneActivity.newInstance(this)
            }
            // Clears only the local user and closes this screen; no server request is made.
            R.id.btn_logout -> {
                UserCacheUtils.clearUser()
                finish()
            }
            R.id.tvNotice -> {
                AppUtils2.openPush(this)
            }
            R.id.viewUnfold -> {
                // With no equity items the tap does nothing, so an empty panel can't be expanded.
                if (mBeanList.isNotEmpty()) {
                    isUnfold = !isUnfold
                    ivUnfold.setImageResource(if (isUnfold) R.mipmap.toup else R.mipmap.ic_enterprise)
                    clEntitlementCardDetail.visibility = if (isUnfold) View.VISIBLE else View.GONE
                }
            }
            R.id.btn_logOff -> {
                // Two-button confirmation: the left button only closes the dialog, and the right
                // one starts the account log-off request.
                MessageDialog()
                        .setType(MessageDialog.ButtonType.DOUBLE)
                        .setTitle("注销账号")
                        .setMessage("注销后，服务器将删除您的所有相关数据信息，一旦注销，信息将无法找回！")
                        .setDoubleLeftText("取消")
                        .setDoubleRightText("注销")
                        .setOnDialogListener(object : MessageDialog.MessageListener {
                            override fun onDoubleLeft(dialog: Dialog) {
                                dialog.dismiss()
                            }

                            override fun onDoubleRight(dialog: Dialog) {
                                dialog.dismiss()
                                showProgressDialog()
                                mViewModel?.getCustomerLogOff()
                            }

                            override fun onSingleSubmit(dialog: Dialog) {}
                        })
                        .show(supportFragmentManager, "logOffDialog")
            }
        }
    }

    override fun onDismiss(actionSheet: ActionSheet?, isCancel: Boolean) {
        actionSheet?.dismiss()
    }

    /**
     * index is the position in list, so the shown label and the sent code ("1" or "2") come from
     * the same index.
     */
    override fun onOtherButtonClick(actionSheet: ActionSheet?, index: Int) {
        tvSex.text = list[index]
        showProgressDialog()
        mViewModel?.getUpdateUserInfo("sex", (index + 1).toString())
    }

    override fun onResume() {
        super.onResume()
        //是否开启了推送
        tvNotice.text = if (AppUtils2.isNotificationEnabled(this)) "已开启" else "未开启"
        // pushState 0 means push is on and 1 means off; the push callbacks write it only on
        // success, so the switch is reset to the last confirmed state on each resume.
        val openPush = CacheDataUtils.getInstance().getIntParamValue("pushState") == 0
        scNotice.isChecked = openPush
        // Runs on every resume, so returning from the phone-change or notification settings
        // screens reloads the card and the profile.
        if(UserCacheUtils.isValid()){
            showProgressDialog()
            mViewModel?.equityCardInfo()
        }
    }

    /**
     * 开关触发
     */
    private class PushSwitchListener(private val activity: MyInformationActivity) : CompoundButton.OnCheckedChangeListener {
        /**
         * The switch shows the new state at once; PushAgent answers asynchronously through the
         * callbacks below.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            val agent = PushAgent.getInstance(activity)
            if (isChecked) {
                agent.enable(PushEnableCallback(this))
            } else {
                agent.disable(PushDisableCallback(this))
            }
        }

        /**
         * 开启回调
         */
        private class PushEnableCallback(private val listener: PushSwitchListener) : IUmengCallback {
            /**
             * Saves 0 so the next onResume keeps the switch on.
             */
            override fun onSuccess() {
                CacheDataUtils.getInstance().setIntParam("pushState", 0)
            }

            /**
             * On failure pushState is not written, so the next onResume moves the switch back to
             * the last confirmed state.
             */
            override fun onFailure(s: String, s1: String) {
                ToastUtils.show(listener.activity, "开启失败")
            }

        }

        /**
         * 关闭回调
         */
        private class PushDisableCallback(private val listener: PushSwitchListener) : IUmengCallback {
            /**
             * Saves 1 so the next onResume keeps the switch off.
             */
            override fun onSuccess() {
                CacheDataUtils.getInstance().setIntParam("pushState", 1)
            }

            /**
             * The listener reference is kept only to reach the activity for this toast.
             */
            override fun onFailure(s: String, s1: String) {
                ToastUtils.show(listener.activity, "关闭失败")
            }

        }

    }

}
