/*
 * Shows a pull-to-refresh, load-more list of followed users and lets the owner cancel a follow by
 * tapping an item. FollowPresenter drives loading and calls back into this activity as the
 * FollowView to fill, append or empty the list. Leaving through the back arrow or the back key
 * returns refreshMy to the caller, so it can tell whether any follow was removed. A failed token
 * makes the presenter call requestToken. The base class renews the token and calls
 * tokenRefreshSuccess, which repeats the refresh if that was the failed step.
 */
package com.dortanor.tuliao.my.follow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.follow.adapter.FollowAdapter;
import com.dortanor.tuliao.my.follow.bean.Follow;
import com.dortanor.tuliao.my.follow.callback.IRecyclerViewItemClick;
import com.dortanor.tuliao.my.follow.presenter.FollowPresenter;
import com.dortanor.tuliao.my.follow.view.FollowView;

import java.util.List;

public class FollowActivity extends BaseActivity
    implements FollowView, View.OnClickListener, IRecyclerViewItemClick {
  private ImageView iv_back;
  private TextView tv_title;
  private RecyclerView rv_follow;
  private SmartRefreshLayout refreshLayout;
  private LinearLayoutManager linearLayoutManager;
  private FollowAdapter followAdapter;
  private FollowPresenter mPresenter;
  private LinearLayout ll_none_internet;
  private ImageView iv_refresh;

  /**
   * Becomes true once an item is removed and stays true. resultAndFinished sends it back as the
   * "refreshMy" extra.
   */
  private volatile boolean refreshMy = false;
  /**
   * -1 means no token renewal is pending. Any other value records which request failed, and only 0
   * (refresh) is replayed after renewal.
   */
  private int tokenFailedType = -1;// 0表示刷新状态

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_follow);
    mPresenter = new FollowPresenter(this);

    iv_back = (ImageView) findViewById(R.id.iv_back);
    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_title.setText(R.string.str_follow);

    rv_follow = (RecyclerView) findViewById(R.id.rv_follow);
    linearLayoutManager = new LinearLayoutManager(this);
    rv_follow.setLayoutManager(linearLayoutManager);
    followAdapter = new FollowAdapter(this);
    rv_follow.setAdapter(followAdapter);
    followAdapter.setItemClickListener(this);

    ll_none_internet = (LinearLayout) findViewById(R.id.ll_none_internet);
    iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
    ll_none_internet.setOnClickListener(this);
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    refreshLayout.setOnRefreshListener(refreshLayout -> {
      mPresenter.refresh();
    });
    refreshLayout.setOnLoadMoreListener(refreshLayout -> {
      mPresenter.more();
    });

    iv_back.setOnClickListener(this);
    // The first page loads straight away, without the refresh animation.
    mPresenter.refresh();
  }

  @Override public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      resultAndFinished();
    } else if (id == R.id.ll_none_internet) {
      // The placeholder doubles as a retry button for network problems. Once noneDatas has tagged
      // it "none_follow", taps are ignored. Otherwise a tap retries only when the network is up,
      // restoring the list and starting an animated refresh.
      if (!"none_follow".equals(String.valueOf(iv_refresh.getTag()))) {
        if (NetworkUtils.isNetworkConnected(this)) {
          refreshLayout.setVisibility(View.VISIBLE);
          ll_none_internet.setVisibility(View.GONE);
          refreshLayout.autoRefresh();
        } else {
          CustomToast.showToast(this, "网络不可用");
        }
      }
    }
  }

  /**
   * The back key takes the same path as the back arrow, so the refreshMy result is set in both
   * cases.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        resultAndFinished();
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  private void resultAndFinished() {
    Intent intent = new Intent();
    intent.putExtra("refreshMy", refreshMy);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override public void showMessage(String msg) {
    // Messages containing "未知" are dropped silently, as are null messages.
    if (msg != null && msg.indexOf("未知") == -1) {
      CustomToast.showToast(this, msg);
    }
  }

  @Override public User getUser_2() {
    User user;
    // When another screen passes a "user" extra, that user's list is shown. If it is missing, no
    // one is logged in, or its id differs from the logged-in user's, the adapter is switched to
    // no-operate. If the ids match, the stored user replaces the extra.
    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("user")) {
      user = getIntent().getParcelableExtra("user");
      String userInfo = mSharedPreferences.getString("USER_INFO");
      User mUser = GsonUtil.fromJSON(userInfo, User.class);
      if (mUser == null || user == null || !user.getUserId().equals(mUser.getUserId())) {
        followAdapter.setNoneOperate();
      } else {
        user = mUser;
      }
    } else {
      String userInfo = mSharedPreferences.getString("USER_INFO");
      user = GsonUtil.fromJSON(userInfo, User.class);
    }
    return user;
  }

  @Override public void closeMore(boolean success, boolean noMore) {
    // The 500 ms delay keeps the loading indicator visible briefly before it closes with the given
    // result.
    refreshLayout.finishLoadMore(500, success, noMore);
  }

  @Override public void closeRefresh(boolean success) {
    refreshLayout.finishRefresh(500, success);
  }

  @Override public void load() {

  }

  @Override public void refresh(List<Follow.ListBean> list) {
    followAdapter.setDatas(list);
    followAdapter.notifyDataSetChanged();
    closeRefresh(true);
    // A fresh first page clears any earlier "no more data" state, so load-more is possible again.
    closeMore(true, false);
  }

  @Override public void more(List<Follow.ListBean> list, boolean noMore) {
    followAdapter.addDatas(list);
    followAdapter.notifyDataSetChanged();
    closeMore(true, noMore);
  }

  /**
   * Hides the list and reuses the no-network placeholder with the empty-follow image. The tag it
   * sets makes later taps on the placeholder do nothing.
   */
  @Override public void noneDatas() {
    refreshLayout.setVisibility(View.GONE);
    ll_none_internet.setVisibility(View.VISIBLE);
    iv_refresh.setImageResource(R.mipmap.none_follow);
    iv_refresh.setTag("none_follow");
  }

  @Override public void noInternet() {

  }

  @Override public void removeListBean(int position) {
    refreshMy = true;
    followAdapter.removeItem(position);
    followAdapter.notifyDataSetChanged();
  }

  @Override public void requestToken(int tokenFailedType) {
    // Only the first failure starts a renewal. Further calls are ignored until tokenFailedType is
    // reset to -1 in tokenRefreshSuccess.
    if (this.tokenFailedType == -1) {
      this.tokenFailedType = tokenFailedType;
      mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
      mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
      super.refreshToken();
    }
  }

  @Override public void tokenRefreshSuccess() {
    if (tokenFailedType == 0) {
      mPresenter.refresh();
    }
    tokenFailedType = -1;
  }

  /**
   * Each tap on an item asks the presenter to cancel that follow, passing the position so the row
   * can later be removed through removeListBean.
   */
  @Override public void onItemClick(int position, Object item) {
    Follow.ListBean follow = (Follow.ListBean) item;
    mPresenter.cancelFollow(position, follow);
  }

  public static void actionStart(Fragment fragment) {
    Intent intent = new Intent(fragment.getContext(), FollowActivity.class);
    // Uses request code 101 so the fragment can read the refreshMy result in onActivityResult.
    fragment.startActivityForResult(intent, 101);
  }

  /**
   * Passes the user to be shown in the "user" extra. It starts with startActivity, so no result
   * reaches the caller.
   */
  public static void actionStart(Context mContext, User user) {
    Intent intent = new Intent(mContext, FollowActivity.class);
    intent.putExtra("user", user);
    mContext.startActivity(intent);
  }
}
