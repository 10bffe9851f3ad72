// Stand-in for SmartRefreshLayout 1.x, written from the app's calls: a FrameLayout around one
// content view. Pulling the content down while it is at its top starts a refresh, pulling it up
// while it is at its end starts loading more (unless load-more is off or no more data is left);
// autoRefresh() starts a refresh from code. finishRefresh/finishLoadMore end them, after an
// optional delay. No header or footer view is drawn: the content itself follows the finger.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    // A pull must pass this height (60dp) to start a refresh or a load; the drag stops at twice it.
    private final int triggerHeight;
    private final int maxDragHeight;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean headerTranslationContent = true;
    private boolean footerTranslationContent = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;

    private float downY;
    private boolean dragging;
    // Whether the current pull is at the footer side (up) rather than the header side (down).
    private boolean footer;
    // How far the content is moved: down (positive) for the header side, up for the footer side.
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        maxDragHeight = triggerHeight * 2;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableHeaderTranslationContent(boolean enabled) {
        headerTranslationContent = enabled;
    }

    public void setEnableFooterTranslationContent(boolean enabled) {
        footerTranslationContent = enabled;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    /** Starts a refresh from code; the listeners hear of it once the layout is attached. */
    public void autoRefresh() {
        if (state != RefreshState.None) {
            return;
        }
        footer = false;
        setState(RefreshState.Refreshing);
        post(this::notifyRefresh);
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0, true);
    }

    @Override
    public void finishRefresh(int delayed) {
        finishRefresh(delayed, true);
    }

    @Override
    public void finishRefresh(int delayed, boolean success) {
        postDelayed(() -> {
            if (state == RefreshState.Refreshing) {
                if (multiPurposeListener != null) {
                    // The header and footer arguments passed to the multi-purpose listener are
                    // always null in this stub, because it has no header or footer views. The
                    // library instead passes its header or footer object, and it creates a default
                    // one when the app sets none.
                    multiPurposeListener.onHeaderFinish(null, success);
                }
                setState(RefreshState.None);
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(0, true, false);
    }

    @Override
    public void finishLoadMore(boolean success) {
        finishLoadMore(0, success, false);
    }

    @Override
    public void finishLoadMore(int delayed) {
        finishLoadMore(delayed, true, false);
    }

    @Override
    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            if (noMoreData) {
                this.noMoreData = true;
            }
            if (state == RefreshState.Loading) {
                if (multiPurposeListener != null) {
                    multiPurposeListener.onFooterFinish(null, success);
                }
                setState(RefreshState.None);
            }
        }, delayed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging && state == RefreshState.None) {
            float dy = event.getY() - downY;
            View content = getChildAt(0);
            boolean down = dy > touchSlop && enableRefresh && !canScroll(content, -1);
            boolean up = dy < -touchSlop && canLoadMore() && !canScroll(content, 1);
            if (down || up) {
                dragging = true;
                downY = event.getY();
                if (animator != null) {
                    animator.cancel();
                }
                // The content stops seeing this gesture once the layout takes it over.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                footer = up;
                setState(down ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
            }
        }
        if (!dragging) {
            return super.dispatchTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float dy = footer ? downY - event.getY() : event.getY() - downY;
            int distance = (int) Math.min(Math.max(dy, 0) / 2, maxDragHeight);
            moveTo(footer ? -distance : distance, true);
            boolean past = distance >= triggerHeight;
            if (footer) {
                setState(past ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            } else {
                setState(past ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            release();
        }
        return true;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderReleased(null, triggerHeight, maxDragHeight);
            }
            setState(RefreshState.Refreshing);
            animateOffsetTo(0);
            notifyRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterReleased(null, triggerHeight, maxDragHeight);
            }
            setState(RefreshState.Loading);
            animateOffsetTo(0);
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterStartAnimator(null, triggerHeight, maxDragHeight);
                multiPurposeListener.onLoadMore(this);
            }
            loadMoreListener.onLoadMore(this);
        } else {
            setState(RefreshState.None);
            animateOffsetTo(0);
        }
    }

    private void notifyRefresh() {
        if (state != RefreshState.Refreshing) {
            return;
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderStartAnimator(null, triggerHeight, maxDragHeight);
            multiPurposeListener.onRefresh(this);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void animateOffsetTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue(), false));
        animator.start();
    }

    private void moveTo(int newOffset, boolean pulling) {
        offset = newOffset;
        View content = getChildAt(0);
        if (content != null) {
            boolean translate = footer ? footerTranslationContent : headerTranslationContent;
            content.setTranslationY(translate ? offset : 0);
        }
        if (multiPurposeListener == null) {
            return;
        }
        int distance = Math.abs(offset);
        float percent = distance / (float) triggerHeight;
        if (!footer) {
            if (pulling) {
                multiPurposeListener.onHeaderPulling(null, percent, distance, triggerHeight, maxDragHeight);
            } else {
                multiPurposeListener.onHeaderReleasing(null, percent, distance, triggerHeight, maxDragHeight);
            }
        } else if (pulling) {
            multiPurposeListener.onFooterPulling(null, percent, distance, triggerHeight, maxDragHeight);
        } else {
            multiPurposeListener.onFooterReleasing(null, percent, distance, triggerHeight, maxDragHeight);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, oldState, newState);
        }
    }
}
