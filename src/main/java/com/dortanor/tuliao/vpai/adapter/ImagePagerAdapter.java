/*
 * Supplies a pager with one page per image URL; each page is an item_images_pager view whose image
 * Glide loads. setDatas copies the URLs into the adapter's own list. instantiateItem builds or
 * reuses a holder cached for that position, starts the image load and adds the holder's view to
 * the container. The view itself is the page key, so isViewFromObject compares by identity and
 * destroyItem only detaches the view, leaving its holder cached.
 */
package com.dortanor.tuliao.vpai.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.vpai.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<String> list = new ArrayList<>();
    private List<ViewHolder> mViewHolderList = new ArrayList<>();
    private Context context;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the URLs, so later changes to the caller's list do not affect the pager. It does not
     * call notifyDataSetChanged itself.
     */
    public void setDatas(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder h;
        // Holders are cached per page for reuse. A new holder is stored in the cache at index
        // position.
        if(mViewHolderList.size() <= position || mViewHolderList.get(position) == null) {
            // Inflated with no parent because the view is added to the container further down.
            View view = LayoutInflater.from(context).inflate(R.layout.item_images_pager, null);
            h = new ViewHolder(view);
            // Pads with nulls so that set(position) is in range. With 2 cached holders and
            // position 4, three nulls are added (indices 2, 3 and 4), then index 4 is set.
            while (mViewHolderList.size() <= position) {
                mViewHolderList.add(null);
            }
            mViewHolderList.set(position, h);
        }else{
            h = mViewHolderList.get(position);
        }

        if (list.get(position)!=null) {
            // URLs ending in "gif" load as animated GIFs with their source cached on disk, and all
            // others load as a still bitmap. A null URL skips loading, so a reused page keeps its
            // previous image.
            if((list.get(position)).endsWith("gif")) {
                Glide.with(context).load(list.get(position))
                        .asGif()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.color.status_bg_loading)
                        .into(h.iv_image);
            }else{
                Glide.with(context).load(list.get(position))
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.color.status_bg_loading)
                        .into(h.iv_image);
            }
        }
        // Reusing a cached view depends on destroyItem having removed it from the container
        // earlier, since a view can have only one parent.
        container.addView(h.itemView);
        return h.itemView;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    static class ViewHolder {

        public ImageView iv_image;
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            iv_image = (ImageView)itemView.findViewById(R.id.iv_image);
        }
    }
}
