/*
 * Callbacks that VideoAdapter fires for taps on a video card. Each gets the bound position and the
 * VPai item typed as Object, and onReportClick and onListClick also get the tapped view.
 */
package com.dortanor.tuliao.vpai.activity;

import android.view.View;

public interface VideoItemClickMore {
    void onCommentClick(int position, Object vPai);
    void onDuelClick(int position, Object vPai);
    void onCollectionClick(int position, Object vPai);
    void onBackClick(int position, Object vPai);
    void onShareClick(int position, Object vPai);
    void onFollowClick(int position, Object vPai);
    void onPraiseClick(int position, Object vPai);
    void onPersonalClick(int position, Object vPai);
    void onReportClick(View view, int position, Object vPai);
    void onItemClick(View view, Object vPai, int position);
    void onListClick(View view, int position, Object vPai);
}
