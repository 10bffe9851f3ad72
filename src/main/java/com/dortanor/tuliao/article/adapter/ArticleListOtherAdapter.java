/*
 * Feeds a RecyclerView of article previews. Rows can be plain, single-image, multi-image or video
 * articles, ad rows, special-topic players, an optional header or a vpai carousel row, and
 * getItemViewType picks each from a bean's coverType and articleType. onCreateViewHolder inflates
 * the layout for that type and onBindViewHolder fills it; only header and article holders send
 * taps to onClick, while ad, special and vpai rows get their own listeners. Ad video holders are
 * recorded in videoManager by adapter position. The scroll listener set up in the constructor uses
 * the tracked visible range to stop off-screen ad videos and start one visible one when scrolling
 * settles. addHeaderData, setDatas and addDatas change the list without notifying, while
 * addDataToIndex notifies itself.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.viewholder.ViewAdsHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewAdsMoreImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewAdsSingleImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewAdsVideoHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewHeaderHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewMoreImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewSingleImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewSpecialHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewVideoHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewVpaiPushHolder;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.MoreImgActivity;
import com.dortanor.tuliao.article.detail.SimpleActivity;
import com.dortanor.tuliao.article.detail.SpecialActivity;
import com.dortanor.tuliao.article.detail.VideoActivity;
import com.dortanor.tuliao.article.interfaces.ResultUpItem;
import com.dortanor.tuliao.article.utils.PopupWindowUtil;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.RoundBackgroundColorSpan;
import com.dortanor.tuliao.db.bean.ArticleHistoryBean;
import com.dortanor.tuliao.db.dao.ArticleHistoryDaoImpl;
import com.dortanor.tuliao.event.ChangeMenu;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is its own click listener: onCreateViewHolder hands this to the header and article
 * item views, so a single onClick turns any tapped view back into an adapter position through
 * mRvArticle.
 */
