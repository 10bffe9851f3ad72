/*
 * Base adapter for the IM lists. It inflates item_im_list, exposes its avatar, name and text views
 * through ViewHolder, and counts the items of a list that subclasses bind in onBindViewHolder.
 * setData swaps the list reference without redrawing, so callers or overriding subclasses trigger
 * the refresh.
 */
package com.dortanor.im.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of item_im_list (avatar, name, a line of text) over a list of items; subclasses bind one.
 */
public abstract class ImListAdapter<T> extends RecyclerView.Adapter<ImListAdapter.ViewHolder> {
    protected Context context;
    /**
     * Starts empty, so the list shows zero rows before setData. After setData it is the caller's
     * own list object.
     */
    protected List<T> list = new ArrayList<>();

    protected ImListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context, not the parent's, attached to the parent only for
        // layout parameters.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_im_list, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list, which setData allows, counts as no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_head;
        public TextView tv_name, tv_text;

        public ViewHolder(View v) {
            super(v);
            iv_head = v.findViewById(R.id.iv_head);
            tv_name = v.findViewById(R.id.tv_name);
            tv_text = v.findViewById(R.id.tv_text);
        }
    }
}
