package com.pelrolio.robot.common.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

// Wheel adapter interface

/**
 * The Interface WheelViewAdapter.
 */
public interface WheelViewAdapter {
    
    /**
     * Gets the items count.
     *
     * @return the items count
     */
	int getItemsCount();
    
    /**
     * Gets the view for wheel item.
     *
     * @param index the index
     * @param cachedView the cached view
     * @param parent the parent
     * @return the view for specified wheel item
     */
    View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * Gets the empty item view.
     *
     * @param cachedView the cached view
     * @param parent the parent
     * @return the view that will be shown in case when next item does not exist
     */
    View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
