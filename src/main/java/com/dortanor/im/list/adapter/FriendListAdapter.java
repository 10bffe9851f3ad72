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
import com.dortanor.im.list.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the friends; a row opens the private chat with that friend.
 */
public class FriendListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {
    private Context context;
    private List<FriendBean> list = new ArrayList<>();

    public FriendListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FriendBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ChatListAdapter.ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatListAdapter.ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_im_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatListAdapter.ChatViewHolder holder, int position) {
        FriendBean friend = list.get(position);
        holder.tv_name.setText(friend.getFnickname());
        Glide.with(context).load(friend.getFavatar()).error(R.mipmap.ic_launcher).into(holder.iv_head);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("toUserid", friend.getId());
            intent.putExtra("title", friend.getFnickname());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
