/*
 * Drag handling for a RecyclerView of channels backed by ChannelMoreAdapter. ItemTouchHelper asks
 * getMovementFlags about each touched row and starts a drag on long press. As the dragged row
 * crosses another, it calls onMove, which forwards both adapter positions to the adapter's move; a
 * swipe goes to the adapter's swipe. Rows at layout positions 0 to 2 get fixed flag values and
 * cannot start a move.
 */
package com.dortanor.tuliao.article.interfaces;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dortanor.tuliao.article.adapter.ChannelMoreAdapter;

public class ChannelMoreItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Receives every move and swipe; it is set once in the constructor.
     */
    private ChannelMoreAdapter channelMoreAdapter;

    public ChannelMoreItemTouchHelperCallback(ChannelMoreAdapter adapter) {
        channelMoreAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        // the first three positions get fixed flags
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 1;
        }
        if (position == 2) {
            return 2;
        }
        // From position 3 on, rows drag in all four directions. Swipe flags are 0, so these rows
        // cannot be swiped even though isItemViewSwipeEnabled returns true.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        int position = srcViewHolder.getLayoutPosition();
        // Only the source's layout position is checked, and the target is passed on unchecked.
        // Returning false leaves the list as it is.
        if (position == 0) {
            return false;
        }
        if (position == 1) {
            return false;
        }
        if (position == 2) {
            return false;
        }

        // The move itself uses adapter positions. Returning true tells ItemTouchHelper that the
        // swap has been applied.
        channelMoreAdapter.move(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        channelMoreAdapter.swipe(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
