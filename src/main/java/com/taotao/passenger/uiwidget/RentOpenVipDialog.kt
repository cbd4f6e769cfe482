/*
 * Shows a bottom sheet that neither back press nor an outside touch can cancel, displays an amount
 * to pay, and lets the user pick the Wx or the Ali option. Callers set the amount and the listener
 * with the chained setters before showing it, because initData reads them only when onCreateView
 * builds the view. Taps on the two option rows flip isWxChecked and restyle both rows. Submit
 * reports the amount and a pay type, close reports a cancel, and neither dismisses the dialog
 * itself.
 */
package com.taotao.passenger.uiwidget

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.R

class RentOpenVipDialog : DialogFragment(), View.OnClickListener {
    private  var ivClose: ImageView? = null
    private  var  tvSubmit: TextView? = null
    private  var tvRentPayMoney: TextView? = null
    private  var ivWxCheck: ImageView? = null
    private  var ivAliCheck: ImageView? = null
    private  var ivWxLogo: ImageView? = null
    private  var ivAliLogo: ImageView? = null
    private  var tvWvText: TextView? = null
    private  var tvAliText: TextView? = null
    private var llWxLayout: LinearLayout? = null
    private var llAliLayout: LinearLayout? = null
    private var payment: String? = null
    private var diaLog: Dialog?=null
    var isWxChecked: Boolean = true

    var listener: OnDialogListener? = null
    /**
     * In onPay, payType is 0 when the Wx option is selected and 1 when the Ali option is selected.
     */
    interface OnDialogListener {
         fun onPay(dialog: Dialog?,payMoney:String,payType:Int)
         fun onCancel(dialog: Dialog?)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        diaLog = Dialog(activity!!, R.style.DialogFragmentStyle)
        //点击外部能否取消弹窗,点击返回按钮能否取消弹窗
       diaLog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        diaLog!!.setContentView(R.layout.dialog_rent_open_vip)
        diaLog!!.setCanceledOnTouchOutside(false)
        diaLog!!.setCancelable(false)
        // Sets the fragment's own cancelable flag as well as the dialog's, since DialogFragment
        // applies its flag to the dialog it shows.
        isCancelable = false
        val window = diaLog!!.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.dialog_view_slide_anim)
        val wlp = window?.attributes
        // Full width with wrap-content height, together with bottom gravity, lays the dialog out
        // as a strip along the bottom edge.
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = wlp
        return  diaLog!!
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mRootView = inflater.inflate(R.layout.dialog_rent_open_vip, container, false)
        mRootView.setBackgroundColor(this@RentOpenVipDialog.activity!!.resources.getColor(R.color.translate))
        initView(mRootView)
        initData()
        return mRootView
    }

    private fun initView(mRootView: View?) {
        tvRentPayMoney = mRootView?.findViewById(R.id.tv_rent_pay_money)
        ivClose = mRootView?.findViewById(R.id.iv_close)
        llWxLayout = mRootView?.findViewById(R.id.ll_wx_layout)
        llAliLayout = mRootView?.findViewById(R.id.ll_ali_layout)
        tvSubmit = mRootView?.findViewById(R.id.tv_submit)
        ivWxCheck = mRootView?.findViewById(R.id.iv_wx_check)
        ivAliCheck = mRootView?.findViewById(R.id.iv_ali_check)
        ivWxLogo = mRootView?.findViewById(R.id.iv_wx_logo)
        ivAliLogo = mRootView?.findViewById(R.id.iv_ali_logo)
        tvWvText = mRootView?.findViewById(R.id.tv_wv_text)
        tvAliText = mRootView?.findViewById(R.id.tv_ali_text)
        ivClose?.setOnClickListener(this)
        llWxLayout?.setOnClickListener(this)
        llAliLayout?.setOnClickListener(this)
        tvSubmit?.setOnClickListener(this)

    }

    fun  initData(){
        // Resets the choice to Wx on every call, so an earlier choice is not kept. If setPayment
        // was never called, payment is null and the text reads null followed by 元.
        isWxChecked = true
        tvRentPayMoney?.text = payment + "元"
        setLogoAndCheckStype()
    }

    /**
     * Every Wx view gets isWxChecked and every Ali view gets its inverse, so exactly one row shows
     * as selected and the other label takes the shared colour.
     */
    private fun setLogoAndCheckStype() {
        ivWxCheck?.isSelected = isWxChecked
        ivAliCheck?.isSelected = !isWxChecked
        ivWxLogo?.isSelected = isWxChecked
        ivAliLogo?.isSelected = !isWxChecked
        tvWvText?.setTextColor(if(isWxChecked) Color.parseColor("#00c900") else  Color.parseColor("#B9BDC9"))
        tvAliText?.setTextColor(if(!isWxChecked) Color.parseColor("#10A5F2") else  Color.parseColor("#B9BDC9"))
        llWxLayout?.isSelected = isWxChecked
        llAliLayout?.isSelected = !isWxChecked
    }


    override fun onClick(v: View?) {
        when(v?.id){
            // Only notifies the listener, which has to dismiss the dialog because it is not
            // cancelable.
            R.id.iv_close ->{
                    listener?.onCancel(diaLog)
            }
            R.id.ll_wx_layout ->{
                isWxChecked = true
                setLogoAndCheckStype()
            }
            R.id.ll_ali_layout ->{
                isWxChecked = false
                setLogoAndCheckStype()
            }
            R.id.tv_submit ->{
                // Does nothing while payment is null. For example, payment "30" with Ali selected
                // calls onPay(dialog, "30", 1), where dialog is the fragment's current dialog.
                payment?.apply {
                    this?.apply {
                        listener?.onPay(dialog,this,if(isWxChecked) 0 else 1)
                    }
                }


            }
        }
        

    }

     fun setOnDialogListener(mListener: OnDialogListener?): RentOpenVipDialog {
        this.listener = mListener
        return this
    }

    /**
     * The amount is read only in initData, so a later call does not change the shown amount until
     * initData runs again.
     */
    fun setPayment(payMoney:String? ): RentOpenVipDialog {
        this.payment = payMoney
        return this
    }

}
