// Stand-in for FragmentMaster: only the members this app calls.
package com.fragmentmaster.app;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * One stack of pages in one container of its activity. Starting a page hides the top one and adds
 * the new page above it; finishing a page removes it, shows the page below and hands its result
 * to the page that started it for a result. When the last page finishes, the activity finishes.
 */
public class FragmentMaster {

    private final MasterActivity mActivity;
    private final List<Page> mPages = new ArrayList<>();
    private int mContainerId;
    private boolean mSticky;

    private static class Page {
        final MasterFragment fragment;
        final MasterFragment starter;
        final int requestCode;
        /** The last user-visible hint this page got; null before the first. */
        Boolean visible;

        Page(MasterFragment fragment, MasterFragment starter, int requestCode) {
            this.fragment = fragment;
            this.starter = starter;
            this.requestCode = requestCode;
        }
    }

    FragmentMaster(MasterActivity activity) {
        mActivity = activity;
    }

    /**
     * Puts the pages into the view containerId and opens home as the first page. A sticky home
     * page stays in place when it finishes (the activity still finishes).
     */
    public void install(int containerId, Request home, boolean sticky) {
        mContainerId = containerId;
        mSticky = sticky;
        startFragment(null, home, -1);
    }

    public boolean isInFragmentMaster(IMasterFragment fragment) {
        return indexOf(fragment) >= 0;
    }

    void startFragment(MasterFragment starter, Request request, int requestCode) {
        MasterFragment fragment = (MasterFragment) Fragment.instantiate(mActivity, request.getClassName());
        fragment.setRequest(request);
        fragment.mFragmentMaster = this;
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        if (!mPages.isEmpty()) {
            ft.hide(mPages.get(mPages.size() - 1).fragment);
        }
        ft.add(mContainerId, fragment);
        ft.commitAllowingStateLoss();
        mPages.add(new Page(fragment, starter, requestCode));
        postVisibleHints();
    }

    void finishFragment(MasterFragment fragment) {
        int index = indexOf(fragment);
        if (index < 0) {
            return;
        }
        boolean top = index == mPages.size() - 1;
        Page page = mPages.remove(index);
        if (mPages.isEmpty()) {
            if (!mSticky) {
                mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            mActivity.finish();
            return;
        }
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        if (top) {
            ft.show(mPages.get(mPages.size() - 1).fragment);
        }
        ft.commitAllowingStateLoss();
        postVisibleHints();
        if (page.requestCode >= 0 && canReceiveResult(page.starter)) {
            page.starter.onFragmentResult(page.requestCode, fragment.getResultCode(), fragment.getResultData());
        }
    }

    /**
     * Once the pending transactions have run, tells the top page it is visible to the user and a
     * page that became covered that it no longer is (setUserVisibleHint), as a pager does with its
     * current page. Pages without a view yet are told on a later change.
     */
    private void postVisibleHints() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mPages.size(); i++) {
                    Page page = mPages.get(i);
                    boolean top = i == mPages.size() - 1;
                    if (page.fragment.getView() != null && (top ? page.visible != Boolean.TRUE : page.visible == Boolean.TRUE)) {
                        page.visible = top;
                        page.fragment.setUserVisibleHint(top);
                    }
                }
            }
        });
    }

    /**
     * Hands a back press to the top page. False when there is no page.
     */
    boolean dispatchBackPressed() {
        if (mPages.isEmpty()) {
            return false;
        }
        mPages.get(mPages.size() - 1).fragment.onBackPressed();
        return true;
    }

    /**
     * A page hears results while it is in the stack; any other fragment (e.g. a tab inside a
     * page) while it is added.
     */
    private boolean canReceiveResult(MasterFragment starter) {
        return isInFragmentMaster(starter) || (starter.mFragmentMaster == null && starter.isAdded());
    }

    private int indexOf(IMasterFragment fragment) {
        for (int i = 0; i < mPages.size(); i++) {
            if (mPages.get(i).fragment == fragment) {
                return i;
            }
        }
        return -1;
    }
}
