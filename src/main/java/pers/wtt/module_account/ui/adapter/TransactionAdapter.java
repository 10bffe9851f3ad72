/*
 * Lists account transactions from the adapter's own list, which setDatas replaces and addDatas
 * appends to. Each row shows the type text, the date part of the trade time, a signed amount and
 * the status text. Neither data method sends a change notification, so the caller has to tell the
 * RecyclerView to redraw.
 */
package pers.wtt.module_account.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.Transaction;
import pers.wtt.module_account.ui.adapter.viewholder.TransactionViewHolder;

public class TransactionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Transaction> transactions;

    public TransactionAdapter(Context context) {
        this.context = context;
        // Creates the list up front, so getItemCount's null branch is never taken here.
        transactions = new ArrayList<>();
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

        Transaction transaction = transactions.get(position);
        String symbol = "";
        // Picks the amount's sign: trade type "0" with status "1" gets "+", and trade type "1"
        // with status "1" or "5" gets "-". Any other pair shows the amount with no sign.
        if ("0".equals(transaction.getTradeType()) && "1".equals(transaction.getStatus())) {
            symbol = "+";
        } else if ("1".equals(transaction.getTradeType()) && "1".equals(transaction.getStatus())) {
            symbol = "-";
        } else if ("1".equals(transaction.getTradeType()) && "5".equals(transaction.getStatus())) {
            symbol = "-";
        }
        tvh.tv_transaction_title.setText(transaction.getTradeTypeStr());
        // Keeps only the text before the first space, so a "<day> <time>" value shows just the
        // day. The time must contain a space, or indexOf returns -1 and substring throws.
        tvh.tv_transaction_time.setText(transaction.getTradeTime().substring(0, transaction.getTradeTime().indexOf(" ")));
        tvh.tv_transaction_fee.setText(symbol + transaction.getTradeMoney());
        tvh.tv_transaction_status.setText(transaction.getStatusStr());
    }

    @Override
    public int getItemCount() {
        if (transactions != null) {
            return transactions.size();
        } else {
            return 0;
        }
    }

    /**
     * Copies into the internal list, so later changes to the caller's list are not seen. A null
     * list leaves the current rows in place.
     */
    public void setDatas(List<Transaction> list){
        if (list != null){
            this.transactions.clear();
            this.transactions.addAll(list);
        }
    }

    /**
     * Appends a page of rows; the list passed in must be non-null.
     */
    public void addDatas(List<Transaction> list){
        List<Transaction> transactions = this.transactions;
        this.transactions.addAll(list);
    }
}
