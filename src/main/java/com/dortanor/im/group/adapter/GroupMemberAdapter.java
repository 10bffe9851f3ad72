package com.dortanor.im.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.list.adapter.ChatListAdapter;
import com.dortanor.im.list.bean.GroupPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a group's members: avatar and nickname.
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {
    private Context context;
    private List<GroupPageBean.GroupBean.ImUsersBean> list = new ArrayList<>();

    public GroupMemberAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GroupPageBean.GroupBean.ImUsersBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatListAdapter.ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatListAdapter.ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_im_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatListAdapter.ChatViewHolder holder, int position) {
        GroupPageBean.GroupBean.ImUsersBean member = list.get(position);
        holder.tv_name.setText(member.getNickname());
        Glide.with(context).load(member.getAvatar()).error(R.mipmap.ic_launcher).into(holder.iv_head);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
