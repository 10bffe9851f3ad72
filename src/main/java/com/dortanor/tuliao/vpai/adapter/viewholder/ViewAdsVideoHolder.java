/*
 * Plays one video advert inside a RecyclerView row through an IjkVideoView, with a cover image
 * laid over it. The constructor loads the ijk native libraries, finds the row's views and routes
 * the player's callbacks into statusChange. statusChange records the state, shows or hides the
 * cover and forwards the event to the optional PlayerStateListener. Callers bind a cover, chain
 * the fluent setters (onError, onComplete, onInfo, live), then call play with a URL. onPause,
 * onResume and onDestroy pause, restart or stop the view. Playback starts only when the native
 * libraries loaded.
 */
package com.dortanor.tuliao.vpai.adapter.viewholder;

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

public class ViewAdsVideoHolder extends RecyclerView.ViewHolder {

    private final String TAG = "PlayerManager";

    private CoverListener coverListener;//用于绑定封面的接口
    private final int STATUS_ERROR = -1;//播放状态－错误
    private final int STATUS_IDLE = 0;//播放状态－空闲
    private final int STATUS_LOADING = 1;//播放状态－加载中
    private final int STATUS_PLAYING = 2;//播放状态－播放中
    private final int STATUS_PAUSE = 3;//播放状态－暂停
    private final int STATUS_COMPLETED = 4;//播放状态－播放完成

    /**
     * When true, completion is not passed to the PlayerStateListener, and onPause does not save a
     * position.
     */
    private boolean isLive = false;
    private boolean noVoluem = false;
    /**
     * Last state written by statusChange; onPause and onResume read it to decide whether to pause
     * or restart.
     */
    private int status = STATUS_IDLE;
    public TextView tv_title;
    public final FrameLayout ijk_video_view_fram;
    public IjkVideoView videoView;
    public ImageView iv_cover;
    public TextView tv_obvious;
    /**
     * Set to the current time by onPause and reset to 0 by onResume.
     */
    private long pauseTime;
    /**
     * Written by onProgressSlide and clamped to 0..duration; it stays -1 until a slide happens.
     */
    private long newPosition = -1;
    /**
     * Position saved by onPause, only for non-live playback that was playing.
     */
    private int currentPosition;
    private long defaultRetryTime = 5000;
    private PlayerStateListener playerStateListener;
    private String url;

    /**
     * No-op defaults let the player callbacks call these listeners without null checks until a
     * caller replaces them through the fluent setters.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int what, int extra) {

        }
    };
    private OnCompleteListener onCompleteListener = new OnCompleteListener() {
        @Override
        public void onComplete() {

        }
    };
    private OnInfoListener onInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {

        }
    };
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {

        }
    };

    public ViewAdsVideoHolder(View itemView) {
        super(itemView);

        try {
            // playerSupport becomes true only when both native calls return normally. An Exception
            // or UnsatisfiedLinkError leaves it false, and play then does nothing.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Exception e) {
            LogUtil.e("GiraffePlayer", "loadLibraries error");
        } catch (java.lang.UnsatisfiedLinkError e) {
            LogUtil.e("GiraffePlayer", "UnsatisfiedLinkError loadLibraries error");
        }

        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        ijk_video_view_fram = (FrameLayout) itemView.findViewById(R.id.ijk_video_view_fram);
        videoView = (IjkVideoView) itemView.findViewById(R.id.ijk_video_view);
        iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
        tv_obvious = (TextView) itemView.findViewById(R.id.tv_obvious);

        FrameLayout.LayoutParams lll = (FrameLayout.LayoutParams) videoView.getLayoutParams();

        // Shows the cover once the media is prepared; statusChange hides it again only on reaching
        // STATUS_PLAYING, so the cover stays up until buffering ends or the first frame renders.
        videoView.setOnPreparedListener(iMediaPlayer -> {
            if (iv_cover!=null)
                iv_cover.setVisibility(View.VISIBLE);
        });

        videoView.setOnCompletionListener(iMediaPlayer -> {
            statusChange(STATUS_COMPLETED);
            onCompleteListener.onComplete();
        });
        // Moves to STATUS_ERROR, which shows the cover again, before handing what and extra to the
        // caller's error listener.
        videoView.setOnErrorListener((iMediaPlayer, what, extra) -> {
            statusChange(STATUS_ERROR);
            onErrorListener.onError(what, extra);
            return true;
        });
        // Buffering start maps to LOADING, and both buffering end and the first rendered frame map
        // to PLAYING; other codes leave status unchanged. Every code, mapped or not, is still
        // passed to onInfoListener.
        videoView.setOnInfoListener((player, what, extra) -> {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    statusChange(STATUS_LOADING);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    statusChange(STATUS_PLAYING);
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    statusChange(STATUS_PLAYING);

                    LogUtil.e("setOnPreparedListener", "setOnPreparedListener:"+videoView.getVideoRotation()+" "+player.getVideoWidth()+" "+player.getVideoHeight());

                    break;
            }
            onInfoListener.onInfo(what, extra);
            return false;
        });

        videoView.setOnPlayInfoListener(build -> {

        });

        if (!playerSupport) {
            LogUtil.e(TAG, "播放器不支持此设备");
        }
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * Binds at once, so the listener fills iv_cover as soon as it is set; passing null only clears
     * the field.
     */
    public void setCoverListener(CoverListener coverListener) {
        this.coverListener = coverListener;
        if (coverListener != null) {
            if (iv_cover != null) {
                coverListener.bindCover(iv_cover);
            }
        }
    }

