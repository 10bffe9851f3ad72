/*
 * Shows daily article-commission records in a RecyclerView with a single row type, using the
 * shared item_transcation_reward layout and TransactionRewardViewHolder. The caller supplies the
 * list through setDatas and extends it through addDatas. Neither method notifies the RecyclerView,
 * so the caller must refresh it afterwards.
 */
package pers.wtt.module_account.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortanor.tuliao.common.utils.DateUtil;

import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.TransactionReward;
import pers.wtt.module_account.ui.adapter.viewholder.TransactionRewardViewHolder;

public class TransactionRewardAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TransactionReward.ListBean> transactions;


    public TransactionRewardAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_transcation_reward, parent, false);
        return new TransactionRewardViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds, because onCreateViewHolder creates only
        // TransactionRewardViewHolder.
        TransactionRewardViewHolder tvh = (TransactionRewardViewHolder) holder;
        TransactionReward.ListBean bean = transactions.get(position);

        tvh.tv_transaction_title.setText("发文数量：" + bean.getTotalArticle() + " (篇)");
        tvh.tv_transaction_fee.setText("单篇佣金：" + bean.getCommissionPer() + " (元)");
        // A null or empty multiplier is shown as "1", which treats a missing value as no
        // multiplier.
        tvh.tv_transaction_multiple_reward.setText("佣金倍数：" + (TextUtils.isEmpty(bean.getCommissionTimes()) ? "1" : bean.getCommissionTimes()) + " (倍)");
        // A null or empty activity name shows the fixed "无活动" text instead.
        tvh.tv_transaction_activity_reward.setText(TextUtils.isEmpty(bean.getCommissionActivityName()) ? "无活动" : bean.getCommissionActivityName());
        // The day value goes straight to DateUtil and is shown as a date without a time of day.
        tvh.tv_transaction_time.setText(DateUtil.dateToString("yyyy-MM-dd", bean.getDay()));
    }


    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of throwing.
        if (transactions != null) {
            return transactions.size();
        }
        return 0;
    }

    public void setDatas(List<TransactionReward.ListBean> datas) {
        // Keeps the caller's list itself rather than a copy, so addDatas appends into that same
        // list.
        this.transactions = datas;
    }

    public void addDatas(List<TransactionReward.ListBean> datas) {
        // Appends into the list given to setDatas, so setDatas must be called before any append.
        List<TransactionReward.ListBean> news = transactions;
        news.addAll(datas);
    }
}
