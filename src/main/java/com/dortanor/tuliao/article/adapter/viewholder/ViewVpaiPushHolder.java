/*
 * Shows a horizontal strip of short-video items inside an article list. The holder owns its own
 * copy of the item list, a horizontal LinearLayoutManager and an inner adapter that reads that
 * list. Callers fill the list with setDatas and then call notifyDataChanged; tapping an item opens
 * the scroll-detail route with the whole list and the tapped position.
 */
package com.dortanor.tuliao.article.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表中横向展示的微拍视频推荐
 */
public class ViewVpaiPushHolder extends RecyclerView.ViewHolder {

    public TextView tv_to_vpai;

    private Context mContext;
    private List<VPai> article_vPais;

    private LinearLayoutManager linearLayoutManager;
    private ArticleVpaiAdapter articleVpaiAdapter;

    private RecyclerView rv_article_vpai;


    public ViewVpaiPushHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        tv_to_vpai = itemView.findViewById(R.id.tv_to_vpai);
        article_vPais = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false);
        articleVpaiAdapter = new ArticleVpaiAdapter();
        rv_article_vpai = itemView.findViewById(R.id.rv_article_vpai);
        rv_article_vpai.setLayoutManager(linearLayoutManager);
        rv_article_vpai.setAdapter(articleVpaiAdapter);
    }



    /**
     * A null or empty list is ignored and the previous items stay; this only copies data, so
     * notifyDataChanged must follow for the strip to redraw.
     */
    public void setDatas(List<VPai> mList){
        if (mList != null && mList.size() > 0) {
            article_vPais.clear();
            article_vPais.addAll(mList);
        }
    }

    public void notifyDataChanged(){
        articleVpaiAdapter.notifyDataSetChanged();
    }




    class ArticleVpaiHoder extends RecyclerView.ViewHolder{

        private ImageView img;

        private TextView tv_desc;

        public ArticleVpaiHoder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }


    class ArticleVpaiAdapter extends RecyclerView.Adapter{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_vpai_img, viewGroup, false);
            ArticleVpaiHoder hoder = new ArticleVpaiHoder(view);
            hoder.itemView.setOnClickListener(v->{
                // The position is looked up at click time rather than captured at creation,
                // because recycled views show different items; NO_POSITION means the view is no
                // longer tied to an item, so the click is dropped.
                int position = rv_article_vpai.getChildAdapterPosition(v);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The cast to Serializable holds because article_vPais is an ArrayList; position,
                // id and type are all passed as strings.
                ARouter.getInstance().build("/vpai/scrollDetail")
                        .withSerializable("list", (Serializable) article_vPais)
                        .withString("isFrom","article")
                        .withString("position",position+"")
                        .withString("id",article_vPais.get(position).getId()+"")
                        .withString("type",article_vPais.get(position).getType()+"")
                        .navigation();
            });

            // Each card is sized from the screen with integer division: e.g. a 1080 px wide, 1920
            // px tall screen gives a width of 720 and a height of 5760/7, truncated to 822.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)hoder.img.getLayoutParams();
            params.width = DisplayUtil.getScreenWidth(mContext)*2/3;
            params.height = DisplayUtil.getScreenHeight(mContext)*3/7;
            return hoder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ArticleVpaiHoder holder = (ArticleVpaiHoder)viewHolder;
            VPai vPai = article_vPais.get(i);

            // A null or empty introduction is shown as an empty string, so a recycled card never
            // keeps the previous item's text.
            holder.tv_desc.setText(TextUtils.isEmpty(vPai.getVideoIntroduction())?"":vPai.getVideoIntroduction());
            Glide.with(mContext).load(vPai.getCover()).centerCrop().into(holder.img);
        }

        @Override
        public int getItemCount() {



            // The list is created in the constructor, so the null branch only guards against it
            // being cleared to null later.
            if(article_vPais != null){
                return article_vPais.size();
            }else{
                return 0;
            }
        }
    }
}
