/*
 * Holds the labels of one commission row, looked up once when the holder is created.
 * TransactionRewardAdapter and TransactionUpLineRewardAdapter both create it for the same
 * item_transcation_reward layout. Each fills five of the fields with its own label text.
 */
package pers.wtt.module_account.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pers.wtt.module_account.R;

/**
 * TransactionReward 和 UpLineReward 公用
 */
public class TransactionRewardViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_transaction_title;
    public TextView tv_transaction_fee;
    public TextView tv_transaction_multiple_reward;
    public TextView tv_transaction_activity_reward;
    public TextView tv_transaction_status;
    public TextView tv_transaction_time;


    public TransactionRewardViewHolder(View itemView) {
        super(itemView);

        // The ids end in _reward where they would otherwise clash with the plain ids used by
        // TransactionViewHolder, so this holder needs the reward layout.
        tv_transaction_title = (TextView) itemView.findViewById(R.id.tv_transaction_title_reward);
        tv_transaction_fee = (TextView) itemView.findViewById(R.id.tv_transaction_fee_reward);
        tv_transaction_multiple_reward = (TextView) itemView.findViewById(R.id.tv_transaction_multiple_reward);
        tv_transaction_activity_reward = (TextView) itemView.findViewById(R.id.tv_transaction_activity_reward);
        tv_transaction_status = (TextView) itemView.findViewById(R.id.tv_transaction_status_reward);
        tv_transaction_time = (TextView) itemView.findViewById(R.id.tv_transaction_time_reward);
    }
}
