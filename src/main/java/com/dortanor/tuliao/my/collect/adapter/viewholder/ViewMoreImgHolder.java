/*
 * Holds the views of a list row that shows up to three images beside its title, author, time and
 * counts, looking each one up by id once in the constructor so an adapter can bind the row
 * directly.
 */
package com.dortanor.tuliao.my.collect.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.my.R;

public class ViewMoreImgHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle,tv_obvious,tv_author,tv_create_time,tv_comment_count,tv_view_count,item_delete;
    public ImageView iv_img,iv_img1,iv_img2,iv_noxh;

    public ViewMoreImgHolder(View view) {
        super(view);

        tvTitle=view.findViewById(R.id.tv_title);
        tv_obvious=view.findViewById(R.id.tv_obvious);
        tv_author=view.findViewById(R.id.tv_author);
        tv_create_time=view.findViewById(R.id.tv_create_time);
        // The three image slots are separate fields, so an adapter filling them from a list of
        // image addresses has to map positions 0, 1 and 2 onto iv_img, iv_img1 and iv_img2 itself.
        iv_img=view.findViewById(R.id.iv_img);
        iv_img1=view.findViewById(R.id.iv_img1);
        iv_img2=view.findViewById(R.id.iv_img2);
        tv_comment_count=view.findViewById(R.id.tv_comment_count);
        tv_view_count=view.findViewById(R.id.tv_view_count);
        iv_noxh=view.findViewById(R.id.iv_noxh);
        // Of the four holders in this package, only this one also looks up item_delete, so its
        // layout must provide that id or the field stays null.
        item_delete=view.findViewById(R.id.item_delete);
    }
}
