/*
 * Shows a mixed feed of article previews and ads in a RecyclerView, picking one of eight row
 * layouts from each item's coverType and articleType. Article rows share one click handler that
 * bumps the local read count, greys the title, opens a detail screen chosen by articleType and
 * writes a history record; ad rows open an ad web page. The scroll listener keeps the visible
 * position range, and videoManager maps positions to bound ad-video holders; together they stop
 * off-screen ad videos and start a muted one that is on screen. setDatas and addDatas do not
 * notify, so callers must call a notify method afterwards, while addDataToIndex notifies by
 * itself.
 */
package com.dortanor.tuliao.article.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.viewholder.ViewAdsHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewAdsMoreImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewAdsSingleImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewAdsVideoHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewMoreImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewSingleImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewVideoHolder;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.MoreImgActivity;
import com.dortanor.tuliao.article.detail.SimpleActivity;
import com.dortanor.tuliao.article.detail.VideoActivity;
import com.dortanor.tuliao.article.interfaces.ResultUpItem;
import com.dortanor.tuliao.article.utils.PopupWindowUtil;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.RoundBackgroundColorSpan;
import com.dortanor.tuliao.db.bean.ArticleHistoryBean;
import com.dortanor.tuliao.db.dao.ArticleHistoryDaoImpl;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is also the View.OnClickListener for every article row created in
 * onCreateViewHolder. Ad rows get their own per-bind listeners, so onClick only ever sees article
 * rows.
 */
