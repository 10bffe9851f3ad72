package com.dortanor.im.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.list.adapter.ChatListAdapter;
import com.dortanor.im.list.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the friends to pick for a new group; tapping a row selects or unselects it.
 */
public class AddGroupAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {
    private Context context;
    private List<FriendBean> list = new ArrayList<>();
    private List<FriendBean> selected = new ArrayList<>();

    public AddGroupAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FriendBean> list) {
        this.list = list;
    }

    /**
     * The selected friends, in the order they were picked.
     */
    public List<FriendBean> getSelectedItem() {
        return selected;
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
        holder.tv_text.setText(selected.contains(friend) ? "已选" : "");
        holder.itemView.setSelected(selected.contains(friend));
        Glide.with(context).load(friend.getFavatar()).error(R.mipmap.ic_launcher).into(holder.iv_head);
        holder.itemView.setOnClickListener(v -> {
            if (!selected.remove(friend)) {
                selected.add(friend);
            }
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
