/*
 * Feeds a RecyclerView with VPai posts, one item_recycler_vrec card each, showing the caption, the
 * author name, a media-type badge, a centre-cropped cover and a circular author avatar. Clicking a
 * card turns that view into its current adapter position through the held RecyclerView and passes
 * the position to OnItemClickedListener. Data comes in through setDatas or addDatas, and getData
 * and getList read it back. notifyItemByVpai copies subscription and collection flags from another
 * VPai into the row with the same id and rebinds only that row. The distance text and its icon are
 * filled on every bind but kept invisible.
 */
package com.dortanor.tuliao.vpai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VPai> list;
    private Context context;
    private LayoutInflater inflater = null;
    private RecyclerView recyclerView = null;
    private Map<String, Integer> heights;
    private int screenWidth;

    /**
     * 正在加载
     */
    public final static int LOADING_MORE = 1;

    /**
     * 上拉加载更多
     */
    public final static int PULLUP_LOAD_MORE = 0;

    private int load_more_status = 0;

    /**
     * Creates its own empty list and map, so the adapter can be counted and bound before any data
     * arrives; the screen width is read once here from the display.
     */
    public CityAdapter(Context mContext, RecyclerView rv) {
        this.context = mContext;
        this.recyclerView = rv;
        inflater = LayoutInflater.from(mContext);
        screenWidth = DisplayUtil.getScreenWidth(mContext);
        list = new ArrayList<>();
        heights = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_recycler_vrec, parent, false);
        return new mViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mViewHolder holder2 = (mViewHolder) holder;

        VPai vPai = list.get(position);
        String videoIntroduction = vPai.getVideoIntroduction();
        // String.valueOf turns a null introduction into "null", so a missing caption and the
        // literal text "null" both hide the caption view; any other text, even empty, is shown.
        if (String.valueOf(videoIntroduction).equals("null")) {
            holder2.tv_id.setVisibility(View.GONE);
        } else {
            holder2.tv_id.setText(videoIntroduction);
            holder2.tv_id.setVisibility(View.VISIBLE);
        }
        holder2.tv_num_x.setText(vPai.getDist() + "km");
        // INVISIBLE keeps the space of the distance label and its icon in the card, unlike GONE,
        // so the card layout does not shift.
        holder2.tv_num_x.setVisibility(View.INVISIBLE);
        holder2.iv_heart.setImageResource(R.mipmap.distance);
        holder2.iv_heart.setVisibility(View.INVISIBLE);
        switch (vPai.getType()) {//0：视频，1单图，2：多图
            case 0:
                holder2.iv_statues.setImageResource(R.mipmap.shipin);
                break;
            case 1:
                // A single-image post whose cover URL ends in "gif" gets the gif badge instead of
                // the single-image one. A type outside the three cases sets no badge, so a
                // recycled holder keeps its last one.
                if (vPai.getCover().endsWith("gif")) {
                    holder2.iv_statues.setImageResource(R.mipmap.gif);
                } else {
                    holder2.iv_statues.setImageResource(R.mipmap.dantu);
                }
                break;
            case 2:
                holder2.iv_statues.setImageResource(R.mipmap.duotu);
                break;
        }
        holder2.tv_name.setText(vPai.getNickName());

        // Centre-crops the cover, caches the source on disk, shows the loading colour while it
        // waits and the system error icon if it fails; dontAnimate avoids fade-ins while cards are
        // recycled during scrolling.
        Glide.with(context)
                .load(vPai.getCover())
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.color.status_bg_loading)
                .dontAnimate()
                .into(holder2.iv_cover);

        // The placeholder and the error image are the same no-photo picture, so a missing avatar
        // looks the same as one still loading.
        Glide.with(context)
                .load(vPai.getPhoto())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(context))
                .error(R.mipmap.icon_none_photo)
                .placeholder(R.mipmap.icon_none_photo)
                .dontAnimate()
                .into(holder2.iv_head);
    }


    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    private OnItemClickedListener onItemClickedListener;

    public interface OnItemClickedListener {
        void onItemClick(int position);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }


    private class mViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_id;
        private TextView tv_num_x;
        private TextView tv_name;
        private ImageView iv_cover;
        private ImageView iv_heart;
        private ImageView iv_head;
        private ImageView iv_statues;

        public mViewHolder(View view) {
            super(view);

            tv_id = (TextView) view.findViewById(R.id.tv_id);
            tv_num_x = (TextView) view.findViewById(R.id.tv_num_x);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
            iv_heart = (ImageView) view.findViewById(R.id.iv_heart);
            iv_statues = (ImageView) view.findViewById(R.id.iv_statues);
            tv_name = (TextView) view.findViewById(R.id.tv_name);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickedListener != null) {
                // Reads the position at click time rather than bind time, so it matches the
                // current data; this can be RecyclerView.NO_POSITION when the view's position is
                // not known.
                int position = recyclerView.getChildAdapterPosition(view);
                onItemClickedListener.onItemClick(position);
            }
        }
    }

    // 自定義方法 提供外部訪問itemData
    public VPai getData(int position) {
        return list.get(position);
    }

    /**
     * Returns the adapter's live list, not a copy, so a caller that changes it must notify the
     * adapter itself.
     */
    public List<VPai> getList() {
        return list;
    }

    //替换全部数据
    public void setDatas(List<VPai> data) {
        // Keeps the caller's list object; later addDatas calls append into it, and a null list
        // makes getItemCount return zero.
        list = data;
        notifyDataSetChanged();
    }

    //追加数据
    public void addDatas(List<VPai> data) {
        // Example: with 8 cards, appending 4 posts reports positions 8 through 11 as inserted.
        // When the list is null, nothing is added or notified.
        if (list != null) {
            int start = list.size();
            list.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    // 同步关注和收藏状态
    public void notifyItemByVpai(VPai mVPai) {
        // Linear scan by id. The first match takes the subscription and collection flags, then
        // only that card is rebound and the loop stops. Example: a match at index 3 calls
        // notifyItemChanged(3). When no id matches, nothing changes.
        for (int i = 0; i < list.size(); i++) {
            VPai vpai = list.get(i);
            if (vpai.getId().equals(mVPai.getId())) {
                list.get(i).setIsSubscribe(mVPai.isSubscribe());
                list.get(i).setCollection(mVPai.isCollection());
                notifyItemChanged(i);
                break;
            }
        }
    }


}
