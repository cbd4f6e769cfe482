/*
 * Collects photos for a car return: three required shots and a strip of optional ones, plus a
 * suggestion text, then uploads them and opens the return-car screen. Tapping a slot records it in
 * currentIndex, creates an empty JPEG file and asks TakePhoto to capture into it; takeSuccess then
 * routes the captured path back to the slot that was pending. TakePhoto state and the pending slot
 * are saved in onSaveInstanceState and restored in initData, so a capture that outlives activity
 * recreation still lands in the right slot. Permission checks go through invoke and
 * onRequestPermissionsResult, which share the stored invokeParam.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.model.TakePhotoOptions
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.rent.HailingFeePresenter
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.log.Logger
import com.taotao.passenger.util.RentSubmitUploader
import com.taotao.passenger.view.rent.adapter.ImageStripAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 还车拍照页面
 */

class RentReturnCameraActivity : BaseActivity(), View.OnClickListener, InvokeListener, TakePhoto.TakeResultListener {
    override fun takeFail(result: TResult?, msg: String?) {
        // Shows the library's failure message as a toast; no slot path changes.
        ToastUtils.showNormal(this, msg)
    }

    override fun takeCancel() {}

    override fun takeSuccess(result: TResult?) {
        // The !! makes a null result throw rather than being ignored.
        val image = result!!.image
        val path = image.originalPath
        // The pending slot decides where the path goes; with no slot pending (null), the photo is
        // dropped but checkState still runs.
        when (currentIndex) {
            ImgSlot.ONE -> {
                oneImgPath = path
                Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_one_car_bg))
            }
            ImgSlot.TWO -> {
                twoImgPath = path
                Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_two_car_bg))
            }
            ImgSlot.THREE -> {
                threeImgPath = path
                Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_three_car_bg))
            }
            ImgSlot.OPTIONAL -> {
                // New optional photos go to the front, so the empty add-entry stays at the end for
                // checkImage to manage.
                optionalImageList.add(0, path)
                checkImage()
            }
            null -> {}
        }
        // Re-evaluated after every capture so the submit button follows the three required paths.
        checkState()
    }

    /**
     * Extras are read on first access, so these stay valid only while the launching intent carries
     * the keys set in newInstance.
     */
    private val orderID by lazy { intent.getStringExtra("OrderID") }
    private val number by lazy { intent.getStringExtra("EVCLicense") }
    private val engineNumber by lazy { intent.getStringExtra("EVCENo") }
    private val bluetoothModuleId by lazy { intent.getStringExtra("bluetoothModuleId") }
    private val carId by lazy { intent.getStringExtra("carId") }

    override fun getLayoutID(): Int {
        return R.layout.rt_activity_return_camera
    }

    enum class ImgSlot {
        ONE,
        TWO,
        THREE,
        OPTIONAL//可选拍照
    }

    /**
     * An empty string means the slot has not been photographed; checkState and checkUploadFile
     * both rely on that.
     */
    private var oneImgPath: String = ""
    private var twoImgPath: String = ""
    private var threeImgPath: String = ""
    private lateinit var adapter: ImageStripAdapter
    private var currentIndex: ImgSlot? = null //当前标识确定的点某张图片去拍图
    private val mHandler = Handler()
    private lateinit var optionalImageList: ArrayList<String>
    private var mViewModel: HailingFeePresenter? = null

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("还车拍照")
        EventBusHelper.register(this)
        // TakePhoto must get the saved state before any capture result can be delivered after
        // recreation.
        getTakePhoto()?.onCreate(savedInstanceState)
        // Restores the slot name written in onSaveInstanceState via ImgSlot.valueOf.
        savedInstanceState?.getString("currentIndex")?.let { currentIndex = ImgSlot.valueOf(it) }
        optionalImageList = initOptionalImage()
        adapter = ImageStripAdapter(this, optionalImageList)
        // Three columns, so the optional strip lays out three entries per row.
        val dragGridLayoutManager = GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = dragGridLayoutManager
        adapter.setOnItemClickListener(object : ImageStripAdapter.OnStripActionListener {
            override fun onDelete(position: Int) {
                // Removing an entry can leave no empty add-entry, which checkImage then restores.
                optionalImageList.removeAt(position)
                checkImage()
            }

            override fun onInsert(position: Int) {
                currentIndex = ImgSlot.OPTIONAL
                takeCamera()
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The skip button is hidden, although its click listener is still wired below.
        findViewById<TextView>(R.id.tv_jump).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_one_car_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_two_car_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_three_car_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_nextStep).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_jump).setOnClickListener(this)
    }

    /**
     * 可选图片列表初始只含一个空路径（添加位）
     */
    private fun initOptionalImage(): ArrayList<String> {
        val images = ArrayList<String>()
        images.add("")
        return images
    }

     override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(
                this,
                HailingFeePresenter::class.java
        )
    }

    /**
     * TODO:设置拍照参数
     *
     * @param takePhoto 拍照类
     */
    private fun configTakePhoto(takePhoto: TakePhoto): TakePhoto {
        val builder = TakePhotoOptions.Builder()
        //是否使用TakePhoto自带相册
        builder.setWithOwnGallery(false)
        // Turns on the library's image correction for captured photos.
        builder.setCorrectImage(true)
        takePhoto.setTakePhotoOptions(builder.create())
        return takePhoto
    }

    /**
     * TODO:拍照
     */
    private fun takeCamera() {
        val path = createImageFile()
        // createImageFile returns an empty string when the file cannot be created, so no capture
        // is started.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showNormal(this, "系统资源错误")
            return
        }
        val selectedUri = Uri.fromFile(File(path))
        // The captured image is written into the temp file behind selectedUri, and the result
        // arrives in takeSuccess.
        configTakePhoto(getTakePhoto()!!).onPickFromCapture(selectedUri)
    }

    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            /*得到TakePhoto对象*/
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto handles its own request codes first; without this, captures would never reach
        // takeSuccess.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            // Kept only while a permission request is pending, so onRequestPermissionsResult can
            // resume the blocked call.
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result and the pending invokeParam back to the library, which continues or
        // abandons the capture.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_one_car_submit -> {
                currentIndex = ImgSlot.ONE
                takeCamera()
            }
            R.id.iv_two_car_submit -> {
                currentIndex = ImgSlot.TWO
                takeCamera()
            }
            R.id.iv_three_car_submit -> {
                currentIndex = ImgSlot.THREE
                takeCamera()
            }
            R.id.tv_jump -> {
                RentReturnCarActivity.newInstance(this,
                        orderID, number, engineNumber,
                        bluetoothModuleId, carId)
            }
            R.id.tv_nextStep -> {
                // The submit runs only when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {
                    val suggestStr = findViewById<EditText>(R.id.et_suggest).text.toString()
                    val handler = RentSubmitUploader(this, 9)
                    handler.setSubmitCallBackLinstener(object : RentSubmitUploader.SubmitCallback {
                        override fun OnSubmitFailed(errorMsg: String?) {
                            hideProgressDialog()
                            ToastUtils.showNormal(this@RentReturnCameraActivity,
                                    errorMsg)
                        }

                        override fun OnSubmitSuccess() {
                            editSuccess()
                        }
                    })
                    val files = ArrayList<String>()
                    files.add(oneImgPath)
                    files.add(twoImgPath)
                    files.add(threeImgPath)
                    // Order is the three required paths, then the optional list including its
                    // empty add-entry.
                    files.addAll(optionalImageList)
                    Logger.debug("imgs： $files")
                    // Trims empty paths in place before the list is passed to the uploader.
                    checkUploadFile(files)
                    // The dialog is hidden in OnSubmitFailed or in editSuccess.
                    showProgressDialog()
                    handler.SubmitReturnFeedBack(
                            orderID, carId, files,
                            suggestStr)
                }
            }
        }
    }

    /**
     * 图片编辑成功
     */
    private fun editSuccess() {
        hideProgressDialog()
        ToastUtils.showNormal(this,
                "还车拍照提交成功")
        // Opens the return-car screen one second later, after the success toast; onDestroy cancels
        // it if the activity goes away first.
        mHandler.postDelayed({
            RentReturnCarActivity.newInstance(this,
                    orderID, number,
                    engineNumber, bluetoothModuleId, carId)
        }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed launch so it cannot start a screen from a destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
        EventBusHelper.unregister(this)
    }

    /**
     * TODO:当图片设置达到指数删除多余图片,未到指数则增加
     */
    private fun checkImage() {
        // With three or fewer entries, an empty add-entry is appended only when none exists and
        // the list has fewer than three.
        if (optionalImageList.size <= 3) {
            if (!optionalImageList.contains("")) {
                //不足三张图，且无加号
                if (optionalImageList.size != 3) optionalImageList.add("")
            }
        } else {//超过三张
            // Keeps indices 0 to 3. Example: an insert giving size 5 removes index 4 and leaves
            // four entries, while size 4 makes the loop run from 3 down to 4, so nothing is
            // removed.
            for (i in optionalImageList.size - 1 downTo 4) {
                optionalImageList.removeAt(i)
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun createImageFile(): String {
        // The name is JPEG_ plus a yyyyMMdd_HHmmss stamp and an underscore; createTempFile adds a
        // unique part and .jpg.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = File(Environment.getExternalStorageDirectory().toString() + "/taotao/")
        if (!storageDir.isDirectory) {
            // The mkdirs result is not checked; a failure shows up as an IOException from
            // createTempFile.
            storageDir.mkdirs()
        }
        return try {
            val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
            imageFile.path
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    private fun checkState() {
        val submit = findViewById<TextView>(R.id.tv_nextStep)
        // Enabled only when all three required slots hold a path; optional photos do not count.
        submit.isEnabled = !TextUtils.isEmpty(oneImgPath) && !TextUtils.isEmpty(
                twoImgPath) && !TextUtils.isEmpty(threeImgPath)
    }

    companion object {
        fun newInstance(context: Context, OrderID: String, EVCLicense: String, EVCENo: String, bluetoothModuleId: String, carId: String) {
            // Keys here must match the ones read by the lazy properties above.
            AnkoInternals.internalStartActivity(context, RentReturnCameraActivity::class.java,
                    arrayOf("OrderID" to OrderID, "EVCLicense" to EVCLicense, "EVCENo" to EVCENo, "bluetoothModuleId" to bluetoothModuleId, "carId" to carId))
        }
    }

    /**
     * 列表中仍含空路径时移除最后一项，直到不再含空路径
     */
    private fun checkUploadFile(files: ArrayList<String>) {
        // Removes the last entry until no empty path remains. Example: [a, b, c, p1, ""] becomes
        // [a, b, c, p1]; an empty path earlier in the list also removes every entry after it.
        if (files.contains("")) {
            files.removeAt(files.size - 1)
            checkUploadFile(files)
        } else {
            Logger.error("upload File:$files")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCome(obj: Any) {
        // Finishes only for an ActivityFinishEvent whose list names this screen's tag; all other
        // events are ignored.
        if (obj is ActivityFinishEvent && obj.classNameList.contains(
                        "event_finish_returncamera")) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto()?.onSaveInstanceState(outState)
        // Saves the pending slot by enum name so initData can restore it.
        currentIndex?.let { outState.putString("currentIndex", it.name) }
        super.onSaveInstanceState(outState)
    }
}
