/*
 * Lists the private-message conversations for one user id and lets the user page through them and
 * delete a whole conversation. onCreate takes the id from the "params" extra, stores it in the
 * "YQTX" preferences and loads page 1. initData is the single loading path: pull-to-refresh,
 * load-more and delete all call it. initData never resets page, so every caller that wants a fresh
 * list must first set page back to 1. Each response or failure of the list request ends both
 * refresh indicators.
 */
package com.dortanor.tuliao.my.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.message.adapter.MessageListAdapter;
import com.dortanor.tuliao.my.message.entity.MessageList;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_right;
    private LinearLayout ll_title_bar;
    /**
     * User id taken from the launching intent and sent as originatorId on every list request.
     */
    private String id_2;
    private RecyclerView rv_message;
    private LinearLayoutManager manager;
    private MessageListAdapter adapter;
    User user;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next 1-based page to fetch, with ten items per page. It grows after each non-empty page and
     * is set back to 1 by whoever starts a refresh.
     */
    private int page = 1;
    private String refresh = "refresh";
    private String more = "more";
    /**
     * The item picked by the last row event; the confirm handler reads it later.
     */
    MessageList messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initView();
        id_2 = getIntent().getStringExtra("params");
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(MessageListActivity.this,
                "YQTX");
        // The same id is also saved under "userId" in the shared preferences, replacing any
        // earlier value.
        sharedPreferencesUtil.saveString("userId",
                getIntent().getStringExtra("params"));
        // page must be 1 before the first load, because initData uses it as it is.
        page = 1;
        initData(refresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts originatorId to the conversation endpoint for the current page, reading page without
     * changing it first. With type "refresh" a non-empty result replaces the adapter's data;
     * otherwise it is appended.
     */
    private void initData(final String type) {
        NetWorkManager netWorkManager = NetWorkManager.getInstance(MessageListActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("originatorId", id_2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: after page 1 returned ten items, page is 2, so a load-more requests
        // interact/qryLoginLetter/2/10.
        String url = Constants.BASE_URL + "interact/qryLoginLetter/" + page + "/10";
        netWorkManager.postAsyncHttpJson(url, jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed request only stops the indicators; no message is shown and page is
                // unchanged.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String json) {
                LogUtil.e(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if (code.equals("0")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<MessageList> list = GsonUtil.toList(data.toString(),
                                new TypeToken<List<MessageList>>() {
                                }.getType());

                        if (list != null) {
                            // An empty first page shows the placeholder with the no-message image.
                            // It is hidden again as soon as a non-empty page arrives.
                            if (page == 1 && list.size() == 0) {
                                ll_none_internet.setVisibility(View.VISIBLE);
                                iv_refresh.setImageResource(R.mipmap.none_message);
                            }
                            if (list.size() > 0) {
                                ll_none_internet.setVisibility(View.GONE);
                                if (type.equals(refresh)) {
                                    //覆盖式数据，清空原数据集合
                                    adapter.setDatas(list);
                                } else {
                                    adapter.addDatas(list);
                                }
                                // page advances only for non-empty pages. For example, if page 2
                                // returns nothing, page stays at 2, a load-more leaves the adapter
                                // untouched, and the placeholder is not shown because page is not
                                // 1.
                                page++;
                            } else if (type.equals(refresh)) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else if (page == 1) {
                            ll_none_internet.setVisibility(View.VISIBLE);
                            iv_refresh.setImageResource(R.mipmap.none_message);
                        }
                    } else {
                        // A non-zero code is logged and the server's msg is shown as a toast.
                        LogUtil.e(msg);
                        CustomToast.showToast(MessageListActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, a non-zero code or a JSON parse error, so the indicators
                // stop on all of those paths.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        rv_message = (RecyclerView) findViewById(R.id.rv_message);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        manager = new LinearLayoutManager(this);
        adapter = new MessageListAdapter(this, rv_message);
        rv_message.setAdapter(adapter);
        rv_message.setLayoutManager(manager);
        ll_none_internet = (LinearLayout) findViewById(R.id.ll_none_internet);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(this);
        // When the adapter's item listener fires for a row, the user is asked to confirm before
        // the whole conversation behind that row is deleted.
        adapter.setOnItemClickListener(view -> {
            int position = rv_message.getChildAdapterPosition(view);
            messageList = adapter.getData(position);
            new AlertDialog.Builder(MessageListActivity.this).setTitle("提示").setMessage("是否删除对话列表")
                    .setNegativeButton("确定", (dialog, which) -> {
                        LogUtil.e(messageList.getId());
                        // 接口 删除私信
                        NetWorkManager netWorkManager = NetWorkManager.getInstance(MessageListActivity.this);
                        netWorkManager.getRequestBody();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The conversation is identified by the row's originator and reply
                            // ids, not by a message id.
                            jsonObject.put("originatorId", messageList.getOriginatorId());
                            jsonObject.put("replyId", messageList.getReplyId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String url = Constants.BASE_URL + "interact/delAllPersonalLetter";
                        // The ids travel in the body of a DELETE request to the delete-all
                        // endpoint.
                        netWorkManager.deleteAsyncHttpJson(url, jsonObject.toString(), new ResultCallBack() {
                            @Override
                            public void onResponse(String json) {
                                LogUtil.e(json);
                                // The list reloads from page 1 after any response. The success
                                // toast appears only for code 0; otherwise the server's msg is
                                // shown. A failure shows an error toast.
                                page = 1;
                                initData(refresh);
                                try {
                                    JSONObject result = new JSONObject(json);
                                    if (result.getString("code").equals("0")) {
                                        Toast.makeText(getApplicationContext(), "删除成功",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        CustomToast.showToast(MessageListActivity.this,
                                                result.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Request request, IOException e) {
                                // A failed delete shows a toast and leaves the list as it was.
                                Toast.makeText(getApplicationContext(), "删除失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }).setPositiveButton("取消", null).show();

        });

        iv_back.setOnClickListener(this);
        // A pull resets page to 1 before loading; load-more uses page as the last non-empty result
        // left it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initData(refresh);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> initData(more));
        tv_title.setText("私信");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Starts the list for the given user's id through the fragment. The fragment must be attached
     * so that getContext returns a context, and user must not be null.
     */
    public static void actionStart(Fragment fragment, User user) {
        Intent intent = new Intent(fragment.getContext(), MessageListActivity.class);
        intent.putExtra("params", user.getUserId());
        fragment.startActivity(intent);
    }

    /**
     * Same launch from any Context, passing the user's id as "params".
     */
    public static void actionStart(Context context, User user) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("params", user.getUserId());
        context.startActivity(intent);
    }
}
