/*
 * Binds one conversation row from a stored ChatBeanDB. It picks a group or a private chat by
 * whether the row's group column is set. It looks up the title and avatar in Constants.groups or
 * Constants.friends by chat_id. The tap opens ChatActivity with the extras that screen reads for
 * that kind of chat.
 */
package com.dortanor.im.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.chat.activity.ChatActivity;
import com.dortanor.im.common.packets.ChatContentType;
import com.dortanor.im.db.bean.ChatBeanDB;
import com.dortanor.im.db.bean.FriendBeanDB;
import com.dortanor.im.db.bean.GroupBeanDB;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;

/**
 * Lists the conversations, one row per chat_id with its stored message; a row opens its chat.
 * Names and avatars come from the friends and groups in Constants.
 */
public class ChatListAdapter extends ImListAdapter<ChatBeanDB> {
    public ChatListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ImListAdapter.ViewHolder holder, int position) {
        ChatBeanDB chat = list.get(position);
        // A non-empty group column marks a group chat; null or empty means a private chat.
        boolean isGroup = !TextUtils.isEmpty(chat.getGroup());
        GroupBeanDB group = Constants.groups.get(chat.getChat_id());
        FriendBeanDB friend = Constants.friends.get(chat.getChat_id());
        // This is the fallback when the matching map has no entry. For example, group chat "g1"
        // missing from Constants.groups shows "g1" with the launcher icon, and its tap sends no
        // "groupInfo".
        String title = chat.getChat_id();
        String avatar = null;
        if (isGroup && group != null) {
            title = group.getNick();
            avatar = group.getAvatar();
        } else if (!isGroup && friend != null) {
            title = friend.getNick();
            avatar = friend.getAvatar();
        }
        holder.tv_name.setText(title);
        // Image messages show "[图片]" instead of their stored text.
        holder.tv_text.setText(chat.getText_type() == ChatContentType.CHAT_TEXT_TYPE_IMG_VALUE ? "[图片]" : chat.getText());
        Glide.with(context).load(avatar).error(R.mipmap.ic_launcher).into(holder.iv_head);
        // The lambda needs a variable that is not reassigned, and title changes above.
        String name = title;
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("title", name);
            if (isGroup) {
                intent.putExtra("groupId", chat.getChat_id());
                if (group != null) {
                    // The stored JSON is parsed back into the Parcelable GroupBean. The cast picks
                    // the Parcelable overload of putExtra.
                    intent.putExtra("groupInfo", (GroupPageBean.GroupBean) GsonUtil.fromJSON(group.getData(), GroupPageBean.GroupBean.class));
                }
            } else {
                intent.putExtra("toUserid", chat.getChat_id());
            }
            context.startActivity(intent);
        });
    }
}
