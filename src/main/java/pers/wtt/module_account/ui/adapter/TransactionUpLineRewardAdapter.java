/*
 * Shows downline commission records, one row per day, using the same item_transcation_reward
 * layout and TransactionRewardViewHolder as the direct-commission list. The labels change to
 * downline article count and per-article bonus, and the value comes from getBonusPer. The caller
 * supplies the list through setDatas and extends it through addDatas. Neither method notifies the
 * RecyclerView, so the caller must refresh it afterwards.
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
import pers.wtt.module_account.bean.TransactionUpLineReward;
import pers.wtt.module_account.ui.adapter.viewholder.TransactionRewardViewHolder;

public class TransactionUpLineRewardAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TransactionUpLineReward.ListBean> transactions;


    public TransactionUpLineRewardAdapter(Context context) {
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
        TransactionUpLineReward.ListBean bean = transactions.get(position);

        tvh.tv_transaction_title.setText("下线发文：" + bean.getTotalArticle() + " (篇)");
        tvh.tv_transaction_fee.setText("单篇提成：" + bean.getBonusPer() + " (元)");
        // A null or empty multiplier is shown as "1", the same rule the direct-commission adapter
        // uses.
        tvh.tv_transaction_multiple_reward.setText("提成倍数：" + (TextUtils.isEmpty(bean.getCommissionTimes()) ? "1" : bean.getCommissionTimes()) + " (倍)");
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

    public void setDatas(List<TransactionUpLineReward.ListBean> datas) {
        // Keeps the caller's list itself rather than a copy, so addDatas appends into that same
        // list.
        this.transactions = datas;
    }

    public void addDatas(List<TransactionUpLineReward.ListBean> datas) {
        // Appends into the list given to setDatas, so setDatas must be called before any append.
        List<TransactionUpLineReward.ListBean> news = transactions;
        news.addAll(datas);
    }
}
