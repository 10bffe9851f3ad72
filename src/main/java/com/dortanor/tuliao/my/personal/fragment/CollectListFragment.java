/*
 * Shows a pull-to-refresh list of collected items backed by CollectPresenter, which is built with
 * this fragment as its CollectView. Pull-down and load-more gestures call the presenter's refresh
 * and more. The view methods replace or append adapter data and finish the matching indicator. One
 * panel serves both the no-network state and the empty state, and the tag on its image tells them
 * apart. Once load() has run, every resume fetches the list again.
 */
package com.dortanor.tuliao.my.personal.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.collect.adapter.CollectAdapter;
import com.dortanor.tuliao.my.collect.bean.CollectResult;
import com.dortanor.tuliao.my.collect.presenter.CollectPresenter;
import com.dortanor.tuliao.my.collect.view.CollectView;

import java.util.List;

public class CollectListFragment extends BaseFragment implements CollectView, View.OnClickListener {
    private RecyclerView mRvArticle;
    private SmartRefreshLayout refreshLayout;
    private CollectAdapter mAlAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private CollectPresenter mArticlePresenter;
    /**
     * Set by load(); until then onResume does not fetch, so the first fetch waits for load().
     */
    private boolean isload = false;
    private SharedPreferencesUtil mSharedPreferences;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;
    /**
     * The image the panel's ImageView starts with, kept so noInternet can restore it after
     * noneDatas has swapped in the empty-state picture.
     */
    private Drawable mNoInternetImage;

    public static CollectListFragment newInstance() {
        return new CollectListFragment();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my_list;
    }

    @Override
    public void initView() {
        mArticlePresenter = new CollectPresenter(this);
        // Preferences store that getUser_2 reads the saved user JSON from.
        mSharedPreferences = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRvArticle = (RecyclerView) view.findViewById(R.id.rv_article_list);
        mAlAdapter = new CollectAdapter(getContext(), mRvArticle);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRvArticle.setAdapter(mAlAdapter);
        mRvArticle.setLayoutManager(mLinearLayoutManager);
        ll_none_internet = (LinearLayout) view.findViewById(R.id.ll_none_internet);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        mNoInternetImage = iv_refresh.getDrawable();
        ll_none_internet.setOnClickListener(this);

        // A pull-down gesture or autoRefresh() fires this listener, which starts a new fetch
        // through the presenter.
        refreshLayout.setOnRefreshListener(refreshlayout ->
        {
            mArticlePresenter.refresh();
        });

        // Reaching the footer asks the presenter for the next page.
        refreshLayout.setOnLoadMoreListener(refreshlayout ->
        {
            mArticlePresenter.more();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every return to the fragment, but only after load() has started the
        // list.
        if (isload) {
            mArticlePresenter.refresh();
        }
    }

    @Override
    public void load() {
        isload = true;
        // Calls the presenter directly rather than autoRefresh(), so the pull-down header is not
        // played for this fetch.
        mArticlePresenter.refresh();
    }

    @Override
    public void noInternet() {
        refreshLayout.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
        // Restores the default image and clears the tag, so a tap on the panel retries instead of
        // being ignored as the empty state.
        iv_refresh.setImageDrawable(mNoInternetImage);
        iv_refresh.setTag(null);
    }

    @Override
    public void requestToken(int articleId) {

    }

    @Override
    public User getUser_2() {
        // Parses the stored user JSON on every call; nothing is cached.
        return GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
    }

    @Override
    public void refresh(List<CollectResult.ListBean>  vPaiList) {
        mAlAdapter.setDatas(vPaiList);
        mAlAdapter.notifyDataSetChanged();
        // The header is finished before the empty check, so it stops whichever view ends up shown.
        // For example, an empty list leaves the item count at 0, and the fragment switches to
        // noneDatas.
        closeRefresh(true);
        if (mAlAdapter.getItemCount() == 0) {
            noneDatas();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_none_internet.setVisibility(View.GONE);
        }
    }

    @Override
    public void more(List<CollectResult.ListBean> vPaiList, boolean noMore) {
        mAlAdapter.addDatas(vPaiList);
        mAlAdapter.notifyDataSetChanged();
        // A true noMore finishes the footer in its no-more-data state.
        closeMore(true, noMore);
    }

    @Override
    public void noneDatas() {
        refreshLayout.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
        iv_refresh.setImageResource(R.mipmap.none_collect);
        // This tag marks the panel as the empty state, and onClick then skips retrying.
        iv_refresh.setTag("none_collect");
    }

    @Override
    public void closeRefresh(boolean is) {
        // The header closes after a 500 ms delay, with is passed as the success flag.
        refreshLayout.finishRefresh(500, is);
    }

    @Override
    public void closeMore(boolean success, boolean noMore) {
        // Closes the footer after 500 ms; noMore decides whether further load-more is allowed.
        refreshLayout.finishLoadMore(500, success, noMore);
    }

    @Override
    public void showErrorMsg(String msg) {
        // messages about unknown errors are not shown
        if (msg != null && !(msg.indexOf("未知") != -1)) {
            CustomToast.showToast(getContext(), msg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_none_internet) {
            // A null tag becomes the string "null" here, so the no-internet state passes and only
            // the empty state is excluded.
            if (!"none_collect".equals(String.valueOf(iv_refresh.getTag()))) {
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_none_internet.setVisibility(View.GONE);
                    // Shows the list again and lets autoRefresh fire the refresh listener, which
                    // fetches through the presenter.
                    refreshLayout.autoRefresh();
                } else {
                    // Still offline, so only a toast is shown and the panel stays.
                    CustomToast.showToast(getContext(), "网络不可用");
                }
            }
        }
    }
}
