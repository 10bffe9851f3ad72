/*
 * Holds the views of a list row with a single image next to its text, resolving the title, author,
 * time, count and image views by id once so an adapter can bind them on reuse.
 */
package com.dortanor.tuliao.my.collect.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.my.R;

public class ViewSingleImgHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle,tv_obvious,tv_author,tv_create_time,tv_comment_count,tv_view_count;
    public ImageView iv_img,iv_noxh;
    public ViewSingleImgHolder(View view) {
        super(view);
        tvTitle=view.findViewById(R.id.tv_title);
        tv_obvious=view.findViewById(R.id.tv_obvious);
        tv_author=view.findViewById(R.id.tv_author);
        tv_create_time=view.findViewById(R.id.tv_create_time);
        // iv_img is the only content image here; any layout used with this holder must also
        // contain iv_noxh, which every holder in this package looks up.
        iv_img=view.findViewById(R.id.iv_img);
        tv_comment_count=view.findViewById(R.id.tv_comment_count);
        tv_view_count=view.findViewById(R.id.tv_view_count);
        iv_noxh=view.findViewById(R.id.iv_noxh);

    }
}
