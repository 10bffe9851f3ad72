/*
 * Single-method callback that hands an item position to upItem.
 */
package com.dortanor.tuliao.article.interfaces;

public interface ResultUpItem {

    void upItem(int mItemPosition);
}
