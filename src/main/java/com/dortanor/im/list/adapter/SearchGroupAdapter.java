/*
 * Renders group search results as rows with avatar, nickname and a join button, and sends the join
 * request when that button is tapped. The activity feeds rows through setData for a first page and
 * addData for later pages, then calls notifyDataSetChanged itself. Each bind compares the group's
 * member ids with the current IM id, read once from shared preferences at construction, to show
 * the group as already joined.
 */
package com.dortanor.im.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.list.api.FriendApi;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchGroupAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty; after setData it is the very list object passed in, so addData appends into
     * that list.
     */
    private List<GroupPageBean.GroupBean> list = new ArrayList<>();
    SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Current user's IM id, read once in the constructor from the "YQTX" preferences; a later
     * change there isn't seen by this adapter.
     */
    private String imId = "";
    private String userid;

    public SearchGroupAdapter(Context context, String userid) {
        this.context = context;
        this.userid = userid;
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context, "YQTX");
        imId = sharedPreferencesUtil.getString("imId");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_group_list, parent, false);
        return new GroupListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupPageBean.GroupBean bean = list.get(position);
        GroupListViewHolder groupViewHolder = ((GroupListViewHolder) holder);
        groupViewHolder.tv_name.setText(bean.getNickname());
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Glide.with(context).load(bean.getAvatar()).into(groupViewHolder.iv_icon);
        } else {
            Glide.with(context).load(R.mipmap.ic_launcher).into(groupViewHolder.iv_icon);
        }
        List<GroupPageBean.GroupBean.ImUsersBean> imUsers = bean.getImUsers();
        // Holders are recycled, so the button is first restored to its layout-defined text,
        // background and enabled state; without this, a row bound to a holder that last showed a
        // joined group would keep the joined look.
        groupViewHolder.tv_add.setText(groupViewHolder.addText);
        groupViewHolder.tv_add.setEnabled(true);
        groupViewHolder.tv_add.setBackground(groupViewHolder.addBg);
        // Any member whose id equals imId switches the button to the joined text, disables it and
        // greys its background.
        for (int i = 0; i < imUsers.size(); i++) {
            if (imUsers.get(i).getId().equals(imId)) {
                groupViewHolder.tv_add.setText("已加入");
                groupViewHolder.tv_add.setEnabled(false);
                groupViewHolder.tv_add.setBackgroundResource(R.color.btn_gray);
            }
        }
        groupViewHolder.tv_add.setOnClickListener(v->{
            // The group's nickname is what identifies the group in the join request.
            joinGroup(bean.getNickname());
        });

    }

    @Override
    public int getItemCount() {
        // setData can store null, in which case the list shows no rows.
        if (list == null) return 0;
        return list.size();
    }

    class GroupListViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_name, tv_add;
        /**
         * Text and background of the button as inflated, captured once so each bind can reset to
         * them.
         */
        CharSequence addText;
        Drawable addBg;

        public GroupListViewHolder(View v) {
            super(v);
            iv_icon = v.findViewById(R.id.iv_icon);
            tv_name = v.findViewById(R.id.tv_name);
            tv_add = v.findViewById(R.id.tv_add);
            addText = tv_add.getText();
            addBg = tv_add.getBackground();
        }
    }
    public void setData(List<GroupPageBean.GroupBean> list){
        this.list=list;
    }
    public void addData(List<GroupPageBean.GroupBean> list){
        this.list.addAll(list);
    }
    /**
     * Calls the join endpoint with the group nickname and the id given at construction, and shows
     * the server's message or the mapped network error as a toast. The row's button state is left
     * as is until the row is bound again.
     */
    private void joinGroup(String groupNick) {
        FriendApi si = RetrofitManager.getInstance().createReq(Constants.IM_BASE_URL, FriendApi.class);
        si.joinGroup(groupNick, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<WrapperRspEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showToast(context, NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity s) {
                        CustomToast.showToast(context, s.getMsg());
                    }
                });
    }


}
