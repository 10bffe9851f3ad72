/*
 * Shows a list of Tlq posts in a RecyclerView, binding each post's author, dates, counts, title,
 * avatar and up to three cover images into a reward-style row. Callers fill the shared list
 * through setDatas or addDatas and can later patch one row's counts from an ArticleResult.Article.
 * Taps on a row, its ll_repeat area and its answer icon go to the RecyclerViewItemClickMore set by
 * setItemClickListener. Long presses on any row go to the OnRecyclerViewItemClickListener. Every
 * row view the adapter creates is an Img3ViewHolder, whatever view type is reported.
 */
package com.dortanor.tuliao.tlq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.RecyclerViewItemClickMore;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.tlq.R;
import com.dortanor.tuliao.tlq.entity.Tlq;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is itself the long-click listener, so one instance handles long presses for every
 * row view it inflates.
 */
public class DiscussAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnLongClickListener {

    /**
     * Starts empty rather than null, so counts and binds work before any data arrives; setDatas
     * replaces this reference outright.
     */
    private List<Tlq> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater = null;
    private RecyclerView recyclerView = null;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private OnItemClickedListener onItemClickedListener;
    private RecyclerViewItemClickMore itemClickListener;
    User user;
    /**
     * Reads the saved "USER_INFO" JSON from the "YQTX" preferences and decodes it into user once,
     * at construction time.
     */
    public DiscussAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
        sharedPreferencesUtil=SharedPreferencesUtil.getInstance(context,
                "YQTX");
        user= GsonUtil.fromJSON(sharedPreferencesUtil.getString("USER_INFO"),User.class);
    }

    /**
     * Receives long presses forwarded by onLongClick; while it is null, long presses are still
     * consumed but reported nowhere.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * viewType is ignored: every holder is an Img3ViewHolder over item_recycler_reward. The
     * long-click listener is attached here once per inflated view, not on each bind, because
     * recycled views keep it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder img3ViewHolder =null;
        View view1 = inflater.inflate(R.layout.item_recycler_reward, parent, false);
        img3ViewHolder=new Img3ViewHolder(view1);
        view1.setOnLongClickListener(this);
        return img3ViewHolder;
    }

    /**
     * Returning true consumes the long press even when no listener is set, so the row's click
     * handler does not also fire for that gesture.
     */
    @Override
    public boolean onLongClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemLongClick(view);
        }
        return true;
    }

    /**
     * Holders are recycled, so every branch below sets visibility and images both ways; skipping
     * one side would leave a stale state from the row previously bound to this holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Img1ViewHolder) {
            if(list.size() > 0) {
                Img1ViewHolder viewHolder = (Img1ViewHolder) holder;
                final Tlq bean = list.get(position);
                viewHolder.tv_author_name.setText(bean.getAuthor());
                Long updateTime=bean.getUpdateTime();
                viewHolder.tv_news_time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm:ss",updateTime.longValue()));
                viewHolder.tv_create_time.setText(bean.getPraisedNum());
                viewHolder.tv_recommend.setText(bean.getCommentNum());
                viewHolder.tv_title.setText(bean.getTitle());
                if(bean.getUserReadUserInfo() != null && !TextUtils.isEmpty(bean.getUserReadUserInfo().getPhoto())){
                    Glide.with(context).load(bean.getUserReadUserInfo().getPhoto())
                            .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new GlideCircleTransform(context))
                            .error(R.mipmap.icon_none_photo)
                            .placeholder(R.mipmap.icon_none_photo).into(viewHolder.iv_author_icon);
                }
                if (bean.getCover1().equals("")){
                    viewHolder.iv_cover.setVisibility(View.GONE);
                }else {
                    viewHolder.iv_cover.setVisibility(View.VISIBLE);
                    if(bean != null && !TextUtils.isEmpty(bean.getCover1())){
                        Glide.with(context).load(bean.getCover1()).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.color.status_bg_loading).into(viewHolder.iv_cover);
                    }
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v,bean,position);
                    }
                });
                if (bean.getArticleType()==6){
                    viewHolder.ll_gift.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.ll_gift.setVisibility(View.GONE);
                }

            }
        }
        else if(holder instanceof Img3ViewHolder) {
            // Guards the list.get call below, which would throw on an empty list.
            if (list.size()>0){
                Img3ViewHolder viewHolder = (Img3ViewHolder) holder;
                final Tlq bean = list.get(position);
                // An author with no user info shows an empty name, not the previous row's name.
                viewHolder.tv_author_name.setText(bean.getUserReadUserInfo() != null ? bean.getUserReadUserInfo().getNickName() : "");
                // getPraisedNum is concatenated with an empty string so setText gets text, not a
                // number that the int overload would treat as a resource id; tv_comment_count
                // receives the praised count and tv_dianzan the comment count.
                viewHolder.tv_comment_count.setText(bean.getPraisedNum()+"");
                viewHolder.tv_dianzan.setText(bean.getCommentNum()+ "  ");
                Long updateTime= bean.getUpdateTime();
                viewHolder.tv_news_time.setText(DateUtil.objectDateToString("yyyy-MM-dd",updateTime));
                // Article type 6 alone shows the count, answer and residue views plus the answer
                // icon; every other type hides all four.
                if (bean.getArticleType()==6){
                    viewHolder.tv_count.setVisibility(View.VISIBLE);
                    viewHolder.tv_answer.setVisibility(View.VISIBLE);
                    viewHolder.tv_residue.setVisibility(View.VISIBLE);
                    viewHolder.iv_answer.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.tv_count.setVisibility(View.GONE);
                    viewHolder.tv_answer.setVisibility(View.GONE);
                    viewHolder.tv_residue.setVisibility(View.GONE);
                    viewHolder.iv_answer.setVisibility(View.GONE);
                }
                viewHolder.tv_title.setText(bean.getTitle());
                // The avatar loads only when a photo URL is present. The default icon shows while
                // loading, when the load fails and when there is no photo URL.
                if(bean.getUserReadUserInfo() != null && !TextUtils.isEmpty(bean.getUserReadUserInfo().getPhoto())){
                    Glide.with(context).load(bean.getUserReadUserInfo().getPhoto())
                            .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new GlideCircleTransform(context))
                            .error(R.mipmap.icon_none_photo)
                            .placeholder(R.mipmap.icon_none_photo).into(viewHolder.iv_author_icon);
                }else {
                    // Clearing cancels any load still pending for this recycled view, so a
                    // previous author's photo cannot arrive later and replace the default icon.
                    Glide.clear(viewHolder.iv_author_icon);
                    viewHolder.iv_author_icon.setImageResource(R.mipmap.icon_none_photo);
                }
                // Cover type 2 shows the three-image strip and hides the single-image block; any
                // other value does the reverse. For example, cover type 2 with cover1 and cover2
                // set and cover3 empty shows two images in the strip, with iv_img2 gone.
                if (bean.getCoverType()!=2){//单图或者没图
                    viewHolder.ll_oneImg.setVisibility(View.VISIBLE);
                    viewHolder.ll_threeimg.setVisibility(View.GONE);
                }else {//两图三图
                    viewHolder.ll_threeimg.setVisibility(View.VISIBLE);
                    viewHolder.ll_oneImg.setVisibility(View.GONE);
                }

                // cover1 feeds both iv_one_cover and iv_img, since either layout may be the
                // visible one; the hidden layout's copy is loaded but not seen.
                if (!TextUtils.isEmpty(bean.getCover1())){
                    viewHolder.iv_one_cover.setVisibility(View.VISIBLE);
                    Glide.with(context).load(bean.getCover1()).asBitmap().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.color.status_bg_loading).into(viewHolder.iv_one_cover);
                }else {
                    viewHolder.iv_one_cover.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(bean.getCover1())){
                    viewHolder.iv_img.setVisibility(View.VISIBLE);
                    Glide.with(context).load(bean.getCover1()).asBitmap().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.color.status_bg_loading).into(viewHolder.iv_img);
                }else {
                    viewHolder.iv_img.setVisibility(View.GONE);
                }

                // Each extra cover is shown only when its URL is non-empty, so a two-image post
                // leaves the third slot gone rather than blank.
                if (!TextUtils.isEmpty(bean.getCover2())){
                    viewHolder.iv_img1.setVisibility(View.VISIBLE);
                    Glide.with(context).load(bean.getCover2()).asBitmap().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.color.status_bg_loading).into(viewHolder.iv_img1);
                }else {
                    viewHolder.iv_img1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getCover3())){
                    viewHolder.iv_img2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(bean.getCover3()).asBitmap().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.color.status_bg_loading).into(viewHolder.iv_img2);
                }else {
                    viewHolder.iv_img2.setVisibility(View.GONE);
                }


                // The listeners capture bean and position as they were at bind time.
                // setItemClickListener must already have been called, because these handlers use
                // itemClickListener without a null check.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v,bean,position);
                    }
                });
                // The ll_repeat area reports the row through onDeleteClick, passing position first
                // and then the bean.
                viewHolder.ll_repeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onDeleteClick(position,bean);
                    }
                });
                viewHolder.iv_answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onAnswerClick(position,bean);
                    }
                });

            }


        }
    }


    /**
     * Returns the list size in both branches, or 0 when setDatas was given null.
     */
    @Override
    public int getItemCount() {
        if (list != null) {
            if (list.size() > 9) {
                return list.size();
            } else {
                return list.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * Any non-empty list reports type 1 for every position; onCreateViewHolder does not read it
     * either way.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Must be set before rows are tapped, since all three click handlers in onBindViewHolder call
     * it directly.
     */
    public void setItemClickListener(RecyclerViewItemClickMore itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickedListener {
         void onItemClick(int articleId);
    }



    /*
 * 条目长按事件监听器接口
 * */
    public interface OnRecyclerViewItemClickListener {
        void onItemLongClick(View view);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    /**
     * Stores the caller's list itself, not a copy, so later addDatas calls append into that same
     * list object. A null here makes getItemCount return 0.
     */
    public void setDatas(List<Tlq> resultList) {
        list = resultList;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public Tlq getData(int position) {
        return list.get(position);
    }

    /**
     * Appends into the list held by the adapter, which is the caller's list from setDatas, and
     * then redraws every row. A null list makes this a no-op, so new data is dropped until
     * setDatas is called.
     */
    public void addDatas(List<Tlq> resultList) {
        if (list != null) {
            list.addAll(resultList);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the first post whose id equals mod's id, copies its comment and praised counts, and
     * redraws only that row. For example, with ids [5, 8, 8] and mod id 8, only index 1 changes
     * and index 2 is left as it was. When no id matches, nothing changes.
     */
    public void notifyItemByArticle(ArticleResult.Article mod) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(mod.getId())) {
                list.get(i).setCommentNum(mod.getCommentNum());
                // mod's praised count arrives as text and is parsed to an int here; a non-numeric
                // value throws NumberFormatException before notifyItemChanged runs.
                list.get(i).setPraisedNum(Integer.parseInt(mod.getPraisedNum()));
                notifyItemChanged(i);
                break;
            }
        }
    }

    private class Img1ViewHolder extends RecyclerView.ViewHolder {
        //资讯
        private TextView tv_content,tv_title,tv_top,tv_create_time,tv_recommend,tv_news_time,tv_author_name;
        private ImageView iv_cover,iv_author_icon;
        private LinearLayout ll_gift;

        public Img1ViewHolder(View view) {
            super(view);
            tv_author_name = (TextView) view.findViewById(R.id.tv_author_name);
            tv_news_time = (TextView) view.findViewById(R.id.tv_news_time);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_top = (TextView) view.findViewById(R.id.tv_top);
            tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            iv_author_icon = (ImageView) view.findViewById(R.id.iv_author_icon);
            iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
            ll_gift = (LinearLayout) view.findViewById(R.id.ll_gift);
        }
    }

    /**
     * Holds every view of item_recycler_reward that onBindViewHolder touches, found once per
     * inflated view so that binds need no lookups.
     */
    private class Img3ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content,tv_author_name,tv_news_time,tv_title,tv_comment_count,tv_dianzan,tv_count,tv_residue,tv_answer;
        private ImageView iv_img,iv_img1,iv_img2,iv_answer,iv_author_icon,iv_one_cover;
        private LinearLayout ll_repeat,ll_threeimg,ll_oneImg;

        public Img3ViewHolder(View view) {
            super(view);
            tv_author_name = (TextView) view.findViewById(R.id.tv_author_name);
            tv_news_time = (TextView) view.findViewById(R.id.tv_news_time);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_comment_count= (TextView) view.findViewById(R.id.tv_comment_count);
            tv_dianzan =(TextView) view.findViewById(R.id.tv_dianzan);
            iv_author_icon = (ImageView) view.findViewById(R.id.iv_author_icon);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            iv_img1= (ImageView)view.findViewById(R.id.iv_img1);
            iv_img2= (ImageView) view.findViewById(R.id.iv_img2);
            ll_repeat=(LinearLayout)view.findViewById(R.id.ll_repeat);
            tv_count=(TextView)view.findViewById(R.id.tv_count);
            tv_answer=(TextView)view.findViewById(R.id.tv_answer);
            ll_threeimg=(LinearLayout)view.findViewById(R.id.ll_threeImg);
            tv_residue=(TextView)view.findViewById(R.id.tv_residue);
            iv_answer=(ImageView)view.findViewById(R.id.iv_answer);
            ll_oneImg=(LinearLayout)view.findViewById(R.id.ll_oneImg);
            iv_one_cover=(ImageView)view.findViewById(R.id.iv_one_cover);
        }
    }
}
