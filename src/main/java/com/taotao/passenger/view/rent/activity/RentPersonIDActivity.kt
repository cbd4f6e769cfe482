/*
 * Lets the user fill two ID-card photo slots, keyed 1 and 2, from the camera or gallery through
 * TakePhoto, shows previews with Glide, and uploads both photos through SubmitEngine. Clicking a
 * slot opens PhotoOperateDialog with that slot number. The chosen callback stores the number in
 * mCurrentPosition before the pick starts, and takeSuccess uses it to file the returned path into
 * imgPath and refresh the previews and the button. The slot number and the path map are saved to
 * and restored from the instance state. On success the two uploaded image values go to
 * RentDriverLicensePhotoActivity and this screen finishes; on failure a status dialog shows the
 * error.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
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
import com.taotao.passenger.uiwidget.dialog.StatusDialog as NormalDialog
import com.taotao.passenger.uiwidget.PhotoOperateDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.utils.SubmitEngine
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentPersonIDViewModel
import kotlinx.android.synthetic.main.activity_rent_person_id.*
import org.jetbrains.anko.internals.AnkoInternals
import java.io.File

/**
 * Describe: 租车个人身份证模块
 */
class RentPersonIDActivity : BaseActivity(), View.OnClickListener, PhotoOperateDialog.OnPhotoOperaListener,
    TakePhoto.TakeResultListener, InvokeListener {

    /**
     * The failure dialog created by SubmitCallback, kept here so that onDestroy and
     * DismissCallback can close it.
     */
    private var dialog: NormalDialog? = null

    /**
     * Stored only while PermissionManager reports WAIT, so that onRequestPermissionsResult can
     * resume the pending camera or gallery call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null

    /**
     * Slot number (1 or 2) that the next TakePhoto result belongs to; onTakePhoto and onGallery
     * set it before launching.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Maps slot 1 and slot 2 to local file paths; submitting requires both keys.
     */
    private val imgPath = HashMap<Int, String>()//身份证照信息
    private var mViewModel: RentPersonIDViewModel? = null
    /**
     * Created without an explicit looper, so it runs on the thread that built the activity; it
     * carries the delayed hiding of the progress dialog.
     */
    private val mHandler = Handler()

    private object SubmitStateObserver : Observer<Boolean> {
        override fun onChanged(isSubmit: Boolean?) {

        }
    }

    companion object {

        /**
         * Starts this screen with no extras.
         */
        fun newInstance(context: Context) {
            AnkoInternals.internalStartActivity(context, RentPersonIDActivity::class.java, arrayOf())
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_rent_person_id
    }

    /**
     * 初始化
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("上传身份证")
        btn_submit.isEnabled = false
        //点击事件
        rl_idcard1.setOnClickListener(this)
        rl_idcard2.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
        // TakePhoto restores its own saved state before the saved slot and paths are read below.
        getTakePhoto()?.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt("currentPosition", 0)
            @Suppress("UNCHECKED_CAST")
            (savedInstanceState.getSerializable("imgPath") as? HashMap<Int, String>)?.let { imgPath.putAll(it) }
            if (imgPath.isNotEmpty()) {
                // Redraws the previews and the button state for restored photos; with an empty map
                // the button stays disabled from above.
                checkImage(imgPath)
            }
        }

        //显示加载框，2秒后自动隐藏
        showProgressDialog()
        // Hides the dialog after 2000 ms whether or not anything has loaded; onDestroy drops this
        // callback if the activity ends first.
        mHandler.postDelayed({ hideProgressDialog() }, 2000);
    }

    /**
     * 初始化ViewModel，并且获取提交状态
     */
    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, RentPersonIDViewModel::class.java)
        mViewModel?.submitStateLiveData?.observe(this, SubmitStateObserver)
    }


    /**
     * 检查拍照、相册所需权限，需要等待授权时记录调用参数
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // invokeParam!! throws if the library passes null.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto receives camera and gallery results first and forwards them to takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto()?.onSaveInstanceState(outState)
        outState.putInt("currentPosition", mCurrentPosition)
        // HashMap is Serializable, so the whole map fits in the Bundle.
        outState.putSerializable("imgPath", imgPath)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With the stored invokeParam, the library can continue the pending pick once permission
        // is granted; this activity listens for the outcome.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    override fun onClick(view: View?) {
        // Goes on only when ClickUtils.isFastClick() returns true and a view is given.
        if (!ClickUtils.isFastClick() || null == view)
            return
        when (view.id) {
            R.id.rl_idcard1 -> {
                // The second argument is the slot number, passed back as flag to onTakePhoto or
                // onGallery.
                val dialog = PhotoOperateDialog(this, 1)
                dialog.show(fragmentManager, "PhotoOperateDialog")
            }

            R.id.rl_idcard2 -> {
                val dialog = PhotoOperateDialog(this, 2)
                dialog.show(fragmentManager, "PhotoOperateDialog")
            }

            // Does nothing unless both slots hold a path.
            R.id.btn_submit -> if (imgPath.containsKey(1) && imgPath.containsKey(2)) {
                showProgressDialog()

                val submitEngine = SubmitEngine(this, 2)
                submitEngine.setSubmitCallBackLinstener(SubmitCallback(submitEngine))

                // The order is fixed: the slot 1 path first, then the slot 2 path.
                val futureList = ArrayList<String?>()
                futureList.add(imgPath[1])
                futureList.add(imgPath[2])
                submitEngine.SubmitIdCardBack(futureList)
            }
        }
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // Built lazily and only once; the invocation handler wraps TakePhotoImpl so that calls
            // pass through invoke() for the permission check.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dialog != null) {
            // Dismisses only while the dialog is resumed; the reference is cleared in either case.
            if (dialog!!.isResumed()) {
                dialog!!.dismiss()
            }
        }
        dialog = null
        // Passing null removes every pending callback and message, including the delayed hide.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 檢查已選中的圖片
     */
    private fun checkImage(list: HashMap<Int, String>) {
        //身份證第1張
        if (list.containsKey(1)) {
            rl_idcard1addbtn.visibility = View.INVISIBLE
            // Placeholder, fallback and error all use the same resource; skipping the memory cache
            // makes Glide load from the path again instead of reusing an image held in memory.
            val options = RequestOptions().placeholder(2131624181)
                .fallback(2131624181).error(2131624181)
                .skipMemoryCache(true)
            Glide.with(this).load(list[1]).apply(options).into(iv_idcard1)
        }

        //身份證第2張
        if (list.containsKey(2)) {
            rl_idcard2addbtn.visibility = View.INVISIBLE
            val options = RequestOptions().placeholder(2131624182)
                .fallback(2131624182).error(2131624182)
                .skipMemoryCache(true)
            Glide.with(this).load(list[2]).apply(options).into(iv_idcard2)
        }

        // Example: with only slot 1 picked, this passes false and the button stays disabled.
        setBtnStype(list.containsKey(1) && list.containsKey(2))
    }

    /**
     * The selected state of the button and its icon, the label colour and the enabled state all
     * follow the one flag.
     */
    private fun setBtnStype(boolean: Boolean) {
        if (boolean) {
            btn_submit.isSelected = true
            iv_rent_preordain.isSelected = true
            tv_rent_preordain.setTextColor(Color.parseColor("#FFD200"))
            btn_submit.isEnabled = true
        } else {
            btn_submit.isSelected = false
            iv_rent_preordain.isSelected = false
            tv_rent_preordain.setTextColor(Color.parseColor("#FFFFFF"))
            btn_submit.isEnabled = false
        }
    }

    override fun onTakePhoto(view: View?, flag: Int) {
        this.mCurrentPosition = flag
        val path = mViewModel?.createImageFile(this)
        // If createImageFile returns null or empty, a toast is shown and the camera is not opened.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showNormal(this, "系统资源错误")
            return
        }

        val uri = Uri.fromFile(File(path!!))
        // The TakePhoto returned by the view model's configTakePhoto captures into the file's Uri.
        mViewModel?.configTakePhoto(getTakePhoto())?.onPickFromCapture(uri)
    }

    override fun onGallery(view: View?, flag: Int) {
        this.mCurrentPosition = flag
        mViewModel?.configTakePhoto(getTakePhoto())?.onPickFromGallery()
    }

    override fun takeSuccess(result: TResult?) {
        imgPath.remove(mCurrentPosition)
        // Overwrites the slot's earlier path, so picking slot 2 again replaces it; result!! throws
        // on a null result.
        imgPath[mCurrentPosition] = result!!.image.originalPath
        checkImage(imgPath)
    }

    override fun takeFail(result: TResult?, msg: String?) {
        ToastUtils.showNormal(this, msg)
    }

    override fun takeCancel() {

    }

    inner class SubmitCallback(private val submitEngine: SubmitEngine) : SubmitEngine.SubmitCallBack {
        override fun OnSubmitFailed(err: String?) {
            hideProgressDialog()
            dialog =
                NormalDialog().setStyle(NormalDialog.Style.FAIL).setTitle("提交失败").setMessage(err).setSubmit(
                    "我知道了"
                ).setDismissCallback(DismissCallback())
            dialog!!.show(supportFragmentManager, NormalDialog::class.java.getSimpleName())
        }

        override fun OnSubmitSuccess() {
            hideProgressDialog()
            // Moves on to the licence screen only when both engine image values are non-empty;
            // finish() runs either way.
            if (!TextUtils.isEmpty(submitEngine.cardFrontImg) && !TextUtils.isEmpty(submitEngine.cardBehindImg)) {
                RentDriverLicensePhotoActivity.newInstance(
                    this@RentPersonIDActivity,
                    submitEngine.cardFrontImg,
                    submitEngine.cardBehindImg
                )
            }
            finish()
        }

        inner class DismissCallback : NormalDialog.DismissCallback {
            override fun onDismissCallback() {
                // Closes the dialog through the shared field that OnSubmitFailed set.
                dialog!!.dismiss()
            }
        }
    }
}
