/*
 * Shows a full-screen dialog with a title, a message and one button. The texts and the listener
 * are set through chained setters before showing. initView copies each non-empty text over the
 * layout's default, and initData wires the button to the listener and rl_dialog_layout to dismiss.
 * The button does not dismiss the dialog itself, so the listener, which receives this fragment,
 * decides whether to close it.
 */
package com.taotao.passenger.uiwidget

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.R

class SingleButtonDialog : DialogFragment() {
    /**
     * Assigned in onCreateDialog, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  mDialog: Dialog
    private var   mLayout:RelativeLayout? = null
    private var   tvTitle:TextView?= null
    private var   tvMessage:TextView? = null
    private var   tvSubmit:TextView? = null
    private var onSingleSubmitListener: OnSingleSubmitListener? = null
    private  var titleText:String? = null
    private  var messageText:String? = null
    private  var commmitText:String?  = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = Dialog(activity!!, R.style.CustomDatePickerDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_single_button)
        // Outside touches do not cancel the dialog, but back press still can, since cancelable is
        // left at its default here.
        mDialog.setCanceledOnTouchOutside(false)
        val window = mDialog.window
        val wlp = window?.attributes
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = wlp
        return mDialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mRootView = inflater.inflate(R.layout.dialog_single_button, container, false)
        mRootView.setBackgroundColor( this@SingleButtonDialog.activity!!.resources.getColor(R.color.translate))
        initView(mRootView)
        initData()
        return mRootView
    }

    private fun initData() {
        // Both !! calls throw if initView found no matching view in the layout.
        tvSubmit!!.setOnClickListener {
            if (onSingleSubmitListener!=null){
                onSingleSubmitListener?.onSubmitCallback(it, this@SingleButtonDialog)
            }
        }
        // A tap on this layout dismisses the dialog regardless of the
        // setCanceledOnTouchOutside(false) call above.
        mLayout!!.setOnClickListener { dismiss() }
    }

    private fun initView(view: View) {
        tvTitle = view.findViewById<TextView>(com.previewlibrary.R.id.tv_title)
        tvMessage = view.findViewById<TextView>(R.id.tv_message)
        tvSubmit = view.findViewById<TextView>(2131297140)
        mLayout = view.findViewById<RelativeLayout>(R.id.rl_dialog_layout)
        // TextUtils.isEmpty is true for both null and "", so an unset or empty text keeps the
        // layout's own text.
        if (!TextUtils.isEmpty(titleText))
            tvTitle?.text = titleText
        if (!TextUtils.isEmpty(messageText))
            tvMessage?.text = messageText
        if (!TextUtils.isEmpty(commmitText))
            tvSubmit?.text = commmitText
    }

    fun setMyTitle(title: String?):SingleButtonDialog{
        this.titleText = title
        return  this
    }

    fun setMyMessage(message: String?):SingleButtonDialog{
        this.messageText = message
        return  this
    }

    fun setMySubmitText(text: String?):SingleButtonDialog{
        this.commmitText = text
        return  this
    }

     fun setOnSingleSubmitListener(submitListener:OnSingleSubmitListener?):SingleButtonDialog{
         this.onSingleSubmitListener = submitListener
         return  this
     }

     interface OnSingleSubmitListener{
          fun onSubmitCallback(view: View, dialogFragment: DialogFragment)
    }

    /**
     * Calls super only while the fragment has a FragmentManager, so dismissing a fragment that is
     * not added returns quietly.
     */
    override fun dismiss() {
        if (this.fragmentManager != null) {
           super.dismiss()
        }

    }

}
