/*
 * A RecyclerView adapter for a video detail screen that lists comments after up to two prebuilt
 * rows: a header at position 0 and a related-content row at position 1, both passed in from
 * outside. viewCount counts these extra rows and the show flag controls whether they are present.
 * While show is true, a comment's index in datas is its adapter position minus viewCount. When
 * show is false or no header has been added, getItemCount reports zero rows. Praise and reply taps
 * go to the OnCommentItemClickListener with the adapter position, and the notifyItemChanged
 * methods convert that position back to a datas index themselves.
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
import com.dortanor.tuliao.article.detail.adapter.viewholder.RelevantViewHolder;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.listener.OnCommentItemClickListener;
import com.dortanor.tuliao.article.detail.view.VideoDetailHeaderHolder;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleVideoDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Comment.CommentBean> datas;
    private OnCommentItemClickListener onCommentItemClickListener;
    private VideoDetailHeaderHolder headerViewHolder;
    private RelevantViewHolder relevantViewHolder;
    /**
     * The number of extra rows placed before the comments. addHeaderView and addRelevantViewHolder
     * each add one, and nothing in this class lowers it.
     */
    private int viewCount = 0;
    private boolean show = false;

    /**
     * The view types are distinct negative constants; the header and related rows have their own
     * types, and every comment row uses TYPE_DATA.
     */
    public static final int TYPE_FIRST = -10000;
    public static final int TYPE_RELEVANT = -40000;
    public static final int TYPE_DATA = -20000;

    public ArticleVideoDetailAdapter(Context context) {
        mContext = context;
        datas = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and related holders are built outside and returned as they are, so
        // RecyclerView gets the same instance each time it asks for these types.
        if (viewType == TYPE_FIRST) {
            return headerViewHolder;
        }
        if (viewType == TYPE_RELEVANT) {
            return relevantViewHolder;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_comment, parent, false);
        return new CommentViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only comment rows are bound here; the header and related rows are given nothing by this
        // method.
        if (holder instanceof CommentViewHolder) {
            final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            final Comment.CommentBean commentBean;
            // This converts the adapter position to a datas index. For example, with show true and
            // viewCount 2, position 3 reads datas[1].
            if (headerViewHolder == null || !show) {
                commentBean = datas.get(position);
            } else {
                commentBean = datas.get(position - viewCount);
            }
            // Every comment must carry user info, because it is used here without a null check.
            Glide.with(mContext).load(commentBean.getUserReadUserInfo().getPhoto())
                    .transform(new GlideCircleTransform(mContext)).into(commentViewHolder.ivIcon);
            commentViewHolder.tvNickName.setText(commentBean.getUserReadUserInfo().getNickName());

            if (commentBean.isIsPraised()) {
                commentViewHolder.tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.article_praise_red, 0, 0, 0);
                commentViewHolder.tvPraiseCount.setCompoundDrawablePadding(5);
                commentViewHolder.tvPraiseCount.setOnClickListener((v) -> {
                    LogUtil.d("position:" + position);
                    // The listener is called without a null check, so it must be set before any
                    // click. It receives the adapter position, not the datas index.
                    onCommentItemClickListener.cancelCommentPraised(position, commentBean);
                });
            } else {
                commentViewHolder.tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.article_praise, 0, 0, 0);
                commentViewHolder.tvPraiseCount.setCompoundDrawablePadding(5);
                commentViewHolder.tvPraiseCount.setOnClickListener((v) -> {
                    LogUtil.d("position:" + position);
                    onCommentItemClickListener.commentPraised(position, commentBean);
                });
            }


            // Unlike in the plain comment adapter, the count is shown even when it is zero, and
            // values above 1000 become "999+".
            commentViewHolder.tvPraiseCount.setText(String.valueOf(commentBean.getCommentPraisedNum() > 1000 ? "999+" : commentBean.getCommentPraisedNum()));
            commentViewHolder.tvContent.setText(commentBean.getContent());
            commentViewHolder.tvTime.setText(commentBean.getToNow());
            if (commentBean.getChildCommentNum() > 0) {
                commentViewHolder.tvCommentCount.setText(String.valueOf(commentBean.getChildCommentNum() > 1000 ? "999+" : commentBean.getChildCommentNum()) + " 回复");
                commentViewHolder.tvCommentCount.setBackgroundResource(R.drawable.shape_rectangle_comment_child_count);
            } else {
                commentViewHolder.tvCommentCount.setText(" 回复 ");
                commentViewHolder.tvCommentCount.setBackground(null);
            }
            commentViewHolder.itemView.setOnClickListener((v) -> {
                onCommentItemClickListener.commentReplay(position, commentBean);
            });
        }


    }

    @Override
    public int getItemViewType(int position) {

        if (headerViewHolder != null && show) {

            if (position == 0) {
                return TYPE_FIRST;
            } else if (viewCount > 1 && position == 1) {
                return TYPE_RELEVANT;
            } else {
                return TYPE_DATA;
            }
        } else {

            return TYPE_DATA;
        }

    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            if (headerViewHolder != null && show) {
                // While shown, the total is the comments plus the extra rows. For example, 10
                // comments with viewCount 2 give 12 rows.
                return datas.size() + viewCount;
            }
            return 0;
        } else {
            if (headerViewHolder != null && show) {
                return viewCount;
            }
            return 0;
        }
    }

    public void addDatas(List<Comment.CommentBean> comments) {
        if (datas != null) {
            // No notification is sent here, so the caller must refresh the list after adding
            // comments.
            datas.addAll(comments);
        }

    }

    public void addHeaderView(VideoDetailHeaderHolder viewHolder) {
        // Adding the header also turns show on. Each call adds one to viewCount even when it
        // replaces an existing header.
        show = true;

        viewCount++;
        headerViewHolder = viewHolder;
        notifyItemInserted(0);
        LogUtil.e("addHeaderView", "addHeaderView");

    }

    public void addRelevantViewHolder(RelevantViewHolder relevantViewHolder) {
        // This must follow addHeaderView: show is not turned on here, and getItemViewType returns
        // TYPE_RELEVANT at position 1 only when viewCount is above 1.
        viewCount++;
        this.relevantViewHolder = relevantViewHolder;
        notifyItemInserted(1);

    }

    public boolean toggleHeaderViewHolderStatus() {
        // Show is flipped and the whole list is redrawn, because the rows shift by viewCount. The
        // new state is returned.
        show = !show;
        notifyDataSetChanged();
        return show;
    }
    public boolean getHeaderViewHolderStatus() {
        return show;
    }

    public void clearData() {
        datas.clear();
    }


    public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
        this.onCommentItemClickListener = onCommentItemClickListener;
    }


    public void notifyItemChangedPraise(int position) {
        // Only an unpraised comment gets marked and counted
        try {
            // While shown, the adapter position is turned into a datas index by subtracting
            // viewCount. Any exception, such as an index out of range, is caught and printed, and
            // the data and row are left as they were.
            if (!datas.get(show ? position - viewCount : position).isIsPraised()) {
                if (show) {
                    datas.get(position - viewCount).setIsPraised(true);
                    datas.get(position - viewCount).setCommentPraisedNum(datas.get(position - viewCount).getCommentPraisedNum() + 1);
                } else {
                    datas.get(position).setIsPraised(true);
                    datas.get(position).setCommentPraisedNum(datas.get(position).getCommentPraisedNum() + 1);
                }
                notifyItemChanged(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public void notifyItemChangedComment(int position, int commentNum) {
        try {
            if (show) {
                if (commentNum != datas.get(position - viewCount).getChildCommentNum() && commentNum > 0) {
                    datas.get(position - viewCount).setChildCommentNum(commentNum);

                }
            } else {
                if (commentNum != datas.get(position).getChildCommentNum() && commentNum > 0) {
                    datas.get(position).setChildCommentNum(commentNum);

                }
            }
            // Unlike notifyItemChangedPraise, this redraws the row even when the count is
            // unchanged or zero or less.
            notifyItemChanged(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
