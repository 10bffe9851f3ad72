/*
 * Shows browsing-history records in a RecyclerView. Each record carries a JSON string that is
 * parsed into an article or, when its cover type is 0, into a short-video entry. getItemViewType
 * parses the JSON to pick one of six view types, onCreateViewHolder inflates the matching layout
 * and registers the adapter as row click listener, and onBindViewHolder parses the JSON again to
 * fill the row. onClick maps a tapped row back to its position through the RecyclerView, records
 * the id in the shared clicked map so opened titles change color, and launches a detail screen or
 * router destination. setDatas and addDatas change the backing list without notifying, so callers
 * must notify after them.
 */
package com.dortanor.tuliao.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.viewholder.ViewAdsVideoHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewHistoryVpaiHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewMoreImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewSingleImgHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewSpecialHolder;
import com.dortanor.tuliao.article.adapter.viewholder.ViewVideoHolder;
import com.dortanor.tuliao.article.detail.MoreImgActivity;
import com.dortanor.tuliao.article.detail.SimpleActivity;
import com.dortanor.tuliao.article.detail.VideoActivity;
import com.dortanor.tuliao.article.utils.PopupWindowUtil;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.db.bean.ArticleHistoryBean;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is itself the click listener for whole rows, while the iv_noxh views of article rows
 * get their own lambdas during binding.
 */
