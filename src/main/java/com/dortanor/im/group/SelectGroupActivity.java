/*
 * Loads the user's groups once through SelectGroupPresenter and shows them with GroupAdapter. A
 * tapped row opens ChatActivity with the group's id, title and Parcelable info. The presenter
 * calls back success or showErrorMsg, and reads the user's IM id through getImId.
 */
package com.dortanor.im.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortanor.im.R;
import com.dortanor.im.group.presenter.SelectGroupPresenter;
import com.dortanor.im.group.view.SelectGroupView;
import com.dortanor.im.list.adapter.GroupAdapter;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.view.CustomToast;

import java.util.List;

/**
 * Picks one of the user's groups; a row opens that group's chat.
 */
public class SelectGroupActivity extends BaseActivity implements SelectGroupView {
    private GroupAdapter groupAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_all_group_mer layout, setting its title to "选择群聊" on the next line.
        setContentView(R.layout.activity_all_group_mer);
        ((TextView) findViewById(R.id.tv_title)).setText("选择群聊");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_all_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupAdapter(this);
        recyclerView.setAdapter(groupAdapter);
        // No reference to the presenter is kept; it calls back into this activity through
        // SelectGroupView.
        new SelectGroupPresenter(this).getGroupList();
    }

    @Override
    public void success(List<GroupPageBean.GroupBean> list) {
        // GroupAdapter.setData does not notify, so the refresh is triggered here.
        groupAdapter.setData(list);
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMsg(String msg) {
        CustomToast.showToast(this, msg);
    }

    @Override
    public String getImId() {
        // Reads "imId" through BaseActivity's preferences wrapper.
        return mSharedPreferences.getString("imId");
    }
}
