/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager through FragmentPagerAdapter;
 * the page count and each page come straight from that list, in its order.
 */
package com.taotao.passenger.view.taxi.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Fragment 列表的 ViewPager 适配器
 */
class FragmentListPagerAdapter(fm: FragmentManager, behavior: Int, val mFragments: List<Fragment>) :
    FragmentPagerAdapter(
        fm, behavior
    ) {

    override fun getCount(): Int = mFragments.size

    override fun getItem(position: Int): Fragment = mFragments[position]
}
