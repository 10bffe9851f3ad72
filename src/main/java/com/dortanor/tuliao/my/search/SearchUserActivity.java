/*
 * Lets the user search other users by phone number or nick name and page through the results. Two
 * tabs choose the query type, the search button runs a fresh search from page 1, and stopping the
 * scroll at the last row asks for the next page of 10 using the current type and typed text. Each
 * search posts a JSON body keyed by the type, parses the response's data array into SearchUser
 * items and either replaces or appends the adapter's rows. The page counter and the isLoad flag
 * are shared by the button path, the scroll listener and the network callback.
 */
package com.dortanor.tuliao.my.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.RecyclerViewItemClickMore;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.personal.PersonalActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserActivity extends BaseActivity implements View.OnClickListener, RecyclerViewItemClickMore {

    private SearchAdapter searchAdapter;
    private LinearLayout ll_phone;
    private LinearLayout ll_nickname;
    private LinearLayout ll_phone_line;
    private LinearLayout ll_nickname_line;
    private RecyclerView rv_user_search;
    private List<SearchUser> list = new ArrayList<>();
    /**
     * Next page to request, counted from 1; reset to 1 on a refresh and advanced only after a
     * response whose data parses.
     */
    private int page = 1;
    private EditText et_search;
    /**
     * Query type, phone or nickname, which is also used as the only key of the request body.
     */
    private String type;
    private ImageView iv_phone;
    private ImageView iv_nickname;
    private Button bt_search;
    /**
     * Checked only by the scroll-triggered load; the search button starts a request whatever its
     * value.
     */
    private boolean isLoad = false;
    /**
     * Refreshed on every scroll so the idle check below can tell whether the last row is showing.
     */
    private int lastVisibleItemPosition;
    /**
     * Last trimmed query text, read again from the box on every search, paging included.
     */
    private String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        initView();
    }

    private void initView() {
        // Searches are phone searches until the nick name tab is tapped.
        type = "phone";
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_nickname = (LinearLayout) findViewById(R.id.ll_nickname);
        rv_user_search = (RecyclerView) findViewById(R.id.rv_user_search);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_phone_line = (LinearLayout) findViewById(R.id.ll_phone_line);
        ll_nickname_line = (LinearLayout) findViewById(R.id.ll_nickname_line);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_nickname = (ImageView) findViewById(R.id.iv_nickname);
        searchAdapter = new SearchAdapter(getApplicationContext(), rv_user_search);
        rv_user_search.setAdapter(searchAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_user_search.setLayoutManager(linearLayoutManager);

        rv_user_search.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停在底部且未在加载时加载下一页
                if (lastVisibleItemPosition + 1 == linearLayoutManager.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE && isLoad == false) {
                    // Paging reuses the current type and text, so switching tab or editing the box
                    // before scrolling appends results of a different query to the shown rows.
                    search(type, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获得最后一个可见view的位置
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        //item的点击事件
        searchAdapter.setItemClickListener(new RecyclerViewItemClickMore() {
            @Override
            public void onItemClick(View view, Object object, @Nullable int position) {
                // Only nick name, id and photo are copied into the User, which PersonalActivity
                // receives under the key articleUser.
                User user = new User();
                SearchUser item = (SearchUser) object;
                user.setNickName(item.getNick_name());
                user.setUserId(item.getUser_id());
                user.setPhoto(item.getPhoto());
                Intent intent = new Intent();
                intent.putExtra("articleUser", user);
                intent.setClass(SearchUserActivity.this, PersonalActivity.class);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position, Object object) {
                Toast.makeText(getApplicationContext(), "2222222", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAnswerClick(int position, Object object) {

            }
        });
        // Tab taps only swap the underline, icons and type; they do not re-run the search.
        ll_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_nickname_line.setVisibility(View.VISIBLE);
                ll_phone_line.setVisibility(View.INVISIBLE);
                iv_phone.setImageResource(R.mipmap.phone_gray);
                iv_nickname.setImageResource(R.mipmap.nickname);
                type = "nickname";
            }
        });
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_phone_line.setVisibility(View.VISIBLE);
                ll_nickname_line.setVisibility(View.INVISIBLE);
                iv_phone.setImageResource(R.mipmap.phone);
                iv_nickname.setImageResource(R.mipmap.nickname_gray);
                type = "phone";
            }
        });
        bt_search = (Button) findViewById(R.id.bt_search);
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always a refresh: page returns to 1 and the adapter's rows are replaced.
                search(type, true);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    private void search(String type, final boolean isRefresh) {
        search = et_search.getText().toString().trim();
        // Empty or blank input stops here with a toast, before isLoad or page are touched.
        if (TextUtils.isEmpty(search)) {
            Toast.makeText(SearchUserActivity.this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u6216\u6635\u79f0", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isRefresh) {
            page = 1;
        }
        // Set before the request so scrolling cannot start another one. It is cleared when a
        // parsed list arrives or the request fails.
        isLoad = true;
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds a single pair, the type mapped to the query text, so a nick name
            // search sends the typed name under nickname.
            jsonObject.put(type, search);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Page and page size go in the path, so a second-page request ends in /2/10.
        NetWorkManager.getInstance(SearchUserActivity.this).postAsyncHttpJson(Constants.BASE_URL + "uaa/selectUserMediaUserInfo/" + page + "/10", jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                isLoad = false;
                Toast.makeText(getApplicationContext(), "\u7f51\u7edc\u9519\u8bef \u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                LogUtil.e(response);
                JSONObject result = null;
                try {
                    result = new JSONObject(response);
                    JSONArray data = result.getJSONArray("data");
                    // The parsed list replaces the activity's list field; after setDatas the
                    // adapter holds this same object, and later pages are appended into it.
                    list = GsonUtil.toList(data.toString(), new TypeToken<List<SearchUser>>() {
                    }.getType());
                    if (list != null) {
                        // An empty first page shows the toast but still installs the empty list
                        // and advances page.
                        if (list.size() == 0 && isRefresh) {
                            Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u6b64\u7528\u6237", Toast.LENGTH_SHORT).show();
                        }
                        if (isRefresh) {
                            // Because page advances only here, a failed or unparsable response
                            // leaves page as it was and the same page is asked for next time.
                            page = page + 1;
                            searchAdapter.setDatas(list);
                            isLoad = false;
                        } else {
                            page = page + 1;
                            // Appends below the existing rows; an empty page adds nothing, yet
                            // page still advances.
                            searchAdapter.addDatas(list);
                            isLoad = false;
                        }
                    } else {
                        // When the parsed list is null, isLoad stays set, so scroll loading stays
                        // off until a search button request succeeds.
                        Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u6b64\u7528\u6237", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing or malformed data array likewise leaves isLoad set and page
                    // unchanged.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u6b64\u7528\u6237", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, Object object, @Nullable int position) {

    }

    @Override
    public void onDeleteClick(int position, Object object) {

    }

    @Override
    public void onAnswerClick(int position, Object object) {

    }
}
