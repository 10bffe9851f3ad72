/*
 * Shows the user's groups as a paged, pull-to-refresh list, with buttons to create or search
 * groups. The page counter is shared by the refresh, load-more and activity-result paths. Refresh
 * and any RESULT_OK return reset it to 1 and request with a first argument of 0, while load-more
 * increments it and requests with 1. Results come back through success(), which replaces the
 * adapter data, and loadMore(), which appends to it; each stops its own animation. Sticky auth
 * responses with a non-zero code show a failure toast.
 */
package com.dortanor.im.list.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.im.R;
import com.dortanor.im.common.packets.AuthRespBody;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.event.ImEvent;
import com.dortanor.im.group.CreateGroupActivity;
import com.dortanor.im.list.SearchGroupActivity;
import com.dortanor.im.list.adapter.GroupAdapter;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.im.list.presenter.GroupPresenter;
import com.dortanor.im.list.view.GroupView;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 群列表
 */
public class GroupChatFragment extends BaseFragment implements GroupView, View.OnClickListener {
    private RecyclerView recyclerView;
    private GroupPresenter groupPresenter;
    private GroupAdapter groupAdapter;
    private View ll_search;
    private SmartRefreshLayout refreshLayout;
    private ImageView add_group;
    SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Null until initView reads it; it is sent to group search and exposed through getImId().
     */
    private String imId = null;
    /**
     * Request code for the create-group screen; onActivityResult does not check it.
     */
    private final static int CREATE_GROUP_REQUEST_CODE = 1001;
    /**
     * Page number starting at 1: after a refresh it is 1, and two load-mores then request pages 2
     * and 3.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_group_chat;
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        imId = sharedPreferencesUtil.getString("imId");

        ll_search = view.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.rv_friends);
        add_group = view.findViewById(R.id.add_group);
        add_group.setOnClickListener(this);
        groupPresenter = new GroupPresenter(this);
        groupAdapter = new GroupAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(groupAdapter);

        // The first load asks for page 1 with mode 0, the same call the refresh path makes.
        groupPresenter.getGroupList(0, page);

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Reset before the request so the refresh always restarts from the first page.
            page = 1;
            groupPresenter.getGroupList(0, page);
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Incremented before the request, so the first load-more asks for page 2.
            page++;
            groupPresenter.getGroupList(1, page);
        });
    }

    @Override
    public void load() {

    }

    @Override
    public void noInternet() {

    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public String getImId() {
        return imId;
    }

    @Override
    public void success(List<GroupPageBean.GroupBean> items) {
        // Guarded so a result arriving without a bound layout still updates the adapter.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        groupAdapter.setData(items);
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(List<GroupPageBean.GroupBean> items) {
        // Appends to the rows already shown instead of replacing them.
        groupAdapter.addData(items);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 接收im消息变化event
     *
     * @param imEvent im消息event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ImEvent imEvent) {
        if (imEvent.getmCommand() == Command.COMMAND_AUTH_RESP) {
            try {
                AuthRespBody authRespBody = AuthRespBody.parseFrom(imEvent.getmImPacket().getBody());
                // A non-zero success value is treated as an auth failure; zero shows nothing.
                if (authRespBody.getSuccess() != 0) {
                    CustomToast.showToast(getContext(), "鉴权失败");
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_group) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CreateGroupActivity.class);
            // Started for a result so that onActivityResult can reload the list afterwards.
            startActivityForResult(intent, CREATE_GROUP_REQUEST_CODE);
        } else if (id == R.id.ll_search) {
            Intent intent2 = new Intent(getContext(), SearchGroupActivity.class);
            // Group search receives the IM id under the "userid" extra.
            intent2.putExtra("userid", imId);
            getActivity().startActivity(intent2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, resets to page 1 and reloads with mode 0.
        if (resultCode == Activity.RESULT_OK) {
            page = 1;
            groupPresenter.getGroupList(0, page);
        }
    }
}
