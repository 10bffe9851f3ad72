/*
 * Caches the views of a post row with one image: title, author, time, counts, iv_img and iv_noxh.
 * Each is found once by id in the constructor and exposed as a public field. A missing id gives a
 * null field.
 */
package com.dortanor.tuliao.article.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.article.R;

/**
 *  只有一张图的holder
 */
public class ViewSingleImgHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public TextView tv_obvious;
    public TextView tv_author;
    public TextView tv_create_time;
    public ImageView iv_img;
    public TextView tv_comment_count;
    public TextView tv_view_count;
    public ImageView iv_noxh;

    public ViewSingleImgHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tv_obvious = itemView.findViewById(R.id.tv_obvious);
        tv_author = itemView.findViewById(R.id.tv_author);
        tv_create_time = itemView.findViewById(R.id.tv_create_time);
        // Only iv_img is looked up, so the layout needs no second or third image id.
        iv_img = itemView.findViewById(R.id.iv_img);
        tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
        tv_view_count = itemView.findViewById(R.id.tv_view_count);
        iv_noxh = itemView.findViewById(R.id.iv_noxh);
    }
}
