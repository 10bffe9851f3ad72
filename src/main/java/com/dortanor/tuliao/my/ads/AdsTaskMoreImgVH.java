/*
 * Holds the views of the three-image ad card; AdsTaskAdapter resizes the three images and fills
 * them from the first three ad codes.
 */
package com.dortanor.tuliao.my.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.my.R;

public class AdsTaskMoreImgVH extends RecyclerView.ViewHolder {
    public ImageView ivAdsImg;
    public ImageView ivAdsImg1;
    public ImageView ivAdsImg2;
    public TextView tvAdsTitle;

    public AdsTaskMoreImgVH(View itemView) {
        super(itemView);
        ivAdsImg = itemView.findViewById(R.id.iv_ads_img);
        ivAdsImg1 = itemView.findViewById(R.id.iv_ads_img1);
        ivAdsImg2 = itemView.findViewById(R.id.iv_ads_img2);
        // The title TextView is looked up by the id iv_ads_title, the same id AdsTaskSimpleVH
        // uses.
        tvAdsTitle = itemView.findViewById(R.id.iv_ads_title);
    }
}
