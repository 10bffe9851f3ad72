/*
 * Binds each FriendBean to the shared item_im_list row with nickname and avatar. A tap opens
 * ChatActivity for a private chat with that friend.
 */
package com.dortanor.im.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.chat.activity.ChatActivity;
import com.dortanor.im.list.bean.FriendBean;

/**
 * Lists the friends; a row opens the private chat with that friend.
 */
public class FriendListAdapter extends ImListAdapter<FriendBean> {
    public FriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ImListAdapter.ViewHolder holder, int position) {
        FriendBean friend = list.get(position);
        holder.tv_name.setText(friend.getFnickname());
        Glide.with(context).load(friend.getFavatar()).error(R.mipmap.ic_launcher).into(holder.iv_head);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChatActivity.class);
            // The friend's IM id goes under "toUserid", the same key ChatListAdapter uses for
            // private chats, so both paths open the same conversation.
            intent.putExtra("toUserid", friend.getId());
            intent.putExtra("title", friend.getFnickname());
            context.startActivity(intent);
        });
    }
}
