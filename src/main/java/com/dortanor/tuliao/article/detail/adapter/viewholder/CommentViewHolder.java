/*
 * Holds the six views of one comment row in the article detail list: avatar, author name, praise
 * count, content, time and reply count. They are looked up once when the row is created, so an
 * adapter can fill them on each bind without searching again.
 */
package com.dortanor.tuliao.article.detail.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.article.R;

/**
 * 描述:文章详情页评论ViewHolder
 */

public class CommentViewHolder extends RecyclerView.ViewHolder {
    //头像
    public ImageView ivIcon;
    //作者名
    public TextView tvNickName;
    //点赞量
    public TextView tvPraiseCount;
    //评论内容
    public TextView tvContent;
    //评论时间
    public TextView tvTime;
    //评论量
    public TextView tvCommentCount;


    /**
     * Each cast is applied to whatever the inflated row returns. If the layout lacks one of these
     * ids, that field is left null.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_author_icon);
        tvNickName = (TextView) itemView.findViewById(R.id.tv_author_name);
        tvPraiseCount = (TextView) itemView.findViewById(R.id.tv_praise_count);
        tvContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
        tvTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
        tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
    }

}
