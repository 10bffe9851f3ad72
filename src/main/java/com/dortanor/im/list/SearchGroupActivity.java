/*
 * Lets the user search groups by nickname and page through the server's results. Submitting the
 * search field resets the 1-based page counter and calls submit. The refresh layout's load-more
 * increments the counter and calls submit again. Each successful response either replaces the
 * adapter's rows (page 1) or appends to them (later pages). The query, counter, adapter and views
 * are shared fields, so submit relies on initView having run and on search holding the last
 * submitted text.
 */
package com.dortanor.im.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.im.R;
import com.dortanor.im.list.adapter.SearchGroupAdapter;
import com.dortanor.im.list.api.FriendApi;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchGroupActivity extends AppCompatActivity {

    private SearchGroupAdapter searchGroupAdapter;
    /**
     * Taken from the launching intent's "userid" extra and handed to the adapter, which sends it
     * when joining a group.
     */
    private String userid;
    private View ll_no_result;
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_delete;
    private EditText et_group_search;
    private TextView tv_cancle;
    /**
     * This page number is 1-based. It is reset to 1 by every submitted search, incremented by
     * load-more and stepped back when that load-more fails.
     */
    private int page = 1;
    private RecyclerView rv_search_group;
    /**
     * Last submitted query text; load-more reuses it, so editing the field without submitting
     * doesn't change later pages.
     */
    private String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        userid = getIntent().getStringExtra("userid");
        initView();
    }

    private void initView() {
        searchGroupAdapter = new SearchGroupAdapter(this, userid);
        refreshLayout = findViewById(R.id.refreshLayout);
        ll_no_result = findViewById(R.id.ll_no_result);
        iv_delete = findViewById(R.id.iv_delete);
        et_group_search = findViewById(R.id.et_group_search);
        tv_cancle = findViewById(R.id.tv_cancle);
        rv_search_group = findViewById(R.id.rv_search_group);
        rv_search_group.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_search_group.setAdapter(searchGroupAdapter);
        // Only clears the input; rows already shown stay until the next submitted search.
        iv_delete.setOnClickListener(v-> et_group_search.setText(""));
        tv_cancle.setOnClickListener(v -> finish());
        et_group_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_group_search.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts both to the keyboard's search action and to a hardware Enter key-down, and
            // returns true to consume the event; any other action falls through to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search = et_group_search.getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // An empty query shows a warning toast and sends no request, leaving the page
                // counter and the current rows unchanged.
                if (search == null || search.equals("")) {
                    CustomToast.showToast(SearchGroupActivity.this, "输入内容为空!");
                } else {
                    // Resetting to 1 makes the response replace the list instead of appending to
                    // the results of an earlier query.
                    page = 1;
                    submit(page);
                }
                return true;
            }
            return false;
        });

        // Pull-to-refresh is disabled; only the bottom load-more gesture is used for paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request so the field names the page being fetched; onError
            // undoes it if the fetch fails.
            page++;
            submit(page);
        });
    }

    /**
     * Posts the nickname filter as a JSON body and asks for page size 10 for the page held in the
     * page field, on the IO scheduler, with callbacks on the main thread. pagenum is the page this
     * call was started for, and it decides between replace and append.
     */
    private void submit(int pagenum) {
        JSONObject object = new JSONObject();
        try {
            // When no search has been submitted the body is an empty JSON object.
            if (search != null)
                object.put("nickname", search);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(object);
        FriendApi si = RetrofitManager.getInstance().createReq(Constants.IM_BASE_URL, FriendApi.class);
        si.myGroupListByNickname(requestBody,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<GroupPageBean>>() {
                    // Ends the load-more animation as successful once the stream finishes, which
                    // also runs for first-page requests.
                    @Override
                    public void onCompleted() {
                        refreshLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishLoadMore(false);
                        // Steps back only if no newer request has moved the counter. Example:
                        // loading page 3 fails while page is still 3, so page becomes 2 and the
                        // next load-more asks for 3 again; a failed first page leaves page at 1.
                        if (pagenum > 1 && page == pagenum) page--;
                        CustomToast.showToast(SearchGroupActivity.this, NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<GroupPageBean> result) {
                        // Rows change only for a response code of 0; any other code just logs the
                        // data.
                        if (result.getCode() == 0) {
                            List<GroupPageBean.GroupBean> list = result.getData().getList();
                            // On the first page a non-empty result replaces the adapter data. An
                            // empty result clears it and shows the no-result view.
                            if (pagenum == 1) {
                                if (list != null && list.size() > 0) {
                                    ll_no_result.setVisibility(View.GONE);
                                    searchGroupAdapter.setData(list);
                                    searchGroupAdapter.notifyDataSetChanged();
                                } else {
                                    searchGroupAdapter.setData(new ArrayList<>());
                                    searchGroupAdapter.notifyDataSetChanged();
                                    ll_no_result.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Later pages are appended; an empty later page leaves the rows as
                                // they are and only ends the load-more.
                                if (list != null && list.size() > 0) {
                                    ll_no_result.setVisibility(View.GONE);
                                    searchGroupAdapter.addData(list);
                                    searchGroupAdapter.notifyDataSetChanged();
                                    refreshLayout.finishLoadMore(true);
                                }else {
                                    refreshLayout.finishLoadMore(true);
                                }
                            }
                        }
                        LogUtil.d(String.valueOf(result.getData()));
                    }
                });
    }
}
