/*
 * Adapts PlayerManager for the short-video screen. The constructor installs a base listener once,
 * and it forwards complete, error, play and loading to whichever PlayerStateListener is set at
 * that moment. Taps on the video go to that listener's hiddenMenu. Completion also goes to the
 * OnCompleteListener, and progress ticks are dropped.
 */
package com.dortanor.tuliao.common.manager;

import android.app.Activity;
import android.view.View;

/**
 * The detail player of a short video: PlayerManager's, with its state told to the short-video
 * screens' listener, a tap on the video to that listener's hiddenMenu, and the end also to an
 * OnCompleteListener.
 */
public class PlayerManagerVpai extends PlayerManager {
    private PlayerStateListener playerStateListener;
    private OnCompleteListener onCompleteListener;

    public PlayerManagerVpai(Activity activity, View root) {
        super(activity, root);
        // Reads the field at tap time, so a listener set later still receives the tap.
        setOnClickListener(v -> {
            if (playerStateListener != null) {
                playerStateListener.hiddenMenu();
            }
        });
        super.setPlayerStateListener(new PlayerManager.PlayerStateListener() {
            @Override
            public void onComplete() {
                if (playerStateListener != null) {
                    playerStateListener.onComplete();
                }
                // Runs after the state listener's onComplete; when both are set, both are called.
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            }

            @Override
            public void onError() {
                if (playerStateListener != null) {
                    playerStateListener.onError();
                }
            }

            @Override
            public void onPlay() {
                if (playerStateListener != null) {
                    playerStateListener.onPlay();
                }
            }

            @Override
            public void onLoading() {
                if (playerStateListener != null) {
                    playerStateListener.onLoading();
                }
            }

            @Override
            public void onProgress(int playTime) {
            }
        });
    }

    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onPlay();

        void onLoading();

        void hiddenMenu();
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Only stores the listener; the base class keeps the forwarding listener from the constructor,
     * so setting null just silences the callbacks.
     */
    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * Only registers the listener that is called at completion; nothing is fired here.
     */
    public void onComplete(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}