    public void setDefaultRetryTime(long defaultRetryTime) {
        this.defaultRetryTime = defaultRetryTime;
    }

    /**
     * Stores newStatus first, then reacts. COMPLETED reaches the listener only when the stream is
     * not live. ERROR shows the cover and PLAYING hides it. IDLE and PAUSE only update the field.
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
            if (iv_cover!=null)
                iv_cover.setVisibility(View.VISIBLE);
        } else if (newStatus == STATUS_LOADING) {
            if (playerStateListener != null) {
                playerStateListener.onLoading();
            }
            LogUtil.d(TAG, "statusChange STATUS_LOADING...");
        } else if (newStatus == STATUS_PLAYING) {
            LogUtil.d(TAG, "statusChange STATUS_PLAYING...");
            if (iv_cover!=null)
            iv_cover.setVisibility(View.GONE);

            if (playerStateListener != null) {
                playerStateListener.onPlay();
            }
        }

    }

    /**
     * Pauses only while status is PLAYING. pause() does not change status, so it stays PLAYING,
     * and that is what lets onResume start the video again.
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
     * Restarts only when status is still PLAYING, so a video that completed, failed or never
     * started stays as it is.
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

    public interface PlayerStateListener {

        //正在加载
        void onLoading();

        //播放中
        void onPlay();

        //播放错误
        void onError();

        //播放完成
        void onComplete();

        //隐藏菜单
        void hiddenMenu();

    }

    private boolean playerSupport;

    /**
     * Keeps the URL even without player support. With support it selects render mode 2, sets the
     * path and starts at once.
     */
    public void play(String url) {
        this.url = url;
        if (playerSupport) {
            videoView.setRender(2);
            videoView.setVideoPath(url);
            onStart();
        }
    }


    /**
     * Splits milliseconds into parts, and adds hours only when there is at least one. Example:
     * 3725000 gives 3725 s, which is 1 h, 2 min, 5 s, so "01:02:05"; 65000 gives "01:05".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Scales the seek offset by percent, with a cap of 100 s or the time left. Example: at
     * position 30000 with duration 200000 the cap is 100000, so percent 0.5 gives newPosition
     * 80000 and logs "+50". Percent -0.5 gives -20000, which clamps to 0 with delta -30000 and
     * logs "-30".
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
            LogUtil.d(TAG, "onProgressSlide:" + (showDelta > 0 ? "+" + showDelta : "" + showDelta));

        }
    }

    public interface CoverListener {
        void bindCover(ImageView imageView);
    }

    //视频大小格式化 不拉伸
    public static final String SCALETYPE_WRAPCONTENT = "wrapContent";
    //视频大小格式化 全屏拉伸
    public static final String SCALETYPE_FITXY = "fitXY";
    //视频大小格式化 全屏适配
    public static final String SCALETYPE_FITPARENT = "fitParent";
    //视频大小格式化 裁切屏幕
    public static final String SCALETYPE_FILLPARENT = "fillParent";
    //视频大小格式化 16:9
    public static final String SCALETYPE_16_9 = "16:9";
    //视频大小格式化 4:3
    public static final String SCALETYPE_4_3 = "4:3";

    /**
     * Maps each SCALETYPE_ constant to aspect-ratio index 0 to 5 on the view. Any other string,
     * null included, leaves the current ratio unchanged.
     */
    public void setScaleType(final String screenType) {

        if (SCALETYPE_FITPARENT.equals(screenType)) {
            videoView.setAspectRatio(0);
        } else if (SCALETYPE_FILLPARENT.equals(screenType)) {
            videoView.setAspectRatio(1);
        } else if (SCALETYPE_WRAPCONTENT.equals(screenType)) {
            videoView.setAspectRatio(2);
        } else if (SCALETYPE_FITXY.equals(screenType)) {
            videoView.setAspectRatio(3);
        } else if (SCALETYPE_16_9.equals(screenType)) {
            videoView.setAspectRatio(4);
        } else if (SCALETYPE_4_3.equals(screenType)) {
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

    /**
     * Null-safe, unlike the other pass-through methods, which call videoView directly.
     */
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
     * The fluent setters return this so they can be chained; a null argument replaces the no-op
     * default, and the matching callback would then throw.
     */
    public ViewAdsVideoHolder onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public ViewAdsVideoHolder onComplete(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return this;
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public ViewAdsVideoHolder onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public ViewAdsVideoHolder onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener) {
        this.onControlPanelVisibilityChangeListener = onControlPanelVisibilityChangeListener;
        return this;
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    /**
     * Read at completion and on pause, so set it before play for it to apply from the start.
     */
    public ViewAdsVideoHolder live(boolean isLive) {
        this.isLive = isLive;
        return this;
    }

    public ViewAdsVideoHolder toggleAspectRatio() {
        if (videoView != null) {
            videoView.toggleAspectRatio();
        }
        return this;
    }

    /**
     * Only the height changes. The cast throws ClassCastException if the view's layout params are
     * not FrameLayout.LayoutParams.
     */
    public void setChangeVideoSize(int height) {
        FrameLayout.LayoutParams lll = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        lll.height = height;
        videoView.setLayoutParams(lll);
    }

    /**
     * Stores the flag and passes it to the view when one exists.
     */
    public void setNoVoluem(boolean noVoluem) {
        this.noVoluem = noVoluem;

        if (videoView != null) {
            videoView.setNoVoluem(noVoluem);
        }
    }
}
