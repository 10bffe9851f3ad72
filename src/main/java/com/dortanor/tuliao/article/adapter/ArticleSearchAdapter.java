/*
 * Renders a list of Search results in a RecyclerView, choosing one of four row layouts per item
 * and turning taps into a popup or a detail screen. getItemViewType maps each item's cover and
 * article type to a view type. onCreateViewHolder inflates the matching layout and registers the
 * adapter itself as the row click listener. onBindViewHolder fills the holder and wires its
 * iv_noxh button to a popup. Both the popup and onClick copy the Search item into an
 * ArticleResult.Article, the type the popup utility and detail activities take. setDatas and
 * addDatas fill the shared mArticles list, and setTopFlag marks one id for a badge.
 */
package com.dortanor.tuliao.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.viewholder.ViewHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewMoreImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewSingleImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewVideoHolder;
import com.dortanor.tuliao.article.bean.Search;
import com.dortanor.tuliao.article.detail.MoreImgActivity;
import com.dortanor.tuliao.article.detail.SimpleActivity;
import com.dortanor.tuliao.article.detail.VideoActivity;
import com.dortanor.tuliao.article.utils.PopupWindowUtil;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表adapter
 */
public class ArticleSearchAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;

    /**
     * Backing list created and owned by the adapter; setDatas and addDatas copy the callers' items
     * into it, so the caller's list object is never kept.
     */
    private List<Search> mArticles;
    /**
     * Used only by onClick to turn the tapped row view back into an adapter position.
     */
    private RecyclerView mRvArticle;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; TYPE_SIMPLE
     * is also the fallback for any other value.
     */
    private final int TYPE_SIMPLE = 0;
    private final int TYPE_SINGLEIMG = 1;
    private final int TYPE_MOREIMG = 2;
    private final int TYPE_VIDEO = 3;

    /**
     * Id of the item that gets the tv_obvious badge in image and video rows; the simple layout
     * never shows it.
     */
    private String topFlag = "";

    public ArticleSearchAdapter(Context context, RecyclerView rvArticle) {
        this.mContext = context;
        mArticles = new ArrayList<Search>();
        this.mRvArticle = rvArticle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates with attachToRoot false so RecyclerView attaches the row itself,
        // and sets the adapter as the row click listener. onClick then finds the tapped item from
        // the view's current position rather than from a captured item, so recycled rows still
        // open the right article.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_MOREIMG) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_article_more_img, parent, false);
            holder = new ViewMoreImgHolder(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_SINGLEIMG) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_article_sigle_img, parent, false);
            holder = new ViewSingleImgHolder(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_VIDEO) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_article_video, parent, false);
            holder = new ViewVideoHolder(view);
            view.setOnClickListener(this);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_article_simple, parent, false);
            holder = new ViewHolder(view);
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the item's fields, picks the branch below; the two agree because
        // onCreateViewHolder built the holder from getItemViewType for this same position.
        final Search search = mArticles.get(position);
        if (holder instanceof ViewMoreImgHolder) {
            ViewMoreImgHolder mViewMoreImgHolder = (ViewMoreImgHolder) holder;
            // The current item is stored as the button's tag on every bind, so the listener reads
            // the item shown now, even after the row has been recycled for another position.
            mViewMoreImgHolder.iv_noxh.setTag(search);
            mViewMoreImgHolder.iv_noxh.setOnClickListener(v -> {
                Search tagarticle = (Search) v.getTag();
                if (tagarticle != null) {
                    LogUtil.d("onBindViewHolder: " + tagarticle.getId());
                    //弹窗
                    ArticleResult.Article Article = new ArticleResult.Article();
                    // Builds the popup's Article from the tagged item field by field. The comment
                    // count is not copied here, unlike in onClick, and the UserReadBean is
                    // attached only when the item carries reader info; otherwise the Article's
                    // reader stays unset.
                    Article.setFieldId(tagarticle.getFieldId());
                    Article.setId(tagarticle.getId());
                    Article.setArtUrl(tagarticle.getArtUrl());
                    Article.setTitle(tagarticle.getTitle());
                    Article.setArticleType(tagarticle.getArticleType());
                    Article.setCoverType(tagarticle.getCoverType());
                    Article.setCreateTime(tagarticle.getCreateTime());
                    Article.setCover1(tagarticle.getCover1());
                    Article.setCover2(tagarticle.getCover2());
                    Article.setCover3(tagarticle.getCover3());
                    ArticleResult.Article.UserReadBean userBean = new ArticleResult.Article.UserReadBean();
                    if (tagarticle.getUserReadUserInfo() != null) {
                        userBean.setUserId(tagarticle.getUserReadUserInfo().getUserId());
                        userBean.setNickName(tagarticle.getUserReadUserInfo().getNickName());
                        userBean.setPhoto(tagarticle.getUserReadUserInfo().getPhoto());
                        Article.setUserRead(userBean);
                    }
                    PopupWindowUtil.showPopupWindow(mContext, v, Article);
                }
            });
            // The row tag holds the item too, but onClick does not read it and looks the item up
            // by position instead.
            holder.itemView.setTag(search);
            mViewMoreImgHolder.tvTitle.setText(search.getTitle());
            // Only the item whose id equals topFlag shows the badge. Every other bind hides it
            // again, which matters because a recycled row may still show it from a previous item.
            if (search.getId().equals(topFlag)) {
                mViewMoreImgHolder.tv_obvious.setVisibility(View.VISIBLE);
            } else {
                mViewMoreImgHolder.tv_obvious.setVisibility(View.GONE);
            }
            // The author falls back to a fixed placeholder name when reader info is missing or its
            // nickname is null or empty.
            if (search.getUserReadUserInfo() != null) {
                mViewMoreImgHolder.tv_author.setText(TextUtils.isEmpty(search.getUserReadUserInfo().getNickName()) ? "佚名" : search.getUserReadUserInfo().getNickName());
            } else {
                mViewMoreImgHolder.tv_author.setText("佚名");
            }
            // Parses createTime as a full date-time string into milliseconds, then formats only
            // the year-month-day part, so the time of day is dropped from the row.
            mViewMoreImgHolder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", search.getCreateTime())));

            // Each of the three image slots loads its own cover URL with Glide as a center-cropped
            // bitmap. The original download is cached on disk, a colour placeholder shows while
            // loading and an error image on failure. dontAnimate skips the fade when a recycled
            // view receives a new picture.
            if (!TextUtils.isEmpty(search.getCover1())) {
                Glide.with(mContext)
                        .load(search.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(mViewMoreImgHolder.iv_img);
            } else {
                // With no cover URL the slot is cleared. This cancels any pending request and
                // drops the image left from the item this recycled holder showed before; without
                // it, another item's picture could appear here.
                Glide.clear(mViewMoreImgHolder.iv_img);
            }
            if (!TextUtils.isEmpty(search.getCover2())) {
                Glide.with(mContext)
                        .load(search.getCover2())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(mViewMoreImgHolder.iv_img1);
            } else {
                Glide.clear(mViewMoreImgHolder.iv_img1);
            }
            if (!TextUtils.isEmpty(search.getCover3())) {
                Glide.with(mContext)
                        .load(search.getCover3())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(mViewMoreImgHolder.iv_img2);
            } else {
                Glide.clear(mViewMoreImgHolder.iv_img2);
            }

        } else if (holder instanceof ViewSingleImgHolder) {
            // Single-image rows follow the same steps as the multi-image branch, but load only
            // cover1 into iv_img.
            ViewSingleImgHolder mViewSingleImgHolder = (ViewSingleImgHolder) holder;
            mViewSingleImgHolder.iv_noxh.setTag(search);
            mViewSingleImgHolder.iv_noxh.setOnClickListener(v -> {
                Search tagarticle = (Search) v.getTag();
                if (tagarticle != null) {
                    LogUtil.d("onBindViewHolder: " + tagarticle.getId());
                    //弹窗
                    ArticleResult.Article Article = new ArticleResult.Article();
                    Article.setFieldId(tagarticle.getFieldId());
                    Article.setId(tagarticle.getId());
                    Article.setArtUrl(tagarticle.getArtUrl());
                    Article.setTitle(tagarticle.getTitle());
                    Article.setArticleType(tagarticle.getArticleType());
                    Article.setCoverType(tagarticle.getCoverType());
                    Article.setCreateTime(tagarticle.getCreateTime());
                    Article.setCover1(tagarticle.getCover1());
                    Article.setCover2(tagarticle.getCover2());
                    Article.setCover3(tagarticle.getCover3());
                    ArticleResult.Article.UserReadBean userBean = new ArticleResult.Article.UserReadBean();
                    if (tagarticle.getUserReadUserInfo() != null) {
                        userBean.setUserId(tagarticle.getUserReadUserInfo().getUserId());
                        userBean.setNickName(tagarticle.getUserReadUserInfo().getNickName());
                        userBean.setPhoto(tagarticle.getUserReadUserInfo().getPhoto());
                        Article.setUserRead(userBean);
                    }
                    PopupWindowUtil.showPopupWindow(mContext, v, Article);
                }
            });
            mViewSingleImgHolder.tvTitle.setText(search.getTitle());
            holder.itemView.setTag(search);
            mViewSingleImgHolder.tvTitle.setText(search.getTitle());
            if (search.getId().equals(topFlag)) {
                mViewSingleImgHolder.tv_obvious.setVisibility(View.VISIBLE);
            } else {
                mViewSingleImgHolder.tv_obvious.setVisibility(View.GONE);
            }
            if (search.getUserReadUserInfo() != null) {
                mViewSingleImgHolder.tv_author.setText(TextUtils.isEmpty(search.getUserReadUserInfo().getNickName()) ? "佚名" : search.getUserReadUserInfo().getNickName());
            } else {
                mViewSingleImgHolder.tv_author.setText("佚名");
            }
            mViewSingleImgHolder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", search.getCreateTime())));
            if (!TextUtils.isEmpty(search.getCover1())) {
                Glide.with(mContext)
                        .load(search.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(mViewSingleImgHolder.iv_img);
            } else {
                Glide.clear(mViewSingleImgHolder.iv_img);
            }
        } else if (holder instanceof ViewVideoHolder) {
            // Video rows load cover1 as the thumbnail into iv_video_img; all other steps match the
            // image branches.
            ViewVideoHolder mViewVideoHolder = (ViewVideoHolder) holder;
            mViewVideoHolder.iv_noxh.setTag(search);
            mViewVideoHolder.iv_noxh.setOnClickListener(v -> {
                Search tagarticle = (Search) v.getTag();
                if (tagarticle != null) {
                    LogUtil.d("onBindViewHolder: " + tagarticle.getId());
                    //弹窗
                    ArticleResult.Article Article = new ArticleResult.Article();
                    Article.setFieldId(tagarticle.getFieldId());
                    Article.setId(tagarticle.getId());
                    Article.setArtUrl(tagarticle.getArtUrl());
                    Article.setTitle(tagarticle.getTitle());
                    Article.setArticleType(tagarticle.getArticleType());
                    Article.setCoverType(tagarticle.getCoverType());
                    Article.setCreateTime(tagarticle.getCreateTime());
                    Article.setCover1(tagarticle.getCover1());
                    Article.setCover2(tagarticle.getCover2());
                    Article.setCover3(tagarticle.getCover3());
                    ArticleResult.Article.UserReadBean userBean = new ArticleResult.Article.UserReadBean();
                    if (tagarticle.getUserReadUserInfo() != null) {
                        userBean.setUserId(tagarticle.getUserReadUserInfo().getUserId());
                        userBean.setNickName(tagarticle.getUserReadUserInfo().getNickName());
                        userBean.setPhoto(tagarticle.getUserReadUserInfo().getPhoto());
                        Article.setUserRead(userBean);
                    }
                    PopupWindowUtil.showPopupWindow(mContext, v, Article);
                }
            });
            holder.itemView.setTag(search);
            mViewVideoHolder.tvTitle.setText(search.getTitle());
            if (search.getId().equals(topFlag)) {
                mViewVideoHolder.tv_obvious.setVisibility(View.VISIBLE);
            } else {
                mViewVideoHolder.tv_obvious.setVisibility(View.GONE);
            }
            if (search.getUserReadUserInfo() != null) {
                mViewVideoHolder.tv_author.setText(TextUtils.isEmpty(search.getUserReadUserInfo().getNickName()) ? "佚名" : search.getUserReadUserInfo().getNickName());
            } else {
                mViewVideoHolder.tv_author.setText("佚名");
            }
            mViewVideoHolder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", search.getCreateTime())));
            if (!TextUtils.isEmpty(search.getCover1())) {
                Glide.with(mContext)
                        .load(search.getCover1())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.eload_img)
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .into(mViewVideoHolder.iv_video_img);
            } else {
                Glide.clear(mViewVideoHolder.iv_video_img);
            }
        } else {
            // Fallback for TYPE_SIMPLE: a text-only row with no image load and no top badge.
            ViewHolder mViewHolder = (ViewHolder) holder;
            mViewHolder.iv_noxh.setTag(search);
            mViewHolder.iv_noxh.setOnClickListener(v -> {
                Search tagarticle = (Search) v.getTag();
                if (tagarticle != null) {
                    LogUtil.d("onBindViewHolder: " + tagarticle.getId());
                    //弹窗
                    ArticleResult.Article Article = new ArticleResult.Article();
                    Article.setFieldId(tagarticle.getFieldId());
                    Article.setId(tagarticle.getId());
                    Article.setArtUrl(tagarticle.getArtUrl());
                    Article.setTitle(tagarticle.getTitle());
                    Article.setArticleType(tagarticle.getArticleType());
                    Article.setCoverType(tagarticle.getCoverType());
                    Article.setCreateTime(tagarticle.getCreateTime());
                    Article.setCover1(tagarticle.getCover1());
                    Article.setCover2(tagarticle.getCover2());
                    Article.setCover3(tagarticle.getCover3());
                    ArticleResult.Article.UserReadBean userBean = new ArticleResult.Article.UserReadBean();
                    if (tagarticle.getUserReadUserInfo() != null) {
                        userBean.setUserId(tagarticle.getUserReadUserInfo().getUserId());
                        userBean.setNickName(tagarticle.getUserReadUserInfo().getNickName());
                        userBean.setPhoto(tagarticle.getUserReadUserInfo().getPhoto());
                        Article.setUserRead(userBean);
                    }
                    PopupWindowUtil.showPopupWindow(mContext, v, Article);
                }
            });
            holder.itemView.setTag(search);
            mViewHolder.tvTitle.setText(search.getTitle());
            if (search.getUserReadUserInfo() != null) {
                mViewHolder.tv_author.setText(TextUtils.isEmpty(search.getUserReadUserInfo().getNickName()) ? "佚名" : search.getUserReadUserInfo().getNickName());
            } else {
                mViewHolder.tv_author.setText("佚名");
            }
            mViewHolder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", search.getCreateTime())));
            mViewHolder.tvTitle.setText(search.getTitle());
        }
    }


    /**
     * 判断item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // coverType picks the layout family: 2 gives the three-image row and 1 a single-cover row.
        // For a single cover, articleType then chooses video (2), single image (0) or plain text
        // (any other value). For example, coverType 1 with articleType 1 returns TYPE_SIMPLE, and
        // coverType 0 always does.
        Search Article = mArticles.get(position);
        if (Article.getCoverType() == 2) {
            return TYPE_MOREIMG;
        } else if (Article.getCoverType() == 1) {
            if (Article.getArticleType() == 2) {
                return TYPE_VIDEO;
            } else if (Article.getArticleType() == 0) {
                return TYPE_SINGLEIMG;
            } else {
                return TYPE_SIMPLE;
            }
        } else {
            return TYPE_SIMPLE;
        }
    }

    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * Replaces the contents only for a non-null list; a null argument keeps the current items. No
     * notify call is made here, so the RecyclerView shows the change only after the caller
     * notifies it.
     */
    public void setDatas(List<Search> Articles) {
        if (Articles != null) {
            mArticles.clear();
            mArticles.addAll(Articles);
        }
    }

    /**
     * Appends after the current items; null is ignored. As with setDatas, nothing is notified
     * here.
     */
    public void addDatas(List<Search> Articles) {
        if (Articles != null) {
            mArticles.addAll(Articles);
        }
    }

    /**
     * Only stores the id. Rows already on screen keep their badge state until they are bound
     * again.
     */
    public void setTopFlag(String flag) {
        topFlag = flag;
    }

    /**
     * item点击事件
     */
    @Override
    public void onClick(View v) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view has no
        // current adapter position, such as during a pending layout change. The guard skips such
        // taps instead of indexing mArticles with -1.
        int position = mRvArticle.getChildAdapterPosition(v);
        if (position >= 0) {
            Search Article = mArticles.get(position);
            LogUtil.d("position:" + position + " article:" + GsonUtil.toJson(Article));

            // Copies the item into the Article type the detail activities accept; unlike the popup
            // path, this copy includes the comment count.
            ArticleResult.Article tagarticle = new ArticleResult.Article();
            tagarticle.setFieldId(Article.getFieldId());
            tagarticle.setId(Article.getId());
            tagarticle.setTitle(Article.getTitle());
            tagarticle.setArtUrl(Article.getArtUrl());
            tagarticle.setArticleType(Article.getArticleType());
            tagarticle.setCoverType(Article.getCoverType());
            tagarticle.setCreateTime(Article.getCreateTime());
            tagarticle.setCover1(Article.getCover1());
            tagarticle.setCover2(Article.getCover2());
            tagarticle.setCover3(Article.getCover3());
            tagarticle.setCommentNum(Article.getCommentNum());
            ArticleResult.Article.UserReadBean userBean = new ArticleResult.Article.UserReadBean();
            if (Article.getUserReadUserInfo() != null) {
                userBean.setUserId(Article.getUserReadUserInfo().getUserId());
                userBean.setNickName(Article.getUserReadUserInfo().getNickName());
                userBean.setPhoto(Article.getUserReadUserInfo().getPhoto());
                tagarticle.setUserRead(userBean);
            }
            // The detail screen is chosen by articleType alone: 1 opens MoreImgActivity, 2 opens
            // VideoActivity and anything else opens SimpleActivity. This differs from the layout
            // choice, so an item with coverType 2 and articleType 0 shows three images but opens
            // SimpleActivity.
            if (tagarticle.getArticleType() == 1) {
                MoreImgActivity.actionStart(mContext, tagarticle);
            } else if (tagarticle.getArticleType() == 2) {
                VideoActivity.actionStart(mContext, tagarticle);
            } else {
                SimpleActivity.actionStart(mContext, tagarticle);
            }

        }
    }

}
