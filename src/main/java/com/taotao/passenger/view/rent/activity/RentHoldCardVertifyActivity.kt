/*
 * Lets the user photograph themselves holding an ID card and submit that image for manual review.
 * Tapping the image area creates a target file through RentIDViewModel, configures a lazily
 * created TakePhoto, and launches the camera. The result returns through onActivityResult into
 * takeSuccess or takeFail, which store the path and enable or disable submit. Submit runs
 * SubmitEngine on a new thread behind the progress dialog, and its listeners hide the dialog, show
 * errors, or open RentFaceSubmitSuccessActivity and finish. Permission checks from TakePhoto are
 * parked in invokeParam and resumed from onRequestPermissionsResult.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.rent.FaceVertifyBean
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.utils.SubmitEngine
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentIDViewModel
import kotlinx.android.synthetic.main.activity_rent_holdcard_vertify.*
import org.jetbrains.anko.startActivity
import java.io.File

class RentHoldCardVertifyActivity : BaseActivity(), View.OnClickListener, SubmitEngine.OnFaceSubmitListener,
    SubmitEngine.SubmitCallBack, InvokeListener, TakePhoto.TakeResultListener {

    /**
     * The path is null until a capture succeeds, and takeFail resets it to empty; the submit
     * branch checks for both before use.
     */
    private var imgPath: String? = null        //身份证本地图片路径
    private var mViewModel: RentIDViewModel? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Holds the pending TakePhoto call when a permission check returns WAIT, so that
     * handlePermissionsResult can resume it later.
     */
    private var invokeParam: InvokeParam? = null

    companion object {
        fun newInstance(context: Context) =
            context.startActivity<RentHoldCardVertifyActivity>()
    }


    /**
     * 获取TakePhoto实例
     */
    private fun getTakePhoto(): TakePhoto? {

        // Created once and cached, and the handler is bound to this activity, which implements
        // InvokeListener.
        if (takePhoto == null) {

            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto

        }

        return takePhoto

    }

    override fun getLayoutID(): Int {

        return R.layout.activity_rent_holdcard_vertify

    }

    override fun needCommonToobar(): Boolean {

        return true

    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("人工审核")
        setRightImage(R.drawable.wh_rightlogo)
        findViewById<ImageView>(R.id.iv_toolbar_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_toolbar_right_img).setOnClickListener(this)
        btn_submit.setOnClickListener(this)
        iv_img.setOnClickListener(this)
        tv_img.setOnClickListener(this)

        // Submit stays disabled until takeSuccess receives a non-empty image path.
        btn_submit.isEnabled = false

        // Forwards the saved state to TakePhoto, paired with onSaveInstanceState below, so its
        // capture state survives recreation.
        getTakePhoto()?.onCreate(savedInstanceState)

    }

    override fun onSaveInstanceState(outState: Bundle) {

        val takePhoto = getTakePhoto()
        takePhoto?.onSaveInstanceState(outState)

        super.onSaveInstanceState(outState)

    }

    override fun initViewModel() {

        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, RentIDViewModel::class.java)

    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.iv_toolbar_right_img -> {

                //客服
                CommonUtils.callPhone(
                    "0", CommonUtils.SERVICE_PHONE, this, supportFragmentManager
                )

            }

            R.id.btn_submit -> {


                // This check backs up the disabled button: a null or empty path shows a toast
                // instead of submitting.
                if (!TextUtils.isEmpty(imgPath)) {

                    imgPath?.let { submitInfo(it) }

                } else {

                    ToastUtils.showNormal(this, "请先拍摄手持身份证图片")

                }
            }

            R.id.tv_img,
            R.id.iv_img -> {

                //拍摄图片
                val path = mViewModel?.createImageFile(this)
                // The URI points at the file the view model just created, so the camera writes its
                // image there.
                val imageUri = Uri.fromFile(File(path))
                //压缩配置
                mViewModel?.configCompress(getTakePhoto())
                mViewModel?.configTakePhotoOption(getTakePhoto())
                //拍照
                getTakePhoto()!!.onPickFromCapture(imageUri)

            }

        }

    }

    override fun takeSuccess(result: TResult?) {
        if (result != null) {
            // A capture counts only when its original path is non-empty; otherwise the earlier
            // image and button state are kept.
            if(!TextUtils.isEmpty(result.image.originalPath)){

                imgPath = result.image.originalPath
                findViewById<ImageView>(R.id.iv_personimg).setImageBitmap(BitmapFactory.decodeFile(imgPath))
                btn_submit.isEnabled = true

            }

        }

    }

    override fun takeFail(result: TResult?, msg: String?) {
        ToastUtils.showNormal(this, msg)
        // Clears the path, the preview and the button state so that an earlier photo cannot be
        // submitted after a failed retake.
        imgPath = ""
        iv_img.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_personimg).setImageBitmap(null)
        btn_submit.isEnabled = false
    }

    /**
     * Cancelling keeps any image already captured and leaves submit as it was.
     */
    override fun takeCancel() {
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {

        var type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        // WAIT means a permission request is now pending, so the call is stored for
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT == type) {

            this.invokeParam = invokeParam

        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the user's answer together with the stored invocation back to TakePhoto.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        val takePhoto = getTakePhoto()
        if (takePhoto != null) {

            // TakePhoto handles the camera result first, and it reports back through takeSuccess,
            // takeFail or takeCancel.
            takePhoto.onActivityResult(requestCode, resultCode, data)

        }

        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * 提交手持身份证图片
     */
    private fun submitEngine(bestImagePath: String) {

        // A new SubmitEngine is built for each submission; this activity gets the general
        // callbacks here and the face-submit listener through the third argument below.
        var mSubmitUploader = SubmitEngine(this, 7).apply {

            setSubmitCallBackLinstener(this@RentHoldCardVertifyActivity)

        }

        mSubmitUploader.SubmitHoldCardVerify(bestImagePath, "1", this@RentHoldCardVertifyActivity)

    }

    private fun submitInfo(bestImagePath: String) {

        showProgressDialog()

        // The upload runs off the main thread, and the dialog shown just before is hidden by the
        // failure or success callbacks, or by onDestroy.
        val thread = Thread(Runnable { submitEngine(bestImagePath) })
        thread.start()

    }

    override fun OnSubmitFailed(err: String?) {

        hideProgressDialog()

        // An empty error closes the dialog without showing any message.
        if (!TextUtils.isEmpty(err)) {

            ToastUtils.showNormal(this, err)

        }

    }

    override fun OnSubmitSuccess() {

        hideProgressDialog()

    }

    override fun onFaceSubmitFailListener(error: String?) {

        hideProgressDialog()
        ToastUtils.showNormal(this, error)

    }

    override fun onFaceSubmitSuccessListener(bean: FaceVertifyBean?) {

        // A null bean leaves the user on this screen, and the dialog stays up.
        if (bean != null) {

            RentFaceSubmitSuccessActivity.newInstance(this@RentHoldCardVertifyActivity)
            finish()

        }

    }

    override fun onDestroy() {
        // This also covers the face-submit success path, which finishes the activity without
        // hiding the dialog.
        hideProgressDialog()
        super.onDestroy()
    }

}
