/*
 * Scales ViewPager2 pages down toward 0.85 as they move off centre, pivoting each page on its
 * inner edge so its neighbours stay pressed against the centred page.
 */
package com.taotao.passenger.uiwidget

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScaleInTransformer : ViewPager2.PageTransformer {
    private val mMinScale: Float = DEFAULT_MIN_SCALE
    override fun transformPage(view: View, position: Float) {
        // Pages nearer the centre get higher elevation, so the centred page draws above its
        // neighbours.
        view.elevation = -Math.abs(position)
        val pageWidth = view.width
        val pageHeight = view.height
        view.pivotY = (pageHeight / 2).toFloat()
        view.pivotX = (pageWidth / 2).toFloat()
        if (position < -1) { // [-Infinity,-1)
// This page is way off-screen to the left.
            view.scaleX = mMinScale
            view.scaleY = mMinScale
            view.pivotX = pageWidth.toFloat()
        } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 ~ -1 ；b页从1 ~ 0.0
            if (position < 0) {
                // At position -0.5 the scale is 0.5 * 0.15 + 0.85 = 0.925 and pivotX is 0.75 of
                // the width. At -1 the pivot reaches the right edge, which matches the far-left
                // case.
                val scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                view.pivotX = pageWidth * (DEFAULT_CENTER + DEFAULT_CENTER * -position)
            } else {
                val scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // Mirrors the left case: at 0.5 pivotX is 0.25 of the width, and at 1 it is 0,
                // which matches the far-right case.
                view.pivotX = pageWidth * (DEFAULT_CENTER * (1 - position))
            }
        } else { // (1,+Infinity]
// This page is way off-screen to the right.
            view.pivotX = 0f
            view.scaleX = mMinScale
            view.scaleY = mMinScale
        }
    }

    companion object {
        const val DEFAULT_MIN_SCALE = 0.85f
        const val DEFAULT_CENTER = 0.5f
    }
}
