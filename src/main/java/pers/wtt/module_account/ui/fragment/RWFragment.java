/*
 * Shows a list of Transaction records in a pull-to-refresh RecyclerView and is the view side for
 * TransactionPresenter, which it drives through refreshTransactions and which reaches it through
 * the ITransactionView methods below. initView binds views first, then the refresh listener, then
 * creates the presenter and starts the first load, so each callback finds its views already bound.
 * One placeholder layout stands for both the no-network and the empty-list state, told apart only
 * by its image, and tapping it retries when a connection exists. When asked for a token, the
 * fragment clears cached token state, asks BaseFragment to refresh it, and on success copies the
 * new token into its user and reloads.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;

import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.Transaction;
import pers.wtt.module_account.presenter.TransactionPresenter;
import pers.wtt.module_account.ui.adapter.TransactionAdapter;
import pers.wtt.module_account.ui.interfaces.ITransactionView;

public class RWFragment extends BaseFragment implements ITransactionView, View.OnClickListener {

    private SmartRefreshLayout srl_transaction;

    private RecyclerView rv_transaction;

    private TransactionAdapter transactionAdapter;

    private LinearLayoutManager linearLayoutManager;

    private TransactionPresenter transactionPresenter;

    /**
     * Kept apart from BaseFragment's own user field, which tokenRefreshSuccess reaches through
     * super; filled in initData from the hosting activity's intent extra "user" and returned to
     * the presenter by getUser.
     */
    private User user;

    /**
     * Shared placeholder for the no-network and empty states; the image set on iv_refresh is what
     * tells the two apart, and a tap on it goes to onClick.
     */
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;

    /**
     * Puts the user into the fragment arguments under the key "user" before handing back the new
     * instance.
     */
    public static RWFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        RWFragment rwFragment = new RWFragment();
        rwFragment.setArguments(args);

        return rwFragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_transaction;
    }

    @Override
    public void initView() {
        // Order matters: bindListener needs srl_transaction bound, and initData starts a load
        // whose callbacks touch the list, placeholder and adapter. view is the root inherited from
        // BaseFragment.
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
        transactionPresenter = new TransactionPresenter(getContext(), this);

        user = getActivity().getIntent().getParcelableExtra("user");

        // Called directly rather than through autoRefresh, so the layout is not in its refreshing
        // state; if hideLoadView follows, isRefreshing is false and it takes the finishLoadMore
        // branch.
        transactionPresenter.refreshTransactions();
    }

    private void bindListener() {
        // Only pull-to-refresh is offered; each pull reloads the whole list through
        // refreshTransactions.
        srl_transaction.setEnableLoadMore(false);

        srl_transaction.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                transactionPresenter.refreshTransactions();
            }
        });
    }

    private void bindView(View view) {
        srl_transaction = view.findViewById(R.id.srl_transaction);
        rv_transaction = view.findViewById(R.id.rv_transaction);

        transactionAdapter = new TransactionAdapter(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_transaction.setAdapter(transactionAdapter);
        rv_transaction.setLayoutManager(linearLayoutManager);

        ll_none_internet = view.findViewById(R.id.ll_none_internet);

        iv_refresh = view.findViewById(R.id.iv_refresh);

        ll_none_internet.setOnClickListener(this);
    }

    @Override
    public void setTransactionDatas(final List<Transaction> transactions) {
        // The placeholder appears only when the result is null or empty and the adapter is also
        // empty; an empty result while 8 rows are shown goes to the else branch and hands that
        // empty list to setDatas.
        if ((transactions == null || transactions.size() <= 0)
                && transactionAdapter.getItemCount() <= 0) {
            srl_transaction.setVisibility(View.GONE);
            ll_none_internet.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.mipmap.icon_none_jlu);
        } else {
            // Posted with runOnUiThread so the visibility and adapter changes run on the main
            // thread whichever thread calls this; notifyDataSetChanged redraws every row after
            // setDatas replaces them.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    srl_transaction.setVisibility(View.VISIBLE);
                    ll_none_internet.setVisibility(View.GONE);
                    transactionAdapter.setDatas(transactions);
                    transactionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void addTransactionDatas(final List<Transaction> transaction) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transactionAdapter.addDatas(transaction);
                // Reports one insertion at the last index: with 6 rows after addDatas, position 5
                // is notified.
                transactionAdapter.notifyItemInserted(transactionAdapter.getItemCount() - 1);
            }
        });
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void hideLoadView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends whichever indicator is active: a running refresh is finished, otherwise the
                // load-more footer is.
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
        // Drops the stored token expiry and resets TOKEN_REFRESH in the "YQTX" preferences before
        // BaseFragment's refreshToken is asked for a new token.
        shareInstance.removeValueByKey("TOKEN_OUT_TIME");
        shareInstance.setBoolean("TOKEN_REFRESH", false);
        refreshToken();
    }

    @Override
    public void tokenRefreshSuccess() {
        super.tokenRefreshSuccess();

        // Copies the new access token from BaseFragment's user into this fragment's user so
        // getUser gives the presenter the fresh token; skipped when either user is null.
        if (user != null && super.user != null){
            user.setOauth2AccessToken(super.user.getOauth2AccessToken());
        }

        // autoRefresh shows the header and fires the OnRefreshListener, which reloads the list
        // with the new token.
        srl_transaction.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_none_internet) {
            // 重加载网络
            // 需要判断当前网络是否可用
            if (NetworkUtils.isNetworkConnected(getContext())) {
                // Takes the same path as a pull, through the listener to refreshTransactions; with
                // no connection only the toast appears and the placeholder stays.
                srl_transaction.autoRefresh();
            } else {
                CustomToast.showToast(getContext(), "网络不可用");
            }
        }
    }
}
