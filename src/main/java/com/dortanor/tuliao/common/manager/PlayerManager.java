/*
 * Drives one IjkVideoView and its cover image inside the given root view, and turns player
 * callbacks into a small status machine. The constructor loads the native player, records whether
 * that worked, and wires the completion, error and info callbacks into statusChange. statusChange
 * stores the status, shows or hides the cover, notifies the PlayerStateListener, and starts or
 * stops the once-a-second progress runnable on the main-thread handler. play starts a url from
 * zero, pause and progress ticks save the position, and reset reloads the saved url and seeks back
 * to it. onDestroy stops the progress loop, the orientation listener and playback.
 */
package com.dortanor.tuliao.common.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dortanor.tuliao.common.R;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video in a detail screen: the ijk_video_view and iv_cover of the given root view,
 * the cover shown until the first frame, the state reported to a PlayerStateListener and the
 * position to it once a second while playing.
 */
public class PlayerManager {
    public final static String SCALETYPE_FITPARENT = "fitParent"; // 自适应，等比例显示视频
    public final static String SCALETYPE_FILLPARENT = "fillParent"; // 拉伸铺满父控件
    public final static String SCALETYPE_WRAPCONTENT = "wrapContent";
    public final static String SCALETYPE_FITXY = "fitXY";
    public final static String SCALETYPE_16_9 = "16:9"; // 16:9
    public final static String SCALETYPE_4_3 = "4:3"; // 4:3
    private final String TAG = "PlayerManager";
    /**
     * Status codes kept in status; only PLAYING is read back, by onResume.
     */
    private final int STATUS_ERROR = -1;
    private final int STATUS_IDLE = 0;
    private final int STATUS_LOADING = 1;
    private final int STATUS_PLAYING = 2;
    private final int STATUS_COMPLETED = 4;
    /**
     * Milliseconds between progress reports, and also the delay before the first report once
     * playing begins.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    private final Activity activity;
    private final IjkVideoView videoView;
    private final ImageView iv_cover;
    /**
     * Tied to the main looper, so the progress runnable and the listener calls it makes run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerStateListener playerStateListener;
    private OrientationEventListener orientationEventListener;
    /**
     * False when the native libraries failed to load. play and reset then do nothing, while start,
     * pause and the other calls still go to the video view.
     */
    private boolean playerSupport;
    private int status = STATUS_IDLE;
    private String url;
    /**
     * Last known position in ms. It is set by progress ticks and pause, zeroed by play, used by
     * reset to seek back, and returned by getCurrentPosition while not playing.
     */
    private int currentPosition;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself every interval whether or not the video is playing. The
            // loop therefore ends only through removeCallbacks in statusChange (completed or
            // error) or onDestroy, and while paused it keeps ticking without reporting.
            if (videoView.isPlaying()) {
                currentPosition = videoView.getCurrentPosition();
                if (playerStateListener != null) {
                    playerStateListener.onProgress(currentPosition);
                }
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public PlayerManager(Activity activity, View root) {
        this.activity = activity;
        // The native player may be missing: UnsatisfiedLinkError is an Error and needs its own catch.
        try {
            // Passing null uses the library's default loader. playerSupport becomes true only if
            // both native calls return normally.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "loadLibraries error");
        } catch (UnsatisfiedLinkError e) {
            LogUtil.e(TAG, "UnsatisfiedLinkError loadLibraries error");
        }
        videoView = root.findViewById(R.id.ijk_video_view);
        iv_cover = root.findViewById(R.id.iv_cover);
        videoView.setOnCompletionListener(player -> statusChange(STATUS_COMPLETED));
        videoView.setOnErrorListener((player, what, extra) -> {
            statusChange(STATUS_ERROR);
            return true;
        });
        // Buffering start maps to LOADING. Buffering end and the first rendered frame both map to
        // PLAYING, which hides the cover.
        videoView.setOnInfoListener((player, what, extra) -> {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    statusChange(STATUS_LOADING);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    statusChange(STATUS_PLAYING);
                    break;
            }
            return false;
        });
        if (!playerSupport) {
            LogUtil.e(TAG, "播放器不支持此设备");
        }
    }

    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onPlay();

        void onLoading();

