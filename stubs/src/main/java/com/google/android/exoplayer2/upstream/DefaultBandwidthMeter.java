// Stand-in for the old ExoPlayer 2 API (2.8 era, no longer served), written from the app's calls: measures
// the bandwidth.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
