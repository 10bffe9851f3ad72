/*
 * A RecyclerView subclass whose only override hands interception straight to RecyclerView, so it
 * intercepts touches exactly as the base class does; its two constructors cover creation from code
 * and from XML.
 */
package com.dortanor.tuliao.article.adapter.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @describe:竖向
 */
public class VRecycleView extends RecyclerView {

    public VRecycleView(Context context) {
        super(context);
    }

    public VRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

}
