/*
 * Callback contract for item clicks and delete clicks in a list.
 */
package com.dortanor.tuliao.my.collect_double.callback;

import android.view.View;

public interface IRecyclerViewItemClick {
    void onItemClick(View v, Object data);
    void onDeleteClick(int position,Object data);
}
