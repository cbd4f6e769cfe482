/*
 * Shows car-model cards in a horizontally swiping ViewPager2, plus a not-verified message and a
 * booking entry. onAttach stores the context, initViewModel fetches RentViewModel for the host
 * activity, and initData finds the views, builds RentViewPagerAdapter over mList and sets up the
 * pager. The adapter is only created if onAttach has already stored the context. Taps on the
 * message open a dialog, taps on the booking area start RentSelectDateActivity, and card taps only
 * log the model name.
 */
package com.taotao.passenger.view.rent.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.taotao.passenger.R
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.rent.RentInfoListBean
import com.taotao.passenger.uiwidget.DialogUtilNoIv
import com.taotao.passenger.uiwidget.MarqueeTextView
import com.taotao.passenger.uiwidget.ScaleInTransformer
import com.taotao.passenger.utils.log.GCLogger
import com.taotao.passenger.view.rent.activity.RentSelectDateActivity
import com.taotao.passenger.view.rent.adapter.RentViewPagerAdapter
import com.taotao.passenger.viewmodel.base.LViewModelProviders
import com.taotao.passenger.viewmodel.rent.RentViewModel

/**
 * 租车：车型卡片轮播与立即预约入口
 */
@Deprecated("夭折了")
class RentFragment : BaseFragment(), View.OnClickListener, RentViewPagerAdapter.MyItemListener {

    private var tvUnApproveMessage: MarqueeTextView? = null
    private var clRentPreordain: ConstraintLayout? = null
    private var mViewPager: ViewPager2? = null
    private var mContext: Context? = null
    private var mRentViewModel: RentViewModel? = null
    /**
     * The adapter receives this same list instance; it starts empty, and nothing here adds to it.
     */
    private var mList: ArrayList<RentInfoListBean> = ArrayList()
    private var mPagerAdapter: RentViewPagerAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Used to build the adapter and the dialog; if it is still null when initData runs,
        // mPagerAdapter stays null and the pager gets no adapter.
        mContext = context
    }

    override fun initViewModel() {
        // activity!! throws if the fragment is not attached to an activity at this point.
        mRentViewModel = LViewModelProviders.of(activity!!, RentViewModel::class.java)
    }

    override fun initData() {
        tvUnApproveMessage = viewContent.findViewById(R.id.tv_un_approve_message)
        clRentPreordain = viewContent.findViewById(R.id.cl_rent_preordain)
        mViewPager = viewContent.findViewById(R.id.m_view_pager)

        tvUnApproveMessage?.setOnClickListener(this)
        clRentPreordain?.setOnClickListener(this)

        /** 设置View Pager */
        mPagerAdapter = mContext?.let { RentViewPagerAdapter(it, mList) }
        // Card taps arrive back in onItemClick below.
        mPagerAdapter?.listener = this

        //设置该属性为水平显示
        mViewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // ViewPager2 不接受 0 作为预加载页数
        if (mList.isNotEmpty()) {
            // Keeps every page built, for example 4 models give a limit of 4; with an empty list
            // the pager's default stays.
            mViewPager?.offscreenPageLimit = mList.size
        }

        //设置ViewPager的边距
        val layoutParams =
            mViewPager?.layoutParams as (ViewGroup.MarginLayoutParams)
        // The left margin is twice the dp_20 dimension, and the right margin copies it so the
        // pager sits centred. The cast above throws if the pager's layout params are not
        // MarginLayoutParams.
        layoutParams.leftMargin = resources.getDimension(R.dimen.dp_20).toInt() * 2
        layoutParams.rightMargin = layoutParams.leftMargin

        // 切换效果：缩放 + 页面间距
        val compositePageTransformer = CompositePageTransformer()
        // Transformers run in the order they were added: the scale effect first, then the page
        // spacing.
        compositePageTransformer.addTransformer(ScaleInTransformer())
        compositePageTransformer.addTransformer(
            MarginPageTransformer(
                resources.getDimension(R.dimen.dp_5).toInt()
            )
        )
        mViewPager?.setPageTransformer(compositePageTransformer)

        mViewPager?.adapter = mPagerAdapter
        mViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Only calls super, so selecting a page triggers no action here.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

    override fun getLayoutID(): Int {
        return R.layout.frag_choose_car_rent
    }


    /**
     * 设置 点击事件
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            // 点击未认证
            R.id.tv_un_approve_message ->{
                DialogUtilNoIv.showNormal(mContext,"未认证")
            }

            //立即预约
            R.id.cl_rent_preordain -> {
                // Starts date selection with no extras attached.
                val intent = Intent(activity, RentSelectDateActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Item 点击事件
     */
    override fun onItemClick(bean: RentInfoListBean) {
        // A card tap only writes a debug log with the model name.
        GCLogger.debug("测试啊 车型" + bean.modelName)
    }

    companion object {
        @JvmStatic
        fun newInstance(): RentFragment {
            // Creates the fragment with no arguments bundle.
            return RentFragment()
        }
    }
}
