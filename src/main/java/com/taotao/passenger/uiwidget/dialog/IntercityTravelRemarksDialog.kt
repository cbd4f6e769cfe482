/*
 * Shows a bottom-anchored grid of remark tags that the user toggles, plus a no-remarks button that
 * is kept selected while no tag is selected. The caller calls setData and setOnDialogListener
 * before showing it, and setData deep-copies the list, so toggling changes only the dialog's own
 * beans. onCreateView wires the views and hands mDataList to the adapter. Tag clicks and
 * no-remarks clicks flip isSelected on that shared list and then re-sync the button. Cancel and
 * commit only notify the listener, and the dialog never dismisses itself on either.
 */
package com.taotao.passenger.uiwidget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taotao.passenger.R
import com.taotao.passenger.bean.intercity.IntercityTravelRemarksListBean
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.SpaceItemDecoration
import com.taotao.passenger.view.intercity.adapter.IntercityTravelRemarksAdapter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class IntercityTravelRemarksDialog : DialogFragment(), View.OnClickListener {

    private var ivCancel: ImageView? = null
    private var tvNoRemarks: TextView? = null
    private var tvCommit: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Working copy of the remarks that setData replaces as a whole; click positions from the grid
     * are used as indices into this list.
     */
    private var mDataList = ArrayList<IntercityTravelRemarksListBean>()
    /**
     * Created with no data; initData fills it from mDataList.
     */
    private val adapter: IntercityTravelRemarksAdapter by lazy { IntercityTravelRemarksAdapter(R.layout.item_intercity_travel_remarks_list,null) }
    private var listener: OnDialogListener? = null
    private var diaLog: Dialog? = null

    //使用io流实现深拷贝,优点是可以深度复制多层对象
    @Suppress("UNCHECKED_CAST")
    private fun <T> depCopy(list: ArrayList<T>): ArrayList<T>? {
        // Any IOException, including a non-Serializable element, or ClassNotFoundException is
        // printed, and null is returned.
        try {
            val bos = ByteArrayOutputStream()
            //序列化
            val oos = ObjectOutputStream(bos)
            oos.writeObject(list)
            //反序列化
            val bis = ByteArrayInputStream(bos.toByteArray())
            val ois = ObjectInputStream(bis)
            return ois.readObject() as ArrayList<T>
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Must run after initView, because setNoRemarksSelectedState dereferences tvNoRemarks with !!.
     */
    private fun initData() {
        setNoRemarksSelectedState()
        adapter.replaceData(mDataList)
    }

    private fun initView(view: View?) {
        recyclerView = view?.findViewById(R.id.rv_remark_list)
        ivCancel = view?.findViewById(R.id.iv_cancel)
        tvNoRemarks = view?.findViewById(R.id.tv_no_remarks)
        tvCommit = view?.findViewById(R.id.tv_commit)
        ivCancel?.setOnClickListener(this)
        tvNoRemarks?.setOnClickListener(this)
        tvCommit?.setOnClickListener(this)

        val gridLayoutManager = GridLayoutManager(activity, 3)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.addItemDecoration(
            SpaceItemDecoration(DensityUtils.dip2px(activity, 3f), DensityUtils.dip2px(activity, 12f)))
        adapter.openLoadAnimation(546)
        recyclerView?.adapter = adapter
        // Toggles the tapped bean, redraws only that cell and recomputes the button; selecting the
        // first tag on an all-clear list turns no-remarks off.
        adapter.setOnItemClickListener { adapter1, _, position ->
            mDataList[position].isSelected = !mDataList[position].isSelected
            adapter1.notifyItemChanged(position)
            setNoRemarksSelectedState()
        }
    }

    /**
     * allCancel becomes true if any bean is selected, so the button is selected only when none
     * are; an empty list leaves it selected.
     */
    private fun setNoRemarksSelectedState() {
        var allCancel = false
        for (remarksListBean in mDataList) {
            if (remarksListBean.isSelected) {
                allCancel = true
            }
        }
        tvNoRemarks!!.isSelected = !allCancel
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cancel -> {
                listener?.onTravelRemarksCancel()
            }
            R.id.tv_no_remarks -> {
                //控制无备注按钮
                if (!tvNoRemarks!!.isSelected) {
                    tvNoRemarks!!.isSelected = true
                    for (remarksListBean in mDataList) {
                        remarksListBean.isSelected = false
                    }
                    // The whole list is pushed again because any number of cells may have been
                    // cleared; tapping while already selected does nothing.
                    adapter.replaceData(mDataList)
                }
            }
            R.id.tv_commit -> {
                // Hands over the dialog's deep copy, not the list given to setData.
                listener?.onTravelRemarksCommit(mDataList)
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

    // 进场动画
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        diaLog = Dialog(activity, R.style.Mydialog)
        diaLog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        diaLog!!.setContentView(R.layout.dialog_intercity_travel_remarks)
        diaLog!!.setCanceledOnTouchOutside(false)
        diaLog!!.setCancelable(false)
        // Together with the key listener in onCreateView, this leaves no user gesture that closes
        // the dialog.
        isCancelable = false
        val window = diaLog!!.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animstyle) // 添加动画
        val wl = window?.attributes
        wl?.width = WindowManager.LayoutParams.MATCH_PARENT
        wl?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = wl
        return diaLog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.dialog_intercity_travel_remarks, container, false)
        view.setBackgroundColor(activity!!.resources.getColor(R.color.transparent))
        initView(view)
        initData()
        // Returning true for back and menu consumes those keys.
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU }
        return view
    }

    fun setData(data: ArrayList<IntercityTravelRemarksListBean>): IntercityTravelRemarksDialog {
        // An empty list is filled in place with nine unselected default labels, so the caller's
        // own list changes too before it is copied.
        if (data.size <= 0) {
            data.clear()
            data.add(IntercityTravelRemarksListBean("需要发票",false))
            data.add(IntercityTravelRemarksListBean("赶飞机",false))
            data.add(IntercityTravelRemarksListBean("接机",false))
            data.add(IntercityTravelRemarksListBean("有大件行李",false))
            data.add(IntercityTravelRemarksListBean("走高速",false))
            data.add(IntercityTravelRemarksListBean("有孕妇",false))
            data.add(IntercityTravelRemarksListBean("有宠物",false))
            data.add(IntercityTravelRemarksListBean("有儿童",false))
            data.add(IntercityTravelRemarksListBean("有老人",false))
        }
        // If depCopy returns null, the !! throws here.
        mDataList = depCopy(data)!!
        return this
    }

    fun setOnDialogListener(listener: OnDialogListener?): IntercityTravelRemarksDialog {
        this.listener = listener
        return this
    }


    /**
     * Callbacks for the two exit buttons; the commit callback receives every bean, selected or
     * not.
     */
    interface OnDialogListener {
        fun onTravelRemarksCancel()
        fun onTravelRemarksCommit(remarks: ArrayList<IntercityTravelRemarksListBean>)
    }
}
