/*
 * Shows a pull-to-refresh list of one user's personal articles for a given list type, both passed
 * in the fragment arguments by newInstance. PersonalItemListPresenter is built with this fragment
 * as its view. Gestures call the presenter's refresh and more, and the view methods replace or
 * append adapter rows on the UI thread and finish the indicators. A shared status panel covers
 * both no-network and no-data, and its image tag decides whether a tap retries.
 */
package com.dortanor.tuliao.my.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.personal.bean.PersonalArticle;
import com.dortanor.tuliao.my.personal.fragment.adapter.PersonalArticleListAdapter;
import com.dortanor.tuliao.my.personal.fragment.presenter.PersonalItemListPresenter;
import com.dortanor.tuliao.my.personal.fragment.view.PersonalItemListFragmentView;

import java.util.List;

public class ImgListFragment extends BaseFragment implements PersonalItemListFragmentView, View.OnClickListener {
    private RecyclerView mRvArticle;
    private SmartRefreshLayout refreshLayout;
    private PersonalArticleListAdapter mAlAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private PersonalItemListPresenter mArticlePresenter;
    private int type;
    private User user;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    /**
     * The only way shown to fill the arguments; without them, getArguments() is null and initView
     * fails at bundle.getInt.
     */
    public static ImgListFragment newInstance(int type, User user) {
        ImgListFragment fragment = new ImgListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("user", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.my_fragment_article_list;
    }

    @Override
    public void initView() {
        mArticlePresenter = new PersonalItemListPresenter(this);
        Bundle bundle = getArguments();
        // The type and user are read only here, so getType and getUser return 0 and null before
        // initView runs.
        type = bundle.getInt("type");
        user = bundle.getParcelable("user");
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRvArticle = (RecyclerView) view.findViewById(R.id.rv_article_list);
        mAlAdapter = new PersonalArticleListAdapter(getContext(), mRvArticle, user);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRvArticle.setAdapter(mAlAdapter);
        mRvArticle.setLayoutManager(mLinearLayoutManager);
        ll_none_internet = (LinearLayout) view.findViewById(R.id.ll_none_internet);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(this);
        // A pull-down gesture or autoRefresh() fires this listener and starts a fresh fetch.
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
    public void load() {
        // autoRefresh plays the header and fires the refresh listener, so the first fetch takes
        // the same path as a pull-down.
        refreshLayout.autoRefresh();
    }

    @Override
    public void noInternet() {
        refreshLayout.setVisibility(View.GONE);
        // Only toggles visibility. An image and tag set by an earlier noneData stay, and while
        // that tag is present onClick ignores taps.
        ll_none_internet.setVisibility(View.VISIBLE);
    }

    @Override
    public int getType() {
        // Each call also writes a debug log line with the type.
        LogUtil.d("getType name:" + type);
        return type;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void refresh(List<PersonalArticle> articles) {
        // Posted to the UI thread because views may be changed only there. If the fragment has no
        // activity, the rows and both indicators are left as they are.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mAlAdapter.setDatas(articles);
                mAlAdapter.notifyDataSetChanged();
                closeRefresh(true);
                // Resets any earlier no-more state, so load-more works again after a fresh first
                // page.
                closeMore(true, false);
            });
        }
    }

    /**
     * A true noMore marks the last page and disables further load-more.
     */
    @Override
    public void more(List<PersonalArticle> articles, boolean noMore) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mAlAdapter.addDatas(articles);
                mAlAdapter.notifyDataSetChanged();
                closeMore(true, noMore);
            });
        }
    }

    @Override
    public void closeRefresh(boolean is) {
        // The header closes after a 500 ms delay, with is passed as the success flag.
        refreshLayout.finishRefresh(500, is);
    }

    @Override
    public void closeMore(boolean success, boolean noMore) {
        // The footer closes after 500 ms; noMore decides whether more pages may be requested.
        refreshLayout.finishLoadMore(500, success, noMore);
    }

    @Override
    public void showErrorMsg(String msg) {
        // messages about unknown errors are not shown
        if (msg != null && msg.indexOf("未知") == -1) {
            CustomToast.showToast(getContext(), msg, 1000);
        }
    }

    @Override
    public void noneData() {
        refreshLayout.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
        iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
        // While this tag is set, onClick ignores taps on the panel.
        iv_refresh.setTag("none_jlu");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_none_internet) {
            // A null tag becomes "null" through String.valueOf, so the no-internet panel stays
            // tappable.
            if (!"none_jlu".equals(String.valueOf(iv_refresh.getTag()))) {
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_none_internet.setVisibility(View.GONE);
                    // Shows the list again; autoRefresh runs the refresh listener, which fetches
                    // through the presenter.
                    refreshLayout.autoRefresh();
                } else {
                    // Offline taps only show a toast and leave the panel visible.
                    CustomToast.showToast(getContext(), "网络不可用");
                }
            }
        }
    }
}
