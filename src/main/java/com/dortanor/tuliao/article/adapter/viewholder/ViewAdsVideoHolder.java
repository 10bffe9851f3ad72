/*
 * Plays a video inside an ad list row. The constructor tries to load the native ijkplayer
 * libraries and records in playerSupport whether that worked. It then finds the row's views and
 * hooks the player callbacks. Those callbacks turn player events into a status through
 * statusChange, which shows or hides the cover and tells the PlayerStateListener. They also
 * forward raw events to the chainable onError, onComplete and onInfo listeners, which start as
 * no-ops. onPause, onResume and onDestroy let the owning screen drive playback.
 */
package com.dortanor.tuliao.article.adapter.viewholder;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.common.R;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 广告类新样式
 */

public class ViewAdsVideoHolder extends RecyclerView.ViewHolder {
    public TextView tv_title;
    public IjkVideoView videoView;
    public ImageView iv_cover;
    public TextView tv_obvious;
    private PlayerStateListener playerStateListener;
    public final FrameLayout ijk_video_view_fram;
    public final static String SCALETYPE_FITPARENT = "fitParent"; // 自适应，等比例显示视频
    public final static String SCALETYPE_FILLPARENT = "fillParent"; // 拉伸铺满父控件
    public final static String SCALETYPE_WRAPCONTENT = "wrapContent";
    public final static String SCALETYPE_FITXY = "fitXY";
    public final static String SCALETYPE_16_9 = "16:9"; // 16:9
    public final static String SCALETYPE_4_3 = "4:3"; // 4:3
    private CoverListener coverListener;
    private final String TAG = "PlayerManager";
    /**
     * Only statusChange writes status. ERROR, LOADING, PLAYING and COMPLETED have side effects
     * there; IDLE and PAUSE have none.
     */
    private final int STATUS_ERROR = -1;
    private final int STATUS_IDLE = 0;
    private final int STATUS_LOADING = 1;
    private final int STATUS_PLAYING = 2;
    private final int STATUS_PAUSE = 3;
    private final int STATUS_COMPLETED = 4;
    /**
     * When true, completion is not passed to the PlayerStateListener and onPause does not save the
     * position.
     */
    private boolean isLive = false;
    private boolean noVoluem = false;
    private int status = STATUS_IDLE;

    private boolean playerSupport;
    private long pauseTime;
    /**
     * Seek target stored by onProgressSlide; it stays -1 until that runs.
     */
    private long newPosition = -1;
    private String url;
    private int currentPosition;
    private long defaultRetryTime = 5000;

    public ViewAdsVideoHolder(View itemView) {
        super(itemView);
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            // playerSupport is set only after both native calls return. An Exception or
            // UnsatisfiedLinkError from either one leaves it false, and the catch blocks only log.
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Exception e) {
            LogUtil.e("GiraffePlayer", "loadLibraries error");
        } catch (UnsatisfiedLinkError e) {
            LogUtil.e("GiraffePlayer", "UnsatisfiedLinkError loadLibraries error");
        }

        tv_title = itemView.findViewById(R.id.tv_title);
        ijk_video_view_fram = itemView.findViewById(R.id.ijk_video_view_fram);
        videoView = itemView.findViewById(R.id.ijk_video_view);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        tv_obvious = itemView.findViewById(R.id.tv_obvious);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();

        /**
         * 准备完毕 显示封面
         */
        videoView.setOnPreparedListener(player -> {
            // The cover stays visible from preparation until buffering end or the first rendered
            // frame reports PLAYING, which hides it.
            if(iv_cover != null){
                iv_cover.setVisibility(View.VISIBLE);
            }
        });

        /**
         * 播放完毕监听
         */
        videoView.setOnCompletionListener(player -> {
            // Internal status handling runs first; the outside onCompleteListener fires even for
            // live streams, which statusChange does not report.
            statusChange(STATUS_COMPLETED);
            onCompleteListener.onComplete();
        });

        /**
         * 播放失败监听
         */
        videoView.setOnErrorListener((player, what, extra) -> {
            statusChange(STATUS_ERROR);
            onErrorListener.onError(what, extra);
            return true;
        });

