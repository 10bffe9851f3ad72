/*
 * Keeps the header row's title TextView, found once by id so binding code can set its text.
 */
package com.dortanor.tuliao.article.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortanor.tuliao.article.R;

public  class ViewHeaderHolder   extends RecyclerView.ViewHolder {
    public TextView title;
    public ViewHeaderHolder(View view) {
        super(view);
        title=view.findViewById(R.id.title);
    }
}
