/*
 * Collects a parking-fee reimbursement for one order: an amount typed by the user plus up to four
 * photos, sent through RentSubmitUploader. imgPath holds the chosen photo paths, followed by one
 * placeholder entry that the grid shows as an "add" slot. Tapping the placeholder opens a pick
 * dialog, and the camera or gallery result replaces the entry at the remembered position.
 * TakePhoto is wrapped by TakePhotoInvocationHandler, so permission checks come back through
 * invoke and onRequestPermissionsResult. Activity results and saved state must also be forwarded
 * to it.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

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
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.RentSubmitUploader
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.view.rent.adapter.PhotoGridAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.rent.TakePhotoViewModel
import com.taotao.passenger.uiwidget.dialog.PhotoPickDialog
import com.taotao.passenger.uiwidget.dialog.StatusDialog

import org.jetbrains.anko.internals.AnkoInternals

import java.io.File

class RentParkExpenseAccountActivity : BaseActivity(), View.OnClickListener, PhotoGridAdapter.OnPhotoActionListener,
        PhotoPickDialog.PhotoOperaListener, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * The resource id is turned into a string so the placeholder can share one list with file
     * paths and be found by equality.
     */
    private val defaultImg = "${R.mipmap.default_add_image}"
    /**
     * The same list instance is handed to PhotoGridAdapter, so it is changed in place and the grid
     * is only told to refresh.
     */
    private var imgPath = ArrayList<String>()
    /**
     * Reads the extra that newInstance stores under the same key.
     */
    private val mOrderId: String?      by lazy{intent.getStringExtra("OrderId")}
    private var takePhoto: TakePhoto? = null
    private var imageShowAdapter: PhotoGridAdapter? = null
    private var mViewModel: TakePhotoViewModel? = null
    /**
     * The grid slot a pick was started from, set before launching the camera or gallery and read
     * back in takeSuccess.
     */
    private var mCurrentPosition: Int = 0

    override fun getLayoutID(): Int {
        return R.layout.activity_rent_park_expense_account
    }

    override fun needCommonToobar(): Boolean {
        return true
    }


    override fun initData(bundle: Bundle?) {
        title = "报销停车费"
        setRightImage(R.mipmap.icon_about)
        findViewById<ImageView>(R.id.iv_toolbar_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_toolbar_right_img).setOnClickListener(this)
        mViewModel?.addTextChangeListener(findViewById<EditText>(R.id.et_expense_account))
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
        initImageData()

    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, TakePhotoViewModel::class.java)
        // Each boolean emitted by the view model enables or disables the submit button while this
        // activity's lifecycle is active.
        mViewModel?.submitStateLiveData?.observe(this, Observer {
            findViewById<TextView>(R.id.btn_submit).isEnabled = it
        })
    }

    override fun onClearClick(v: View?, path: String?, position: Int) {
        // Removing a photo may leave no placeholder, so checkImage re-adds one; for example
        // [a,b,c,d] minus index 1 becomes [a,c,d] and then [a,c,d,placeholder].
        imgPath.removeAt(position)
        checkImage(imgPath)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> {
                val submitText = findViewById<EditText>(R.id.et_expense_account).text.toString()
                if (TextUtils.isEmpty(submitText.trim())) {
                    ToastUtils.showNormal(this, "请填写报销金额")
                    return
                }
                if (imgPath.isEmpty()) {
                    ToastUtils.showNormal(this, "请至少选择一张图片")
                    return
                }
                // A list holding only the placeholder, size 1, counts as having no photos.
                if (imgPath.contains(defaultImg) && imgPath.size <= 1) {
                    ToastUtils.showNormal(this, "请至少选择一张图片")
                    return
                }
                showProgressDialog()
                val submitUploader = RentSubmitUploader(this, 3)
                submitUploader.setSubmitCallBackLinstener(ParkExpenseSubmitCallback())
                // Uploads from a copy so the grid's list keeps its add slot. The placeholder is
                // always appended last, so dropping the last element removes exactly it.
                val imaglist = ArrayList<String>()
                imaglist.addAll(imgPath)
                if (imaglist.contains(defaultImg)) {
                    imaglist.removeAt(imaglist.size - 1)
                }
                submitUploader.SubmitParkExpenseAccountBack(mOrderId, submitText.trim { it <= ' ' }, imaglist)
            }
            R.id.iv_toolbar_right_img -> {
                CommonUtils.callPhone("0", CommonUtils.SERVICE_PHONE, this, supportFragmentManager)
            }
        }
    }

    private var dialog: StatusDialog? = null
    private fun editSuccess() {
        dialog = StatusDialog()
                .setStyle(StatusDialog.Style.SUCCESS)
                .setTitle("提交成功")
                .setMessage("我们会核实你的停车费报销申请，并将实际报销款在订单结束5分钟后，转入你的晴川账户余额中。")
                .setSubmit("我知道了")
                .setDismissCallback(object : StatusDialog.DismissCallback {
                    override fun onDismissCallback() {
                        dialog?.dismiss()
                        finish()
                    }
                })
        dialog?.show(supportFragmentManager, StatusDialog::class.java.simpleName)
    }



    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed only while it is resumed, and the field is then cleared so no
        // dialog reference outlives the activity.
        if (null != dialog && dialog!!.isResumed) {
            dialog!!.dismiss()
        }
        dialog = null
    }

    override fun onGallery(view: View?, position: Int) {
        mCurrentPosition = position
        // If the view model is null, the safe calls make this tap do nothing.
        mViewModel?.configTakePhoto(getTakePhoto())?.onPickFromGallery()
    }

    override fun onImageClick(view: View?, path: String?, position: Int) {
        // Only the add slot opens the picker; tapping an existing photo does nothing here.
        if (path == defaultImg) {
            val dialog = PhotoPickDialog(this, position)
            dialog.show(fragmentManager, "PhotoOperateDialog")
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Lets TakePhoto keep its pending capture state if the activity is recreated.
        getTakePhoto()?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onTakePhoto(view: View?, position: Int) {
        mCurrentPosition = position
        val imagePath = mViewModel?.createImageFile(this)
        // An empty path from the view model means no target file exists, so the camera is never
        // launched.
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showNormal(this, "系统资源错误")
            return
        }
        val imageUri = Uri.fromFile(File(imagePath!!))
        mViewModel?.configTakePhoto(getTakePhoto())?.onPickFromCapture(imageUri)
    }

    override fun takeCancel() {
    }

    override fun takeFail(result: TResult?, msg: String?) {
        ToastUtils.showNormal(this, msg)
    }

    override fun takeSuccess(result: TResult?) {
        // The slot always holds the placeholder, because onImageClick only opens the picker for
        // it. It is swapped for the photo's original path: [a,placeholder] at position 1 becomes
        // [a,img], and checkImage then appends [a,img,placeholder]. With [a,b,c,placeholder] at 3
        // the result is four photos and no add slot.
        imgPath.removeAt(mCurrentPosition)
        val image = result!!.image
        imgPath.add(mCurrentPosition, image.originalPath)
        checkImage(imgPath)
    }


    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val contextWrap = TContextWrap.of(this)
        // WAIT means a permission request is still outstanding, so the parameter is kept for
        // handlePermissionsResult to resume later.
        val permissionType = PermissionManager.checkPermission(contextWrap, invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT === permissionType) {
            this.invokeParam = invokeParam
        }
        return permissionType
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // Created once and reused; the proxy binds TakePhotoImpl with this activity as the
            // result listener and routes calls through invoke.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto
    }

    private var invokeParam: InvokeParam? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto must see the result for takeSuccess or takeFail to be called.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The pending call resumes once the permission request is answered.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    private fun initImageData() {
        //初始化图片
        imgPath.clear()
        // After clear the size is 0, so the grid always starts with a single add slot.
        if (imgPath.size < 4) {
            imgPath.add(defaultImg)
        }
        imageShowAdapter = PhotoGridAdapter(this, imgPath, defaultImg)
        findViewById<GridView>(R.id.gridview_picture).adapter = imageShowAdapter
        CommonUtils.setGridViewHeightByChildren(this, findViewById<GridView>(R.id.gridview_picture), 4)

        imageShowAdapter?.setOnImageClickListener(this)
    }

    private fun checkImage(list: MutableList<String>) {
        // Taken together, the checks mean a placeholder is added only when there are fewer than
        // four entries and none is a placeholder.
        if (list.size <= 4 && !list.contains(defaultImg) && list.size != 4) {
            list.add(defaultImg)
        }
        if (imageShowAdapter == null) {
            imageShowAdapter = PhotoGridAdapter(this, list, defaultImg)
            findViewById<GridView>(R.id.gridview_picture).adapter = imageShowAdapter
            CommonUtils.setGridViewHeightByChildren(this, findViewById<GridView>(R.id.gridview_picture), 4)
        } else {
            imageShowAdapter?.notifyDataSetChanged()
        }
        // The counter leaves out the placeholder, so [a,b,placeholder] shows 2/4 and four photos
        // show 4/4.
        findViewById<TextView>(R.id.tv_pictureNumber).text = "2. 上传停车费发票照片或支付凭证截图(${if (list.contains(defaultImg)) list.size - 1 else list.size}/4)"
    }

    /**
     * Both outcomes first close the progress dialog opened before the upload started.
     */
    inner class  ParkExpenseSubmitCallback : RentSubmitUploader.SubmitCallback {
        override fun OnSubmitSuccess() {
            hideProgressDialog()
            editSuccess()

        }

        override fun OnSubmitFailed(error: String?) {
            hideProgressDialog()
            // The failure dialog is also stored in the dialog field so onDestroy can dismiss it.
            // Closing it leaves the activity open, so the user can submit again.
            dialog = StatusDialog()
                    .setStyle(StatusDialog.Style.FAIL)
                    .setTitle("提交申请失败")
                    .setMessage(error)
                    .setSubmit("我知道了")
                    .setDismissCallback(ParkExpenseDismissCallback())
            dialog?.show(supportFragmentManager, StatusDialog::class.java.simpleName)
        }

        inner class ParkExpenseDismissCallback : StatusDialog.DismissCallback {
            override fun onDismissCallback() {
                dialog?.dismiss()
            }
        }
    }

    companion object {
        /**
         * Starts this activity with the order id placed under the "OrderId" extra.
         */
        fun newInstance(context: Context, orderId: String?) {
            AnkoInternals.internalStartActivity(context, RentParkExpenseAccountActivity::class.java, arrayOf("OrderId" to orderId))
        }
    }
}
