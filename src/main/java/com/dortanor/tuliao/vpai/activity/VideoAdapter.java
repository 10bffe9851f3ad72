/*
 * Binds a list of VPai items to video cards in a RecyclerView and decides which bound card plays.
 * Each bind fills the card's texts, icons and images, forwards taps to a VideoItemClickMore
 * listener, and records the holder under its position in videoManager. A scroll listener keeps
 * firstPosition and lastPosition up to date and calls play() once scrolling stops. play(), reset()
 * and stop() walk videoManager: they stop holders outside that range and act on one stored holder
 * inside it. The item view's tag carries the video URL and the cover's tag carries the cover URL,
 * and those methods read both back.
 */
package com.dortanor.tuliao.vpai.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.adapter.viewholder.ViewAdsVideoHolder;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty and non-null; setDatas keeps the caller's list itself rather than a copy, so
     * later addDatas calls append to that same list.
     */
    private List<VPai> list = new ArrayList<>();
    private LayoutInflater inflater = null;
    private RecyclerView recyclerView;
    private int currentposition;

    /**
     * Keyed by adapter position. An entry is stored when a position is bound to a holder other
     * than the one stored for it, and that holder's older positions are dropped, so one holder is
     * stored under at most one position.
     */
    private Map<Integer, VpaiVideoHolder> videoManager = new HashMap<>();
    /**
     * Read without a null check by every tap listener bound in onBindViewHolder, so
     * setVideoItemClickListener must be called before the first tap.
     */
    private VideoItemClickMore videoItemClickMore;
    /**
     * Visible range used by play() and reset(), updated on every onScrolled call. Both start at 0,
     * so before the first scroll only position 0 counts as visible.
     */
    private int firstPosition;
    private int lastPosition;

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public VPai getData(int position) {
        return list.get(position);
    }


    public VideoAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(this.context);


        // The RecyclerView must use a LinearLayoutManager, because onScrolled casts its layout
        // manager to one.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so play() runs once a drag or fling has
                // settled and not on every scrolled frame.
                if (newState == 0) {
                    play();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Partly visible items count as visible. On an empty list both calls return
                // RecyclerView.NO_POSITION (-1), and then no videoManager key falls in the range.
                firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                LogUtil.d("firstPosition:" + firstPosition + " lastPosition:" + lastPosition + " videoManager:" + videoManager.size());
            }
        });
    }

    /**
     * A null argument is ignored and the current items stay as they are. Otherwise every position
     * is rebound through notifyDataSetChanged.
     */
    public void setDatas(List<VPai> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public List<VPai> getList() {
        return list;
    }

    public void addDatas(List<VPai> list) {
        if (this.list != null) {
            // The new items take positions from the old size onward: with 10 items held and 5
            // added, positions 10 to 14 are announced as inserted.
            int start = this.list.size();
            this.list.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses this one layout, whatever viewType is.
        View vh = inflater.inflate(R.layout.activity_vrecvideo, parent, false);

        VpaiVideoHolder holder = new VpaiVideoHolder(vh);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates VpaiVideoHolder.
        final VpaiVideoHolder videoHolder = (VpaiVideoHolder) holder;

        final VPai vPai = list.get(position);

        // The duel button is shown only for items of type 0.
        if (vPai.getType() != 0) {
            videoHolder.ll_dual.setVisibility(View.GONE);
        } else {
            videoHolder.ll_dual.setVisibility(View.VISIBLE);
        }

        videoHolder.tv_name.setText(vPai.getNickName());
        videoHolder.tv_introduction.setText(vPai.getVideoIntroduction());

        if (vPai.isIsSubscribe()) {
            videoHolder.iv_follow.setImageResource(R.mipmap.followed);
        } else {
            videoHolder.iv_follow.setImageResource(R.mipmap.follow);
        }

        if (vPai.isCollection()) {
            videoHolder.iv_heart.setImageResource(R.mipmap.heart_red_video);
        } else {
            videoHolder.iv_heart.setImageResource(R.mipmap.heart_white_video);
        }

        if (vPai.isPraise()) {
            videoHolder.iv_praise.setImageResource(R.mipmap.praise_red_video);
        } else {
            videoHolder.iv_praise.setImageResource(R.mipmap.praise_white_video);
        }

        // Counts above 99 are shown as "99+": 150 shows "99+", 99 shows "99". The collection and
        // comment counts below follow the same rule.
        if (vPai.getPraisedCount() > 99) {
            videoHolder.tv_praise.setText("99+");
        } else {
            videoHolder.tv_praise.setText(vPai.getPraisedCount() + "");
        }

        if (vPai.getCollectionCount() > 99) {
            videoHolder.tv_praisedCount.setText("99+");
        } else {
            videoHolder.tv_praisedCount.setText(vPai.getCollectionCount() + "");
        }

        if (vPai.getCommentCount() > 99) {
            videoHolder.tv_commentCount.setText("99+");
        } else {
            videoHolder.tv_commentCount.setText(vPai.getCommentCount() + "");
        }

        // A null introduction is shown as an empty string, which replaces the text set a few lines
        // above.
        if (vPai.getVideoIntroduction() != null) {
            videoHolder.tv_introduction.setText(vPai.getVideoIntroduction());
        } else {
            videoHolder.tv_introduction.setText("");
        }

        Glide.with(context).load(vPai.getPhoto()).asBitmap().transform(new GlideCircleTransform(context)).into(videoHolder.iv_head);

        // Covers whose URL ends in "gif" are decoded as animated GIFs. DiskCacheStrategy.SOURCE
        // caches the downloaded source data instead of the resized result.
        if (vPai.getCover().endsWith("gif")) {
            Glide.with(context).load(vPai.getCover()).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(videoHolder.iv_cover);
        } else {
            Glide.with(context).load(vPai.getCover()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(videoHolder.iv_cover);
        }

        videoHolder.tv_commentCount.setText(vPai.getCommentCount() > 99 ? "99+" : vPai.getCommentCount() + "");

        // The play-state listener is registered whenever a position is bound to a holder other
        // than the one stored for it.
        if (videoManager.get(position) != videoHolder) {
            // A recycled holder may still have a cover that an earlier onPlay faded out and set to
            // GONE, so the cover is made visible again before the new item plays.
            videoHolder.iv_cover.setVisibility(View.VISIBLE);

            // Drops the holder from any older position first. If holder H was stored under 2 and
            // is now bound to 7, entry 2 is removed and entry 7 added, so play() and reset() never
            // reach H through a stale position.
            videoManager.values().removeAll(Collections.singleton(videoHolder));
            videoManager.put(position, videoHolder);
            // Only onPlay does anything. The listener captures this videoHolder, so it is replaced
            // each time the holder is stored under a new position.
            videoHolder.setPlayerStateListener(new ViewAdsVideoHolder.PlayerStateListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onPlay() {

                    // Fade the cover out once playback starts
                    videoHolder.iv_cover.post(new Runnable() {
                        @Override
                        public void run() {
                            // The fade starts only when the cover has no animation attached, or
                            // one whose fill is not enabled.
                            if (videoHolder.iv_cover.getAnimation() == null || !videoHolder.iv_cover.getAnimation().isFillEnabled()) {
                                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                                // The cover fades from fully opaque to fully transparent over 1000
                                // ms. setFillAfter keeps it transparent until onAnimationEnd sets
                                // it to GONE.
                                alphaAnimation.setDuration(1000);
                                alphaAnimation.setFillAfter(true);
                                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        videoHolder.iv_cover.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                videoHolder.iv_cover.startAnimation(alphaAnimation);
                            }
                        }
                    });
                }


                @Override
                public void onComplete() {
                }

                @Override
                public void onError() {

                }

                @Override
                public void hiddenMenu() {

                }
            });
        }

        videoHolder.itemView.setOnClickListener(view -> {
        });

        // play() and reset() read this tag back as the video URL. The cover's tag tells them
        // whether a cover URL exists.
        videoHolder.itemView.setTag(vPai.getVideoUrl());
        videoHolder.iv_cover.setTag(vPai.getCover());

        LogUtil.d("12345+++QQQQ");

        if (vPai.isCollection()) {
            videoHolder.iv_heart.setImageResource(R.mipmap.heart_red_video);
        } else {
            videoHolder.iv_heart.setImageResource(R.mipmap.heart_white_video);
        }

        if (vPai.isIsSubscribe()) {
            videoHolder.iv_follow.setImageResource(R.mipmap.followed);
        } else {
            videoHolder.iv_follow.setImageResource(R.mipmap.follow);
        }
        // A tap anywhere on the card shows rl_menu if it is hidden and hides it if it is shown.
        // This replaces the click listener set a few lines above.
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoHolder.rl_menu.getVisibility() == View.GONE) {
                    videoHolder.rl_menu.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.rl_menu.setVisibility(View.GONE);
                }
            }
        });
        videoHolder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each callback receives the position captured when the card was bound, not
                // getAdapterPosition() at tap time, along with that position's VPai.
                videoItemClickMore.onCommentClick(position, vPai);
            }
        });

        videoHolder.ll_commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also passes the tapped view, as onReportClick below does.
                videoItemClickMore.onListClick(view, position, vPai);
            }
        });

        videoHolder.ll_dual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoItemClickMore.onDuelClick(position, vPai);
            }
        });

        videoHolder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoItemClickMore.onCollectionClick(position, vPai);
            }
        });

        videoHolder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoItemClickMore.onShareClick(position, vPai);
            }
        });

        videoHolder.iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoItemClickMore.onReportClick(view, position, vPai);
            }
        });

        videoHolder.iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoItemClickMore.onFollowClick(position, vPai);
            }
        });

        videoHolder.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoItemClickMore.onBackClick(position, vPai);
            }
        });

        videoHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoItemClickMore.onPersonalClick(position, vPai);
            }
        });

        videoHolder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoItemClickMore.onPraiseClick(position, vPai);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setCurrentposition(int currentposition) {
        this.currentposition = currentposition;
    }


    public void setVideoItemClickListener(VideoItemClickMore videoItemClickMore) {
        this.videoItemClickMore = videoItemClickMore;
    }


    /**
     * Acts on every stored holder, visible or not. Each one gets setNoVoluem(false), then
     * onDestroy(), then stop(). The entries stay in videoManager.
     */
    public void stop() {
        LogUtil.d("size   + " + videoManager.size());

        Iterator<Map.Entry<Integer, VpaiVideoHolder>> iterator = videoManager.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, VpaiVideoHolder> next = iterator.next();

            VpaiVideoHolder vpaiVideoHolder = next.getValue();
            vpaiVideoHolder.setNoVoluem(false);
            vpaiVideoHolder.onDestroy();

            LogUtil.d("entry.getKey():" + next.getKey() + " 未播放无需停止");

            LogUtil.d("entry.getKey():" + next.getKey() + " 未显示停止播放");
            vpaiVideoHolder.stop();
        }
    }

    // Stops players that are off screen, then resets the first visible one
    public void reset() {
        // The first pass is the same as in play(). The second pass resets, instead of starting,
        // one stored holder in the visible range.
        LogUtil.d("size   + " + videoManager.size());

        Iterator<Map.Entry<Integer, VpaiVideoHolder>> iterator = videoManager.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, VpaiVideoHolder> next = iterator.next();
            // The range is inclusive at both ends. With firstPosition 3 and lastPosition 4, keys 3
            // and 4 are left alone and key 7 is handled here.
            if (firstPosition <= next.getKey() && next.getKey() <= lastPosition) {
                LogUtil.d("entry.getKey():" + next.getKey() + " 显示中无需停止");
            } else {
                VpaiVideoHolder vpaiVideoHolder = next.getValue();


                // Only holders that are playing are stopped and have their cover restored. Idle
                // off-screen holders are passed over.
                if (vpaiVideoHolder.isPlaying()) {
                    vpaiVideoHolder.stop();
                    vpaiVideoHolder.setNoVoluem(false);
                    // When the cover tag holds a cover URL, the cover view is just shown again.
                    // Otherwise the list item at that key is loaded into it, and any exception,
                    // such as a key past the end of the list, is caught and printed.
                    if (!TextUtils.isEmpty((String) vpaiVideoHolder.iv_cover.getTag())) {
                        vpaiVideoHolder.iv_cover.setVisibility(View.VISIBLE);

                    } else {
                        try {
                            Glide.with(context).load(list.get(next.getKey())).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(vpaiVideoHolder.iv_cover);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    LogUtil.d("entry.getKey():" + next.getKey() + " 未播放无需停止");
                }

                LogUtil.d("entry.getKey():" + next.getKey() + " 未显示停止播放");
            }

        }

        // HashMap iteration order is not position order, so the holder acted on is the first
        // in-range key the map yields, not always the lowest visible position. The break means at
        // most one holder is reset.
        iterator = videoManager.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, VpaiVideoHolder> next = iterator.next();
            if (firstPosition <= next.getKey() && next.getKey() <= lastPosition) {
                VpaiVideoHolder vpaiVideoHolder = next.getValue();

                Object tag = vpaiVideoHolder.itemView.getTag();
                String url = tag == null ? "" : String.valueOf(tag);
                if (!TextUtils.isEmpty(url)) {

                    // With a video URL present, the cover is hidden before the holder's own
                    // reset() runs.
                    vpaiVideoHolder.iv_cover.setVisibility(View.GONE);
                    vpaiVideoHolder.reset();

                    LogUtil.d("entry.getKey():" + next.getKey() + " 开始播放");
                } else {
                    LogUtil.d("entry.getKey():" + next.getKey() + " 视频地址为空");
                    // With no video URL, the cover stays visible, and it is loaded from the list
                    // item when it has no cover URL tag.
                    vpaiVideoHolder.iv_cover.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty((String) vpaiVideoHolder.iv_cover.getTag())) {
                        vpaiVideoHolder.iv_cover.setVisibility(View.VISIBLE);

                    } else {
                        try {
                            Glide.with(context).load(list.get(next.getKey())).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(vpaiVideoHolder.iv_cover);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            } else {
                LogUtil.d("entry.getKey():" + next.getKey() + " 不需要播放");
            }
        }
    }

    // Stops players that are off screen, then starts the first visible one
    public void play() {
        // Same two passes as reset(), but the chosen visible holder is started with its URL
        // instead of reset.
        LogUtil.d("size   + " + videoManager.size());

        Iterator<Map.Entry<Integer, VpaiVideoHolder>> iterator = videoManager.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, VpaiVideoHolder> next = iterator.next();
            if (firstPosition <= next.getKey() && next.getKey() <= lastPosition) {
                LogUtil.d("entry.getKey():" + next.getKey() + " 显示中无需停止");
            } else {
                VpaiVideoHolder vpaiVideoHolder = next.getValue();


                // Off-screen holders are stopped only while playing, so each scroll stop leaves at
                // most the visible ones running.
                if (vpaiVideoHolder.isPlaying()) {
                    vpaiVideoHolder.stop();
                    vpaiVideoHolder.setNoVoluem(false);
                    if (!TextUtils.isEmpty((String) vpaiVideoHolder.iv_cover.getTag())) {
                        vpaiVideoHolder.iv_cover.setVisibility(View.VISIBLE);

                    } else {
                        try {
                            Glide.with(context).load(list.get(next.getKey())).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(vpaiVideoHolder.iv_cover);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    LogUtil.d("entry.getKey():" + next.getKey() + " 未播放无需停止");
                }

                LogUtil.d("entry.getKey():" + next.getKey() + " 未显示停止播放");
            }

        }

        // The break after the first in-range key in HashMap order means one holder at most is
        // started per call, even when two cards are partly visible.
        iterator = videoManager.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, VpaiVideoHolder> next = iterator.next();
            if (firstPosition <= next.getKey() && next.getKey() <= lastPosition) {
                VpaiVideoHolder vpaiVideoHolder = next.getValue();

                Object tag = vpaiVideoHolder.itemView.getTag();
                // A null tag becomes "", which takes the empty-URL branch and shows the cover
                // instead.
                String url = tag == null ? "" : String.valueOf(tag);
                if (!TextUtils.isEmpty(url)) {
                    // A holder that is already playing is left running, so repeated scroll stops
                    // on the same card do not restart it.
                    if (!vpaiVideoHolder.isPlaying()) {
                        // setNoVoluem(false) is called both before and after play(url).
                        vpaiVideoHolder.setNoVoluem(false);
                        vpaiVideoHolder.play(url);

                        vpaiVideoHolder.setNoVoluem(false);

                        LogUtil.d("entry.getKey():" + next.getKey() + " 开始播放");
                    } else {
                        LogUtil.d("entry.getKey():" + next.getKey() + " 正在播放");
                    }

                } else {
                    LogUtil.d("entry.getKey():" + next.getKey() + " 视频地址为空");
                    if (!TextUtils.isEmpty((String) vpaiVideoHolder.iv_cover.getTag())) {
                        vpaiVideoHolder.iv_cover.setVisibility(View.VISIBLE);

                    } else {
                        try {
                            Glide.with(context).load(list.get(next.getKey())).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(vpaiVideoHolder.iv_cover);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            } else {
                LogUtil.d("entry.getKey():" + next.getKey() + " 不需要播放");
            }
        }
    }
}
