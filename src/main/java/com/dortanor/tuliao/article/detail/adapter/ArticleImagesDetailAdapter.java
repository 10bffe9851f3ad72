/*
 * A ViewPager adapter for an image gallery, with one page per image showing the picture and a
 * caption made of "n/total" followed by the image's introduction. Each page is keyed by a small
 * ViewHolder object. When a page is destroyed, its holder goes into a pool, and instantiateItem
 * takes from that pool before inflating a new layout. setDatas must supply the list before the
 * pager asks for pages, and it does not notify the pager on its own. Tapping an image passes that
 * image's photo URL to the OnClickCallback.
 */
package com.dortanor.tuliao.article.detail.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.detail.bean.Img;

import java.util.ArrayList;
import java.util.List;

public class ArticleImagesDetailAdapter extends PagerAdapter {

    private Context context;
    private List<Img.ListNewsAtlasImageBean> articleImages;
    private Handler handler = null;
    private SpannableString msp;
    /**
     * Holders of pages the pager has removed, kept here for reuse by instantiateItem.
     */
    private List<ViewHolder> mViewHolderList = new ArrayList<>();

    private OnClickCallback onClickCallback;

    public void setOnClickCallback(OnClickCallback callback) {
        onClickCallback = callback;
    }

    public interface OnClickCallback {
        void call(String imagePath);
    }

    public ArticleImagesDetailAdapter(Context context) {
        this.context = context;
        handler = new Handler();
    }

    public void setDatas(List<Img.ListNewsAtlasImageBean> articleImages) {
        this.articleImages = articleImages;
    }

    @Override
    public int getCount() {
        if (articleImages != null) {
            return articleImages.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The holder is the page key, so a view belongs to a key when it is that holder's
        // itemView.
        return view == ((ViewHolder) object).itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewHolder viewHolder = (ViewHolder) object;
        container.removeView(viewHolder.itemView);
        // The detached holder joins the pool so a later instantiateItem can bind new data into it
        // instead of inflating again.
        mViewHolderList.add(viewHolder);
        container.removeView(viewHolder.itemView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder viewHolder = null;
        // The first pooled holder is reused if there is one; otherwise a new page layout is
        // inflated.
        if (mViewHolderList.size() > 0) {
            viewHolder = mViewHolderList.get(0);
            mViewHolderList.remove(0);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_article_images_pager, null);
            viewHolder = new ViewHolder(itemView);
        }

        final Img.ListNewsAtlasImageBean articleImage = articleImages.get(position);
        Glide.with(context).load(articleImage.getPhoto()).asBitmap()
                .fitCenter().error(R.mipmap.eload_img).placeholder(R.color.status_bg_loading).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate().into(viewHolder.iv_article_image);

        // The tag carries the photo URL, so a reused holder's click reports the image it currently
        // shows.
        viewHolder.iv_article_image.setTag(articleImage.getPhoto());
        viewHolder.iv_article_image.setOnClickListener((v) -> {
            // The callback is called without a null check, so setOnClickCallback must be called
            // before the user can tap an image.
            onClickCallback.call((String) v.getTag());
        });
        String imageIntroduction = articleImage.getIntroduction();

        // The label is 1-based: for position 2 of 5 images the prefix is "3/" and the suffix is
        // "5", giving "3/5  " followed by any introduction.
        String prefix = position + 1 + "/";
        String suffix = getCount() + "";
        if (TextUtils.isEmpty(imageIntroduction)) {
            msp = new SpannableString(prefix + suffix + "  ");
        } else {
            msp = new SpannableString(prefix + suffix + "  " + articleImage.getIntroduction());
        }
        // The span starts after the prefix and ends one character past the total. For "3/5  " it
        // covers indices 2 to 4, which are the "5" and the first space, and sets them to 12dp
        // because the second argument means dip units.
        msp.setSpan(new AbsoluteSizeSpan(12, true), prefix.length(), (prefix + suffix).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tv_article_image_content.setText(msp);
        container.addView(viewHolder.itemView, -1, null);
        return viewHolder;
    }

    static class ViewHolder {
        public View itemView;
        public ImageView iv_article_image;
        public TextView tv_article_image_content;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            iv_article_image = (ImageView) itemView.findViewById(R.id.iv_article_image);
            tv_article_image_content = (TextView) itemView.findViewById(R.id.tv_article_image_content);
        }
    }
}
