/*
 * Base class for one group of rows: subclasses say how many rows a data value yields, create
 * holders and bind rows. Each item keeps two data slots. The displayed data drives row counts and
 * binding, while the stored data is staged by the delegate until a refresh task copies it across.
 */
package com.talleno.lib.widget.diff;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Desc: 自定义Recycler item
 */
public abstract class RecyclerItem<DATA, VIEWHOLDER extends DiffViewHolder> {

    public interface IOnItemClickLitener<T> {
        void onItemClick(View view, int position, T data);
    }

    protected Activity mActivity;
    protected IOnItemClickLitener mOnItemClickLitener;
    private DATA mData;
    private DATA mStoreData = null;

    private DiffRecyclerDalegate mRecyclerDalegate;

    protected void init(Activity activity, DiffRecyclerDalegate mRecyclerDalegate) {

        this.mActivity = activity;
        this.mRecyclerDalegate = mRecyclerDalegate;

    }

    protected abstract DiffViewHolder createChildViewHolder(ViewGroup parent);

    /**
     * The cast is unchecked; the holder comes from the first item of the same class registered for
     * this view type.
     */
    public void bindViewHolder(DiffViewHolder holder, int position) {

        onBindViewHolder((VIEWHOLDER)holder, getData(), position);
    }

    protected abstract void onBindViewHolder(VIEWHOLDER holder, DATA data, int pos);

    protected abstract int getChildCount(DATA data);

    void setStoreData(DATA data) {
        this.mStoreData = data;
    }

    public DATA getData() {
        return mData;
    }

    void setData(DATA data) {
        mData = data;
    }

    void useStoreData() {
        mData = mStoreData;

    }

    /**
     * Needs the item to be attached first, since attatchItem supplies the delegate; it re-queues
     * the current stored data and commits at once.
     */
    public void refreshSelf() {
        mRecyclerDalegate.putChangeItem(this, mStoreData);
        mRecyclerDalegate.notifyRefresh();
    }

    public DATA getCurStoreData() {
        return mStoreData;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroyView() {

    }


    public void setOnItemClickLitener(IOnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


}
