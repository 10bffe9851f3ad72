/*
 * RecyclerView holder for a video detail header row that finds its title, view count, author,
 * praise, no-praise, share, follow and time widgets once, when the row view is created, so binding
 * code can reuse them.
 */
package com.dortanor.tuliao.article.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortanor.tuliao.article.R;

public class VideoDetailHeaderHolder extends RecyclerView.ViewHolder{
    /**
     * Public so binding code sets them directly; each holds what findViewById returned, so it is
     * null when the inflated layout lacks that id.
     */
    public android.widget.TextView tv_title;
    public android.widget.TextView tv_view_count;
    public ImageView iv_author_icon;
    public TextView tv_author_name;
    public android.widget.LinearLayout ll_praise;
    public android.widget.LinearLayout ll_no_praise;
    public android.widget.LinearLayout ll_share;
    public android.widget.TextView tv_praise;
    public android.widget.ImageView iv_praise;
    public android.widget.TextView tv_no_praise;
    public android.widget.TextView tv_share;
    public TextView tv_follow;
    public TextView tv_article_time;

    /**
     * The row layout must give each id a widget of the cast type, or construction throws
     * ClassCastException.
     */
    public VideoDetailHeaderHolder(View itemView) {
        super(itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_view_count = (TextView) itemView.findViewById(R.id.tv_view_count);
        iv_author_icon = (ImageView) itemView.findViewById(R.id.iv_author_icon);
        tv_author_name = (TextView) itemView.findViewById(R.id.tv_author_name);
        ll_praise = (LinearLayout) itemView.findViewById(R.id.ll_praise);
        ll_no_praise = (LinearLayout) itemView.findViewById(R.id.ll_no_praise);
        ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
        tv_praise = (TextView) itemView.findViewById(R.id.tv_praise);
        // The praise icon is found under iv_praise_h, not iv_praise, so the header layout must use
        // that id.
        iv_praise = (ImageView) itemView.findViewById(R.id.iv_praise_h);
        tv_no_praise = (TextView) itemView.findViewById(R.id.tv_no_praise);
        tv_share = (TextView) itemView.findViewById(R.id.tv_share);
        tv_follow = (TextView) itemView.findViewById(R.id.tv_follow);
        tv_article_time = (TextView) itemView.findViewById(R.id.tv_article_time);
    }
}
