/*
 * Shows a mixed feed of articles and ads in a RecyclerView and autoplays ad videos that are on
 * screen. getItemViewType maps each Hot item's coverType and articleType to a row type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder picks the fill logic by holder
 * class and records every bound ad-video holder in videoManager under its adapter position. The
 * scroll listener and enablePlay read that map together with the visible range from onScrolled to
 * start or stop playback. Taps on article rows go to onClick, which marks the article as read,
 * opens a detail screen and stores a history record; taps on ad rows go to toAdPage.
 */
package com.dortanor.tuliao.article.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.dortanor.tuliao.article.bean.Hot;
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
 * Acts as its own click listener for article rows; ad rows get separate lambdas in
 * onBindViewHolder, so onClick only ever sees article rows.
 */
public class ArticleListHotAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Backing list that every position-based method indexes; it is created once in the constructor
     * and then only changed in place.
     */
    private List<Hot> mArticles;
    /**
     * Optional callback that onClick notifies with the tapped position; if it is null that step is
     * skipped.
     */
    private ResultUpItem resultUpItem;


    /**
     * These values are also compared against Hot.getCoverType() in getItemViewType, so they act as
     * cover-type codes as well as view types.
     */
    private final int TYPE_SIMPLE = 0;
    private final int TYPE_SINGLEIMG = 1;
    private final int TYPE_MOREIMG = 2;
    private final int TYPE_VIDEO = 3;

    /**
     * Ad view types sit in a separate numeric range so they cannot collide with the article types;
     * TYPE_ADS doubles as the coverType that marks an item as an ad.
     */
    private final int TYPE_ADS_SINGLEIMG = 20001;
    private final int TYPE_ADS_MOREIMG = 20002;
    private final int TYPE_ADS_VIDEO = 20003;
    private final int TYPE_ADS = 20000;//默认广告

    /**
     * Kept so onClick can turn a clicked row view back into an adapter position.
     */
    private RecyclerView mRvArticle;
    /**
     * Set of article ids the user has opened; only containsKey is ever checked, so the Boolean
     * value carries no meaning.
     */
    private Map<String,Boolean> clicked = null;
    /**
     * Visible adapter range from the last onScrolled call; both start at 0 until the first scroll
     * event, so before that only the entry at position 0 counts as visible.
     */
    private int firstPosition;
    private int lastPosition;

    /**
     * Maps adapter position to the ad-video holder bound there. Keys go stale when items are
     * inserted or replaced, which is why the methods that shift positions clear it.
     */
    private Map<Integer,ViewAdsVideoHolder> videoManager = new HashMap<>();

    /**
     * Registers the scroll listener at once, so the given RecyclerView must already have a
     * LinearLayoutManager before it scrolls; otherwise the cast in onScrolled fails.
     */
    public ArticleListHotAdapter(Context context, RecyclerView rvArticle) {
        mContext = context;
        clicked = new HashMap<>();
        mArticles = new ArrayList<>();
        mRvArticle = rvArticle;
        rvArticle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Playback only changes once scrolling settles, so videos do not start and stop on
                // every frame of a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    //停止播放
                    for (Map.Entry<Integer, ViewAdsVideoHolder> entry : videoManager.entrySet()) {
                        // An entry inside [firstPosition, lastPosition] is left alone in this
                        // first pass; every off-screen entry that is playing is stopped and its
                        // mute flag cleared.
                        if (firstPosition <= entry.getKey() && entry.getKey() <= lastPosition) {
                            LogUtil.d("entry.getKey():"+entry.getKey() + " 显示中无需停止");
                        } else {
                            ViewAdsVideoHolder impl = entry.getValue();
                            if (impl.isPlaying()) {
                                impl.stop();
                                impl.setNoVoluem(false);
                                LogUtil.d("entry.getKey():"+entry.getKey() + " 未播放无需停止");
                            }
                            LogUtil.d("entry.getKey():"+entry.getKey() + " 未显示停止播放");
                        }
                    }

                    //播放
                    for (Map.Entry<Integer, ViewAdsVideoHolder> entry : videoManager.entrySet()) {
                        // Second pass: the loop breaks at the first visible entry it reaches,
                        // whether it plays, is already playing or has no URL, so at most one ad
                        // video is started per idle event.
                        if (firstPosition <= entry.getKey() && entry.getKey() <= lastPosition) {
                            ViewAdsVideoHolder impl = entry.getValue();
                            // The video URL is read back from the item view tag that
                            // onBindViewHolder set; a missing tag becomes an empty string and the
                            // video is skipped.
                            String url = impl.itemView.getTag() == null ? "" : String.valueOf(impl.itemView.getTag());
                            if (!TextUtils.isEmpty(url)) {
                                if (!impl.isPlaying()) {
                                    impl.iv_cover.setVisibility(View.GONE);
                                    impl.setNoVoluem(true);
                                    // Mute is set both before and after play, so the ad autoplays
                                    // silently.
                                    impl.play(url);
                                    impl.setNoVoluem(true);
                                    LogUtil.d("entry.getKey():"+entry.getKey() + " 开始播放");
                                    break;
                                }else{
                                    impl.iv_cover.setVisibility(View.GONE);
                                    LogUtil.d("entry.getKey():"+entry.getKey() + " 正在播放");
                                    break;
                                }
                            }else{
                                LogUtil.d("entry.getKey():"+entry.getKey() + " 视频地址为空");
                                break;
                            }
                        }else{
                            LogUtil.d("entry.getKey():"+entry.getKey() + " 不需要播放");
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both casts need a LinearLayoutManager. The values feed the visibility checks in
                // the idle handler and in enablePlay; for example, with rows 3 to 7 on screen, an
                // ad video at position 8 is treated as hidden.
                firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                LogUtil.d("firstPosition:"+firstPosition+" lastPosition:"+lastPosition + " videoManager:"+videoManager.size());
            }
        });
    }

    /**
     * Creates one holder per view type. Only article holders get this adapter as their click
     * listener here; ad holders get their listeners per item when bound. TYPE_SIMPLE and any
     * unknown type fall through to the plain article layout at the end.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MOREIMG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_more_img, parent, false);
            final ViewMoreImgHolder ivh = new ViewMoreImgHolder(view);
            ivh.itemView.setOnClickListener(this);
            return ivh;
        } else if (viewType == TYPE_SINGLEIMG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_sigle_img, parent, false);
            final ViewSingleImgHolder ivh = new ViewSingleImgHolder(view);
            ivh.itemView.setOnClickListener(this);
            return ivh;
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_video, parent, false);
            final ViewVideoHolder ivh = new ViewVideoHolder(view);
            ivh.itemView.setOnClickListener(this);
            return ivh;
        }else if (viewType == TYPE_ADS_MOREIMG) {
            // Ad holders get no listener at creation; onBindViewHolder attaches one that captures
            // the bound item, so a recycled ad holder always opens its current ad.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ads_more_img, parent, false);
            return new ViewAdsMoreImgHolder(view);
        }else if (viewType == TYPE_ADS_SINGLEIMG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ads_sigle_img, parent, false);
            return new ViewAdsSingleImgHolder(view);
        }else if (viewType == TYPE_ADS_VIDEO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_article_player, parent, false);
            return new ViewAdsVideoHolder(view);
        }else if (viewType == TYPE_ADS) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ads_simple, parent, false);
            return new ViewAdsHolder(view);
        }
        // The fallback covers TYPE_SIMPLE and any view type not matched above.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_simple, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        vh.itemView.setOnClickListener(this);
        return vh;
    }

    /**
     * Branches on the holder's class, not on the view type, so the layout chosen in
     * onCreateViewHolder decides which branch runs. The final else casts to ViewHolder, so any
     * other holder class would fail there.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int i) {
        Hot article = mArticles.get(i);
        if (holder_ instanceof ViewAdsHolder) {//自定义广告
            ViewAdsHolder holder = (ViewAdsHolder) holder_;
            // Ad titles start with the label "广告 "; a null or empty title leaves just that label.
            // The two spans cover only the label's two characters, e.g. "广告 Foo" gets styled range
            // [0, 2).
            String title = "广告 " + (TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());
            SpannableString spannableString = new SpannableString(title);
            int bgColor = mContext.getResources().getColor(R.color.text_blue);
            int txtColor = mContext.getResources().getColor(R.color.text_blue);
            // Background and text colour are both text_blue, and the third argument 15 is passed
            // to the span unchanged.
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(bgColor, txtColor, 15);
            spannableString.setSpan(span, 0, "广告".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // AbsoluteSizeSpan with dip=true draws the label at 12dp whatever the title's own text
            // size.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, "广告".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(spannableString);
            // Replaces any listener a recycled holder had, so the tap opens the ad bound now.
            holder.itemView.setOnClickListener(v -> {
                toAdPage(article);
            });
        } else if (holder_ instanceof ViewAdsSingleImgHolder) {//广告大图
            ViewAdsSingleImgHolder holder = (ViewAdsSingleImgHolder) holder_;
            String title = "广告 " + (TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());
            SpannableString spannableString = new SpannableString(title);
            int bgColor = mContext.getResources().getColor(R.color.text_blue);
            int txtColor = mContext.getResources().getColor(R.color.text_blue);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(bgColor, txtColor, 15);
            spannableString.setSpan(span, 0, "广告".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, "广告".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(spannableString);
            holder.itemView.setOnClickListener(v -> {
                toAdPage(article);
            });
            // The image is requested only when the cover URL is non-empty. Glide loads it as a
            // bitmap, keeps the original download in disk cache (SOURCE), shows the loading colour
            // meanwhile and eload_img on failure.
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext)
                        .load(article.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img);
            }
        } else if (holder_ instanceof ViewAdsMoreImgHolder) {//广告小图
            ViewAdsMoreImgHolder holder = (ViewAdsMoreImgHolder) holder_;
            String title = "广告 " + (TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());
            SpannableString spannableString = new SpannableString(title);
            int bgColor = mContext.getResources().getColor(R.color.text_blue);
            int txtColor = mContext.getResources().getColor(R.color.text_blue);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(bgColor, txtColor, 15);
            spannableString.setSpan(span, 0, "广告".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, "广告".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(spannableString);
            holder.itemView.setOnClickListener(v -> {
                toAdPage(article);
            });
            // Multi-image ads fill up to three image views from cover1 to cover3, and each one is
            // checked on its own.
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext)
                        .load(article.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img);
            }
            if (!TextUtils.isEmpty(article.getCover2())) {
                Glide.with(mContext)
                        .load(article.getCover2())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img1);
            }
            if (!TextUtils.isEmpty(article.getCover3())) {
                Glide.with(mContext)
                        .load(article.getCover3())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img2);
            }
        } else if (holder_ instanceof ViewAdsVideoHolder) {//视频广告

            ViewAdsVideoHolder holder = (ViewAdsVideoHolder) holder_;
            // Passes the size helper 200dp converted to pixels for this device.
            holder.setChangeVideoSize(DisplayUtil.dip2px(mContext, 200));
            String title = "广告 " + (TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());
            SpannableString spannableString = new SpannableString(title);
            int bgColor = mContext.getResources().getColor(R.color.text_blue);
            int txtColor = mContext.getResources().getColor(R.color.text_blue);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(bgColor, txtColor, 15);
            spannableString.setSpan(span, 0, "广告".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, "广告".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(spannableString);
            // LinkMovementMethod lets the title's spans receive touch events.
            holder.tv_title.setMovementMethod(LinkMovementMethod.getInstance());
            // The cover is loaded lazily: the holder calls back with its own ImageView and this
            // lambda loads cover1 into it.
            holder.setCoverListener(imageView -> Glide.with(mContext).load(article.getCover1()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView));
            holder.setPlayerStateListener(new ViewAdsVideoHolder.PlayerStateListener() {
                @Override
                public void onPlay() {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onLoading() {
                }

                @Override
                public void onError() {
                }

                @Override
                public void hiddenMenu() {
                }
            });
            // Tapping an ad video row leaves the feed for the ad page, which first stops all ad
            // playback.
            holder.itemView.setOnClickListener(v -> {
                toAdPage(article);
            });
            // The tag carries the video URL that the scroll handler and enablePlay read back; a
            // null URL ends up as an empty string there and the video is not played.
            holder.itemView.setTag(article.getVideoUrl());
            // Removes this holder from any earlier position before registering the new one, so a
            // recycled holder is never tracked under two positions and never played for an old
            // one.
            videoManager.values().remove(holder);
            videoManager.put(i,holder);
            holder.tv_obvious.setText(spannableString);

        }
        //多图文
        else if (holder_ instanceof ViewMoreImgHolder) {
            ViewMoreImgHolder holder = (ViewMoreImgHolder) holder_;
            // The "not interested" view carries its bound Hot item in its tag, and the click
            // handler reads it back from the view it receives.
            holder.iv_noxh.setTag(article);
            holder.iv_noxh.setOnClickListener((view) -> {
                Hot data = (Hot) view.getTag();
                // Copies the Hot fields into an ArticleResult.Article for the popup; the reader
                // info is attached only when present, otherwise the model has no userRead.
                if (data != null) {
                    LogUtil.d("onBindViewHolder: " + data.getId());
                    ArticleResult.Article model = new ArticleResult.Article();
                    model.setFieldId(data.getFieldId());
                    model.setId(data.getId());
                    model.setArtUrl(data.getArtUrl());
                    model.setTitle(data.getTitle());
                    model.setArticleType(data.getArticleType());
                    model.setCoverType(data.getCoverType());
                    model.setCreateTime(data.getCreateTime());
                    model.setCover1(data.getCover1());
                    model.setCover2(data.getCover2());
                    model.setCover3(data.getCover3());
                    ArticleResult.Article.UserReadBean userReadUserInfo = new ArticleResult.Article.UserReadBean();
                    if (data.getUserReadUserInfo() != null) {
                        userReadUserInfo.setUserId(data.getUserReadUserInfo().getUserId());
                        userReadUserInfo.setNickName(data.getUserReadUserInfo().getNickName());
                        userReadUserInfo.setPhoto(data.getUserReadUserInfo().getPhoto());
                        model.setUserRead(userReadUserInfo);
                    }
                    PopupWindowUtil.showPopupWindow(mContext, view, model);
                }
            });

            // Counts above 999 are capped, e.g. 1500 shows "999+ 阅读" and 999 shows "999 阅读"; the
            // ternary yields either a String or an int, and String.valueOf formats both.
            holder.tv_view_count.setText(String.valueOf(article.getReadAmount()>999?"999+":article.getReadAmount()) + " 阅读");
            holder.tv_comment_count.setText(String.valueOf(article.getCommentNum()>999?"999+":article.getCommentNum()) + " 评论");
            // Articles already opened through onClick get text_black8 for the title, unread ones
            // text_black4; both cases are set because the holder may be recycled.
            if (clicked.containsKey(article.getId())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            // INVISIBLE keeps the date's space in the layout while hiding it; the text is still
            // set below.
            holder.tv_create_time.setVisibility(View.INVISIBLE);

            holder_.itemView.setTag(article);
            holder.tvTitle.setText(article.getTitle());
            // Shows the pinned marker only for the article whose id equals the flag from
            // setTopFlag; getId() must not be null here.
            if(article.getId().equals(topFlag)){
                //置顶显示
                holder.tv_obvious.setVisibility(View.VISIBLE);
            }else{
                holder.tv_obvious.setVisibility(View.GONE);
            }
            // Falls back to "佚名" when reader info is missing or its nickname is null or empty.
            if (article.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfo().getNickName()) ? "佚名" : article.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }
            // Parses createTime as "yyyy-MM-dd HH:mm:ss" and formats it again as "yyyy-MM-dd",
            // which keeps only the date part.
            holder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", (article.getCreateTime()))));
            //渲染封面
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext)
                        .load(article.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img);
            }

            //渲染封面
            if (!TextUtils.isEmpty(article.getCover2())) {
                Glide.with(mContext)
                        .load(article.getCover2())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img1);
            }

            //渲染封面
            if (!TextUtils.isEmpty(article.getCover3())) {
                Glide.with(mContext)
                        .load(article.getCover3())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img2);
            }

        }
        //大图文
        else if (holder_ instanceof ViewSingleImgHolder) {
            // Large single-image articles: same metadata handling as the multi-image branch, but
            // only cover1 is loaded.
            ViewSingleImgHolder holder = (ViewSingleImgHolder) holder_;
            holder.iv_noxh.setTag(article);
            holder.iv_noxh.setOnClickListener((view) -> {
                Hot data = (Hot) view.getTag();
                if (data != null) {
                    LogUtil.d("onBindViewHolder: " + data.getId());
                    ArticleResult.Article model = new ArticleResult.Article();
                    model.setFieldId(data.getFieldId());
                    model.setId(data.getId());
                    model.setArtUrl(data.getArtUrl());
                    model.setTitle(data.getTitle());
                    model.setArticleType(data.getArticleType());
                    model.setCoverType(data.getCoverType());
                    model.setCreateTime(data.getCreateTime());
                    model.setCover1(data.getCover1());
                    model.setCover2(data.getCover2());
                    model.setCover3(data.getCover3());
                    ArticleResult.Article.UserReadBean userReadUserInfo = new ArticleResult.Article.UserReadBean();
                    if (data.getUserReadUserInfo() != null) {
                        userReadUserInfo.setUserId(data.getUserReadUserInfo().getUserId());
                        userReadUserInfo.setNickName(data.getUserReadUserInfo().getNickName());
                        userReadUserInfo.setPhoto(data.getUserReadUserInfo().getPhoto());
                        model.setUserRead(userReadUserInfo);
                    }
                    PopupWindowUtil.showPopupWindow(mContext, view, model);
                }
            });

            holder.tv_view_count.setText(String.valueOf(article.getReadAmount()>999?"999+":article.getReadAmount()) + " 阅读");
            holder.tv_comment_count.setText(String.valueOf(article.getCommentNum()>999?"999+":article.getCommentNum()) + " 评论");

            holder.tvTitle.setText(article.getTitle());

            if (clicked.containsKey(article.getId())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            holder.tv_create_time.setVisibility(View.INVISIBLE);
            holder_.itemView.setTag(article);
            holder.tvTitle.setText(article.getTitle());
            if(article.getId().equals(topFlag)){
                //置顶显示
                holder.tv_obvious.setVisibility(View.VISIBLE);
            }else{
                holder.tv_obvious.setVisibility(View.GONE);
            }
            if (article.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfo().getNickName()) ? "佚名" : article.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }
            holder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", (article.getCreateTime()))));

            //渲染封面
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext)
                        .load(article.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_img);
            }

        }
        //视频
        else if (holder_ instanceof ViewVideoHolder) {
            // Video articles reuse the article layout logic; the count label reads "播放" instead of
            // "阅读" and cover1 goes into the video thumbnail.
            ViewVideoHolder holder = (ViewVideoHolder) holder_;
            holder.iv_noxh.setTag(article);
            holder.iv_noxh.setOnClickListener((view) -> {
                Hot data = (Hot) view.getTag();
                if (data != null) {
                    LogUtil.d("onBindViewHolder: " + data.getId());
                    ArticleResult.Article model = new ArticleResult.Article();
                    model.setFieldId(data.getFieldId());
                    model.setId(data.getId());
                    model.setArtUrl(data.getArtUrl());
                    model.setTitle(data.getTitle());
                    model.setArticleType(data.getArticleType());
                    model.setCoverType(data.getCoverType());
                    model.setCreateTime(data.getCreateTime());
                    model.setCover1(data.getCover1());
                    model.setCover2(data.getCover2());
                    model.setCover3(data.getCover3());
                    ArticleResult.Article.UserReadBean userReadUserInfo = new ArticleResult.Article.UserReadBean();
                    if (data.getUserReadUserInfo() != null) {
                        userReadUserInfo.setUserId(data.getUserReadUserInfo().getUserId());
                        userReadUserInfo.setNickName(data.getUserReadUserInfo().getNickName());
                        userReadUserInfo.setPhoto(data.getUserReadUserInfo().getPhoto());
                        model.setUserRead(userReadUserInfo);
                    }
                    PopupWindowUtil.showPopupWindow(mContext, view, model);
                }
            });

            holder.tv_view_count.setText(String.valueOf(article.getReadAmount()>999?"999+":article.getReadAmount()) + " 播放");
            holder.tv_comment_count.setText(String.valueOf(article.getCommentNum()>999?"999+":article.getCommentNum()) + " 评论");

            if (clicked.containsKey(article.getId())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            holder.tv_create_time.setVisibility(View.INVISIBLE);
            holder_.itemView.setTag(article);
            holder.tvTitle.setText(article.getTitle());
            if(article.getId().equals(topFlag)){
                //置顶显示
                holder.tv_obvious.setVisibility(View.VISIBLE);
            }else{
                holder.tv_obvious.setVisibility(View.GONE);
            }
            if (article.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfo().getNickName()) ? "佚名" : article.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }
            holder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", (article.getCreateTime()))));

            //渲染封面
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext)
                        .load(article.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(holder.iv_video_img);
            }
        }
        //无图文
        else {
            // Plain text articles, and also any item whose view type fell through to TYPE_SIMPLE.
            // This branch loads no image and shows no pinned marker.
            ViewHolder holder = (ViewHolder) holder_;
            holder.iv_noxh.setTag(article);
            holder.iv_noxh.setOnClickListener((view) -> {
                Hot data = (Hot) view.getTag();
                if (data != null) {
                    LogUtil.d("onBindViewHolder: " + data.getId());
                    ArticleResult.Article model = new ArticleResult.Article();
                    model.setFieldId(data.getFieldId());
                    model.setId(data.getId());
                    model.setArtUrl(data.getArtUrl());
                    model.setTitle(data.getTitle());
                    model.setArticleType(data.getArticleType());
                    model.setCoverType(data.getCoverType());
                    model.setCreateTime(data.getCreateTime());
                    model.setCover1(data.getCover1());
                    model.setCover2(data.getCover2());
                    model.setCover3(data.getCover3());
                    ArticleResult.Article.UserReadBean userReadUserInfo = new ArticleResult.Article.UserReadBean();
                    if (data.getUserReadUserInfo() != null) {
                        userReadUserInfo.setUserId(data.getUserReadUserInfo().getUserId());
                        userReadUserInfo.setNickName(data.getUserReadUserInfo().getNickName());
                        userReadUserInfo.setPhoto(data.getUserReadUserInfo().getPhoto());
                        model.setUserRead(userReadUserInfo);
                    }
                    PopupWindowUtil.showPopupWindow(mContext, view, model);
                }
            });

            holder.tv_view_count.setText(String.valueOf(article.getReadAmount()>999?"999+":article.getReadAmount()) + " 阅读");
            holder.tv_comment_count.setText(String.valueOf(article.getCommentNum()>999?"999+":article.getCommentNum()) + " 评论");

            if (clicked.containsKey(article.getId())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            holder.tv_create_time.setVisibility(View.INVISIBLE);
            holder_.itemView.setTag(article);
            holder.tvTitle.setText(article.getTitle());
            if (article.getUserReadUserInfo() != null) {
                holder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfo().getNickName()) ? "佚名" : article.getUserReadUserInfo().getNickName());
            } else {
                holder.tv_author.setText("佚名");
            }
            holder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", (article.getCreateTime()))));
            holder.tvTitle.setText(article.getTitle());
        }
    }

    /**
     * Opens the ad web page. Playback stops first so no ad video keeps running behind the new
     * screen.
     */
    private void toAdPage(Hot article) {
        enablePlay(false);
        Intent intent = new Intent();
        // The activity is resolved by class name string, so it only needs to exist in the
        // installed app.
        intent.setClassName(mContext, "com.dortanor.tuliao.common.ad.AdWebViewActivity");
        // getAdBean() must be non-null for any item bound as an ad, or this line throws on tap.
        intent.putExtra("url", article.getAdBean().getLandPage());
        intent.putExtra("ad", article.getAdBean());
        // NEW_TASK is needed whenever mContext is not an Activity, because Android refuses
        // startActivity from such a context without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Decides the row type from two fields. coverType 2 gives multi-image. coverType 1 gives video
     * when articleType is 2, single-image when it is 0, and otherwise falls through to simple.
     * coverType 20000 gives ad single, multi or video for articleType 1, 2 or 3, and the default
     * ad otherwise. Any other coverType is simple.
     */
    @Override
    public int getItemViewType(int position) {
        Hot hot = mArticles.get(position);
        if (hot.getCoverType() == TYPE_MOREIMG) {
            return TYPE_MOREIMG;
        } else if (hot.getCoverType() == TYPE_SINGLEIMG) {
            // For example coverType 1 with articleType 1 matches neither inner branch and ends as
            // TYPE_SIMPLE.
            if (hot.getArticleType() == 2) {
                return TYPE_VIDEO;
            } else if (hot.getArticleType() == 0) {
                return TYPE_SINGLEIMG;
            }
        }else if(hot.getCoverType() == TYPE_ADS) {
            if (hot.getArticleType() == 1) {
                return TYPE_ADS_SINGLEIMG;
            }else if (hot.getArticleType() == 2) {
                return TYPE_ADS_MOREIMG;
            }else if (hot.getArticleType() == 3) {
                return TYPE_ADS_VIDEO;
            }
            // Ads with an unrecognised articleType still render as the text-only ad row rather
            // than as an article.
            return TYPE_ADS;
        }

        return TYPE_SIMPLE;
    }

    /**
     * Returns the live list, not a copy; a caller that changes it must notify the adapter itself.
     */
    public List<Hot> getArticles() {
        return mArticles;
    }

    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * Replaces all items; a null argument is ignored. No notify call is made, so the caller must
     * refresh the view afterwards.
     */
    public void setDatas(List<Hot> datas) {
        if (datas != null) {
            // Positions are about to change meaning, so stale video-holder entries are dropped.
            videoManager.clear();
            mArticles.clear();
            mArticles.addAll(datas);
        }
    }

    /**
     * Merges a fresh batch at the top, skipping items already present by List.contains
     * (Hot.equals). With 6 or more new items the list is replaced by them alone; with fewer they
     * are put in front, e.g. 3 new items on a list of 20 give 23. No notify call is made here.
     */
    public void setDatasStart(List<Hot> datas) {
        if (datas != null) {
            videoManager.clear();
            List<Hot> items = new ArrayList<>();
            for (Hot item : datas) {
                // The check runs against the current list only, so duplicates inside the incoming
                // batch itself are kept.
                if (!mArticles.contains(item)) {
                    items.add(item);
                }
            }
            if (items.size() >= 6) {
                mArticles.clear();
                mArticles.addAll(items);
            } else {
                mArticles.addAll(0, items);
            }

        }
    }

    /**
     * Appends items not already in the list, as judged by Hot.equals. Appending shifts no existing
     * position, so videoManager stays valid and is not cleared. The caller must notify.
     */
    public void addDatas(List<Hot> datas) {
        if (datas != null) {
            List<Hot> items = new ArrayList<>();
            for (Hot item : datas) {
                if (!mArticles.contains(item)) {
                    items.add(item);
                }
            }
            mArticles.addAll(items);
        }
    }

    /**
     * Id of the item that gets the pinned marker in the image and video article rows.
     */
    private String topFlag = "";
    public void setTopFlag(String flag){
        topFlag = flag;
    }

    /**
     * Handles taps on article rows. It stops ad videos, bumps the local read count, marks the
     * article as opened, notifies the optional callback, opens the detail screen by articleType
     * and finally writes a history record.
     */
    @Override
    public void onClick(View view) {
        enablePlay(false);
        // getChildAdapterPosition returns -1 (NO_POSITION) for a view that is detached or pending
        // a layout change, so such taps are ignored.
        int position = mRvArticle.getChildAdapterPosition(view);
        if (position >= 0) {
            Hot article = mArticles.get(position);
            // The read count is raised only in memory, so the row shows the new number at once;
            // notifyItemByArticle can later overwrite it with the count from the detail screen.
            mArticles.get(position).setReadAmount(article.getReadAmount() + 1);
            notifyItemChanged(position);
            ArticleResult.Article model = new ArticleResult.Article();
            model.setFieldId(article.getFieldId());
            model.setId(article.getId());
            model.setArtUrl(article.getArtUrl());
            model.setTitle(article.getTitle());
            model.setArticleType(article.getArticleType());
            model.setCoverType(article.getCoverType());
            model.setCreateTime(article.getCreateTime());
            model.setCover1(article.getCover1());
            model.setCover2(article.getCover2());
            model.setCover3(article.getCover3());
            model.setCommentNum(article.getCommentNum());
            ArticleResult.Article.UserReadBean userReadUserInfo = new ArticleResult.Article.UserReadBean();
            if (article.getUserReadUserInfo() != null) {
                userReadUserInfo.setUserId(article.getUserReadUserInfo().getUserId());
                userReadUserInfo.setNickName(article.getUserReadUserInfo().getNickName());
                userReadUserInfo.setPhoto(article.getUserReadUserInfo().getPhoto());
                model.setUserRead(userReadUserInfo);
            }
            // The full refresh runs only the first time an id is opened, which turns its title to
            // the read colour wherever it appears.
            if (!clicked.containsKey(model.getId())) {
                clicked.put(model.getId(), true);
                notifyDataSetChanged();
            }
            LogUtil.d("position:" + position + " article:" + GsonUtil.toJson(model));
            if (resultUpItem != null) {
                resultUpItem.upItem(position);
            }
            // articleType 1 opens the image detail, 2 the video detail, and anything else the
            // plain article detail, each with the "zixun" source string.
            if (model.getArticleType() == 1) {
                MoreImgActivity.actionStart(mContext, "zixun", model);
            } else if (model.getArticleType() == 2) {
                VideoActivity.actionStart(mContext, "zixun", model);
            } else {
                SimpleActivity.actionStart(mContext, "zixun", model);
            }
            // The history write comes after navigation, and any exception is caught and printed,
            // so a storage failure never blocks opening the article.
            try {
                ArticleHistoryBean ahb = new ArticleHistoryBean();
                ahb.setArticle_id(model.getId());
                ahb.setData(GsonUtil.toJson(model));
                ahb.setTime(System.currentTimeMillis());
                ArticleHistoryDaoImpl.getInstance(mContext).insert(ahb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pass null to stop the per-click position callback.
     */
    public void setResultUpItem(ResultUpItem resultUpItem) {
        this.resultUpItem = resultUpItem;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, like List.get.
     */
    public Hot getItem(int position) {
        return mArticles.get(position);
    }

    public List<Hot> getmArticles() {
        return mArticles;
    }

    /**
     * Syncs read and comment counts back from a detail screen. It updates only the first item with
     * the same id and redraws just that row; if no item matches, nothing changes.
     */
    public void notifyItemByArticle(ArticleResult.Article article) {
        for (int i = 0; i < mArticles.size(); i++) {
            Hot hot = mArticles.get(i);
            if (hot.getId().equals(article.getId())) {
                mArticles.get(i).setReadAmount(article.getReadAmount());
                mArticles.get(i).setCommentNum(article.getCommentNum());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Inserts one item at position only when position is at least 2 and less than the current
     * size, and the item just before it has a different id. For example, with 10 items, position 5
     * is accepted unless item 4 has the same id, while position 1 or 10 is rejected.
     */
    public void addDataToIndex(int position, Hot article) {
        if (mArticles != null && mArticles.size() > position && position - 1 > 0 && !mArticles.get(position - 1).getId().equals(article.getId())) {
            mArticles.add(position, article);
            // Inserting shifts every later position, so the position-keyed video map is cleared
            // and the whole list is redrawn.
            videoManager.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Starts or stops ad videos outside the scroll handler. With true, every visible entry that
     * has a URL plays muted, with no early break. With false, every entry takes the stop branch,
     * so all playing ad videos are halted.
     */
    public void enablePlay(boolean enable){
        //播放或停止
        for (Map.Entry<Integer, ViewAdsVideoHolder> entry : videoManager.entrySet()) {
            // The visibility test and the enable flag are combined, so an on-screen video is also
            // stopped when enable is false.
            if (firstPosition <= entry.getKey() && entry.getKey() <= lastPosition && enable) {
                ViewAdsVideoHolder impl = entry.getValue();
                String url = impl.itemView.getTag() == null ? "" : String.valueOf(impl.itemView.getTag());
                if (!TextUtils.isEmpty(url)) {
                    if (!impl.isPlaying()) {
                        impl.iv_cover.setVisibility(View.GONE);
                        impl.setNoVoluem(true);
                        impl.play(url);
                        impl.setNoVoluem(true);
                        LogUtil.d("entry.getKey():"+entry.getKey() + " 开始播放");
                    }else{
                        impl.iv_cover.setVisibility(View.GONE);
                        LogUtil.d("entry.getKey():"+entry.getKey() + " 正在播放");
                    }
                }
            }else{
                // Only a holder that is actually playing is stopped, and its mute flag is cleared
                // so the next play starts from a known state.
                ViewAdsVideoHolder impl = entry.getValue();
                if (impl.isPlaying()) {
                    impl.stop();
                    impl.setNoVoluem(false);
                    LogUtil.d("entry.getKey():"+entry.getKey() + " 未播放无需停止");
                }
                LogUtil.d("entry.getKey():"+entry.getKey() + " 未显示停止播放");
            }
        }
    }
}
