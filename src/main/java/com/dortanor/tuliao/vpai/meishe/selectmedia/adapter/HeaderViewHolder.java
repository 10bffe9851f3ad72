/*
 * Binds one section header row in a RecyclerView: a caller-chosen title view and a fixed
 * select-all label, whose clicks are forwarded to OnItemClick.OnHeadClick with the section index.
 */
package com.dortanor.tuliao.vpai.meishe.selectmedia.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.meishe.selectmedia.interfaces.OnItemClick;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    protected TextView titleText = null;

    public TextView select_all;

    public HeaderViewHolder(View view, @IdRes int titleId) {
        super(view);
        titleText = (TextView) view.findViewById(titleId);
        // Looked up by a fixed id, unlike the title, so every header layout must contain this view
        // or render fails.
        select_all = (TextView) view.findViewById(R.id.meida_head_selectAll);
    }

    public void render(String text,boolean isAll) {
        titleText.setText(text);
        // When isAll is true, the label offers to cancel the selection instead.
        select_all.setText(isAll?"取消全选":"全选");
    }

    /**
     * 全选
     * @param section
     * @param onItemClick
     */
    public void onClick(int section, OnItemClick onItemClick){
        // Setting a new listener replaces the old one, so a recycled holder reports only its
        // latest section.
        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnHeadClick(itemView,section,0);
                Log.e("1234", "点击了  "+section);
            }
        });
    }

}
