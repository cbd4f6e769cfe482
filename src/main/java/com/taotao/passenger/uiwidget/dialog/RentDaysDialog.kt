/*
 * Shows a bottom-anchored, non-cancelable picker where the user spins a wheel over a whole-number
 * range of rental days, then confirms or cancels. Callers set the range and starting value with
 * setData and attach a callback with setOnDialogListener, both chainable before showing. On view
 * creation, initView binds the buttons and wheel, then initData builds the text adapter from mList
 * and hooks wheel listeners that keep days in step with the centred item and restyle the labels.
 * Confirming dismisses and passes days to the callback, and the range and start index are kept
 * across recreation through the saved-state bundle.
 */
package com.taotao.passenger.uiwidget.dialog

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
 * 租赁天数选择
 *
 */
class RentDaysDialog : DialogFragment(), View.OnClickListener {

    private var miniRent = 0
    private var maxRent = 0
    private var diaLog: Dialog? = null
    private var listener: OnDialogListener? = null

    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null
    private var wheelTime: WheelView? = null
    /**
     * Holds every day count from miniRent to maxRent inclusive, in ascending order; the wheel
     * position is an index into it.
     */
    private var mList = ArrayList<Int>()
    /**
     * The value sent on confirm; it starts at mList[parentIndex] and follows each wheel change.
     */
    private var days = 0
    private var parentIndex = 0 // 当前选中的位置
    private val MAX_TEXT_SIZE = 22
    private val MIN_TEXT_SIZE = 16
    lateinit var dateAdapter: CalendarDateTextAdapter

    private fun initView(view: View?) {
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvOk = view?.findViewById(R.id.tv_ok)
        wheelTime = view?.findViewById(R.id.wheelTime)

        tvCancel?.setOnClickListener(this)
        tvOk?.setOnClickListener(this)
    }

     /**
      * Needs setData (or a restore) to have filled mList and initView to have found the wheel
      * first; parentIndex must be a valid index into mList, or reading mList[parentIndex] throws.
      */
     fun initData() {
        dateAdapter = CalendarDateTextAdapter(
            diaLog?.context,
            mList,
            parentIndex,
            MAX_TEXT_SIZE,
            MIN_TEXT_SIZE
        )
        // Seeds days so that confirming without moving the wheel returns the starting value.
        this.days = mList[parentIndex]
        wheelTime?.visibleItems = 5
        wheelTime?.viewAdapter = dateAdapter
        wheelTime?.currentItem = parentIndex
        // On each change, restyles the labels by matching the centred item's text and reads the
        // new day count from mList at the wheel's current index; nothing happens while the
        // fragment has no activity.
        wheelTime?.addChangingListener(object :OnWheelChangedListener{
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
                activity?.let {
                    val currentItemText = wheel?.currentItem?.let { it1 ->
                        dateAdapter.getItemText(
                            it1
                        )
                    } as String
                    wheel?.let { it1 ->
                        dateAdapter?.let { it2 -> setTextViewStyle(currentItemText, it2) }
                    }
                    this@RentDaysDialog.days = mList[wheel!!.currentItem]
                }
            }
        })

        // Restyles once more when scrolling stops, without touching days.
        wheelTime?.addScrollingListener(object :OnWheelScrollListener{
            override fun onScrollingFinished(wheel: WheelView) {
                activity?.let {
                    val currentItemText = wheel?.currentItem?.let { it1 ->
                        dateAdapter.getItemText(
                            it1
                        )
                    } as String
                    wheel?.let { it1 ->
                        dateAdapter?.let { it2 -> setTextViewStyle(currentItemText, it2) }
                    }
                }
            }

            override fun onScrollingStarted(wheel: WheelView?) {

            }

        })

    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.tv_cancel ->{
                dismiss()
            }
            // days is read after dismiss, so the callback receives the last value set by the
            // change listener.
            R.id.tv_ok ->{
                dismiss()
                listener?.getDateTime(days)
            }
            else ->{

            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both the dialog and the fragment are made non-cancelable, so only the two buttons close
        // it; the window is pinned to the bottom at full width and content height.
        diaLog = Dialog(activity, R.style.MyDialog)
        diaLog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        diaLog?.setContentView(R.layout.layout_select_days)
        diaLog?.setCanceledOnTouchOutside(false)
        diaLog?.setCancelable(false)
        isCancelable = false
        val localWindow = diaLog?.window
        localWindow?.setGravity(Gravity.BOTTOM)
        localWindow?.setWindowAnimations(R.style.bottomDialogWindowAnim)
        val layoutParams = localWindow?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        localWindow?.attributes = layoutParams
        return diaLog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.layout_select_days, container, false)
        view?.setBackgroundColor(activity!!.resources.getColor(R.color.colorWhite))
        // A non-empty mList means setData already ran on this instance, so saved values are
        // applied only to a recreated fragment whose list starts empty.
        if (savedInstanceState != null && mList.isEmpty()) {
            val savedMin = savedInstanceState.getInt("miniRent")
            // Rebuilds the select argument from the saved index: min 3 and index 2 give select 5,
            // which setData turns back into index 2.
            setData(savedMin, savedInstanceState.getInt("maxRent"), savedMin + savedInstanceState.getInt("parentIndex"))
        }
        initView(view)
        initData()
        return view
    }

    /**
     * Fills mList with minRent..maxRent inclusive and stores select as an offset from minRent;
     * setData(3, 7, 5) gives [3, 4, 5, 6, 7] with index 2. A minRent above maxRent leaves the list
     * empty.
     */
    fun setData(minRent: Int, maxRent: Int, select: Int):RentDaysDialog{
        this.miniRent = minRent
        this.maxRent = maxRent
        mList.clear()
        for (index in minRent..maxRent) {
            mList.add(index)
        }
        this.parentIndex = select - minRent
        return this
    }

    /**
     * parentIndex is set only by setData, so the saved index is the starting position, not where
     * the wheel was last turned.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("miniRent", miniRent)
        outState.putInt("maxRent", maxRent)
        outState.putInt("parentIndex", parentIndex)
    }

    fun setOnDialogListener(listener: OnDialogListener?): RentDaysDialog {
        this.listener = listener
        return this
    }

    /**
     * 设置字体样式
     */
    fun setTextViewStyle(curriteItemText: String, adapter: AbstractWheelTextAdapter) {
        val arrayList = adapter.testViews
        val size = arrayList.size
        var i = 0
        while (i < size) {
            val currentText = arrayList[i] as TextView
            if (curriteItemText == currentText.text.toString()) {
                currentText.textSize = MAX_TEXT_SIZE.toFloat()
                currentText.setTextColor(Color.parseColor("#04070C"))
            } else {
                currentText.textSize = MIN_TEXT_SIZE.toFloat()
                currentText.setTextColor(Color.parseColor("#25272B"))
            }
            ++i
        }
    }

    class CalendarDateTextAdapter(
            context: Context?,
            var list: List<Int>,
            currentItem: Int, maxsize: Int,
            minsize: Int
    ) : AbstractWheelTextAdapter(context, R.layout.item_wheel_city, 2131297129, currentItem, maxsize, minsize) {
        /**
         * Labels each row with its day count followed by the 天 suffix, so 5 shows as "5 天".
         */
        override fun getItemText(index: Int): CharSequence {
            return list[index].toString() + " 天"
        }

        override fun getItemsCount(): Int {
            return list.size
        }

    }

    interface OnDialogListener {
        fun getDateTime(day: Int)
    }
}
