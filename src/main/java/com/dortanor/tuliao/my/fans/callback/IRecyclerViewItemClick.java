/*
 * Callback for a click on a RecyclerView item, given its position and bound data.
 */
package com.dortanor.tuliao.my.fans.callback;

public interface IRecyclerViewItemClick {
    /**
     * recyclerView条目点击事件
     */
    void onItemClick(int position, Object data);
}
