/*
 * Adds grid lines to a RecyclerView, using the drawable from the theme's android:listDivider
 * attribute. getItemOffsets reserves room for a line under each cell and beside it, and onDraw
 * paints into that room for every visible child. When the theme gives no drawable, both methods
 * return early and the grid has no gaps.
 */
package com.dortanor.tuliao.vpai;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines between the cells of a grid, drawn with the theme's list divider: one below each cell and
 * one to the right of each cell but the last of its row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // A cell is in the last column when its position plus one divides evenly by the span
        // count: with 3 spans, positions 2, 5 and 8. This counts positions, so it matches real
        // columns only when each item takes one span. Without a GridLayoutManager the count is 1,
        // so no cell gets a right gap.
        boolean lastColumn = (position + 1) % spanCount(parent) == 0;
        outRect.set(0, 0, lastColumn ? 0 : divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getBottom() + params.bottomMargin;
            int right = child.getRight() + params.rightMargin;
            // The bottom line is widened by the divider's width so that it also fills the corner
            // where it meets the vertical line.
            divider.setBounds(child.getLeft() - params.leftMargin, bottom,
                    right + divider.getIntrinsicWidth(), bottom + divider.getIntrinsicHeight());
            divider.draw(c);
            if ((parent.getChildAdapterPosition(child) + 1) % spanCount(parent) != 0) {
                divider.setBounds(right, child.getTop() - params.topMargin, right + divider.getIntrinsicWidth(), bottom);
                divider.draw(c);
            }
        }
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }
}
