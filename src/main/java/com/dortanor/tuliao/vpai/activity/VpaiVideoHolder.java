/*
 * Wraps an IjkVideoView inside a RecyclerView row, binds the row's overlay views, and turns player
 * callbacks into a small status machine. The constructor loads the native player libraries and
 * records in playerSupport whether that worked. It then registers listeners whose events pass
 * through statusChange to the PlayerStateListener and on to the replaceable error, completion and
 * info callbacks. play stores the URL and starts playback, while onPause and onResume follow the
 * host lifecycle. The saved playback position lets reset reload the same URL and seek back to it.
 * Fluent setters swap callbacks or mark the stream as live, which changes how completion and
 * pausing are handled.
 */
package com.dortanor.tuliao.vpai.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.adapter.viewholder.ViewAdsVideoHolder;
import com.dortanor.tuliao.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VpaiVideoHolder extends RecyclerView.ViewHolder {
    private final String TAG = "PlayerManager";
    private ViewAdsVideoHolder.PlayerStateListener playerStateListener;
    private ViewAdsVideoHolder.CoverListener coverListener;
    public static final String SCALETYPE_FITPARENT = "fitParent"; // 可能会剪裁,保持原视频的大小，显示在中心,当原视频的大小超过view的大小超过部分裁剪处理
    public static final String SCALETYPE_FILLPARENT = "fillParent"; // 可能会剪裁,等比例放大视频，直到填满View为止,超过View的部分作裁剪处理
    public static final String SCALETYPE_WRAPCONTENT = "wrapContent"; // 将视频的内容完整居中显示，如果视频大于view,则按比例缩视频直到完全显示在view中
    public static final String SCALETYPE_FITXY = "fitXY"; // 不剪裁,非等比例拉伸画面填满整个View
    public static final String SCALETYPE_16_9 = "16:9"; // 不剪裁,非等比例拉伸画面到16:9,并完全显示在View中
    public static final String SCALETYPE_4_3 = "4:3"; // 不剪裁,非等比例拉伸画面到4:3,并完全显示在View中
    private final int STATUS_ERROR = -1;
    private final int STATUS_IDLE = 0;
    private final int STATUS_LOADING = 1;
    private final int STATUS_PLAYING = 2;
    private final int STATUS_PAUSE = 3;
    private final int STATUS_COMPLETED = 4;
    private boolean isLive = false; // 是否为直播
    private boolean noVoluem = false; // 是否禁止回复声音
    /**
     * Last status passed to statusChange; pause() does not change it, so it stays STATUS_PLAYING
     * across onPause and lets onResume restart playback.
     */
    private int status = STATUS_IDLE;
    /**
     * Set to the wall-clock time in onPause and cleared to 0 in onResume; nothing in this class
     * reads it otherwise.
     */
    private long pauseTime;
    /**
     * Stays at -1 until onProgressSlide computes a clamped target position in milliseconds.
     */
    private long newPosition = -1;
    /**
     * Last known playback position in milliseconds, updated by the play-info listener and by
     * onPause; reset seeks to it when it is nonzero.
     */
    private int currentPosition;
    private long defaultRetryTime = 5000; // 直播失败后重试时间5秒
    private OnErrorListener onErrorListener = new OnErrorListener() {
        public void onError(int what, int extra) {
        }
    };
    /**
     * The default restarts the view when playback completes, so videos loop until onComplete
     * installs another listener.
     */
    private OnCompleteListener onCompleteListener = new OnCompleteListener() {
        public void onComplete() {
            ijk_video_view.start();
        }
    };
    private OnInfoListener onInfoListener = new OnInfoListener() {
        public void onInfo(int what, int extra) {
        }
    };
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        public void change(boolean isShowing) {
        }
    };
    private boolean playerSupport;
    private String url;
    public RelativeLayout rl_menu;
    public TextView tv_praisedCount;
    public TextView tv_commentCount;
    public LinearLayout ll_praise;
    public ImageView iv_praise;
    public TextView tv_praise;
    public LinearLayout ll_comment;
    public LinearLayout ll_commentCount;
    public LinearLayout ll_progress;
    public LinearLayout ll_like;
    public LinearLayout ll_share;
    public LinearLayout ll_dual;
    public TextView tv_name;
    public ImageView iv_setting;
    public ImageView iv_head;
    public ImageView iv_follow;
    public ImageView iv_heart;
    public TextView tv_introduction;
    public ImageView iv_back;
    public IjkVideoView ijk_video_view;
    public ImageView iv_cover;
    public VpaiVideoHolder(View view) {
        super(view);
        try {
            // playerSupport becomes true only if both native calls return without throwing;
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            this.playerSupport = true;
        } catch (Exception e) {
            LogUtil.e("GiraffePlayer", "loadLibraries error");
        } catch (UnsatisfiedLinkError e) {
            LogUtil.e("GiraffePlayer", "UnsatisfiedLinkError loadLibraries error");
        }
        rl_menu = view.findViewById(R.id.rl_menu);
        tv_commentCount = view.findViewById(R.id.tv_commentCount);
        tv_praisedCount = view.findViewById(R.id.tv_praisedCount);
        tv_praise = view.findViewById(R.id.tv_praise);
        ll_comment = view.findViewById(R.id.ll_comment);
        ll_progress = view.findViewById(R.id.ll_progress);
        ll_commentCount = view.findViewById(R.id.ll_commentCount);
        ll_like = view.findViewById(R.id.ll_like);
        ll_share = view.findViewById(R.id.ll_share);
        ll_dual = view.findViewById(R.id.ll_dual);
        ll_praise = view.findViewById(R.id.ll_praise);
        tv_name = view.findViewById(R.id.tv_name);
        iv_setting = view.findViewById(R.id.iv_setting);
        iv_praise = view.findViewById(R.id.iv_praise);
        iv_head = view.findViewById(R.id.iv_head);
        iv_follow = view.findViewById(R.id.iv_follow);
        iv_heart = view.findViewById(R.id.iv_heart);
        tv_introduction = view.findViewById(R.id.tv_introduction);
        iv_back = view.findViewById(R.id.iv_back);
        ijk_video_view =  view.findViewById(R.id.ijk_video_view);
        iv_cover = view.findViewById(R.id.iv_cover);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ijk_video_view.getLayoutParams();
        // Shows the cover once the source is prepared; the cover is also shown again on error in
        // statusChange.
        ijk_video_view.setOnPreparedListener( player -> {
            if (iv_cover != null) {
                iv_cover.setVisibility(View.VISIBLE);
            }
        });
        // The status is updated first so the PlayerStateListener hears about completion before the
        // replaceable completion callback runs, which by default restarts playback.
        ijk_video_view.setOnCompletionListener( player -> {
            statusChange(STATUS_COMPLETED);
            onCompleteListener.onComplete();
        });
        // Returning true tells the player the error was handled here.
        ijk_video_view.setOnErrorListener( (player, what, extra) -> {
            statusChange(STATUS_ERROR);
            onErrorListener.onError(what, extra);
            return true;
        });
        // Buffering start maps to loading, and both buffering end and first rendered frame map to
        // playing. Every info code, mapped or not, is then forwarded to onInfoListener, and false
        // is returned.
        ijk_video_view.setOnInfoListener( (player, what, extra) -> {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    statusChange(STATUS_LOADING);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    statusChange(STATUS_PLAYING);
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    statusChange(STATUS_PLAYING);
                    LogUtil.e("setOnPreparedListener", "setOnPreparedListener:" +  ijk_video_view.getVideoRotation() +" " + player.getVideoWidth() + " " + player.getVideoHeight());
                    break;
            }
            onInfoListener.onInfo(what, extra);
            return false;
        });
        // Positions of 0 are ignored, so a reported position at the very start cannot overwrite a
        // saved resume point.
        ijk_video_view.setOnPlayInfoListener( player -> {
            if (ijk_video_view.getCurrentPosition() > 0) {
                currentPosition = (int) ijk_video_view.getCurrentPosition();
            }
        });
        if (!playerSupport) {
            LogUtil.e(TAG, "播放器不支持此设备");
        }
    }
    /**
     * 监听器
     */
    public void setPlayerStateListener(ViewAdsVideoHolder.PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * The cover is handed to the listener at once, so a listener set after construction still
     * binds the cover view.
     */
    public void setCoverListener(ViewAdsVideoHolder.CoverListener coverListener) {
        this.coverListener = coverListener;
        if (coverListener != null && iv_cover != null) {
            coverListener.bindCover(iv_cover);
        }
    }

    public void setDefaultRetryTime(long defaultRetryTime) {
        this.defaultRetryTime = defaultRetryTime;
    }

    /**
     * 状态改变
     */
    @SuppressLint("NewApi")
    private void statusChange(int newStatus) {
        // Status is always stored before dispatch. For a live stream, STATUS_COMPLETED matches
        // none of the later branches, so it is recorded without any callback. Each branch checks
        // playerStateListener for null because it is optional.
        status = newStatus;
        if (!isLive && newStatus == STATUS_COMPLETED) {
            LogUtil.d(TAG, "statusChange STATUS_COMPLETED...");
            if (playerStateListener != null) {
                playerStateListener.onComplete();
            }
            return;
        } else if (newStatus == STATUS_ERROR) {
            LogUtil.d(TAG, "statusChange STATUS_ERROR...");
            if (playerStateListener != null) {
                playerStateListener.onError();
            }
            if (iv_cover != null) {
                iv_cover.setVisibility(View.VISIBLE);
            }
        } else if (newStatus == STATUS_LOADING) {
            if (playerStateListener != null) {
                playerStateListener.onLoading();
            }
            LogUtil.d(TAG, "statusChange STATUS_LOADING...");
        } else if (newStatus == STATUS_PLAYING) {
            LogUtil.d(TAG, "statusChange STATUS_PLAYING...");
            if (playerStateListener != null) {
                playerStateListener.onPlay();
            }
        }
    }

    /**
     * 暂停后恢复
     */
    public void onPause() {
        // Only a playing video is paused. For non-live streams the position is saved so reset can
        // seek back; live streams keep the last position from the play-info listener.
        pauseTime = System.currentTimeMillis();
        if (status == STATUS_PLAYING) {
            pause();
            if (!isLive) {
                currentPosition = (int) ijk_video_view.getCurrentPosition();
            }
        }
    }

    /**
     * 重新回到前台
     */
    public void onResume() {
        // Because onPause leaves status at STATUS_PLAYING, a video that was playing when paused is
        // started again here; one that was loading or had an error stays as it is.
        pauseTime = 0;
        if (status == STATUS_PLAYING) {
            onStart();
        }
    }

    public void onDestroy() {
        ijk_video_view.stopPlayback();
    }

    /**
     * 重新加载视频，并跳到上次播放的位置
     */
    public void reset(){
        // Does nothing unless the native libraries loaded and play has stored a URL. Render mode 2
        // is the same one play uses. The seek is skipped while currentPosition is 0, so playback
        // starts from the beginning.
        if (playerSupport) {
            if (!TextUtils.isEmpty(url)) {
                ijk_video_view.resume();
                ijk_video_view.setRender(2);
                ijk_video_view.setVideoPath(url);
                ijk_video_view.start();
                if (currentPosition!=0){
                    ijk_video_view.seekTo(currentPosition);
                }
            }
        }
    }

    public void onStart() {
        start();
    }

    public void play(String url) {
        // The URL is stored even when the player is unsupported, but reset also checks
        // playerSupport, so nothing plays on such a device.
        this.url = url;
        if (playerSupport) {
            ijk_video_view.setRender(2);
            ijk_video_view.setVideoPath(url);
            onStart();
        }
    }

    /**
     * Formats milliseconds as hh:mm:ss, or as mm:ss when under an hour. For example, 3725000 ms
     * gives 3725 s, which is 1 h, 2 min and 5 s, so "01:02:05"; 65000 ms gives "01:05".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d",
                minutes, seconds);
    }

    @SuppressWarnings("deprecation")
    private void onProgressSlide(float percent) {
        // The seek span is at most 100 s and never past the end. For position 30000 and duration
        // 60000, percent 0.5 gives deltaMax 30000, delta 15000, newPosition 45000, and logs "+15".
        // With position 10000, duration 200000 and percent -1, delta is -100000, so newPosition
        // clamps to 0 and delta to -10000, and "-10" is logged.
        long position = ijk_video_view.getCurrentPosition();
        long duration = ijk_video_view.getDuration();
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
            LogUtil.d(TAG, "onProgressSlide:" + (showDelta > 0 ? ("+" + showDelta) : showDelta));
        }
    }

    /**
     * 视频缩放
     */
    public void setScaleType(String scaleType) {
        // Calling equals on the constant means a null scaleType just matches nothing. Each name
        // maps to aspect-ratio index 0 to 5 in declaration order, and an unknown name leaves the
        // current ratio unchanged.
        if (SCALETYPE_FITPARENT.equals(scaleType)) {
            ijk_video_view.setAspectRatio(0);
        } else if (SCALETYPE_FILLPARENT.equals(scaleType)) {
            ijk_video_view.setAspectRatio(1);
        } else if (SCALETYPE_WRAPCONTENT.equals(scaleType)) {
            ijk_video_view.setAspectRatio(2);
        } else if (SCALETYPE_FITXY.equals(scaleType)) {
            ijk_video_view.setAspectRatio(3);
        } else if (SCALETYPE_16_9.equals(scaleType)) {
            ijk_video_view.setAspectRatio(4);
        } else if (SCALETYPE_4_3.equals(scaleType)) {
            ijk_video_view.setAspectRatio(5);
        }
    }

    public void start() {
        ijk_video_view.start();
    }

    public void pause() {
        ijk_video_view.pause();
    }

    public boolean isPlayerSupport() {
        return playerSupport;
    }

    public boolean isPlaying() {
        return ijk_video_view != null && ijk_video_view.isPlaying();
    }

    public void stop() {
        ijk_video_view.stopPlayback();
    }

    public int getCurrentPosition() {
        // The player reports milliseconds as a long, and this narrows them to int.
        return (int) ijk_video_view.getCurrentPosition();
    }

    public int getDuration() {
        return (int) ijk_video_view.getDuration();
    }

    /**
     * Replaces the no-op default. The error listener registered in the constructor calls this
     * without a null check, so pass a non-null listener.
     */
    public VpaiVideoHolder onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    /**
     * Replacing the default listener removes the automatic restart after completion.
     */
    public VpaiVideoHolder onComplete(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return this;
    }

    public VpaiVideoHolder onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public VpaiVideoHolder onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener) {
        this.onControlPanelVisibilityChangeListener = onControlPanelVisibilityChangeListener;
        return this;
    }

    /**
     * A live stream gets no completion callback from statusChange, and onPause does not save its
     * position.
     */
    public VpaiVideoHolder live(boolean isLive) {
        this.isLive = isLive;
        return this;
    }

    public VpaiVideoHolder toggleAspectRatio() {
        if (ijk_video_view != null) {
            ijk_video_view.toggleAspectRatio();
        }
        return this;
    }

    public void setChangeVideoSize(int size) {
        // The cast requires the video view's parent to be a FrameLayout; only the height changes,
        // and the width keeps its layout value.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ijk_video_view.getLayoutParams();
        layoutParams.height = size;
        ijk_video_view.setLayoutParams(layoutParams);
    }

    /**
     * The flag is kept on the holder and also passed straight to the video view when one is bound.
     */
    public void setNoVoluem(boolean noVoluem) {
        this.noVoluem = noVoluem;
        if (ijk_video_view != null) {
            ijk_video_view.setNoVoluem(noVoluem);
        }
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }
    public interface PlayerStateListener {

        void hiddenMenu();

        void onPlay();

        void onComplete();

        void onError();
        void onLoading();
    }

    /**
     * bindCover receives the row's cover image as soon as the listener is set through
     * setCoverListener.
     */
    public interface CoverListener {
        public void bindCover(ImageView iv_cover) ;
    }
}
