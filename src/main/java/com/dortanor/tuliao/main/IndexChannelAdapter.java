/*
 * Backs the channel grid. It keeps its own copy of the channel list and a separate list of the
 * channels the user has selected. Binding marks each cell as selected or not from that list. A tap
 * on a cell's text toggles its channel in or out of the list and reports it through the
 * IChannelMoreItemTouch listener. The activity reads the live selection through getSelectChannel.
 */
package com.dortanor.tuliao.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.interfaces.IChannelMoreItemTouch;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页注册频道适配器
 */
public class IndexChannelAdapter extends RecyclerView.Adapter<IndexChannelAdapter.SearchViewHolder> {
    private static final String TAG = "IndexChannelAdapter";
    private Context context;
    private List<Channel> datas = new ArrayList<Channel>();
    private IChannelMoreItemTouch iChannelMoreItemTouch;
    /**
     * Selected channels in tap order; membership is tested with contains and remove, so it relies
     * on Channel's equals.
     */
    private List<Channel> selChannels=new ArrayList<Channel>();
    public IndexChannelAdapter(Context context) {
        this.context = context;
    }

    /**
     * 填充数据
     */
    public void setDatas(List<Channel> datas) {
        // Clearing and then adding keeps the adapter's own list; it does not notify the view, and
        // a null argument makes addAll throw NullPointerException.
        this.datas.clear();
        this.datas.addAll(datas);
    }


    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(com.dortanor.tuliao.article.R.layout.item_channel_more, parent,false);
        SearchViewHolder searchViewHolder = new SearchViewHolder(view);
        return searchViewHolder;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        final Channel channel = datas.get(position);
        // Both branches are needed because recycled holders still carry the selected state of the
        // channel they showed before.
        if(selChannels.contains(channel)){
            holder.nsc_text.setSelected(true);
        }else{
            holder.nsc_text.setSelected(false);
        }
        holder.nsc_text.setTag(channel);
        holder.nsc_text.setText(channel.getFieldName());
        // A fresh listener is set on every bind so it captures the channel now bound, not the one
        // a recycled holder showed earlier.
        holder.nsc_text.setOnClickListener((View view)->{
            if(selChannels.contains(channel)){
                selChannels.remove(channel);
                holder.nsc_text.setSelected(false);
            }else{
                selChannels.add(channel);
                holder.nsc_text.setSelected(true);
            }
            // The listener is optional; without one the selection still toggles, but nobody is
            // told.
            if(iChannelMoreItemTouch!=null){
                iChannelMoreItemTouch.select(channel);
            }
        });
        holder.nsc_del.setTag(channel);

    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    public void setIChannelMoreItemTouch(IChannelMoreItemTouch iChannelMoreItemTouch) {
        this.iChannelMoreItemTouch = iChannelMoreItemTouch;
    }
    public List<Channel> getSelectChannel(){
        // Returns the live list itself, so later taps change what the caller holds.
        return selChannels;
    }


    /**
     * ViewHolder
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView nsc_text;
        public ImageView nsc_del;

        public SearchViewHolder(View itemView) {
            super(itemView);
            nsc_text = (TextView) itemView.findViewById(com.dortanor.tuliao.article.R.id.nsc_text);
            nsc_text.setSelected(false);
            nsc_del = (ImageView) itemView.findViewById(com.dortanor.tuliao.article.R.id.nsc_del);
            // The delete icon of the shared item layout is hidden, because this grid only selects
            // channels.
            nsc_del.setVisibility(View.GONE);
        }
    }
}
