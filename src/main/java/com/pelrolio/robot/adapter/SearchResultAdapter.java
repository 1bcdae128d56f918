/*
 * Lists TextItem entries that mix divider rows (type 0) and text rows (type 1). The item's own
 * type is its view type, so the list hands back only a view of the matching kind for reuse.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.TextItem;

import java.util.List;

public class SearchResultAdapter extends ArrayAdapter<TextItem> {
    public SearchResultAdapter(Context context, List<TextItem> objects) {
        super(context, -1, objects);
    }

    @Override
    public int getItemViewType(int position) {
        // The item type is used directly and must be 0 or 1 to fit getViewTypeCount's 2.
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        TextItem textItem = getItem(position);
        switch (textItem.getType()) {
            case 0:
                view = convertView == null ? LayoutInflater.from(getContext()).inflate(R.layout.item_large_divider, parent, false) : convertView;
                break;
            case 1:
                // The item_text layout's root must be a TextView, because the view is cast
                // straight to TextView.
                TextView textView = convertView == null ? (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_text, parent, false) : (TextView) convertView;
                view = textView;

                textView.setText(textItem.getShowMsg());
                break;
        }
        return view;
    }


}
