/*
 * Binds each GroupPageBean.GroupBean to the shared row with name, member count and avatar. A tap
 * opens ChatActivity with the group's id, the whole group as "groupInfo" and its name as title.
 */
package com.dortanor.im.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.chat.activity.ChatActivity;
import com.dortanor.im.list.bean.GroupPageBean;

import java.util.List;

/**
 * Lists groups; a row opens the group's chat.
 */
public class GroupAdapter extends ImListAdapter<GroupPageBean.GroupBean> {
    public GroupAdapter(Context context) {
        super(context);
    }

    /**
     * This appends without notifying, so the caller must refresh the view. It also needs the
     * current list to accept additions, which depends on what setData last set.
     */
    public void addData(List<GroupPageBean.GroupBean> list) {
        this.list.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull ImListAdapter.ViewHolder holder, int position) {
        GroupPageBean.GroupBean group = list.get(position);
        holder.tv_name.setText(group.getNickname());
        // The member count comes from the list size, for example 3 members gives "3人"; a null
        // member list gives an empty line.
        holder.tv_text.setText(group.getImUsers() == null ? "" : group.getImUsers().size() + "人");
        Glide.with(context).load(group.getAvatar()).error(R.mipmap.ic_launcher).into(holder.iv_head);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("groupId", group.getId());
            // The GroupBean travels as a Parcelable, written and read in the field order fixed in
            // GroupPageBean.
            intent.putExtra("groupInfo", group);
            intent.putExtra("title", group.getNickname());
            context.startActivity(intent);
        });
    }
}
