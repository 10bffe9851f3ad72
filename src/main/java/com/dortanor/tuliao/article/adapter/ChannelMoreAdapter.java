/*
 * Backs a list of Channel entries that is used either to pick a channel or to add one, depending
 * on TYPE. Taps go through onClick, which reads the Channel from the view tag and reports to the
 * IChannelMoreItemTouch callback through select, add or del. move is called from outside to
 * reorder entries and reports through the callback's move(). isDel, set by showDel, hiddenDel and
 * longClick, controls whether delete buttons show, and sel marks the highlighted channel.
 * setIChannelMoreItemTouch has to run before move or a delete tap, since those paths call the
 * callback directly.
 */
package com.dortanor.tuliao.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.interfaces.IChannelMoreItemTouch;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelMoreAdapter extends RecyclerView.Adapter<ChannelMoreAdapter.SearchViewHolder> implements View.OnClickListener {

    private final static String TAG = "SearchAdapter";
    private Context context;
    /**
     * Delete mode: when true, binding shows delete buttons on removable channels and text taps are
     * ignored.
     */
    private boolean isDel = false;
    private List<Channel> datas = new ArrayList<>();
    private IChannelMoreItemTouch iChannelMoreItemTouch;
    private TYPE type;
    private String sel;//当前Fragment选中的标记

    public ChannelMoreAdapter(Context _context, TYPE _type, String _sel) {
        type = _type;
        context = _context;
        sel = _sel;
    }

    /**
     * Returns the live list, so callers see the adapter's current order and their changes affect
     * it directly.
     */
    public List<Channel> getDatas() {
        return datas;
    }

    /**
     * 显示删除按钮
     */
    public void showDel() {
        isDel = true;
        notifyDataSetChanged();
    }

    /**
     * 隐藏删除按钮
     */
    public void hiddenDel() {
        isDel = false;
        notifyDataSetChanged();
    }

    /**
     * 上移和下移不能超过前三固定个
     */
    public void move(int s, int e) {
        // Positions 0 to 2 are fixed. A target among them is pushed to 3, and a source among them
        // is ignored. For example, move(5, 1) swaps items 5 and 3, while move(1, 4) does nothing.
        // A swap gives the same order as a move only when s and e are adjacent.
        if (e == 0 || e == 1 || e == 2) {
            e = 3;
        }
        if (s != 0 && s != 1 && s != 2) {
            Collections.swap(datas, s, e);
            notifyItemMoved(s, e);
            iChannelMoreItemTouch.move();
        }
    }

    /**
     * 滑动删除
     */
    public void swipe(int p) {
        // Removes by position and redraws every row; p must be within the list.
        datas.remove(p);
        notifyDataSetChanged();
    }

    /**
     * Has the same effect as showDel: it enters delete mode and rebinds every row.
     */
    public void longClick() {
        isDel = true;
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the owned list without notifying; d must not be null.
     */
    public void setDatas(List<Channel> d) {
        datas.clear();
        datas.addAll(d);
    }

    public void addData(Channel channel) {
        // Channels are unique by fieldId, so a duplicate is ignored. Both branches append at the
        // end, which makes the last index the inserted one.
        if (isAdd(channel)) {
            if (datas.size() > 0) {
                datas.add(datas.size(), channel);
            } else {
                datas.add(channel);
            }
            notifyItemInserted(datas.size() - 1);
        }
    }

    /**
     * 检查是否需要添加
     *
     * @param c c
     * @return true ： 需要添加
     */
    private boolean isAdd(Channel c) {
        // Linear scan comparing fieldIds; an empty list always allows the add.
        boolean result = true;
        for (Channel channel : datas) {
            if (channel.getFieldId().equals(c.getFieldId())) {
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_channel_more, parent, false);
        SearchViewHolder sv = new SearchViewHolder(v);
        return sv;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        Channel c = datas.get(position);
        // Both views carry the Channel as a tag so the shared onClick can find it.
        holder.nsc_text.setTag(c);
        holder.nsc_text.setText(c.getFieldName());
        holder.nsc_text.setOnClickListener(this);
        holder.nsc_del.setTag(c);
        holder.nsc_del.setOnClickListener(this);

        if (!isDel) {
            holder.nsc_del.setVisibility(View.GONE);
        } else {
            // The four built-in channels never get a delete button, even in delete mode.
            if (c.getFieldId().equals("recommend") || c.getFieldId().equals("hotnews") || c.getFieldId().equals("hotspot") || c.getFieldId().equals("video")) {
                holder.nsc_del.setVisibility(View.GONE);
            } else {
                holder.nsc_del.setVisibility(View.VISIBLE);
            }

        }
        if (sel.equals(c.getFieldId())) {
            holder.nsc_text.setSelected(true);
        } else {
            holder.nsc_text.setSelected(false);
        }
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

    @Override
    public void onClick(View v) {
        Channel c = (Channel) v.getTag();
        LogUtil.d(TAG, "c   id = " + c.getFieldId() + " , name = " + c.getFieldName() + " , localtion = " + datas.indexOf(c));
        int id = v.getId();
        // In delete mode, the entry is found by fieldId rather than by the tagged object and then
        // removed. Deleting the currently selected channel reports delSel instead of del.
        if (id == R.id.nsc_del) {
            if (isDel) {
                for (Channel channel : datas) {
                    if (channel.getFieldId().equals(c.getFieldId())) {
                        LogUtil.d(TAG, "Del id = " + channel.getFieldId() + " , name = " + channel.getFieldName() + " , localtion = " + datas.indexOf(channel));
                        datas.remove(datas.indexOf(channel));
                        if (c.getFieldId().equals(sel)) {
                            iChannelMoreItemTouch.del("delSel", channel);
                        } else {
                            iChannelMoreItemTouch.del("del", channel);
                        }
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        } else if (id == R.id.nsc_text) {
            if (!isDel) {
                // In select mode the new sel is stored but no refresh runs here, so the highlight
                // changes on the next bind. In add mode the channel is handed to the callback and
                // removed from this list.
                if (type == TYPE.select) {
                    if (iChannelMoreItemTouch != null) {
                        iChannelMoreItemTouch.select(c);
                        sel = c.getFieldId();
                    }
                } else {
                    if (iChannelMoreItemTouch != null) {
                        iChannelMoreItemTouch.add(c);
                        for (Channel channel : datas) {
                            if (channel.getFieldId().equals(c.getFieldId())) {
                                LogUtil.d(TAG, "channel id = " + channel.getFieldId() + " , name = " + channel.getFieldName() + " , localtion = " + datas.indexOf(channel));
                                datas.remove(datas.indexOf(channel));
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public enum TYPE {
        add, select
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView nsc_del;
        public TextView nsc_text;

        /**
         * Starts deselected with the delete button hidden; onBindViewHolder sets both again for
         * each item.
         */
        public SearchViewHolder(View itemView) {
            super(itemView);
            nsc_text = (TextView) itemView.findViewById(R.id.nsc_text);
            nsc_text.setSelected(false);
            nsc_del = (ImageView) itemView.findViewById(R.id.nsc_del);
            nsc_del.setVisibility(View.GONE);
        }
    }
}
