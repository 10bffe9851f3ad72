/*
 * Shows the user's collected articles in a pull-to-refresh list driven by CollectPresenter, which
 * reports back through the CollectView methods here. Pull-down calls the presenter's refresh and
 * pull-up calls more; their results replace or extend the adapter's data. One placeholder layout
 * serves both the offline state and the empty-collection state, and a tag on its image tells them
 * apart. An EventBus subscription removes un-collected articles as they happen. A token failure
 * triggers a single token refresh, after which a failed type-0 load is repeated.
 */
package com.dortanor.tuliao.my.collect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.event.CollectUpdateEvent;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.collect.adapter.CollectAdapter;
import com.dortanor.tuliao.my.collect.bean.CollectResult;
import com.dortanor.tuliao.my.collect.presenter.CollectPresenter;
import com.dortanor.tuliao.my.collect.view.CollectView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectActivity extends BaseActivity implements CollectView, View.OnClickListener {

    /**
     * Type of the load that hit a token failure; -1 means no token refresh is pending, which lets
     * requestToken ignore repeated failures until tokenRefreshSuccess resets it.
     */
    private int tokenFailedType = -1;

    private CollectPresenter mPresenter;

    private ImageView iv_back;
    private TextView tv_title;
    private RecyclerView mRvArticle;
    private CollectAdapter mAlAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_refresh;
    private LinearLayout ll_none_internet;
    Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Registered here and unregistered in onDestroy, so CollectUpdateEvent posts reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        mPresenter = new CollectPresenter(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.str_collect);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRvArticle = (RecyclerView) findViewById(R.id.rv_article_list);
        mAlAdapter = new CollectAdapter(this, mRvArticle);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRvArticle.setAdapter(mAlAdapter);
        mRvArticle.setLayoutManager(mLinearLayoutManager);
        ll_none_internet = (LinearLayout) findViewById(R.id.ll_none_internet);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        // The placeholder itself acts as the retry button; onClick checks its image tag to tell
        // the offline state from the empty state.
        ll_none_internet.setOnClickListener(this);
        // Pull-down and pull-up both delegate to the presenter; the lambda parameter is not used.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> mPresenter.refresh());
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> mPresenter.more());
        iv_back.setOnClickListener(this);
        // Starts the first load directly rather than through autoRefresh.
        mPresenter.refresh();
    }

    @Override
    public void noInternet() {
        // The image tag is left as it is; unless noneDatas set none_collect earlier, a tap on the
        // placeholder retries.
        refreshLayout.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
    }

    @Override
    public User getUser_2() {
        // Reads the user saved as JSON under USER_INFO; what comes back when nothing is saved
        // depends on GsonUtil.
        return GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"),
                User.class);
    }

    @Override
    public void refresh(List<CollectResult.ListBean> list) {
        // Replaces the adapter data rather than appending to it, unlike more().
        mAlAdapter.setDatas(list);
        mAlAdapter.notifyDataSetChanged();
        // Closes the pull-down spinner as a success even when the list is empty.
        closeRefresh(true);
        // Checks the count after the swap, so an empty first page switches to the empty-collection
        // placeholder.
        if (mAlAdapter.getItemCount() == 0) {
            noneDatas();
        }
    }

    @Override
    public void more(List<CollectResult.ListBean> list, boolean noMore) {
        // Appends; noMore tells the footer that no further pages exist, so pull-up stops loading.
        mAlAdapter.addDatas(list);
        mAlAdapter.notifyDataSetChanged();
        closeMore(true, noMore);
    }

    @Override
    public void noneDatas() {
        refreshLayout.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
        // The none_collect tag marks this as the empty state, so onClick ignores taps on the
        // placeholder.
        iv_refresh.setImageResource(R.mipmap.none_collect);
        iv_refresh.setTag("none_collect");
    }

    @Override
    public void closeRefresh(boolean success) {
        // Finishes after 500 ms; passing false shows the refresh as failed.
        refreshLayout.finishRefresh(500, success);
    }

    @Override
    public void closeMore(boolean success, boolean noMore) {
        refreshLayout.finishLoadMore(500, success, noMore);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Null messages and any containing the escaped marker text are dropped, so only other
        // errors reach the toast.
        if (msg != null && msg.indexOf("\u672a\u77e5") == -1) {
            CustomToast.showToast(this, msg);
        }
    }

    @Override
    public void requestToken(int tokenFailedType) {
        // Only the first failure starts a refresh, and later calls are ignored while it is
        // pending. For example, failures of type 0 then 1 record only 0.
        if (this.tokenFailedType == -1) {
            this.tokenFailedType = tokenFailedType;
            // Clears the stored expiry and sets the refresh flag to false before asking
            // BaseActivity to fetch a new token.
            mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
            mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
            super.refreshToken();
        }
    }

    @Override
    public void tokenRefreshSuccess() {
        // Only type 0 is retried, by reloading the list; any other type just clears the pending
        // state.
        switch (tokenFailedType) {
            case 0:
                mPresenter.refresh();
                break;
        }
        // Reset so that the next token failure can start a new refresh.
        tokenFailedType = -1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the placeholder retry only in the offline state; when the tag is none_collect
        // they do nothing. String.valueOf turns a null tag into "null", so an untagged image
        // counts as offline.
        if (id == R.id.ll_none_internet && !"none_collect".equals(String.valueOf(iv_refresh.getTag()))) {
            if (NetworkUtils.isNetworkConnected(this)) {
                // Shows the list again before autoRefresh so that the spinner shows and the
                // refresh listener fires, which calls the presenter's refresh.
                refreshLayout.setVisibility(View.VISIBLE);
                ll_none_internet.setVisibility(View.GONE);
                refreshLayout.autoRefresh();
            } else {
                CustomToast.showToast(this, "网络不可用");
            }
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 取消收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectUpdateEvent event) {
        // Removes the event in case it was posted sticky, so it is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        ArticleResult.Article foots = event.getArticle();
        // Removes the article from the local list without reloading from the server.
        mAlAdapter.removeArticle(foots);
        mAlAdapter.notifyDataSetChanged();
        // Once the last article is removed, switches to the empty placeholder in the same way as
        // noneDatas, tag included.
        if (mAlAdapter.getItemCount() == 0) {
            refreshLayout.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.none_collect);
            iv_refresh.setTag("none_collect");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep a reference to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 带有回调的开启方法
     */
    public static void actionStart(Fragment fragment) {
        // Uses the fragment's context and its startActivityForResult, so any result goes back to
        // that fragment with request code 102.
        Intent intent = new Intent(fragment.getContext(), CollectActivity.class);
        fragment.startActivityForResult(intent, 102);
    }
}
