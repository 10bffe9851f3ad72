/*
 * Lists invite-reward transactions for TransactionInviteRewardPresenter, with swipe-to-refresh and
 * scroll-triggered paging. A pull-down or refresh reloads the first page through
 * setTransactionDatas. Stopping a scroll on the last row shows a footer row and requests the next
 * page, which addTransactionDatas inserts ahead of that footer. hideLoadView ends whichever of the
 * two is running. isLoading and lastVisibleItemPosition are shared between the scroll listener and
 * hideLoadView, so no further page is requested until hideLoadView clears isLoading.
 */
package pers.wtt.module_account.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.TransactionInviteReward;
import pers.wtt.module_account.presenter.TransactionInviteRewardPresenter;
import pers.wtt.module_account.ui.adapter.TransactionInviteRewardAdapter;
import pers.wtt.module_account.ui.interfaces.ITransactionInviteRewardView;

public class InviteRewardFragment extends BaseFragment implements ITransactionInviteRewardView {
    private SwipeRefreshLayout srl_transaction;
    private RecyclerView rv_transaction;
    private LinearLayoutManager linearLayoutManager;


    private TransactionInviteRewardAdapter transactionInviteRewardAdapter;
    private TransactionInviteRewardPresenter transactionInviteRewardPresenter;
    /**
     * Read from the activity intent in initData and returned by getUser; null before then.
     */
    private User user;
    /**
     * Set when the scroll listener starts a page request and cleared in hideLoadView; blocks any
     * further page request while it is true.
     */
    private boolean isLoading = false;
    /**
     * Last visible adapter position, updated on every scroll and checked when scrolling stops.
     */
    private int lastVisibleItemPosition = 0;

    public static InviteRewardFragment newInstance(User user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        InviteRewardFragment permissionFragment = new InviteRewardFragment();
        permissionFragment.setArguments(bundle);
        return permissionFragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_transaction_invite_reward;
    }


    @Override
    public void load() {

    }

    @Override
    public void noInternet() {

    }

    /**
     * Views first, then listeners on them, then the presenter those listeners call, followed by
     * the first page request.
     */
    @Override
    public void initView() {
        bindView(view);
        bindListener();
        initData();
    }

    private void initData() {
        transactionInviteRewardPresenter = new TransactionInviteRewardPresenter(getContext(), this);
        user = getActivity().getIntent().getParcelableExtra("user");
        transactionInviteRewardPresenter.refreshRewardTransactions();
    }

    private void bindListener() {
        srl_transaction.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the refreshing flag set, so hideLoadView can tell a pull-down refresh from
                // a page load.
                srl_transaction.setRefreshing(true);
                transactionInviteRewardPresenter.refreshRewardTransactions();
            }
        });
        rv_transaction.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.e("newState:" + newState);
                // Triggers when scrolling stops with the last row in view. For example, with 20
                // items, lastVisibleItemPosition 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition + 1 == transactionInviteRewardAdapter.getItemCount()) {
                    // During a pull-down refresh no page is requested; the adapter only reports a
                    // removal at position getItemCount().
                    if (srl_transaction.isRefreshing()) {
                        transactionInviteRewardAdapter.notifyItemRemoved(transactionInviteRewardAdapter.getItemCount());
                    } else {
                        if (!isLoading) {
                            // Set before requesting, so repeated idle events at the bottom do not
                            // start a second request.
                            isLoading = true;
                            transactionInviteRewardAdapter.showMore();
                            // The footer is reported at the new last position.
                            transactionInviteRewardAdapter.notifyItemInserted(transactionInviteRewardAdapter.getItemCount() - 1);
                            transactionInviteRewardPresenter.moreRewardTransactions();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtil.e("dx:" + dx + ",dy:" + dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void bindView(View view) {
        srl_transaction = view.findViewById(R.id.srl_transaction_invite_reward);
        rv_transaction = view.findViewById(R.id.rv_transaction_invite_reward);
        transactionInviteRewardAdapter = new TransactionInviteRewardAdapter(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_transaction.setAdapter(transactionInviteRewardAdapter);
        rv_transaction.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setTransactionDatas(final List<TransactionInviteReward> transactions) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transactionInviteRewardAdapter.setDatas(transactions);
                transactionInviteRewardAdapter.notifyDataSetChanged();
                LogUtil.e("setDatas");
            }
        });
    }

    @Override
    public void addTransactionDatas(final List<TransactionInviteReward> transactions) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The rows go in where the load-more footer stood; the footer stays last.
                int start = transactionInviteRewardAdapter.getItemCount() - 1;
                transactionInviteRewardAdapter.addDatas(transactions);
                // The range length comes from the incoming list rather than from a count
                // difference.
                transactionInviteRewardAdapter.notifyItemRangeInserted(start, transactions.size());
                LogUtil.e("addDatas");
            }
        });
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void hideLoadView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Either the refresh spinner stops, or the footer is hidden and paging is enabled
                // again by clearing isLoading.
                if (srl_transaction.isRefreshing()) {
                    srl_transaction.setRefreshing(false);
                } else {
                    isLoading = false;
                    transactionInviteRewardAdapter.hideMore();
                    // The position is read after hideMore, so it points just past the remaining
                    // rows, where the footer stood.
                    transactionInviteRewardAdapter.notifyItemRemoved(transactionInviteRewardAdapter.getItemCount());
                }
            }
        });
    }

    /**
     * Loads the first page only if initView has already built the presenter and adapter and the
     * list is still empty; otherwise it does nothing.
     */
    public void refresh() {
        if (transactionInviteRewardPresenter != null && transactionInviteRewardAdapter != null) {
            if (transactionInviteRewardAdapter.getItemCount() <= 0) {
                transactionInviteRewardPresenter.refreshRewardTransactions();
            }
        }
    }
}
