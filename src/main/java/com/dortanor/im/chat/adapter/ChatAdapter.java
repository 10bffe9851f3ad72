/*
 * Displays a chat conversation in a RecyclerView using two row layouts. Rows whose sender id
 * equals the current user's id use item_chat_me: they show text or an image, plus the user's own
 * avatar read from preferences. All other rows use item_chat_content: they show the text and the
 * sender's avatar from Constants.friends, or the launcher icon when the sender is not there.
 * getItemViewType and onCreateViewHolder share the codes 1 (own) and 2 (others). setCurrentUser
 * must run before rows are laid out. Data arrives through setDatas, addData or addDatas, and each
 * of them redraws the whole list.
 */
package com.dortanor.im.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.chat.bean.ChatHistory;
import com.dortanor.im.common.packets.ChatContentType;
import com.dortanor.im.db.bean.FriendBeanDB;
import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, but setDatas replaces it with the caller's own list object, so
     * later addData calls change that caller's list.
     */
    private List<ChatHistory> list = new ArrayList<>();
    private LayoutInflater inflater = null;
    private RecyclerView recyclerView = null;
    private Context context = null;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Parsed once in the constructor from the "USER_INFO" string in the "YQTX" preferences, so a
     * user stored later is not seen by this adapter; its photo is the avatar on own rows.
     */
    private User user;
    /**
     * Must be set through setCurrentUser before any row is typed, because getItemViewType calls
     * equals on it and a null value throws.
     */
    private String imId;
    private List<FriendBean> friendBeanList;

    public ChatAdapter(Context context, RecyclerView rv,List<FriendBean> friendBeanList) {

        this.context = context;
        recyclerView = rv;
        this.friendBeanList = friendBeanList;
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context, "YQTX");
        user = GsonUtil.fromJSON(sharedPreferencesUtil.getString("USER_INFO"), User.class);

        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only code 1 gets the own-message layout; 2, or any other value, falls through to the
        // other-sender layout.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_chat_me, parent, false);
            return new mViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_chat_content, parent, false);
            return new otherViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on imId rather than on the sender id means a row whose sender id is null
        // is classed as another user's row instead of throwing.
        if (imId.equals(list.get(position).getFromUserId())) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatHistory chatHistory = list.get(position);
        // The holder class was picked in onCreateViewHolder from this row's view type, so this
        // check separates own rows from others.
        if (holder instanceof mViewHolder) {
            // Content types are ChatContentType numbers: text, or an image source. Both views are
            // toggled because a recycled holder keeps the previous row's visibility.
            switch (chatHistory.getContentType()) {
                case ChatContentType.CHAT_TEXT_TYPE_TEXT_VALUE:
                    ((mViewHolder) holder).tv_content.setText(chatHistory.getContent());
                    ((mViewHolder) holder).iv_content.setVisibility(View.GONE);
                    ((mViewHolder) holder).tv_content.setVisibility(View.VISIBLE);
                    break;
                case ChatContentType.CHAT_TEXT_TYPE_IMG_VALUE:
                    ((mViewHolder) holder).tv_content.setVisibility(View.GONE);
                    ((mViewHolder) holder).iv_content.setVisibility(View.VISIBLE);
                    Glide.with(context).load(chatHistory.getContent()).asBitmap().into(((mViewHolder) holder).iv_content);
                    break;
            }
            // Every own row loads the same photo, taken from the user parsed at construction.
            Glide.with(context).load(user.getPhoto()).asBitmap().into(((mViewHolder) holder).iv_head);
        } else {
            ((otherViewHolder) holder).tv_content.setText(list.get(position).getContent());

            // 目标用户  ->  好友 ->  头像
            FriendBeanDB friendBeanDB = Constants.friends.get(chatHistory.getFromUserId());
            // Both branches load into iv_head, so a recycled holder never keeps the previous
            // sender's picture; an id missing from the friends map gets the launcher icon.
            if (friendBeanDB != null) {
                // 头像
                Glide.with(context).load(friendBeanDB.getAvatar()).asBitmap().into(((otherViewHolder) holder).iv_head);
            } else {
                // 头像
                Glide.with(context).load(R.mipmap.ic_launcher).asBitmap().into(((otherViewHolder) holder).iv_head);
            }
        }

    }

    @Override
    public int getItemCount() {
        // list becomes null only if setDatas is given null; the count is then 0, and addData and
        // addDatas do nothing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setDatas(List<ChatHistory> list) {
        // The reference is kept as is, and notifyDataSetChanged rebinds every visible row rather
        // than only the changed ones.
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * 添加单条数据
     *
     * @param chatHistory
     */
    public void addData(ChatHistory chatHistory) {
        if (list != null) {
            // Inserting at index 0 puts the newest added entry at position 0; with [b, c] and
            // addData(a), the list becomes [a, b, c].
            list.add(0, chatHistory);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 添加多条数据
     *
     * @param list
     */
    public void addDatas(List<ChatHistory> list) {
        if (this.list != null) {
            // The whole batch goes ahead of the existing entries and keeps its own order: existing
            // [c] plus batch [a, b] gives [a, b, c].
            this.list.addAll(0, list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 设置本人 imId
     *
     * @param imId
     */
    public void setCurrentUser(String imId) {
        this.imId = imId;
    }

    /**
     * Holds the own-message views; iv_content is the image shown for image messages in place of
     * tv_content.
     */
    private class mViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_content;
        private ImageView iv_content;

        mViewHolder(View itemView) {
            super(itemView);

            iv_head = itemView.findViewById(R.id.iv_head);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_content = itemView.findViewById(R.id.iv_content);
        }
    }

    /**
     * Holds the other-sender views, which have only an avatar and a text field.
     */
    private class otherViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_content;

        otherViewHolder(View itemView) {
            super(itemView);

            iv_head = itemView.findViewById(R.id.iv_head);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
