/*
 * Displays VPai posts in item_recycler_vrec cards for a RecyclerView: the caption, the author
 * name, the collection count with a heart icon, a media-type badge, a centre-cropped cover and a
 * circular avatar loaded through Glide. A click on a card is turned into its current adapter
 * position and handed to OnItemClickedListener. setDatas and addDatas change the backing list and
 * send the matching notify call, and getData and getList read it. notifyItemByVpai copies
 * subscription and collection flags from an outside VPai into the row with the same id and rebinds
 * only that row. Unlike CityAdapter, this adapter does not hide the count line or its icon.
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
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so the adapter shows zero cards until data is supplied.
     */
    private List<VPai> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater = null;
    private RecyclerView recyclerView = null;
    private Map<String, Integer> heights;
    private int screenWidth;
    /**
     * 上拉加载更多
     */
    public final static int PULLUP_LOAD_MORE = 0;

    /**
     * 正在加载
     */
    public final static int LOADING_MORE = 1;
    private HashMap<Integer, Float> indexMap = new HashMap<Integer, Float>();

    private int load_more_status = 0;

    /**
     * The list is already created at its declaration, so only the inflater and the map are set up
     * here.
     */
    public DiscoveryAdapter(Context mContext, RecyclerView rv) {
        this.context = mContext;
        this.recyclerView = rv;
        inflater = LayoutInflater.from(mContext);
        heights = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_recycler_vrec, parent, false);
        return new MYViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String videoIntroduction = list.get(position).getVideoIntroduction();
        String cover = list.get(position).getCover();
        MYViewHolder mYViewHolder = (MYViewHolder) holder;
        // String.valueOf maps a null introduction to "null", so both a missing caption and the
        // literal text "null" hide the caption view; any other text is shown.
        if (String.valueOf(videoIntroduction).equals("null")) {
            mYViewHolder.tv_id.setVisibility(View.GONE);
        } else {
            mYViewHolder.tv_id.setText(videoIntroduction);
            mYViewHolder.tv_id.setVisibility(View.VISIBLE);
        }
        mYViewHolder.tv_name.setText(list.get(position).getNickName());
        // The collection count is joined to a fixed label, and the heart icon is set on every
        // bind, so recycled cards always show this adapter's icon.
        mYViewHolder.tv_num_x.setText(list.get(position).getCollectionCount() + "收藏");
        mYViewHolder.iv_heart.setImageResource(R.mipmap.heart);

        switch (list.get(position).getType()) {//0：视频，1单图，2：多图
            case 0:
                mYViewHolder.iv_statues.setImageResource(R.mipmap.shipin);
                break;
            case 1:
                // Among single-image posts, a cover URL ending in "gif" selects the gif badge. A
                // type outside the three cases sets no badge, so a recycled card keeps its
                // previous one.
                if (list.get(position).getCover().endsWith("gif")) {
                    mYViewHolder.iv_statues.setImageResource(R.mipmap.gif);
                } else {
                    mYViewHolder.iv_statues.setImageResource(R.mipmap.dantu);
                }
                break;
            case 2:
                mYViewHolder.iv_statues.setImageResource(R.mipmap.duotu);
                break;
        }

        // Centre-crops the cover into the card, caches the source on disk, shows the loading
        // colour while waiting and the system error icon if the load fails; dontAnimate stops
        // fade-ins during recycling.
        Glide.with(context)
                .load(cover)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.color.status_bg_loading)
                .dontAnimate()
                .into(mYViewHolder.iv_cover);

        // The avatar uses the same no-photo image as placeholder and as error fallback, so an
        // unavailable photo looks like one still loading.
        Glide.with(context)
                .load(list.get(position).getPhoto())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(context))
                .error(R.mipmap.icon_none_photo)
                .placeholder(R.mipmap.icon_none_photo)
                .dontAnimate()
                .into(mYViewHolder.iv_head);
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


    class MYViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_id;
        private TextView tv_num_x;
        private TextView tv_name;
        private ImageView iv_cover;
        private ImageView iv_heart;
        private ImageView iv_head;
        private ImageView iv_statues;

        public MYViewHolder(View itemView) {
            super(itemView);

            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_num_x = (TextView) itemView.findViewById(R.id.tv_num_x);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            iv_heart = (ImageView) itemView.findViewById(R.id.iv_heart);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_statues = (ImageView) itemView.findViewById(R.id.iv_statues);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (onItemClickedListener != null) {
                // Resolves the position at click time, so it matches the current list; it can be
                // RecyclerView.NO_POSITION when the view's position is not known.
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
     * Hands out the live list rather than a copy, so a caller that changes it has to notify the
     * adapter itself.
     */
    public List<VPai> getList() {
        return list;
    }

    //替换全部数据
    public void setDatas(List<VPai> data) {
        // Keeps the caller's list object; later appends go into that same object, and null makes
        // getItemCount return zero.
        list = data;
        notifyDataSetChanged();
    }

    //追加数据
    public void addDatas(List<VPai> data) {
        // Example: with 20 posts, appending 10 reports positions 20 through 29 as inserted, so
        // only the new cards bind. When the list is null, nothing happens.
        if (list != null) {
            int start = list.size();
            list.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    // 同步关注和收藏状态
    public void notifyItemByVpai(VPai mVPai) {
        // Scans by id until the first match, copies the subscription and collection flags into it,
        // rebinds that single card and stops. When no post matches, the list and the view stay
        // unchanged.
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
