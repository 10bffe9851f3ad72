/*
 * Shows every member of the group passed in the "groupInfo" extra, laid out in a grid.
 */
package com.dortanor.im.group;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.im.R;
import com.dortanor.im.group.adapter.GroupMemberAdapter;
import com.dortanor.im.list.bean.GroupPageBean;

/**
 * 群成员界面
 */

public class AllGroupMerActivity extends AppCompatActivity {
    private TextView tv_title;
    private ImageView iv_back;
    private RecyclerView rv_all_member;
    private GroupMemberAdapter groupMemberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_group_mer);
        // The extra must be present, since its member list is read without a check below.
        GroupPageBean.GroupBean groupBean = getIntent().getParcelableExtra("groupInfo");
        // Views must be looked up before the layout manager, adapter and listener are set on them.
        initView();
        groupMemberAdapter = new GroupMemberAdapter(this);
        // Five members per row.
        rv_all_member.setLayoutManager(new GridLayoutManager(this, 5));
        // The member list is given to the adapter before it is attached to the RecyclerView.
        groupMemberAdapter.setData(groupBean.getImUsers());
        rv_all_member.setAdapter(groupMemberAdapter);
        tv_title.setText("聊天成员");
        iv_back.setOnClickListener(view -> {
            finish();
        });

    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        rv_all_member = findViewById(R.id.rv_all_member);
    }
}
