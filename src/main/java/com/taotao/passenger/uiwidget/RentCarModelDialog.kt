/*
 * Shows a bottom-sheet style dialog in which the user picks one rental car model from a wheel and
 * reports it back through OnDialogListener when OK is tapped. The caller must call setData first,
 * which stores the list and works out the start index and initial selection; setOnDialogListener
 * is then chained before the dialog is shown. When the view is built, initData wraps the list in
 * CalendarDateTextAdapter and attaches wheel listeners that restyle the visible rows. The
 * scroll-finished listener also updates mSelectCar, which the OK button passes to the listener.
 */
package com.taotao.passenger.uiwidget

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

/**
 *   dialog 租赁选择车型 dialog
 */
class RentCarModelDialog : DialogFragment(), View.OnClickListener{

    /**
     * Kept so that initData can build the adapter from the dialog's context.
     */
    private var diaLog: Dialog? = null

    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null
    private var wheelTime: WheelView? = null
    private var listener: OnDialogListener? = null

    private var mList: ArrayList<RentInfoListBean> = arrayListOf()
    private var parentIndex: Int = 0
    /**
     * Value handed to the listener on OK; set by setData and replaced only when a wheel scroll
     * finishes.
     */
    private var mSelectCar: RentInfoListBean? = null

    lateinit var dateAdapter: CalendarDateTextAdapter

    /**
     * Sizes passed both to the adapter and to setTextViewStyle, so the highlighted and plain rows
     * match in both places.
     */
    private val MAX_TEXT_SIZE: Int = 22
    private val MIN_TEXT_SIZE: Int = 16

    /**
     * 选择结果回调
     */
    interface OnDialogListener {
        fun getCarMode(selectCar: RentInfoListBean?)
    }

    /**
     * Anchors the window to the bottom at full width; with both cancel flags off, neither back nor
     * an outside touch closes it, so only the two buttons do.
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
        // Relies on setData having run already, since the adapter and start position come from
        // mList and parentIndex.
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
        list: ArrayList<RentInfoListBean>,
        beanId:String
    ): RentCarModelDialog {
        // The old list is cleared only when a different list object is passed, so passing the same
        // list back keeps its contents.
        if (this.mList !== list) this.mList.clear()
        this.mList = list
        parentIndex = -1
        // Every match overwrites the previous one, so if two entries share beanId, the later one
        // wins; for example, ids [a, b, b] with beanId b give parentIndex 2.
        list.forEachIndexed { index, rentInfoListBean ->
            if (TextUtils.equals(beanId,rentInfoListBean.id)){
                parentIndex = index
                this.mSelectCar = rentInfoListBean
            }
        }
        // When no id matches, the first entry is selected, which needs a non-empty list.
        if (parentIndex <0){
            parentIndex = 0
            mSelectCar = list[0]
        }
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
        wheelTime?.visibleItems = 5
        wheelTime?.viewAdapter = dateAdapter
        wheelTime?.currentItem = parentIndex
        wheelTime?.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                if (activity != null) {
                    // The text is cast to String; an entry with an empty brandName gives "".
                    val currentText = dateAdapter.getItemText(wheel.currentItem) as String
                    setTextViewStyle(currentText, dateAdapter)
                }
            }
        })

        wheelTime?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {}

            override fun onScrollingFinished(wheel: WheelView) {
                if (activity != null) {
                    val currentText = dateAdapter.getItemText(wheel.currentItem) as String
                    setTextViewStyle(currentText, dateAdapter)
                    // The selection is taken only once a scroll settles, so OK tapped mid-fling
                    // reports the last settled item.
                    mSelectCar = mList[wheel.currentItem]
                }
            }
        })


    }


    /**
     * 高亮当前选中项的文字样式
     */
    fun setTextViewStyle(curriteItemText: String, adapter: AbstractWheelTextAdapter) {
        // Rows are matched by text rather than by position, so every visible row whose text equals
        // the current one gets the large, dark style.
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


    fun setOnDialogListener(listener: OnDialogListener?): RentCarModelDialog {
        this.listener = listener
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_ok -> {
                // The dialog is dismissed before the listener is called; cancel dismisses without
                // calling it at all.
                dismiss()
                listener?.getCarMode(mSelectCar)
            }
        }

    }


    class CalendarDateTextAdapter(
        context: Context?, var list: List<RentInfoListBean>, currentItem: Int,
        maxsize: Int, minsize: Int
    ) :
        AbstractWheelTextAdapter(
            context, R.layout.item_calendar_date, R.id.tempValue,
            currentItem, maxsize, minsize
        ) {
        override fun getItemsCount(): Int {
            return list.size
        }

        /**
         * brandName and modelName are joined with no separator, and an empty brandName yields an
         * empty row even when modelName is set.
         */
        override fun getItemText(index: Int): CharSequence? {
            return if (TextUtils.isEmpty(list[index].brandName)) "" else
                list[index].brandName + list[index].modelName
        }
    }
}
