package com.dortanor.tuliao.vpai.video.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Left and bottom spacing for every item, right spacing for every fourth one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        if ((parent.getChildLayoutPosition(view) + 1) % 4 == 0) {
            outRect.right = space;
        }
    }
}
