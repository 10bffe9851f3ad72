/*
 * Binds AdBean rows into two card layouts chosen by showStyle: style 2 gets a three-image card,
 * and anything else gets a single-image card. Both cards size their images to half the screen
 * width minus a margin. Both load pictures with Glide without memory or disk caching, and both
 * open AdWebViewActivity with the ad on tap.
 */
package com.dortanor.tuliao.my.ads;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.my.R;

import java.util.ArrayList;
import java.util.List;

public class AdsTaskAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * View type returned for showStyle 2; every other style maps to 0, which onCreateViewHolder
     * treats as the simple layout.
     */
    private final int MORE_IMG = 10000;
    /**
     * Starts empty so getItemCount is 0 before setDatas is called.
     */
    private List<AdBean> datas;

    public AdsTaskAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MORE_IMG) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ads_task_more_img, parent, false);
            AdsTaskMoreImgVH taskMoreImgVH = new AdsTaskMoreImgVH(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) taskMoreImgVH.ivAdsImg.getLayoutParams();
            // Height is (screen width - dip2px(20)) / 2 with integer division; for a 1080-pixel
            // screen and a 60-pixel margin that gives 510. One params object is shared by all
            // three image views, so they get the same height.
            params.height = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 20)) / 2;
            taskMoreImgVH.ivAdsImg.setLayoutParams(params);
            taskMoreImgVH.ivAdsImg1.setLayoutParams(params);
            taskMoreImgVH.ivAdsImg2.setLayoutParams(params);
            return taskMoreImgVH;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ads_task_simple, parent, false);
            AdsTaskSimpleVH taskSimpleVH = new AdsTaskSimpleVH(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) taskSimpleVH.ivAdsImg.getLayoutParams();
            // Same height rule as the three-image card, applied to the one image view.
            params.height = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 20)) / 2;
            taskSimpleVH.ivAdsImg.setLayoutParams(params);
            return taskSimpleVH;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdsTaskMoreImgVH) {
            AdsTaskMoreImgVH taskMoreImgVH = (AdsTaskMoreImgVH) holder;
            final AdBean bean = datas.get(position);
            List<AdBean.AdCodeBean> adCodes = bean.getAdCodes();
            // Images and title are set only when the ad has at least three codes. The title comes
            // from the first code's slogan, and the images come from codes 0, 1 and 2 in order.
            // Otherwise nothing is set on the row's views.
            if (adCodes != null && adCodes.size() >= 3) {
                AdBean.AdCodeBean codeBean = adCodes.get(0);
                taskMoreImgVH.tvAdsTitle.setText(codeBean.getSlogan());
                Glide.with(context).load(codeBean.getAttchmentUrl()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new CornerTransform(context, DisplayUtil.dip2px(context, 14))).into(taskMoreImgVH.ivAdsImg);
                AdBean.AdCodeBean codeBean1 = adCodes.get(1);
                Glide.with(context).load(codeBean1.getAttchmentUrl()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new CornerTransform(context, DisplayUtil.dip2px(context, 14))).into(taskMoreImgVH.ivAdsImg1);
                AdBean.AdCodeBean codeBean2 = adCodes.get(2);
                Glide.with(context).load(codeBean2.getAttchmentUrl()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new CornerTransform(context, DisplayUtil.dip2px(context, 14))).into(taskMoreImgVH.ivAdsImg2);
            }
            // Tapping opens AdWebViewActivity by class name with the landing page as "url", the
            // AdBean as "ad" and haveReward 1; FLAG_ACTIVITY_NEW_TASK lets the start work from a
            // non-activity context.
            taskMoreImgVH.itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClassName(context, "com.dortanor.tuliao.common.ad.AdWebViewActivity");
                intent.putExtra("url", bean.getLandPage());
                intent.putExtra("ad", bean);
                intent.putExtra("haveReward", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        } else {
            AdsTaskSimpleVH taskSimpleVH = (AdsTaskSimpleVH) holder;
            final AdBean bean = datas.get(position);
            List<AdBean.AdCodeBean> adCodes = bean.getAdCodes();
            // A new transform per bind; unlike the three-image card, this one gets
            // setExceptCorner(false, false, true, true) before loading.
            CornerTransform cornerTransform = new CornerTransform(context, DisplayUtil.dip2px(context, 14));
            cornerTransform.setExceptCorner(false, false, true, true);
            // Only the first code is used; a null or empty code list leaves title and image unset.
            if (adCodes != null && adCodes.size() > 0) {
                AdBean.AdCodeBean codeBean = adCodes.get(0);
                taskSimpleVH.tvAdsTitle.setText(codeBean.getSlogan());
                Glide.with(context).load(codeBean.getAttchmentUrl()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(cornerTransform).into(taskSimpleVH.ivAdsImg);
            }
            // Same tap behaviour as the three-image card.
            taskSimpleVH.itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClassName(context, "com.dortanor.tuliao.common.ad.AdWebViewActivity");
                intent.putExtra("url", bean.getLandPage());
                intent.putExtra("ad", bean);
                intent.putExtra("haveReward", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example showStyle 2 yields MORE_IMG (10000) and showStyle 1 yields 0.
        int showStyle = datas.get(position).getShowStyle();
        if (showStyle == 2) {
            return MORE_IMG;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    /**
     * A null list is ignored and the current rows are kept. Otherwise the given list replaces the
     * old one by reference and the whole list is redrawn.
     */
    public void setDatas(List<AdBean> datas) {
        if (datas != null) {
            this.datas = datas;
            notifyDataSetChanged();
        }
    }
}
