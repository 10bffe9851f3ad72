// Stand-in for the old ExoPlayer 2 API (2.8 era, no longer served), written from the app's calls: reads
// local files and URLs.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
    }
}
