/*
 * Shows collected short-video items as a grid of cover images, each with a type badge, and opens a
 * detail screen when an item is tapped. Data enters through setDatas or addDatas. Both first drop
 * entries that have no fast-video payload, so bind and click can dereference every stored item.
 * The adapter never calls notify methods itself, so the caller must do that after changing data.
 * All item views share one click listener, the adapter, which finds the tapped item from the
 * RecyclerView's adapter position.
 */
package com.dortanor.tuliao.my.collect_double.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.collect_double.bean.VpaiCollect;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VCollectionAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Held only so onClick can map a clicked item view back to its adapter position.
     */
    private RecyclerView recyclerView;

    private List<VpaiCollect.ListBean> list = new ArrayList<>();

    public VCollectionAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_collection, parent, false);
        VViewHolder viewHolder = new VViewHolder(view);
        // Every holder shares this listener, and the position is looked up at click time rather
        // than captured here, so recycled holders still map to their current item.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        int index = recyclerView.getChildAdapterPosition(v);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed or not yet
        // laid out, so such clicks are ignored.
        if (index >= 0) {
            VpaiCollect.ListBean listBean = list.get(index);
            // The detail screen takes a list, so one VPai is built from the collected item's
            // fast-video fields and the screen opens at position 0 of that one-item list.
            List<VPai> vPaiList = new ArrayList<>();
            VPai vPai = new VPai();
            vPai.setNickName(listBean.getFastVideo().getNickName());
            vPai.setVideoIntroduction(listBean.getFastVideo().getVideoIntroduction());
            vPai.setIsSubscribe(listBean.getFastVideo().isIsSubscribe());
            vPai.setCollection(listBean.getFastVideo().isIscollection());
            vPai.setPhoto(listBean.getFastVideo().getPhoto());
            vPai.setCover(listBean.getFastVideo().getCover());
            vPai.setCommentCount(listBean.getFastVideo().getCommentCount());
            vPai.setVideoUrl(listBean.getFastVideo().getVideoUrl());
            vPai.setAuthor(listBean.getFastVideo().getAuthor());
            vPai.setId(listBean.getFastVideo().getId());
            vPai.setCreateTime(listBean.getFastVideo().getCreateTime());
            vPaiList.add(vPai);

            // The type is sent in string form; for example, type 2 is sent as "2".
            ARouter.getInstance().build("/vpai/scrollDetail")
                    .withSerializable("list", (Serializable) vPaiList)
                    .withString("isFrom", "discovery")
                    .withString("position", "0")
                    .withString("id", listBean.getFastVideo().getId())
                    .withString("type",String.valueOf(listBean.getFastVideo().getType()))
                    .navigation();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VpaiCollect.ListBean.FastVideoBean bean = list.get(position).getFastVideo();
        VViewHolder vViewHolder = (VViewHolder) holder;

        // Badge and image are only shown when a cover URL exists. Type 1 picks its badge by whether
        // the URL ends in "gif". Types other than 0 to 2 get no badge.
        if (!TextUtils.isEmpty(bean.getCover()
        )) {
            switch (bean.getType()) {
                case 0:
                    vViewHolder.iv_statues.setImageResource(R.mipmap.shipin);
                    break;
                case 1:
                    if (bean.getCover()
                            .endsWith("gif")) {
                        vViewHolder.iv_statues.setImageResource(R.mipmap.gif);

                    } else {
                        vViewHolder.iv_statues.setImageResource(R.mipmap.dantu);

                    }
                    break;
                case 2:
                    vViewHolder.iv_statues.setImageResource(R.mipmap.duotu);

                    break;
                default:
                    vViewHolder.iv_statues.setImageDrawable(null);
                    break;
            }

            // SOURCE caches the original downloaded data on disk. A colour placeholder shows while
            // loading, and a system error icon shows on failure.
            Glide.with(context).load(bean.getCover()
            ).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(android.R.drawable.stat_notify_error)
                    .placeholder(R.color.status_bg_loading).dontAnimate().into(vViewHolder.iv_cover);
        } else {
            // Clearing Glide's pending request matters because holders are recycled: a late load
            // for the previous item could otherwise fill this cover.
            Glide.clear(vViewHolder.iv_cover);
            vViewHolder.iv_cover.setImageDrawable(null);
            vViewHolder.iv_statues.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        if (list == null)
            return 0;
        else
            return list.size();
    }

    public VpaiCollect.ListBean getData(int position) {
        return list.get(position);
    }

    /**
     * Replaces all items. The incoming list is filtered in place first, so the caller's list also
     * loses its entries that have no fast-video payload.
     */
    public void setDatas(List<VpaiCollect.ListBean> list) {
        this.list.clear();
        removeNull(list);
        this.list.addAll(list);
    }

    /**
     * Appends after the existing items, so earlier items keep their positions.
     */
    public void addDatas(List<VpaiCollect.ListBean> list) {
        if (this.list != null) {
            removeNull(list);
            this.list.addAll(list);
        }
    }

    /**
     * Keeps only items whose getFastVideo() is non-null, in their original order, then rewrites
     * the given list with them. Example: [a, b with no video, c] becomes [a, c]. A null element in
     * the list itself would throw here.
     */
    private void removeNull(List<VpaiCollect.ListBean> list) {
        int size = list.size();
        List<VpaiCollect.ListBean> tempList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            VpaiCollect.ListBean vPai = list.get(i);
            if (vPai.getFastVideo() != null) {
                tempList.add(vPai);
            }
        }

        list.clear();
        list.addAll(tempList);
    }

    /**
     * Holds the cover and badge image views, looked up once for each inflated item.
     */
    static class VViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_cover;
        public ImageView iv_statues;


        public VViewHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            iv_statues = (ImageView) itemView.findViewById(R.id.iv_statues);
        }
    }
}
