/*
 * Shows one private-message conversation between two user ids and lets the user send, page through
 * and delete messages. onCreate takes the two ids from the launching intent, reads the stored user
 * from the "YQTX" preferences and loads the first page. Every later change (send, delete, pull)
 * goes through initData, which posts to the detail endpoint and then replaces or appends the
 * adapter's data. All these paths share the page counter and the refresh/more mode strings. A
 * refresh restarts from page 1, while a pull continues from where the last non-empty page left
 * off.
 */
package com.dortanor.tuliao.my.message.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.message.adapter.MessageAdapter;
import com.dortanor.tuliao.my.message.entity.MessageList;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_right;
    private LinearLayout ll_title_bar;

    private RecyclerView rv_message;
    /**
     * Mode tags passed to initData. They are compared with equals, so any string other than
     * "refresh" behaves like "more".
     */
    private String refresh = "refresh";
    private String more = "more";
    private SwipeRefreshLayout refresh_layout;
    private MessageAdapter adapter;
    /**
     * Holds only the page from the most recent successful response, which is then handed to the
     * adapter.
     */
    private List<MessageList> list;
    private String nickName;
    /**
     * The two conversation ids sent by the detail query. Only loading uses originatorid; submit
     * sends the stored user's id as the originator instead.
     */
    private String originatorid;
    private String replyid;
    User user;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private EditText et_message;
    private Button bt_message;
    /**
     * Next 1-based page to request, with ten items per page fixed in the URL. For example, a
     * refresh loads page 1 and leaves 2, then a pull loads page 2 and leaves 3.
     */
    private int page = 1;
    /**
     * The item chosen by the last long press. The delete dialog reads it only when confirmed, so
     * it must stay set until then.
     */
    private MessageList messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Read before initView, which puts it in the title bar.
        nickName = getIntent().getStringExtra("nickName");
        initView();
        // Intents built by actionStart carry "originatorid" and "replyid". Other launchers supply
        // the same two ids as "params" and "params1".
        if (getIntent().hasExtra("originatorid")) {
            originatorid = getIntent().getStringExtra("originatorid");
            replyid = getIntent().getStringExtra("replyid");
        } else {
            originatorid = getIntent().getStringExtra("params");
            replyid = getIntent().getStringExtra("params1");
        }

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(MessageActivity.this,
                "YQTX");
        // The stored user is kept in the field, but the first load does not use it.
        String userinfo = sharedPreferencesUtil.getString("USER_INFO");
        user = GsonUtil.fromJSON(userinfo, User.class);
        initData(refresh);
    }

    /**
     * Posts both ids to the detail endpoint for the current page. A "refresh" first resets page to
     * 1 and then replaces the adapter's data; any other type requests the next page and appends
     * it.
     */
    private void initData(final String type) {
        if (type.equals(refresh)) {
            page = 1;
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(MessageActivity.this);
        netWorkManager.getRequestBody();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("originatorId", originatorid);
            jsonObject.put("replyId", replyid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: with page 3 the URL ends in interact/qryDetailLetter/3/10.
        String url = Constants.BASE_URL + "interact/qryDetailLetter/" + page + "/10";
        netWorkManager.postAsyncHttpJson(url, jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed request only shows a toast; page and the list are left unchanged.
                Toast.makeText(getApplicationContext(), "请求超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String json) {
                LogUtil.e(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // The code field is compared as a string. Any value other than "0" is only
                    // logged, and the list stays as it was.
                    if (code.equals("0")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        list = GsonUtil.toList(data.toString(), new TypeToken<List<MessageList>>() {
                        }.getType());
                        // A null page changes nothing. An empty page clears the list on refresh
                        // and changes nothing on "more".
                        if (list != null) {
                            if (list != null && list.size() > 0) {
                                if (type.equals(refresh)) {
                                    // page advances only after a page that held items, so an empty
                                    // page can be asked for again on the next pull.
                                    page++;
                                    adapter.setDatas(list);
                                    // With the reversed layout, position 0 sits at the bottom, so
                                    // this brings the view back to the bottom after a reload.
                                    rv_message.smoothScrollToPosition(0);
                                } else {
                                    page++;
                                    adapter.addDatas(list);
                                }
                            } else if (type.equals(refresh)) {
                                adapter.setDatas(list);
                            }
                        }
                    } else {
                        LogUtil.e(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        rv_message = (RecyclerView) findViewById(R.id.rv_message);
        iv_back.setOnClickListener(this);
        // Reverse layout plus stack-from-end puts adapter position 0 at the bottom and fills
        // upward, so items appended by a pull appear above those already shown.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        adapter = new MessageAdapter(this, rv_message);
        rv_message.setAdapter(adapter);
        rv_message.setLayoutManager(linearLayoutManager);

        tv_title.setText(nickName);
        et_message = (EditText) findViewById(R.id.et_message);
        InputFilter filter = EmojiUtil.emojiInputFilter(MessageActivity.this);
        // Typed input passes the emoji filter and is cut off at 250 characters.
        et_message.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(250)});
        et_message.setOnClickListener(this);
        bt_message = (Button) findViewById(R.id.bt_message);
        bt_message.setOnClickListener(this);

        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Pulling here loads the next page (type "more"), not a fresh first page. Because the
        // layout is reversed, the pull happens at the top, where appended items appear.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData(more);
                // The spinner is hidden as soon as the request is started, not when its response
                // arrives.
                refresh_layout.setRefreshing(false);
            }
        });
        adapter.setOnItemClickListener(new MessageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemLongClick(View view) {
                // The pressed row's adapter position selects the item that a confirmed delete will
                // remove.
                int position = rv_message.getChildAdapterPosition(view);
                messageList = adapter.getData(position);
                // The negative button carries the delete action; the positive one only dismisses
                // the dialog.
                new AlertDialog.Builder(MessageActivity.this)
                        .setTitle("提示").setMessage("是否删除这条私信").setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the single message whose id is placed in the URL path,
                                // sending an empty JSON object as the body.
                                String id = messageList.getId();
                                LogUtil.e(id);
                                //删除单个会话信息
                                NetWorkManager netWorkManager = NetWorkManager.getInstance(MessageActivity.this);
                                netWorkManager.getRequestBody();
                                JSONObject jsonObject = new JSONObject();
                                String url = Constants.BASE_URL + "interact/delPersonalLetter/" + id;
                                netWorkManager.deleteAsyncHttpJson(url, jsonObject.toString(), new ResultCallBack() {
                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        Toast.makeText(getApplicationContext(), "请求超时", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String json) {
                                        LogUtil.e(json);
                                        // Any response, whatever its code, reloads the
                                        // conversation from page 1.
                                        initData(refresh);
                                    }
                                });
                            }
                        }).setPositiveButton("取消", null).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back and send buttons are handled; clicks from other views do nothing here.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_message) {
            submit();
        }
    }

    /**
     * Sends the trimmed text as a new message from the stored user to replyid. Blank or
     * whitespace-only input stops with a toast before any request is made.
     */
    private void submit() {
        // validate
        String message = et_message.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(MessageActivity.this);
        netWorkManager.getRequestBody();
        JSONObject jsonObject = new JSONObject();
        try {
            // The user is re-read from preferences on each send. If none is stored, originatorId
            // is left out of the body.
            user = GsonUtil.fromJSON(sharedPreferencesUtil.getString("USER_INFO"), User.class);
            if (user != null) {
                jsonObject.put("originatorId", user.getUserId());
            }
            jsonObject.put("replyId", replyid);
            jsonObject.put("content", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Constants.BASE_URL + "interact/addPersonalLetter";
        netWorkManager.postAsyncHttpJson(url, jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(getApplicationContext(), "请求超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String json) {
                LogUtil.e(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Here code is read as a number. org.json also converts a numeric string such
                    // as "0", so both forms pass.
                    long code = jsonObject.getLong("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        // After a successful send, the conversation reloads from page 1 and the
                        // input is cleared. On any other code the typed text stays for another
                        // try.
                        initData(refresh);
                        //清空EditText
                        et_message.setText("");
                    } else {
                        LogUtil.e(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a conversation between the stored current user and the given user. user must not be
     * null; the originator falls back to an empty string when no current user is stored.
     */
    public static void actionStart(Context context, User user) {
        Intent intent = new Intent(context, MessageActivity.class);
        //获取当前用户ID
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context,
                "YQTX");
        String userinfo = sharedPreferencesUtil.getString("USER_INFO");
        User userNow = GsonUtil.fromJSON(userinfo, User.class);
        intent.putExtra("originatorid", userNow != null ? userNow.getUserId() : "");
        intent.putExtra("replyid", user.getUserId());
        intent.putExtra("nickName", user.getNickName());
        context.startActivity(intent);
    }
}
