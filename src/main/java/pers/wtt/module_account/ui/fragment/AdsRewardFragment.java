/*
 * Shows a paged list of ad-reward transactions with pull-to-refresh and load-more, acting as the
 * view for TransactionAdsRewardPresenter. initView binds the views, attaches the refresh
 * listeners, then creates the presenter and asks for the first page. The presenter answers through
 * setTransactionDatas, addTransactionDatas, hideLoadView, showMsg and requestToken, and reads the
 * user through getUser. One placeholder layout, ll_none_internet, stands for both the offline
 * state and the empty-list state, and tapping it retries a refresh when the network is up.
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
import pers.wtt.module_account.bean.AdsReward;
import pers.wtt.module_account.presenter.TransactionAdsRewardPresenter;
import pers.wtt.module_account.ui.adapter.TransactionAdsRewardAdapter;
import pers.wtt.module_account.ui.interfaces.ITransactionAdsRewardView;

public class AdsRewardFragment extends BaseFragment implements ITransactionAdsRewardView, View.OnClickListener {
    private SmartRefreshLayout srl_transaction;
    private RecyclerView rv_transaction;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;


    private TransactionAdsRewardAdapter transactionRewardAdapter;
    private TransactionAdsRewardPresenter transactionRewardPresenter;
    /**
     * Read from the hosting activity's intent in initData, so it is null before that;
     * tokenRefreshSuccess writes the fresh access token into it.
     */
    private User user;

    /**
     * Packs the given user into the arguments bundle under the key "user".
     */
    public static AdsRewardFragment newInstance(User user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        AdsRewardFragment adsRewardFragment = new AdsRewardFragment();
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
     * The order matters: views must exist before listeners attach to them, and the presenter is
     * only created in initData, so the listeners depend on initData having run before any gesture
     * fires.
     */
    @Override
    public void initView() {
        bindView(view);
        bindListener();
        initData();
    }

    /**
     * Uses the same placeholder as the empty-list state; only the image differs, none_internet
     * here and icon_none_jlu in setTransactionDatas.
     */
    @Override
    public void noInternet() {
        srl_transaction.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
        iv_refresh.setImageResource(R.mipmap.none_internet);
    }

    private void initData() {
        transactionRewardPresenter = new TransactionAdsRewardPresenter(getContext(), this);
        user = getActivity().getIntent().getParcelableExtra("user");
        transactionRewardPresenter.refreshRewardTransactions();
    }

    private void bindListener() {
        // Pulling down reloads from the first page; pulling up asks for the next page, which
        // arrives through addTransactionDatas.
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
        transactionRewardAdapter = new TransactionAdsRewardAdapter(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_transaction.setAdapter(transactionRewardAdapter);
        rv_transaction.setLayoutManager(linearLayoutManager);
        ll_none_internet = (LinearLayout) view.findViewById(R.id.ll_none_internet);
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        ll_none_internet.setOnClickListener(this);
    }

    @Override
    public void setTransactionDatas(final List<AdsReward.ListBean> transactions) {
        // The list stays visible if the new page is empty but rows are already shown. For example,
        // with 5 rows on screen and an empty or null result, this branch still runs and hands that
        // list to setDatas. The placeholder appears only when both are empty.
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
            // No rows at all: hide the list and show the placeholder with the empty-list image.
            srl_transaction.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
        }
    }

    @Override
    public void addTransactionDatas(final List<AdsReward.ListBean> transactions) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Counting before and after the append gives the inserted range: 10 rows plus 10
                // new ones gives notifyItemRangeInserted(10, 10), so the existing rows are not
                // rebound.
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
                // One callback ends both gestures, so the layout's refreshing flag picks which
                // indicator to stop; any other case counts as a load-more finishing.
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
        // Drops the stored token expiry and clears TOKEN_REFRESH in the "YQTX" preferences, then
        // asks the base class to refresh the token; success comes back through
        // tokenRefreshSuccess.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        sharedPreferencesUtil.removeValueByKey("TOKEN_OUT_TIME");
        sharedPreferencesUtil.setBoolean("TOKEN_REFRESH", false);
        refreshToken();
    }

    @Override
    public void tokenRefreshSuccess() {
        super.tokenRefreshSuccess();
        // Copies the new access token from the base class's user into this fragment's user, so
        // getUser hands it on; skipped if either user is null.
        if (user != null && super.user != null) {
            user.setOauth2AccessToken(super.user.getOauth2AccessToken());
        }
        // autoRefresh fires the OnRefreshListener, so the request is retried from the first page.
        srl_transaction.autoRefresh();
    }

    @Override
    public void onClick(View view) {

        // Retries only when connected; otherwise a toast says the network is unavailable.
        if (view.getId() == R.id.ll_none_internet) {
            if (NetworkUtils.isNetworkConnected(getContext())) {
                srl_transaction.autoRefresh();
            } else {
                CustomToast.showToast(getContext(), "网络不可用");
            }
        }
    }
}
