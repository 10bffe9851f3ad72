// Stand-in for ijkplayer's IjkMediaPlayer (a native player that can't be had here): only the two
// static calls the app makes before playing. There are no native libraries to load, so both do
// nothing; playback goes through the app's IjkVideoView.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    private IjkMediaPlayer() {
    }

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }
}
