/*
 * Wraps the ad screen's listener in a PlayerManager listener that forwards complete, error, play
 * and loading one to one, while progress ticks are dropped.
 */
package com.dortanor.tuliao.common.manager;

import android.app.Activity;
import android.view.View;

/**
 * The splash ad's player: PlayerManager with the ad screen's state listener.
 */
public class PlayerManagerAD extends PlayerManager {

    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onPlay();

        void onLoading();

        void hiddenMenu();
    }

    public PlayerManagerAD(Activity activity, View root) {
        super(activity, root);
    }

    /**
     * Each call replaces the base listener. The given listener must not be null, because its
     * methods are called without a check.
     */
    public void setPlayerStateListener(PlayerStateListener listener) {
        super.setPlayerStateListener(new PlayerManager.PlayerStateListener() {
            @Override
            public void onComplete() {
                listener.onComplete();
            }

            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onPlay() {
                listener.onPlay();
            }

            @Override
            public void onLoading() {
                listener.onLoading();
            }

            @Override
            public void onProgress(int playTime) {
            }
        });
    }
}
