/*
 * Shows payment types as a single-choice RecyclerView list. sel_position holds the one checked
 * row, and binding checks only that row. A row tap records its position, reports it to
 * RechargeItemClickListener and rebinds every row so the previous check clears. getCheckedType
 * reads the selection back.
 */
package pers.wtt.module_account.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.PayType;
import pers.wtt.module_account.interfaces.RechargeItemClickListener;
import pers.wtt.module_account.ui.adapter.viewholder.PayTypeViewHolder;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeViewHolder> {
    private Context context;
    /**
     * Needed to turn a clicked row view back into its adapter position.
     */
    private RecyclerView rv;
    private List<PayType> datas;
    private RechargeItemClickListener rechargeItemClickListener;
    /**
     * Starts at 0, so the first type appears checked before any tap. getCheckedType assumes the
     * list holds at least one item.
     */
    private int sel_position = 0;

    public PayTypeAdapter(Context context, RecyclerView rv) {
        this.context = context;
        this.rv = rv;
    }

    @Override
    public PayTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_paytype, parent, false);
        PayTypeViewHolder payTypeViewHolder = new PayTypeViewHolder(inflate);
        // One listener per created holder; the position is looked up at click time because
        // recycled views move between positions.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Can be RecyclerView.NO_POSITION (-1) while a layout change is pending.
                int position = rv.getChildAdapterPosition(view);
                sel_position = position;
                if (rechargeItemClickListener != null) {
                    rechargeItemClickListener.payTypeItemClick(position);
                }
                // Rebinds all rows so that only the new sel_position stays checked.
                notifyDataSetChanged();
            }
        });
        return payTypeViewHolder;
    }

    @Override
    public void onBindViewHolder(PayTypeViewHolder holder, int position) {
        PayType payType = datas.get(position);

        holder.iv_icon.setImageResource(payType.getIcon());
        holder.tv_type_name.setText(payType.getName());

        if (position == sel_position) {
            holder.cb_check.setChecked(true);
        } else {
            holder.cb_check.setChecked(false);
        }
    }

    public PayType getItem(int position) {
        return datas.get(position);
    }

    public PayType getCheckedType() {
        // Returns the selected item; needs datas to be set and non-empty.
        return datas.get(sel_position);
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    public void setDatas(List<PayType> datas) {
        // Keeps the caller's list itself and does not reset sel_position, so an old index can
        // outlast a shorter list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setRechargeItemClickListener(RechargeItemClickListener rechargeItemClickListener) {
        this.rechargeItemClickListener = rechargeItemClickListener;
    }
}