public class ArticleListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; each value must
     * stay distinct or two layouts would share recycled holders.
     */
    private final int TYPE_SIMPLE = 0;

    private final int TYPE_SINGLEIMG = 1;

    private final int TYPE_MOREIMG = 2;

    private final int TYPE_VIDEO = 3;

    /**
     * Ad view types sit in the 20000 range, apart from the small article ids. TYPE_ADS is the
     * fallback when an ad item's articleType is not 1, 2 or 3.
     */
    private final int TYPE_ADS_SINGLEIMG = 20001;

    private final int TYPE_ADS_MOREIMG = 20002;

    private final int TYPE_ADS_VIDEO = 20003;

    private final int TYPE_ADS = 20000;

    /**
     * Backing list. An index here is the adapter position used by getItemViewType,
     * onBindViewHolder, onClick and the keys of videoManager.
     */
    private List<Other.NewsArticlePreviewHisBean> mArticles;
    /**
     * Adapter position to bound ad-video holder. onBindViewHolder keeps at most one key per
     * holder, and setDatas and addDataToIndex clear the map because their changes make the
     * position keys stale.
     */
    private Map<Integer, ViewAdsVideoHolder> videoManager = new HashMap<Integer, ViewAdsVideoHolder>();
    /**
     * Ids of articles opened through onClick during this adapter's life; only key presence is
     * checked, the value is always true.
     */
    private Map<String, Boolean> clicked = null;
    private Context mContext;
    private ResultUpItem resultUpItem;
    /**
     * Kept so onClick can turn the tapped row view back into an adapter position.
     */
    private RecyclerView mRvArticle;

    /**
     * Visible range written by onScrolled; both start at 0, so before the first scroll only
     * position 0 counts as on screen.
     */
    private int firstPosition;
    private int lastPosition;

    /**
     * Registers the scroll listener that drives ad-video playback. The casts in onScrolled require
     * the RecyclerView to use a LinearLayoutManager or a subclass of it.
     */
    public ArticleListAdapter(Context context, final RecyclerView mRvArticle) {
        this.clicked = new HashMap<String, Boolean>();
        mArticles = new ArrayList<>();
        this.mContext = context;
        this.mRvArticle = mRvArticle;
        mRvArticle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Start and stop work only runs once scrolling settles, using the range left by
                // the last onScrolled call.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滚动
                    for (Map.Entry<Integer, ViewAdsVideoHolder> entry : videoManager.entrySet()) {
                        if (!(firstPosition <= entry.getKey() && entry.getKey() <= lastPosition)) {
                            ViewAdsVideoHolder holder = entry.getValue();
                            if (holder.isPlaying()) {
                                holder.stop();
                                holder.setNoVoluem(false);
                                LogUtil.d("entry.getKey():" + entry.getKey() + " 未播放无需停止");
                            }
                            LogUtil.d("entry.getKey():" + entry.getKey() + " 未显示停止播放");
                        }
                    }
                    // Second pass: the first in-range entry met in HashMap order ends the loop
                    // through one of the breaks, whether it starts playing, is already playing or
                    // has no URL. So at most one video is started here, and it is not necessarily
                    // the topmost. Example: range 3..6 and keys {2,5}: pass one stops 2 if it is
                    // playing, pass two skips 2 and plays 5.
                    for (Map.Entry<Integer, ViewAdsVideoHolder> entry : videoManager.entrySet()) {
                        if (firstPosition <= entry.getKey() && entry.getKey() <= lastPosition) {
                            ViewAdsVideoHolder holder = entry.getValue();
                            // The video URL is read back from the itemView tag set in
                            // onBindViewHolder; a null tag becomes "" and counts as no URL.
                            String url = holder.itemView.getTag() == null ? "" : String.valueOf(holder.itemView.getTag());
                            if (!TextUtils.isEmpty(url)) {
                                if (!holder.isPlaying()) {
                                    // The cover is hidden before play so the video surface shows
                                    // through.
                                    holder.iv_cover.setVisibility(View.GONE);
                                    // Playback is started muted: setNoVoluem(true) is applied both
                                    // before and after play(url).
                                    holder.setNoVoluem(true);
                                    holder.play(url);
                                    holder.setNoVoluem(true);
                                    LogUtil.d("entry.getKey():" + entry.getKey() + " 开始播放");
                                    break;
                                } else {
                                    holder.iv_cover.setVisibility(View.GONE);
                                    LogUtil.d("entry.getKey():" + entry.getKey() + " 正在播放");
                                    break;
                                }
                            }
                            // Reached only when the visible holder's tag is empty; the loop still
                            // ends, so later visible entries are not tried.
                            LogUtil.d("entry.getKey():" + entry.getKey() + " 视频地址为空");
                            break;
                        } else {
                            LogUtil.d("entry.getKey():" + entry.getKey() + " 不需要播放");
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirst/LastVisibleItemPosition return RecyclerView.NO_POSITION (-1) when
                // nothing is visible, which gives a range that contains no valid key.
                firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                LogUtil.d("firstPosition:" + firstPosition + " lastPosition:" + lastPosition + " videoManager:" + videoManager.size());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MOREIMG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_more_img, parent, false);
            ViewMoreImgHolder holder = new ViewMoreImgHolder(view);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else if (viewType == TYPE_SINGLEIMG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_sigle_img, parent, false);
            ViewSingleImgHolder holder = new ViewSingleImgHolder(view);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_video, parent, false);
            ViewVideoHolder holder = new ViewVideoHolder(view);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else if (viewType == TYPE_ADS_MOREIMG) {
            // Ad layouts are inflated with the adapter's stored context rather than the parent's.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ads_more_img, parent, false);
            return new ViewAdsMoreImgHolder(view);
        } else if (viewType == TYPE_ADS_SINGLEIMG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ads_sigle_img, parent, false);
            return new ViewAdsSingleImgHolder(view);
        } else if (viewType == TYPE_ADS_VIDEO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_article_player, parent, false);
            return new ViewAdsVideoHolder(view);
        } else if (viewType == TYPE_ADS) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ads_simple, parent, false);
            return new ViewAdsHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_simple, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.itemView.setOnClickListener(this);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        Other.NewsArticlePreviewHisBean article = mArticles.get(position);
        if (itemHolder instanceof ViewAdsHolder) {
            //广告类型的文章预览
            ViewAdsHolder holder = (ViewAdsHolder) itemHolder;
            // Ad titles are prefixed with "广告 "; a null or empty title leaves just the prefix.
            // Example: title "X" gives "广告 X".
            String brand = "广告 " + (TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());
            SpannableString briefSpan = new SpannableString(brand);
            int coleof1 = mContext.getResources().getColor(R.color.text_blue);
            int coleof2 = mContext.getResources().getColor(R.color.text_blue);
            // Both spans cover [0, 2), the two label characters only, so the space and the title
            // keep normal style. INCLUSIVE_EXCLUSIVE means text inserted at index 0 would join the
            // span and text at its end would not.
            briefSpan.setSpan(new RoundBackgroundColorSpan(coleof1, coleof2, 15), 0, "广告".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // AbsoluteSizeSpan with dip=true sizes the label at 12dp whatever the TextView's own
            // size.
            briefSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, "广告".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(briefSpan);
            // The listener is replaced on every bind and captures this item, so a recycled holder
            // always opens the ad it currently shows.
            holder.itemView.setOnClickListener(view -> toAdPage(article));
        } else if (itemHolder instanceof ViewAdsSingleImgHolder) {
            //广告类型的文章预览
            ViewAdsSingleImgHolder holder = (ViewAdsSingleImgHolder) itemHolder;
            String brand = "广告 " + (TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());
            SpannableString briefSpan = new SpannableString(brand);
            int coleof1 = mContext.getResources().getColor(R.color.text_blue);
            int coleof2 = mContext.getResources().getColor(R.color.text_blue);
            briefSpan.setSpan(new RoundBackgroundColorSpan(coleof1, coleof2, 15), 0, "广告".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            briefSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, "广告".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(briefSpan);
            holder.itemView.setOnClickListener(view -> {
                toAdPage(article);
            });
            // Glide loads cover1 only when it is non-empty: as a bitmap, center-cropped, with a
            // placeholder colour while loading, an error image on failure, the source cached on
            // disk and no fade-in.
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext)
                        .load(article.getCover1()).asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
                        .dontAnimate()
                        .into(holder.iv_img);
            }
        } else if (itemHolder instanceof ViewAdsMoreImgHolder) {
            //广告类型的文章预览
            ViewAdsMoreImgHolder holder = (ViewAdsMoreImgHolder) itemHolder;
            String brand = "广告 " + (TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());
            SpannableString briefSpan = new SpannableString(brand);
            int coleof1 = mContext.getResources().getColor(R.color.text_blue);
            int coleof2 = mContext.getResources().getColor(R.color.text_blue);
            briefSpan.setSpan(new RoundBackgroundColorSpan(coleof1, coleof2, 15), 0, "广告".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            briefSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, "广告".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(briefSpan);
            holder.itemView.setOnClickListener(view -> {
                toAdPage(article);
            });
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext)
                        .load(article.getCover1()).asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
                        .dontAnimate()
                        .into(holder.iv_img);
            }
            if (!TextUtils.isEmpty(article.getCover2())) {
                Glide.with(mContext)
                        .load(article.getCover2()).asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
                        .dontAnimate()
                        .into(holder.iv_img1);
            }
            if (!TextUtils.isEmpty(article.getCover3())) {
                Glide.with(mContext)
                        .load(article.getCover3()).asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
                        .dontAnimate()
                        .into(holder.iv_img2);
            }
        } else if (itemHolder instanceof ViewAdsVideoHolder) {
            //广告类型的文章预览
            ViewAdsVideoHolder holder = (ViewAdsVideoHolder) itemHolder;
            // The video view size is set from 200 passed through DisplayUtil.dip2px before
            // anything else is bound.
            holder.setChangeVideoSize(DisplayUtil.dip2px(mContext, 200));
            String brand = "广告 " + (TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());
            SpannableString briefSpan = new SpannableString(brand);
            int coleof1 = mContext.getResources().getColor(R.color.text_blue);
            int coleof2 = mContext.getResources().getColor(R.color.text_blue);
            briefSpan.setSpan(new RoundBackgroundColorSpan(coleof1, coleof2, 15), 0, "广告".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            briefSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, "广告".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(briefSpan);
            // LinkMovementMethod lets clickable spans in the title receive touches.
            holder.tv_title.setMovementMethod(LinkMovementMethod.getInstance());
            // The holder decides when it needs its cover; this callback loads cover1 into whatever
            // ImageView it hands over. Unlike the other Glide calls there is no empty-URL check
            // here.
            holder.setCoverListener(iv_cover -> {
                Glide.with(mContext)
                        .load(article.getCover1())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(iv_cover);
            });
            // Every player callback is left empty, so the adapter does not react to loading, play,
            // completion, error or menu events.
            holder.setPlayerStateListener(new ViewAdsVideoHolder.PlayerStateListener() {
                @Override
                public void onLoading() {
                }

                @Override
                public void onPlay() {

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
            holder.itemView.setOnClickListener(view -> {
                toAdPage(article);
            });
            // The video URL is stored as the row tag; the scroll listener and enablePlay read it
            // back to decide whether there is anything to play.
            holder.itemView.setTag(article.getVideoUrl());
            // values().remove drops the entry that still points at this recycled holder under its
            // old position, so the holder is never registered under two keys.
            videoManager.values().remove(holder);
            // put overwrites whatever holder was registered for this position before.
            videoManager.put(position, holder);
            holder.tv_obvious.setText(briefSpan);
            holder.tv_obvious.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (itemHolder instanceof ViewMoreImgHolder) {
            ViewMoreImgHolder holder = (ViewMoreImgHolder) itemHolder;
            // The bean is stored on the button so the listener reads the row's current item at tap
            // time, not a captured one.
            holder.iv_noxh.setTag(article);
            holder.iv_noxh.setOnClickListener(view -> {
                // Copies the fields the popup needs into an ArticleResult.Article and passes it to
                // PopupWindowUtil with the tapped view. A null tag does nothing.
                Other.NewsArticlePreviewHisBean article1 = (Other.NewsArticlePreviewHisBean) view.getTag();
                if (article1 != null) {
                    LogUtil.d("onBindViewHolder: " + article1.getId());
                    ArticleResult.Article article2 = new ArticleResult.Article();
                    article2.setFieldId(article1.getFieldId());
                    article2.setId(article1.getId());
                    article2.setArtUrl(article1.getArtUrl());
                    article2.setTitle(article1.getTitle());

                    article2.setArticleType(article1.getArticleType());
                    article2.setCoverType(article1.getCoverType());
                    article2.setCreateTime(article1.getCreateTime());

                    article2.setCover1(article1.getCover1());
                    article2.setCover2(article1.getCover2());
                    article2.setCover3(article1.getCover3());

                    // A UserReadBean is always attached; it is left empty when the item has no
                    // reader info, so the copy never carries a null user.
                    ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
                    if (article1.getUserReadUserInfo() != null) {
                        userReadBean.setUserId(article1.getUserReadUserInfo().getUserId());
                        userReadBean.setNickName(article1.getUserReadUserInfo().getNickName());
                        userReadBean.setPhoto(article1.getUserReadUserInfo().getPhoto());
                    }
                    article2.setUserRead(userReadBean);
                    PopupWindowUtil.showPopupWindow(mContext, view, article2);
                }
            });
            // Counts above 999 are capped. Example: 1000 shows "999+ 阅读" and 999 shows "999 阅读".
            // The ternary mixes String and int, and both end up concatenated as text.
            holder.tv_view_count.setText((article.getReadAmount() > 999 ? "999+" : article.getReadAmount()) + " 阅读");
            holder.tv_comment_count.setText((article.getCommentNum() > 999 ? "999+" : article.getCommentNum()) + " 评论");

            // Both colours are set explicitly because holders are recycled; a title opened via
            // onClick (id in clicked) gets text_black8, others text_black4.
            if (clicked.containsKey(article.getId())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            holder.itemView.setTag(article);
            holder.tvTitle.setText(article.getTitle());

            // topStatus 1 shows the tv_obvious badge and hides the iv_noxh button; any other value
            // does the reverse. tv_create_time is INVISIBLE in both branches, so it keeps its
            // space, yet its text is still filled below.
            if (article.getTopStatus() == 1) {//置顶
                holder.tv_obvious.setVisibility(View.VISIBLE);
                holder.tv_create_time.setVisibility(View.INVISIBLE);
                ((ViewMoreImgHolder) holder).iv_noxh.setVisibility(View.GONE);
            } else {
                holder.tv_obvious.setVisibility(View.GONE);
                holder.tv_create_time.setVisibility(View.INVISIBLE);
                ((ViewMoreImgHolder) holder).iv_noxh.setVisibility(View.VISIBLE);
            }
            // The author falls back to "佚名" when reader info is missing or its nickname is null or
            // empty.
            if (article.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfo().getNickName()) ? "佚名" : article.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }
            // createTime is parsed with the full date-time pattern and re-formatted as date only.
            holder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",
                    DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            // The three covers load independently, each only when its URL is non-empty, into
            // iv_img, iv_img1 and iv_img2 in order.
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext)
                        .load(article.getCover1()).asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
                        .dontAnimate()
                        .into(holder.iv_img);
            }
            if (!TextUtils.isEmpty(article.getCover2())) {
                Glide.with(mContext)
                        .load(article.getCover2()).asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
                        .dontAnimate()
                        .into(holder.iv_img1);
            }
            if (!TextUtils.isEmpty(article.getCover3())) {
                Glide.with(mContext)
                        .load(article.getCover3()).asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
                        .dontAnimate()
                        .into(holder.iv_img2);
            }
        } else if (itemHolder instanceof ViewSingleImgHolder) {
            ViewSingleImgHolder holder = (ViewSingleImgHolder) itemHolder;
            // Same popup wiring as the multi-image branch; single-image rows load only cover1.
            holder.iv_noxh.setTag(article);
            holder.iv_noxh.setOnClickListener(view -> {
                Other.NewsArticlePreviewHisBean article1 = (Other.NewsArticlePreviewHisBean) view.getTag();
                if (article1 != null) {
                    LogUtil.d("onBindViewHolder: " + article1.getId());
                    ArticleResult.Article article2 = new ArticleResult.Article();
                    article2.setFieldId(article1.getFieldId());
                    article2.setId(article1.getId());
                    article2.setArtUrl(article1.getArtUrl());
                    article2.setTitle(article1.getTitle());

                    article2.setArticleType(article1.getArticleType());
                    article2.setCoverType(article1.getCoverType());
                    article2.setCreateTime(article1.getCreateTime());

                    article2.setCover1(article1.getCover1());
                    article2.setCover2(article1.getCover2());
                    article2.setCover3(article1.getCover3());

                    ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
                    if (article1.getUserReadUserInfo() != null) {
                        userReadBean.setUserId(article1.getUserReadUserInfo().getUserId());
                        userReadBean.setNickName(article1.getUserReadUserInfo().getNickName());
                        userReadBean.setPhoto(article1.getUserReadUserInfo().getPhoto());
                    }
                    article2.setUserRead(userReadBean);
                    PopupWindowUtil.showPopupWindow(mContext, view, article2);
                }
            });
            holder.tv_view_count.setText((article.getReadAmount() > 999 ? "999+" : article.getReadAmount()) + " 阅读");
            holder.tv_comment_count.setText((article.getCommentNum() > 999 ? "999+" : article.getCommentNum()) + " 评论");
            holder.tvTitle.setText(article.getTitle());
            if (clicked.containsKey(article.getId())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }
            holder.itemView.setTag(article);
            holder.tvTitle.setText(article.getTitle());

            if (article.getTopStatus() == 1) {//置顶
                holder.tv_obvious.setVisibility(View.VISIBLE);
                holder.tv_create_time.setVisibility(View.INVISIBLE);
                ((ViewSingleImgHolder) holder).iv_noxh.setVisibility(View.GONE);
            } else {
                holder.tv_obvious.setVisibility(View.GONE);
                holder.tv_create_time.setVisibility(View.INVISIBLE);
                ((ViewSingleImgHolder) holder).iv_noxh.setVisibility(View.VISIBLE);
            }
            if (article.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfo().getNickName()) ? "佚名" : article.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }
            holder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",
                    DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext)
                        .load(article.getCover1()).asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
                        .dontAnimate()
                        .into(holder.iv_img);
            }
        } else if (itemHolder instanceof ViewVideoHolder) {
            // Video article rows differ from the other article rows only in the " 播放" count label
            // and in loading cover1 into iv_video_img.
            ViewVideoHolder holder = (ViewVideoHolder) itemHolder;
            holder.iv_noxh.setTag(article);
            holder.iv_noxh.setOnClickListener(view -> {
                Other.NewsArticlePreviewHisBean article1 = (Other.NewsArticlePreviewHisBean) view.getTag();
                if (article1 != null) {
                    LogUtil.d("onBindViewHolder: " + article1.getId());
                    ArticleResult.Article article2 = new ArticleResult.Article();
                    article2.setFieldId(article1.getFieldId());
                    article2.setId(article1.getId());
                    article2.setArtUrl(article1.getArtUrl());
                    article2.setTitle(article1.getTitle());

                    article2.setArticleType(article1.getArticleType());
                    article2.setCoverType(article1.getCoverType());
                    article2.setCreateTime(article1.getCreateTime());

                    article2.setCover1(article1.getCover1());
                    article2.setCover2(article1.getCover2());
                    article2.setCover3(article1.getCover3());

                    ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
                    if (article1.getUserReadUserInfo() != null) {
                        userReadBean.setUserId(article1.getUserReadUserInfo().getUserId());
                        userReadBean.setNickName(article1.getUserReadUserInfo().getNickName());
                        userReadBean.setPhoto(article1.getUserReadUserInfo().getPhoto());
                    }
                    article2.setUserRead(userReadBean);
                    PopupWindowUtil.showPopupWindow(mContext, view, article2);
                }
            });
            holder.tv_view_count.setText((article.getReadAmount() > 999 ? "999+" : article.getReadAmount()) + " 播放");
            holder.tv_comment_count.setText((article.getCommentNum() > 999 ? "999+" : article.getCommentNum()) + " 评论");
            if (clicked.containsKey(article.getId())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            holder.itemView.setTag(article);
            holder.tvTitle.setText(article.getTitle());

            if (article.getTopStatus() == 1) {//置顶
                holder.tv_obvious.setVisibility(View.VISIBLE);
                holder.tv_create_time.setVisibility(View.INVISIBLE);
                ((ViewVideoHolder) holder).iv_noxh.setVisibility(View.GONE);
            } else {
                holder.tv_obvious.setVisibility(View.GONE);
                holder.tv_create_time.setVisibility(View.INVISIBLE);
                ((ViewVideoHolder) holder).iv_noxh.setVisibility(View.VISIBLE);
            }
            if (article.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfo().getNickName()) ? "佚名" : article.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }
            holder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",
                    DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext)
                        .load(article.getCover1()).asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
                        .dontAnimate()
                        .into(holder.iv_video_img);
            }
        } else {
            // Plain article rows have no cover and no topStatus handling; the create time is
            // hidden here as well.
            ViewHolder holder = (ViewHolder) itemHolder;
            holder.iv_noxh.setTag(article);
            holder.iv_noxh.setOnClickListener(view -> {
                Other.NewsArticlePreviewHisBean article1 = (Other.NewsArticlePreviewHisBean) view.getTag();
                if (article1 != null) {
                    LogUtil.d("onBindViewHolder: " + article1.getId());
                    ArticleResult.Article article2 = new ArticleResult.Article();
                    article2.setFieldId(article1.getFieldId());
                    article2.setId(article1.getId());
                    article2.setArtUrl(article1.getArtUrl());
                    article2.setTitle(article1.getTitle());

                    article2.setArticleType(article1.getArticleType());
                    article2.setCoverType(article1.getCoverType());
                    article2.setCreateTime(article1.getCreateTime());

                    article2.setCover1(article1.getCover1());
                    article2.setCover2(article1.getCover2());
                    article2.setCover3(article1.getCover3());

                    ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
                    if (article1.getUserReadUserInfo() != null) {
                        userReadBean.setUserId(article1.getUserReadUserInfo().getUserId());
                        userReadBean.setNickName(article1.getUserReadUserInfo().getNickName());
                        userReadBean.setPhoto(article1.getUserReadUserInfo().getPhoto());
                    }
                    article2.setUserRead(userReadBean);
                    PopupWindowUtil.showPopupWindow(mContext, view, article2);
                }
            });
            holder.tv_view_count.setText((article.getReadAmount() > 999 ? "999+" : article.getReadAmount()) + " 阅读");
            holder.tv_comment_count.setText((article.getCommentNum() > 999 ? "999+" : article.getCommentNum()) + " 评论");
            if (clicked.containsKey(article.getId())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }
            holder.tv_create_time.setVisibility(View.INVISIBLE);
            holder.itemView.setTag(article);
            holder.tvTitle.setText(article.getTitle());
            if (article.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfo().getNickName()) ? "佚名" : article.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }
            holder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",
                    DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            holder.tvTitle.setText(article.getTitle());
        }
    }

    /**
     * Stops every ad video first, because enablePlay(false) ignores the visible range. It then
     * starts the ad web activity by class name, with the landing page URL and the ad bean as
     * extras. getAdBean() must not be null. FLAG_ACTIVITY_NEW_TASK lets the start work even if
     * mContext is not an Activity.
     */
    private void toAdPage(Other.NewsArticlePreviewHisBean article) {
        enablePlay(false);
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.dortanor.tuliao.common.ad.AdWebViewActivity");
        intent.putExtra("url", article.getAdBean().getLandPage());
        intent.putExtra("ad", article.getAdBean());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        Other.NewsArticlePreviewHisBean art = mArticles.get(position);
        if (art.getCoverType() == 2) {
            return TYPE_MOREIMG;
        } else if (art.getCoverType() == 1) {
            if (art.getArticleType() == 2) {
                return TYPE_VIDEO;
            } else if (art.getArticleType() == 0) {
                return TYPE_SINGLEIMG;
            }
        } else if (art.getCoverType() == 20000) {
            if (art.getArticleType() == 1) {
                return TYPE_ADS_SINGLEIMG;
            }
            if (art.getArticleType() == 2) {
                return TYPE_ADS_MOREIMG;
            }
            if (art.getArticleType() == 3) {
                return TYPE_ADS_VIDEO;
            }
            return TYPE_ADS;
        }
        return TYPE_SIMPLE;
    }

    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the contents are replaced and
     * videoManager is emptied, since its position keys no longer match. No notify is sent, so the
     * caller must call one.
     */
    public void setDatas(List<Other.NewsArticlePreviewHisBean> datas) {
        if (datas != null) {
            videoManager.clear();
            mArticles.clear();
            mArticles.addAll(datas);
        }
    }

    /**
     * Items already in the list, by equals, are skipped, but duplicates inside datas itself are
     * not. Example: list [A,B] plus [B,C,C] appends C twice. Appending keeps existing positions,
     * so videoManager is left alone; the caller must notify.
     */
    public void addDatas(List<Other.NewsArticlePreviewHisBean> datas) {
        // 只追加尚未存在的文章
        if (datas != null) {
            List<Other.NewsArticlePreviewHisBean> temp = new ArrayList<>();
            for (Other.NewsArticlePreviewHisBean a : datas) {
                if (!mArticles.contains(a)) {
                    temp.add(a);
                }
            }
            mArticles.addAll(temp);
        }
    }

    @Override
    public void onClick(View view) {
        enablePlay(false);
        int position = mRvArticle.getChildAdapterPosition(view);
        if (position >= 0) {
            Other.NewsArticlePreviewHisBean article = mArticles.get(position);
            // The read count is bumped locally and the row rebound so the new count shows at once.
            mArticles.get(position).setReadAmount(article.getReadAmount() + 1);
            notifyItemChanged(position);

            // The copy handed to the detail screen and history also carries commentNum, which the
            // popup copies do not.
            ArticleResult.Article article1 = new ArticleResult.Article();
            article1.setFieldId(article.getFieldId());
            article1.setId(article.getId());
            article1.setArtUrl(article.getArtUrl());
            article1.setTitle(article.getTitle());

            article1.setArticleType(article.getArticleType());
            article1.setCoverType(article.getCoverType());
            article1.setCreateTime(article.getCreateTime());

            article1.setCover1(article.getCover1());
            article1.setCover2(article.getCover2());
            article1.setCover3(article.getCover3());
            article1.setCommentNum(article.getCommentNum());

            ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
            if (article.getUserReadUserInfo() != null) {
                userReadBean.setUserId(article.getUserReadUserInfo().getUserId());
                userReadBean.setNickName(article.getUserReadUserInfo().getNickName());
                userReadBean.setPhoto(article.getUserReadUserInfo().getPhoto());
            }
            article1.setUserRead(userReadBean);

            // The first open of an id records it and rebinds every row, which switches this title
            // to the visited colour.
            if (!clicked.containsKey(article1.getId())) {
                clicked.put(article1.getId(), true);
                notifyDataSetChanged();
            }
            LogUtil.d("position:" + position + " article:" + GsonUtil.toJson(article1));
            if (resultUpItem != null) {
                resultUpItem.upItem(position);
            }
            // The detail screen is chosen by articleType (1 multi-image, 2 video, anything else
            // simple), not by the coverType that chose the row layout.
            if (article1.getArticleType() == 1) {
                MoreImgActivity.actionStart(mContext, "zixun", article1);
            } else if (article1.getArticleType() == 2) {
                VideoActivity.actionStart(mContext, "zixun", article1);
            } else {
                SimpleActivity.actionStart(mContext, "zixun", article1);
            }
            // History is written after the detail activity is started; any failure while inserting
            // is caught and printed, so the click still completes.
            try {
                ArticleHistoryBean bean = new ArticleHistoryBean();
                bean.setArticle_id(article1.getId());
                bean.setData(GsonUtil.toJson(article1));
                bean.setTime(System.currentTimeMillis());
                ArticleHistoryDaoImpl.getInstance(mContext).insert(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies readAmount from a result into the first item with the same id and rebinds that row;
     * no match changes nothing. Every item's id must be non-null, because equals is called on it.
     */
    public void notifyItemByArticle(ArticleResult.Article result) {
        for (int i = 0; i < mArticles.size(); i++) {
            if (mArticles.get(i).getId().equals(result.getId())) {
                mArticles.get(i).setReadAmount(result.getReadAmount());
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setResultUpItem(ResultUpItem i) {
        this.resultUpItem = i;
    }

    /**
     * Returns the live bean, not a copy; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public Other.NewsArticlePreviewHisBean getItem(int mPosition) {
        return mArticles.get(mPosition);
    }

    /**
     * Inserts at index i (0 up to size) and shifts later items down one. That makes every
     * videoManager key stale, so the map is cleared before the full rebind.
     */
    public void addDataToIndex(int i, Other.NewsArticlePreviewHisBean article) {
        mArticles.add(i, article);
        videoManager.clear();
        notifyDataSetChanged();
    }

    /**
     * With b false, every tracked holder that is playing is stopped, whatever its position. With b
     * true, off-screen holders are stopped and every on-screen one with a URL starts muted,
     * because this loop has no break. Example: range 3..6 and keys {4,5}: b true starts both, b
     * false stops both.
     */
    public void enablePlay(boolean b) {
        for (Map.Entry<Integer, ViewAdsVideoHolder> entry : videoManager.entrySet()) {
            if (!(firstPosition <= entry.getKey() && entry.getKey() <= lastPosition) || !b) {
                ViewAdsVideoHolder holder = entry.getValue();
                if (holder.isPlaying()) {
                    holder.stop();
                    holder.setNoVoluem(false);
                    LogUtil.d("entry.getKey():" + entry.getKey() + " 未播放无需停止");
                }
                LogUtil.d("entry.getKey():" + entry.getKey() + " 未显示停止播放");
            } else {
                ViewAdsVideoHolder holder = entry.getValue();
                // As in the scroll listener, an untagged or empty tag is treated as having no
                // video.
                String url = holder.itemView.getTag() == null ? "" : String.valueOf(holder.itemView.getTag());
                if (!TextUtils.isEmpty(url)) {
                    if (!holder.isPlaying()) {
                        holder.iv_cover.setVisibility(View.GONE);
                        holder.setNoVoluem(true);
                        holder.play(url);
                        holder.setNoVoluem(true);
                        LogUtil.d("entry.getKey():" + entry.getKey() + " 开始播放");
                    } else {
                        holder.iv_cover.setVisibility(View.GONE);
                        LogUtil.d("entry.getKey():" + entry.getKey() + " 正在播放");
                    }
                }
            }
        }
    }
}
