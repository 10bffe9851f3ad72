/*
 * Shows the user's notifications as a list that supports paging. onCreate connects the views and
 * adapter, sends pull-to-refresh and load-more from SmartRefreshLayout to the presenter's refresh
 * and more, and starts a first refresh. The presenter answers through the NotifyView methods: it
 * replaces or appends adapter rows, closes the refresh indicators, removes rows, shows messages
 * and asks for a token renewal. Leaving by the back arrow or the back key returns RESULT_OK with a
 * "refreshMy" extra, which turns true once any row has been removed. tokenFailedType ensures only
 * one token refresh runs at a time, and it records which action to retry when the refresh
 * succeeds.
 */
package com.dortanor.tuliao.my.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.notify.adapter.NotifyAdapter;
import com.dortanor.tuliao.my.notify.bean.Notify;
import com.dortanor.tuliao.my.notify.callback.IRecyclerViewItemClick;
import com.dortanor.tuliao.my.notify.presenter.NotifyPresenter;
import com.dortanor.tuliao.my.notify.view.NotifyView;

import java.util.List;

public class NotifyActivity extends BaseActivity implements NotifyView, View.OnClickListener, IRecyclerViewItemClick {
    private ImageView iv_back;
    private TextView tv_title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_notify;
    private LinearLayoutManager linearLayoutManager;
    private NotifyAdapter notifyAdapter;
    /**
     * Set only by removeListBean, and sent back to the calling screen by resultAndFinished.
     */
    private volatile boolean refreshMy = false;//刷新我的页面
    private NotifyPresenter mPresenter;
    /**
     * -1 means no token refresh is pending. requestToken acts only while it is -1, and
     * tokenRefreshSuccess sets it back to -1.
     */
    private int tokenFailedType = -1;//token失败的类型，0刷新
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notify);
        mPresenter = new NotifyPresenter(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.str_notify);
        rv_notify = (RecyclerView) findViewById(R.id.rv_notify);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_notify.setLayoutManager(linearLayoutManager);
        // getUser_2 calls setNoneOperate on the adapter, so the adapter must exist before the
        // presenter asks for the user.
        notifyAdapter = new NotifyAdapter(this);
        rv_notify.setAdapter(notifyAdapter);
        notifyAdapter.setItemClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
                mPresenter.refresh();
        });
        // A load-more appends the next page through more(); a pull-to-refresh replaces the list
        // through refresh().
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshlayout) -> {
                mPresenter.more();
        });

        iv_back.setOnClickListener(this);

        //自动刷新
        mPresenter.refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            resultAndFinished();
        }
    }

    @Override
    public void load() {
    }

    @Override
    public void noInternet() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is taken here so the "refreshMy" result is set before finishing.
                // Returning true stops the default handling, which would finish with no result.
                resultAndFinished();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The result is always RESULT_OK; only the boolean extra tells the caller whether anything
     * changed.
     */
    private void resultAndFinished() {
        Intent i = new Intent();
        i.putExtra("refreshMy", refreshMy);
        setResult(Activity.RESULT_OK, i);
        finish();
    }


    @Override
    public void showMessage(final String message) {
        // Null messages, and any message that contains "未知", are dropped without a toast.
        if (message != null && message.indexOf("未知") == -1) {
            CustomToast.showToast(this, message);
        }
    }

    @Override
    public User getUser_2() {
        User user = null;
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("user")) {
            user = getIntent().getParcelableExtra("user");
            User cUser = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"),User.class);
            if (user == null || cUser == null || !user.getUserId().equals(cUser.getUserId())) {
                notifyAdapter.setNoneOperate();
            }else {
                user = cUser;
            }
        } else {
            user = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"),User.class);
        }
        return user;
    }

    @Override
    public void closeMore(boolean success, boolean noMore) {
        // SmartRefreshLayout closes the indicator after a 500 ms delay. Passing noMore true turns
        // off further load-more.
        refreshLayout.finishLoadMore(500, success, noMore);
    }

    @Override
    public void closeRefresh(boolean success) {
        refreshLayout.finishRefresh(500, success);
    }

    @Override
    public void refresh(List<Notify.ListBean> list) {
        notifyAdapter.setDatas(list);
        notifyAdapter.notifyDataSetChanged();
        closeRefresh(true);
        // After a full refresh, load-more is turned back on, even if an earlier page had set
        // noMore.
        closeMore(true,false);
    }

    @Override
    public void more(List<Notify.ListBean> listBeans, boolean noMore) {
        notifyAdapter.addDatas(listBeans);
        notifyAdapter.notifyDataSetChanged();
        closeMore(true,noMore);
    }

    @Override
    public void removeListBean(int position) {
        // Marks the "My" screen for reload once the activity returns.
        refreshMy = true;
        notifyAdapter.removeItem(position);
        notifyAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestToken(int type) {
        // Any later failures while a refresh is pending are ignored, including their type, so only
        // the first failed action is retried.
        if (tokenFailedType == -1) {
            tokenFailedType = type;
            //去掉之前保存的时间
            mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
            mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
            super.refreshToken();
        }
    }

    @Override
    public void tokenRefreshSuccess() {
        // Only type 0 (list refresh) is retried; any other type just clears the pending state.
        switch (tokenFailedType) {
            case 0:
                mPresenter.refresh();
                break;
        }
        tokenFailedType = -1;//重置
    }

    @Override
    public void onItemClick(int position, Object object) {
        Notify.ListBean listBean = (Notify.ListBean) object;
    }

    public static void actionStart(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), NotifyActivity.class);
        // Uses request code 101; the fragment receives the "refreshMy" extra in its activity
        // result.
        fragment.startActivityForResult(intent, 101);
    }
}
