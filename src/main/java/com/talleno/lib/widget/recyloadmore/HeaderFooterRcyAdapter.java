/*
 * Joins an inner RecyclerView adapter and a list of footer views into one adapter. Positions below
 * the inner count go to the inner adapter, and each later position maps to one footer. A data
 * observer registered in the constructor forwards the inner adapter's change events unchanged.
 * Adding or removing a footer refreshes the whole list. Footer view types are derived from the
 * position, and onCreateViewHolder maps such a type back to an index in the footer list.
 */
package com.talleno.lib.widget.recyloadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows footer views after its items.
 */
public class HeaderFooterRcyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of the footers: this value plus the footer's index.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private List<View> mFooterViews = new ArrayList<>();

    public HeaderFooterRcyAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // The footers follow the inner items, so the inner positions are the same here.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView moves one item at a time.
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /**
     * @return the first footer
     */
    public View getFooterView() {
        // Throws IndexOutOfBoundsException when no footer has been added.
        return mFooterViews.get(0);
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        // Footer view types depend on each footer's index in the list, so any change to the list
        // redraws everything instead of notifying a single insert.
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        // The view is found by equals. A view that is not in the list leaves the list unchanged,
        // but a refresh still follows.
        mFooterViews.remove(footer);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        // Example: with 5 inner items and 2 footers, position 6 gets TYPE_FOOTER_BASE + 1, which
        // onCreateViewHolder turns back into footer index 1.
        return position < innerCount ? mInnerAdapter.getItemViewType(position) : TYPE_FOOTER_BASE + position - innerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
            // The stored footer view becomes the holder's item view, so nothing is inflated.
            return new RecyclerView.ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_BASE)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer positions are skipped because their views are shown as they are.
        if (position < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }
}
