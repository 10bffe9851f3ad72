/*
 * Binds top-level comments into item_comment rows of a RecyclerView: a circular Glide avatar, the
 * name, the content, the praise count, a reply count and a shortened creation time. The praise
 * icon and the praise count send taps to onAnswerClick on the RecyclerViewItemClickMore listener.
 * The reply count sends taps to onDeleteClick. A tap elsewhere on the row goes to
 * OnItemClickedListener, with the position looked up at click time. setDatas replaces the list and
 * addDatas appends to it, each with the matching notify call.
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

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so the adapter reports zero rows until setDatas or addDatas supplies comments.
     */
    private List<Comment> list = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater = null;
    private RecyclerView recyclerView = null;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private RecyclerViewItemClickMore itemClickListener;

    public CommentAdapter(Context mContext, RecyclerView rv) {

        this.context = mContext;
        this.recyclerView = rv;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Must be set before the praise views or the reply count are tapped, because their handlers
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

        // Caches the source photo on disk and crops it to a circle; the loading colour shows until
        // it is ready, the system error icon shows on failure, and dontAnimate prevents fades on
        // recycled rows.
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
        // The praise icon is chosen on every bind, so a reused row always reflects the current
        // comment's praise state.
        if (list.get(position).isIsPraised()) {
            holder2.iv_praise.setImageResource(R.mipmap.article_commen_praise_red);
        } else {
            holder2.iv_praise.setImageResource(R.mipmap.article_praise);
        }
        holder2.tv_content.setText(list.get(position).getContent());
        holder2.tv_name.setText(list.get(position).getUserReadUserInfo().getNickName());
        // Here the reply count stays visible and also acts as a tap target, unlike the hidden
        // counter in child comment rows.
        holder2.tv_count.setText(list.get(position).getChildCommentNum() + " 回复");

        holder2.tv_praise.setText(list.get(position).getCommentPraisedNum() + "");
        String timer = list.get(position).getCreateTime();
        // Keeps characters 5 through 15 of the creation time. For a value shaped "yyyy-MM-dd
        // HH:mm:ss" this leaves "MM-dd HH:mm", without the year and seconds. A string shorter than
        // 16 characters makes substring throw StringIndexOutOfBoundsException.
        String substring = timer.substring(5, 16);
        holder2.tv_time.setText(substring);

        // Both praise views send onAnswerClick with this comment and the position captured when
        // the row was bound.
        holder2.iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onAnswerClick(position, comment);
            }
        });
        holder2.tv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onAnswerClick(position, comment);
            }
        });
        // The reply count sends onDeleteClick for this comment, using the same position captured
        // at bind time.
        holder2.tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onDeleteClick(position, comment);
            }
        });
    }


    @Override
    public int getItemCount() {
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

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_praise = (TextView) view.findViewById(R.id.tv_praise);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            iv_praise = (ImageView) view.findViewById(R.id.iv_praise);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickedListener != null) {
                // The position is resolved at click time from the RecyclerView, so inserts after
                // binding do not shift it; it can be RecyclerView.NO_POSITION when the view's
                // position is not known.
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
        // Keeps the caller's list itself, so appends made later by addDatas land in that object; a
        // null list gives zero rows.
        list = data;
        notifyDataSetChanged();
    }

    //追加数据
    public void addDatas(List<Comment> data) {
        // Example: with 12 comments, appending 6 reports positions 12 through 17 as inserted. When
        // the list is null, the new comments are dropped without a notify.
        if (list != null) {
            int start = list.size();
            list.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

}