public class ArticleListHistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Backing list in display order; getItemViewType, onBindViewHolder and onClick all index into
     * it by adapter position, so it should only change together with a notify call.
     */
    private List<ArticleHistoryBean> mArticles;
    /**
     * Used only by onClick to turn a tapped item view into an adapter position.
     */
    private RecyclerView mRvArticle;
    /**
     * View-type codes returned by getItemViewType; TYPE_SPECIAL equals the cover type it is chosen
     * for (10000), but TYPE_VPAI is chosen for cover type 0, so the codes are not cover types in
     * general.
     */
    private final int TYPE_SIMPLE = 0;
    private final int TYPE_SINGLEIMG = 1;
    private final int TYPE_MOREIMG = 2;
    private final int TYPE_VIDEO = 3;
    private final int TYPE_SPECIAL = 10000;
    private final int TYPE_VPAI = 40000;
    /**
     * Ids of items opened through onClick; only the keys are consulted and every stored value is
     * true. setDatas does not clear it, so the opened state survives a list replacement.
     */
    private Map<String, Boolean> clicked = null;
    /**
     * Emptied whenever setDatas replaces the list.
     */
    private Map<Integer, ViewAdsVideoHolder> videoManager = new HashMap<>();

    /**
     * Starts with an empty list, so getItemCount is 0 until setDatas or addDatas runs; rvArticle
     * should be the RecyclerView this adapter is attached to, since onClick asks it for positions.
     */
    public ArticleListHistoryAdapter(Context context, RecyclerView rvArticle) {
        mContext = context;
        clicked = new HashMap<>();
        mArticles = new ArrayList<>();
        this.mRvArticle = rvArticle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MOREIMG) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_article_more_img, parent, false);
            ViewMoreImgHolder holder = new ViewMoreImgHolder(inflate);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else if (viewType == TYPE_SINGLEIMG) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_article_sigle_img, parent, false);
            ViewSingleImgHolder holder = new ViewSingleImgHolder(inflate);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else if (viewType == TYPE_VIDEO) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_article_video, parent, false);
            ViewVideoHolder holder = new ViewVideoHolder(inflate);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else if (viewType == TYPE_SPECIAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_article_player, parent, false);
            ViewSpecialHolder holder = new ViewSpecialHolder(view);
            // The special layout's video view is forced to 200dp tall, converted to pixels for the
            // screen density; the cast requires its parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.videoView.getLayoutParams();
            params.height = DisplayUtil.dip2px(mContext, 200);
            holder.videoView.setLayoutParams(params);
            return holder;
        } else if (viewType == TYPE_VPAI) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_article_history_vpai, parent, false);
            ViewHistoryVpaiHolder holder = new ViewHistoryVpaiHolder(inflate);
            holder.itemView.setOnClickListener(this);
            return holder;
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_article_simple, parent, false);
            ViewHolder holder = new ViewHolder(inflate);
            holder.itemView.setOnClickListener(this);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The record JSON is parsed here on every bind and separately in getItemViewType, so both
        // the holder type and the bound fields come from the same stored string.
        ArticleHistoryBean articleHistoryBean = mArticles.get(position);
        ArticleResult.Article article = GsonUtil.fromJSON(articleHistoryBean.getData(), ArticleResult.Article.class);
        if (holder instanceof ViewMoreImgHolder) {
            ViewMoreImgHolder viewgroup = (ViewMoreImgHolder) holder;
            // Counts above 999 are capped: 1500 reads gives "999+" plus the suffix, while 42 gives
            // "42"; String.valueOf turns the mixed String-or-int result into text. Both count
            // views are hidden right after, so this text only shows if visibility is changed
            // later.
            viewgroup.tv_view_count.setText(String.valueOf(article.getReadAmount() > 999 ? "999+" : article.getReadAmount()) + " 阅读");
            viewgroup.tv_comment_count.setText(String.valueOf(article.getCommentNum() > 999 ? "999+" : article.getCommentNum()) + " 评论");
            viewgroup.tv_view_count.setVisibility(View.GONE);
            viewgroup.tv_comment_count.setVisibility(View.GONE);
            // Opened items get the text_black8 title color and all others text_black4; both
            // branches must set a color because a recycled holder keeps the previous row's color.
            if (clicked.containsKey(article.getId())) {
                viewgroup.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                viewgroup.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }
            // onClick does not read this tag; it works from the adapter position instead.
            holder.itemView.setTag(article);
            viewgroup.iv_noxh.setTag(article);
            // The icon carries the article as its own tag, so the listener reads whatever article
            // the row is currently bound to and opens a popup anchored on the icon.
            viewgroup.iv_noxh.setOnClickListener(v -> {
                ArticleResult.Article tagArticle = (ArticleResult.Article) v.getTag();
                if (tagArticle != null) {
                    LogUtil.d("onBindViewHolder: " + tagArticle.getId());
                    PopupWindowUtil.showPopupWindow(mContext, v, tagArticle);
                }
            });
            viewgroup.tvTitle.setText(article.getTitle());
            if (article.getUserRead() != null) {
                // Falls back to a fixed placeholder author name when there is no reader object or
                // its nickname is null or empty.
                viewgroup.tv_author.setText(TextUtils.isEmpty(article.getUserRead().getNickName()) ? "佚名" : article.getUserRead().getNickName());
            } else {
                viewgroup.tv_author.setText("佚名");
            }
            // The create time is parsed with the full date-time pattern and reprinted with only
            // the date part, dropping hours, minutes and seconds.
            viewgroup.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            // Each of the three cover slots loads independently; DiskCacheStrategy.SOURCE keeps
            // the downloaded original on disk and dontAnimate skips the cross-fade when a recycled
            // view is reused.
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext).load(article.getCover1()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        dontAnimate().into(viewgroup.iv_img);
            } else {
                // With no cover URL, clearing the Glide target cancels any load still pending for
                // the recycled view and the drawable is blanked, so a previous row's picture
                // cannot show here.
                Glide.clear(viewgroup.iv_img);
                viewgroup.iv_img.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(article.getCover2())) {
                Glide.with(mContext).load(article.getCover2()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        dontAnimate().into(viewgroup.iv_img1);
            } else {
                Glide.clear(viewgroup.iv_img1);
                viewgroup.iv_img1.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(article.getCover3())) {
                Glide.with(mContext).load(article.getCover3()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        dontAnimate().into(viewgroup.iv_img2);
            } else {
                Glide.clear(viewgroup.iv_img2);
                viewgroup.iv_img2.setImageDrawable(null);
            }
        } else if (holder instanceof ViewSingleImgHolder) {
            // Same fields as the three-image row, but with a single cover loaded into iv_img.
            ViewSingleImgHolder viewgroup = (ViewSingleImgHolder) holder;
            viewgroup.iv_noxh.setTag(article);
            viewgroup.iv_noxh.setOnClickListener(v -> {
                ArticleResult.Article tagArticle = (ArticleResult.Article) v.getTag();
                if (tagArticle != null) {
                    LogUtil.d("onBindViewHolder: " + tagArticle.getId());
                    PopupWindowUtil.showPopupWindow(mContext, v, tagArticle);
                }
            });
            viewgroup.tv_view_count.setText(String.valueOf(article.getReadAmount() > 999 ? "999+" : article.getReadAmount()) + " 阅读");
            viewgroup.tv_comment_count.setText(String.valueOf(article.getCommentNum() > 999 ? "999+" : article.getCommentNum()) + " 评论");
            viewgroup.tv_view_count.setVisibility(View.GONE);
            viewgroup.tv_comment_count.setVisibility(View.GONE);
            viewgroup.tvTitle.setText(article.getTitle());
            if (clicked.containsKey(article.getId())) {
                viewgroup.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                viewgroup.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }
            holder.itemView.setTag(article);
            viewgroup.tvTitle.setText(article.getTitle());
            if (article.getUserRead() != null) {
                viewgroup.tv_author.setText(TextUtils.isEmpty(article.getUserRead().getNickName()) ? "佚名" : article.getUserRead().getNickName());
            } else {
                viewgroup.tv_author.setText("佚名");
            }
            viewgroup.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext).load(article.getCover1()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        dontAnimate().into(viewgroup.iv_img);
            } else {
                Glide.clear(viewgroup.iv_img);
            }
        } else if (holder instanceof ViewVideoHolder) {
            ViewVideoHolder viewgroup = (ViewVideoHolder) holder;
            viewgroup.iv_noxh.setTag(article);
            viewgroup.iv_noxh.setOnClickListener(v -> {
                ArticleResult.Article tagArticle = (ArticleResult.Article) v.getTag();
                if (tagArticle != null) {
                    LogUtil.d("onBindViewHolder: " + tagArticle.getId());
                    PopupWindowUtil.showPopupWindow(mContext, v, tagArticle);
                }
            });
            // Video rows label the first count with a play suffix rather than the read suffix, and
            // the cover goes into iv_video_img.
            viewgroup.tv_view_count.setText(String.valueOf(article.getReadAmount() > 999 ? "999+" : article.getReadAmount()) + " 播放");
            viewgroup.tv_comment_count.setText(String.valueOf(article.getCommentNum() > 999 ? "999+" : article.getCommentNum()) + " 评论");
            viewgroup.tv_view_count.setVisibility(View.GONE);
            viewgroup.tv_comment_count.setVisibility(View.GONE);
            if (clicked.containsKey(article.getId())) {
                viewgroup.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                viewgroup.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }
            holder.itemView.setTag(article);
            viewgroup.tvTitle.setText(article.getTitle());
            if (article.getUserRead() != null) {
                viewgroup.tv_author.setText(TextUtils.isEmpty(article.getUserRead().getNickName()) ? "佚名" : article.getUserRead().getNickName());
            } else {
                viewgroup.tv_author.setText("佚名");
            }
            viewgroup.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            if (!TextUtils.isEmpty(article.getCover1())) {
                Glide.with(mContext).load(article.getCover1()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        dontAnimate().into(viewgroup.iv_video_img);
            } else {
                Glide.clear(viewgroup.iv_video_img);
            }
        } else if (holder instanceof ViewHistoryVpaiHolder) {
            // The same stored JSON is read again as a VPai, because short-video records use
            // different fields from articles.
            VPai vPai = GsonUtil.fromJSON(articleHistoryBean.getData(), VPai.class);
            ViewHistoryVpaiHolder viewgroup = (ViewHistoryVpaiHolder) holder;
            // INVISIBLE keeps the icon's space so this row lines up with the others; no popup
            // listener is attached here.
            viewgroup.iv_noxh.setVisibility(View.INVISIBLE);
            viewgroup.tv_view_count.setVisibility(View.GONE);
            viewgroup.tv_comment_count.setVisibility(View.GONE);
            // The opened check uses the VPai id here, while onClick stores the id parsed from the
            // same JSON as an article.
            if (clicked.containsKey(vPai.getId())) {
                viewgroup.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                viewgroup.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }
            holder.itemView.setTag(vPai);
            // An empty introduction falls back to a fixed title text.
            viewgroup.tvTitle.setText(TextUtils.isEmpty(vPai.getVideoIntroduction()) ? "微拍精彩短视频" : vPai.getVideoIntroduction());
            if (vPai.getNickName() != null) {
                viewgroup.tv_author.setText(TextUtils.isEmpty(vPai.getNickName()) ? "佚名" : vPai.getNickName());
            } else {
                viewgroup.tv_author.setText("佚名");
            }
            // The date is set when a create time is present and cleared otherwise.
            if (!TextUtils.isEmpty(vPai.getCreateTime())) {
                viewgroup.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", vPai.getCreateTime())));
            } else {
                viewgroup.tv_create_time.setText("");
            }
            if (!TextUtils.isEmpty(vPai.getCover())) {
                Glide.with(mContext).load(vPai.getCover()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        dontAnimate().into(viewgroup.iv_video_img);
            } else {
                Glide.clear(viewgroup.iv_video_img);
            }
        } else
//无图
        {
            // Text-only rows get the same title, author and date fields as the other article rows,
            // but no cover.
            ViewHolder viewgroup = (ViewHolder) holder;
            viewgroup.iv_noxh.setTag(article);
            viewgroup.iv_noxh.setOnClickListener(v -> {
                ArticleResult.Article tagArticle = (ArticleResult.Article) v.getTag();
                if (tagArticle != null) {
                    LogUtil.d("onBindViewHolder: " + tagArticle.getId());
                    PopupWindowUtil.showPopupWindow(mContext, v, tagArticle);
                }
            });
            viewgroup.tv_view_count.setText(String.valueOf(article.getReadAmount() > 999 ? "999+" : article.getReadAmount()) + " 阅读");
            viewgroup.tv_comment_count.setText(String.valueOf(article.getCommentNum() > 999 ? "999+" : article.getCommentNum()) + " 评论");
            viewgroup.tv_view_count.setVisibility(View.GONE);
            viewgroup.tv_comment_count.setVisibility(View.GONE);
            if (clicked.containsKey(article.getId())) {
                viewgroup.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black8));
            } else {
                viewgroup.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            }
            holder.itemView.setTag(article);
            viewgroup.tvTitle.setText(article.getTitle());
            if (article.getUserRead() != null) {
                viewgroup.tv_author.setText(TextUtils.isEmpty(article.getUserRead().getNickName()) ? "佚名" : article.getUserRead().getNickName());
            } else {
                viewgroup.tv_author.setText("佚名");
            }
            viewgroup.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd", DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            viewgroup.tvTitle.setText(article.getTitle());
        }
    }

    /**
     * Cover type 0 gives TYPE_VPAI, 2 gives TYPE_MOREIMG and 10000 gives TYPE_SPECIAL, while 1
     * gives TYPE_VIDEO for article type 2 or TYPE_SINGLEIMG for article type 0. Any other
     * combination, such as cover type 1 with article type 1, ends at TYPE_SIMPLE.
     */
    @Override
    public int getItemViewType(int position) {
        ArticleHistoryBean articleHistoryBean = mArticles.get(position);
        try {
            ArticleResult.Article article = GsonUtil.fromJSON(articleHistoryBean.getData(), ArticleResult.Article.class);
            // Cover type 0 marks a short-video record whatever its article type, the same test
            // onClick uses to pick the router path.
            if (article.getCoverType() == 0) {
                return TYPE_VPAI;
            }
            if (article.getCoverType() == 2) {
                //3张图
                return TYPE_MOREIMG;
            } else if (article.getCoverType() == 1) {
                //1张小图
                if (article.getArticleType() == 2) {
                    //视频布局
                    return TYPE_VIDEO;
                } else if (article.getArticleType() == 0) {
                    return TYPE_SINGLEIMG;
                }
            } else if (article.getCoverType() == 10000) {
                return TYPE_SPECIAL;
            }
        } catch (Exception e) {
            // Any exception while parsing or reading the article, a NullPointerException included,
            // is only printed and the row falls back to the text-only layout.
            e.printStackTrace();
        }
        //无图
        return TYPE_SIMPLE;
    }

    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * Replaces the whole list; a null argument leaves the list and videoManager untouched, and the
     * clicked map is kept either way.
     */
    public void setDatas(List<ArticleHistoryBean> articles) {
        if (articles != null) {
            videoManager.clear();
            mArticles.clear();
            mArticles.addAll(articles);
        }
    }

    /**
     * Appends only entries not already present according to ArticleHistoryBean.equals. Incoming
     * entries are compared only against the old list, so with list [a] and input [a, b, b], b is
     * appended twice.
     */
    public void addDatas(List<ArticleHistoryBean> articles) {
        if (articles != null) {
            List<ArticleHistoryBean> saves = new ArrayList<>();
            for (ArticleHistoryBean bean : articles) {
                if (!mArticles.contains(bean)) {
                    saves.add(bean);
                }
            }
            mArticles.addAll(saves);
        }
    }

    @Override
    public void onClick(View view) {
        // getChildAdapterPosition returns NO_POSITION (-1) when the view is no longer bound to an
        // adapter position, hence the check below.
        int position = mRvArticle.getChildAdapterPosition(view);

        if (position >= 0) {
            ArticleHistoryBean articleHistoryBean = mArticles.get(position);
            ArticleResult.Article article = GsonUtil.fromJSON(articleHistoryBean.getData(), ArticleResult.Article.class);
            // The id is recorded on the first open only, and notifyDataSetChanged rebinds every
            // row so the new title color shows; later opens of the same item skip the redraw.
            if (!clicked.containsKey(article.getId())) {
                clicked.put(article.getId(), true);
                notifyDataSetChanged();
            }
            LogUtil.d("position:" + position + " article:" + GsonUtil.toJson(article));
            // Cover type 0 goes to the router; otherwise article type 1 opens MoreImgActivity, 2
            // opens VideoActivity and anything else SimpleActivity, each with the same "zixun"
            // string. This mapping differs from getItemViewType, so a cover type 1, article type 1
            // row shows the text-only layout yet opens MoreImgActivity.
            if (article.getCoverType() != 0) {
                if (article.getArticleType() == 1) {
                    MoreImgActivity.actionStart(mContext, "zixun", article);
                } else if (article.getArticleType() == 2) {
                    VideoActivity.actionStart(mContext, "zixun", article);
                } else {
                    SimpleActivity.actionStart(
                            mContext, "zixun", article);
                }
            } else {
                // The record is re-read as a VPai and wrapped in a one-element list, so the
                // destination receives exactly this video at index 0, matching the position string
                // "0".
                VPai vPai = GsonUtil.fromJSON(articleHistoryBean.getData(), VPai.class);
                List<VPai> data = new ArrayList<>();
                data.add(vPai);
                // Every extra except the list is passed as a string, with id and type converted by
                // String.valueOf; the list goes through as Serializable, which ArrayList
                // implements.
                ARouter.getInstance()
                        .build("/vpai/scrollDetail")
                        .withSerializable("list", (Serializable) data)
                        .withString("isFrom", "discovery")
                        .withString("position", "0")
                        .withString("id", String.valueOf(vPai.getId()))
                        .withString("type", String.valueOf(vPai.getType()))
                        .navigation();
            }
        }
    }
}
