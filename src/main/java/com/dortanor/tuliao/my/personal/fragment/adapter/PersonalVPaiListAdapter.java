/*
 * Shows VPai entries as cover tiles in a RecyclerView and opens a detail route on tap.
 * onBindViewHolder loads the cover through Glide, picks a type badge from the entry type and the
 * cover's extension, and fills the introduction text. Rows come from setDatas and addDatas, which
 * do not notify the adapter. onClick maps the tapped view back to a position and passes the
 * entry's id and type to ARouter.
 */
package com.dortanor.tuliao.my.personal.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.ArrayList;
import java.util.List;

public class PersonalVPaiListAdapter extends RecyclerView.Adapter implements View.OnClickListener  {
    private Context mContext;
    /**
     * Entries in display order; adapter positions index into this list directly.
     */
    private List<VPai> mArticles;
    private RecyclerView mRvArticle;

    private User user;

    public PersonalVPaiListAdapter(Context context, RecyclerView rv, User user) {
        mContext = context;

        mArticles = new ArrayList<>();
        mRvArticle = rv;
        this.user = user;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout serves every entry, and this adapter is the click listener of each row
            // view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_item_vpai, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.itemView.setOnClickListener(this);
            return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        VPai article = mArticles.get(position);
        ViewHolder holder = (ViewHolder) holder1;
            String url = article.getCover();
            // Type 0 shows shipin, 1 shows gif when the cover URL ends in "gif" and dantu
            // otherwise, 2 shows duotu; any other type clears the badge so a recycled tile does
            // not keep an old one.
            switch (article.getType())
            {
                case 0:
                    holder.iv_statues.setImageResource(R.mipmap.shipin);
                    break;
                case 1:
                    if(article.getCover().endsWith("gif"))
                    {
                        holder.iv_statues.setImageResource(R.mipmap.gif);
                    }
                    else {
                        holder.iv_statues.setImageResource(R.mipmap.dantu);
                    }
                    
                    break;
                case 2:
                    holder.iv_statues.setImageResource(R.mipmap.duotu);

                    break;
                default:
                    holder.iv_statues.setImageDrawable(null);
                    break;
            }
        // The cover loads for every type as a center-cropped bitmap; a failed load shows the
        // platform's notify-error drawable.
        Glide.with(mContext).load(url)
                    .asBitmap()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(android.R.drawable.stat_notify_error)
                    .placeholder(R.color.status_bg_loading)
                    .dontAnimate()
                    .into(holder.iv_cover);
            // A null introduction clears the text.
            if(article.getVideoIntroduction()!=null) {
                holder.tv_id.setText(article.getVideoIntroduction());
            } else {
                holder.tv_id.setText("");
            }
    }

    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * Replaces all entries; a null list is ignored. Callers must notify the adapter after this and
     * after addDatas.
     */
    public void setDatas(List<VPai> list) {
        if (list != null) {
            mArticles.clear();
            mArticles.addAll(list);
        }
    }

    /**
     * Appends a page after the existing entries; a null list adds nothing.
     */
    public void addDatas(List<VPai> list) {
        if (list != null) {
            mArticles.addAll(list);
        }
    }


    /**
     * Holds the cover, type badge and text views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_cover;
        private ImageView iv_statues;
        private TextView tv_id;
        public ViewHolder(View itemView) {
            super(itemView);
            
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            iv_statues = (ImageView) itemView.findViewById(R.id.iv_statues);
            tv_id = itemView.findViewById(R.id.tv_id);

            
            
        }
    }

    @Override
    public void onClick(View view) {
        // A negative position means the view no longer maps to an entry, so the tap is ignored.
        int position = mRvArticle.getChildAdapterPosition(view);
        if (position >= 0) {
            VPai article = mArticles.get(position);
            // Both extras are strings; the numeric type is converted with String.valueOf, so type
            // 2 is sent as "2".
            ARouter.getInstance()
                    .build("/vpai/detail")
                    .withString("id",article.getId())
                    .withString("type",String.valueOf(article.getType()))
                    .navigation();
        }
    }
}
