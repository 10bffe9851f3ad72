/*
 * Shows the user's collected articles in a RecyclerView, picking one of four row layouts per entry
 * from its preview's cover type and article type. Entries come in through setDatas or addDatas,
 * which drop any entry without a preview. getItemViewType then chooses the layout,
 * onCreateViewHolder inflates it and registers the adapter as the row's click listener, and
 * onBindViewHolder fills in title, author, date and covers. A row's title is greyed when its id is
 * a key in clicked, and setTopFlag picks the one id that gets the visible marker. A click finds
 * the row's position through the RecyclerView given to the constructor, rebuilds the entry as an
 * ArticleResult.Article and routes to a detail page chosen by article type.
 */
package com.dortanor.tuliao.my.collect.adapter;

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
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.collect.adapter.viewholder.ViewHolder;
import com.dortanor.tuliao.my.collect.adapter.viewholder.ViewMoreImgHolder;
import com.dortanor.tuliao.my.collect.adapter.viewholder.ViewSingleImgHolder;
import com.dortanor.tuliao.my.collect.adapter.viewholder.ViewVideoHolder;
import com.dortanor.tuliao.my.collect.bean.CollectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏列表适配器
 */
public class CollectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Backing list for every position-based method; entries are expected to carry a non-null
     * preview because both loaders filter the others out.
     */
    private List<CollectResult.ListBean> mArticles;
    /**
     * Needed only by onClick, to turn the clicked row view back into an adapter position.
     */
    private RecyclerView mRvArticle;

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; any code
     * other than 1, 2 or 3 falls to the plain text layout.
     */
    private final int TYPE_SIMPLE = 0;
    private final int TYPE_SINGLEIMG = 1;
    private final int TYPE_MOREIMG = 2;
    private final int TYPE_VIDEO = 3;

    /**
     * Keyed by entry id; only key presence is checked, to grey the title of an entry.
     */
    private Map<String, Boolean> clicked = null;
    /**
     * Entry id whose row shows tv_obvious; replaced through setTopFlag.
     */
    private String topFlag = "";

    public CollectAdapter(Context context, RecyclerView rvArticles) {
        this.mContext = context;
        clicked = new HashMap<>();
        mArticles = new ArrayList<>();
        mRvArticle = rvArticles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_MOREIMG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_more_img, parent, false);
            holder = new ViewMoreImgHolder(view);
            holder.itemView.setOnClickListener(this);
        } else if (viewType == TYPE_SINGLEIMG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_sigle_img, parent, false);
            holder = new ViewSingleImgHolder(view);
            holder.itemView.setOnClickListener(this);
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_video, parent, false);
            holder = new ViewVideoHolder(view);
            holder.itemView.setOnClickListener(this);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_simple, parent, false);
            holder = new ViewHolder(view);
            holder.itemView.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's runtime class, not the view type, selects the branch below, so the binding
        // stays consistent with whatever onCreateViewHolder built for this type.
        CollectResult.ListBean article = mArticles.get(position);
        if (holder instanceof ViewMoreImgHolder) {
            ViewMoreImgHolder moreImgHolder = (ViewMoreImgHolder) holder;
            if (clicked.containsKey(article.getId()))
                moreImgHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            else
                moreImgHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            // The entry is stored as the row's tag, although onClick looks the entry up again by
            // position.
            holder.itemView.setTag(article);
            moreImgHolder.tvTitle.setText(article.getNewsArticlePreview().getTitle());
            if (article.getId().equals(topFlag))
                moreImgHolder.tv_obvious.setVisibility(View.VISIBLE);
            else
                moreImgHolder.tv_obvious.setVisibility(View.GONE);
            // Entries with an empty nickname show the fallback text 佚名 instead.
            moreImgHolder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfoed().getNickName()) ? "佚名"
                    : article.getUserReadUserInfoed().getNickName());
            // The stored time is parsed with the full date-time pattern and shown with the
            // date-only pattern, so a value ending in 14:30:05 is shown as just its day.
            moreImgHolder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",
                    DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            // Each cover is loaded only when its URL is non-empty; Glide crops it to fill the
            // view, shows the loading colour while fetching and the error image on failure, caches
            // the source data on disk and skips the fade-in.
            if (!TextUtils.isEmpty(article.getNewsArticlePreview().getCover1())) {
                Glide.with(mContext).load(article.getNewsArticlePreview().getCover1()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(moreImgHolder.iv_img);
            }
            if (!TextUtils.isEmpty(article.getNewsArticlePreview().getCover2())) {
                Glide.with(mContext).load(article.getNewsArticlePreview().getCover2()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(moreImgHolder.iv_img1);
            }
            if (!TextUtils.isEmpty(article.getNewsArticlePreview().getCover3())) {
                Glide.with(mContext).load(article.getNewsArticlePreview().getCover3()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(moreImgHolder.iv_img2);
            }
            // The iv_noxh view is hidden on every layout.
            moreImgHolder.iv_noxh.setVisibility(View.GONE);
        } else if (holder instanceof ViewSingleImgHolder) {
            ViewSingleImgHolder singleImgHolder = (ViewSingleImgHolder) holder;
            singleImgHolder.tvTitle.setText(article.getNewsArticlePreview().getTitle());
            if (clicked.containsKey(article.getId()))
                singleImgHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            else
                singleImgHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            holder.itemView.setTag(article);
            singleImgHolder.tvTitle.setText(article.getNewsArticlePreview().getTitle());
            if (article.getId().equals(topFlag))
                singleImgHolder.tv_obvious.setVisibility(View.VISIBLE);
            else
                singleImgHolder.tv_obvious.setVisibility(View.GONE);
            singleImgHolder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfoed().getNickName()) ? "佚名"
                    : article.getUserReadUserInfoed().getNickName());
            singleImgHolder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",
                    DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            if (!TextUtils.isEmpty(article.getNewsArticlePreview().getCover1())) {
                Glide.with(mContext).load(article.getNewsArticlePreview().getCover1()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(singleImgHolder.iv_img);
            }
            singleImgHolder.iv_noxh.setVisibility(View.GONE);
        } else if (holder instanceof ViewVideoHolder) {
            ViewVideoHolder videoHolder = (ViewVideoHolder) holder;
            if (clicked.containsKey(article.getId()))
                videoHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            else
                videoHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            holder.itemView.setTag(article);
            videoHolder.tvTitle.setText(article.getNewsArticlePreview().getTitle());
            if (article.getId().equals(topFlag))
                videoHolder.tv_obvious.setVisibility(View.VISIBLE);
            else
                videoHolder.tv_obvious.setVisibility(View.GONE);
            videoHolder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfoed().getNickName()) ? "佚名"
                    : article.getUserReadUserInfoed().getNickName());
            videoHolder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",
                    DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            if (!TextUtils.isEmpty(article.getNewsArticlePreview().getCover1())) {
                Glide.with(mContext).load(article.getNewsArticlePreview().getCover1()).asBitmap().centerCrop().
                        error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(videoHolder.iv_video_img);
            }
            videoHolder.iv_noxh.setVisibility(View.GONE);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (clicked.containsKey(article.getId()))
                viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            else
                viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
            holder.itemView.setTag(article);
            viewHolder.tvTitle.setText(article.getNewsArticlePreview().getTitle());
            viewHolder.tv_author.setText(TextUtils.isEmpty(article.getUserReadUserInfoed().getNickName()) ? "佚名"
                    : article.getUserReadUserInfoed().getNickName());
            viewHolder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",
                    DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
            viewHolder.tvTitle.setText(article.getNewsArticlePreview().getTitle());
            viewHolder.iv_noxh.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        CollectResult.ListBean article = mArticles.get(position);
        if (article == null) {
            LogUtil.d("article null");
        }
        // An entry without a preview is shown with the plain layout; entries loaded through
        // setDatas or addDatas already have one.
        if (article.getNewsArticlePreview() == null) {
            LogUtil.d("article preview null");
            return TYPE_SIMPLE;
        }
        if (article.getNewsArticlePreview().getCoverType() == 2) {
            return TYPE_MOREIMG;
        } else if (article.getNewsArticlePreview().getCoverType() == 1) {
            if (article.getNewsArticlePreview().getArticleType() == 2)
                return TYPE_VIDEO;
            if (article.getNewsArticlePreview().getArticleType() == 0)
                return TYPE_SINGLEIMG;
        } else {
            return TYPE_SIMPLE;
        }
        // Reached when coverType is 1 but articleType is neither 2 nor 0.
        return TYPE_SIMPLE;
    }

    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * Replaces the whole list after filtering; a null argument leaves the current entries
     * untouched. No notify call is made here.
     */
    public void setDatas(List<CollectResult.ListBean> collects) {
        if (collects != null) {
            mArticles.clear();
            removeNull(collects);
            mArticles.addAll(collects);
        }
    }

    /**
     * Appends filtered entries after the existing ones, in the given order; null is ignored.
     */
    public void addDatas(List<CollectResult.ListBean> collects) {
        if (collects != null) {
            removeNull(collects);
            mArticles.addAll(collects);
        }
    }

    /**
     * Filters the caller's own list in place, so the list passed to setDatas or addDatas is
     * changed too. Example: five entries, two of them without a preview, leave the same list
     * holding the other three in their original order.
     */
    private void removeNull(List<CollectResult.ListBean> collects) {
        int size = collects.size();
        List<CollectResult.ListBean> result = new ArrayList<CollectResult.ListBean>();
        for (int i = 0; i < size; i++) {
            CollectResult.ListBean news = collects.get(i);
            if (news.getNewsArticlePreview() != null) {
                result.add(news);
            }
        }
        collects.clear();
        collects.addAll(result);
    }

    /**
     * Only rows bound after this call reflect the new id; no rebind is requested here.
     */
    public void setTopFlag(String id) {
        this.topFlag = id;
    }

    @Override
    public void onClick(View v) {
        // getChildAdapterPosition gives a negative value when the view no longer maps to an
        // adapter position, for example while it is being removed, so such clicks are dropped.
        int position = mRvArticle.getChildAdapterPosition(v);
        if (position < 0) {
            return;
        }
        CollectResult.ListBean article = mArticles.get(position);
        LogUtil.d("position:" + position + " article:" + GsonUtil.toJson(article));
        // Builds the object the detail pages receive; both id fields take the news id, not the
        // entry's own id.
        ArticleResult.Article article1 = new ArticleResult.Article();
        article1.setFieldId(article.getNewsId());
        article1.setId(article.getNewsId());
        article1.setArtUrl(article.getNewsArticlePreview().getArtUrl());
        article1.setTitle(article.getNewsArticlePreview().getTitle());
        // Article type is taken from the entry's news type here, while the route below is chosen
        // from the preview's article type.
        article1.setArticleType(article.getNewsType());
        article1.setCoverType(article.getNewsArticlePreview().getCoverType());
        article1.setCreateTime(article.getCreateTime());
        article1.setCover1(article.getNewsArticlePreview().getCover1());
        article1.setCover2(article.getNewsArticlePreview().getCover2());
        article1.setCover3(article.getNewsArticlePreview().getCover3());
        ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
        userReadBean.setUserId(article.getUserReadUserInfoed().getUserId());
        userReadBean.setNickName(article.getUserReadUserInfoed().getNickName());
        userReadBean.setPhoto(article.getUserReadUserInfoed().getPhoto());
        // The author's introduction is passed through the interest field.
        userReadBean.setInterest(article.getUserReadUserInfoed().getIntroduction());
        article1.setUserRead(userReadBean);
        // Routing uses articleType only, so it can differ from the layout. Example: coverType 2
        // with articleType 0 is shown with three covers but opens the simple article page.
        if (article.getNewsArticlePreview().getArticleType() == 1) {
            ARouter.getInstance().build("/article/moreimg")
                    .withParcelable("article", article1).navigation();
        } else if (article.getNewsArticlePreview().getArticleType() == 2) {
            ARouter.getInstance().build("/article/video")
                    .withParcelable("article", article1).navigation();
        } else {
            ARouter.getInstance().build("/article/simple")
                    .withParcelable("article", article1).navigation();
        }
    }

    /**
     * Removes the first entry whose news id equals the given article's id; nothing happens when no
     * entry matches. No notify call is made here.
     */
    public void removeArticle(ArticleResult.Article article) {
        int size = mArticles.size();
        for (int i = 0; i < size; i++) {
            CollectResult.ListBean collect = mArticles.get(i);
            if (collect.getNewsId().equals(article.getId())) {
                LogUtil.d("移除：" + article.getId());
                // Removal is by object, and the loop stops right after it, so the size read before
                // the loop is never used against the shortened list.
                mArticles.remove(collect);
                break;
            }
        }
    }
}
