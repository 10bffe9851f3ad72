/*
 * Displays a paged list of article-reward transactions for TransactionArticleRewardPresenter, with
 * pull-down refresh and pull-up paging on a SmartRefreshLayout. initView wires the views, then the
 * listeners, then builds the presenter and requests page one. Results come back through
 * setTransactionDatas for a fresh page and addTransactionDatas for appended pages, and
 * hideLoadView closes whichever indicator is running. An expired token goes through requestToken
 * and tokenRefreshSuccess, which ends in a new refresh. A single placeholder covers both the
 * offline case and the empty case; tapping it refreshes again when connected.
 */
package pers.wtt.module_account.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.MediaUserReward;
import pers.wtt.module_account.presenter.TransactionArticleRewardPresenter;
import pers.wtt.module_account.ui.adapter.TransactionArticleRewardAdapter;
import pers.wtt.module_account.ui.interfaces.ITransactionArticleRewardView;

public class ArticleRewardFragment extends BaseFragment implements ITransactionArticleRewardView, View.OnClickListener {
    private SmartRefreshLayout srl_transaction;
    private RecyclerView rv_transaction;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    private TransactionArticleRewardAdapter transactionRewardAdapter;
    private TransactionArticleRewardPresenter transactionRewardPresenter;
    /**
     * Filled from the activity intent's "user" extra in initData and updated with the new access
     * token in tokenRefreshSuccess; null until initData runs.
     */
    private User user;

    /**
     * Stores the user in the fragment's arguments under "user".
     */
    public static ArticleRewardFragment newInstance(User user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        ArticleRewardFragment adsRewardFragment = new ArticleRewardFragment();
        adsRewardFragment.setArguments(bundle);
        return adsRewardFragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_transaction_reward;
    }

    @Override
    public void load() {

    }

    /**
     * bindView must run first because bindListener attaches to its views; the presenter that the
     * listeners call only exists after initData.
     */
    @Override
    public void initView() {
        bindView(view);
        bindListener();
        initData();
    }

    /**
     * Hides the list and shows the shared placeholder with the offline image.
     */
    @Override
    public void noInternet() {
        srl_transaction.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
        iv_refresh.setImageResource(R.mipmap.none_internet);
    }

    private void initData() {
        transactionRewardPresenter = new TransactionArticleRewardPresenter(getContext(), this);
        user = getActivity().getIntent().getParcelableExtra("user");
        // Asks for the first page; the reply arrives via setTransactionDatas and hideLoadView.
        transactionRewardPresenter.refreshRewardTransactions();
    }

    private void bindListener() {
        // A refresh restarts from the first page, while load-more requests the following page for
        // addTransactionDatas.
        srl_transaction.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                transactionRewardPresenter.refreshRewardTransactions();
            }
        });
        srl_transaction.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                transactionRewardPresenter.moreRewardTransactions();
            }
        });
    }

    private void bindView(View view) {
        srl_transaction = view.findViewById(R.id.srl_transaction_reward);
        rv_transaction = view.findViewById(R.id.rv_transaction_reward);
        transactionRewardAdapter = new TransactionArticleRewardAdapter(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_transaction.setAdapter(transactionRewardAdapter);
        rv_transaction.setLayoutManager(linearLayoutManager);
        ll_none_internet = view.findViewById(R.id.ll_none_internet);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(this);
    }

    @Override
    public void setTransactionDatas(final List<MediaUserReward.ListBean> transactions) {
        // Data is shown if the new list has rows or the adapter already holds some. For example,
        // with 3 rows shown and an empty refresh result, setDatas still receives that empty list.
        if ((transactions != null && transactions.size() > 0)
                || transactionRewardAdapter.getItemCount() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    srl_transaction.setVisibility(View.VISIBLE);
                    ll_none_internet.setVisibility(View.GONE);
                    transactionRewardAdapter.setDatas(transactions);
                    transactionRewardAdapter.notifyDataSetChanged();
                    LogUtil.e("setDatas");
                }
            });
        } else {
            // Neither new nor existing rows: the placeholder appears with the empty-list image.
            srl_transaction.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
        }
    }

    @Override
    public void addTransactionDatas(final List<MediaUserReward.ListBean> transactions) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The count before addDatas is where the new rows begin, and the count difference
                // is how many were added. For example, 15 before and 25 after gives positions 15
                // to 24.
                int start = transactionRewardAdapter.getItemCount();
                transactionRewardAdapter.addDatas(transactions);
                transactionRewardAdapter.notifyItemRangeInserted(start, transactionRewardAdapter.getItemCount() - start);
                LogUtil.e("addDatas");
            }
        });
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void showMsg(String msg) {
        CustomToast.showToast(getContext(), msg);
    }

    @Override
    public void hideLoadView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the layout is not refreshing, the finished request is taken to be a
                // load-more.
                if (srl_transaction.isRefreshing()) {
                    srl_transaction.finishRefresh();
                } else {
                    srl_transaction.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void requestToken() {
        // Removes TOKEN_OUT_TIME and sets TOKEN_REFRESH to false in the "YQTX" store before
        // calling the inherited refreshToken.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        sharedPreferencesUtil.removeValueByKey("TOKEN_OUT_TIME");
        sharedPreferencesUtil.setBoolean("TOKEN_REFRESH", false);
        refreshToken();
    }

    @Override
    public void tokenRefreshSuccess() {
        super.tokenRefreshSuccess();
        // Moves the refreshed access token into the user that getUser returns; nothing is copied
        // if either user is null.
        if (user != null && super.user != null) {
            user.setOauth2AccessToken(super.user.getOauth2AccessToken());
        }
        // Triggers the refresh listener, so the list reloads with the new token.
        srl_transaction.autoRefresh();
    }

    @Override
    public void onClick(View view) {

        // The placeholder click retries only with a live connection; otherwise it shows a toast
        // that the network is unavailable.
        if (view.getId() == R.id.ll_none_internet) {
            if (NetworkUtils.isNetworkConnected(getContext())) {
                srl_transaction.autoRefresh();
            } else {
                CustomToast.showToast(getContext(), "网络不可用");
            }
        }
    }

}
