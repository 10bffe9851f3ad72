/*
 * Shows a user's VPai items in a two-column grid with pull-to-refresh and load-more, with the user
 * and list type taken from the fragment arguments. PersonalVPaiListPresenter is built with this
 * fragment as its view. Gestures call the presenter's refresh and more, and the view methods
 * replace or append adapter items and finish the indicators. Unlike the article lists, data
 * updates here run directly on the calling thread.
 */
package com.dortanor.tuliao.my.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.personal.fragment.adapter.PersonalVPaiListAdapter;
import com.dortanor.tuliao.my.personal.fragment.presenter.PersonalVPaiListPresenter;
import com.dortanor.tuliao.my.personal.fragment.view.PersonalVPaiListFragmentView;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.List;

public class VPaiListFragment extends BaseFragment implements PersonalVPaiListFragmentView, View.OnClickListener {
    private RecyclerView mRvArticle;
    private SmartRefreshLayout refreshLayout;
    private PersonalVPaiListAdapter mAlAdapter;
    private GridLayoutManager mGridLayoutManager;
    private PersonalVPaiListPresenter mVPaiListPresenter;
    private int type;
    private User user;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    /**
     * Required for creation; without these arguments, initView fails at bundle.getInt.
     */
    public static VPaiListFragment newInstance(int type, User user) {
        VPaiListFragment fragment = new VPaiListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("user", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.my_fragment_vpai_list;
    }

    @Override
    public void initView() {
        mVPaiListPresenter = new PersonalVPaiListPresenter(this);
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        // Read only here; before initView runs, getType returns 0 and getUser returns null.
        user = bundle.getParcelable("user");
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRvArticle = (RecyclerView) view.findViewById(R.id.rv_article_list);
        mAlAdapter = new PersonalVPaiListAdapter(getContext(), mRvArticle, user);
        // Two items per row.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRvArticle.setAdapter(mAlAdapter);
        mRvArticle.setLayoutManager(mGridLayoutManager);
        ll_none_internet = (LinearLayout) view.findViewById(R.id.ll_none_internet);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(this);

        // A pull-down gesture or autoRefresh() fires this listener and starts a first-page fetch.
        refreshLayout.setOnRefreshListener(refreshlayout ->
        {
            mVPaiListPresenter.refresh();
        });

        // Reaching the footer asks the presenter for the next page.
        refreshLayout.setOnLoadMoreListener(refreshlayout ->
        {
            mVPaiListPresenter.more();
        });
    }

    @Override
    public void load() {
        // autoRefresh animates the header and runs the refresh listener, so the first load matches
        // a pull-down.
        refreshLayout.autoRefresh();
    }

    @Override
    public void noInternet() {
        refreshLayout.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
    }

    @Override
    public int getType() {
        // Each call writes a debug log line with the type.
        LogUtil.d("getType name:" + type);
        return type;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void refresh(List<VPai> vPaiList) {
        // Changes views without posting to the UI thread, so the caller must already be on the
        // main thread; setDatas replaces the current items.
        mAlAdapter.setDatas(vPaiList);
        mAlAdapter.notifyDataSetChanged();
        closeRefresh(true);
        // Clears any no-more state from the previous list, so paging can restart.
        closeMore(true, false);
    }

    /**
     * A true noMore marks the last page and disables further load-more.
     */
    @Override
    public void more(List<VPai> vPaiList, boolean noMore) {
        // Appends to the existing items instead of replacing them.
        mAlAdapter.addDatas(vPaiList);
        mAlAdapter.notifyDataSetChanged();
        closeMore(true, noMore);
    }

    @Override
    public void closeRefresh(boolean is) {
        // The header closes after 500 ms, with is passed as the success flag.
        refreshLayout.finishRefresh(500, is);
    }

    @Override
    public void closeMore(boolean success, boolean noMore) {
        // The footer closes after 500 ms; a true noMore stops further load-more.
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
        // Shows the empty-state image without setting a tag on it.
        iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
