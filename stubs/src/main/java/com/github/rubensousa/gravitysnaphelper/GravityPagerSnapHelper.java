// Stand-in for GravitySnapHelper's pager helper: a PagerSnapHelper (one item per fling) that lines
// the snapped item up with the list's start or end edge as its gravity says (Gravity.TOP/START or
// BOTTOM/END; other gravities keep the centre), and calls SnapListener.onSnap once scrolling rests
// on another item. The last item snaps like any other.
package com.github.rubensousa.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravityPagerSnapHelper extends PagerSnapHelper {
    private final int gravity;
    private final GravitySnapHelper.SnapListener listener;
    private int lastSnappedPosition = RecyclerView.NO_POSITION;

    /**
     * enableSnapLastItem is ignored, so the last item always snaps by gravity. The library uses
     * this flag to decide whether the last item snaps.
     */
    public GravityPagerSnapHelper(int gravity, boolean enableSnapLastItem, GravitySnapHelper.SnapListener listener) {
        this.gravity = gravity;
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                View snapView = layoutManager == null ? null : findSnapView(layoutManager);
                int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
                if (position != RecyclerView.NO_POSITION && position != lastSnappedPosition) {
                    lastSnappedPosition = position;
                    listener.onSnap(position);
                }
            }
        });
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] distance = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        boolean start = gravity == Gravity.TOP || gravity == Gravity.START || gravity == Gravity.LEFT;
        boolean end = gravity == Gravity.BOTTOM || gravity == Gravity.END || gravity == Gravity.RIGHT;
        if (!start && !end) {
            return distance;
        }
        OrientationHelper helper = layoutManager.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(layoutManager)
                : OrientationHelper.createVerticalHelper(layoutManager);
        int offset = start
                ? helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        distance[layoutManager.canScrollHorizontally() ? 0 : 1] = offset;
        return distance;
    }
}
