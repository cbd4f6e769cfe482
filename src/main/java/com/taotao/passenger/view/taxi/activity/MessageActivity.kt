/*
 * Message centre screen that shows two fragment pages in a view pager tied to a tab layout, with
 * activity messages first and notices second. Tab labels are set by index after the tabs are
 * created. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.view.taxi.adapter.FragmentListPagerAdapter
import com.taotao.passenger.view.taxi.fragment.ActivityMessageFragment
import com.taotao.passenger.view.taxi.fragment.NoticeFragment
import kotlinx.android.synthetic.main.activity_message.*
import org.jetbrains.anko.internals.AnkoInternals

class MessageActivity : BaseActivity() {
    companion object {
        @JvmStatic fun newInstance(context: Activity) {
            AnkoInternals.internalStartActivity(context, MessageActivity::class.java, arrayOf())
        }
        const val MESSAGE_TYPE_NOTICE = "0"
        const val MESSAGE_TYPE_ACTIVITY = "1"
    }

    override fun getLayoutID() = R.layout.activity_message

    override fun needCommonToobar(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        val mTitles = listOf<String>(getString(R.string.app_No_A_Messeage), getString(R.string.app_Important_Notice_Message))
        title = getString(R.string.message_center)
        viewPaper.adapter =
            FragmentListPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, listOf<Fragment>(ActivityMessageFragment.newInstance(), NoticeFragment.newInstance()))
        tabLayout.setupWithViewPager(viewPaper)
        // setupWithViewPager builds the tabs from the adapter, so the labels must be applied
        // afterwards. mTitles must stay in the same order as the fragment list, and getTabAt
        // returns null for any index past the tab count.
        for (i in mTitles.indices) {
            tabLayout.getTabAt(i)?.text = mTitles[i]
        }
    }
}
