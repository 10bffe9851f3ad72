/*
 * Shows up-line reward transactions, TransactionUpLineReward.ListBean rows, in a RecyclerView
 * inside a SmartRefreshLayout with pull-to-refresh and load-more, and is the view side for
 * TransactionUpLineRewardPresenter. It reuses RewardFragment's layout and ids, and its fields keep
 * the reward names though they hold up-line adapter and presenter types. A pull calls
 * refreshRewardTransactions and a pull-up calls moreRewardTransactions; setTransactionDatas
 * replaces the adapter's rows and addTransactionDatas appends to them. initView binds views, then
 * listeners, then creates the presenter and starts the first load. One placeholder covers
 * no-network and empty states and retries on tap, and a token request is refreshed and followed by
 * a reload.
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
import pers.wtt.module_account.bean.TransactionUpLineReward;
import pers.wtt.module_account.presenter.TransactionUpLineRewardPresenter;
import pers.wtt.module_account.ui.adapter.TransactionUpLineRewardAdapter;
import pers.wtt.module_account.ui.interfaces.ITransactionUpLineRewardView;

public class RewardUpLineFragment extends BaseFragment implements ITransactionUpLineRewardView, View.OnClickListener {

    private SmartRefreshLayout srl_transaction;

    private RecyclerView rv_transaction;

    private TransactionUpLineRewardAdapter transactionRewardAdapter;

    private LinearLayoutManager linearLayoutManager;

    private TransactionUpLineRewardPresenter transactionRewardPresenter;

    /**
     * Not BaseFragment's user, which tokenRefreshSuccess reaches through super; set in initData
     * from the activity intent extra "user" and handed to the presenter by getUser.
     */
    private User user;

    /**
     * Shared placeholder: noInternet and an empty first result both show it, each with its own
     * image on iv_refresh.
     */
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    /**
     * Stores the user in the fragment arguments under the key "user".
     */
    public static RewardUpLineFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        RewardUpLineFragment rwFragment = new RewardUpLineFragment();
        rwFragment.setArguments(args);

        return rwFragment;
    }

    @Override
    public int getLayoutID() {
        // Same layout as RewardFragment, which is why bindView looks up the srl_transaction_reward
        // and rv_transaction_reward ids.
        return R.layout.fragment_transaction_reward;
    }

    @Override
    public void initView() {
        // Views must be bound before bindListener and before initData, whose load may call back
        // into setTransactionDatas, noInternet or hideLoadView.
        bindView(view);
        bindListener();
        initData();
    }

    @Override
    public void load() {

    }

    @Override
    public void noInternet() {
        srl_transaction.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
        iv_refresh.setImageResource(R.mipmap.none_internet);
    }

    private void initData() {
        transactionRewardPresenter = new TransactionUpLineRewardPresenter(getContext(), this);

        user = getActivity().getIntent().getParcelableExtra("user");

        // Started directly rather than with autoRefresh, so the layout is not in its refreshing
        // state for this first load.
        transactionRewardPresenter.refreshRewardTransactions();
    }

    private void bindListener() {
        srl_transaction.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                transactionRewardPresenter.refreshRewardTransactions();
            }
        });

        // Load-more stays enabled, so reaching the end of the list asks the presenter for further
        // rows.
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

        transactionRewardAdapter = new TransactionUpLineRewardAdapter(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_transaction.setAdapter(transactionRewardAdapter);
        rv_transaction.setLayoutManager(linearLayoutManager);

        ll_none_internet = view.findViewById(R.id.ll_none_internet);

        iv_refresh = view.findViewById(R.id.iv_refresh);

        ll_none_internet.setOnClickListener(this);
    }

    @Override
    public void setTransactionDatas(final List<TransactionUpLineReward.ListBean> transactions) {
        // Shows the placeholder only if the result is null or empty and the adapter is still
        // empty; with rows already listed, an empty result takes the else branch and goes to
        // setDatas.
        if ((transactions == null || transactions.size() <= 0)
                && transactionRewardAdapter.getItemCount() <= 0) {
            srl_transaction.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
        } else {
            // Visibility and adapter changes are posted with runOnUiThread so they run on the main
            // thread whichever thread delivers the data.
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
        }
    }

    @Override
    public void addTransactionDatas(final List<TransactionUpLineReward.ListBean> transactions) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Count before appending marks where the new rows begin: 20 rows plus 10 added
                // gives notifyItemRangeInserted(20, 10).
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
                // Finishes the refresh if one is running, otherwise finishes the load-more footer.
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
        SharedPreferencesUtil shareInstance = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        // Clears the stored expiry and the TOKEN_REFRESH flag in the "YQTX" preferences, then asks
        // BaseFragment's refreshToken for a new token.
        shareInstance.removeValueByKey("TOKEN_OUT_TIME");
        shareInstance.setBoolean("TOKEN_REFRESH", false);
        refreshToken();
    }

    @Override
    public void tokenRefreshSuccess() {
        super.tokenRefreshSuccess();

        // Copies the refreshed access token from BaseFragment's user into this fragment's user so
        // later presenter calls see it; skipped if either is null.
        if (user != null && super.user != null){
            user.setOauth2AccessToken(super.user.getOauth2AccessToken());
        }

        // Fires the refresh listener, reloading the list from the start with the new token.
        srl_transaction.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_none_internet) {
            // 重加载网络
            // 需要判断当前网络是否可用
            if (NetworkUtils.isNetworkConnected(getContext())) {
                // Retry goes through autoRefresh and so the same listener as a pull; without a
                // network only the toast appears.
                srl_transaction.autoRefresh();
            } else {
                CustomToast.showToast(getContext(), "网络不可用");
            }
        }
    }
}
