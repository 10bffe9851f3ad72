/*
 * Decides, before normal RecyclerView handling, whether the parent may take over the gesture. A
 * finger going down clears any earlier disallow request, so the parent may intercept the new
 * gesture. A finger lifting sets the disallow flag.
 */
package com.dortanor.tuliao.article.adapter.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @describe:嵌套recyleview事件拦截 水平
 */
public class HRecycleView extends RecyclerView {
    public HRecycleView(Context context) {
        super(context);
    }

    public HRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 当手指按下的时候
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                // Move and cancel events skip the switch, so the flag set here stays in force
                // until the next down clears it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // The super call runs for every action, so scrolling and clicks inside this list work
        // whatever the flag says.
        return super.dispatchTouchEvent(ev);}
}
