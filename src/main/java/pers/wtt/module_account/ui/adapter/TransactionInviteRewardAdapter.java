/*
 * Shows invite-reward records in a RecyclerView and can add one footer row below them for "load
 * more". The caller sets the list with setDatas, appends to it with addDatas, and turns the footer
 * on or off with showMore and hideMore. getItemCount adds the more flag (0 or 1) to the list size.
 * getItemViewType reports FOOTER for the last position when more is 1, so onCreateViewHolder
 * inflates item_footer for it and onBindViewHolder leaves it unbound. None of these methods notify
 * the RecyclerView, so the caller must refresh it after changing the data or the footer flag.
 */
package pers.wtt.module_account.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortanor.tuliao.common.utils.DateUtil;

import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.TransactionInviteReward;
import pers.wtt.module_account.ui.adapter.viewholder.TransactionInviteRewardViewHolder;

public class TransactionInviteRewardAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TransactionInviteReward> transactions;

    /**
     * The footer's view type. It is negative so it cannot clash with the default type 0 that
     * super.getItemViewType gives record rows.
     */
    private final int FOOTER = -100100;
    /**
     * The number of footer rows added after the records, either 0 or 1.
     */
    private int more = 0;


    public TransactionInviteRewardAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER == viewType) {
            View foot = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FootViewHolder(foot);
        }
        View root = LayoutInflater.from(context).inflate(R.layout.item_transcation_invite_reward, parent, false);
        return new TransactionInviteRewardViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TransactionInviteRewardViewHolder) {
            TransactionInviteRewardViewHolder tvh = (TransactionInviteRewardViewHolder) holder;
            // The position is used directly as a list index, because the footer can only sit at
            // the last position, past the end of the list.
            TransactionInviteReward bean = transactions.get(position);

            tvh.tv_transaction_invite_title.setText("邀请奖励");
            // createTime is a numeric string parsed with Long.parseLong. A non-numeric or null
            // value throws while binding.
            tvh.tv_transaction_invite_time.setText(DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", Long.parseLong(bean.getCreateTime())));

            tvh.tv_transaction_invite_fee.setText("+" + bean.getRewardrmb());
            tvh.tv_transaction_invite_status.setText("已领取");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 records and more set to 1 the count is 11, so position 10 becomes the
        // footer.
        if ((position + 1) == getItemCount() && more == 1) {//最后一个位置
            return FOOTER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows even when more is 1, so no footer shows before setDatas is
        // called.
        if (transactions != null) {
            return transactions.size() + more;
        }
        return 0;
    }

    public void setDatas(List<TransactionInviteReward> datas) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // here.
        this.transactions = datas;
    }

    public void addDatas(List<TransactionInviteReward> datas) {
        // Appends into the list given to setDatas, so setDatas must be called first.
        List<TransactionInviteReward> news = transactions;
        news.addAll(datas);
    }

    /**
     * layout = foot;
     * 显示脚(上拉加载更多)
     */
    public void showMore() {
        more = 1;
    }

    /**
     * layout = foot;
     * 隐藏脚(上拉加载更多)
     */
    public void hideMore() {
        more = 0;
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
