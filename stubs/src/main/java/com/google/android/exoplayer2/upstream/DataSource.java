// Stand-in for the old ExoPlayer 2 API (2.8 era, no longer served), written from the app's calls: where
// media bytes come from.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
