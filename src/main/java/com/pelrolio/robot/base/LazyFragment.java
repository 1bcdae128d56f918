/*
 * Delays building a CommunityFragment's real content until it has been requested and the fragment
 * is visible, showing a waiting view in the meantime. onCreateView either shows the waiting view
 * or reattaches a content view kept from an earlier view lifecycle through a soft reference.
 * convertToContentView builds or reattaches the content, and setUserVisibleHint retries it through
 * onUserVisible once the fragment becomes visible. Subclasses fill the view in initContentView
 * once per build and update it in refreshContentView each time it is attached.
 */
package com.pelrolio.robot.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

import java.lang.ref.SoftReference;

public abstract class LazyFragment extends CommunityFragment {
    private static final String         TAG                = "LazyFragment";
    /**
     * This stays true after the first call to convertToContentView, so every later visibility
     * change retries it. When the content is already attached, that retry changes nothing.
     */
    protected            boolean        mIsRequestConvert  = false;//is again request extend create view
    private              boolean        mIsVisibleToUser   = false;
    private              ViewGroup      mViewContainer;
    private              View           mWattingView;
    private              LayoutInflater mLayoutInflater;
    private              Bundle         mSaveInstanceState;
    /**
     * This survives onDestroyView so the next onCreateView can reuse the content view. If memory
     * is reclaimed and the reference is cleared, the content is built again.
     */
    private SoftReference<View> mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        mSaveInstanceState = savedInstanceState;
        mViewContainer = getViewContainer(inflater, container, savedInstanceState);
        isDestroyView = false;
        View repeatView = getCacheContentView();
        if (repeatView == null) {
            mWattingView = onCreateWattingView(inflater, mViewContainer, savedInstanceState);
            mViewContainer.addView(mWattingView);
        } else {
            // A cached view skips the waiting view; it is reattached and refreshed, but
            // initContentView is not run again.
            initCacheView(mViewContainer, repeatView);
            refreshContentView();
        }
        return mViewContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWattingView != null) {
            onDestroyedWattingView();
        }
        mViewContainer = null;
        mSaveInstanceState = null;
        mLayoutInflater = null;
    }

    public ViewGroup getViewContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is reused only while it is set. onDestroyView clears it, so each new view
        // lifecycle inflates a fresh one.
        return mViewContainer == null ? (ViewGroup) inflater.inflate(R.layout.fragment_views_container, container,
                false) : mViewContainer;
    }

    private void initCacheView(ViewGroup container, View repeateView) {
        // Removing the view first avoids adding it twice to this container.
        container.removeView(repeateView);
        if (mWattingView != null) {
            container.removeView(mWattingView);
            onDestroyedWattingView();
        }
        // A view can have only one parent and addView throws while it still has one, so any other
        // parent releases it first.
        if (repeateView.getParent() != null) {
            ((ViewGroup) repeateView.getParent()).removeView(repeateView);
        }
        mContentView = new SoftReference<>(repeateView);
        container.addView(repeateView);
        // The cached view carries its holder as its tag, so this restores mViewHolder after
        // onDestroyView cleared it. ButterKnife then rebinds the fields to the same views.
        initBaseView(repeateView);
        ButterKnife.bind(this, getContentView());
    }

    private View getCacheContentView() {
        if (mContentView != null && mContentView.get() != null) {
            return mContentView.get();
        }
        return null;
    }

    protected void convertToContentView() {
        mIsRequestConvert = true;
        // Without a host activity, a live view or visibility, this returns early. The flag set
        // above makes onUserVisible call it again later.
        if (getActivity() == null || isViewDestroy() || !isIsVisibleToUser()) {
            return;
        }
        View repeatView = getCacheContentView();
        if (repeatView != null) {
            // If the view is already in the current container, nothing is done.
            if (repeatView.getParent() != mViewContainer) {
                initCacheView(mViewContainer, repeatView);
                refreshContentView();
            }
        } else {
            repeatView = super.executeCreateView(mLayoutInflater, mViewContainer, mSaveInstanceState);
            initCacheView(mViewContainer, repeatView);
            initContentView();
            refreshContentView();
        }
        // Fallback for a view still not in this container. It goes through executeCreateView,
        // which subclasses may override.
        if (repeatView == null || repeatView.getParent() != mViewContainer) {
            repeatView = executeCreateView(mLayoutInflater, mViewContainer, mSaveInstanceState);
            initCacheView(mViewContainer, repeatView);
            initContentView();
            refreshContentView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.mIsVisibleToUser = true;
            onUserVisible();
        } else {
            this.mIsVisibleToUser = false;
        }
    }

    public void onUserVisible() {
        if (mIsRequestConvert) {
            convertToContentView();
        }
    }

    public boolean isIsVisibleToUser() {
        return mIsVisibleToUser;
    }

    public View onCreateWattingView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View wattingView = inflater.inflate(R.layout.fragment_watting_default, container, false);
        return wattingView;
    }

    public void onDestroyedWattingView() {
        mWattingView = null;
    }

    public abstract void initContentView();

    public abstract void refreshContentView();

}
