/*
 * Shows a full-screen dialog with two buttons that report to an OnDialogClickListener, plus
 * rl_dialog_layout, which dismisses the dialog when tapped. Neither button dismisses the dialog,
 * and each callback receives this fragment so the listener can decide. The listener setter returns
 * nothing, so it cannot be chained.
 */
package com.taotao.passenger.uiwidget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.R

class UseCarTipDialog : DialogFragment() {
    lateinit var  mDialog: Dialog
    private var   tvAdvice: TextView? = null
    private var   tvSubmit:TextView? = null
    private var   mLayout:RelativeLayout? = null
     private var onDialogClickListener:OnDialogClickListener? = null

    interface OnDialogClickListener{
        fun onCancelCallback(view: View, dialogFragment: DialogFragment)
        fun onSubmitCallback(view: View, dialogFragment: DialogFragment)
    }

   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
       mDialog = Dialog(activity!!,R.style.CustomDatePickerDialog)
       mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
       mDialog.setContentView(R.layout.dialog_usecar_tip)
       mDialog.setCanceledOnTouchOutside(false)
       // Throws NullPointerException if the dialog has no window.
       val window = mDialog.window!!
       val wlp = window.attributes
       wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
       wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
       window.attributes = wlp
       return mDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mRootView = inflater.inflate(R.layout.dialog_usecar_tip, container, false)
        mRootView.setBackgroundColor( ContextCompat.getColor(activity!!, R.color.translate))
        initView(mRootView)
        initData()
        return mRootView

    }

    private fun initData() {
        // tv_advice reports onCancelCallback and tv_submit reports onSubmitCallback. If no
        // listener is set, taps do nothing.
        tvAdvice?.setOnClickListener {
            onDialogClickListener?.onCancelCallback(it, this)
        }
        tvSubmit?.setOnClickListener {
            onDialogClickListener?.onSubmitCallback(it, this)
        }
        mLayout?.setOnClickListener {dismiss() }
    }

    private fun initView(view: View) {
        // Each cast throws if its view is missing, so once initView returns, all three fields are
        // non-null and the safe calls in initData reach the views.
        tvAdvice = view.findViewById<View>(R.id.tv_advice) as TextView
        tvSubmit = view.findViewById<View>(R.id.tv_submit) as TextView
        mLayout = view.findViewById<View>(R.id.rl_dialog_layout) as RelativeLayout
    }


    fun setOnDialogClickListener(onDialogClickListener:OnDialogClickListener?){
        this.onDialogClickListener = onDialogClickListener
    }

    /**
     * super.dismiss runs only while a FragmentManager is set. Otherwise the call returns without
     * effect.
     */
    override fun dismiss() {
        if (this.fragmentManager != null) {
            super.dismiss()
        }
    }

}
