/*
 * Shows a user's personal item list in a pull-to-refresh RecyclerView and acts as the view side of
 * PersonalItemListPresenter, which is given this fragment. initView reads the type and user from
 * the arguments set by newInstance, wires the adapter, and hooks pull-down to presenter.refresh()
 * and pull-up to presenter.more(). getType and getUser expose those arguments through the view
 * interface, and results arrive through refresh, more, noInternet, noneData and showErrorMsg.
 * noInternet and noneData swap the list for a placeholder panel whose click handler can restore
 * it.
 */
package com.dortanor.tuliao.my.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

public class VideoListFragment extends BaseFragment implements PersonalItemListFragmentView, View.OnClickListener {
    private RecyclerView mRvArticle;
    private PersonalArticleListAdapter mAlAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private int type;
    private PersonalItemListPresenter mArticlePresenter;
    private User user;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    /**
     * Packs type and user into the arguments Bundle, which survives fragment re-creation; initView
     * reads them back under the same keys, so a fragment built without this factory has no
     * arguments and fails there.
     */
    public static VideoListFragment newInstance(int type,User user) {
        VideoListFragment al = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("user", user);
        al.setArguments(bundle);
        return al;
    }

    @Override
    public int getLayoutID() {
        return R.layout.my_fragment_article_list;
    }

    @Override
    public void initView() {
        // The presenter is built before the listeners below, which call it, are attached.
        mArticlePresenter = new PersonalItemListPresenter(this);
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        user = bundle.getParcelable("user");

        refreshLayout =  view. findViewById(R.id.refreshLayout);
        mRvArticle = (RecyclerView) view.findViewById(R.id.rv_article_list);
        // The adapter receives the profile user so a tapped row can attach it to the article it
        // opens.
        mAlAdapter = new PersonalArticleListAdapter(getContext(), mRvArticle,user);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRvArticle.setAdapter(mAlAdapter);
        mRvArticle.setLayoutManager(mLinearLayoutManager);

        ll_none_internet = view.findViewById(R.id.ll_none_internet);

        iv_refresh = view.findViewById(R.id.iv_refresh);
        // Only the panel itself is clickable; onClick decides whether a tap retries.
        ll_none_internet.setOnClickListener(this);

        // Pull-down reloads from scratch through the presenter; pull-up asks it for the next
        // batch.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            mArticlePresenter.refresh();
        });
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshlayout) -> {
            mArticlePresenter.more();
        });
    }

    @Override
    public void load() {
        // autoRefresh plays the pull-down animation and fires the refresh listener above, so the
        // first load goes through presenter.refresh().
        refreshLayout.autoRefresh();
    }

    @Override
    public void noInternet() {
        refreshLayout.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
    }


    @Override
    public int getType() {
        LogUtil.d("getType name:"+type);
        return type;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void refresh(List<PersonalArticle> list) {
        if(getActivity()!=null  ){
            // runOnUiThread keeps adapter and layout updates on the main thread whatever thread
            // calls this; the getActivity null check skips the update once the fragment is
            // detached.
            getActivity().runOnUiThread(() -> {
                // setDatas replaces the rows; a null list leaves the old rows in place.
                mAlAdapter.setDatas(list);
                mAlAdapter.notifyDataSetChanged();
                closeRefresh(true);
                // Passing noMore=false re-enables load-more after a fresh page, undoing an earlier
                // no-more-data state.
                closeMore(true, false);
            });
        }
    }

    @Override
    public void more(List<PersonalArticle> list, boolean noMore) {
        if(getActivity()!=null  ){
            getActivity().runOnUiThread(() -> {
                // addDatas appends after the existing rows; a null list adds nothing.
                mAlAdapter.addDatas(list);
                mAlAdapter.notifyDataSetChanged();
                // finishLoadMore's third argument is the library's no-more-data flag. noMore=true
                // stops further load-more.
                closeMore(true, noMore);
            });
        }
    }

    @Override
    public void closeRefresh(boolean isSuccess) {
        // Both finish calls wait 500 ms before ending the header or footer animation.
        refreshLayout.finishRefresh(500,isSuccess);
    }

    @Override
    public void closeMore(boolean isSuccess, boolean noMore) {
        refreshLayout.finishLoadMore(500,isSuccess,noMore);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Messages that are null or contain the literal substring checked here are dropped rather
        // than toasted.
        if (msg != null && msg.indexOf("未知") == -1) {
            CustomToast.showToast(getContext(), msg, 1000);
        }
    }

    @Override
    public void noneData() {
        refreshLayout.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
        // The tag marks the panel as the empty-data state so onClick ignores taps; noInternet
        // leaves the tag as it is, so once noneData has run, later taps stay ignored.
        iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
        iv_refresh.setTag("none_jlu");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_none_internet) {
            // String.valueOf turns a missing tag into "null", so an untagged panel passes this
            // check.
            if (!"none_jlu".equals(String.valueOf(iv_refresh.getTag()))) {
                // Without a connection the panel stays and a toast is shown; with one, the list is
                // restored and reloaded.
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    CustomToast.showToast(getContext(), "网络不可用");
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_none_internet.setVisibility(View.GONE);
                    refreshLayout.autoRefresh();
                }
            }
        }
    }
}
