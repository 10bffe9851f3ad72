/*
 * Screen for picking friends to put into a new group chat. On create it reads imId, builds its
 * views, attaches the search listeners, then asks AddGroupPresenter for friends, which come back
 * through getFriends and are kept as the full list. Typing filters that kept list by nickname into
 * search_friends, and clearing the text shows the full list again. The right-hand button joins the
 * selected nicknames into a short name and asks the presenter to create the group; addGroupSuccess
 * toasts and closes the screen.
 */
package com.dortanor.im.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.im.R;
import com.dortanor.im.group.adapter.AddGroupAdapter;
import com.dortanor.im.group.presenter.AddGroupPresenter;
import com.dortanor.im.group.view.AddGroupView;
import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加群成员界面
 */

public class AddGroupActivity extends BaseActivity implements AddGroupView, View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_title, tv_right;
    private RecyclerView recyclerView;
    private AddGroupAdapter groupAdapter;
    private AddGroupPresenter groupPresenter;
    private String imId;
    private EditText et_search;
    /**
     * friends holds the full list last delivered by getFriends; search_friends is a reused buffer
     * refilled on every text change.
     */
    List<FriendBean> friends = new ArrayList<>();
    List<FriendBean> search_friends = new ArrayList<>();
    private View rl_select_group;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        // Stored so getImId can return it.
        imId = mSharedPreferences.getString("imId");
        initView();
        listener();
        groupPresenter = new AddGroupPresenter(this);
        // The result does not return here; it arrives later through the getFriends callback.
        groupPresenter.getFriends();
        getLayoutInflater();
        LayoutInflater.from(this);
    }

    private void initView() {

        iv_left = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        et_search = findViewById(R.id.et_group_search);
        rl_select_group = findViewById(R.id.rl_select_group);

        iv_left.setOnClickListener(this);
        rl_select_group.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        tv_title.setText("选择好友");

        recyclerView = findViewById(R.id.rv_group_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        groupAdapter = new AddGroupAdapter(this);
        recyclerView.setAdapter(groupAdapter);
    }

    private void listener() {
        //输入框监听
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text shows the full list again instead of an empty filter result.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    //显示所有成员
                    groupAdapter.setData(friends);
                    groupAdapter.notifyDataSetChanged();
                } else {
                    //显示搜索的成员
                    search_friends.clear();
                    // Matching is a case-sensitive substring test on the nickname, skipping null
                    // entries. Example: typing "an" keeps "Dan" but drops "Anna".
                    for (int i = 0; i < friends.size(); i++) {
                        if (friends.get(i) != null && friends.get(i).getFnickname().contains(editable.toString())) {
                            search_friends.add(friends.get(i));
                        }
                    }
                    groupAdapter.setData(search_friends);
                    groupAdapter.notifyDataSetChanged();

                }
            }
        });
        //软件盘的搜索点击事件
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // The search key only shows a toast, since filtering already runs on each keystroke;
            // returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CustomToast.showToast(AddGroupActivity.this, "搜索");
                return true;
            }
            return false;
        });
    }

    /**
     * Starts this screen without any extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getImId() {
        return imId;
    }

    @Override
    public void getFriends(List<FriendBean> friendBeans) {
        // Keeps the passed list itself as the base for later searches, then shows it unfiltered.
        this.friends = friendBeans;
        groupAdapter.setData(friendBeans);
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void addGroupSuccess() {
        CustomToast.showToast(this, "创建成功！");
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        CustomToast.showToast(this, msg);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            // getNick returns null when no friend is selected.
            if (getNick() == null) {
                CustomToast.showToast(this, "尚未选择任何好友！");
            } else {
                groupPresenter.creatGroup(getNick(), "imageUrl");
            }
        } else if (id == R.id.rl_select_group) {
            Intent intent = new Intent(AddGroupActivity.this, SelectGroupActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Joins selected nicknames, each followed by "、"; once the text passes 15 characters it is cut
     * to its first 14 and the loop stops. Example: "Alexander" gives "Alexander、" (10), adding
     * "Benjamin" gives 19 characters, cut to "Alexander、Benj". An empty selection returns null.
     */
    private String getNick() {
        List<FriendBean> selectedItem = groupAdapter.getSelectedItem();
        String fnick = null;
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < selectedItem.size(); i++) {
            sb.append(selectedItem.get(i).getFnickname() + "、");
            if (sb.length() > 15) {
                fnick = sb.substring(0, 14);
                break;
            }
            fnick = sb.toString();
        }
        return fnick;
    }
}
