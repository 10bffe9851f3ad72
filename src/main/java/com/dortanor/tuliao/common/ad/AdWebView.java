/*
 * Reports scrolling to an optional listener. Each change goes out through onSChanged and then
 * onScrollChanged, followed by at most one of onPageEnd or onPageTop.
 */
package com.dortanor.tuliao.common.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The ad landing page's WebView: tells a ScrollInterface where the page scrolled (top, end), and
 * a LongClickCallBack the address of an image that was long-pressed.
 */
public class AdWebView extends WebView {
    /**
     * Null until set; while null, scrolling runs only WebView's own handling.
     */
    private ScrollInterface scrollInterface;

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface LongClickCallBack {
        void onLongClickCallBack(String imagePath);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    public void setLongClickCallBackListener(LongClickCallBack callBack) {
        // Replaces any earlier long-click listener. Returning true consumes the press on an image,
        // and false lets WebView's default handling run.
        setOnLongClickListener(v -> {
            HitTestResult result = getHitTestResult();
            if (result != null && (result.getType() == HitTestResult.IMAGE_TYPE
                    || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                callBack.onLongClickCallBack(result.getExtra());
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollInterface == null) {
            return;
        }
        scrollInterface.onSChanged(l, t, oldl, oldt);
        scrollInterface.onScrollChanged(l, t, oldl, oldt);
        float contentHeight = getContentHeight() * getScale();
        // Content height is scaled to screen pixels, and a gap of at most 1 pixel counts as the
        // end. Example: 500 at scale 2.0 is 1000; a height of 800 plus a scroll of 199 leaves 1,
        // so onPageEnd runs.
        if (contentHeight - (getHeight() + getScrollY()) <= 1) {
            scrollInterface.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            scrollInterface.onPageTop(l, t, oldl, oldt);
        }
    }
}
