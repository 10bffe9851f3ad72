/*
 * Shows the locally stored chat history as a pull-to-refresh list, with shortcuts to group
 * creation, friend adding, QR scanning and search. onCreate registers with EventBus and reads the
 * stored IM id. initView wires the views, the adapter and the refresh listener. query() reads the
 * history from ChatDaoImpl and either fills the adapter through success() or shows the empty
 * layout; it runs on refresh, on load() and on every ImChangeEvent. A scanned QR result becomes a
 * friend request packet sent through IMManager, after a camera permission request when one is
 * needed.
 */
package com.dortanor.im.list.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortanor.im.R;
import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.AuthRespBody;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.FriendReqBody;
import com.dortanor.im.common.packets.FriendRespBody;
import com.dortanor.im.db.bean.ChatBeanDB;
import com.dortanor.im.db.dao.ChatDaoImpl;
import com.dortanor.im.event.ImChangeEvent;
import com.dortanor.im.event.ImEvent;
import com.dortanor.im.friend.AddFriendActivity;
import com.dortanor.im.group.AddGroupActivity;
import com.dortanor.im.list.SearchActivity;
import com.dortanor.im.list.adapter.ChatListAdapter;
import com.dortanor.im.list.presenter.ChatListPresenter;
import com.dortanor.im.list.view.ChatListView;
import com.dortanor.im.tioclient.IMManager;
import com.dortanor.im.zxingutils.activity.CaptureActivity;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话列表
 */
public class ChatListFragment extends BaseFragment implements ChatListView, View.OnClickListener {
    private RecyclerView recyclerView;
    private ChatListPresenter chatListPresenter;
    private ChatListAdapter chatListAdapter;
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_search;
    private LinearLayout ll_group_chat, ll_friend, ll_scar;
    /**
     * Starts at 1 and is only reported through page(); no method in this class changes it.
     */
    private int page = 1;
    /**
     * Argument key under which newInstance stores the index; this class never reads it back.
     */
    public static final String KEY_INDEX = "index";
    private LinearLayout none_chat_layout;

    SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Empty until onCreate loads it; it is used as the sender id in friend requests built from QR
     * results.
     */
    private String imId = "";

