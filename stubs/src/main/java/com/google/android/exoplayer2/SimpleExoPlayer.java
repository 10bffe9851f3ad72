// Stand-in for the old ExoPlayer 2 API (2.8 era, no longer served), written from the app's calls: a player
// that keeps its source, position and play state but decodes and shows nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

public class SimpleExoPlayer {
    private ExtractorMediaSource source;
    private long positionMs;
    private boolean playWhenReady;
    private boolean released;

    public void prepare(ExtractorMediaSource mediaSource) {
        source = mediaSource;
        positionMs = 0;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void stop() {
        source = null;
    }

    public void release() {
        stop();
        released = true;
    }
}
