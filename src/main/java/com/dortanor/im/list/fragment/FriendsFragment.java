/*
 * Shows the user's friend list, with a local nickname filter and a button that opens the
 * add-friend screen. initView reads the stored IM id, wires the views and adapter, and asks the
 * presenter for friends. Results arrive in success(), which keeps them in list and caches them as
 * JSON in preferences. A TextWatcher filters list into search_friends on every edit and switches
 * the adapter between the two lists. Sticky auth responses from EventBus show either the IM id or
 * a failure toast.
 */
package com.dortanor.im.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dortanor.im.R;
import com.dortanor.im.common.packets.AuthRespBody;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.event.ImEvent;
import com.dortanor.im.friend.AddFriendActivity;
import com.dortanor.im.list.adapter.FriendListAdapter;
import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.im.list.presenter.FriendPresenter;
import com.dortanor.im.list.view.FriendView;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsFragment extends BaseFragment implements FriendView, View.OnClickListener {
    private RecyclerView recyclerView;
    private FriendPresenter friendPresenter;
    private FriendListAdapter friendListAdapter;
    private View ll_search;
    private EditText et_search;
    private ImageView add_friend;
    SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Null until initView reads it, which is why onEvent falls back to reading preferences.
     */
    private String imId = null;
    /**
     * Full friend list as last delivered to success(); each delivery replaces the reference rather
     * than copying it.
     */
    List<FriendBean> list = new ArrayList<>();
    /**
     * Buffer for filter matches, cleared and refilled on each non-empty filter pass.
     */
    List<FriendBean> search_friends = new ArrayList<>();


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
        return R.layout.fragment_friends;
    }

    @Override
    public void initView() {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        imId = sharedPreferencesUtil.getString("imId");

        et_search = view.findViewById(R.id.et_search);
        ll_search = view.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.rv_friends);
        add_friend = view.findViewById(R.id.add_friend);
        add_friend.setOnClickListener(this);
        friendPresenter = new FriendPresenter(this);
        friendListAdapter = new FriendListAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(friendListAdapter);
        // Loading starts as soon as the views are ready; success() fills the adapter when the
        // results arrive.
        friendPresenter.getFriends();
        listener();
    }

    private void listener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the full list. Otherwise each non-null entry is kept when
                // getFnickname() contains the typed text, which is case sensitive: typing "an"
                // keeps "Dana" but drops "Andy".
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    friendListAdapter.setData(list);
                    friendListAdapter.notifyDataSetChanged();
                } else {
                    search_friends.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null && list.get(i).getFnickname().contains(s.toString())) {
                            search_friends.add(list.get(i));
                        }
                    }
                    friendListAdapter.setData(search_friends);
                    friendListAdapter.notifyDataSetChanged();
                }
            }
        });
        // The keyboard search action only shows a toast and consumes the event; other actions
        // return false so their default handling runs.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 键盘上的搜索键
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CustomToast.showToast(getActivity(), "搜索");
                    return true;
                }
                return false;
            }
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

    /**
     * Returns null if called before initView.
     */
    @Override
    public String getImId() {
        return imId;
    }

    @Override
    public void success(List<FriendBean> items) {
        // Keeps the list for later filtering and shows it unfiltered whatever the current search
        // text is, then caches it as JSON under IMFRIENDLISR.
        list = items;
        friendListAdapter.setData(list);
        friendListAdapter.notifyDataSetChanged();
        sharedPreferencesUtil.saveString("IMFRIENDLISR", GsonUtil.toJson(items));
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
                // Success code zero shows the IM id, reading preferences afresh when imId is still
                // null, as when the sticky event arrives before initView has run; any other value
                // shows the failure toast.
                if (authRespBody.getSuccess() == 0) {
                    CustomToast.showToast(getContext(), imId != null ? imId : SharedPreferencesUtil.getInstance(getContext(), "YQTX").getString("imId"));
                } else
                    CustomToast.showToast(getContext(), "鉴权失败");
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-friend button opens a screen, started from the host activity.
        if (v.getId() == R.id.add_friend) {
            Intent intent = new Intent(getContext(), AddFriendActivity.class);
            getActivity().startActivity(intent);
        }
    }
}