public class ArticleListOtherAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * View-type ids returned by getItemViewType. The four article ids are small, while special,
     * ad, header and vpai use values from 10000 up. The three typed ad ids sit just above
     * TYPE_ADS, which is the fallback for ad beans whose articleType is not 1, 2 or 3.
     * getItemViewType maps coverType 10000 and 20000 to TYPE_SPECIAL and TYPE_ADS explicitly, so
     * the ids equal those coverType values without being read from them.
     */
    private final int TYPE_SIMPLE = 0;
    private final int TYPE_SINGLEIMG = 1;
    private final int TYPE_MOREIMG = 2;
    private final int TYPE_VIDEO = 3;
    private final int TYPE_ADS_SINGLEIMG = 20001;
    private final int TYPE_ADS_MOREIMG = 20002;
    private final int TYPE_ADS_VIDEO = 20003;
    private final int TYPE_SPECIAL = 10000;
    private final int TYPE_ADS = 20000;
    private final int TYPE_HEADER = 30000;
    private final int TYPE_VPAI = 40000;
    /**
     * Set only by addHeaderData, and nothing in this class sets it back to false. While true,
     * getItemViewType reports position 0 as TYPE_HEADER whatever that bean's coverType is.
     */
    private boolean has_header = false;

    private Context mContext;
    /**
     * Backing list for every position, the header included. addHeaderData stores the header bean
     * at index 0, so adapter positions and getItemCount index this list directly with no offset.
     */
    private List<Other.NewsArticlePreviewHisBean> mArticles;
    /**
     * Kept so onClick can turn a tapped item view back into its adapter position.
     */
    private RecyclerView mRvArticle;
    /**
     * Optional callback. onClick passes it the tapped position only when it is non-null.
     */
    private ResultUpItem resultUpItem;
    /**
     * Visible range written by the scroll listener's onScrolled. Both start at 0, so before the
     * first scroll callback only position 0 counts as visible to the playback checks.
     */
    private int lastPosition;
    private int firstPosition;
    private String topFlag;
    //浏览记录
    private Map<String, Boolean> clicked = null;

    /**
     * Maps adapter position to the bound ad video holder and is filled in onBindViewHolder. Keys
     * are positions, not item ids, so addHeaderData, setDatas and addDataToIndex clear the map
     * when rows move, and the next binds refill it.
     */
    private Map<Integer, ViewAdsVideoHolder> videoManager = new HashMap<>();

    /**
     * Starts with an empty list and no header, then installs the scroll listener that drives ad
     * video autoplay. The RecyclerView's layout manager must be a LinearLayoutManager, because
     * onScrolled casts to it.
     */
    public ArticleListOtherAdapter(Context context, RecyclerView recyclerView) {
        this.has_header = false;
        this.mContext = context;
        clicked = new HashMap<>();
        this.mArticles = new ArrayList<>();
        this.mRvArticle = recyclerView;
        this.topFlag = "";
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Acts only when scrolling settles. The first pass calls stop() and then
            // setNoVoluem(false) on each registered holder that is outside the inclusive range
            // firstPosition..lastPosition and still playing. The second pass handles only the
            // first in-range entry that the HashMap iteration reaches. For example, with range
            // 3..6 and entries at 2 and 5, holder 2 is stopped if it is playing and holder 5 is
            // started with the URL from its tag.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Set<Map.Entry<Integer, ViewAdsVideoHolder>> entries = videoManager.entrySet();
                    for (Map.Entry<Integer, ViewAdsVideoHolder> entry : entries) {
                        if (!(firstPosition <= entry.getKey() && entry.getKey() <= lastPosition)) {
                            ViewAdsVideoHolder value = entry.getValue();
                            if (value.isPlaying()) {
                                value.stop();
                                value.setNoVoluem(false);
                                LogUtil.d("entry.getKey():" + entry.getKey() + " 未播放无需停止");
                            }
                            LogUtil.d("entry.getKey():" + entry.getKey() + " 未显示停止播放");
                        } else {
                            LogUtil.d("entry.getKey():" + entry.getKey() + " 显示中无需停止");
                        }
                    }
                    // Entries outside the range are skipped with continue. The return at the end
                    // of the in-range branch means at most one holder is considered per idle
                    // event, even when several ad videos are on screen.
                    for (Map.Entry<Integer, ViewAdsVideoHolder> entry : entries) {
                        if (!(firstPosition <= entry.getKey() && entry.getKey() <= lastPosition)) {
                            LogUtil.d("entry.getKey():" + entry.getKey() + " 不需要播放");
                            continue;
                        } else {
                            ViewAdsVideoHolder videoHolder = entry.getValue();
                            // The tag is the video URL stored in onBindViewHolder. A null tag is
                            // read as an empty URL.
                            String url = videoHolder.itemView.getTag() == null ? "" : String.valueOf(videoHolder.itemView.getTag());
                            if (TextUtils.isEmpty(url)) {
                                LogUtil.d("entry.getKey():" + entry.getKey() + " 视频地址为空");
                            } else {
                                // Starting playback hides the cover image, and setNoVoluem(true)
                                // is called both before and after play(url). A holder that is
                                // already playing only has its cover hidden.
                                if (!videoHolder.isPlaying()) {
                                    videoHolder.iv_cover.setVisibility(View.GONE);
                                    videoHolder.setNoVoluem(true);
                                    videoHolder.play(url);
                                    videoHolder.setNoVoluem(true);
                                    LogUtil.d("entry.getKey():" + entry.getKey() + " 开始播放");
                                } else {
                                    videoHolder.iv_cover.setVisibility(View.GONE);
                                    LogUtil.d("entry.getKey():" + entry.getKey() + " 正在播放");
                                }
                            }
                            // Ends the whole callback after the first visible entry, even when its
                            // URL was empty, so a second visible ad video is not tried in this
                            // pass.
                            return;
                        }
                    }
                }
            }

            // Refreshes the visible range on every scroll callback, and that range feeds both the
            // idle pass above and enablePlay. When nothing is laid out, the LinearLayoutManager
            // finders return RecyclerView.NO_POSITION (-1), giving a range of -1..-1 that no
            // registered position falls inside.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                LogUtil.d("firstPosition:" + firstPosition + " lastPosition:" + lastPosition + " videoManager:" + videoManager.size());
            }
        });
    }

    /**
     * Inflates one layout per view type and returns the matching holder. Header and article
     * holders get this adapter as their item click listener; ad, special and vpai holders are
     * returned without it because onBindViewHolder gives them their own listeners. Any type not
     * listed, TYPE_SIMPLE included, falls to the plain article layout at the end.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.item_article_top, parent, false);
            ViewHeaderHolder headerHolder = new ViewHeaderHolder(headView);
            headerHolder.itemView.setOnClickListener(this);
            return headerHolder;
        } else if (viewType == TYPE_MOREIMG) {
            View moreView = LayoutInflater.from(mContext).inflate(R.layout.item_article_more_img, parent, false);
            ViewMoreImgHolder viewHolder = new ViewMoreImgHolder(moreView);
            viewHolder.itemView.setOnClickListener(this);
            return viewHolder;
        } else if (viewType == TYPE_SINGLEIMG) {
            View singleView = LayoutInflater.from(mContext).inflate(R.layout.item_article_sigle_img, parent, false);
            ViewSingleImgHolder viewHolder = new ViewSingleImgHolder(singleView);
            viewHolder.itemView.setOnClickListener(this);
            return viewHolder;
        } else if (viewType == TYPE_VIDEO) {
            View singleView = LayoutInflater.from(mContext).inflate(R.layout.item_article_video, parent, false);
            ViewVideoHolder viewHolder = new ViewVideoHolder(singleView);
            viewHolder.itemView.setOnClickListener(this);
            return viewHolder;
        } else if (viewType == TYPE_SPECIAL) {
            View playerView = LayoutInflater.from(mContext).inflate(R.layout.view_article_player, parent, false);
            ViewSpecialHolder holder = new ViewSpecialHolder(playerView);
            FrameLayout.LayoutParams vp = (FrameLayout.LayoutParams) holder.videoView.getLayoutParams();
            vp.height = DisplayUtil.dip2px(mContext, 200);
            holder.videoView.setLayoutParams(vp);
            return holder;
        } else if (viewType == TYPE_ADS_MOREIMG) {
            View adsMoreView = LayoutInflater.from(mContext).inflate(R.layout.item_ads_more_img, parent, false);
            return new ViewAdsMoreImgHolder(adsMoreView);
        } else if (viewType == TYPE_ADS_SINGLEIMG) {
            View adsSingleView = LayoutInflater.from(mContext).inflate(R.layout.item_ads_sigle_img, parent, false);
            return new ViewAdsSingleImgHolder(adsSingleView);
        } else if (viewType == TYPE_ADS_VIDEO) {
            View adsPlayerView = LayoutInflater.from(mContext).inflate(R.layout.view_article_player, parent, false);
            return new ViewAdsVideoHolder(adsPlayerView);
        } else if (viewType == TYPE_ADS) {
            View advisementView = LayoutInflater.from(mContext).inflate(R.layout.item_ads_simple, parent, false);
            return new ViewAdsHolder(advisementView);
        } else if (viewType == TYPE_VPAI) {
            View vpaiView = LayoutInflater.from(mContext).inflate(R.layout.item_article_vpai, parent, false);
            return new ViewVpaiPushHolder(vpaiView);
        }
        View simpleView = LayoutInflater.from(mContext).inflate(R.layout.item_article_simple, parent, false);
        ViewHolder viewHolder = new ViewHolder(simpleView);
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    /**
     * Dispatches on the holder's class rather than on the view type, testing the branches in
     * order. A holder not matched by an earlier instanceof reaches the final branch, which casts
     * it to ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        // Bean for this position. For a header holder this is the bean that addHeaderData placed
        // at index 0.
        final Other.NewsArticlePreviewHisBean bean = mArticles.get(position);

        if(viewholder instanceof ViewHeaderHolder){
            ViewHeaderHolder holder=(ViewHeaderHolder)viewholder;
            // The header title falls back to "新闻" when empty and is cut to 25 characters plus "…"
            // when longer. A 30-character title shows its first 25 characters and then the
            // ellipsis, while a title of exactly 25 characters is shown whole.
            holder.title.setText(TextUtils.isEmpty(bean.getTitle()) ? "新闻" : bean.getTitle().length() > 25 ? bean.getTitle().substring(0, 25) + "…" : bean.getTitle());
        }else if (viewholder instanceof ViewAdsHolder) {
            ViewAdsHolder holder = (ViewAdsHolder) viewholder;
            // Prefixes the title with "广告 " and styles only the first two characters, the label
            // itself, because "广告".length() is 2; the space and the title keep the view's own
            // style. The same color goes to RoundBackgroundColorSpan as both background and text
            // color, and AbsoluteSizeSpan(12, true) sets the label to 12dp. An empty title leaves
            // just the label and the space.
            String ads = "广告 " + (TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            SpannableString spanString = new SpannableString(ads);
            int bgColor = mContext.getResources().getColor(R.color.text_blue);
            int textColor = mContext.getResources().getColor(R.color.text_blue);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(bgColor, textColor, 15);
            spanString.setSpan(span, 0, "广告".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            spanString.setSpan(sizeSpan, 0, "广告".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(spanString);
            // Ad rows use their own click listener instead of onClick, so tapping them changes no
            // read count, no clicked entry and no history row; it only goes through toAdPage.
            holder.itemView.setOnClickListener(v -> {
                toAdPage(bean);
            });
        } else if (viewholder instanceof ViewAdsSingleImgHolder) {
            ViewAdsSingleImgHolder holder = (ViewAdsSingleImgHolder) viewholder;
            String ads = "广告 " + (TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            SpannableString spanString = new SpannableString(ads);
            int bgColor = mContext.getResources().getColor(R.color.text_blue);
            int textColor = mContext.getResources().getColor(R.color.text_blue);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(bgColor, textColor, 15);
            spanString.setSpan(span, 0, "广告".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            spanString.setSpan(sizeSpan, 0, "广告".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(spanString);
            holder.itemView.setOnClickListener(v -> {
                toAdPage(bean);
            });
            // Each cover is requested only when its URL is non-empty. It is decoded as a bitmap,
            // center-cropped, cached at source level via DiskCacheStrategy.SOURCE, and shown
            // without Glide's fade because of dontAnimate.
            if (!TextUtils.isEmpty(bean.getCover1())) {
                Glide.with(mContext)//上下文
                        .load(bean.getCover1())//加载地址
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)           //设置错误图片
                        .placeholder(R.color.status_bg_loading)     //设置占位图片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img);                //设置图片加载到哪个控件
            }
        } else if (viewholder instanceof ViewAdsMoreImgHolder) {
            ViewAdsMoreImgHolder holder = (ViewAdsMoreImgHolder) viewholder;
            String ads = "广告 " + (TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            SpannableString spanString = new SpannableString(ads);
            int bgColor = mContext.getResources().getColor(R.color.text_blue);
            int textColor = mContext.getResources().getColor(R.color.text_blue);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(bgColor, textColor, 15);
            spanString.setSpan(span, 0, "广告".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            spanString.setSpan(sizeSpan, 0, "广告".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(spanString);
            holder.itemView.setOnClickListener(v -> {
                toAdPage(bean);
            });

            // The three covers map to the three image views and are loaded one by one, so a bean
            // with only cover1 set fills iv_img and makes no request for iv_img1 or iv_img2.
            if (!TextUtils.isEmpty(bean.getCover1())) {
                Glide.with(mContext)//上下文
                        .load(bean.getCover1())//加载地址
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)           //设置错误图片
                        .placeholder(R.color.status_bg_loading)     //设置占位图片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img);                //设置图片加载到哪个控件
            }
            if (!TextUtils.isEmpty(bean.getCover2())) {
                Glide.with(mContext)//上下文
                        .load(bean.getCover2())//加载地址
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)           //设置错误图片
                        .placeholder(R.color.status_bg_loading)     //设置占位图片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img1);                //设置图片加载到哪个控件
            }
            if (!TextUtils.isEmpty(bean.getCover3())) {
                Glide.with(mContext)//上下文
                        .load(bean.getCover3())//加载地址
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)           //设置错误图片
                        .placeholder(R.color.status_bg_loading)     //设置占位图片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img2);                //设置图片加载到哪个控件
            }
        } else if (viewholder instanceof ViewAdsVideoHolder) {
            // The player height is set to 200dp on every bind. The cover listener loads cover1
            // into whichever ImageView the holder supplies, when the holder asks for it. The
            // PlayerStateListener callbacks are left empty here.
            ViewAdsVideoHolder holder = (ViewAdsVideoHolder) viewholder;
            holder.setChangeVideoSize(DisplayUtil.dip2px(mContext, 200));
            String ads = "广告 " + (TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            SpannableString spanString = new SpannableString(ads);
            int bgColor = mContext.getResources().getColor(R.color.text_blue);
            int textColor = mContext.getResources().getColor(R.color.text_blue);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(bgColor, textColor, 15);
            spanString.setSpan(span, 0, "广告".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            spanString.setSpan(sizeSpan, 0, "广告".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(spanString);
            // LinkMovementMethod lets clickable spans in this TextView receive taps.
            holder.tv_title.setMovementMethod(LinkMovementMethod.getInstance());
            holder.setCoverListener(imageView -> {
                Glide.with(mContext).load(bean.getCover1()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            });
            holder.setPlayerStateListener(new ViewAdsVideoHolder.PlayerStateListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onPlay() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void hiddenMenu() {

                }
            });
            holder.itemView.setOnClickListener(v -> {
                toAdPage(bean);
            });
            // The item view's tag carries the video URL that the idle scroll pass and enablePlay
            // read back. A null URL leaves the tag null, which both read as an empty string, so
            // playback skips this holder.
            holder.itemView.setTag(bean.getVideoUrl());
            // The holder is registered under its current position only, also when it is recycled
            // from another position.
            videoManager.values().remove(holder);
            videoManager.put(position, holder);
            holder.tv_obvious.setText(spanString);
            holder.tv_obvious.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (viewholder instanceof ViewMoreImgHolder) {

            ViewMoreImgHolder holder = (ViewMoreImgHolder) viewholder;

            // Counts above 999 show as "999+": 1500 reads become "999+ 阅读" and 42 reads become "42
            // 阅读". The ternary yields either the String or the int, and both are concatenated as
            // text.
            holder.tv_view_count.setText((bean.getReadAmount() > 999 ? "999+" : bean.getReadAmount()) + " 阅读");

            holder.tv_comment_count.setText((bean.getCommentNum() > 999 ? "999+" : bean.getCommentNum()) + " 评论");

            // Articles whose id was recorded in clicked by onClick get text_black8 titles, and all
            // others get text_black4. The map lives only in this adapter instance, so a new
            // adapter starts with no titles marked.
            if(clicked.containsKey(bean.getId())){
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            }else{
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            // The bean is stored as the tag of both the item view and the iv_noxh button. The
            // button's listener reads the bean back from the view, so a recycled holder acts on
            // the bean of its latest bind.
            viewholder.itemView.setTag(bean);
            holder.iv_noxh.setTag(bean);
            // Copies the bean's id, type, cover and time fields into an ArticleResult.Article for
            // PopupWindowUtil. A UserReadBean is always attached and stays empty when the bean has
            // no user info, unlike onClick, which calls setUserRead only when user info exists.
            holder.iv_noxh.setOnClickListener(v -> {

                Other.NewsArticlePreviewHisBean article = (Other.NewsArticlePreviewHisBean) v.getTag();

                if (article != null) {
                    LogUtil.d("onBindViewHolder: " + article.getId());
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
                    ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
                    if (article.getUserReadUserInfo() != null) {
                        userReadBean.setUserId(article.getUserReadUserInfo().getUserId());
                        userReadBean.setNickName(article.getUserReadUserInfo().getNickName());
                        userReadBean.setPhoto(article.getUserReadUserInfo().getPhoto());
                    }
                    article1.setUserRead(userReadBean);
                    PopupWindowUtil.showPopupWindow(mContext, v, article1);
                }
            });
            holder.tvTitle.setText(bean.getTitle());
            // When topStatus is 1, the tv_obvious label shows and the time view and iv_noxh button
            // are hidden; INVISIBLE keeps the time view's space, while GONE takes the button out
            // of layout. Otherwise showTime runs, and it also hides the time view, so the creation
            // time is hidden in both branches.
            if(bean.getTopStatus()==1){
                holder.tv_obvious.setVisibility(View.VISIBLE);
                holder.tv_create_time.setVisibility(View.INVISIBLE);
                holder.iv_noxh.setVisibility(View.GONE);
            }else{
                holder.tv_obvious.setVisibility(View.GONE);
                holder.iv_noxh.setVisibility(View.VISIBLE);
                showTime(bean,holder.tv_create_time);
            }

            // The author falls back to "佚名" both when there is no user info and when its nickname
            // is empty.
            if (bean.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(bean.getUserReadUserInfo().getNickName()) ? "佚名" : bean.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }

            if (!TextUtils.isEmpty(bean.getCover1())) {
                Glide.with(mContext)//上下文
                        .load(bean.getCover1())//加载地址
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)           //设置错误图片
                        .placeholder(R.color.status_bg_loading)     //设置占位图片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img);                //设置图片加载到哪个控件
            }
            if (!TextUtils.isEmpty(bean.getCover2())) {
                Glide.with(mContext)//上下文
                        .load(bean.getCover2())//加载地址
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)           //设置错误图片
                        .placeholder(R.color.status_bg_loading)     //设置占位图片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img1);                //设置图片加载到哪个控件
            }

            if (!TextUtils.isEmpty(bean.getCover3())) {
                Glide.with(mContext)//上下文
                        .load(bean.getCover3())//加载地址
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)           //设置错误图片
                        .placeholder(R.color.status_bg_loading)     //设置占位图片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img2);                //设置图片加载到哪个控件
            }
        } else if (viewholder instanceof  ViewSingleImgHolder) {
            // Same binding as the multi-image branch, but with one cover. tv_comment_count is
            // hidden for pinned rows and made visible again otherwise, so a recycled holder gets
            // it back.
            ViewSingleImgHolder holder = (ViewSingleImgHolder) viewholder;
            holder.iv_noxh.setTag(bean);
            holder.iv_noxh.setOnClickListener(v -> {
                Other.NewsArticlePreviewHisBean article = (Other.NewsArticlePreviewHisBean) v.getTag();
                if (article != null) {
                    LogUtil.d("onBindViewHolder: " + article.getId());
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
                    ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
                    if (article.getUserReadUserInfo() != null) {
                        userReadBean.setUserId(article.getUserReadUserInfo().getUserId());
                        userReadBean.setNickName(article.getUserReadUserInfo().getNickName());
                        userReadBean.setPhoto(article.getUserReadUserInfo().getPhoto());
                    }
                    article1.setUserRead(userReadBean);
                    PopupWindowUtil.showPopupWindow(mContext, v, article1);
                }
            });
            //阅读数
            holder.tv_view_count.setText((bean.getReadAmount() > 999 ? "999+" : bean.getReadAmount()) + " 阅读");
            //评论数
            holder.tv_comment_count.setText((bean.getCommentNum() > 999 ? "999+" : bean.getCommentNum()) + " 评论");

            holder.tvTitle.setText(bean.getTitle());

            // Same clicked lookup as the other article branches; the map keeps the color
            // consistent after recycling because it is checked on every bind.
            if(clicked.containsKey(bean.getId())){
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            }else{
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            holder.itemView.setTag(bean);
            holder.tvTitle.setText(bean.getTitle());
            if(bean.getTopStatus()==1){
                holder.tv_obvious.setVisibility(View.VISIBLE);
                holder.tv_create_time.setVisibility(View.INVISIBLE);
                holder.iv_noxh.setVisibility(View.GONE);
                holder.tv_comment_count.setVisibility(View.GONE);
            }else{
                holder.tv_obvious.setVisibility(View.GONE);
                holder.tv_comment_count.setVisibility(View.VISIBLE);
                holder.iv_noxh.setVisibility(View.VISIBLE);
                showTime(bean,holder.tv_create_time);
            }

            if(bean.getUserReadUserInfo()!=null){
                holder.tv_author.setText(TextUtils.isEmpty(bean.getUserReadUserInfo().getNickName()) ? "佚名" : bean.getUserReadUserInfo().getNickName());
            }else{
                holder.tv_author.setText("佚名");
            }
            if (!TextUtils.isEmpty(bean.getCover1())) {
                Glide.with(mContext)//上下文
                        .load(bean.getCover1())//加载地址
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)           //设置错误图片
                        .placeholder(R.color.status_bg_loading)     //设置占位图片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img);                //设置图片加载到哪个控件
            }
        } else if (viewholder instanceof ViewVideoHolder) {

            // Video articles label the count "播放" instead of "阅读" and load cover1 into
            // iv_video_img. A tap still goes through onClick, which sends articleType 2 to
            // VideoActivity.
            ViewVideoHolder holder = (ViewVideoHolder) viewholder;

            holder.iv_noxh.setTag(bean);
            holder.iv_noxh.setOnClickListener(v -> {
                Other.NewsArticlePreviewHisBean article = (Other.NewsArticlePreviewHisBean) v.getTag();

                if (article != null) {
                    LogUtil.d("onBindViewHolder: " + article.getId());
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
                    ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
                    if (article.getUserReadUserInfo() != null) {
                        userReadBean.setUserId(article.getUserReadUserInfo().getUserId());
                        userReadBean.setNickName(article.getUserReadUserInfo().getNickName());
                        userReadBean.setPhoto(article.getUserReadUserInfo().getPhoto());
                    }
                    article1.setUserRead(userReadBean);
                    PopupWindowUtil.showPopupWindow(mContext, v, article1);
                }
            });
            //播放数
            holder.tv_view_count.setText((bean.getReadAmount() > 999 ? "999+" : bean.getReadAmount()) + " 播放");

            //评论数
            holder.tv_comment_count.setText((bean.getCommentNum() > 999 ? "999+" : bean.getCommentNum()) + " 评论");

            if(clicked.containsKey(bean.getId())){
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            }else{
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            holder.itemView.setTag(bean);
            holder.tvTitle.setText(bean.getTitle());
            if(bean.getTopStatus()==1){
                holder.tv_obvious.setVisibility(View.VISIBLE);
                holder.tv_create_time.setVisibility(View.INVISIBLE);
                holder.iv_noxh.setVisibility(View.GONE);
            }else{
                holder.tv_obvious.setVisibility(View.GONE);
                holder.iv_noxh.setVisibility(View.VISIBLE);
                showTime(bean,holder.tv_create_time);
            }
            if (bean.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(bean.getUserReadUserInfo().getNickName()) ? "佚名" : bean.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }
            if (!TextUtils.isEmpty(bean.getCover1())) {
                Glide.with(mContext)//上下文
                        .load(bean.getCover1())//加载地址
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)           //设置错误图片
                        .placeholder(R.color.status_bg_loading)     //设置占位图片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_video_img);                //设置图片加载到哪个控件
            }

        } else if (viewholder instanceof ViewSpecialHolder) {
            // Special rows use a "专题 " label styled the same way as the ad label, and the text
            // goes to both tv_title and tv_obvious. A tap calls enablePlay(false) to stop ad
            // videos before opening SpecialActivity with the bean.
            ViewSpecialHolder holder = (ViewSpecialHolder) viewholder;
            String ads = "专题 " + (TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            SpannableString spanString = new SpannableString(ads);
            int bgColor = mContext.getResources().getColor(R.color.text_blue);
            int textColor = mContext.getResources().getColor(R.color.text_blue);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(bgColor, textColor, 15);
            spanString.setSpan(span, 0, "专题".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            spanString.setSpan(sizeSpan, 0, "专题".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(spanString);
            holder.tv_title.setMovementMethod(LinkMovementMethod.getInstance());
            holder.setCoverListener(imageView -> {
                Glide.with(mContext).load(bean.getCover1()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            });
            holder.setPlayerStateListener(new ViewSpecialHolder.PlayerStateListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onPlay() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void hiddenMenu() {

                }
            });
            holder.itemView.setOnClickListener(v -> {
                enablePlay(false);
                SpecialActivity.actionStart(mContext, bean);
            });
            holder.tv_obvious.setText(spanString);
            holder.tv_obvious.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (viewholder instanceof ViewVpaiPushHolder) {
            // The vpai row hands its VPai list to the holder and refreshes it. Its tv_to_vpai
            // button posts ChangeMenu("vpai") on the default EventBus for subscribers elsewhere to
            // handle, and the row itself has no item click.
            List<VPai> list = bean.getvPaiList();
            ViewVpaiPushHolder holder = (ViewVpaiPushHolder) viewholder;
            holder.setDatas(list);
            holder.notifyDataChanged();
            holder.tv_to_vpai.setOnClickListener(v->{
                EventBus.getDefault().post(new ChangeMenu("vpai"));
            });
        } else {

            // Plain articles and any type without its own branch land here. tv_create_time is
            // hidden up front and again in both topStatus branches, and the title is set twice
            // with the same value.
            ViewHolder holder = (ViewHolder) viewholder;

            holder.iv_noxh.setTag(bean);
            holder.iv_noxh.setOnClickListener(v -> {
                Other.NewsArticlePreviewHisBean article = (Other.NewsArticlePreviewHisBean) v.getTag();

                if (article != null) {
                    LogUtil.d("onBindViewHolder: " + article.getId());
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
                    ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
                    if (article.getUserReadUserInfo() != null) {
                        userReadBean.setUserId(article.getUserReadUserInfo().getUserId());
                        userReadBean.setNickName(article.getUserReadUserInfo().getNickName());
                        userReadBean.setPhoto(article.getUserReadUserInfo().getPhoto());
                    }
                    article1.setUserRead(userReadBean);
                    PopupWindowUtil.showPopupWindow(mContext, v, article1);
                }
            });
            //阅读数
            holder.tv_view_count.setText((bean.getReadAmount() > 999 ? "999+" : bean.getReadAmount()) + " 阅读");

            //评论数
            holder.tv_comment_count.setText((bean.getCommentNum() > 999 ? "999+" : bean.getCommentNum()) + " 评论");

            if(clicked.containsKey(bean.getId())){
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            }else{
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            holder.tv_create_time.setVisibility(View.INVISIBLE);
            holder.itemView.setTag(bean);
            holder.tvTitle.setText(bean.getTitle());
            if(bean.getTopStatus()==1){
                holder.tv_obvious.setVisibility(View.VISIBLE);
                holder.tv_create_time.setVisibility(View.INVISIBLE);
                holder.iv_noxh.setVisibility(View.GONE);
            }else{
                holder.tv_obvious.setVisibility(View.GONE);
                holder.iv_noxh.setVisibility(View.VISIBLE);
                showTime(bean,holder.tv_create_time);
            }

            if (bean.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(bean.getUserReadUserInfo().getNickName()) ? "佚名" : bean.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }
            holder.tvTitle.setText(bean.getTitle());
        }
    }

    /**
     * Only sets the given time view INVISIBLE. The bean is not read, so no time text is written.
     */
    private void showTime(Other.NewsArticlePreviewHisBean bean,TextView tv_create_time){
        tv_create_time.setVisibility(View.INVISIBLE);
    }

    /**
     * Stops all ad video playback, then opens the ad web page activity by class name, passing the
     * landing page as "url" and the ad bean as "ad". getAdBean() must be non-null for any row that
     * reaches this. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
     * Activity.
     */
    private void toAdPage(Other.NewsArticlePreviewHisBean bean) {
        enablePlay(false);

        Intent intent = new Intent();
        intent.setClassName(mContext, "com.dortanor.tuliao.common.ad.AdWebViewActivity");
        intent.putExtra("url", bean.getAdBean().getLandPage());
        intent.putExtra("ad", bean.getAdBean());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * The header wins at position 0 when has_header is set. Otherwise coverType 2 is multi-image.
     * coverType 1 is video for articleType 2 and single-image for 0 or 1, and any other
     * articleType falls through to TYPE_SIMPLE. coverType 10000 is special. coverType 20000 maps
     * articleType 1, 2 and 3 to single-image, multi-image and video ads, and anything else to
     * TYPE_ADS. coverType -10 is the vpai row. For example, coverType 1 with articleType 5 renders
     * as a plain row.
     */
    @Override
    public int getItemViewType(int position) {
        if (has_header && position == 0) {
            return TYPE_HEADER;
        }
        Other.NewsArticlePreviewHisBean bean = mArticles.get(position);
        if (bean.getCoverType() == 2) {
            return TYPE_MOREIMG;
        } else if (bean.getCoverType() == 1) {
            if (bean.getArticleType() == 2) {
                return TYPE_VIDEO;
            } else if (bean.getArticleType() == 1) {
                return TYPE_SINGLEIMG;
            } else if (bean.getArticleType() == 0) {
                return TYPE_SINGLEIMG;
            }

        } else if (bean.getCoverType() == 10000) {
            return TYPE_SPECIAL;
        } else if (bean.getCoverType() == 20000) {
            if (bean.getArticleType() == 1) {
                return TYPE_ADS_SINGLEIMG;
            } else if (bean.getArticleType() == 2) {
                return TYPE_ADS_MOREIMG;
            } else if (bean.getArticleType() == 3) {
                return TYPE_ADS_VIDEO;
            }
            return TYPE_ADS;
        } else if (bean.getCoverType() == -10) {
            return TYPE_VPAI;
        }
        return TYPE_SIMPLE;
    }

    /**
     * Counts the header too, since it lives at index 0 of mArticles.
     */
    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * Null is ignored. The bean is removed first, by equals, so it is not listed twice, then
     * inserted at index 0 and has_header is set. videoManager is cleared because later positions
     * shift, and since nothing is notified here, the caller must refresh the adapter. A second
     * call with a different bean leaves the earlier header at index 1, where it binds as an
     * ordinary row of its coverType.
     */
    public void addHeaderData(Other.NewsArticlePreviewHisBean bean) {
        if (bean != null) {
            has_header = true;
            videoManager.clear();
            mArticles.remove(bean);
            mArticles.add(0, bean);
        }
    }

    /**
     * Replaces the whole list, while null leaves the current data as it is. videoManager is
     * cleared because old positions no longer apply. has_header keeps its value, and the caller
     * must notify.
     */
    public void setDatas(List<Other.NewsArticlePreviewHisBean> datas) {
        if (datas != null) {
            videoManager.clear();
            mArticles.clear();
            mArticles.addAll(datas);
        }
    }

    /**
     * Appends only beans not already in mArticles, judged by equals. Duplicates inside datas
     * itself are not filtered, since temp is never checked. Appending keeps existing positions, so
     * videoManager is left intact, and nothing is notified here.
     */
    public void addDatas(List<Other.NewsArticlePreviewHisBean> datas) {
        if (datas != null) {
            List<Other.NewsArticlePreviewHisBean> temp = new ArrayList<>();
            for (Other.NewsArticlePreviewHisBean article : datas) {
                if (!mArticles.contains(article)) {
                    temp.add(article);
                }
            }
            mArticles.addAll(temp);
        }
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    /**
     * Handles taps on header and article rows. getChildAdapterPosition returns
     * RecyclerView.NO_POSITION (-1) for a view without a current adapter position, and the pos >=
     * 0 check drops that tap. Ad videos are stopped first, then the row is updated and the bean is
     * copied into an ArticleResult.Article for the detail screen and the history table.
     */
    @Override
    public void onClick(View v) {
        enablePlay(false);
        int pos = mRvArticle.getChildAdapterPosition(v);
        if (pos >= 0) {
            Other.NewsArticlePreviewHisBean article = mArticles.get(pos);
            // The count is raised on the stored bean itself before notifyItemChanged, so the
            // rebind shows it at once; 41 reads become 42.
            mArticles.get(pos).setReadAmount(article.getReadAmount()+1);
            notifyItemChanged(pos);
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
            // setUserRead is called only when user info exists, unlike the iv_noxh popup path,
            // which always attaches a UserReadBean.
            ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
            if (article.getUserReadUserInfo() != null) {
                userReadBean.setUserId(article.getUserReadUserInfo().getUserId());
                userReadBean.setNickName(article.getUserReadUserInfo().getNickName());
                userReadBean.setPhoto(article.getUserReadUserInfo().getPhoto());
                article1.setUserRead(userReadBean);
            }

            // The first tap on an id records it in clicked and rebinds the whole list so the title
            // color changes; later taps on the same id skip the full refresh.
            if(!clicked.containsKey(article1.getId())){
                clicked.put(article1.getId(),true);
                notifyDataSetChanged();
            }

            LogUtil.d("position:" + pos + " article:" + GsonUtil.toJson(article1));
            // resultUpItem is told the position before the detail activity is started.
            if (resultUpItem != null) {
                resultUpItem.upItem(pos);
            }
            // articleType 1 opens MoreImgActivity, 2 opens VideoActivity, and anything else, 0
            // included, opens SimpleActivity. All three get "zixun" and article1.
            if (article1.getArticleType() == 1) {
                MoreImgActivity.actionStart(mContext, "zixun", article1);
            } else if (article1.getArticleType() == 2) {
                VideoActivity.actionStart(mContext, "zixun", article1);
            } else {
                SimpleActivity.actionStart(mContext, "zixun", article1);
            }

            // A history row with the id, the article as JSON and the current time in milliseconds
            // is inserted after the detail screen is started. Any exception from the DAO is caught
            // and printed, so the tap still completes when the insert fails.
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

    public void setResultUpItem(ResultUpItem resultUpItem) {
        this.resultUpItem = resultUpItem;
    }

    /**
     * Positions follow mArticles, so while a header is set, getItem(0) returns the header bean.
     */
    public Other.NewsArticlePreviewHisBean getItem(int pos) {
        return mArticles.get(pos);
    }

    /**
     * Scans for the first bean whose id equals the given article's id, copies read and comment
     * counts from the article and rebinds only that row. Every bean checked before the match needs
     * a non-null id, because equals is called on it.
     */
    public void notifyItemByArticle(ArticleResult.Article article) {
        for (int i = 0; i < mArticles.size(); i++) {
            if (mArticles.get(i).getId().equals(article.getId())) {
                mArticles.get(i).setReadAmount(article.getReadAmount());
                mArticles.get(i).setCommentNum(article.getCommentNum());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Inserts at index, which must be in 0..size or ArrayList throws IndexOutOfBoundsException.
     * videoManager is cleared because rows from index on move, and notifyDataSetChanged rebinds
     * everything so the map is rebuilt from fresh binds. Null is ignored.
     */
    public void addDataToIndex(int index, Other.NewsArticlePreviewHisBean article) {
        if (article != null) {
            mArticles.add(index, article);
            videoManager.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * With true, every registered holder inside the visible range that has a non-empty URL tag is
     * started, or only has its cover hidden if it is already playing; unlike the idle scroll pass,
     * it does not stop after one. The other holders, and all holders when the argument is false,
     * are stopped if playing and get setNoVoluem(false). onClick, toAdPage and the special row
     * call it with false before opening another screen.
     */
    public void enablePlay(boolean isEnable) {
        Set<Map.Entry<Integer, ViewAdsVideoHolder>> entries = videoManager.entrySet();
        for (Map.Entry<Integer, ViewAdsVideoHolder> entry : entries) {
            // visible and enabled: play; otherwise stop
            if (firstPosition <= entry.getKey() && entry.getKey() <= lastPosition && isEnable) {
                ViewAdsVideoHolder videoHolder = entry.getValue();
                String url = videoHolder.itemView.getTag() == null ? "" : String.valueOf(videoHolder.itemView.getTag());
                if (!TextUtils.isEmpty(url)) {
                    if (!videoHolder.isPlaying()) {
                        videoHolder.iv_cover.setVisibility(View.GONE);
                        videoHolder.setNoVoluem(true);
                        videoHolder.play(url);
                        videoHolder.setNoVoluem(true);
                        LogUtil.d("entry.getKey():" + entry.getKey() + " 开始播放");
                    } else {
                        videoHolder.iv_cover.setVisibility(View.GONE);
                        LogUtil.d("entry.getKey():" + entry.getKey() + " 正在播放");
                    }
                }
            } else {
                ViewAdsVideoHolder value = entry.getValue();
                if (value.isPlaying()) {
                    value.stop();
                    value.setNoVoluem(false);
                    LogUtil.d("entry.getKey():" + entry.getKey() + " 未播放无需停止");
                }
                LogUtil.d("entry.getKey():" + entry.getKey() + " 未显示停止播放");
            }
        }
    }

    /**
     * Copies the counts and the praise, collection and subscribe flags from vPai into the entry
     * with the same id in the first coverType -10 bean's list. The outer break ends the search
     * after that first vpai bean whether or not a match was found, and nothing is notified here.
     * Null is ignored, and that bean's vPai list must be non-null.
     */
    public void updateItem(VPai vPai) {
        if(vPai!=null){
            for(Other.NewsArticlePreviewHisBean bean : mArticles){
                if(bean.getCoverType()==-10){
                    for(VPai vPai1:bean.getvPaiList()){
                        if(vPai1.getId().equals(vPai.getId())){
                            vPai1.setCommentCount(vPai.getCommentCount());
                            vPai1.setCollectionCount(vPai.getCollectionCount());
                            vPai1.setPraisedCount(vPai.getPraisedCount());
                            vPai1.setPraise(vPai.isPraise());
                            vPai1.setCollection(vPai.isCollection());
                            vPai1.setIsSubscribe(vPai.isSubscribe());
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

}
