/*
 * Shows a full-screen dialog with two buttons whose taps go to a listener the caller supplies, and
 * closes it when the backdrop is tapped. onCreateDialog builds a titleless window that fills the
 * screen. onCreateView inflates the layout, finds the views and wires their clicks.
 */
package com.taotao.passenger.uiwidget.dialog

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

    lateinit var mDialog: Dialog
    private var mLayout: RelativeLayout? = null

    private var tvAdvice: TextView? = null

    private var tvSubmit: TextView? = null
    private var onDialogClickListener: OnDialogClickListener? = null

    /**
     * Both callbacks get the tapped view and this fragment, so the caller can dismiss it itself.
     */
    interface OnDialogClickListener {
        fun onCancelCallback(view: View, dialog: DialogFragment)
        fun onSubmitCallback(view: View, dialog: DialogFragment)
    }

    /**
     * Must run after initView, or the views are null and no click handlers get attached. The
     * listener is read at tap time, so one set later still receives taps; with none set, taps do
     * nothing.
     */
    private fun initData() {
        tvAdvice?.setOnClickListener{
            onDialogClickListener?.onCancelCallback(
                it,
                this
            )
        }
        tvSubmit?.setOnClickListener {
            onDialogClickListener?.onSubmitCallback(
                it,
                this
            )
        }
        // Tapping the backdrop closes the dialog
        mLayout?.setOnClickListener { dismiss() }
    }

    private fun initView(view: View) {
        tvAdvice = view.findViewById<TextView>(R.id.tv_advice)
        tvSubmit = view.findViewById<TextView>(R.id.tv_submit)
        mLayout = view.findViewById<RelativeLayout>(R.id.main_layout)
    }

    /**
     * Calls through only while a fragment manager is attached; otherwise the dismiss request is
     * ignored.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = Dialog(activity, R.style.CustomDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_use_car_tip)
        // Outside touches don't cancel the dialog; because the window fills the screen, backdrop
        // taps are handled by the root layout's click handler instead.
        mDialog.setCanceledOnTouchOutside(false)
        val window = mDialog.window
        val lp = window.attributes
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
        return mDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_use_car_tip, container, false)
        // Throws if the fragment has no activity when the view is created.
        view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.transparentBg))
        initView(view)
        initData()
        return view
    }

    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener?) {
        this.onDialogClickListener = onDialogClickListener
    }
}
