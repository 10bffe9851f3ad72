/*
 * Holds the views of one video entry in an article list: title, label, author, creation time,
 * cover image, comment and view counts and one more image, ready for an adapter to fill.
 */
package com.dortanor.tuliao.article.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.article.R;

public class ViewVideoHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle;
    public TextView tv_obvious;
    public TextView tv_author;
    public TextView tv_create_time;
    public ImageView iv_video_img;
    public TextView tv_comment_count;
    public TextView tv_view_count;
    public ImageView iv_noxh;

    /**
     * Each view is looked up once here so binding can reuse the references; an id missing from the
     * layout leaves its field null.
     */
    public ViewVideoHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tv_obvious = itemView.findViewById(R.id.tv_obvious);
        tv_author = itemView.findViewById(R.id.tv_author);
        tv_create_time = itemView.findViewById(R.id.tv_create_time);
        iv_video_img = itemView.findViewById(R.id.iv_video_img);
        tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
        tv_view_count = itemView.findViewById(R.id.tv_view_count);
        iv_noxh = itemView.findViewById(R.id.iv_noxh);
    }



}
