/*
 * Holds the image and title views of the single-image ad card, used for every showStyle other than
 * 2 in AdsTaskAdapter.
 */
package com.dortanor.tuliao.my.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.my.R;

public class AdsTaskSimpleVH extends RecyclerView.ViewHolder {
    public ImageView ivAdsImg;
    public TextView tvAdsTitle;

    public AdsTaskSimpleVH(View itemView) {
        super(itemView);
        ivAdsImg = itemView.findViewById(R.id.iv_ads_img);
        tvAdsTitle = itemView.findViewById(R.id.iv_ads_title);
    }
}