    /**
     * Puts the index in the arguments bundle so the framework keeps it when it recreates the
     * fragment.
     */
    public static ChatListFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; because the ImEvent subscription is sticky, the
        // last posted ImEvent is delivered as soon as registration happens.
        EventBus.getDefault().register(this);

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        // Read once per creation, so a later change to the stored imId only takes effect when the
        // fragment is created again.
        imId = sharedPreferencesUtil.getString("imId");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public void initView() {
        none_chat_layout = view.findViewById(R.id.none_chat_layout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        iv_search = view.findViewById(R.id.iv_search);
        recyclerView = view.findViewById(R.id.rv_chart_list);
        ll_group_chat = view.findViewById(R.id.ll_group_chat);
        ll_friend = view.findViewById(R.id.ll_friend);
        ll_scar = view.findViewById(R.id.ll_scar);
        iv_search.setOnClickListener(this);
        ll_group_chat.setOnClickListener(this);
        ll_friend.setOnClickListener(this);
        ll_scar.setOnClickListener(this);
        // The presenter receives this fragment as its ChatListView callback target.
        chatListPresenter = new ChatListPresenter(this);
        chatListAdapter = new ChatListAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(chatListAdapter);
        // Pull-to-refresh reloads from the local database; query() ends the refresh animation in
        // both the filled and the empty branch.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                query();
            }
        });
    }

    /**
     * Reads the chat history synchronously on the calling thread. A null or empty result shows
     * none_chat_layout and stops the refresh but leaves the adapter's previous rows in place; a
     * non-empty result hides the empty layout and goes to success(), which also finishes the
     * refresh.
     */
    private void query() {
        List<ChatBeanDB> chatHis = ChatDaoImpl.getInstance(getContext()).queryChatHistory();
        LogUtil.d(GsonUtil.toJson(chatHis));
        if (chatHis != null && chatHis.size() > 0) {
            none_chat_layout.setVisibility(View.GONE);
            success(chatHis);
        } else {
            none_chat_layout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * load() just re-runs the local query.
     */
    @Override
    public void load() {
        query();
    }

    @Override
    public void noInternet() {

    }

    @Override
    public int page() {
        return page;
    }

    /**
     * Fixed at 10 for callers of the ChatListView interface.
     */
    @Override
    public int pageSize() {
        return 10;
    }

    @Override
    public void success(List<ChatBeanDB> chatBeans) {
        // The adapter gets the new list followed by a full notify, so every row is rebound.
        chatListAdapter.setData(chatBeans);
        chatListAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        CustomToast.showToast(getContext(), errorMsg);
    }

    /**
     * These two stop the pull-down and the load-more animations of the same layout.
     */
    @Override
    public void closeRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void closeMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Any ImChangeEvent re-runs query() on the main thread so the list matches the database after
     * a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImChangeEvent event) {
        query();
    }

    /**
     * 接收im消息变化event
     *
     * @param imEvent im消息event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ImEvent imEvent) {
        // Dispatches on the packet command and ignores any other command. For an auth response, a
        // non-zero success value is treated as failure and shown as a toast, while zero shows
        // nothing.
        if (imEvent.getmCommand() == Command.COMMAND_AUTH_RESP) {
            try {
                AuthRespBody authRespBody = AuthRespBody.parseFrom(imEvent.getmImPacket().getBody());
                if (authRespBody.getSuccess() != 0) {
                    CustomToast.showToast(getContext(), "鉴权失败");
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (imEvent.getmCommand() == Command.COMMAND_FRIEND_RESP) {
            try {
                // Friend responses are parsed and logged as JSON; the broad catch covers both
                // parse and serialization errors.
                FriendRespBody friendRespBody = FriendRespBody.parseFrom(imEvent.getmImPacket().getBody());
                LogUtil.d(GsonUtil.toJson(friendRespBody));
                friendRespBody.getSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (imEvent.getmCommand() == Command.COMMAND_FRIEND_REQ) {
            try {
                // Incoming friend requests are only parsed and logged here.
                FriendReqBody friendReqBody = FriendReqBody.parseFrom(imEvent.getmImPacket().getBody());
                LogUtil.d(GsonUtil.toJson(friendReqBody));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes by view id: the group and friend rows open their add screens, the scan row goes
     * through startQrCode(), and the search icon starts SearchActivity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_group_chat) {//群聊
            AddGroupActivity.actionStart(getActivity());
        } else if (id == R.id.ll_friend) {//添加好友
            AddFriendActivity.actionStart(getActivity());
        } else if (id == R.id.ll_scar) {
            startQrCode();
        } else if (id == R.id.iv_search) {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * Without camera permission it asks with code 11003 and returns; onRequestPermissionsResult
     * then calls back in here, so the scanner only starts once permission is granted. The scanner
     * runs under code 11002, which onActivityResult matches.
     */
    private void startQrCode() {
        // 申请相机权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 11003);
            return;
        }
        // 二维码扫码
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 11002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**处理扫描结果，发送好友请求*/
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            // The preferences helper is created on first use, from the application context.
            if (mSharedPreferences == null) {
                mSharedPreferences = SharedPreferencesUtil.getInstance(getContext().getApplicationContext(), "YQTX");
            }
            // The sender's nickname and photo come from the USER_INFO JSON in preferences, while
            // the sender id is the imId read in onCreate.
            User user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
            Toast.makeText(getContext(), scanResult, Toast.LENGTH_SHORT).show();
            FriendReqBody.Builder builder = FriendReqBody.newBuilder();
            builder.setFromNick(user.getNickName());
            builder.setFromUserID(imId);
            builder.setFromAvatar(user.getPhoto());
            builder.setMsg("添加好友");
            builder.setToUserID(scanResult);
            // The serialized protobuf body is wrapped in a packet tagged COMMAND_FRIEND_REQ and
            // handed to the IMManager singleton to send.
            ImPacketPhone packet = new ImPacketPhone(Command.COMMAND_FRIEND_REQ, builder.build().toByteArray());
            IMManager.getIns().send(packet);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the code used in startQrCode; an empty grantResults array, as with a cancelled
        // request, is treated as a denial.
        if (requestCode == 11003) {// 摄像头权限申请
            if (grantResults.length > 0// 授权成功
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startQrCode();
            } else {
                Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
            }
        }
    }
}
