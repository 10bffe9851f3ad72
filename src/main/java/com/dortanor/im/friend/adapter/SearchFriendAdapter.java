/*
 * Binds search results to rows that show avatar, nickname and phone, with an add button on each
 * row. The activity supplies rows through setDatas, which replaces them, and addDatas, which
 * appends. The add button sends a friend-search request packet for that row's user over the IM
 * connection rather than over HTTP.
 */
package com.dortanor.im.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.im.R;
import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.SearchFriendReqBody;
import com.dortanor.im.friend.bean.SearchUser;
import com.dortanor.im.tioclient.IMManager;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before the first search; setDatas may later put the
     * caller's list or null here.
     */
    private List<SearchUser> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater = null;
    private RecyclerView recyclerView = null;

    public SearchFriendAdapter(Context context, RecyclerView recyclerView) {
        this.context=context;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.protoc_item_recycler_user, viewGroup, false);
        final mViewHolder v = new mViewHolder(view);
        return v;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        mViewHolder holder = ((mViewHolder) viewHolder);

        // Rows are recycled, so everything below, including the click listener, is set again on
        // each bind for the user at this position.
        SearchUser  user2 = list.get(i);

        holder.tv_name.setText(user2.getNick_name());
        holder.tv_phone.setText(user2.getLink_phone());

           // The avatar is loaded as a bitmap, center-cropped and cut to a circle, with a colour
           // shown while it loads and a system error icon if it fails; SOURCE caches the
           // downloaded original on disk.
           Glide.with(context)
                .load(user2.getPhoto()
                ).asBitmap().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(context))
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.color.status_bg_loading)
                .dontAnimate()
                .into(holder.iv_head);
        // Puts the row's user id into the request as ssoid, turns it into bytes and wraps them in
        // a packet tagged COMMAND_SEARCH_FRIEND_REQ for IMManager's shared instance to send;
        // nothing here waits for or shows a reply.
        holder.btn_add.setOnClickListener(view -> {
            SearchFriendReqBody.Builder builder = SearchFriendReqBody.newBuilder();
            builder.setSsoid(user2.getUser_id());
            ImPacketPhone phone = new ImPacketPhone(Command.COMMAND_SEARCH_FRIEND_REQ, builder.build().toByteArray());
            IMManager.getIns().send(phone);
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public SearchUser getData(int pos) {
        return list.get(pos);
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * here; null makes the count 0.
     */
    public void setDatas(List<SearchUser> o) {
        this.list = o;
        notifyDataSetChanged();
    }


    /**
     * Appends and reports only the new range, starting at the old size: with 10 rows and 10 new
     * ones it inserts positions 10 to 19. When the list is null nothing is added.
     */
    public void addDatas(List<SearchUser> o){
        if(list!=null){
            int start = list.size();
            list.addAll(o);
            notifyItemRangeInserted(start, o.size());
        }

    }

    private class mViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_name,tv_phone;
        private Button btn_add;

        public mViewHolder(View convertView) {
            super(convertView);
            this.iv_head = convertView.findViewById(R.id.iv_head);
            this.tv_name = convertView.findViewById(R.id.tv_name);
            this.tv_phone =  convertView.findViewById(R.id.tv_phone);
            this.btn_add =  convertView.findViewById(R.id.btn_add);
        }
    }
}
