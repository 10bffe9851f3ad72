// Stand-in for the old ExoPlayer 2 API (2.8 era, no longer served), written from the app's calls: the media
// formats a source may read.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
