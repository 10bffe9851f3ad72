// Stand-in for the old ExoPlayer 2 API (2.8 era, no longer served), written from the app's calls: how
// tracks are chosen.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
