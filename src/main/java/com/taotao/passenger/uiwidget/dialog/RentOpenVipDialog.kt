/*
 * Shows a bottom sheet that displays an amount to pay and offers two payment choices. It cannot be
 * cancelled by the back key or an outside tap. Callers chain setPayment and setOnDialogListener
 * before showing it, and onCreateView then binds the views and writes the amount. Taps go through
 * onClick: the close icon reports onCancel, and the two choice rows report onPay with pay way 0 or
 * 1.
 */
package com.taotao.passenger.uiwidget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.R

class RentOpenVipDialog : DialogFragment(), View.OnClickListener {

    var listener: OnDialogListener? = null

    private var tvRentPayMoney: TextView? = null
    private var ivClose: ImageView? = null
    private var clWx: ConstraintLayout? = null
    private var clZfb: ConstraintLayout? = null
    private var payment: String? = null

    private var diaLog: Dialog? = null


    /**
     * Sends the stored amount and the chosen pay way to the listener. If the amount or the
     * listener is null, the tap does nothing.
     */
    private fun callPay(payWay: Int) {
        payment?.let {
            listener?.onPay(dialog, it, payWay)
        }
    }

    private fun initView(view: View?) {
        tvRentPayMoney = view?.findViewById(R.id.tvRentPayMoney)
        ivClose = view?.findViewById(R.id.ivClose)
        clWx = view?.findViewById(R.id.clWx)
        clZfb = view?.findViewById(R.id.clZfb)

        ivClose?.setOnClickListener(this)
        clWx?.setOnClickListener(this)
        clZfb?.setOnClickListener(this)
    }

    fun initData() {
        // Runs once from onCreateView, so setPayment must be called before the view is created for
        // the amount to appear with its 元 suffix.
        tvRentPayMoney?.text = payment.plus("元")
    }


    /**
     * 设置支付金额
     */
    fun setPayment(payment: String?): RentOpenVipDialog {
        this.payment = payment
        return this
    }

    fun setOnDialogListener(listener: OnDialogListener?): RentOpenVipDialog {
        this.listener = listener
        return this
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                // Nothing here dismisses the dialog, so closing it is left to the onCancel
                // handler.
                listener?.onCancel(diaLog)
            }

            R.id.clWx -> {
                //微信
                callPay(0)
            }

            R.id.clZfb -> {
                //支付宝
                callPay(1)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (a rotation, a restored process): the listener is gone, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        diaLog = Dialog(activity, R.style.bottomDialog)
        diaLog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        diaLog?.setContentView(R.layout.dialog_rent_open_vip)
        // Both the Dialog and the fragment are made non-cancelable. This leaves the close icon as
        // the only way out that the dialog itself offers.
        diaLog?.setCanceledOnTouchOutside(false)
        diaLog?.setCancelable(false)
        isCancelable = false
        val window = diaLog?.window
        window?.setGravity(Gravity.BOTTOM)

        window?.setWindowAnimations(R.style.bottomDialog_animation)
        val params = window?.attributes
        // Uses the full screen width and a height that fits the content, anchored at the bottom by
        // the gravity set above.
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        return diaLog as Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_rent_open_vip, container, false)

        // activity!! throws if the fragment has no host activity at this point.
        view.setBackgroundColor(activity!!.resources.getColor(R.color.bg_dialog_alpha))

        initView(view)
        initData()
        return view
    }

    interface OnDialogListener {

        /**
         * 支付
         */
        fun onPay(dialog: Dialog?, payment: String, payWay: Int)

        /**
         * 取消
         */
        fun onCancel(dialog: Dialog?)

    }

}
