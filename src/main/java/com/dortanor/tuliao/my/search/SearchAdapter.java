/*
 * Backs a RecyclerView of searched users, where each row shows nick name, phone and a circular
 * avatar. Taps on the row or its button are passed to a RecyclerViewItemClickMore set through
 * setItemClickListener. The owner fills the list with setDatas for a fresh result and addDatas for
 * a further page, and the view is told what changed. A second, position-only listener is wired
 * inside the holder, but binding a row replaces that row listener with the one that calls
 * itemClickListener.
 */
package com.dortanor.tuliao.my.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.common.utils.RecyclerViewItemClickMore;
import com.dortanor.tuliao.my.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnLongClickListener {

    /**
     * Starts empty so getItemCount is 0 before any data arrives; setDatas swaps in the caller's
     * list object itself, and later addDatas calls append into that same object.
     */
    private List<SearchUser> list = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Kept so the holder can turn a clicked child view back into an adapter position.
     */
    private RecyclerView recyclerView = null;
    /**
     * Receives both row and button taps once rows are bound; it must be set before the first tap,
     * as the click handlers call it without a null check.
     */
    private RecyclerViewItemClickMore itemClickListener;
    private OnItemClickedListener onItemClickedListener;

    public interface OnItemClickedListener {
        void onItemClick(int position);
    }

    public SearchAdapter(Context context,RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recycler_user, parent, false);
        RecyclerView.ViewHolder holder = new mViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        mViewHolder viewHolder = (mViewHolder) holder;
        // The position is captured at bind time and passed unchanged to both click handlers below.
        final SearchUser searchUser = list.get(position);
        viewHolder.tv_name.setText(searchUser.getNick_name());
        viewHolder.tv_phone.setText(searchUser.getLink_phone());
        // The avatar is cropped, cut to a circle by GlideCircleTransform and disk-cached from
        // source; it shows the loading colour until ready and a system error icon if loading
        // fails, and dontAnimate turns off Glide's transition animation.
        Glide.with(context).load(searchUser.getPhoto()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.color.status_bg_loading)
                .dontAnimate()
                .into(viewHolder.iv_head);
        // A tap on the row's button is reported as onDeleteClick with the bound position and user.
        viewHolder. btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onDeleteClick(position,searchUser);
            }
        });
        // Replaces the listener the holder constructor set on itemView, so after binding a row tap
        // goes to itemClickListener.onItemClick and not to onItemClickedListener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v,searchUser,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Covers setDatas having been given null.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    private class mViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_phone;
        private Button btn_follow;

        public mViewHolder(View itemView) {
            super(itemView);
            iv_head= (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_phone=(TextView)itemView.findViewById(R.id.tv_phone);
            btn_follow=(Button)itemView.findViewById(R.id.btn_follow);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (onItemClickedListener != null){
                // The position is looked up from the view at click time and can be
                // RecyclerView.NO_POSITION (-1) when the view has no current adapter position.
                int position = recyclerView.getChildAdapterPosition(v);
                onItemClickedListener.onItemClick(position);
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public SearchUser getData(int pos) {
        return list.get(pos);
    }

    public void setDatas(List<SearchUser> lists) {
        // Keeps the given list object, not a copy, and redraws every row.
        this.list = lists;
        notifyDataSetChanged();
    }

    public void addDatas(List<SearchUser> lists) {
        if (list != null) {
            // The inserted range starts at the old size: with 10 rows and a page of 10 more, rows
            // 10 to 19 are announced. Nothing happens when the current list is null, and a null
            // argument would throw in addAll.
            int start = list.size();
            list.addAll(lists);
            notifyItemRangeInserted(start, lists.size());
        }
    }

    /**
     * 设置Item点击监听
     */
    public void setItemClickListener(RecyclerViewItemClickMore listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener){
        this.onItemClickedListener = onItemClickedListener;
    }

}
