/*
 * WebView that, nested two levels inside a scrolling container, keeps touches for itself by
 * default and lets the grandparent take them once a move step is mostly vertical; the fields hold
 * the last two touch points so each move is judged against the previous event.
 */
package com.dortanor.tuliao.article.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 嵌套在列表中时，以纵向为主的滑动交由外层容器拦截
 */
public class RecyclerViewFitWebView extends WebView{
    private float oldX;
    private float oldY;
    private float newX;
    private float newY;

    public RecyclerViewFitWebView(Context context) {
        super(context);
    }

    public RecyclerViewFitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewFitWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reasserted on every event so horizontal drags stay with the web view; this needs a
        // grandparent, since getParent() is null while detached.
        getParent().getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                newX = event.getX();
                newY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                oldX = newX;
                oldY = newY;
                newX = event.getX();
                newY = event.getY();
                // Example: a step of dx=10, dy=20 gives 17.3 < 20, so the grandparent may
                // intercept; dx=15, dy=20 gives 25.95, so the web view keeps it.
                if(Math.abs(oldX-newX)*1.73<Math.abs(oldY-newY)){
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }
}
