/*
 * Shows a group's members using the shared item_im_list row, with only the name and avatar filled
 * in.
 */
package com.dortanor.im.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.list.adapter.ImListAdapter;
import com.dortanor.im.list.bean.GroupPageBean;

import java.util.List;

/**
 * Shows a group's members: avatar and nickname.
 */
public class GroupMemberAdapter extends ImListAdapter<GroupPageBean.GroupBean.ImUsersBean> {
    public GroupMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<GroupPageBean.GroupBean.ImUsersBean> list) {
        // Unlike the base setData, this redraws at once. A null list shows no rows, because
        // getItemCount counts null as zero.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ImListAdapter.ViewHolder holder, int position) {
        GroupPageBean.GroupBean.ImUsersBean member = list.get(position);
        holder.tv_name.setText(member.getNickname());
        Glide.with(context).load(member.getAvatar()).error(R.mipmap.ic_launcher).into(holder.iv_head);
    }
}
