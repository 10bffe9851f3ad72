/*
 * Shows article (author) reward entries as transaction-style rows. Each row has the fixed title
 * "收益", the calDate text as given, a "+"-prefixed income and the status text. Rows come straight
 * from the list passed to setDatas, and addDatas appends to that same object. Redrawing is left to
 * the caller.
 */
package pers.wtt.module_account.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.MediaUserReward;
import pers.wtt.module_account.ui.adapter.viewholder.TransactionViewHolder;

public class TransactionArticleRewardAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until setDatas; getItemCount reports zero rows in that state.
     */
    private List<MediaUserReward.ListBean> transactions;

    public TransactionArticleRewardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_transcation, parent, false);
        TransactionViewHolder tvh = new TransactionViewHolder(inflate);
        return tvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder tvh = (TransactionViewHolder) holder;

        MediaUserReward.ListBean reward = transactions.get(position);
        tvh.tv_transaction_title.setText("收益");
        // Shown exactly as received, with no date formatting, unlike the ads reward adapter.
        tvh.tv_transaction_time.setText(reward.getCalDate());
        tvh.tv_transaction_fee.setText("+" + reward.getIncome());
        tvh.tv_transaction_status.setText(reward.getStatusStr());
    }

    @Override
    public int getItemCount() {
        if (transactions != null) {
            return transactions.size();
        } else {
            return 0;
        }
    }

    public void setDatas(List<MediaUserReward.ListBean> list){
        // Keeps a reference to the caller's list rather than a copy.
        this.transactions = list;
    }

    public void addDatas(List<MediaUserReward.ListBean> list){
        List<MediaUserReward.ListBean> transactions = this.transactions;
        // Adds onto the list from setDatas, which must have run first; the caller's list grows as
        // well.
        this.transactions.addAll(list);
    }
}
