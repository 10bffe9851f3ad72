/*
 * Shows followed users in a RecyclerView, one row per Follow.ListBean kept in an internal list
 * that addDatas appends to and setDatas replaces. Each bound row shows a circular Glide avatar, a
 * nickname and a creation time, and falls back to a placeholder image or empty text when a value
 * is missing. The cancel-follow button hands taps to the listener from setItemClickListener,
 * unless setNoneOperate has hidden it, and tapping the row opens PersonalActivity for the bean.
 */
package com.dortanor.tuliao.my.follow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.follow.bean.Follow;
import com.dortanor.tuliao.my.follow.callback.IRecyclerViewItemClick;
import com.dortanor.tuliao.my.personal.PersonalActivity;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Follow.ListBean> datas;
    private IRecyclerViewItemClick itemClickListener;
    /**
     * Read on each bind, so setNoneOperate affects rows bound after the call; rows already on
     * screen keep their button until they are rebound.
     */
    private volatile boolean operate = true;//是否操作item

    public FollowAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<Follow.ListBean>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Follow.ListBean bean = datas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Every read is null-guarded because the bean or its nested user info may be absent; any
        // missing part falls back to the placeholder image.
        if (bean != null && bean.getUserReadUserInfoed() != null && !TextUtils.isEmpty(bean.getUserReadUserInfoed().getPhoto())) {
            Glide.with(context)
                    .load(bean.getUserReadUserInfoed().getPhoto() + "")
                    .error(R.mipmap.icon_none_photo)
                    .placeholder(R.mipmap.icon_none_photo)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(context))
                    .into(viewHolder.iv_icon);
        } else {
            // Clearing cancels any pending Glide load on a recycled view, so an earlier row's
            // avatar cannot arrive after the placeholder is set.
            Glide.clear(viewHolder.iv_icon);
            viewHolder.iv_icon.setImageResource(R.mipmap.icon_none_photo);
        }
        if (bean != null && bean.getUserReadUserInfoed() != null && !TextUtils.isEmpty(bean.getUserReadUserInfoed().getNickName())) {
            viewHolder.tv_nickname.setText(bean.getUserReadUserInfoed().getNickName());
        } else {
            // Text is reset explicitly because a recycled holder still shows the previous row's
            // values.
            viewHolder.tv_nickname.setText("");
        }
        if (bean != null && !TextUtils.isEmpty(bean.getCreateTime())) {
            viewHolder.tv_date.setText(bean.getCreateTime());
        } else {
            viewHolder.tv_date.setText("");
        }
        //关注按钮的状态
        if (operate) {
            viewHolder.btn_follow.setVisibility(View.VISIBLE);
            viewHolder.btn_follow.setText(context.getString(R.string.str_follow_cancel));
            viewHolder.btn_follow.setBackgroundResource(R.mipmap.kuang01);
            viewHolder.btn_follow.setTextColor(context.getResources().getColor(R.color.text_grayC1));
            // Reports the position captured at bind time together with the bean to the registered
            // listener.
            viewHolder.btn_follow.setOnClickListener(view -> {
                itemClickListener.onItemClick(position, bean);
            });
        } else {//不操作item
            viewHolder.btn_follow.setVisibility(View.GONE);
        }
        // A row without user info ignores taps instead of opening an empty profile.
        viewHolder.itemView.setOnClickListener(v -> {
            if (bean != null && bean.getUserReadUserInfoed() != null) {
                PersonalActivity.actionStart(context, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        } else {
            return 0;
        }
    }

    /**
     * Appends a page and redraws the whole list; null input is ignored.
     */
    public void addDatas(List<Follow.ListBean> list) {
        if (list != null) {
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(IRecyclerViewItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the contents without a notify call, so the caller triggers the redraw.
     */
    public void setDatas(List<Follow.ListBean> list) {
        datas.clear();
        datas.addAll(list);
    }

    /**
     * Removes by index without a notify call, so the caller refreshes the view afterwards.
     */
    public void removeItem(int position) {
        datas.remove(position);
    }

    /**
     * Caches the four views looked up once per inflated item_follow row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tv_nickname;
        public TextView tv_date;
        public Button btn_follow;

        public ViewHolder(View v) {
            super(v);
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            btn_follow = (Button) v.findViewById(R.id.btn_follow);
        }
    }

    /**
     * Switches the adapter to view-only rows; no method here sets the flag back to true.
     */
    public void setNoneOperate() {
        this.operate = false;
    }
}
