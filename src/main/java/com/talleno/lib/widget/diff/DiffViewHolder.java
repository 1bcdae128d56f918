/*
 * Base holder that keeps the item view as convertView and a free-form flag shown by toString;
 * onRecycleView is an empty hook for subclasses.
 */
package com.talleno.lib.widget.diff;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Desc:通用viewholder
 */
public class DiffViewHolder extends RecyclerView.ViewHolder {
    public String flag;// item 类型.
    public View convertView;

    public DiffViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    public void onRecycleView() {

    }

    @Override
    public String toString() {

        return "flag:" + flag + "  " + super.toString();
    }
}
