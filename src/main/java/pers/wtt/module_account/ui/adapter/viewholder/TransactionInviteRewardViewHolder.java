/*
 * Holds the four labels of one invite-reward row (title, time, amount and status), looked up once
 * when the holder is created. TransactionInviteRewardAdapter creates it for the
 * item_transcation_invite_reward layout and fills all four fields.
 */
package pers.wtt.module_account.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pers.wtt.module_account.R;

public class TransactionInviteRewardViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_transaction_invite_title;
    public TextView tv_transaction_invite_time;
    public TextView tv_transaction_invite_fee;
    public TextView tv_transaction_invite_status;


    public TransactionInviteRewardViewHolder(View itemView) {
        super(itemView);

        // The ids end in _invite_reward, so this holder only works with a layout that defines
        // those ids.
        tv_transaction_invite_title = (TextView) itemView.findViewById(R.id.tv_transaction_title_invite_reward);
        tv_transaction_invite_time = (TextView) itemView.findViewById(R.id.tv_transaction_time_invite_reward);
        tv_transaction_invite_fee = (TextView) itemView.findViewById(R.id.tv_transaction_fee_invite_reward);
        tv_transaction_invite_status = (TextView) itemView.findViewById(R.id.tv_transaction_status_invite_reward);
    }
}
