// Stand-in for the old ExoPlayer 2 API (2.8 era, no longer served), written from the app's calls: the
// player's track chooser.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
