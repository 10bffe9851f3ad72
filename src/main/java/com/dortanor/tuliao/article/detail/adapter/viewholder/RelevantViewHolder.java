/*
 * Keeps the nested RecyclerView that shows related recommendations inside one row of the article
 * detail list. It is found once, when the row is built.
 */
package com.dortanor.tuliao.article.detail.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortanor.tuliao.article.R;

/**
 * 描述:相关推荐Vh
 */

public class RelevantViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView rv_relevant;
    public RelevantViewHolder(View itemView) {
        super(itemView);
        rv_relevant = (RecyclerView) itemView.findViewById(R.id.rv_relevant);

    }
}
