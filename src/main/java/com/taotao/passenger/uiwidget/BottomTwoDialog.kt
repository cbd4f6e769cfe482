/*
 * Shows a bottom-anchored, full-width dialog with two option rows and a cancel row. Callers
 * configure it with the chainable setData and setOnDialogListener before it is shown, because the
 * texts are copied into the views only once, in onCreateView. A tap on either option dismisses the
 * dialog and then reports position 0 or 1 to the listener. Cancel only dismisses.
 */
package com.taotao.passenger.uiwidget

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.taotao.passenger.R

class BottomTwoDialog: DialogFragment(), View.OnClickListener{

    private var diaLog: Dialog? = null
    private var tvContent1: TextView? = null
    private var tvContent2: TextView? = null
    private var tvCancel: TextView? = null
    /**
     * Placeholder texts stay visible when setData is not called before the view is created.
     */
    private var content1: String = "内容1"
    private var content2: String = "内容2"
    /**
     * 弹窗选择时的回调
     *
     */
    interface OnDialogListener {
        fun selectPosition(position: Int?)
    }

    private var listener: OnDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        diaLog = Dialog(activity, R.style.DialogFragmentStyle)
        diaLog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        diaLog!!.setContentView(R.layout.dialog_bottom_two)
        // Back press and outside taps are both disabled on the dialog and on the fragment, so the
        // three rows are the only way to close it.
        diaLog!!.setCanceledOnTouchOutside(false)
        diaLog!!.setCancelable(false)
        isCancelable = false
        /*初始化的一些方法*/
        val window = diaLog!!.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.dialog_view_slide_anim)
        //设置dialog的属性
        //首先准备一个WindowManager.LayoutParams的对象
        val wlp = window?.attributes
        // Full screen width with content height; together with BOTTOM gravity this makes it sit as
        // a bottom sheet.
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        //最后把属性添加到window中
        window?.attributes = wlp
        return diaLog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bottom_two, container,
                false)
        // activity!! throws if the fragment is not attached.
        view.setBackgroundColor(activity!!.resources.getColor(R.color.translate))
        initView(view)
        // Must follow initView, since it writes into the TextViews found there; calling setData
        // after this point does not update the shown text.
        initData()
        return view
    }

    /**
     * Returns this for chaining, e.g. BottomTwoDialog().setData("Camera",
     * "Album").setOnDialogListener(l).
     */
    fun setData(content1: String, content2: String) : BottomTwoDialog {
        this.content1 = content1
        this.content2 = content2
        return this
    }

    private fun initView(view: View?) {
        tvContent1 = view?.findViewById(R.id.tv_view_content1)
        tvContent2 = view?.findViewById(R.id.tv_view_content2)
        tvCancel = view?.findViewById(R.id.tv_view_cancel)
        tvContent1?.setOnClickListener(this)
        tvContent2?.setOnClickListener(this)
        tvCancel?.setOnClickListener(this)
    }

    private fun initData() {
        tvContent1?.text = content1
        tvContent2?.text = content2
    }

    override fun onClick(v: View?) {
        var id = v?.id
        when (id){
            (R.id.tv_view_content1) ->{
                // Dismisses first, then notifies; with no listener set, the choice is silently
                // dropped.
                dismiss()
                listener?.selectPosition(0)
            }
            (R.id.tv_view_content2) ->{
                dismiss()
                listener?.selectPosition(1)
            }
            (R.id.tv_view_cancel) ->{
                // Cancel sends no callback, so the listener never learns the dialog closed.
                dismiss()
            }
        }
    }

    fun setOnDialogListener(listener: OnDialogListener?) : BottomTwoDialog{
        this.listener = listener
        return this
    }

}
