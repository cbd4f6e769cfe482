/*
 * Supplies a fixed list of fragments to a ViewPager by index. The behavior flag is passed straight
 * to FragmentStatePagerAdapter. The page count follows the list's size.
 */
package com.taotao.passenger.view.taxi.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MessageAdapter(fm: FragmentManager, behavior: Int, fragments: List<Fragment>) :
    FragmentStatePagerAdapter(fm, behavior) {

    val mFragments: List<Fragment> = fragments

    override fun getItem(i: Int): Fragment {
        // i must lie in 0 until mFragments.size.
        return mFragments[i]
    }

    override fun getCount(): Int {
        return mFragments.size
    }
}
