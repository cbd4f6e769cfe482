/*
 * Shows a bottom-anchored dialog with a wheel of whole rental-day counts from a minimum to a
 * maximum and reports the chosen count through OnDialogListener when OK is tapped. setData must
 * run before the dialog is shown: it fills mList with every integer in the range and converts the
 * preselected day count into a wheel index. initData builds the adapter and seeds days, then
 * updates days on every wheel change, while both wheel listeners restyle the visible rows. Cancel
 * only dismisses the dialog.
 */
package com.taotao.passenger.uiwidget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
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
import com.taotao.passenger.uiwidget.wheelwidget.OnWheelChangedListener
import com.taotao.passenger.uiwidget.wheelwidget.OnWheelScrollListener
import com.taotao.passenger.uiwidget.wheelwidget.WheelView
import com.taotao.passenger.uiwidget.wheelwidget.adapters.AbstractWheelTextAdapter

/**
 *   dialog 租赁选择天数 dialog
 */
class RentDaysDialog : DialogFragment(), View.OnClickListener{

    private var diaLog: Dialog? = null

    /**
     * The stored range bounds; the list and index are derived from them in setData.
     */
    private var miniRent = 0
    private var maxRent = 0
    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null
    private var wheelTime: WheelView? = null
    private var listener: OnDialogListener? = null

    /**
     * Consecutive day counts, so an index i holds miniRent + i.
     */
    private var mList: ArrayList<Int> = arrayListOf()
    private var parentIndex: Int = 0
    /**
     * Value passed to the listener on OK; it is kept in step with the wheel by the change
     * listener.
     */
    private var days: Int = 0

    lateinit var dateAdapter: CalendarDateTextAdapter

    private val MAX_TEXT_SIZE: Int = 22
    private val MIN_TEXT_SIZE: Int = 16

    /**
     * 选择结果回调
     */
    interface OnDialogListener {
        fun getDateTime(days: Int)
    }

    /**
     * Full-width, bottom-gravity window with back and outside-touch cancelling disabled, so only
     * the buttons close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        diaLog = Dialog(activity, R.style.DialogFragmentStyle)
        diaLog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        diaLog?.setContentView(R.layout.dialog_rent_days)
        diaLog?.setCanceledOnTouchOutside(false)
        diaLog?.setCancelable(false)
        val window = diaLog?.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.dialog_view_slide_anim)
        val wlp = window?.attributes
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = wlp
        return diaLog as Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_rent_days, container, false)
        view.setBackgroundColor(activity!!.resources.getColor(R.color.translate))
        //初始化控件
        initView(view)
        // Uses the range and index from setData, so setData must be called before the dialog is
        // shown.
        initData()
        return view
    }


    private fun initView(view: View?) {
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvOk = view?.findViewById(R.id.tv_ok)
        wheelTime = view?.findViewById(R.id.wheelTime)
        tvCancel?.setOnClickListener(this)
        tvOk?.setOnClickListener(this)
    }

    /**
     *  设置 dialog 封装的数据 Data
     */
    fun setData(
        miniRent: Int,
        maxRent: Int,
        selectDays: Int
    ): RentDaysDialog {
        this.miniRent = miniRent
        this.maxRent = maxRent
        // Rebuilt from scratch on every call, so calling it again replaces the previous range
        // rather than adding to it.
        mList.clear()
        // The range is inclusive; miniRent 1 and maxRent 7 produce [1..7], seven entries, and a
        // maxRent below miniRent leaves the list empty.
        for (i in miniRent until maxRent+1) {
            mList.add(i)
        }
        // Offset within the list; with miniRent 1 and selectDays 3 this gives index 2, and
        // selectDays must lie in the range for the mList lookup in initData.
        parentIndex = selectDays - miniRent
        return this
    }


    fun initData() {
        dateAdapter = CalendarDateTextAdapter(
            diaLog?.context,
            mList,
            parentIndex,
            MAX_TEXT_SIZE,
            MIN_TEXT_SIZE
        )
        // Seeds days so that OK pressed without touching the wheel returns the preselected count;
        // with the example above, mList[2] is 3.
        days = mList[parentIndex]
        wheelTime?.visibleItems = 5
        wheelTime?.viewAdapter = dateAdapter
        wheelTime?.currentItem = parentIndex
        wheelTime?.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                if (activity != null) {
                    val currentText = dateAdapter.getItemText(wheel.currentItem) as String
                    setTextViewStyle(currentText, dateAdapter)
                    // Unlike the car dialog, the value follows every change rather than only a
                    // finished scroll.
                    days = mList[wheel.currentItem]
                }
            }
        })

        wheelTime?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {}

            override fun onScrollingFinished(wheel: WheelView) {
                if (activity != null) {
                    val currentText = dateAdapter.getItemText(wheel.currentItem) as String
                    setTextViewStyle(currentText, dateAdapter)
                }
            }
        })


    }


    /**
     * 高亮当前选中项的文字样式
     */
    fun setTextViewStyle(curriteItemText: String, adapter: AbstractWheelTextAdapter) {
        // Rows are compared by their text, such as "3 天"; the matching row gets the larger, darker
        // style and all others the smaller one.
        val arrayList: ArrayList<View> = adapter.testViews
        val size: Int = arrayList.size
        for (i in 0 until size) {
            val textvew: TextView = arrayList[i] as TextView
            val currentText = textvew.text.toString()
            if (curriteItemText == currentText) {
                textvew.textSize = MAX_TEXT_SIZE.toFloat()
                textvew.setTextColor(Color.parseColor("#04070C"))
            } else {
                textvew.textSize = MIN_TEXT_SIZE.toFloat()
                textvew.setTextColor(Color.parseColor("#25272B"))
            }

        }

    }


    fun setOnDialogListener(listener: OnDialogListener?): RentDaysDialog {
        this.listener = listener
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_ok -> {
                // The dialog is closed first and the listener is then given the current days.
                dismiss()
                listener?.getDateTime(days)
            }
        }

    }


    class CalendarDateTextAdapter(
        context: Context?, var list: List<Int>, currentItem: Int,
        maxsize: Int, minsize: Int
    ) :
        AbstractWheelTextAdapter(
            context, R.layout.item_calendar_date, R.id.tempValue,
            currentItem, maxsize, minsize
        ) {
        override fun getItemsCount(): Int {
            return list.size
        }

        override fun getItemText(index: Int): CharSequence? {
            // The label is the number followed by a space and 天, and setTextViewStyle compares
            // against exactly this string.
            return list[index].toString() + " 天"
        }
    }
}
