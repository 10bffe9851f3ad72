/*
 * Shows one conversation, either private (the "toUserid" extra) or group (the "groupId" and
 * "groupInfo" extras), and lets the user send text and images into it. On creation it reads the
 * ids, builds the adapter from the cached friend list, binds views, registers on EventBus and
 * loads one page of history over HTTP. Outgoing messages go through sendMessage, which sends a
 * protobuf packet via IMManager, stores a copy in the local database and appends it to the
 * adapter. Incoming COMMAND_CHAT_RESP events are appended only when they belong to the open
 * conversation. Picked images are uploaded first, and the returned URL is then sent as an image
 * message.
 */
package com.dortanor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.dortanor.im.chat.AudioRecorder;
import com.dortanor.im.chat.adapter.ChatAdapter;
import com.dortanor.im.chat.bean.ChatHistory;
import com.dortanor.im.common.ImPacketPhone;
import com.dortanor.im.common.packets.ChatContentType;
import com.dortanor.im.common.packets.ChatReqBody;
import com.dortanor.im.common.packets.ChatRespBody;
import com.dortanor.im.common.packets.ChatType;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.SendStatusRespBody;
import com.dortanor.im.db.bean.ChatBeanDB;
import com.dortanor.im.db.dao.ChatDaoImpl;
import com.dortanor.im.event.ImChangeEvent;
import com.dortanor.im.event.ImEvent;
import com.dortanor.im.group.EditGroupActivity;
import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.im.tioclient.IMManager;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView  tv_title;
    private ImageView iv_right;
    private EditText  et_message;
    private RecyclerView rv_message;
    private ImageView    iv_plus;
    private ImageView    iv_flash;
    private ImageView    iv_face;
    private ImageView    iv_huatong;
    private LinearLayout ll_shipin;
    private LinearLayout ll_more;
    private LinearLayout ll_audio;

    private LinearLayout ll_shipin_picture;
    private LinearLayout ll_shipin_video;
    private LinearLayout ll_picture;
    private LinearLayout ll_video;
    private LinearLayout ll_loaction;
    private LinearLayout ll_document;
    private LinearLayout ll_history;

    private ImageView iv_audio;
    /**
     * Holds every message shown in rv_message; both loaded history and newly sent or received
     * messages end up here.
     */
    private ChatAdapter chatAdapter;
    private List<FriendBean> friendBeanList;
    private LinearLayoutManager manager;
    /**
     * Id of the signed-in user, read from the "imId" preference; used as the sender in history
     * queries and outgoing messages.
     */
    private String userID;
    private String toUserid;
    /**
     * When non-empty, the screen is in group mode; every branch that chooses between group and
     * private tests this field rather than toUserid.
     */
    private String groupId;
    private AudioRecorder audioRecorder;
    private TextView      tv_cancle;
    private GroupPageBean.GroupBean groupBean;

    /**
     * One-based history page to request next; it grows by one only after a page comes back
     * non-empty.
     */
    private int page = 1;
    /**
     * Flag value that makes initData replace the adapter's list; any other flag appends.
     */
    private String refresh = "refresh";
    private String more = "more";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Extras are read before anything else because the adapter, the history query and the
        // event filter all depend on these ids.
        Intent intent = getIntent();
        if (intent.hasExtra("toUserid")) {
            toUserid = intent.getStringExtra("toUserid");
        }
        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
            groupBean = intent.getParcelableExtra("groupInfo");

        }
        userID = mSharedPreferences.getString("imId");
        audioRecorder = new AudioRecorder(this);

        // The friend list is cached in preferences as a JSON array and handed to the adapter.
        String imFriendStr = mSharedPreferences.getString("IMFRIENDLISR");
        Type type = new TypeToken<List<FriendBean>>() {
        }.getType();
        friendBeanList = GsonUtil.toList(imFriendStr, type);
        // rv_message is not bound yet at this point, because initView runs on the next lines, so
        // the adapter receives the field's current value.
        chatAdapter = new ChatAdapter(this, rv_message, friendBeanList);
        chatAdapter.setCurrentUser(userID);
        initView();
        // Registration comes after initView because the sticky ImEvent subscriber can be delivered
        // immediately and touches views and the adapter.
        EventBus.getDefault().register(this);
        // The empty flag is not "refresh", so this first load appends to the adapter instead of
        // replacing its list.
        initData("");

    }

    /**
     * Posts a JSON query for one page of 100 messages and fills the adapter from the reply. Group
     * mode posts {groupId} to chatHis/{page}/100; private mode posts {fromUserId, toUserId} to
     * selectimchat/{page}/100. With page 1 and a non-empty reply, page becomes 2, so the next call
     * asks for chatHis/2/100.
     */
    private void initData(final String flag) {
        NetWorkManager instance = NetWorkManager.getInstance(getApplicationContext());
        String url = null;
        JSONObject mJSONObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(groupId)) {
                mJSONObject.put("groupId",groupId);
                url = Constants.IM_BASE_URL + "chatHis/" + page + "/" + 100;
            } else {
                mJSONObject.put("fromUserId",userID);
                mJSONObject.put("toUserId",toUserid);
                url = Constants.IM_BASE_URL + "selectimchat/" + page + "/" + 100;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The reply is handled inside the callback; nothing in this method waits for it.
        instance.postAsyncHttpJson(url, mJSONObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String result) {
                LogUtil.e(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // A "code" of "0" means success; any other value only logs "msg" and leaves
                    // the list and page unchanged.
                    if (!code.equals("0")) {
                        LogUtil.e(msg);
                    } else {
                        List<ChatHistory> datas = null;
                        JSONArray jsonArray = null;
                        // The two endpoints nest the rows differently: group replies wrap them
                        // under data.list, while private replies put the array directly in data.
                        if (!TextUtils.isEmpty(groupId)) {
                            jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                        } else {
                            jsonArray = jsonObject.getJSONArray("data");
                        }
                        datas = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<ChatHistory>>() {
                        }.getType());
                        // An empty or unparseable page changes nothing, so page is not advanced
                        // past the last page that actually held data.
                        if (datas != null && datas.size() > 0) {
                            if (flag.equals(refresh)) {
                                chatAdapter.setDatas(datas);
                                // With the reverse layout set in initView, item 0 is drawn at the
                                // bottom, so this scrolls to that edge.
                                rv_message.smoothScrollToPosition(0);
                            } else {
                                chatAdapter.addDatas(datas);

                            }
                            page++;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Starts the screen with no extras, so both toUserid and groupId stay null and the private
     * branches run with a null peer.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        context.startActivity(intent);
    }

    /**
     * Binds the views and wires listeners. It must run before the adapter is attached and before
     * any event delivery, because the click and event handlers use these fields.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The toolbar title comes straight from the "title" extra; when it is absent the text is
        // set to null.
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        rv_message = (RecyclerView) findViewById(R.id.rv_message);
        et_message = (EditText) findViewById(R.id.et_message);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        iv_plus.setOnClickListener(this);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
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

        // Press-and-hold recording: ACTION_DOWN starts a new recording named after the current
        // time in milliseconds and shows tv_cancle, while ACTION_UP stops it and hides tv_cancle.
        // Returning true consumes the gesture, which is what lets this listener receive the later
        // ACTION_UP.
        iv_audio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //"开始录音";
                        audioRecorder.createDefaultAudio("" + System.currentTimeMillis());
                        audioRecorder.startRecord();

                        tv_cancle.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        //"录音结束";
                        audioRecorder.stopRecord();
                        tv_cancle.setVisibility(View.GONE);

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        manager = new LinearLayoutManager(this);
        // Reverse layout puts adapter position 0 at the bottom of the list.
        manager.setReverseLayout(true);
        rv_message.setAdapter(chatAdapter);
        rv_message.setLayoutManager(manager);
        // Tapping the text field closes all three bottom panels and clears their buttons' selected
        // state, so the keyboard never shows together with a panel.
        et_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_plus.setSelected(false);
                iv_flash.setSelected(false);
                iv_huatong.setSelected(false);
                ll_more.setVisibility(View.GONE);
                ll_shipin.setVisibility(View.GONE);
                ll_audio.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.iv_plus) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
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
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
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
            // Whitespace-only input is ignored; otherwise the untrimmed text is sent.
            if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
                return;
            }
            // CHAT_TYPE_PRIVATE is passed here, but sendMessage replaces it with CHAT_TYPE_PUBLIC
            // whenever groupId is set.
            sendMessage(System.currentTimeMillis(), ChatType.CHAT_TYPE_PRIVATE, et_message.getText().toString(), groupId, toUserid, ChatContentType.CHAT_TEXT_TYPE_TEXT, 1
                    , 1, "my_s1123");
        } else if (id == R.id.iv_huatong) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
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
            // Opens the image picker for up to 9 images; the chosen items come back in
            // onActivityResult under REQUEST_CODE_CHOOSE.
            Matisse.from(ChatActivity.this)
                    .choose(MimeType.ofImage())
                    .showSingleMediaType(true)
                    .countable(true)
                    .maxSelectable(9)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.margin_150))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_CODE_CHOOSE);
        } else if (id == R.id.ll_video || id == R.id.ll_loaction) {
            // video and location are not handled yet
        } else if (id == R.id.iv_right) {

            Intent intent = new Intent();
            // A private chat opens ChatSetActivity with no extras; a group chat opens
            // EditGroupActivity with the group id and the parcelable group info.
            if (TextUtils.isEmpty(groupId)) {
                intent.setClass(ChatActivity.this, ChatSetActivity.class);
            } else {
                intent.putExtra("groupId",groupId);
                intent.putExtra("groupInfo",groupBean);
                intent.setClass(ChatActivity.this, EditGroupActivity.class);
            }
            startActivity(intent);
        }
    }

    /**
     * Sends over IMManager, then stores a local copy, shows it and clears the input. When building
     * or sending the packet throws, nothing is stored or shown and the input is kept.
     */
    private void sendMessage(final long time, final ChatType chatType, final String text, final String groupId, final String toId, final ChatContentType imgType, final int checkLimit, final int keepLimit,
                             String messageId) {
        final ChatReqBody.Builder builder = ChatReqBody.newBuilder()
                .setTime(time)
                .setContentType(imgType)
                .setText(text);
        // Group messages use the group id both as group and as chat id, and are always typed
        // CHAT_TYPE_PUBLIC; private messages use the peer id as recipient and as chat id, with the
        // given chatType.
        if (!TextUtils.isEmpty(groupId)) {
            builder.setGroup(groupId).setChatId(groupId).setType(ChatType.CHAT_TYPE_PUBLIC);
        } else {
            builder.setToId(toId).setChatId(toId).setType(chatType);
        }
        builder.setContentType(imgType)
                .setCheckLimit(checkLimit)
                .setKeepLimit(keepLimit);
        try {
            // The packet is built and sent inside the try, so a failure in either step shows a
            // toast and returns before any local copy is written.
            final ImPacketPhone imPacketPhone = new ImPacketPhone(Command.COMMAND_CHAT_REQ, builder.build().toByteArray());
            IMManager.getIns().send(imPacketPhone);
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(getApplicationContext(), "网络错误 请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        ChatBeanDB bean = new ChatBeanDB();
        if (!TextUtils.isEmpty(groupId)) {
            bean.setChat_id(groupId);
        } else {
            bean.setChat_id(toId);
        }

        bean.setFromUserId(userID);
        bean.setTime(time);
        // The type and content type are read back from the builder, so the stored row matches what
        // was actually sent, including the PUBLIC override for groups.
        bean.setType(builder.getTypeValue());
        bean.setText_type(builder.getContentTypeValue());
        bean.setText(text);
        bean.setGroup(groupId);
        bean.setToUserId(toId);
        ChatDaoImpl.getInstance(this).insert(bean);
        // Type 10 marks a change made by this screen; this activity's own ImChangeEvent handler
        // ignores it because addData below updates the list directly.
        EventBus.getDefault().post(new ImChangeEvent(10));
        ChatHistory data = new ChatHistory();
        data.setContent(text);
        if (!TextUtils.isEmpty(groupId)) {
            data.setChatId(groupId);
        } else {
            data.setChatId(toId);
        }
        data.setFromUserId(userID);
        data.setSendTime(time);
        data.setContentType(builder.getContentTypeValue());

        data.setToUserId(toId);
        // The shown copy carries no server data, only the fields set above from the local values.
        chatAdapter.addData(data);
        et_message.setText("");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the finished activity receives no further
        // events.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Sticky subscription, so a chat packet posted before this screen registered is still
     * delivered on registration. Each handled chat or status event is removed as sticky, so it is
     * not replayed to the next subscriber that registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ImEvent event) {
        if (event.getmCommand() == Command.COMMAND_AUTH_RESP) {

        } else if (event.getmCommand() == Command.COMMAND_CHAT_RESP) {//处理聊天信息
            EventBus.getDefault().removeStickyEvent(event);

            try {
                ChatRespBody body = ChatRespBody.parseFrom(event.getmImPacket().getBody());
                String str = body == null ? "COMMAND_CHAT_RESP body is null" : GsonUtil.toJson(body);
                CustomToast.showToast(this, str);
                LogUtil.e(body == null ? "COMMAND_CHAT_RESP body is null" : GsonUtil.toJson(body));
                // Only messages for the open conversation are appended: group messages must carry
                // the current groupId, and private messages must come from toUserid. Anything else
                // is shown as a toast and logged, but not added.
                if (!TextUtils.isEmpty(body.getGroup())) {
                    if (body.getGroup().equals(groupId)) {
                        addChat(body);
                    }
                } else {
                    if (body.getFromUserId().equals(toUserid)) {
                        addChat(body);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        } else if (event.getmCommand() == Command.COMMAND_SEND_STATUS_RESP) {
            EventBus.getDefault().removeStickyEvent(event);

            try {
                SendStatusRespBody body = SendStatusRespBody.parseFrom(event.getmImPacket().getBody());
                String str = body == null ? "COMMAND_CHAT_RESP body is null" : GsonUtil.toJson(body);

                CustomToast.showToast(this, str);
                LogUtil.e(body == null ? "COMMAND_CHAT_RESP body is null" : GsonUtil.toJson(body));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    //收到数据通知更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImChangeEvent event) {
        // Changes posted with type 10 come from sendMessage here and are already shown; any other
        // type redraws the whole list.
        if (event.getType() == 10) {
            return;
        }
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Converts an incoming protobuf chat message into a ChatHistory and appends it. No send time
     * is copied, unlike the rows built in sendMessage.
     */
    private void addChat(ChatRespBody body) {
        ChatHistory data = new ChatHistory();
        data.setChatId(body.getChatId());
        data.setContent(body.getText());
        data.setFromUserId(body.getFromUserId());

        data.setToUserId(body.getToUserId());
        data.setContentType(body.getContentTypeValue());
        chatAdapter.addData(data);

    }


    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. When the query
     * returns no cursor, the URI's own path is returned instead; the cursor is closed after the
     * first row is read.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        String path = null;
        if (null == cursor) {
            path = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
            cursor.close();
        }
        return path;


    }

    /**
     * Uploads one file as multipart field "file", named after the file, to file/upload without a
     * token. On a "msg" of "success", the "data" string is treated as the image URL and sent
     * through sendMessage as CHAT_TEXT_TYPE_IMG; any other "msg" shows a retry toast.
     */
    private void uploadImg(String path) {
        File file = new File(path);
        final String name = file.getName();
        final RequestBody formBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("file", name, formBody);
        builder.setType(MultipartBody.FORM);

        NetWorkManager instance = NetWorkManager.getInstance(this);
        // requestBody and imageUrl are fields shared by every upload, so with several images in
        // flight each callback reads whatever value was written last.
        requestBody = builder.build();
        instance.postAsyncHttpNoToken(Constants.BASE_URL + "file/upload", requestBody, new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(getApplicationContext(), "网络错误 请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                LogUtil.i(result);
                try {
                    JSONObject mJSONObject = new JSONObject(result);
                    if (mJSONObject.getString("msg").equals("success")) {
                        imageUrl = mJSONObject.getString("data");
                        sendMessage(System.currentTimeMillis(), ChatType.CHAT_TYPE_PRIVATE, imageUrl, groupId, toUserid, ChatContentType.CHAT_TEXT_TYPE_IMG
                                , 1, 1, "my_s1123");
                    } else {
                        Toast.makeText(getApplicationContext(), "网络错误 请重试", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private RequestBody requestBody;
    private String imageUrl;
    /**
     * Request code for the image picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private int REQUEST_CODE_CHOOSE = 100;
    private List<Uri> mSelected;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            // Each selected image is resolved and uploaded separately, so picking three images
            // produces three uploads and three image messages, in whatever order the uploads
            // finish.
            for (int i = 0; i < mSelected.size(); i++) {
                Log.d("Matisse", "mSelected: " + getRealPathFromURI(this, mSelected.get(i)));
                uploadImg(getRealPathFromURI(this, mSelected.get(i)));
            }
            Log.d("Matisse", "mSelected: " + mSelected);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While any bottom panel is open, Back closes all three panels and clears the buttons'
        // selected state. super is not called in that case, so this press does not go through the
        // default Back handling; with no panel open the key is passed to super as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (ll_more.getVisibility() == View.VISIBLE || ll_shipin.getVisibility() == View.VISIBLE || ll_audio.getVisibility() == View.VISIBLE)) {
            //弹窗可见时关闭
            ll_more.setVisibility(View.GONE);
            ll_shipin.setVisibility(View.GONE);
            ll_audio.setVisibility(View.GONE);
            iv_huatong.setSelected(false);
            iv_plus.setSelected(false);
            iv_flash.setSelected(false);
            return false;
        } else {
            return super.onKeyDown(keyCode,event);
        }
    }
}
