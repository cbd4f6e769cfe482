/*
 * Runs a face liveness check in the rental flow and routes the user to the next screen from the
 * result. The submit button, or a retry from the dialog, opens the liveness SDK's interactive
 * screen. A face image comes back in one of two ways: as a bitmap read in onActivityResult, or as
 * a path carried by a FaceIdentityEvent. Both routes end in submitInfo, which shows a progress
 * dialog and runs RentSubmitUploader on a background thread. The uploader reports back through the
 * listener methods this activity overrides; these hide the dialog and then show a toast, open the
 * retry dialog with count, or move on to a result screen.
 */
package com.taotao.passenger.view.rent.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.bean.eventbus.FaceIdentityEvent
import com.taotao.passenger.bean.rent.DriverInfoEntity
import com.taotao.passenger.bean.rent.FaceVertifyBean
import com.taotao.passenger.uiwidget.dialog.FaceCheckRetryDialogFragment
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.PassengerConstants
import com.taotao.passenger.util.RentSubmitUploader
import com.taotao.passenger.util.LogUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.rent.DriverLicensePresenter
import library.cdpdata.com.cdplibrary.CdpLivenessSdk
import library.cdpdata.com.cdplibrary.callback.ResultCallback
import library.cdpdata.com.cdplibrary.util.AppConstants
import library.cdpdata.com.cdplibrary.util.BitmapUtils
import library.cdpdata.com.cdplibrary.util.ImageUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class RentFaceBodyTipActivity : BaseActivity(), View.OnClickListener, RentSubmitUploader.FaceCheckListener,
    RentSubmitUploader.FaceSubmitListener, FaceCheckRetryDialogFragment.FaceCheckDialogListener,
    RentSubmitUploader.SubmitCallback {

    /**
     * These are read lazily from the launching intent under the same keys that newInstance writes;
     * any of them may be null.
     */
    private val name by lazy { intent.getStringExtra("name") }
    private val driverlicencenum by lazy { intent.getStringExtra("driverlicencenum") }
    private val dirState by lazy { intent.getStringExtra("dirState") }
    private var mViewModel: DriverLicensePresenter? = null
    /**
     * Counts calls to onFaceSubmitSuccessListener, including those with a null bean, and is passed
     * to the retry dialog as "count".
     */
    private var count = 0

    companion object {
        fun newInstance(
            context: Context,
            name: String?,
            driverlicencenum: String?,
            dirState: String?
        ) {
            // Anko's startActivity puts each pair into the intent as an extra, so these keys must
            // match the lazy reads above.
            context.startActivity<RentFaceBodyTipActivity>(
                "name" to name,
                "driverlicencenum" to driverlicencenum,
                "dirState" to dirState
            )
        }
    }

    /**
     * Writes the SDK bitmap to a file and submits that file's path, so this route ends in the same
     * submitInfo call as the event route.
     */
    private fun renderPhoto(photoData: Bitmap) {
        val outFile = BitmapUtils.getOcrFile(photoData)
        val bestImagePath = outFile.path
        submitInfo(bestImagePath)
    }

    override fun OnSubmitSuccess() {
        //申请成功
    }

    /**
     * The dialog receives the attempt count and the driver's name and licence number through its
     * arguments bundle, and it calls back into this activity as its listener.
     */
    private fun showCheckDialog(count: Int, name: String, driverlicencenum: String) {
        val checkDialog = FaceCheckRetryDialogFragment()
        val bundle = Bundle()
        bundle.putInt("count", count)
        bundle.putString("name", name)
        bundle.putString("driverlicencenum", driverlicencenum)
        checkDialog.arguments = bundle
        checkDialog.setOnFaceCheckDialogListener(this)
        checkDialog.show(
            fragmentManager,
            FaceCheckRetryDialogFragment::class.java.simpleName
        )
    }

    /**
     * Maps an SDK result code to a message, and only codes listed here show a toast; for example,
     * 1, 13 or 21 leave strId at -1 and nothing is shown. Activity.RESULT_CANCELED is 0, so a
     * cancelled liveness screen shows the string_ocr_err_other message.
     */
    private fun showErrorMessage(resultCode: Int) {
        var strId = -1
        when (resultCode) {
            0 -> strId = R.string.string_ocr_err_other
            2 -> strId = R.string.string_ocr_err_auth
            3 -> strId = R.string.string_ocr_err_backphoto_notfound
            4 -> strId = R.string.string_ocr_err_empty_resp
            5 -> strId = R.string.string_ocr_err_ocrno_invaild
            6 -> strId = R.string.string_ocr_err_httpcode
            7 -> strId = R.string.string_ocr_err_ocr_recognize
            8, 17, 18 -> strId = R.string.string_ocr_err_real_reocr
            9 -> strId = R.string.string_ocr_err_validdate
            10 -> strId = R.string.string_ocr_err_name_length
            11 -> strId = R.string.string_ocr_err_address_length
            12 -> strId = R.string.string_ocr_err_idnumber_length
            14 -> strId = R.string.string_ocr_err_code
            16 -> strId = R.string.string_ocr_err_param
            19 -> strId = R.string.string_ocr_faceerr_toserver
            20 -> strId = R.string.string_ocr_err_other_live
            22 -> strId = R.string.string_ocr_err_unrecognized
            23 -> strId = R.string.string_ocr_err_param_filepath
            else -> {}
        }
        if (strId > -1) ToastUtils.showNormal(this, resources.getString(strId))
    }

    /**
     * Builds a new uploader on every call and registers this activity for both callback kinds
     * before SubmitFaceVerify starts.
     */
    private fun submitEngine(fileUrl: String) {
        val mSubmitUploader = RentSubmitUploader(this, 6)
        mSubmitUploader.setSubmitCallBackLinstener(this)
        mSubmitUploader.setFaceCheckSubmitListener(this)
        mSubmitUploader.SubmitFaceVerify(fileUrl, "0", this)
    }

    private fun submitInfo(mBestImagePath: String) {
        showProgressDialog()
        // The progress dialog is shown first, on the caller's main thread; the upload then runs on
        // a plain thread so that it does not block the UI.
        Thread { submitEngine(mBestImagePath) }.start()
    }

    override fun OnQueryResultFail(errmessage: String?) {
        hideProgressDialog()
        ToastUtils.showNormal(this, errmessage)
        // Without driver data, the retry dialog still opens, but with an empty name and licence
        // number.
        showCheckDialog(count, "", "")
    }

    override fun OnQueryResultSuccess(driverInfoEntity: DriverInfoEntity?) {
        hideProgressDialog()
        // A null entity ends here with a toast, and no retry dialog is shown.
        if (null == driverInfoEntity) {
            ToastUtils.showNormal(this, "个人驾驶证信息查询失败")
            return
        }
        showCheckDialog(
            count,
            driverInfoEntity.realName,
            driverInfoEntity.driveNo
        )
    }

    override fun OnSubmitFailed(errmessage: String?) {
        hideProgressDialog()
        // A null or empty message hides the dialog without showing a toast.
        if (!TextUtils.isEmpty(errmessage)) {
            ToastUtils.showNormal(this, errmessage)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.rent_face_body_tip_layout
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    /**
     * Leaves the title blank, shows the service-call icon, and marks the submit button and the
     * preordain step as selected. The bus registration here is matched by the unregister call in
     * onDestroy.
     */
    override fun initData(savedInstanceState: Bundle?) {
        title = ""
        setRightImage(R.drawable.service_call)
        findViewById<ImageView>(R.id.iv_toolbar_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_toolbar_right_img).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.btn_submit).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.btn_submit).isSelected = true
        findViewById<ImageView>(R.id.iv_rent_preordain).isSelected = true
        findViewById<TextView>(R.id.tv_rent_preordain).setTextColor(Color.parseColor("#FFD200"))
        EventBusHelper.register(this)
        // checkUser runs only when the SDK's key or secret is empty; its outcome is only logged by
        // CheckUserCallback.
        if (TextUtils.isEmpty(AppConstants.APIKEY) || TextUtils.isEmpty(AppConstants.APISECRET)) {
            CdpLivenessSdk.getInstance()
                .checkUser(TTApp.getApplication(), PassengerConstants.SJB_PERSON_KEY, CheckUserCallback())
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, DriverLicensePresenter::class.java)
    }

    /**
     * Declared without inner, so it holds no reference to the activity and only writes log lines.
     */
    private class CheckUserCallback : ResultCallback {
        override fun onFailure(message: String?) {
            LogUtils.error("数据宝 onFailure:$message")

        }

        override fun onSuccess(fileName: String) {
            LogUtils.debug("数据宝 onSuccess:$fileName")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK the bitmap is read with no argument, so the image location is decided
        // inside the SDK's ImageUtils.
        if (resultCode == Activity.RESULT_OK) {
            val photoData = ImageUtils.getBimmapFromPath()
            renderPhoto(photoData)
        } else {
            showErrorMessage(resultCode)
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch and is ignored.
        when (v?.id) {
            R.id.iv_toolbar_right_img -> {
                CommonUtils.callPhone("0", CommonUtils.SERVICE_PHONE, this, supportFragmentManager)
            }
            R.id.btn_submit -> {
                CdpLivenessSdk.getInstance().startInteractiveActivity(this, applicationContext)
            }
        }
    }

    /**
     * Unregisters from the bus and hides the progress dialog before the activity is torn down.
     */
    override fun onDestroy() {
        EventBusHelper.unregister(this)
        hideProgressDialog()
        super.onDestroy()
    }

    /**
     * The parameter is typed Any?, so the method filters by type itself; the two checks below are
     * separate ifs, not an else chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCome(eventBusEvent: Any?) {
        if (eventBusEvent is FaceIdentityEvent) {
            if (!TextUtils.isEmpty(eventBusEvent.bestImagePath)) {
                val bestImagePath = eventBusEvent.bestImagePath
                submitInfo(bestImagePath)
            } else {
                ToastUtils().showToastNormal(this, "未捕获到完整人脸照，请重试")
            }
        }
        if (eventBusEvent is ActivityFinishEvent) {
            // Finishes only when the event names "event_finish_facebodytip"; onRestartUploadDriver
            // posts a different tag, so this screen stays open.
            if (eventBusEvent.classNameList.isNotEmpty()
                && eventBusEvent.classNameList.contains("event_finish_facebodytip")
            ) {
                finish()
            }
        }
    }

    /**
     * Opens the same liveness screen as the submit button, so a retry comes back through the same
     * two result routes.
     */
    override fun onRetry(view: View?) {
        CdpLivenessSdk.getInstance().startInteractiveActivity(this, applicationContext)
    }

    /**
     * The hold-card verification screen replaces this one.
     */
    override fun uploadHoldImg(view: View?) {
        RentHoldCardVertifyActivity.newInstance(this)
        finish()
    }

    /**
     * Tells screens that listen for "event_finish_realnameocr" to close, then opens
     * RentPersonIDActivity on top of this activity.
     */
    override fun onRestartUploadDriver(view: View?) {
        EventBusHelper.sendEvent(ActivityFinishEvent("event_finish_realnameocr"))
        RentPersonIDActivity.newInstance(this)
    }

    override fun onFaceSubmitFailListener(errmessage: String?) {
        hideProgressDialog()
        ToastUtils.showNormal(this, errmessage)
    }

    override fun onFaceSubmitSuccessListener(faceVertifyBean: FaceVertifyBean?) {
        // The count rises before the null check, so every callback counts as an attempt, including
        // a null one.
        count++
        hideProgressDialog()
        if (faceVertifyBean == null) {
            ToastUtils.showNormal(this, "认证失败")
            return
        }
        // Code "1" opens the verify-success screen and code "2" opens the submit-success screen,
        // and both finish this one. Code "0" or any other code only hides the dialog.
        if (faceVertifyBean.code != "0") {
            if (faceVertifyBean.code == "1") {
                RentFaceVertifySuccessActivity.newInstance(this)
                finish()
            } else if (faceVertifyBean.code == "2") {
                RentFaceSubmitSuccessActivity.newInstance(this)
                finish()
            }
        }
    }
}
