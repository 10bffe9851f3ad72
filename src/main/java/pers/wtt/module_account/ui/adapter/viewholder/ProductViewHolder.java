/*
 * Holds the product-name label of one product row, looked up once when the holder is created.
 */
package pers.wtt.module_account.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pers.wtt.module_account.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_product_name;

    public ProductViewHolder(View itemView) {
        super(itemView);

        tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
    }
}
