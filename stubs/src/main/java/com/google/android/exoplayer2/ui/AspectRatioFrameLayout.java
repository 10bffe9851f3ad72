// Stand-in for the old ExoPlayer 2 API (2.8 era, no longer served), written from the app's calls: how a
// picture fits its view.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FILL = 3;

    private AspectRatioFrameLayout() {
    }
}
