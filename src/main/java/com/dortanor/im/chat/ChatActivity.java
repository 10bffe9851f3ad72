/*
 * Runs a one-to-one chat screen with the user named by the "toUserid" intent extra. History is
 * fetched page by page as JSON over HTTP and fed to ChatAdapter; typed text is sent as a protobuf
 * ChatReqBody packet through IMManager; server packets come back as sticky ImEvent posts handled
 * on the main thread. The auth response stores userID, which the history request reads, and page
 * advances after each non-empty page. Three bottom panels, ll_more, ll_shipin and ll_audio, are
 * toggled so that opening one closes the other two.
 */
package com.dortanor.im.chat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dortanor.im.R;
import com.dortanor.im.chat.adapter.ChatAdapter;
import com.dortanor.im.chat.bean.ChatHistory;
import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.AuthRespBody;
import com.dortanor.im.common.packets.ChatReqBody;
import com.dortanor.im.common.packets.ChatRespBody;
import com.dortanor.im.common.packets.ChatTextType;
import com.dortanor.im.common.packets.ChatType;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.SendStatusRespBody;
import com.dortanor.im.event.ImEvent;
import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.im.tioclient.IMManager;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code handed to the image picker so its result can be matched when it returns.
     */
    private int REQUEST_CODE_CHOOSE = 100;
    private RecyclerView rv_message;
    private EditText et_message;
    private ImageView iv_right;
    private ImageView iv_plus;
    private ImageView iv_flash;
    private ImageView iv_face;
    private LinearLayout ll_shipin;
    private LinearLayout ll_more;
    private LinearLayout ll_shipin_picture;
    private LinearLayout ll_shipin_video;
    private LinearLayout ll_picture;
    private LinearLayout ll_audio;
    private LinearLayout ll_video;
    private LinearLayout ll_loaction;
    private LinearLayout ll_document;
    private LinearLayout ll_history;
    private ImageView iv_huatong;
    private ImageView iv_audio;
    private TextView tv_cancle;
    private TextView tv_title;
    private ImageView iv_back;

    private List<FriendBean> friendBeanList;
    private ChatAdapter chatAdapter;
    private LinearLayoutManager manager;
    /**
     * Next history page to request; starts at 1 and advances only after a page returns rows.
     */
    private int page = 1;
    private String refresh = "refresh";
    private String more = "more";
    /**
     * Set from the auth response in onEvent; stays null until one is delivered.
     */
    private String userID;
    private String toUserid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toUserid = getIntent().getStringExtra("toUserid");
        // Registration comes before initData: with a sticky subscriber on the main thread, an auth
        // event already posted can be delivered during register and set userID before the history
        // request reads it.
        EventBus.getDefault().register(this);
        // The friend list is parsed from a JSON string in shared preferences and has to exist
        // before initView, which hands it to ChatAdapter.
        friendBeanList= GsonUtil.toList(mSharedPreferences.getString("IMFRIENDLISR"), new TypeToken<List<FriendBean>>() {
        }.getType());
        initView();
        // An empty type does not equal refresh, so the first page goes through addDatas rather
        // than setDatas.
        initData("");
    }

    /**
     * Posts fromUserId and toUserId as JSON for the current page. Passing refresh replaces the
     * adapter's rows and scrolls to position 0; any other type appends. A network failure does
     * nothing and leaves page unchanged.
     */
    private void initData(String type) {
        NetWorkManager instance = NetWorkManager.getInstance(getApplicationContext());
        JSONObject params = new JSONObject();
        try {
            params.put("fromUserId", userID);
            params.put("toUserId", toUserid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page number is part of the request path, so once page has advanced a repeated call
        // asks for the next page.
        instance.postAsyncHttpJson("http://192.168.2.130:9800/selectimchat/" + page + "/10", params.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtil.e(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String message = object.getString("msg");
                    // Only code "0" counts as success; other codes just log msg, and a missing
                    // code, msg or data field raises JSONException, which is printed.
                    if (code.equals("0")) {
                        List<ChatHistory> chatHistories = GsonUtil.toList(object.getJSONArray("data").toString(), new TypeToken<List<ChatHistory>>() {
                        }.getType());
                        // A null or empty list leaves both the adapter and page untouched, so the
                        // next call requests the same page again.
                        if (chatHistories != null && chatHistories.size() > 0) {
                            if (type.equals(refresh)) {
                                chatAdapter.setDatas(chatHistories);
                                rv_message.smoothScrollToPosition(0);
                            } else {
                                chatAdapter.addDatas(chatHistories);
                            }
                            page++;
                        }
                    } else {
                        LogUtil.e(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the screen with no extras, so toUserid and the title are null in the new activity.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        String stringExtra = getIntent().getStringExtra("title");
        tv_title.setText(stringExtra);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        rv_message = (RecyclerView) findViewById(R.id.rv_message);
        et_message = (EditText) findViewById(R.id.et_message);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        iv_plus.setOnClickListener(this);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        // Tapping the input box hides the more panel.
        et_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_more.setVisibility(View.GONE);
            }
        });
        ll_shipin = (LinearLayout) findViewById(R.id.ll_shipin);
        iv_huatong = (ImageView) findViewById(R.id.iv_huatong);
        iv_huatong.setOnClickListener(this);
        iv_flash = (ImageView) findViewById(R.id.iv_flash);
        iv_flash.setOnClickListener(this);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        iv_face.setOnClickListener(this);
        ll_shipin_picture = (LinearLayout) findViewById(R.id.ll_shipin_picture);
        ll_shipin_picture.setOnClickListener(this);
        ll_shipin_video = (LinearLayout) findViewById(R.id.ll_shipin_video);
        ll_shipin_video.setOnClickListener(this);
        ll_picture = (LinearLayout) findViewById(R.id.ll_picture);
        ll_picture.setOnClickListener(this);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_video.setOnClickListener(this);
        ll_loaction = (LinearLayout) findViewById(R.id.ll_loaction);
        ll_loaction.setOnClickListener(this);
        ll_document = (LinearLayout) findViewById(R.id.ll_document);
        ll_document.setOnClickListener(this);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        ll_history.setOnClickListener(this);
        ll_audio = (LinearLayout) findViewById(R.id.ll_audio);
        iv_audio = (ImageView) findViewById(R.id.iv_audio);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        // The cancel hint shows while the audio button is held and hides on release; returning
        // true consumes ACTION_DOWN, which is what lets this listener receive the later ACTION_UP.
        iv_audio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        tv_cancle.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        tv_cancle.setVisibility(View.VISIBLE);
                        break;
                }
                return true;
            }
        });
        chatAdapter = new ChatAdapter(this, rv_message, friendBeanList);
        manager = new LinearLayoutManager(this);
        // With reverse layout, position 0 sits at the bottom, so scrolling to 0 after a refresh
        // shows the bottom of the list and appended pages extend it upward.
        manager.setStackFromEnd(true);
        manager.setReverseLayout(true);
        rv_message.setAdapter(chatAdapter);
        rv_message.setLayoutManager(manager);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm;
        int id = v.getId();
        // Each panel button hides the soft keyboard and then toggles its own panel; opening one
        // hides the other two and clears their buttons' selected state, so only its own button
        // stays highlighted.
        if (id == R.id.iv_plus) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (ll_more.getVisibility() == View.VISIBLE) {
                iv_plus.setSelected(false);
                ll_more.setVisibility(View.GONE);
            } else {
                ll_more.setVisibility(View.VISIBLE);
                ll_shipin.setVisibility(View.GONE);
                ll_audio.setVisibility(View.GONE);
                iv_plus.setSelected(true);
                iv_flash.setSelected(false);
                iv_huatong.setSelected(false);
            }
        } else if (id == R.id.iv_flash) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (ll_shipin.getVisibility() == View.VISIBLE) {
                iv_flash.setSelected(false);
                ll_shipin.setVisibility(View.GONE);
            } else {
                ll_shipin.setVisibility(View.VISIBLE);
                ll_more.setVisibility(View.GONE);
                ll_audio.setVisibility(View.GONE);
                iv_flash.setSelected(true);
                iv_plus.setSelected(false);
                iv_huatong.setSelected(false);
            }
        } else if (id == R.id.iv_face) {
            // iv_face acts as the send button: input that is empty after trimming goes to submit,
            // which only shows a prompt; otherwise the untrimmed text is sent as a private text
            // message and the box is cleared.
            if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
                submit();
            } else {
                sendMessage(System.currentTimeMillis(), ChatType.CHAT_TYPE_PRIVATE, et_message.getText().toString(), "", toUserid, ChatTextType.CHAT_TEXT_TYPE_TEXT, 1, 1, "my_s1123");
                et_message.setText("");
            }
        } else if (id == R.id.iv_huatong) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (ll_audio.getVisibility() == View.VISIBLE) {
                iv_huatong.setSelected(false);
                ll_audio.setVisibility(View.GONE);
            } else {
                ll_audio.setVisibility(View.VISIBLE);
                ll_shipin.setVisibility(View.GONE);
                ll_more.setVisibility(View.GONE);
                iv_huatong.setSelected(true);
                iv_plus.setSelected(false);
                iv_flash.setSelected(false);
            }
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_picture) {
            // Opens the image picker for up to 9 images, images only; the picked items come back
            // through the activity result tagged with REQUEST_CODE_CHOOSE.
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .showSingleMediaType(true)
                    .countable(true)
                    .maxSelectable(9)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.margin_150))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_CODE_CHOOSE);
        } else if (id == R.id.ll_video) {
        }
    }

    /**
     * Builds a ChatReqBody from the arguments, serialises it to bytes and wraps it in a
     * COMMAND_CHAT_REQ packet for IMManager. Exceptions are printed and swallowed, so the caller
     * gets no signal; server replies are handled separately in onEvent.
     */
    private void sendMessage(long time, ChatType type, String text, String group, String toId, ChatTextType textType, int checkLimit, int keepLimit, String chatId) {
        try {
            ChatReqBody.Builder builder = ChatReqBody.newBuilder();
            builder.setTime(time).setType(type).setTextType(textType).setText(text).setGroup(group).setToId(toId).setTextType(textType).setCheckLimit(checkLimit).setKeepLimit(keepLimit).setChatId(chatId);
            ImPacketPhone packet = new ImPacketPhone(Command.COMMAND_CHAT_REQ, builder.build().toByteArray());
            IMManager.getIns().send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles three commands, each parsed from the packet body with protobuf parseFrom; malformed
     * bytes throw InvalidProtocolBufferException, which is printed. EventBus keeps only the latest
     * sticky event of each class, so a newer ImEvent replaces an older one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ImEvent event) {
        if (event.getmCommand() == Command.COMMAND_AUTH_RESP) {
            try {
                AuthRespBody authRespBody = AuthRespBody.parseFrom(event.getmImPacket().getBody());
                // A success value of 0 means the auth passed, and the id becomes userID for later
                // history requests. This event is not removed from the sticky store, so a later
                // registration can receive it again.
                if (authRespBody.getSuccess() == 0) {
                    userID = authRespBody.getImid();
                    CustomToast.showToast(this, userID);
                    LogUtil.e(authRespBody.getImid()+"1234444444");
                } else {
                    CustomToast.showToast(this, "鉴权失败");
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        if (event.getmCommand() == Command.COMMAND_CHAT_RESP) {
            // Removing the sticky event first keeps it from being replayed when another subscriber
            // registers.
            EventBus.getDefault().removeStickyEvent(event);
            try {
                ChatRespBody chatRespBody = ChatRespBody.parseFrom(event.getmImPacket().getBody());
                // The response is shown as Gson JSON both in a toast and in the log.
                String result = (chatRespBody == null ? "COMMAND_CHAT_RESP body is null" : GsonUtil.toJson(chatRespBody));
                CustomToast.showToast(this, result);
                LogUtil.e(result);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

        if (event.getmCommand() == Command.COMMAND_SEND_STATUS_RESP) {
            EventBus.getDefault().removeStickyEvent(event);
            try {
                SendStatusRespBody chatRespBody = SendStatusRespBody.parseFrom(event.getmImPacket().getBody());
                String result = (chatRespBody == null ? "COMMAND_CHAT_RESP body is null" : GsonUtil.toJson(chatRespBody));
                CustomToast.showToast(this, result);
                LogUtil.e(result);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    private void submit() {
        // validate
        String Content = et_message.getText().toString().trim();
        // Reached only with input that is empty after trimming from iv_face, so it shows the
        // prompt toast and returns.
        if (TextUtils.isEmpty(Content)) {
            Toast.makeText(this, "输入聊天内容", Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
