/*
 * Shows child comments as item_comment rows in a RecyclerView, one row per Comment in the backing
 * list. onBindViewHolder fills each row from the Comment at that position: it loads the author's
 * photo through Glide as a circular avatar, picks the red or plain praise icon from isIsPraised,
 * and sets the name, content, praise count and creation time. Taps on the praise icon or the
 * praise count go to the RecyclerViewItemClickMore listener with the bound comment and position. A
 * tap elsewhere on the row goes to OnItemClickedListener, with the position read from the
 * RecyclerView at click time. setDatas replaces the list and addDatas appends to it, and each one
 * sends the matching notify call so the view refreshes.
 */
package com.dortanor.tuliao.vpai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.common.utils.RecyclerViewItemClickMore;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.entity.Comment;

import java.util.ArrayList;
import java.util.List;

public class ChildCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount reports zero before any data arrives; setDatas later swaps in
     * the caller's own list object.
     */
    private List<Comment> list = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater = null;
    private RecyclerView recyclerView = null;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private RecyclerViewItemClickMore itemClickListener;

    /**
     * The RecyclerView is kept so a row click can be turned back into an adapter position; the
     * inflater is built once from the same context that the Glide loads use.
     */
    public ChildCommentAdapter(Context mContext, RecyclerView rv) {

        this.context = mContext;
        this.recyclerView = rv;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Must be set before a praise icon or praise count is tapped, because those click handlers
     * call it directly.
     */
    public void setItemClickListener(RecyclerViewItemClickMore lis) {
        itemClickListener = lis;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_comment, parent, false);
        return new mViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Comment comment = list.get(position);

        // Caches the source image on disk, crops it to a circle, shows the loading colour until it
        // is ready and the system error icon if it fails; dontAnimate stops fade-ins when recycled
        // rows rebind.
        BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(context)
                .load(list.get(position).getUserReadUserInfo().getPhoto())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(context))
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.color.status_bg_loading)
                .dontAnimate();

        mViewHolder holder2 = (mViewHolder) holder;
        bitmapRequestBuilder.into(holder2.iv_head);
        // The icon is set on every bind, so a recycled row never keeps the praise state of the
        // comment it showed before.
        if (list.get(position).isIsPraised()) {
            holder2.iv_praise.setImageResource(R.mipmap.article_commen_praise_red);
        } else {
            holder2.iv_praise.setImageResource(R.mipmap.article_praise);
        }
        holder2.tv_content.setText(list.get(position).getContent());
        holder2.tv_name.setText(list.get(position).getUserReadUserInfo().getNickName());
        holder2.tv_count.setText(list.get(position).getChildCommentNum() + "回复");
        // The reply count text is filled but the view is hidden, so child comment rows show no
        // reply counter.
        holder2.tv_count.setVisibility(View.GONE);
        holder2.tv_praise.setText(list.get(position).getCommentPraisedNum() + "");
        holder2.tv_time.setText(list.get(position).getCreateTime());

        // Both praise views report the same comment and the position captured when this row was
        // bound, not the position at click time.
        holder2.iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, comment, position);
            }
        });
        holder2.tv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, comment, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Covers the case where setDatas was given null, which leaves the list empty instead of
        // failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    private OnItemClickedListener onItemClickedListener;

    public interface OnItemClickedListener {
        void onItemClick(int position);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemLongClick(View view);
    }


    private class mViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_praise;
        private TextView tv_time;
        private TextView tv_count;
        private ImageView iv_head;
        private ImageView iv_praise;

        public mViewHolder(View view) {
            super(view);

            iv_praise = (ImageView) view.findViewById(R.id.iv_praise);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_praise = (TextView) view.findViewById(R.id.tv_praise);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickedListener != null) {
                // The position is looked up when the click happens, so it stays correct after rows
                // are inserted; RecyclerView returns NO_POSITION (-1) when the view's position is
                // not known.
                int position = recyclerView.getChildAdapterPosition(view);
                onItemClickedListener.onItemClick(position);
            }
        }
    }

    // 自定義方法 提供外部訪問itemData
    public Comment getData(int position) {
        return list.get(position);
    }

    //替换全部数据
    public void setDatas(List<Comment> data) {
        // Stores the passed list itself, so later addDatas calls append into that same object; a
        // null list makes the adapter show nothing.
        list = data;
        notifyDataSetChanged();
    }

    //追加数据
    public void addDatas(List<Comment> data) {
        // Example: with 10 rows, appending 5 comments reports rows 10 through 14 as inserted, so
        // only those bind. When the list is null, nothing is added or notified.
        if (list != null) {
            int start = list.size();
            list.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

}
