/*
 * Adapter for the notification list. It keeps its own copy of the rows and inflates item_notify
 * for each one. A row with flag 0 shows as a system message, with a fixed icon, a fixed title and
 * visible content text. Any other row shows the operator's photo (or the system icon as a
 * fallback), puts its content in the nickname field and hides the content view. The activity
 * supplies data through setDatas, addDatas and removeItem. Only addDatas calls
 * notifyDataSetChanged itself; the caller must do it for the other two.
 */
package com.dortanor.tuliao.my.notify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.notify.bean.Notify;
import com.dortanor.tuliao.my.notify.callback.IRecyclerViewItemClick;

import java.util.ArrayList;
import java.util.List;

public class NotifyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Created once in the constructor and never reassigned; setDatas and removeItem change it in
     * place.
     */
    private List<Notify.ListBean> datas;
    private IRecyclerViewItemClick itemClickListener;
    private volatile boolean operate = true;//false表示无操作

    public NotifyAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<Notify.ListBean>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_notify, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position must be inside datas; the count comes from getItemCount, which is the size
        // of datas.
        Notify.ListBean listBean = datas.get(position);
        ViewHolder vHolder = (ViewHolder) holder;
        // Flag 0 marks a system notice; the title is fixed and the server content goes in the
        // content line.
        if ( listBean.getFlag() == 0) {
            Glide.with(context).load(R.mipmap.icon_sysnotify)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                    .into(vHolder.iv_icon);
            vHolder.tv_nickname.setText("系统消息");
            vHolder.tv_content.setVisibility(View.VISIBLE);
            vHolder.tv_content.setText(listBean.getContent());
        } else {
            // With no operator info or an empty photo, the system icon is shown. In that case
            // there is no placeholder or error image, because the image is a local resource.
            if (listBean.getOperatorInfo() != null) {
                if (!TextUtils.isEmpty(listBean.getOperatorInfo().getPhoto())) {
                    String rolePhoto = String.valueOf(listBean.getOperatorInfo().getPhoto());
                    // While loading and on failure, the placeholder image is shown. dontAnimate
                    // avoids a fade when recycled views are rebound. The circle transform crops
                    // the photo round.
                    Glide.with(context).load(rolePhoto).error(R.mipmap.icon_none_photo)
                            .placeholder(R.mipmap.icon_none_photo).dontAnimate()
                            .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                            .into(vHolder.iv_icon);
                }else {
                    Glide.with(context).load(R.mipmap.icon_sysnotify)
                            .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                            .into(vHolder.iv_icon);
                }
            }else {
                Glide.with(context).load(R.mipmap.icon_sysnotify)
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                        .into(vHolder.iv_icon);
            }
            // For operator rows, the content text takes the nickname line and the separate content
            // view is hidden. A recycled view from a flag-0 row must not keep that view visible.
            vHolder.tv_nickname.setText(listBean.getContent());
            vHolder.tv_content.setVisibility(View.GONE);
        }

        // The date is bound for every row type.
        vHolder.tv_date.setText(listBean.getCreateDate());
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    public void addDatas(List<Notify.ListBean> list) {
        // A null page is ignored. A non-null one is appended and refreshed here, so the activity's
        // second notify call repeats it.
        if (list != null) {
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(IRecyclerViewItemClick listener) {
        itemClickListener = listener;
    }
    public void setDatas(List<Notify.ListBean> list) {
        // Unlike addDatas, there is no null check, so the list passed in must not be null.
        datas.clear();
        datas.addAll(list);
    }
    public void removeItem(int position) {
        // The position must be valid for the current list, or ArrayList throws
        // IndexOutOfBoundsException.
        datas.remove(position);
    }

    /**
     * Looks up the row's four views once when the holder is created, so binding does not search
     * the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_nickname;
        public TextView tv_content;
        public TextView tv_date;
        public ImageView iv_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }

    }

    /**
     * Called by the activity when the user it was opened for differs from the stored user.
     */
    public void setNoneOperate() {
        this.operate = false;
    }
}
