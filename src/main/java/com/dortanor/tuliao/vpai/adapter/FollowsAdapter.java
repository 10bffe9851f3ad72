/*
 * Feeds a RecyclerView with VPai items. Each item is bound into one item_recycler_vrec row showing
 * an introduction, a type icon, a nickname, a day count since creation, a cover image and a
 * circular avatar loaded by Glide. setDatas replaces the item list, addDatas appends to it and
 * notifyItemByVpai patches one item, and each calls the matching notify method so rows rebind. Row
 * taps go through the holder's own click listener and the RecyclerView passed to the constructor,
 * which turns the tapped view into an adapter position for the registered OnItemClickedListener.
 */
package com.dortanor.tuliao.vpai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount and addDatas work before setDatas. After setDatas it is the
     * caller's own list object, so addDatas appends into that list.
     */
    private List<VPai> list = new ArrayList<>();

    private LayoutInflater inflater = null;

    /**
     * Needed by the holder's click handler to turn a tapped row view into its adapter position.
     */
    private RecyclerView recyclerView = null;

    private Context context;

    private Map<String, Integer> heights;
    //上拉加载更多
    public static final int PULLUP_LOAD_MORE=0;
    //正在加载中
    public static final int LOADING_MORE=1;
    //上拉加载更多状态-默认为0
    private int load_more_status=0;

    public FollowsAdapter(Context context, RecyclerView view) {
        this.context = context;
        recyclerView = view;
        inflater = LayoutInflater.from(context);
        heights = new HashMap<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_recycler_vrec, parent, false);
            // Every position uses the same row layout, so viewType is ignored and every holder is
            // an mViewHolder. onBindViewHolder relies on this when it casts.
            return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            VPai o = list.get(position);

          String text=  o.getVideoIntroduction();
            mViewHolder vh = (mViewHolder) holder;


            // String.valueOf turns a null introduction into "null", so both a missing introduction
            // and the literal text "null" hide the label. Any other text, including an empty one,
            // is shown.
            if (String.valueOf(text).equals("null"))
            vh.tv_id.setVisibility(View.GONE);
          else {
            vh.tv_id.setText(text);
                vh.tv_id.setVisibility(View.VISIBLE);
            }

        // Type 0 shows the shipin icon, type 1 picks between the gif and dantu icons, and type 2
        // shows duotu. Any other type sets no icon, so the recycled view keeps what it last
        // displayed.
        switch (list.get(position).getType())
        {
            case 0:
               vh.iv_statues.setImageResource(R.mipmap.shipin);

                break;

            case 1:

                // The choice depends only on the cover URL's ending: a cover ending in ".gif"
                // picks the gif icon, while one ending in ".jpg" picks dantu.
                if ((list.get(position).getCover()).endsWith("gif"))
                {
                    vh.iv_statues.setImageResource(R.mipmap.gif);
                }else
                {
                    vh.iv_statues.setImageResource(R.mipmap.dantu);
                }
                break;

            case 2:

                vh.iv_statues.setImageResource(R.mipmap.duotu);

                break;

        }






            vh.tv_name.setText(o.getNickName());

            if (!TextUtils.isEmpty(o.getCreateTime()))
            {
                // getTwoDay's result is parsed as an integer day count, so a non-numeric result
                // makes parseInt throw NumberFormatException. A count of 0 shows 今天, 3 shows 3天前,
                // and a negative count sets no text.
                String time = DateUtil.getTwoDay(o.getCreateTime());
                LogUtil.e("twoDay",time);
                int days =Integer.parseInt(time);
                LogUtil.e("twoDay", days+"      3"+o.getCreateTime());
                if (days == 0) {
                    vh.tv_num_x.setText("今天");
                } else if (days > 0) {
                    vh.tv_num_x.setText(days + "天前");

                }

            }else {
                // A missing or empty creation time is shown as today.
                vh.tv_num_x.setText("今天");
            }

            vh.iv_heart.setVisibility(View.GONE);

            // The cover is center-cropped over a loading-colour placeholder and shows the system
            // error icon if loading fails. dontAnimate skips the fade when a recycled row gets a
            // new image.
            Glide.with(context).load(o.getCover()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop().error(android.R.drawable.stat_notify_error)
                    .placeholder(R.color.status_bg_loading).dontAnimate().into(vh.iv_cover);

            // GlideCircleTransform crops the avatar to a circle, and icon_none_photo is shown both
            // while loading and on failure.
            Glide.with(context).load(o.getPhoto()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new GlideCircleTransform(context)).error(R.mipmap.icon_none_photo)
                    .placeholder(R.mipmap.icon_none_photo).dontAnimate().into(vh.iv_head);


    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class mViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_id;
        private TextView tv_num_x;
        private TextView tv_name;
        private ImageView iv_head;
        private ImageView iv_cover;
        private ImageView iv_heart;
        private ImageView iv_statues;

        public mViewHolder(View itemView) {
            super(itemView);
            tv_id = (TextView)itemView.findViewById(R.id.tv_id);
            tv_num_x = (TextView)itemView.findViewById(R.id.tv_num_x);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            iv_head = (ImageView)itemView.findViewById(R.id.iv_head);
            iv_cover = (ImageView)itemView.findViewById(R.id.iv_cover);
            iv_heart = (ImageView)itemView.findViewById(R.id.iv_heart);
            iv_statues= (ImageView) itemView.findViewById(R.id.iv_statues);
            // The whole row is the click target, and the holder handles its own clicks.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickedListener != null) {
                // The position is looked up at click time rather than stored at bind time.
                // RecyclerView reports NO_POSITION (-1) for a view it no longer maps to an item.
                int position=  recyclerView.getChildAdapterPosition(v);
                onItemClickedListener.onItemClick(position);
            }
        }

    }


    public VPai getData(int position) {
        return list.get(position);
    }

    public List<VPai> getList() {
        return list;
    }

    public void setDatas(List<VPai> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items and announces only the new range. With 10 items and 5 added,
     * start is 10 and notifyItemRangeInserted(10, 5) runs. When the held list is null, nothing is
     * added or notified.
     */
    public void addDatas(List<VPai> list){
        if(this.list!=null){
            int start = this.list.size();
            this.list.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    private OnItemClickedListener onItemClickedListener;

    public interface OnItemClickedListener{
        public abstract void onItemClick(int position);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    /**
     * Finds the first item whose id equals the given item's id, copies only its subscribe and
     * collection flags onto it and rebinds that row. If no id matches, nothing changes.
     */
    public void notifyItemByVpai(VPai vpai){
        for(int i=0;i<list.size();i++){
            if(list.get(i).getId().equals(vpai.getId())){
                list.get(i).setIsSubscribe(vpai.isSubscribe());
                list.get(i).setCollection(vpai.isCollection());
                notifyItemChanged(i);
                break;
            }
        }
    }

}