        videoView.setOnInfoListener((player, what, extra) -> {
            // Buffering start sets LOADING, and buffering end or the first rendered frame sets
            // PLAYING. Every code, known or not, still goes on to onInfoListener.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    statusChange(STATUS_LOADING);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    statusChange(STATUS_PLAYING);
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    statusChange(STATUS_PLAYING);
                    LogUtil.e("setOnPreparedListener",
                            "setOnPreparedListener:" + videoView.getVideoRotation() + " "
                                    + player.getVideoWidth() + " " + player.getVideoHeight());
                    break;
            }
            onInfoListener.onInfo(what, extra);
            return false;
        });
        videoView.setOnPlayInfoListener(player -> {
        });

        // Only logs; the holder is still built, and play will not set a path while playerSupport
        // is false.
        if (!playerSupport) {
            LogUtil.e(TAG, "播放器不支持此设备");
        }
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onPlay();

        void onLoading();

        void hiddenMenu();
    }

    public interface CoverListener {
        void bindCover(ImageView cover);
    }

    /**
     * Binds at once only when both the listener and the cover view exist; passing null just clears
     * the field.
     */
    public void setCoverListener(CoverListener coverListener) {
        this.coverListener = coverListener;
        if (this.coverListener != null) {
            if (iv_cover != null) {
                coverListener.bindCover(iv_cover);
            }
        }
    }

    public void setDefaultRetryTime(long defaultRetryTime) {
        this.defaultRetryTime = defaultRetryTime;
    }

    /**
     * Stores the new status, then acts on it. COMPLETED calls onComplete for non-live video only.
     * ERROR calls onError and shows the cover. LOADING calls onLoading. PLAYING hides the cover
     * and calls onPlay. Listener calls are skipped while none is set.
     */
    @SuppressLint("NewApi")
    private void statusChange(int newStatus) {
        status = newStatus;
        if (!isLive && newStatus == STATUS_COMPLETED) {
            LogUtil.d(TAG, "statusChange STATUS_COMPLETED...");
            if (playerStateListener != null) {
                playerStateListener.onComplete();
            }
        } else if (newStatus == STATUS_ERROR) {
            LogUtil.d(TAG, "statusChange STATUS_ERROR...");
            if (playerStateListener != null) {
                playerStateListener.onError();
            }
            if(iv_cover != null ){
                iv_cover.setVisibility(View.VISIBLE);
            }
        } else if (newStatus == STATUS_LOADING) {
            if (playerStateListener != null) {
                playerStateListener.onLoading();
            }
            LogUtil.d(TAG, "statusChange STATUS_LOADING...");
        } else if (newStatus == STATUS_PLAYING) {
            LogUtil.d(TAG, "statusChange STATUS_PLAYING...");
            if (iv_cover != null) {
                iv_cover.setVisibility(View.GONE);
            }
            if (playerStateListener != null) {
                playerStateListener.onPlay();
            }
        }

    }

    /**
     * Pauses only when status reads PLAYING and, for non-live video, saves the position. status
     * itself is left at PLAYING, which is what lets onResume restart the video.
     */
    public void onPause() {
        pauseTime = System.currentTimeMillis();
        if (status == STATUS_PLAYING) {
            pause();
            if (!isLive) {
                currentPosition = videoView.getCurrentPosition();
            }
        }
    }

    public void onStart() {
        start();
    }

    /**
     * Clears the pause time and restarts only when the last status was PLAYING.
     */
    public void onResume() {
        pauseTime = 0;
        if (status == STATUS_PLAYING) {
            onStart();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    /**
     * The url is stored even when playerSupport is false, but then no path is set and nothing
     * starts.
     */
    public void play(String url) {
        this.url = url;
        if (playerSupport) {
            videoView.setRender(2);
            videoView.setVideoPath(this.url);
            onStart();
        }
    }

    /**
     * Integer division drops fractions of a second, and the hours field is left out when it is
     * zero. 3725000 ms is 3725 s, giving "01:02:05"; 125000 ms gives "02:05".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Turns a slide fraction into a target no more than 100 s away, clamped to the range from zero
     * to the duration. It only stores newPosition and logs the change in whole seconds. At 10000
     * ms of 200000 ms, percent -0.5 gives delta -50000 and newPosition -40000. That is clamped to
     * 0 with delta -10000, so "-10" is logged.
     */
    private void onProgressSlide(float percent) {
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        long deltaMax = Math.min(100 * 1000, duration - position);
        long delta = (long) (deltaMax * percent);
        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            LogUtil.d(TAG, "onProgressSlide:" + text);
        }
    }

    /**
     * Maps the constants to ratio indexes 0 to 5 in declaration order. equals is called on the
     * constant, so null or an unknown string leaves the ratio unchanged.
     */
    public void setScaleType(String scaleType) {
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

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlayerSupport() {
        return playerSupport;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Default no-op listeners let the player callbacks call these without null checks until a
     * caller supplies its own.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int what, int extra) {

        }
    };

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /**
     * Returns this so that onError, onComplete, onInfo and live can be chained.
     */
    public ViewAdsVideoHolder onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    private OnCompleteListener onCompleteListener = new OnCompleteListener() {

        @Override
        public void onComplete() {

        }
    };

    public interface OnCompleteListener {
        void onComplete();
    }

    public ViewAdsVideoHolder onComplete(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return this;
    }

    private OnInfoListener onInfoListener = new OnInfoListener() {

        @Override
        public void onInfo(int what, int extra) {
        }
    };

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public ViewAdsVideoHolder onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
        }
    };

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public ViewAdsVideoHolder onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener) {
        this.onControlPanelVisibilityChangeListener = onControlPanelVisibilityChangeListener;
        return this;
    }

    /**
     * statusChange and onPause read this flag, so it takes effect on the next status change or
     * pause.
     */
    public ViewAdsVideoHolder live(boolean isLive) {
        this.isLive = isLive;
        return this;
    }


    public ViewAdsVideoHolder toggleAspectRatio() {
        if (videoView != null)
            videoView.toggleAspectRatio();
        return this;
    }

    /**
     * The cast requires the video view's parent to be a FrameLayout; only the height changes.
     */
    public void setChangeVideoSize(int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.height = height;
        videoView.setLayoutParams(layoutParams);
    }

    public void setNoVoluem(boolean noVoluem){
        this.noVoluem = noVoluem;
        if(videoView != null){
            videoView.setNoVoluem(noVoluem);
        }
    }
}
