/*
 * Holds the title, time, amount and status labels of one transaction row, looked up once when the
 * holder is created. The plain ids here differ from the suffixed ids of the reward holders, so
 * each holder needs its own matching layout.
 */
package pers.wtt.module_account.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pers.wtt.module_account.R;

public class TransactionViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_transaction_title;
    public TextView tv_transaction_time;
    public TextView tv_transaction_fee;
    public TextView tv_transaction_status;


    public TransactionViewHolder(View itemView) {
        super(itemView);

        tv_transaction_title = (TextView) itemView.findViewById(R.id.tv_transaction_title);
        tv_transaction_time = (TextView) itemView.findViewById(R.id.tv_transaction_time);
        tv_transaction_fee = (TextView) itemView.findViewById(R.id.tv_transaction_fee);
        tv_transaction_status = (TextView) itemView.findViewById(R.id.tv_transaction_status);
    }
}
