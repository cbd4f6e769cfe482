/*
 * Collects a driver's licence photo and its text fields, then submits them with the identity card
 * images passed in as the frontImg and behindImg extras. takePhoto starts the camera,
 * onActivityResult hands the result back to the helper, and takeSuccess stores the path and
 * previews the image. submit checks the photo and fields locally before calling
 * RentSubmitUploader. Only a success callback moves on to the face step and closes this screen.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.TResult
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.rent.RentDriverIdentityDataBean
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.RentSubmitUploader
import kotlinx.android.synthetic.main.rent_activity_driver_license_photo.*
import org.jetbrains.anko.startActivity
import java.io.File

/**
 * 上传驾驶证：拍摄驾驶证，填写证件信息，随身份证照片一并提交，通过后进入人脸认证
 */
class RentDriverLicensePhotoActivity : BaseActivity(), TakePhoto.TakeResultListener {

    companion object {
        fun newInstance(context: Context, frontImg: String?, behindImg: String?) =
            context.startActivity<RentDriverLicensePhotoActivity>("frontImg" to frontImg, "behindImg" to behindImg)
    }

    private var photoPath = ""

    /**
     * Created on first use with this activity as both host and result listener. This same instance
     * must receive onActivityResult to report the capture.
     */
    private val takePhotoHelper: TakePhoto by lazy { TakePhotoImpl(this, this) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        takePhotoHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("上传驾驶证")
        iv_driver_license.setOnClickListener { takePhoto() }
        btn_driver_license_submit.setOnClickListener { submit() }
    }

    private fun takePhoto() {
        // Each capture writes a new time-stamped file in the external cache, or in the internal
        // cache when that is unavailable.
        val file = File(externalCacheDir ?: cacheDir, "driver_license_" + System.currentTimeMillis() + ".jpg")
        takePhotoHelper.onPickFromCapture(Uri.fromFile(file))
    }

    override fun takeSuccess(result: TResult?) {
        // A null result leaves photoPath empty, which submit treats as no photo.
        photoPath = result?.image?.originalPath ?: ""
        iv_driver_license.setImageBitmap(BitmapFactory.decodeFile(photoPath))
    }

    override fun takeFail(result: TResult?, msg: String?) {
        ToastUtils.showNormal(this, msg)
    }

    override fun takeCancel() {
    }

    private fun submit() {
        val name = et_driver_name.text.toString().trim()
        val licenseNo = et_driver_license_no.text.toString().trim()
        // The file must still exist; having a path is not enough.
        if (TextUtils.isEmpty(photoPath) || !File(photoPath).exists()) {
            ToastUtils.showNormal(this, "请拍摄驾驶证")
            return
        }
        // The name must be non-blank and the licence number exactly 18 characters after trimming,
        // so a 17-character entry is refused.
        if (TextUtils.isEmpty(name) || licenseNo.length != 18) {
            ToastUtils.showNormal(this, "请填写姓名和18位驾驶证号")
            return
        }
        // The blank string arguments and the 5 are passed as they are. Failures stay on this
        // screen with a toast so the user can retry.
        RentSubmitUploader(this, 5).SubmitDriverCardOcrSecond(name, licenseNo,
            et_driver_record_no.text.toString().trim(), et_driver_type.text.toString().trim(),
            et_driver_first_date.text.toString().trim(), et_driver_valid_date.text.toString().trim(),
            "", photoPath, "", intent.getStringExtra("frontImg") ?: "", intent.getStringExtra("behindImg") ?: "",
            object : RentSubmitUploader.SecondSubmitListener {
                override fun onSubmitSecondSuccess() {
                    RentFaceBodyTipActivity.newInstance(this@RentDriverLicensePhotoActivity, name, licenseNo, "1")
                    finish()
                }

                override fun onSubmitSecondFail(result: RentDriverIdentityDataBean?) {
                    ToastUtils.showNormal(this@RentDriverLicensePhotoActivity, "驾驶证信息核验未通过")
                }

                override fun onSystemFail(msg: String?) {
                    ToastUtils.showNormal(this@RentDriverLicensePhotoActivity, msg ?: "提交失败")
                }
            })
    }

    override fun getLayoutID(): Int = R.layout.rent_activity_driver_license_photo

    override fun needCommonToobar(): Boolean = true
}
