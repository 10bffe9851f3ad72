/*
 * Caches the views of a post row that shows three images next to title, author, time and counts.
 * The constructor resolves every id once and keeps it in a public field for binding. An absent id
 * leaves a null field.
 */
package com.dortanor.tuliao.article.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.article.R;

/**
 *  有三张图显示 holder
 */
public class ViewMoreImgHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public TextView tv_obvious;
    public TextView tv_author;
    public TextView tv_create_time;
    public ImageView iv_img;
    public ImageView iv_img1;
    public ImageView iv_img2;
    public TextView tv_comment_count;
    public TextView tv_view_count;
    public ImageView iv_noxh;
    public TextView item_delete;

    public ViewMoreImgHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tv_obvious = itemView.findViewById(R.id.tv_obvious);
        tv_author = itemView.findViewById(R.id.tv_author);
        tv_create_time = itemView.findViewById(R.id.tv_create_time);
        // The three image slots come from separate ids iv_img, iv_img1 and iv_img2, so the layout
        // must define all three or the missing ones stay null.
        iv_img = itemView.findViewById(R.id.iv_img);
        iv_img1 = itemView.findViewById(R.id.iv_img1);
        iv_img2 = itemView.findViewById(R.id.iv_img2);
        tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
        tv_view_count = itemView.findViewById(R.id.tv_view_count);
        iv_noxh = itemView.findViewById(R.id.iv_noxh);
        item_delete = itemView.findViewById(R.id.item_delete);
    }
}
