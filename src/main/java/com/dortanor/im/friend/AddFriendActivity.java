/*
 * Lists the friend-request notices from AddFriendPresenter. Pull-to-refresh and the first load go
 * through success, which replaces the adapter's list. Load-more goes through load, which appends
 * to it. The presenter reports back through finishRefresh, finishLoadMore and showErrorMsg.
 * Accepting sends a COMMAND_FRIEND_RESP packet through IMManager and removes the row locally.
 */
package com.dortanor.im.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanor.im.R;
import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.FriendRespBody;
import com.dortanor.im.friend.bean.AddFriendBean;
import com.dortanor.im.friend.presenter.AddFriendPresenter;
import com.dortanor.im.friend.view.AddFriendView;
import com.dortanor.im.tioclient.IMManager;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.view.CustomToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * New friends: the friend requests that reached this user. Accepting one answers it over the IM
 * socket; "添加" opens the user search.
 */
public class AddFriendActivity extends BaseActivity implements AddFriendView {
    private SmartRefreshLayout refreshLayout;
    private AddFriendPresenter presenter;
    /**
     * Built with the field so it exists before onCreate attaches it to the RecyclerView.
     */
    private NoticeAdapter adapter = new NoticeAdapter();

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, AddFriendActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_right).setOnClickListener(v -> startActivity(new Intent(this, SearchFriendActivity.class)));
        RecyclerView recyclerView = findViewById(R.id.rv_new_friend);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Both listeners read the presenter field only when a gesture fires, so assigning it a few
        // lines later is fine. Refresh passes true and load-more passes false.
        refreshLayout.setOnRefreshListener(layout -> presenter.getAddFriends(true));
        refreshLayout.setOnLoadMoreListener(layout -> presenter.getAddFriends(false));
        presenter = new AddFriendPresenter(this);
        // Starts the first page as soon as the screen opens, without waiting for a pull.
        presenter.getAddFriends(true);
    }

    @Override
    public String getmId() {
        // Returns null when "imId" was never stored in the shared preferences.
        return mSharedPreferences.getString("imId", null);
    }

    @Override
    public void success(List<AddFriendBean> friendBeans) {
        // Replaces the adapter's list with the presenter's own list object, so the next load
        // appends into that object.
        adapter.list = friendBeans;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void load(List<AddFriendBean> friendBeans) {
        // Appends to whatever list success last set, or to the adapter's initial empty list.
        adapter.list.addAll(friendBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showErrorMsg(String error) {
        CustomToast.showToast(this, error);
    }

    /**
     * Accepts the request: answers its notice with success 0, which makes the two friends.
     */
    private void accept(AddFriendBean bean) {
        // The noticeID and fromUserID are copied from the tapped notice, so the reply is tied to
        // that request.
        FriendRespBody body = FriendRespBody.newBuilder().setSuccess(0).setMsg("已同意")
                .setNoticeID(bean.getNoticeID()).setFromUserID(bean.getFromUserID()).build();
        // The packet goes out with no reply awaited. The row is dropped immediately, and a refresh
        // shows whatever the server still lists.
        IMManager.getIns().send(new ImPacketPhone(Command.COMMAND_FRIEND_RESP, body.toByteArray()));
        // AddFriendBean declares no equals, so this removes the exact object that was bound to the
        // row.
        adapter.list.remove(bean);
        adapter.notifyDataSetChanged();
    }

    private class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.Holder> {
        private List<AddFriendBean> list = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses item_search_group_list, whose tv_add is relabelled "同意" in onBindViewHolder.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_group_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AddFriendBean bean = list.get(position);
            // Shows nickname and message joined by a full-width colon, for example "Li：你好".
            holder.tv_name.setText(bean.getFromNick() + "：" + bean.getMsg());
            holder.tv_add.setText("同意");
            // The listener is set again on every bind, so a recycled row always accepts the bean
            // it currently shows.
            holder.tv_add.setOnClickListener(v -> accept(bean));
            Glide.with(AddFriendActivity.this).load(bean.getFromAvatar()).error(R.mipmap.ic_launcher).into(holder.iv_icon);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView iv_icon;
            TextView tv_name, tv_add;

            Holder(View v) {
                super(v);
                iv_icon = v.findViewById(R.id.iv_icon);
                tv_name = v.findViewById(R.id.tv_name);
                tv_add = v.findViewById(R.id.tv_add);
            }
        }
    }
}
