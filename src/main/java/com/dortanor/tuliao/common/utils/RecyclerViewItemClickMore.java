package com.dortanor.tuliao.common.utils;

import android.view.View;

/**
 * List rows with an item, a delete and an answer action.
 */
public interface RecyclerViewItemClickMore {
    void onItemClick(View view, Object data, int position);

    void onDeleteClick(int position, Object data);

    void onAnswerClick(int position, Object data);
}
