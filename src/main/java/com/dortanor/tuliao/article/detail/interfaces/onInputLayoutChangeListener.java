package com.dortanor.tuliao.article.detail.interfaces;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible bottom edge of the window (it rises when the soft keyboard opens) and
 * reports each change with the edge before it.
 */
public abstract class onInputLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View decorView;
    private int oldBottom = -1;

    public onInputLayoutChangeListener(View decorView) {
        this.decorView = decorView;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        if (oldBottom != -1 && rect.bottom != oldBottom) {
            onLayoutChange(rect.bottom, oldBottom);
        }
        oldBottom = rect.bottom;
    }

    public abstract void onLayoutChange(int bottom, int oldBottom);
}
