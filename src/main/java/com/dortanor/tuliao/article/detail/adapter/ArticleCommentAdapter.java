/*
 * Binds a flat list of comments to rows inflated from item_article_comment, each with avatar,
 * nickname, praise count, content, time and reply count. Taps on the praise count and on the row
 * are passed to an OnCommentItemClickListener together with the adapter position. After such an
 * action, notifyItemChangedPraise and notifyItemChangedComment update the comment bean held in
 * memory and redraw only that row. The childComment flag switches the rows to reply mode, in which
 * the praise count is hidden and the reply label shows no count.
 */
package com.dortanor.tuliao.article.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.detail.adapter.viewholder.CommentViewHolder;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.listener.OnCommentItemClickListener;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Comment.CommentBean> datas;
    private RecyclerView mRvComment;
    private OnCommentItemClickListener onCommentItemClickListener;
    /**
     * When true, rows are drawn as replies: the praise count is hidden and the reply label is a
     * plain label with no count.
     */
    private boolean childComment = false;

    public ArticleCommentAdapter(Context context, RecyclerView rvComment) {
        mContext = context;
        mRvComment = rvComment;
        datas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        final Comment.CommentBean commentBean = datas.get(position);
        // Avatar and nickname are set only when user info exists. Otherwise they are cleared so a
        // recycled holder does not keep the earlier row's values.
        if (commentBean != null && commentBean.getUserReadUserInfo() != null) {

            Glide.with(mContext).load(commentBean.getUserReadUserInfo().getPhoto())
                    .transform(new GlideCircleTransform(mContext)).into(commentViewHolder.ivIcon);
            commentViewHolder.tvNickName.setText(commentBean.getUserReadUserInfo().getNickName());
        } else {
            commentViewHolder.ivIcon.setImageDrawable(null);
            commentViewHolder.tvNickName.setText(null);
        }

        if (!childComment) {
            commentViewHolder.tvPraiseCount.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.tvPraiseCount.setVisibility(View.GONE);
        }

        // 是否为点赞
        if (commentBean.isIsPraised()) {
            // Praised rows get the red icon and a click that cancels the praise; unpraised rows
            // get the plain icon and a click that praises. The listener is replaced on every bind,
            // so a recycled holder never keeps the action of the row it showed before.
            commentViewHolder.tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.article_praise_red, 0, 0, 0);
            commentViewHolder.tvPraiseCount.setCompoundDrawablePadding(5);
            commentViewHolder.tvPraiseCount.setOnClickListener((v) -> {
                LogUtil.d("position:" + position);
                if (onCommentItemClickListener != null) {
                    // The bean is read from datas at click time using the position captured when
                    // the row was bound.
                    onCommentItemClickListener.cancelCommentPraised(position, datas.get(position));
                }
            });
        } else {
            commentViewHolder.tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.article_praise, 0, 0, 0);
            commentViewHolder.tvPraiseCount.setCompoundDrawablePadding(5);
            commentViewHolder.tvPraiseCount.setOnClickListener((v) -> {
                LogUtil.d("position:" + position);
                if (onCommentItemClickListener != null) {
                    onCommentItemClickListener.commentPraised(position, datas.get(position));
                }
            });
        }

        // Counts above 1000 are capped in the label: 1500 shows "999+" and 42 shows "42". A count
        // of zero or less shows the fixed text label instead of a number.
        if (commentBean.getCommentPraisedNum() > 0) {
            commentViewHolder.tvPraiseCount.setText(String.valueOf(commentBean.getCommentPraisedNum() > 1000 ? "999+" : commentBean.getCommentPraisedNum()));
        } else {
            commentViewHolder.tvPraiseCount.setText("赞");
        }

        commentViewHolder.tvContent.setText(commentBean.getContent());
        commentViewHolder.tvTime.setText(commentBean.getToNow());
        if (!childComment) {
            if (commentBean.getChildCommentNum() > 0) {
                // The reply count uses the same cap. The rounded background is drawn only when
                // there are replies and is removed otherwise, so a recycled holder does not keep
                // it.
                commentViewHolder.tvCommentCount.setText(String.valueOf(commentBean.getChildCommentNum() > 1000 ? "999+" : commentBean.getChildCommentNum()) + " 回复");
                commentViewHolder.tvCommentCount.setBackgroundResource(R.drawable.shape_rectangle_comment_child_count);
            } else {
                commentViewHolder.tvCommentCount.setText(" 回复 ");
                commentViewHolder.tvCommentCount.setBackground(null);
            }
        } else {
            commentViewHolder.tvCommentCount.setText(" 回复 ");
        }
        // Tapping the row reports the bean captured at bind time as a reply target.
        commentViewHolder.itemView.setOnClickListener((v) -> {
            LogUtil.d("position:" + position);
            if (onCommentItemClickListener != null) {
                onCommentItemClickListener.commentReplay(position, commentBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // datas is assigned in the constructor and never set to null in this class, so this
        // returns the list size.
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    /**
     * A null list is ignored. Neither this method nor clearData notifies the RecyclerView, so the
     * caller must trigger the redraw.
     */
    public void addDatas(List<Comment.CommentBean> comments) {
        if (comments != null) {
            datas.addAll(comments);
        }
    }

    public void clearData() {
        datas.clear();
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
        this.onCommentItemClickListener = onCommentItemClickListener;
    }

    public void notifyItemChangedPraise(int position) {
        // Only an unpraised comment gets marked and counted
        if (!datas.get(position).isIsPraised()) {
            datas.get(position).setIsPraised(true);
            datas.get(position).setCommentPraisedNum(datas.get(position).getCommentPraisedNum() + 1);
            notifyItemChanged(position);
        }
    }

    public void setChildComment(boolean childComment) {
        this.childComment = childComment;
    }

    /**
     * A count of zero or less is ignored, and so is one equal to getChildCommentNum. The new value goes
     * into the child count.
     */
    public void notifyItemChangedComment(int position, int commentNum) {
        if (commentNum != datas.get(position).getChildCommentNum() && commentNum > 0) {
            datas.get(position).setChildCommentNum(commentNum);
            notifyItemChanged(position);
        }
    }
}
