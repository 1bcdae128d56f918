/*
 * Queues refresh tasks and runs them one at a time in insertion order, on the looper of the thread
 * that created this object, with a delay between them.
 */
package com.talleno.lib.widget.diff;

import android.os.Handler;

import java.util.LinkedList;

public class RefreshItemHandler {

    private LinkedList<RefreshTask> mRefreshTask = new LinkedList<>();
    private Handler mHandler = new Handler();
    private long mLastPostTime = 0;
    private static final int DELAY_ON_REFRESH = 200;

    public void putTask(RefreshTask task) {

        mRefreshTask.add(task);
        execute();
    }

    private void execute() {

        long curTime = System.currentTimeMillis();
        long distance = curTime - mLastPostTime;

        if (distance > DELAY_ON_REFRESH) {
            distance = 0;
        }

        mLastPostTime = curTime;
        // The delay grows with queue length, minus the time since the last post when that time is
        // at most 200 ms. A first task waits 200 ms. A second one added 50 ms later waits 2*200-50
        // = 350 ms, so it runs 200 ms after the first.
        int delay = mRefreshTask.size() * 200 - (int) distance;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Each run takes the head of the queue, not necessarily the task whose post
                // scheduled it.
                RefreshTask task = mRefreshTask.remove(0);
                task.doTask();

            }
        }, delay);
    }

    public boolean hasRunningTask() {
        return !mRefreshTask.isEmpty();
    }

    public interface RefreshTask {

        void doTask();
    }

}
