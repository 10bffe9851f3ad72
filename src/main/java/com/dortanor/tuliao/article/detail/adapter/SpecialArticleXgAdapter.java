/*
 * Lists the articles of a special topic in a RecyclerView, with an optional header row supplied
 * from outside, and opens the matching detail screen when an article row is tapped. Once
 * addHeaderView stores a holder, adapter position 0 belongs to that header and every article sits
 * one position later. For that reason getItemCount, getItemViewType, onBindViewHolder and onClick
 * each check viewHolder and shift the position by one before reading mArticles. Rows use a
 * title-only layout or a title, author, day and cover layout chosen from the cover type. The
 * adapter itself is the click listener of every row it inflates.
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
import com.dortanor.tuliao.article.detail.MoreImgActivity;
import com.dortanor.tuliao.article.detail.SimpleActivity;
import com.dortanor.tuliao.article.detail.VideoActivity;
import com.dortanor.tuliao.article.detail.bean.SpecialArticle;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialArticleXgAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private final int TYPE_SIMPLE = 0;
	private final int TYPE_SINGLEIMG = 1;
	private final int TYPE_MOREIMG = 2;
	private final int TYPE_VIDEO = 3;
	private Context mContext;
	private List<SpecialArticle.ListBean> mArticles;
	private RecyclerView mRvArticle;
	/**
	 * Header holder set through addHeaderView; null means no header. onCreateViewHolder hands this
	 * same instance back, so the header view is the one the caller built.
	 */
	private RecyclerView.ViewHolder viewHolder;
	/**
	 * View type code for the header; -1 stays apart from the article type codes 0 to 3.
	 */
	private final int FIRST_VIEW = -1;

	public SpecialArticleXgAdapter(Context context, RecyclerView recyclerView) {
  		mContext = context;
  		mArticles = new ArrayList<>();
  		mRvArticle = recyclerView;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Nothing is inflated for the header; getItemViewType returns this type only at position 0
		// while a header is set.
		if (viewType == FIRST_VIEW) {
			return viewHolder;
  		} else if (viewType == TYPE_SINGLEIMG) {
      		View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_article_sigle_img, parent, false);
			ViewSingleImgHolder singleImgHolder = new ViewSingleImgHolder(view);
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
		SpecialArticle.ListBean article ;
	  	// Only this adapter's two holder types are bound; a header holder of another type passes
	  	// through untouched. With a header, position 3 reads mArticles.get(2).
	  	if (holder instanceof ViewSingleImgHolder) {
	  		if (viewHolder != null){
				article = mArticles.get(position - 1);
	  		} else {
	      		article = mArticles.get(position);
	  		}
	      	final ViewSingleImgHolder singleImgHolder = (ViewSingleImgHolder) holder;
	      	//文本
			singleImgHolder.tvTitle.setText(article.getArticleTitle());
			//字体颜色
			singleImgHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
    		holder.itemView.setTag(article);
    		//文字
			singleImgHolder.tvTitle.setText(article.getArticleTitle());

			singleImgHolder.iv_noxh.setVisibility(View.GONE);
			singleImgHolder.tv_author.setText(article.getUserReadUserInfo() == null || TextUtils.isEmpty(article.getUserReadUserInfo().getNickName()) ? "佚名" : article.getUserReadUserInfo().getNickName());
			singleImgHolder.tv_create_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",
					DateUtil.stringDateToMillis("yyyy-MM-dd HH:mm:ss", article.getCreateTime())));
			// Cancels any load still aimed at the recycled ImageView; when articleCover1 is empty
			// no new load starts.
			Glide.clear(singleImgHolder.iv_img);
			if (!TextUtils.isEmpty(article.getArticleCover1())) {
      			Glide.with(mContext)
      					.load(article.getArticleCover1())
      					.asBitmap()
      					.centerCrop()
      					.error(R.mipmap.eload_img)
      					.placeholder(R.color.status_bg_loading)
      					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
      					.dontAnimate()
      					.into(singleImgHolder.iv_img);
	  		} 
		} else if(holder instanceof ViewHolder){
				if (viewHolder != null){
					article = mArticles.get(position - 1);
	  			} else {
					article = mArticles.get(position);
	  			}
			final ViewHolder normalHolder = (ViewHolder) holder;
      		normalHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black4));
			holder.itemView.setTag(article);
			normalHolder.tvTitle.setText(article.getArticleTitle());
		}
	}

	@Override
	public int getItemViewType(int position) {
		SpecialArticle.ListBean article ;
		// With a header, position 0 is FIRST_VIEW and position n maps to article n-1. The layout
		// follows articleCoverType: 0 gives title-only and any other value the cover row.
		if (viewHolder != null) {
			if (position == 0) {
				return FIRST_VIEW;
	  		} else {
            	article = mArticles.get(position - 1);
            	if (article.getArticleCoverType() == 0) {
              		return TYPE_SIMPLE;
              	} else {
                	return TYPE_SINGLEIMG;
          	  	}
    	  	}	
  	  	} else {
      	  	article = mArticles.get(position);
      	  	if (article.getArticleCoverType() == 0) {
        		return TYPE_SIMPLE;
        	} else {
          		return TYPE_SINGLEIMG;
        	}
    	}
	}

	@Override
	public int getItemCount() {
		// One extra row for the header when one is set; for example 5 articles with a header give
		// a count of 6.
		if (viewHolder != null) {
			return mArticles.size() + 1;
  		} else {
      		return mArticles.size();
  		}
	}

	/**
	 * A null argument keeps the current rows. Neither this nor addDatas notifies the RecyclerView,
	 * so callers must refresh it themselves.
	 */
	public void setDatas(List<SpecialArticle.ListBean> articles) {
		if (articles != null) {
			mArticles.clear();
			mArticles.addAll(articles);
		}
	}

	/**
	 * Appends after the existing rows with no duplicate check; null is ignored.
	 */
	public void addDatas(List<SpecialArticle.ListBean> articles) {
		if (articles != null) {
			mArticles.addAll(articles);
		}
	}

	@Override
	public void onClick(View v) {
  		// -1 means the view has no current adapter position, and the tap is dropped.
  		int position = mRvArticle.getChildAdapterPosition(v);
  		if (position >= 0) {
	    	SpecialArticle.ListBean articleBean;
	    	// Steps back over the header row, so a tap at position 1 opens mArticles.get(0) when a
	    	// header is set.
	    	if (viewHolder != null) {
	            	articleBean = mArticles.get(position - 1);
	    	} else {
	            	articleBean = mArticles.get(position);
	        }	
			ArticleResult.Article article = new ArticleResult.Article();
			// Both the field id and the id are filled from articleId.
			article.setFieldId(articleBean.getArticleId());
			article.setId(articleBean.getArticleId());
			article.setTitle(articleBean.getArticleTitle());
			article.setArticleType(articleBean.getArticleType()); 
			article.setCoverType(articleBean.getArticleCoverType());
			article.setCreateTime(articleBean.getCreateTime());
			article.setCover1(articleBean.getArticleCover1());
			article.setCover2(articleBean.getArticleCover2());
			article.setCover3(articleBean.getArticleCover3());
			//用户
			ArticleResult.Article.UserReadBean userReadBean = new ArticleResult.Article.UserReadBean();
			// userRead stays unset on the Article when the item has no user info.
			if (articleBean.getUserReadUserInfo() != null) {
      			userReadBean.setUserId(articleBean.getUserReadUserInfo().getUserId());
      			userReadBean.setNickName(articleBean.getUserReadUserInfo().getNickName());
      			userReadBean.setPhoto(articleBean.getUserReadUserInfo().getPhoto());
      			article.setUserRead(userReadBean);
	  		}
			LogUtil.d("position:" + position + " article:" + (GsonUtil.toJson(article)));
			// Routing uses articleType, not the articleCoverType that picked the layout: 1
			// multi-image, 2 video, anything else the simple article screen.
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

	/**
	 * Storing a holder changes the item count and shifts every article position by one. Nothing
	 * here notifies the RecyclerView, so the caller has to refresh it after this call.
	 */
	public void addHeaderView(RecyclerView.ViewHolder holderView) {
		viewHolder = holderView;
	}
	
}
