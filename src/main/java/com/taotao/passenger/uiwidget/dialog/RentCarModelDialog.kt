/*
 * Shows a bottom-anchored dialog with a wheel for picking one rental car model and reports the
 * choice to a listener. Call setData before showing the dialog: it stores the list and picks the
 * starting index and selection. The view then builds the wheel adapter from that index. When
 * scrolling finishes, the selection is updated and the visible rows are restyled. OK dismisses the
 * dialog and passes the stored selection to the listener set through setOnDialogListener.
 */
package com.taotao.passenger.uiwidget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentInfoListBean
import com.taotao.passenger.uiwidget.wheelwidget.OnWheelChangedListener
import com.taotao.passenger.uiwidget.wheelwidget.OnWheelScrollListener
import com.taotao.passenger.uiwidget.wheelwidget.WheelView
import com.taotao.passenger.uiwidget.wheelwidget.adapters.AbstractWheelTextAdapter

class RentCarModelDialog : DialogFragment(), View.OnClickListener {
    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null
    private var wheelTime: WheelView? = null
    /**
     * Index of the preselected item from setData. It sets both the adapter's highlighted row and
     * the wheel's starting position.
     */
    private var parentIndex = 0
    /**
     * Used for the centred item, and MIN_TEXT_SIZE for all other rows, both in the adapter and in
     * setTextViewStyle.
     */
    private val MAX_TEXT_SIZE = 22
    private val MIN_TEXT_SIZE = 16
    private var diaLog: Dialog? = null
    private var listener: OnDialogListener? = null
    private var mList: ArrayList<RentInfoListBean> = ArrayList()
    /**
     * The value reported on OK. It starts as setData's match and changes only when scrolling
     * finishes, not on every wheel change.
     */
    private var mSelectCar: RentInfoListBean? = null
    private fun initView(view: View?) {
        tvCancel = view?.findViewById(R.id.dialog_tv_cancel)
        tvOk = view?.findViewById(R.id.dialog_tv_ok)
        wheelTime = view?.findViewById(R.id.dialog_rent_car_model_wheel)
        tvCancel?.setOnClickListener(this)
        tvOk?.setOnClickListener(this)
    }

    lateinit var dateAdapter: CalendarDateTextAdapter
    fun initData() {
        // The context comes from the dialog built in onCreateDialog, so this must run after that
        // dialog exists.
        dateAdapter = CalendarDateTextAdapter(diaLog?.context, mList, parentIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE)
        wheelTime?.visibleItems = 5
        wheelTime?.viewAdapter = dateAdapter
        wheelTime?.currentItem = parentIndex
        // Restyles rows while the wheel moves but leaves mSelectCar alone. The activity check
        // skips work once the fragment is detached.
        wheelTime?.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
                if (activity == null){
                    return
                }
                val currentText = dateAdapter.getItemText(wheel!!.currentItem) as String
                setTextViewStyle(currentText, dateAdapter)
            }
        })
        wheelTime?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {}
            override fun onScrollingFinished(wheel: WheelView) {
                if (activity == null) {
                    return
                }
                val currentText = dateAdapter.getItemText(wheel.currentItem) as String
                setTextViewStyle(currentText, dateAdapter)
                // The wheel index maps straight onto mList because the adapter reads the same list
                // in the same order.
                mSelectCar = mList[wheel.currentItem]
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.dialog_tv_cancel->{
                dismiss()
            }
            R.id.dialog_tv_ok->{
                // If OK is tapped while the wheel is still moving, the listener gets the last
                // selection stored at a scroll finish.
                dismiss()
                listener?.getCarMode(mSelectCar)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // All three cancel settings are off, so only the two buttons close the dialog.
        diaLog = Dialog(activity, R.style.BottomDialog)
        diaLog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        diaLog?.setContentView(R.layout.dialog_rent_car_model)
        diaLog?.setCanceledOnTouchOutside(false)
        diaLog?.setCancelable(false)
        isCancelable = false
        val window = diaLog?.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        return diaLog as Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.dialog_rent_car_model, container, false)
        // Needs an attached activity, otherwise the non-null assertion throws.
        view?.setBackgroundColor(activity!!.resources.getColor(R.color.white))
        initView(view)
        initData()
        return view
    }

    /**
     * The list is stored by reference and must hold at least one item. If ids repeat, the last
     * match wins. Example: ids a, b, c with beanId "b" gives index 1, while beanId "z" matches
     * nothing and falls back to index 0.
     */
    fun setData(list: ArrayList<RentInfoListBean>, beanId: String): RentCarModelDialog? {
        mList = ArrayList()
        mList = list
        parentIndex = -1
        for (i in list.indices) {
            val item = list[i]
            if (TextUtils.equals(beanId, item.id)) {
                parentIndex = i
                mSelectCar = list[i]
            }
        }
        if (parentIndex < 0) {
            parentIndex = 0
            mSelectCar = list[0]
        }
        return this
    }

    class CalendarDateTextAdapter(
        context: Context?,
        var list: List<RentInfoListBean>,
        currentItem: Int,
        maxsize: Int,
        minsize: Int
    ) : AbstractWheelTextAdapter(context, R.layout.item_rent_selct_car, R.id.item_rent_select_car, currentItem, maxsize, minsize) {
        override fun getItemsCount(): Int {
            return list.size
        }

        /**
         * An empty brandName yields an empty string even when modelName is set. Otherwise the two
         * names are joined with no separator, so brand "X" and model "Y" show as "XY".
         */
        override fun getItemText(index: Int): CharSequence? {
            return if (TextUtils.isEmpty(list[index].brandName)) "" else list[index].brandName + list[index].modelName
        }
    }

    /**
     * 文字与当前选中项相同的条目放大并加深颜色，其余条目恢复默认样式
     *
     * @param curriteItemText
     * @param adapter
     */
    fun setTextViewStyle(curriteItemText: String, adapter: AbstractWheelTextAdapter) {
        // Matching is by displayed text, so every row whose text equals the current item's is
        // enlarged, including duplicates.
        val listTest: ArrayList<View> = adapter.testViews
        val size = listTest.size
        for (i in 0 until size) {
            val textView = listTest[i] as TextView
            if (curriteItemText == textView.text.toString()) {
                textView.textSize = MAX_TEXT_SIZE.toFloat()
                textView.setTextColor(Color.parseColor("#04070C"))
            } else {
                textView.textSize = MIN_TEXT_SIZE.toFloat()
                textView.setTextColor(Color.parseColor("#25272B"))
            }
        }
    }

    /**
     * Receives the selection when OK is tapped. The value can be null if setData was never called.
     */
    interface OnDialogListener {
        fun getCarMode(rentInfoListBean: RentInfoListBean?)
    }

    /**
     * Returns this, so it can be chained with setData before showing.
     */
    fun setOnDialogListener(listener: OnDialogListener?): RentCarModelDialog? {
        this.listener = listener
        return this
    }
}
