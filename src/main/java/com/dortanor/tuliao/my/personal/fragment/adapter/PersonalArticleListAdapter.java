/*
 * Binds PersonalArticle rows into one of four row layouts and opens the matching article screen on
 * tap. getItemViewType picks the layout from coverType, and from articleType when coverType is 1;
 * onCreateViewHolder inflates it, and onBindViewHolder fills title, date, covers and the pin
 * badge. The owner feeds rows through setDatas and addDatas and must notify the adapter itself.
 * onClick gray-marks the tapped article in a per-adapter map of visited ids and routes a converted
 * ArticleResult.Article to one of three ARouter paths chosen by articleType.
 */
package com.dortanor.tuliao.my.personal.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.manager.ActivityManager;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.collect.adapter.viewholder.ViewHolder;
import com.dortanor.tuliao.my.collect.adapter.viewholder.ViewMoreImgHolder;
import com.dortanor.tuliao.my.collect.adapter.viewholder.ViewSingleImgHolder;
import com.dortanor.tuliao.my.collect.adapter.viewholder.ViewVideoHolder;
import com.dortanor.tuliao.my.personal.bean.PersonalArticle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalArticleListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Rows in display order; adapter positions index directly into this list, which setDatas and
     * addDatas change in place.
     */
    private List<PersonalArticle> mArticles;
    /**
     * Kept so a clicked item view can be mapped back to its adapter position.
     */
    private RecyclerView mRvArticle;
    /**
     * Ids of articles opened during this adapter's lifetime; only the key matters, and a present
     * key grays the title.
     */
    private Map<String, Boolean> clicked = null;
    /**
     * Profile user copied into the opened article as its UserReadBean; when null, no UserReadBean
     * is attached.
     */
    private User user;
    /**
     * Id of the article whose row shows tv_obvious; changed through setTopFlag.
     */
    private String topFlag = "";

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value falls back to the simple layout.
     */
    private final int TYPE_SIMPLE = 0;
    private final int TYPE_SINGLEIMG = 1;
    private final int TYPE_MOREIMG = 2;
    private final int TYPE_VIDEO = 3;


    public PersonalArticleListAdapter(Context context, RecyclerView rv, User user) {
        mContext = context;
        clicked = new HashMap<>();
        mArticles = new ArrayList<>();
        mRvArticle = rv;
        this.user = user;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch sets this adapter as the click listener on the whole row, so onClick
        // receives the item view and can look up its position.
        if (viewType == TYPE_MOREIMG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_more_img, parent, false);
            ViewMoreImgHolder holder = new ViewMoreImgHolder(view);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else if (viewType == TYPE_SINGLEIMG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_sigle_img, parent, false);
            ViewSingleImgHolder holder = new ViewSingleImgHolder(view);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_video, parent, false);
            ViewVideoHolder holder = new ViewVideoHolder(view);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_simple, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.itemView.setOnClickListener(this);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder class rather than the view type, so each branch must
        // match the layout onCreateViewHolder chose.
        PersonalArticle article = mArticles.get(position);
        if (holder instanceof ViewMoreImgHolder) {
            ViewMoreImgHolder h = (ViewMoreImgHolder) holder;
            // Visited titles turn gray; the else branch is needed because recycled holders keep
            // the previous row's color.
            if (clicked.containsKey(article.getId())) {
                h.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            } else {
                h.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }
            // The article is also stored as the row's tag.
            holder.itemView.setTag(article);
            h.tvTitle.setText(article.getTitle());
            // Only the row whose id equals topFlag shows the badge; the GONE branch resets
            // recycled rows.
            if(article.getId().equals(topFlag))
            {
                h.tv_obvious.setVisibility(View.VISIBLE);
            }
            else {
                h.tv_obvious.setVisibility(View.GONE);
            }
            // The time string is parsed to millis with the full date-time pattern and re-formatted
            // with only the date part, so the time of day is dropped.
            h.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));

            // Covers load as center-cropped bitmaps with source-level disk caching, a color
            // placeholder while loading and an error image on failure.
            if (!TextUtils.isEmpty(article.getCover1())) {

                Glide.with(mContext).load(article.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(h.iv_img);

            }
            if (!TextUtils.isEmpty(article.getCover2())) {
                Glide.with(mContext).load(article.getCover2())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(h.iv_img1);

            } else {
                // Clearing the request and the drawable stops a recycled row from showing the
                // previous article's second image.
                Glide.clear(h.iv_img1);
                h.iv_img1.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(article.getCover3())) {
                Glide.with(mContext).load(article.getCover3())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(h.iv_img2);
            } else {
                Glide.clear(h.iv_img2);
                h.iv_img2.setImageDrawable(null);
            }

            // Author, comment count, view count and iv_noxh are hidden in every layout this
            // adapter binds.
            h.tv_author.setVisibility(View.GONE);
            h.tv_comment_count.setVisibility(View.GONE);
            h.tv_view_count.setVisibility(View.GONE);
            h.iv_noxh.setVisibility(View.GONE);
        } else if (holder instanceof ViewSingleImgHolder) {

            // Single-image rows take only the first cover.
            ViewSingleImgHolder h = (ViewSingleImgHolder) holder;
            h.tvTitle.setText(article.getTitle());
            if (clicked.containsKey(article.getId())) {
                h.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            } else {
                h.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }
            holder.itemView.setTag(article);
            h.tvTitle.setText(article.getTitle());
            if(article.getId().equals(topFlag))
            {
                h.tv_obvious.setVisibility(View.VISIBLE);
            }
            else {
                h.tv_obvious.setVisibility(View.GONE);
            }
            h.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));

            if (!TextUtils.isEmpty(article.getCover1())) {

                Glide.with(mContext).load(article.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(h.iv_img);

            }

            h.tv_author.setVisibility(View.GONE);
            h.tv_comment_count.setVisibility(View.GONE);
            h.tv_view_count.setVisibility(View.GONE);
            h.iv_noxh.setVisibility(View.GONE);
        } else if (holder instanceof ViewVideoHolder) {
            // Video rows load the first cover into the video thumbnail view.
            ViewVideoHolder h = (ViewVideoHolder) holder;
            if (clicked.containsKey(article.getId())) {
                h.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            } else {
                h.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }
            holder.itemView.setTag(article);
            h.tvTitle.setText(article.getTitle());
            if(article.getId().equals(topFlag))
            {
                h.tv_obvious.setVisibility(View.VISIBLE);
            }
            else {
                h.tv_obvious.setVisibility(View.GONE);
            }
            h.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));

            if (!TextUtils.isEmpty(article.getCover1())) {

                Glide.with(mContext).load(article.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(h.iv_video_img);

            }

            h.tv_author.setVisibility(View.GONE);
            h.tv_comment_count.setVisibility(View.GONE);
            h.tv_view_count.setVisibility(View.GONE);
            h.iv_noxh.setVisibility(View.GONE);
        } else {
            // The simple layout has no cover or badge; only title color, title and date are set.
            ViewHolder h = (ViewHolder) holder;
            if (clicked.containsKey(article.getId())) {
                h.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            } else {
                h.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }

            holder.itemView.setTag(article);

            h.tvTitle.setText(article.getTitle());
            h.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));


            h.tvTitle.setText(article.getTitle());
            h.tv_author.setVisibility(View.GONE);
            h.tv_comment_count.setVisibility(View.GONE);
            h.tv_view_count.setVisibility(View.GONE);
            h.iv_noxh.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Example: coverType 1 with articleType 2 gives TYPE_VIDEO, and coverType 1 with any other
        // articleType gives TYPE_SINGLEIMG; coverType 2 gives TYPE_MOREIMG whatever the
        // articleType; every other coverType, including 0, gives TYPE_SIMPLE.
        PersonalArticle article = mArticles.get(position);
        if (article.getCoverType() == 2) {
            return TYPE_MOREIMG;
        } else if (article.getCoverType() == 1) {
            if (article.getArticleType() == 2) {
                return TYPE_VIDEO;
            } else if (article.getArticleType() == 0) {
                return TYPE_SINGLEIMG;
            } else {
                return TYPE_SINGLEIMG;
            }

        } else if (article.getCoverType() == 0) {
            return TYPE_SIMPLE;
        } else {
            return TYPE_SIMPLE;
        }
    }


    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * Replaces all rows; a null list is ignored and the old rows stay. Neither this nor addDatas
     * notifies, so callers must call notifyDataSetChanged.
     */
    public void setDatas(List<PersonalArticle> list) {
        if (list != null) {
            mArticles.clear();
            mArticles.addAll(list);
        }
    }

    public void addDatas(List<PersonalArticle> list) {
        if (list != null) {
            mArticles.addAll(list);
        }
    }

    /**
     * Changes which row shows the badge; rows already on screen update only when they are rebound.
     */
    public void setTopFlag(String flag) {
        topFlag = flag;
    }


    @Override
    public void onClick(View view) {
        // getChildAdapterPosition returns a negative value when the view no longer maps to an
        // adapter position, and the guard skips those taps.
        int position = mRvArticle.getChildAdapterPosition(view);
        if (position >= 0) {
            PersonalArticle article = mArticles.get(position);
            // The first tap on an article records its id and rebinds every row so its title turns
            // gray; later taps on it skip the rebind.
            if (!clicked.containsKey(article.getId())) {
                clicked.put(article.getId(), true);
                notifyDataSetChanged();
            }
            LogUtil.d("position:" + position + " article:" + GsonUtil.toJson(article));
            // The detail screens take an ArticleResult.Article, so the needed fields are copied
            // across; user fields go into a UserReadBean, with the user's introduction stored as
            // its interest.
            ArticleResult.Article detail = new ArticleResult.Article();
            detail.setFieldId(article.getFieldId());
            detail.setId(article.getId());
            detail.setArtUrl(article.getArtUrl());
            detail.setTitle(article.getTitle());
            detail.setArticleType(article.getArticleType());
            detail.setCoverType(article.getCoverType());
            detail.setCreateTime(article.getCreateTime());
            detail.setAuthor(article.getAuthor());
            detail.setIsTomon(article.getIsTomon());
            detail.setCover1(article.getCover1());
            if(user!=null)
            {
                ArticleResult.Article.UserReadBean ur = new ArticleResult.Article.UserReadBean();
                ur.setUserId(user.getUserId());
                ur.setNickName(user.getNickName());
                ur.setPhoto(user.getPhoto());
                ur.setInterest(user.getIntroduction());
                detail.setUserRead(ur);
            }


            // The route follows articleType, not the coverType used for the row layout: 1 opens
            // /article/moreimg, 2 opens /article/video, any other value /article/simple. So a
            // coverType 2 row with articleType 2 shows the multi-image layout but opens the video
            // route.
            if (detail.getArticleType() == 1) {

                // Before each navigation ActivityManager.finishAcByName is called with the
                // activity name paired to that route.
                ActivityManager.finishAcByName("MoreImgActivity");

                ARouter.getInstance()
                        .build("/article/moreimg")
                        .withParcelable("article", detail)
                        .navigation();

            } else if (detail.getArticleType() == 2) {

                ActivityManager.finishAcByName("VideoActivity");

                ARouter.getInstance()
                        .build("/article/video")
                        .withParcelable("article", detail)
                        .navigation();
            } else {

                ActivityManager.finishAcByName("SimpleActivity");

                ARouter.getInstance()
                        .build("/article/simple")
                        .withParcelable("article", detail)
                        .navigation();
            }

        }
    }
}
