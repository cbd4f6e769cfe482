/*
 * Shows a three-page swipeable intro whose last page reveals a button that opens MainActivity and
 * closes this screen. onCreate sets the first-install flag, builds one WelcomePager per image into
 * pageList, and hands that list to MyViewPagerAdapter, which adds each pager's root view to the
 * ViewPager when needed. Every page selection goes through checkState, which moves the indicator
 * and toggles the button. The same call is made once for page 0, so the first screen starts in the
 * right state.
 */
package com.taotao.passenger.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseTabPager
import com.taotao.passenger.util.FirstInstallCache
import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity : Activity() {

    ///1   2   3  视图（层）对象
    private val pageList: MutableList<BaseTabPager> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        FirstInstallCache.save(true)
        // 引导页图片
        pageList.add(WelcomePager(this, 2131624172))
        pageList.add(WelcomePager(this, 2131624174))
        pageList.add(WelcomePager(this, 2131624173))

        val mWelcomeVpAdpt = MyViewPagerAdapter(this, pageList)

        viewPaper.adapter = mWelcomeVpAdpt

        viewPaper.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                viewPaper.currentItem = position
                checkState(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        viewPaper.currentItem = 0
        checkState(0)

        tv_submit.setOnClickListener {
            Intent(this@WelcomeActivity, MainActivity::class.java)
                .apply { startActivity(this) }
            finish()
        }
    }

    fun checkState(index: Int) {
        indicatorView.setCurrentItem(index)
        // Only indices 0 to 2 change the button, and any other index leaves its visibility as it
        // was, so adding a page needs a new branch here.
        when (index) {
            0 -> tv_submit.visibility = View.GONE
            1 -> tv_submit.visibility = View.GONE
            2 -> tv_submit.visibility = View.VISIBLE
        }
    }

    class MyViewPagerAdapter(private val mContext: Context, private val mData: List<BaseTabPager>) : PagerAdapter() {

        override fun getCount(): Int {
            return mData.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the pager's root view itself as the key, so a plain equality
            // check matches a page to its view, and destroyItem relies on the same fact when it
            // casts the key to View.
            return view == `object`
        }


        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val tabPager = mData[position]
            tabPager.initData()
            container.addView(tabPager.mRootView)
            return tabPager.mRootView

        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
