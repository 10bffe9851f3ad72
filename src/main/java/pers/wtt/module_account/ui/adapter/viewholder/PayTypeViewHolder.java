/*
 * Holds the icon, name label and check box of one payment-type row. The constructor looks them up
 * once, so binding does not repeat findViewById for each row.
 */
package pers.wtt.module_account.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import pers.wtt.module_account.R;

public class PayTypeViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_icon;
    public TextView tv_type_name;
    public CheckBox cb_check;

    public PayTypeViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null for any id missing from the inflated layout, so the layout
        // must contain all three ids.
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
        cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
    }
}
