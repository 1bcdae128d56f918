/*
 * Collects items to refresh or delete in two sets and, on commit, turns each set into a list and
 * posts it as one task to a RefreshItemHandler, which runs tasks later, spaced apart. A refresh
 * task copies each item's stored data into its displayed data, and a delete task removes each item
 * from the delegate's list. Both kinds of task then ask the delegate to redraw the whole adapter.
 * Sets hold an item once, so repeated calls before a commit collapse into one.
 */
package com.talleno.lib.widget.diff;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultRefreshStrategy implements IRefreshStrategy {
    private DiffRecyclerDalegate mRecyclerDelegate;

    private RefreshItemHandler mRefreshHandler = new RefreshItemHandler();
    /**
     * Items waiting for a refresh; the set is cleared on commit once its list has been built.
     */
    private Set<RecyclerItem> mUpdateSet = new HashSet<>();
    private Set<RecyclerItem> mDeleteSet = new HashSet<>();

    public DefaultRefreshStrategy(DiffRecyclerDalegate delegate) {
        mRecyclerDelegate = delegate;
    }


    @Override
    public void putTask(RecyclerItem recyclerItem) {
        mUpdateSet.add(recyclerItem);
    }

    @Override
    public void delete(RecyclerItem recyclerItem) {
        // Dropping the item from the update set means a delete overrides a refresh queued for it
        // before the same commit.
        mUpdateSet.remove(recyclerItem);
        mDeleteSet.add(recyclerItem);
    }

    @Override
    public void commit() {
        // Updates are posted before deletes, so within one commit the refresh task runs first.
        if (mUpdateSet.size() > 0) {
            final List<PositionItem> updateList = sortItems(mUpdateSet);
            // Clearing right after the list is built lets calls made during the delayed wait
            // collect for the next commit.
            mUpdateSet.clear();
            executeRefresh(updateList);
        }
        if (mDeleteSet.size() > 0) {
            final List<PositionItem> deleteList = sortItems(mDeleteSet);
            mDeleteSet.clear();
            executeDelete(deleteList);
        }
    }


    /**
     * Pairs each item with its adapter start index as it stands at commit time; the list follows
     * the set's iteration order.
     */
    private List<PositionItem> sortItems(Set<RecyclerItem> set) {
        List<PositionItem> updateList = new ArrayList<>();
        for (RecyclerItem recyclerItem : set) {
            int position = mRecyclerDelegate.getContentStartIndex(recyclerItem);
            updateList.add(new PositionItem(position, recyclerItem));
        }
        return updateList;
    }

    private void executeDelete(final List<PositionItem> itemList) {
        mRefreshHandler.putTask(new RefreshItemHandler.RefreshTask() {
            @Override
            public void doTask() {

                for (PositionItem positionItem : itemList) {
                    RecyclerItem recyclerItem = positionItem.recyclerItem;
                    recyclerItem.getChildCount(recyclerItem.getData());
                    mRecyclerDelegate.getContentStartIndex(recyclerItem);
                    mRecyclerDelegate.removeItemFromList(recyclerItem);
                }
                mRecyclerDelegate.notifyAllItemChange();
            }
        });
    }

    private void executeRefresh(final List<PositionItem> itemList) {
        mRefreshHandler.putTask(new RefreshItemHandler.RefreshTask() {
            @Override
            public void doTask() {
                for (PositionItem positionItem : itemList) {

                    RecyclerItem recyclerItem = positionItem.recyclerItem;
                    recyclerItem.setData(recyclerItem.getCurStoreData());
                }
                mRecyclerDelegate.notifyAllItemChange();
            }
        });
    }

    /**
     * Compares the child count of the displayed data with that of the stored data. For old 2 and
     * new 5 it gives largeLength 5, shortLength 2, isInsert true and diff -3. Equal counts give
     * isInsert false and diff 0, and both zero returns null.
     */
    public CalcResult calcRefreshPosition(RecyclerItem recyclerItem) {

        int oldCount = recyclerItem.getChildCount(recyclerItem.getData());
        int newCount = recyclerItem.getChildCount(recyclerItem.getCurStoreData());
        CalcResult result;
        if (oldCount == 0 && newCount == 0) {
            return null;
        } else {
            result = new CalcResult();
        }

        if (newCount > oldCount) {

            result.largeLength = newCount;
            result.shortLength = oldCount;
            result.isInsert = true;

        } else {

            result.largeLength = oldCount;
            result.shortLength = newCount;
            result.isInsert = false;
        }
        result.diff = result.shortLength - result.largeLength;

        return result;
    }

    class CalcResult {
        int largeLength;
        int shortLength;
        int diff;
        boolean isInsert;
    }

    private static class PositionItem implements Comparable<PositionItem> {
        int position;
        RecyclerItem recyclerItem;

        public PositionItem(int position, RecyclerItem recyclerItem) {
            this.position = position;
            this.recyclerItem = recyclerItem;
        }


        @Override
        public int compareTo(PositionItem another) {

            // Orders by ascending position.
            return position - another.position;
        }
    }

}
