package com.taotao.passenger.view

import androidx.viewpager2.widget.ViewPager2

/**
 * A ViewPager2 page callback whose selection handler does nothing.
 */
internal class PageSelectedListener : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
    }
}
