/*
 * Lets the user fill up to four slots with photos taken by the camera or picked from the system
 * gallery, then uploads them as proof that a violation was handled. The list imgPath backs the
 * grid and keeps the placeholder defaultImg as its last entry while fewer than four photos are
 * present. Tapping the placeholder opens PhotoOperateDialog. The chosen slot is kept in
 * mCurrentPosition, and takeSuccess replaces that slot with the photo. Each change to the list
 * goes through checkImage, which refreshes the submit button, the placeholder and the counter.
 * Submitting strips the placeholder, and on success the uploader's callback broadcasts a
 * MyTravelEvent and closes the screen.
 */
package com.taotao.passenger.view.rent.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.MyTravelEvent
import com.taotao.passenger.viewmodel.rent.RentIllegaDetailViewModel
import com.taotao.passenger.uiwidget.PhotoOperateDialog
import com.taotao.passenger.uiwidget.dialog.TipDialog
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.RentSubmitUploader
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.view.rent.adapter.ImageShowAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.compress.CompressConfig
import com.jph.takephoto.model.TakePhotoOptions
import org.jetbrains.anko.startActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_rent_illegal_certificate.*

/**
 * 处理完成凭证上传
 * */
class RentIllegalCertificateActivity : BaseActivity(), View.OnClickListener,
    ImageShowAdapter.OnImageClickListener, TakePhoto.TakeResultListener, InvokeListener,
    PhotoOperateDialog.OnPhotoOperaListener {

    // Created once by getTakePhoto; camera, gallery, result and saved-state calls all go through
    // this same instance.
    private var takePhoto: TakePhoto? = null
    private var imageShowAdapter: ImageShowAdapter? = null
    // The grid slot that the next takeSuccess overwrites, set by onGallery or onTakePhoto.
    private var mCurrentPosition: Int = 0

    // Kept by invoke while a permission answer is pending, so onRequestPermissionsResult can
    // resume the call.
    private var invokeParam: InvokeParam? = null

    private var mViewModel: RentIllegaDetailViewModel? = null

    // The violation id from the "illegalID" extra; null if the screen was started without it.
    private val lid by lazy {
        intent.getStringExtra("illegalID")
    }

    // 占位图片的资源 id，用作“添加图片”格子的标记
    private val defaultImg = "2131623968"

    // Shown in the grid and submitted: photo paths, plus defaultImg at the end while a slot is
    // free.
    private val imgPath = ArrayList<String>()

    // Takes the list after an add or remove and brings the button, the placeholder and the count
    // in line with it.
    @SuppressLint("SetTextI18n")
    private fun checkImage(idcards: MutableList<String>) {
        //刷新按钮状态
        if (idcards.isEmpty()) {
            findViewById<TextView>(R.id.tv_submit).isEnabled = false
        } else {
            // Enabled once at least one real photo exists: [placeholder] gives false, [photo,
            // placeholder] gives true.
            findViewById<TextView>(R.id.tv_submit).isEnabled =
                !idcards.contains(defaultImg) || idcards.size > 1
        }

        // Together these conditions mean size is at most 3, so the placeholder is added only when
        // a slot is free. Four photos leave no add tile.
        if (idcards.size < 5 && !idcards.contains(defaultImg) && idcards.size != 4) {
            idcards.add(defaultImg)
        }

        if (imageShowAdapter == null) {
            imageShowAdapter = ImageShowAdapter(this, idcards, defaultImg)
            findViewById<GridView>(R.id.gridview_picture).adapter = imageShowAdapter
        } else {
            // The adapter was set up by initImageData, so normally only a redraw is needed here.
            imageShowAdapter!!.notifyDataSetChanged()
        }

        //已上传照片数量
        findViewById<TextView>(R.id.tv_picture_number).text =
            "— 上传已处理凭证如单据、截图等证明(" + (if (idcards.contains(defaultImg)) idcards.size - 1 else idcards.size) + "/4) —"
    }

    /**
     * 配置图片压缩参数
     */
    private fun configCompress(takePhoto: TakePhoto) {
        // Limits compressed output to 100 * 1024 = 102400 bytes and 800 pixels; enableReserveRaw
        // keeps the uncompressed file as well.
        val maxSize = 100 * 1024
        val pixel = 800
        val config = CompressConfig.Builder()
            .setMaxSize(maxSize)
            .setMaxPixel(pixel)
            .enableReserveRaw(true)
            .create()
        takePhoto.onEnableCompress(config, false)
    }

    // Reapplied before each capture or gallery pick, so compression and options are always set on
    // the shared instance.
    private fun configTakePhoto(takePhoto: TakePhoto): TakePhoto {
        //配置压缩图片
        configCompress(takePhoto)
        configTakePhotoOption(takePhoto)
        return takePhoto
    }

    /**
     * 配置参数：true 使用TakePhoto自带相册，false 使用系统相册
     */
    private fun configTakePhotoOption(takePhoto: TakePhoto) {
        val builder = TakePhotoOptions.Builder()
        builder.setWithOwnGallery(false)
        builder.setCorrectImage(true)
        takePhoto.setTakePhotoOptions(builder.create())
    }

    // Builds an empty .jpg under the "taotao" folder of external storage, named "JPEG_" plus a
    // yyyyMMdd_HHmmss stamp. createTempFile adds its own characters before the suffix.
    private fun createImageFile(): String {
        val timeStamp: String = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.CHINA
        ).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val profileImagePath = Environment.getExternalStorageDirectory()
            .toString() + "/taotao/"

        val image = try {
            val storageDir = File(profileImagePath)
            if (!storageDir.isDirectory) {
                // Creates missing parent folders, because createTempFile needs the directory to
                // exist.
                storageDir.mkdirs()
            }
            File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
        } catch (e: IOException) {
            e.printStackTrace()
            // An empty path tells onTakePhoto to stop and show an error instead of launching the
            // camera.
            return ""
        }
        return image.path
    }

    override fun getLayoutID(): Int {
        // 布局资源 id
        return 2131492948
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun initData(bundle: Bundle?) {
        title = "违章已处理凭证"

        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)

        initImageData()
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, RentIllegaDetailViewModel::class.java)

        // Any post hides the progress dialog; only ERROR results show a toast.
        mViewModel?.jbIllegalDetailLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                ResultState.ERROR -> {
                    ToastUtils.show(this, it.errorMessage)
                }
            }
        })
    }

    /*添加固定的图片到集合中*/
    private fun initImageData() {
        // Resets the grid to a single add tile.
        imgPath.clear()
        if (imgPath.size < 4) {
            imgPath.add(defaultImg)
        }
        imageShowAdapter = ImageShowAdapter(this, imgPath, defaultImg)
        imageShowAdapter!!.setOnImageClickListener(this)
        val systemOverlay = findViewById<GridView>(R.id.gridview_picture)
        systemOverlay.adapter = imageShowAdapter
    }

    private fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            // Wraps the implementation with TakePhotoInvocationHandler bound to this activity,
            // which is the InvokeListener whose invoke below runs the permission check.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type: PermissionManager.TPermissionType = PermissionManager.checkPermission(
            TContextWrap.of(this),
            invokeParam!!.method
        )
        // WAIT means the system permission prompt is showing, so the call is parked until
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hands camera and gallery results to TakePhoto, which reports them through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes or fails the parked call from invoke, using the stored invokeParam.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    override fun onClearClick(v: View?, path: String?, position: Int) {
        // Removing a photo from a full list of four leaves three, so checkImage adds the
        // placeholder back at the end.
        this.imgPath.removeAt(position)
        checkImage(imgPath)
    }

    override fun onClick(v: View?) {
        // Proceeds only when ClickUtils.isFastClick() returns true.
        if (!ClickUtils.isFastClick()) return

        when (v?.id) {
            R.id.tv_submit -> {
                if (imgPath.isEmpty()) {
                    TipDialog.showNormal(this, "请至少选择一张图片")
                } else {
                    showProgressDialog()
                    val mSubmitUploader = RentSubmitUploader(this, 4)
                    mSubmitUploader.setSubmitCallBackLinstener(object :
                        RentSubmitUploader.SubmitCallback {
                        override fun OnSubmitFailed(msg: String?) {
                            hideProgressDialog()
                            TipDialog.showNormal(
                                this@RentIllegalCertificateActivity,
                                msg
                            )
                        }

                        override fun OnSubmitSuccess() {
                            //发出事件通知其他页面
                            val myTravelEvent = MyTravelEvent(
                                2,
                                "0",
                                lid,
                                4,
                                ""
                            )
                            EventBusHelper.sendEvent(myTravelEvent)
                            hideProgressDialog()
                            finish()
                        }
                    })
                    // Works on a copy so that removing the placeholder does not change the list
                    // shown in the grid.
                    val tmpipPath = ArrayList<String>()
                    tmpipPath.addAll(imgPath)
                    if (tmpipPath.contains(defaultImg)) {
                        // Drops the last entry, because checkImage always keeps the placeholder at
                        // the end.
                        tmpipPath.removeAt(tmpipPath.size - 1)
                    }
                    mSubmitUploader.SubmitIllegalProcessBack(lid, tmpipPath)
                }
            }
        }
    }

    override fun onGallery(view: View?, flag: Int) {
        mCurrentPosition = flag
        configTakePhoto(getTakePhoto()).onPickFromGallery()
    }

    override fun onImageClick(v: View?, path: String?, position: Int) {
        // Only the add tile opens the photo dialog; taps on real photos do nothing here.
        when (path) {
            defaultImg -> photoDialogShow(this, position)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves TakePhoto's state with the activity so a capture in progress can be finished after
        // the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    private fun photoDialogShow(activity: Activity, index: Int) {
        PhotoOperateDialog(this, index).show(
            activity.fragmentManager,
            "PhotoOperateDialog"
        )
    }

    override fun onTakePhoto(view: View?, flag: Int) {
        mCurrentPosition = flag

        // A new file is created for every capture; the camera writes the full image to its Uri.
        val filePathTemp = createImageFile()
        if (TextUtils.isEmpty(filePathTemp)) {
            TipDialog.showNormal(this, "系统资源错误")
            return
        }

        val file = File(filePathTemp)
        val imageUri = Uri.fromFile(file)
        configTakePhoto(getTakePhoto()).onPickFromCapture(imageUri)
    }

    override fun takeCancel() {
    }

    override fun takeFail(result: TResult?, msg: String?) {
        TipDialog.showNormal(this, msg)
    }

    override fun takeSuccess(result: TResult?) {
        // Swaps the placeholder at the chosen slot for the photo. checkImage then appends a new
        // placeholder if fewer than four photos remain, e.g. [photo, placeholder] becomes [photo,
        // photo, placeholder].
        imgPath.removeAt(mCurrentPosition)
        imgPath.add(mCurrentPosition, result!!.image.originalPath)
        checkImage(imgPath)
    }

    companion object {
        /**
         * Starts this screen with the id that lid later reads.
         */
        fun newInstance(context: Context, illegalID: String) {
            context.startActivity<RentIllegalCertificateActivity>("illegalID" to illegalID)
        }
    }
}
