/*
 * Callback with one method that receives an int id and an item object.
 */
package com.dortanor.tuliao.my.notify.callback;

public interface IRecyclerViewItemClick {

    void onItemClick(int id,Object object);
}
