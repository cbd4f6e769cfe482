/*
 * Sets the offsets around each item of a RecyclerView grid from its column, so that columns stay
 * equal in width. With includeEdge it also adds spacing on the outer edges, and without it spacing
 * goes only between items.
 */
package com.taotao.passenger.uiwidget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); //position of item
        int column = position % spanCount; //item column
        if (includeEdge) {
            // Column offsets are split so that each column gives up the same total. For example,
            // with spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right values of 30/10,
            // 20/20 and 10/30, so every gap between items is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing; //item bottom
        } else{
            // With no edges, spanCount 3 and spacing 30, the left/right values are 0/20, 10/10 and
            // 20/0, so the inner gaps are 30 and the outer edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;  // item top
            }
        }
    }
}
