/*
 * Runs only the newest queued search, starting at most one every 500 ms, and shows its result on
 * the main thread. addTask pushes a SearchTask and tries to start it. notifyHasTask pops the
 * newest task, drops every older one, stamps it with the start time and calls progress on the
 * current thread. The task reports through notifyProgressEnd; a stale result is ignored, and a
 * fresh one goes to refreshUI before the next queued task is tried. After setSearchComplete(true),
 * nothing starts and no result is shown.
 */
package com.pelrolio.robot.common.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.Stack;

//快速搜索类，尽量按照频率来传值
public class QuickSearchHandler {
    public static abstract class SearchTask<T> {
        private long mRequestTime;
        private QuickSearchHandler mUtil;

        public abstract void progress();

        public abstract void refreshUI(T t);

        protected final void notifyProgressEnd(T t) {
            mUtil.notifyHashTaskEnd(this, t, mRequestTime);
        }
    }
    public Stack<SearchTask> mTaskStack = new Stack<>();
    private Object mLock = new Object();
    private long mLastRequestTime = 0;
    private final int REQUEST_PERIOD = 500;
    private boolean isSearchComplete = false;
    private Handler mHandler;
    public QuickSearchHandler() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void notifyHasTask() {
        SearchTask bizTask;
        synchronized (mLock) {
            if (isSearchComplete || mTaskStack.size() == 0) {
                return;
            }
            // Example: a task started at t=1000 and a new one added at 1200 is 200 ms early, so a
            // retry is posted for 1700.
            if (System.currentTimeMillis() - mLastRequestTime < REQUEST_PERIOD) {
                //REQUEST_PERIOD以后重试
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyHasTask();
                    }
                }, REQUEST_PERIOD);
                return;
            }
            bizTask = mTaskStack.pop();
            mTaskStack.clear();
            mLastRequestTime = System.currentTimeMillis();
            bizTask.mRequestTime = mLastRequestTime;
        }
        bizTask.mUtil = this;
        bizTask.progress();
    }

    /**
     * 当任务完成后，调用此函数，方便集合处理
     *
     * @param bizTask
     * @param data
     * @param requestTime
     */
    public <T> void notifyHashTaskEnd(final SearchTask bizTask, final T data, long requestTime) {
        synchronized (mLock) {
            // requestTime is the stamp set when the task started, so a result from the task
            // started at 1000 is ignored once another has started at 1700.
            if (requestTime < mLastRequestTime || isSearchComplete) {
                //如果是之前的回调，就不管了
                return;
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                bizTask.refreshUI(data);
                notifyHasTask();
            }
        });
    }

    public void setSearchComplete(boolean searchComplete) {
        isSearchComplete = searchComplete;
    }

    public void addTask(SearchTask bizTask) {
        synchronized (mLock) {
            mTaskStack.add(bizTask);
        }
        notifyHasTask(); 
    }

}
