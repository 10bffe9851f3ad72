/*
 * Lists related articles in a RecyclerView and opens the matching detail screen when a row is
 * tapped. Each row is either a title-only row or a row with title, author, day and cover image.
 * getItemViewType picks the layout from the article type, onCreateViewHolder inflates it and makes
 * the adapter itself the row's click listener, and onBindViewHolder fills it from mArticles.
 * onClick maps the tapped view back to a position through mRvArticle and copies that row into an
 * ArticleResult.Article. It also records the row's id in clicked, so its title is redrawn in gray.
 */
package com.dortanor.tuliao.article.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.adapter.viewholder.ViewSingleImgHolder;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.MoreImgActivity;
import com.dortanor.tuliao.article.detail.SimpleActivity;
import com.dortanor.tuliao.article.detail.VideoActivity;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleXgAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	/**
	 * View type codes; onCreateViewHolder treats any code other than TYPE_SINGLEIMG as the
	 * title-only layout.
	 */
	private final int TYPE_SIMPLE = 0;
	private final int TYPE_SINGLEIMG = 1;
	private final int TYPE_MOREIMG = 2;
	private final int TYPE_VIDEO = 3;
	private Context mContext;
	private List<Other.NewsArticlePreviewHisBean> mArticles;
	/**
	 * Must be the RecyclerView this adapter is attached to, since onClick asks it for the adapter
	 * position of the tapped row.
	 */
	private RecyclerView mRvArticle;
	/**
	 * Ids of articles tapped during this adapter's lifetime; only the presence of a key is
	 * checked, and a present id turns that title gray on every later bind.
	 */
	private Map<String, Boolean> clicked = null;
	private String topFlag = "";

	public ArticleXgAdapter(Context context, RecyclerView recyclerView) {
		mContext = context;
		clicked = new HashMap<>();
		mArticles = new ArrayList<>();
		mRvArticle = recyclerView;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_SINGLEIMG) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_article_sigle_img, parent, false);
			ViewSingleImgHolder singleImgHolder = new ViewSingleImgHolder(view);
			// One listener serves every row, so onClick has to recover the tapped article from the
			// view's position.
			view.setOnClickListener(this);
			return singleImgHolder;
		} else {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_article_relevant_simple, parent, false);
			ViewHolder normalHolder = new ViewHolder(view);
			view.setOnClickListener(this);
			return normalHolder;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		Other.NewsArticlePreviewHisBean article = mArticles.get(position);
		if (holder instanceof ViewSingleImgHolder) {
			final ViewSingleImgHolder singleImgHolder = (ViewSingleImgHolder) holder;
			//文本
			singleImgHolder.tvTitle.setText(article.getTitle());
			//字体颜色
			if (clicked.containsKey(article.getId())) {
				singleImgHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
			} else {
				singleImgHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
			}
			holder.itemView.setTag(article);
			//文字
			singleImgHolder.tvTitle.setText(article.getTitle());
			// Only a topStatus of exactly 1 shows the tv_obvious marker; any other value hides it.
			if (article.getTopStatus() == 1) {
				singleImgHolder.tv_obvious.setVisibility(View.VISIBLE);
			} else {
				singleImgHolder.tv_obvious.setVisibility(View.GONE);
			}
			singleImgHolder.iv_noxh.setVisibility(View.GONE);
			// Falls back to a fixed placeholder name when there is no user info or the nickname is
			// null or empty.
			singleImgHolder.tv_author.setText(article.getUserReadUserInfo() == null || TextUtils.isEmpty(article.getUserReadUserInfo().getNickName()) ? "佚名" : article.getUserReadUserInfo().getNickName());
			// Parses createTime as a full date-time and formats it again, keeping only the year,
			// month and day.
			singleImgHolder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",
					DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
			// Cancels any load still aimed at this recycled ImageView and blanks it, so a row with
			// an empty cover1 shows nothing rather than the previous article's cover.
			Glide.clear(singleImgHolder.iv_img);
			singleImgHolder.iv_img.setImageDrawable(null);
			if (!TextUtils.isEmpty(article.getCover1())) {
      			Glide.with(mContext)
      					.load(article.getCover1())
      					.asBitmap()
      					.centerCrop()
      					.error(R.mipmap.eload_img)
      					.placeholder(R.color.status_bg_loading)
      					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
      					.dontAnimate()
      					.into(singleImgHolder.iv_img);
	  		} 
		} else {
			final ViewHolder normalHolder = (ViewHolder) holder;
			if (clicked.containsKey(article.getId())){
      			normalHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_gray));
  			} else{
      			normalHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
	  		}
			holder.itemView.setTag(article);
			normalHolder.tvTitle.setText(article.getTitle());
		}
	}

	@Override
	public int getItemViewType(int position) {
		Other.NewsArticlePreviewHisBean article = mArticles.get(position);
		// Only articleType 0 gets the title-only layout; any other value gets the cover layout,
		// while onClick routes 1 and 2 to their own screens. For example an article of type 2
		// shows with a cover and opens VideoActivity.
		if (article.getArticleType() == 0) {
			return TYPE_SIMPLE;
  		} else {
      		return TYPE_SINGLEIMG;
  		}
	}

	@Override
	public int getItemCount() {
  		return mArticles.size();
	}

	/**
	 * A null argument keeps the current rows. Neither this nor addDatas notifies the RecyclerView,
	 * so the caller has to call a notify method for the change to show.
	 */
	public void setDatas(List<Other.NewsArticlePreviewHisBean> articles) {
		if (articles != null) {
			mArticles.clear();
			mArticles.addAll(articles);
		}
	}

	/**
	 * Appends after the existing rows with no duplicate check; null is ignored.
	 */
	public void addDatas(List<Other.NewsArticlePreviewHisBean> articles) {
		if (articles != null) {
			mArticles.addAll(articles);
		}
	}

	public void setTopFlag(String topFlag) {
		this.topFlag = topFlag;
	}

	@Override
	public void onClick(View v) {
		// getChildAdapterPosition gives -1 for a view with no current adapter position, such as
		// one being removed, and such taps are ignored.
		int position = mRvArticle.getChildAdapterPosition(v);
		if (position >= 0) {
			Other.NewsArticlePreviewHisBean articleBean = mArticles.get(position);
			ArticleResult.Article article = new ArticleResult.Article();
			article.setFieldId(articleBean.getFieldId());
			article.setId(articleBean.getId());
			article.setArtUrl(articleBean.getArtUrl());
			article.setTitle(articleBean.getTitle());
			article.setArticleType(articleBean.getArticleType());
			article.setCoverType(articleBean.getCoverType());
			article.setCreateTime(articleBean.getCreateTime());
			article.setCover1(articleBean.getCover1());
			article.setCover2(articleBean.getCover2());
			article.setCover3(articleBean.getCover3());
			//用户
			ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
			if (articleBean.getUserReadUserInfo() != null) {
      			userReadBean.setUserId(articleBean.getUserReadUserInfo().getUserId());
      			userReadBean.setNickName(articleBean.getUserReadUserInfo().getNickName());
      			userReadBean.setPhoto(articleBean.getUserReadUserInfo().getPhoto());
      			article.setUserRead(userReadBean);
	  		}
			// Only the first tap on an id redraws the list, which repaints that title gray; later
			// taps skip the redraw.
			if (!clicked.containsKey(article.getId())) {
				clicked.put(article.getId(), true);
				notifyDataSetChanged();
	  		}
			LogUtil.d("position:" + position + " article:" + (GsonUtil.toJson(article)));
			// Detail screen chosen by articleType: 1 multi-image, 2 video, anything else the
			// simple article screen.
			if (article.getArticleType() == 1) {
				//多图
				MoreImgActivity.actionStart(mContext, article);
			} else if (article.getArticleType() == 2) {
				//视频
				VideoActivity.actionStart(mContext, article);
	  		} else {
				//默认为简单文章
				SimpleActivity.actionStart(mContext, article);
	  		}
  		}
	}

	/**
	 * Holder for the title-only layout; it keeps only the tv_title view.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;

    public ViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
}