        void onProgress(int playTime);
    }

    public interface CoverListener {
        void bindCover(ImageView cover);
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    public void setCoverListener(CoverListener coverListener) {
        // Hands the cover view to the caller so it can load an image into it. This is skipped for
        // a null listener or a root without iv_cover.
        if (coverListener != null && iv_cover != null) {
            coverListener.bindCover(iv_cover);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        videoView.setOnClickListener(listener);
    }

    /**
     * The listener is enabled at once and disabled in onDestroy.
     */
    public void setOrientationEventListener(OrientationEventListener orientationEventListener) {
        this.orientationEventListener = orientationEventListener;
        // A listener that cannot detect orientation is still stored, so onDestroy disables it
        // anyway.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    public void setOrientationPortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void statusChange(int newStatus) {
        status = newStatus;
        if (newStatus == STATUS_COMPLETED) {
            handler.removeCallbacks(progress);
            if (playerStateListener != null) {
                playerStateListener.onComplete();
            }
        } else if (newStatus == STATUS_ERROR) {
            handler.removeCallbacks(progress);
            if (playerStateListener != null) {
                playerStateListener.onError();
            }
            // On error the cover is shown again over the video.
            if (iv_cover != null) {
                iv_cover.setVisibility(View.VISIBLE);
            }
        } else if (newStatus == STATUS_LOADING) {
            if (playerStateListener != null) {
                playerStateListener.onLoading();
            }
        } else if (newStatus == STATUS_PLAYING) {
            if (iv_cover != null) {
                iv_cover.setVisibility(View.GONE);
            }
            if (playerStateListener != null) {
                playerStateListener.onPlay();
            }
            // PLAYING can arrive twice in a row, for example on the first frame and then at a
            // buffering end. Removing before posting keeps a single progress loop; otherwise two
            // loops would each repost themselves and report twice a second.
            handler.removeCallbacks(progress);
            handler.postDelayed(progress, PROGRESS_INTERVAL);
        }
    }

    /**
     * The url is kept even when the player is unsupported.
     */
    public void play(String url) {
        this.url = url;
        currentPosition = 0;
        if (playerSupport) {
            // LOADING is reported at once, before the player has sent any info callback.
            statusChange(STATUS_LOADING);
            videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
            videoView.setVideoPath(url);
            videoView.start();
        }
    }

    /**
     * Plays the last url again from where it was, as after the network came back.
     */
    public void reset() {
        if (playerSupport && url != null) {
            videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
            videoView.setVideoPath(url);
            videoView.start();
            // Position 0 needs no seek, as after play() or before any tick or pause has saved a
            // position.
            if (currentPosition != 0) {
                videoView.seekTo(currentPosition);
            }
        }
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        // Saves the position only while playing. The status is left unchanged, so a later onResume
        // restarts playback if the status was PLAYING.
        if (videoView.isPlaying()) {
            currentPosition = videoView.getCurrentPosition();
        }
        videoView.pause();
    }

    public void onResume() {
        // Restarts only when the last status was PLAYING; after completion, an error or loading it
        // does nothing.
        if (status == STATUS_PLAYING) {
            start();
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(progress);
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        videoView.stopPlayback();
    }

    public int getCurrentPosition() {
        // While stopped or paused, returns the saved position instead of asking the view.
        return videoView.isPlaying() ? videoView.getCurrentPosition() : currentPosition;
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public void setScaleType(String scaleType) {
        // An unknown or null name leaves the aspect ratio unchanged. The codes passed follow the
        // order of the constants above.
        if (SCALETYPE_FITPARENT.equals(scaleType)) {
            videoView.setAspectRatio(0);
        } else if (SCALETYPE_FILLPARENT.equals(scaleType)) {
            videoView.setAspectRatio(1);
        } else if (SCALETYPE_WRAPCONTENT.equals(scaleType)) {
            videoView.setAspectRatio(2);
        } else if (SCALETYPE_FITXY.equals(scaleType)) {
            videoView.setAspectRatio(3);
        } else if (SCALETYPE_16_9.equals(scaleType)) {
            videoView.setAspectRatio(4);
        } else if (SCALETYPE_4_3.equals(scaleType)) {
            videoView.setAspectRatio(5);
        }
    }

    /**
     * The height is in pixels when isPx, else in dp. The video view's parent must be a
     * FrameLayout.
     */
    public void setChangeVideoSize(int height, boolean isPx) {
        // Example: height 200 with isPx false at density 3 gives (int)(200*3+0.5) = 600 px; with
        // isPx true it stays 200.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.height = isPx ? height : DisplayUtil.dip2px(activity, height);
        videoView.setLayoutParams(layoutParams);
    }
}
