/*
 * Lets the user pick friends for a new group. Each row shows "已选" and the selected state when its
 * friend is in the selection. A tap toggles that friend and redraws only that row. The caller
 * reads the picks through getSelectedItem.
 */
package com.dortanor.im.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.list.adapter.ImListAdapter;
import com.dortanor.im.list.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the friends to pick for a new group; tapping a row selects or unselects it.
 */
public class AddGroupAdapter extends ImListAdapter<FriendBean> {
    /**
     * Membership is tested with equals, and FriendBean declares none. Friends from a newly fetched
     * list therefore never match earlier picks.
     */
    private List<FriendBean> selected = new ArrayList<>();

    public AddGroupAdapter(Context context) {
        super(context);
    }

    /**
     * The selected friends, in the order they were picked.
     */
    public List<FriendBean> getSelectedItem() {
        // This returns the live list, not a copy, so changing it changes what the rows show as
        // selected.
        return selected;
    }

    @Override
    public void onBindViewHolder(@NonNull ImListAdapter.ViewHolder holder, int position) {
        FriendBean friend = list.get(position);
        holder.tv_name.setText(friend.getFnickname());
        holder.tv_text.setText(selected.contains(friend) ? "已选" : "");
        holder.itemView.setSelected(selected.contains(friend));
        Glide.with(context).load(friend.getFavatar()).error(R.mipmap.ic_launcher).into(holder.iv_head);
        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the friend was not selected, so one call both unselects
            // and decides whether to add.
            if (!selected.remove(friend)) {
                selected.add(friend);
            }
            // The holder's current position is used because the position bound earlier can be out
            // of date by the time of the tap.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }
}
