/*
 * Shows recharge products as a single-select RecyclerView list, much like PayTypeAdapter. The
 * selected row gets white text and the selected state, and other rows get blue text. A tap or
 * setSelect moves sel_position and rebinds every row. Products whose type is not "1" have the last
 * character of their name drawn at 16dp, so a trailing unit mark gets its own size.
 */
package pers.wtt.module_account.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.Product;
import pers.wtt.module_account.interfaces.RechargeItemClickListener;
import pers.wtt.module_account.ui.adapter.viewholder.ProductViewHolder;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    private Context context;
    private RecyclerView rv;
    private List<Product> datas;
    private RechargeItemClickListener rechargeItemClickListener;
    /**
     * Index of the highlighted product, 0 by default, so the first product starts selected.
     */
    private int sel_position = 0;

    public ProductAdapter(Context context, RecyclerView rv) {
        this.context = context;
        this.rv = rv;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        // Named for a pay type but holds a ProductViewHolder.
        final ProductViewHolder payTypeViewHolder = new ProductViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the layout position, which can differ from the adapter position while an
                // update is pending.
                int position = rv.getChildLayoutPosition(view);
                sel_position = position;
                if (rechargeItemClickListener != null) {
                    rechargeItemClickListener.productItemClick(position);
                }
                // Rebinds every row so the old selection loses its highlight.
                notifyDataSetChanged();
            }
        });
        return payTypeViewHolder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Product product = datas.get(position);
        SpannableString ss = new SpannableString(product.getName());
        // Type "1" names are shown plain. For other types, a name of length n gets an
        // AbsoluteSizeSpan over [n-1, n); the true argument makes 16 mean dp rather than pixels.
        // Calling getType().equals assumes the type is non-null.
        if (!product.getType().equals("1")){
            AbsoluteSizeSpan unit_span = new AbsoluteSizeSpan(16, true);
            ss.setSpan(unit_span, product.getName().length() - 1, product.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tv_product_name.setText(ss);
        if (sel_position == position) {
            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.text_white));
            // The selected state lets a state-based background in the layout show the chosen look.
            holder.tv_product_name.setSelected(true);
        }else {
            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.text_blue));
            holder.tv_product_name.setSelected(false);
        }
    }

    public Product getCheckedProduct() {
        // Needs datas set and sel_position within range.
        return datas.get(sel_position);
    }

    public Product getItem(int position) {
        // Returns null before setDatas, unlike getCheckedProduct, which expects data to be
        // present.
        if (datas != null) {
            return datas.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    public void setDatas(List<Product> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setRechargeItemClickListener(RechargeItemClickListener rechargeItemClickListener) {
        this.rechargeItemClickListener = rechargeItemClickListener;
    }

    public void setSelect(int position) {
        // Moves the highlight from code, for example to restore a chosen product, without calling
        // the listener.
        this.sel_position = position;
        notifyDataSetChanged();
    }
}
