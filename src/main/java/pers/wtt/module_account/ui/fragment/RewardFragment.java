/*
 * Shows reward transactions, TransactionReward.ListBean rows, in a RecyclerView inside a
 * SmartRefreshLayout that offers both pull-to-refresh and load-more, and is the view side for
 * TransactionRewardPresenter. A pull calls refreshRewardTransactions and a pull-up calls
 * moreRewardTransactions; setTransactionDatas replaces the adapter's rows and addTransactionDatas
 * appends to them. initView binds views, then listeners, then creates the presenter and starts the
 * first load, so callbacks find their views ready. A single placeholder layout covers both the
 * no-network and the empty state, and tapping it retries. A token request clears cached token
 * state, and success copies the new token into the user and reloads the list.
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
import pers.wtt.module_account.bean.TransactionReward;
import pers.wtt.module_account.presenter.TransactionRewardPresenter;
import pers.wtt.module_account.ui.adapter.TransactionRewardAdapter;
import pers.wtt.module_account.ui.interfaces.ITransactionRewardView;

public class RewardFragment extends BaseFragment implements ITransactionRewardView, View.OnClickListener {

    private SmartRefreshLayout srl_transaction;

    private RecyclerView rv_transaction;

    private TransactionRewardAdapter transactionRewardAdapter;

    private LinearLayoutManager linearLayoutManager;

    private TransactionRewardPresenter transactionRewardPresenter;

    /**
     * Separate from BaseFragment's user, which tokenRefreshSuccess reads through super; read from
     * the hosting activity's intent extra "user" in initData and returned to the presenter by
     * getUser.
     */
    private User user;

    /**
     * One placeholder for two states; noInternet and the empty branch of setTransactionDatas
     * differ only in the image they put on iv_refresh.
     */
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    /**
     * Stores the user in the fragment arguments under the key "user".
     */
    public static RewardFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        RewardFragment rwFragment = new RewardFragment();
        rwFragment.setArguments(args);

        return rwFragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_transaction_reward;
    }

    @Override
    public void initView() {
        // bindView must run first because bindListener and the load started in initData both use
        // srl_transaction, the adapter and the placeholder; view comes from BaseFragment.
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
        transactionRewardPresenter = new TransactionRewardPresenter(getContext(), this);

        user = getActivity().getIntent().getParcelableExtra("user");

        // First load goes straight to the presenter, not through autoRefresh, so the layout is not
        // marked as refreshing for it.
        transactionRewardPresenter.refreshRewardTransactions();
    }

    private void bindListener() {
        srl_transaction.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                transactionRewardPresenter.refreshRewardTransactions();
            }
        });

        // Load-more is left enabled here, so pulling past the last row asks the presenter for more
        // rows.
        srl_transaction.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                transactionRewardPresenter.moreRewardTransactions();
            }
        });
    }

    private void bindView(View view) {
        // Views are looked up by the _reward ids of fragment_transaction_reward, not the ids used
        // by RWFragment's layout.
        srl_transaction = view.findViewById(R.id.srl_transaction_reward);
        rv_transaction = view.findViewById(R.id.rv_transaction_reward);

        transactionRewardAdapter = new TransactionRewardAdapter(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_transaction.setAdapter(transactionRewardAdapter);
        rv_transaction.setLayoutManager(linearLayoutManager);

        ll_none_internet = view.findViewById(R.id.ll_none_internet);

        iv_refresh = view.findViewById(R.id.iv_refresh);

        ll_none_internet.setOnClickListener(this);
    }

    @Override
    public void setTransactionDatas(final List<TransactionReward.ListBean> transactions) {
        // Placeholder only when the new list is null or empty and the adapter holds nothing; if
        // rows are already shown, the else branch runs and setDatas receives the empty or null
        // list.
        if ((transactions == null || transactions.size() <= 0)
                && transactionRewardAdapter.getItemCount() <= 0) {
            srl_transaction.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
        } else {
            // The UI work is posted to the main thread with runOnUiThread whichever thread
            // delivers the data.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_none_internet.setVisibility(View.GONE);
                    srl_transaction.setVisibility(View.VISIBLE);
                    transactionRewardAdapter.setDatas(transactions);
                    transactionRewardAdapter.notifyDataSetChanged();
                    LogUtil.e("setDatas");
                }
            });
        }
    }

    @Override
    public void addTransactionDatas(final List<TransactionReward.ListBean> transactions) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Count taken before appending gives the first new position: 10 rows plus 5 added
                // notifies range (10, 5), so only the new rows are bound.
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
                // One handler for both gestures: a running refresh is finished, otherwise the
                // load-more footer is closed.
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
        // Removes the cached expiry time and clears TOKEN_REFRESH in the "YQTX" preferences, then
        // hands off to BaseFragment's refreshToken.
        shareInstance.removeValueByKey("TOKEN_OUT_TIME");
        shareInstance.setBoolean("TOKEN_REFRESH", false);
        refreshToken();
    }

    @Override
    public void tokenRefreshSuccess() {
        super.tokenRefreshSuccess();

        // Moves the refreshed access token from BaseFragment's user into this fragment's user,
        // which getUser returns; nothing is copied when either is null.
        if (user != null && super.user != null){
            user.setOauth2AccessToken(super.user.getOauth2AccessToken());
        }

        // Triggers the refresh listener, so the list reloads with the new token.
        srl_transaction.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_none_internet) {
            // 重加载网络
            // 需要判断当前网络是否可用
            if (NetworkUtils.isNetworkConnected(getContext())) {
                // Retry reuses the refresh path; without a network only the toast shows and the
                // placeholder remains.
                srl_transaction.autoRefresh();
            } else {
                CustomToast.showToast(getContext(), "网络不可用");
            }
        }
    }
}
