/*
 * Lets a passenger report a problem with a rented car: pick issue categories from a grid, attach
 * up to four photos, give the plate and a description, then submit. The plate is filled in from
 * the launch extras when one is supplied. Photos come through the TakePhoto library, with its
 * permission checks routed through invoke and onRequestPermissionsResult. Capture and gallery
 * results land in takeSuccess, which writes into the imgPath slot chosen earlier through
 * mCurrentPosition. On a successful upload it caches the order id and closes the screen one second
 * later.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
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
import com.taotao.passenger.bean.CarQuestionBean
import com.taotao.passenger.bean.rent.EvcCarBean
import com.taotao.passenger.uiwidget.dialog.PhotoPickDialog
import com.taotao.passenger.uiwidget.dialog.ProvincePickerDialogFragment
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.CacheDataUtils
import com.taotao.passenger.utils.TextInputTiuls as CarInfoChecker
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.RentSubmitUploader
import com.taotao.passenger.view.rent.adapter.CarQuestionAdapter
import com.taotao.passenger.view.rent.adapter.PhotoGridAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.rent.TakePhotoPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import java.io.File
import kotlinx.android.synthetic.main.activity_rent_car_breakdown.*

class RentCarBreakdownActivity : BaseActivity(), View.OnClickListener, PhotoGridAdapter.OnPhotoActionListener, PhotoPickDialog.PhotoOperaListener, TakePhoto.TakeResultListener, InvokeListener {
    // Built in initImageData over imgPath, so it shows that list live and must be set before
    // checkImage runs.
    lateinit var imageShowAdapter:PhotoGridAdapter
    lateinit var questionTypeAdapter:CarQuestionAdapter
    private var takePhoto: TakePhoto? = null
    private var invokeParam:InvokeParam? = null
    private var mViewModel: TakePhotoPresenter?=null
    // Slot index saved by onGallery and onTakePhoto and read later by takeSuccess. Only one pick
    // can be in progress at a time.
    private var mCurrentPosition = 0

    companion object {
        /**
         * Starts the screen with the three values passed as extras. The lazy properties below read
         * them back under the same keys.
         */
        fun newInstance(context: Context, orderCode: String?, EVCLicense: String?, OrderID: String?) {
            AnkoInternals.internalStartActivity(context, RentCarBreakdownActivity::class.java,
                    arrayOf("OrderCode" to orderCode,
                    "EVCLicense" to EVCLicense,
                    "OrderID" to OrderID))
        }

    }
    val orderCode: String? by lazy { intent.getStringExtra("OrderCode") }
    val EVCLicense: String? by lazy { intent.getStringExtra("EVCLicense") }
    val OrderID: String? by lazy { intent.getStringExtra("OrderID") }
    // First character of EVCLicense, shown as the province prefix. It stays empty when no licence
    // is passed.
    private var evcShenhghui:String = ""
    private var evcNumber:String = ""
    private val handler:Handler = Handler()
    // Matches questionCode by index: initQuestionData pairs element i of each array, so both
    // arrays must keep the same length and order.
    private val questionType = arrayOf("车身刮蹭","轮胎问题","车辆不卫生","门窗灯未关","无法启动","车辆违停","无法还车","物品遗失","其它")
    private val questionCode = arrayOf("1","2","3","4","5","6","7","8","99")
    // Shared photo list. It holds real paths plus, while there are fewer than four, the defaultImg
    // marker, which initImageData and checkImage append at the end.
    private val imgPath:ArrayList<String> = ArrayList<String>()
    private val questionBeanList = ArrayList<CarQuestionBean>()
    // Marker entry for the empty slot: onImageClick opens the pick dialog only for entries equal
    // to this value.
    private val defaultImg = "2131623968"
    private val proType = "1"
    override fun getLayoutID(): Int {
        return 2131492936
    }

    override fun needCommonToobar(): Boolean {
        return true;
    }
    /**
     * 刷新图片列表及数量
     */
    private fun checkImage(list: MutableList<String>) {
        // The three tests together mean "fewer than four entries and no marker yet". For example,
        // after the fourth photo replaces the marker, no new marker is added.
        if (list.size <= 4 && !list.contains(defaultImg) && list.size != 4) {
            list.add(defaultImg)
        }
        if (imageShowAdapter == null) {
            imageShowAdapter = PhotoGridAdapter(this,list, defaultImg)
            findViewById<GridView>(R.id.gridview_picture).adapter = imageShowAdapter
            CommonUtils.setGridViewHeightByChildren(this,findViewById<GridView>(R.id.gridview_picture), 4)
        } else {
            imageShowAdapter.notifyDataSetChanged()
        }

        // The marker is not counted. For example, [a, b, marker] shows 2/4.
        findViewById<TextView>(R.id.tv_picture_number).text = "提供车况照片(" + (if (list.contains(defaultImg))list.size - 1 else list.size) + "/4)"

    }
    /**
     *提交成功
     */
    private fun editSuccess() {
        hideProgressDialog()
        ToastUtils.showNormal(this, "意见反馈提交成功")
        if (!TextUtils.isEmpty(OrderID)){
            // Leaves the order id in the cache under this key for another screen to read. It is
            // skipped when there is no order id.
            CacheDataUtils.getInstance().setParam("need_show_start_car_dialog",OrderID)
        }
        // The delayed finish lets the toast be seen. onDestroy clears this handler so the callback
        // cannot run after the screen is gone.
        handler.postDelayed({finish()}, 1000)
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // Created once and wrapped by TakePhotoInvocationHandler, which calls invoke for
            // permission checks before each pick.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto
    }

    /**
     * 初始化图片数据
     */
    private fun initImageData() {
        imgPath.clear()
        if (imgPath.size < 4)
            imgPath.add(defaultImg)
        imageShowAdapter = PhotoGridAdapter(this,imgPath, defaultImg)

        findViewById<GridView>(R.id.gridview_picture).adapter = imageShowAdapter
        CommonUtils.setGridViewHeightByChildren(this,findViewById<GridView>(R.id.gridview_picture), 4)
        imageShowAdapter.setOnImageClickListener(this)
    }
    private fun initIntent() {
        if (!TextUtils.isEmpty(EVCLicense)){
            // Splits the plate after its first character, e.g. "X12345" gives "X" and "12345". A
            // one-character licence leaves evcNumber empty, so the fields below stay editable.
            evcShenhghui = EVCLicense?.substring(0,1).toString()
            evcNumber = EVCLicense?.substring(1).toString()
        }
        // A known plate locks the number field so it cannot be edited.
        if (!TextUtils.isEmpty(evcShenhghui)&&!TextUtils.isEmpty(evcNumber)){
            findViewById<TextView>(R.id.tv_province).text = evcShenhghui
            findViewById<EditText>(R.id.et_car_number).setText(evcNumber)
            findViewById<EditText>(R.id.et_car_number).isFocusable =false
            findViewById<EditText>(R.id.et_car_number).isEnabled =false
            findViewById<EditText>(R.id.et_car_number).isClickable =false
        }
    }


    private fun initQuestionData() {
        questionBeanList.clear()
        val questionCount = questionType.size
        for (i in 0 until questionCount) {
            val carQuestionBean = CarQuestionBean(questionType[i], questionCode[i], false)
            questionBeanList.add(carQuestionBean)
        }
        questionTypeAdapter = CarQuestionAdapter(this,questionBeanList, false)
        findViewById<GridView>(R.id.gridview_question_type).adapter = questionTypeAdapter
        CommonUtils.setGridViewHeightByChildren(this,findViewById<GridView>(R.id.gridview_question_type), 3)
    }
    // Order matters: the question and image adapters must exist before clicks can reach onClick or
    // the photo callbacks.
    override fun initData(savedInstanceState: Bundle?) {
        title = "检查车辆"
        EventBusHelper.register(this)
        setLeftImage(2131623989)
        setRightImage(2131624101)
        findViewById<ImageView>(R.id.iv_toolbar_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_toolbar_right_img).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_province).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
        initQuestionData()
        initImageData()
        initIntent()
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this,TakePhotoPresenter::class.java)
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType? {
        // Asks the library whether the needed permission is held. A null param or method yields a
        // null type.
        val type = invokeParam?.method?.let { PermissionManager.checkPermission(TContextWrap.of(this), it) }
        if (PermissionManager.TPermissionType.WAIT == type) {
            // A WAIT result means a permission request is pending. The param is kept so
            // onRequestPermissionsResult can resume the same pick once the user answers.
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes camera and gallery results to TakePhoto, which then calls takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClearClick(v: View?, path: String?, position: Int) {
        // Removes the tapped photo. checkImage then restores the marker if the list drops below
        // four.
        imgPath.removeAt(position)
        checkImage(imgPath)
    }

    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) {
            when (v?.id) {
                R.id.iv_toolbar_right_img -> CommonUtils.callPhone("0", CommonUtils.SERVICE_PHONE, this, supportFragmentManager)
                R.id.btn_submit -> {
                    val number = findViewById<EditText>(R.id.et_car_number).text.toString().trim()
                    val desc = findViewById<EditText>(R.id.et_question_desc).text.toString().trim()
                    // Validates plate, description and the selected categories. The checker
                    // handles any user feedback, so this method just returns when it fails.
                    val isChecked =CarInfoChecker.custometCarCheck(this,number, desc, questionTypeAdapter.data)
                    if (!isChecked) {
                        return
                    }
                    val sb = StringBuilder()
                    // Full plate is the province label followed by the typed number.
                    val carNumber = sb.append(findViewById<TextView>(R.id.tv_province).text.toString().trim()).append(findViewById<EditText>(R.id.et_car_number).text.toString().trim()).toString()
                    showProgressDialog()
                    val uploader = RentSubmitUploader(this,1)

                    uploader.setSubmitCallBackLinstener(object:RentSubmitUploader.SubmitCallback{
                        override fun OnSubmitFailed(errMsg: String?) {
                            hideProgressDialog()
                            ToastUtils.showNormal(this@RentCarBreakdownActivity, errMsg)
                        }

                        override fun OnSubmitSuccess() {
                            editSuccess()
                        }

                    })

                    // Copied so that dropping the marker for upload does not alter the list the
                    // grid is showing.
                    val imgPath = ArrayList<String>()
                    imgPath.addAll(this.imgPath)
                    if (imgPath.contains(defaultImg)) {
                        // Removing the last element is correct because the marker is always kept
                        // at the end of the list.
                        imgPath.removeAt(imgPath.size - 1)
                    }

                    // The description is sent untrimmed, while the check above used the trimmed
                    // text.
                    uploader.SubmitFeedBack(orderCode,carNumber,questionTypeAdapter.data,proType,findViewById<EditText>(R.id.et_question_desc).text.toString(),imgPath)
                }

                R.id.tv_province -> ProvincePickerDialogFragment().show(fragmentManager,"evcLicenseDialog")
            }
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        EventBusHelper.unregister(this)
        super.onDestroy()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(evcCarBean: EvcCarBean?) {
        if (evcCarBean!=null)
            if (!TextUtils.isEmpty(evcCarBean.evcString)){
                findViewById<TextView>(R.id.tv_province).text = evcCarBean.evcString
            }
    }
    override fun onGallery(v: View?, position: Int) {
        mCurrentPosition = position
        mViewModel?.configTakePhoto(getTakePhoto())?.onPickFromGallery()
    }

    override fun onImageClick(v: View?, path: String?, position: Int) {
        // Only the empty slot opens the pick dialog. Tapping an existing photo does nothing here.
        if (path  == defaultImg){
            PhotoPickDialog(this,position).show(fragmentManager,"PhotoOperateDialog")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets TakePhoto save its pending state, so a result that arrives after the activity is
        // recreated can still be handled.
        getTakePhoto()?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)

    }

    override fun onTakePhoto(v: View?, position: Int) {
        mCurrentPosition = position
        val path = mViewModel?.createImageFile(this)
        // An empty path means no file could be made for the capture, so the camera is never
        // started.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showNormal(this, "系统资源错误")
            return
        }
        val imageUri = Uri.fromFile(File(path))
        (mViewModel?.configTakePhoto(getTakePhoto()))?.onPickFromCapture(imageUri)
    }

    override fun takeCancel() {

    }

    override fun takeFail(result: TResult?, msg: String?) {
        ToastUtils.showNormal(this,msg)
    }

    override fun takeSuccess(result: TResult?) {
        // Replaces the entry at the chosen slot, normally the marker, with the new photo's path.
        // checkImage then appends a new marker if there is still room.
        imgPath.removeAt(mCurrentPosition)
        imgPath.add(mCurrentPosition,result!!.image.originalPath)
        checkImage(imgPath)
    }


}
