/*
 * Maps a list of RecyclerItem groups onto one flat RecyclerView adapter, where each item
 * contributes as many rows as getChildCount reports for its displayed data. Flat positions are
 * mapped back to a group index and a row within it. New or changed data is first staged in each
 * item's store slot and handed to a DefaultRefreshStrategy. notifyRefresh commits that work, and
 * the resulting tasks later copy data in or remove items, then call notifyDataSetChanged.
 */
package com.talleno.lib.widget.diff;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiffRecyclerDalegate {
    private Activity mActivity;
    private List<RecyclerItem> mRecyclerItemList = new ArrayList<>();
    /**
     * Maps a view type key to the first item seen of a class; that item creates holders for every
     * item of the same class.
     */
    private HashMap<Integer, RecyclerItem> mTypeMap = new HashMap<Integer, RecyclerItem>();
    /**
     * Last assigned type key, so the first class gets type 1.
     */
    private int typeCount = 0;
    private RecyclerView.Adapter<? extends DiffViewHolder> mRecyclerAdapter;
    private IRefreshStrategy mRefreshStrategy;

    public DiffRecyclerDalegate(Activity activity) {
        mActivity = activity;
        mRefreshStrategy = new DefaultRefreshStrategy(this);
    }

    /**
     * The adapter must be set before any queued task runs, since the tasks notify it; the commit
     * here flushes items attached earlier.
     */
    public void init(RecyclerView.Adapter<? extends DiffViewHolder> adapter) {
        mRecyclerAdapter = adapter;
        notifyRefresh();
    }

    public int getItemViewType(int position) {
        int type = 0;
        Set<Map.Entry<Integer, RecyclerItem>> set = mTypeMap.entrySet();
        // Assumes the position is below getItemCount, since the group index is read straight from
        // the result.
        int[] index = getChildPosition(position);
        RecyclerItem recyclerItem = mRecyclerItemList.get(index[0]);
        for (Map.Entry<Integer, RecyclerItem> item : set) {
            if (item.getValue().getClass() == recyclerItem.getClass()) {
                type = item.getKey();
                return type;
            }
        }
        // A class not yet mapped gets the next key, with this item registered as its holder
        // factory.
        typeCount++;
        mTypeMap.put(typeCount, recyclerItem);
        return typeCount;
    }

    public DiffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerItem item = mTypeMap.get(viewType);
        DiffViewHolder holder = item.createChildViewHolder(parent);
        return holder;
    }

    public void onBindViewHolder(DiffViewHolder holder, int position) {
        int[] index = getChildPosition(position);
        if (index != null) {
            mRecyclerItemList.get(index[0]).bindViewHolder(holder, index[1]);
        }
    }

    public int getItemCount() {
        int count = 0;
        for (RecyclerItem item : mRecyclerItemList) {

            // Counts displayed data, not stored data, so staged changes leave the count alone
            // until a refresh task copies them in.
            count += item.getChildCount(item.getData());
        }

        return count;
    }

    public void attatchItem(RecyclerItem item) {

        mRecyclerItemList.add(item);

        item.init(mActivity, this);
        // Initial data is moved into the store slot and cleared from the displayed slot, so the
        // item's rows appear only once the refresh queued here runs after a commit.
        if (item.getData() != null) {
            item.setStoreData(item.getData());
            item.setData(null);
            mRefreshStrategy.putTask(item);
        }

    }

    public void attatchItemList(List<RecyclerItem> itemList) {

        for (RecyclerItem item : itemList) {
            attatchItem(item);
        }


    }

    public void removeItem(RecyclerItem item) {
        mRefreshStrategy.delete(item);
    }

    public void removeItemList(List<RecyclerItem> itemList) {
        for (RecyclerItem item : itemList) {
            removeItem(item);
        }
    }

    void removeItemFromList(RecyclerItem item) {
        mRecyclerItemList.remove(item);
    }

    /**
     * Only stages the data; nothing is shown until notifyRefresh commits and the refresh task
     * runs.
     */
    public <DATA> void putChangeItem(RecyclerItem<DATA, ? extends DiffViewHolder> item, DATA data) {
        item.setStoreData(data);

        mRefreshStrategy.putTask(item);
    }

    public void notifyRefresh() {
        mRefreshStrategy.commit();

    }

    /**
     * 返回组 position 和子 position，找不到时返回 null
     */
    public int[] getChildPosition(int position) {
        int groupIndex = 0;
        for (RecyclerItem item : mRecyclerItemList) {
            // Walks the groups, subtracting each row count. With counts 3 and 2, position 4 gives
            // {1, 1}, while position 5 runs past both groups and returns null.
            if (position < item.getChildCount(item.getData())) {
                break;
            }
            groupIndex++;
            position = position - item.getChildCount(item.getData());

        }

        if (groupIndex >= mRecyclerItemList.size()) {
            return null;
        }

        return new int[]{groupIndex, position};
    }

    /**
     * 清空所有的数据
     */
    public void clearAllData() {

        // Passing the live list works because removeItem only queues each item; the list itself
        // shrinks later, when the delete task runs.
        removeItemList(mRecyclerItemList);

    }

    /**
     * 获取一个type item 的开始下标
     */
    public int getContentStartIndex(RecyclerItem searchItem) {

        // Sums the row counts of the items before searchItem, so with counts 3, 2 and 4 the third
        // item starts at 5. An item not in the list gets the total count.
        int position = 0;
        for (RecyclerItem item : mRecyclerItemList) {
            if (item == searchItem) {
                break;
            }
            position = position + item.getChildCount(item.getData());
        }

        return position;

    }

    void notifyItemRangeInserted(int position, int itemCount) {
        mRecyclerAdapter.notifyItemRangeInserted(position, itemCount);
    }

    void notifyItemRangeRemoved(int position, int itemCount) {
        mRecyclerAdapter.notifyItemRangeRemoved(position, itemCount);
    }

    void notifyItemRangeChanged(int position, int itemCount) {
        mRecyclerAdapter.notifyItemRangeChanged(position, itemCount);
    }

    void notifyAllItemChange() {
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards the host's lifecycle to every attached item.
     */
    public void onResume() {
        for (RecyclerItem item : mRecyclerItemList) {
            item.onResume();
        }
    }

    public void onPause() {
        for (RecyclerItem item : mRecyclerItemList) {
            item.onPause();
        }
    }

    public void onStop() {
        for (RecyclerItem item : mRecyclerItemList) {
            item.onStop();
        }
    }

    public void onDestroyView() {
        for (RecyclerItem item : mRecyclerItemList) {
            item.onDestroyView();
        }
    }

}
