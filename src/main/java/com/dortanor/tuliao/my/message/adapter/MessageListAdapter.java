/*
 * Shows the private-message conversations, one MessageList per row, in the same item_message
 * layout that MessageAdapter uses. Each row shows the nickname, the last message, its time and a
 * circular Glide avatar that falls back to icon_none_photo. A tap on a row goes to the listener,
 * if one is set, as the row's view.
 */
package com.dortanor.tuliao.my.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.message.entity.MessageList;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信对话列表：对方的头像、昵称，最后一条私信和时间；点击交给监听
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setDatas and addDatas copy elements into it, so the caller's list can
     * change afterwards without affecting the rows.
     */
    private List<MessageList> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public MessageListAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageHolder messageHolder = (MessageHolder) holder;
        MessageList message = list.get(position);
        messageHolder.tv_name.setText(message.getNickName());
        messageHolder.tv_content.setText(message.getContent());
        messageHolder.tv_time.setText(message.getCreateTime());
        Glide.with(context).load(message.getPhoto()).error(R.mipmap.icon_none_photo)
                .placeholder(R.mipmap.icon_none_photo).dontAnimate()
                .transform(new GlideCircleTransform(context)).into(messageHolder.iv_head);
        // The listener is looked up at tap time, so a listener set after binding still receives
        // taps; with none set, the tap does nothing.
        messageHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus 1.
     */
    public MessageList getData(int position) {
        return list.get(position);
    }

    /**
     * Replaces every row by clearing and then adding. An empty list leaves the adapter empty, and
     * a null list throws from addAll.
     */
    public void setDatas(List<MessageList> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<MessageList> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the backing list without notifying the RecyclerView, so the rows redraw only on the
     * next setDatas, addDatas or other notify call.
     */
    public void clear() {
        list.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;

        MessageHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
