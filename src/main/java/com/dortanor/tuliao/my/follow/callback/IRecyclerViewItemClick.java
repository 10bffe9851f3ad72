/*
 * Reports a tapped row's position and its untyped item to a handler.
 */
package com.dortanor.tuliao.my.follow.callback;

public interface IRecyclerViewItemClick {

    void onItemClick(int position, Object object);

}
