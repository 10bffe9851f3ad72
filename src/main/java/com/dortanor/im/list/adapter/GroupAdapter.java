package com.dortanor.im.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.chat.activity.ChatActivity;
import com.dortanor.im.list.bean.GroupPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists groups; a row opens the group's chat.
 */
public class GroupAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {
    private Context context;
    private List<GroupPageBean.GroupBean> list = new ArrayList<>();

    public GroupAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GroupPageBean.GroupBean> list) {
        this.list = list;
    }

    public void addData(List<GroupPageBean.GroupBean> list) {
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public ChatListAdapter.ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatListAdapter.ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_im_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatListAdapter.ChatViewHolder holder, int position) {
        GroupPageBean.GroupBean group = list.get(position);
        holder.tv_name.setText(group.getNickname());
        holder.tv_text.setText(group.getImUsers() == null ? "" : group.getImUsers().size() + "人");
        Glide.with(context).load(group.getAvatar()).error(R.mipmap.ic_launcher).into(holder.iv_head);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("groupId", group.getId());
            intent.putExtra("groupInfo", group);
            intent.putExtra("title", group.getNickname());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
