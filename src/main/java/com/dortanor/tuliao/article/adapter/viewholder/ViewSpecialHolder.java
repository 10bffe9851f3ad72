/*
 * Binds one list row that plays a video inline through IjkVideoView and tracks its playback state.
 * The constructor loads the native ijk libraries and records in playerSupport whether that worked;
 * play, which always stores the URL, starts playback only when it did. Player callbacks set up in
 * the constructor feed statusChange, which records the status, hides the cover once frames play
 * and notifies the PlayerStateListener, while the raw events also reach the OnError, OnComplete
 * and OnInfo listeners set through the chainable setters. onPause and onResume use the stored
 * status to decide whether to pause and later restart.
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

public class ViewSpecialHolder extends RecyclerView.ViewHolder{


    public TextView tv_title;
    public final FrameLayout ijk_video_view_fram;
    public final IjkVideoView videoView;
    public final ImageView iv_cover;
    public TextView tv_obvious;



    private static final String TAG = "PlayerManager";

    /**
     * Status codes held in status; statusChange reacts only to ERROR, LOADING, PLAYING and
     * COMPLETED.
     */
    private final int STATUS_ERROR = -1;
    private final int STATUS_IDLE = 0;
    private final int STATUS_LOADING = 1;
    private final int STATUS_PLAYING = 2;
    private final int STATUS_PAUSE = 3;
    private final int STATUS_COMPLETED = 4;

    /**
     * Wall-clock time in milliseconds of the last onPause, reset to 0 by onResume.
     */
    private long pauseTime;

    /**
     * When true, completion is not reported to PlayerStateListener and onPause does not save the
     * playback position; set through live().
     */
    private boolean isLive = false;

    /**
     * 当前状态
     */
    private int status = STATUS_IDLE;

    // seek
    private long newPosition = -1;

    // 错误间隔
    private long defaultRetryTime = 5000;

    private PlayerStateListener playerStateListener;
    private CoverListener coverListener;

    /**
     * Playback position in milliseconds saved by onPause, only for non-live sources.
     */
    private int currentPosition;

    /**
     * Last URL passed to play, stored even when the player is unsupported.
     */
    private String url;




    /**
     * 画面缩放类型
     */
    public final static String SCALETYPE_FITPARENT = "fitParent"; //可能会剪裁,保持原视频的大小，显示在中心,当原视频的大小超过view的大小超过部分裁剪处理
    public final static String SCALETYPE_FILLPARENT = "fillParent"; //填充满全部parent,非均匀缩放动画,当原视频小于view的大小的时候，视频保持原尺寸
    public final static String SCALETYPE_WRAPCONTENT = "wrapContent"; //自适应比例动画,不剪裁,可能会有黑边,当原视频小于view的大小的时候，视频保持原尺寸
    public final static String SCALETYPE_FITXY = "fitXY"; //全屏不保证比例
    public final static String SCALETYPE_16_9 = "16:9";
    public final static String SCALETYPE_4_3 = "4:3";

    /**
     * Becomes true only when both native-library calls in the constructor succeed.
     */
    private boolean playerSupport;

    public ViewSpecialHolder(View itemView) {
        super(itemView);

        // Loading the libraries can throw an Exception or, when the .so cannot be linked, an
        // UnsatisfiedLinkError, which is an Error and needs its own catch; either way
        // playerSupport stays false and construction goes on.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Exception e) {
            LogUtil.e("GiraffePlayer", "loadLibraries error");
        } catch (UnsatisfiedLinkError e) {
            LogUtil.e("GiraffePlayer", "UnsatisfiedLinkError loadLibraries error");
        }


        tv_title = itemView.findViewById(R.id.tv_title);
        ijk_video_view_fram = itemView.findViewById(R.id.ijk_video_view_fram);
        videoView = (IjkVideoView)itemView.findViewById(R.id.ijk_video_view);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        tv_obvious = itemView.findViewById(R.id.tv_obvious);

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // The cover is shown as soon as the media is prepared and stays over the video until
        // statusChange hides it on PLAYING.
        videoView.setOnPreparedListener(iMediaPlayer -> {
            if(iv_cover != null) iv_cover.setVisibility(View.VISIBLE);

        });
        // Status is updated first, so PlayerStateListener.onComplete runs before the listener set
        // through onComplete().
        videoView.setOnCompletionListener(iMediaPlayer -> {
            statusChange(STATUS_COMPLETED);
            onCompleteListener.onComplete();
        });
        // Returning true tells the player the error has been handled here.
        videoView.setOnErrorListener((iMediaPlayer, i, i1) -> {
            statusChange(STATUS_ERROR);
            onErrorListener.onError(i, i1);
            return true;
        });
        // Buffering start maps to LOADING, while buffering end and the first rendered frame both
        // map to PLAYING; every info event, mapped or not, is then passed on to OnInfoListener,
        // and returning false reports it as not handled.
        videoView.setOnInfoListener((iMediaPlayer, what, i1) -> {

            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    statusChange(STATUS_LOADING);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    statusChange(STATUS_PLAYING);
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    statusChange(STATUS_PLAYING);
                    LogUtil.e("setOnPreparedListener", "setOnPreparedListener:" + videoView.getVideoRotation() + " " + iMediaPlayer.getVideoWidth() + " " + iMediaPlayer.getVideoHeight());
                    break;
            }
            onInfoListener.onInfo(what, i1);
            return false;
        });

        videoView.setOnPlayInfoListener(playInfoBean -> {
        });


        if (!playerSupport) {
            LogUtil.e(TAG, "播放器不支持此设备");
        }

    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * Hands the cover ImageView to the listener at once so it can load the cover image; passing
     * null only clears the listener.
     */
    public void setCoverListener(CoverListener coverListener){
        this.coverListener = coverListener;
        if(coverListener != null && iv_cover != null){
            this.coverListener.bindCover(iv_cover);
        }
    }

    /**
     * 播放器状态监听
     */
    public interface PlayerStateListener {
        /**
         * 开始播放
         */
        void onPlay();

        /**
         * 视频播放出错
         */
        void onError();

        /**
         * 视频播放结束
         */
        void onComplete();

        /**
         * 视频播放加载中
         */
        void onLoading();

        void hiddenMenu();
    }

    /**
     * 设置封面
     */
    public interface CoverListener{
        void bindCover(ImageView ivCover);
    }

    public void setDefaultRetryTime(long defaultRetryTime) {
        this.defaultRetryTime = defaultRetryTime;
    }

    /**
     * 播放状态改变
     *
     * @param status -
     */
    @SuppressLint("NewApi")
    private void statusChange(int status) {
        // The new status is recorded for every code; a COMPLETED status on a live source then
        // matches none of the branches, so it is stored but nothing is notified, and IDLE or PAUSE
        // notify nothing either.
        this.status = status;
        if (!isLive && status == STATUS_COMPLETED) {
            LogUtil.d(TAG, "statusChange STATUS_COMPLETED...");
            if (playerStateListener != null) playerStateListener.onComplete();
        } else if (status == STATUS_ERROR) {
            LogUtil.d(TAG, "statusChange STATUS_ERROR...");
            if (playerStateListener != null) playerStateListener.onError();
        } else if (status == STATUS_LOADING) {
            if (playerStateListener != null) playerStateListener.onLoading();
            LogUtil.d(TAG, "statusChange STATUS_LOADING...");
        } else if (status == STATUS_PLAYING) {
            LogUtil.d(TAG, "statusChange STATUS_PLAYING...");

            // Hiding the cover here covers both the first rendered frame and the end of buffering.
            if (iv_cover != null) iv_cover.setVisibility(View.GONE);

            if (playerStateListener != null) playerStateListener.onPlay();
        }
    }

    /**
     * Pausing does not change status, so a row that was PLAYING still reads PLAYING and onResume
     * restarts it.
     */
    public void onPause() {
        pauseTime = System.currentTimeMillis();
        if (status == STATUS_PLAYING) {
            pause();
            if (!isLive) currentPosition = videoView.getCurrentPosition();
        }
    }

    public void onStart() {
        start();
    }

    /**
     * Restarts only a row whose status was PLAYING when it was paused; any other row stays as it
     * is.
     */
    public void onResume() {
        pauseTime = 0;
        if (status == STATUS_PLAYING) onStart();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    /**
     * Without native support this only records the URL; otherwise it selects the TextureView
     * render before setting the path and then starts playback.
     */
    public void play(final String url) {
        this.url = url;
        if (!playerSupport) return;
        videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
        videoView.setVideoPath(this.url);
        onStart();

    }



    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached; e.g. 3725000 ms is 3725
     * s, giving 1 h, 2 min, 5 s and "01:02:05", while 65000 ms gives "01:05".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * 根据滑动比例计算快进/快退后的目标位置
     *
     * @param percent
     */
    private void onProgressSlide(float percent) {
        // The jump is capped at 100 s and at the time left; e.g. at 30000 of 200000 ms, percent
        // 0.5 gives deltaMax 100000, delta 50000 and newPosition 80000 (logged as +50), while
        // percent -0.5 gives delta -50000, which is clamped to newPosition 0 with delta -30000
        // (logged as -30).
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
        // The cast applies to delta before the division, so a jump under one second in either
        // direction gives 0 and nothing is logged.
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            LogUtil.d(TAG,"onProgressSlide:" + text);
        }
    }

    /**
     * Maps each named scale type to an aspect-ratio index from 0 to 5 for IjkVideoView; an unknown
     * or null type leaves the current ratio unchanged.
     */
    public void setScaleType(String type) {
        if (SCALETYPE_FITPARENT.equals(type)) {
            videoView.setAspectRatio(0);
        } else if (SCALETYPE_FILLPARENT.equals(type)) {
            videoView.setAspectRatio(1);
        } else if (SCALETYPE_WRAPCONTENT.equals(type)) {
            videoView.setAspectRatio(2);
        } else if (SCALETYPE_FITXY.equals(type)) {
            videoView.setAspectRatio(3);
        } else if (SCALETYPE_16_9.equals(type)) {
            videoView.setAspectRatio(4);
        } else if (SCALETYPE_4_3.equals(type)) {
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
     * No-op defaults let the player callbacks call these listeners without null checks until a
     * caller supplies its own.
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
        public void change(boolean show) {

        }
    };

    public interface OnErrorListener {
        /**
         * 错误回调
         *
         * @param what  错误类型
         * @param extra 错误码
         */
        void onError(int what, int extra);
    }

    public interface OnCompleteListener {
        /**
         * 播放完成回调
         */
        void onComplete();
    }

    public interface OnInfoListener {
        /**
         * IMediaPlayer.OnInfoListener
         *
         * @param what  信息类型
         * @param extra 附加信息
         */
        void onInfo(int what, int extra);
    }

    public interface OnControlPanelVisibilityChangeListener {
        /**
         * 控制栏显示隐藏监听
         *
         * @param isShowing true：显示  false:隐藏
         */
        void change(boolean isShowing);
    }



    /**
     * Each of these setters replaces its listener and returns this so calls can be chained, e.g.
     * holder.onError(...).onComplete(...).live(true).
     */
    public ViewSpecialHolder onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public ViewSpecialHolder onComplete(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return this;
    }

    public ViewSpecialHolder onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }



    public ViewSpecialHolder onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener) {
        this.onControlPanelVisibilityChangeListener = onControlPanelVisibilityChangeListener;
        return this;
    }

    public ViewSpecialHolder live(boolean isLive) {
        this.isLive = isLive;
        return this;
    }

    /**
     * Lets IjkVideoView step to its next aspect ratio, independent of the index last chosen by
     * setScaleType.
     */
    public ViewSpecialHolder toggleAspectRatio() {
        if (videoView != null) {
            videoView.toggleAspectRatio();
        }
        return this;
    }
}
