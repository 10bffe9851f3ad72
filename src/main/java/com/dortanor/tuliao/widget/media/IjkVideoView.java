/*
 * Plays one video path at a time with android.media.MediaPlayer, drawing into a TextureView child
 * made by setRender, and forwards the player's events to the ijkplayer listeners set on it.
 * Setting a path releases the old player and prepares asynchronously; start and seekTo calls made
 * before preparation are kept in startWhenPrepared and seekWhenPrepared and applied in the
 * prepared callback. The surface and the player may appear in either order, and whichever comes
 * second attaches the surface. applySize sizes the texture for the chosen aspect ratio whenever
 * the view, the video size or the ratio changes.
 */
package com.dortanor.tuliao.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dortanor.tuliao.logger.LogUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The app's video view: android.media.MediaPlayer rendering into a TextureView, reporting to the
 * ijkplayer-style listeners the holders and player managers set.
 */
public class IjkVideoView extends FrameLayout implements IMediaPlayer {
    public static final int RENDER_NONE = 0;
    public static final int RENDER_TEXTURE_VIEW = 2;
    /**
     * Aspect ratios, in the order of the player managers' scale types: fit parent, fill parent,
     * wrap content, fit XY, 16:9, 4:3.
     */
    private static final int ASPECT_RATIO_COUNT = 6;

    /**
     * Null until setVideoPath and again after stopPlayback; the state getters check prepared or
     * null before touching it.
     */
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    /**
     * True only between the prepared callback and the next release or error; calls that need a
     * ready player test it first.
     */
    private boolean prepared;
    /**
     * Set by start, cleared by pause, resume, release and errors; the prepared callback starts
     * playback only while it is set.
     */
    private boolean startWhenPrepared;
    /**
     * Pending seek in milliseconds, applied on preparation; 0 means none, which matches the
     * default start anyway.
     */
    private int seekWhenPrepared;
    /**
     * Kept so the mute choice survives a new player: setVideoPath reapplies it.
     */
    private boolean noVoluem;
    /**
     * Index 0 to 5 into the ratios listed above; 4 and 5 are the fixed 16:9 and 4:3.
     */
    private int aspectRatio;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private OnPlayInfoListener onPlayInfoListener;

    /**
     * Told of each change of the playing state (info events, pauses), so a caller can keep the
     * position.
     */
    public interface OnPlayInfoListener {
        void onPlayInfo(IMediaPlayer player);
    }

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any render other than none draws into a TextureView.
     */
    public void setRender(int render) {
        // Drops any earlier texture view before making a new one, so there is at most one such
        // child.
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
        }
        if (render == RENDER_NONE) {
            return;
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Kept so a player created later by setVideoPath can attach it too.
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Detached first so the player stops drawing into a surface that is about to go.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Releases any earlier player and prepares the new path; start() may come before it is ready.
     */
    public void setVideoPath(String path) {
        // Releasing first resets prepared, the pending start and the pending seek, so nothing from
        // the previous path carries over.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // The video's width and height are known by now, so the texture can be sized.
            applySize();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
            // Seeks before starting so playback begins at the requested point; the value is
            // cleared so it is not reused.
            if (seekWhenPrepared != 0) {
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            if (startWhenPrepared) {
                mp.start();
                // Reports rendering start just as start() does when called after preparation.
                info(MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> applySize());
        mediaPlayer.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
        // MediaPlayer calls its completion listener when this returns false, which happens
        // whenever no error listener is set or it declines the error.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> error(what, extra));
        mediaPlayer.setOnInfoListener((mp, what, extra) -> info(what, extra));
        try {
            mediaPlayer.setDataSource(path);
            // When the texture is not yet available, its available callback attaches the surface
            // later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            setNoVoluem(noVoluem);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or unreadable source ends here and is reported through the error listener
            // as an unknown error instead of being thrown.
            LogUtil.e("IjkVideoView", "setVideoPath " + path + ": " + e);
            error(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Clears both flags so a later start does nothing until a new path prepares; returns whether
     * the listener handled the error.
     */
    private boolean error(int what, int extra) {
        prepared = false;
        startWhenPrepared = false;
        return onErrorListener != null && onErrorListener.onError(this, what, extra);
    }

    /**
     * Each info event, including the rendering start sent on start, reaches the play-info listener
     * before the ijkplayer info listener.
     */
    private boolean info(int what, int extra) {
        if (onPlayInfoListener != null) {
            onPlayInfoListener.onPlayInfo(this);
        }
        return onInfoListener != null && onInfoListener.onInfo(this, what, extra);
    }

    public void start() {
        // Set in every case; when not yet prepared, the prepared callback acts on it.
        startWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
            info(MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    public void pause() {
        // Cleared even before preparation, cancelling a start that is still pending.
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (onPlayInfoListener != null) {
                onPlayInfoListener.onPlayInfo(this);
            }
        }
    }

    /**
     * Starts again from the last path after stopPlayback; the callers set the path themselves
     * right after, so there is nothing to restore here.
     */
    public void resume() {
        startWhenPrepared = false;
    }

    public void seekTo(int msec) {
        // Before preparation the position is held for the prepared callback; a second early seek
        // replaces the first.
        if (prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        release();
    }

    private void release() {
        prepared = false;
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * -1 until prepared, so callers can tell an unknown length from a position of 0.
     */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    /**
     * MediaPlayer turns the frames itself, so the view never has to.
     */
    public int getVideoRotation() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        // Reads from the player even before preparation; 0 with no player.
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    public void setNoVoluem(boolean noVoluem) {
        this.noVoluem = noVoluem;
        if (mediaPlayer != null) {
            float volume = noVoluem ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        applySize();
    }

    public int toggleAspectRatio() {
        // Cycles through the six ratios: 5 goes back to 0.
        setAspectRatio((aspectRatio + 1) % ASPECT_RATIO_COUNT);
        return aspectRatio;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the resize runs after the current layout pass, with the new width and height,
        // and its layout-param change gets a fresh pass.
        post(this::applySize);
    }

    /**
     * Sizes the texture inside this view by the aspect ratio and the video's size.
     */
    private void applySize() {
        // Nothing to size without a texture or before the view has a size; onSizeChanged calls
        // again later.
        if (textureView == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // 0 leaves the texture filling the whole view: ratios 1 and 3 always get this, and 0 or 2
        // while the video size is unknown.
        float ratio = 0;
        if (aspectRatio == 4) {
            ratio = 16f / 9f;
        } else if (aspectRatio == 5) {
            ratio = 4f / 3f;
        } else if (getVideoWidth() > 0 && getVideoHeight() > 0 && (aspectRatio == 0 || aspectRatio == 2)) {
            ratio = (float) getVideoWidth() / getVideoHeight();
        }
        // Wrap content never grows past the video's own pixels: a 640x360 video in a 1080x1920
        // view gets a 640x360 box, which the 16:9 ratio then leaves as is.
        if (aspectRatio == 2 && getVideoWidth() > 0) {
            width = Math.min(width, getVideoWidth());
            height = Math.min(height, getVideoHeight());
        }
        if (ratio > 0) {
            // Fits the ratio inside the box: a 1920x1080 video in a 1080x1920 view with ratio 0
            // gives 1080 / 1.78 = 607, so the texture is 1080x607.
            if (width / ratio > height) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
        }
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        // New params are set only when the size really changed, sparing a layout request.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            textureView.setLayoutParams(params);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPlayInfoListener(OnPlayInfoListener listener) {
        onPlayInfoListener = listener;
    }
}
