package com.pelrolio.robot.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fragmentmaster.app.MasterFragment;
import com.fragmentmaster.app.Request;

/**
 * Root of every page. Subclasses give their layout through getContentViewLayoutId; the view is
 * built by executeCreateView, which CommunityFragment and LazyFragment override.
 */
public abstract class BaseFragment extends MasterFragment {

    /**
     * True from onDestroyView until the next onCreateView; async callbacks check it through
     * isViewDestroy() before touching views.
     */
    protected boolean isDestroyView = true;

    private boolean mIsInResume = false;

    /**
     * Handed out by getRequest() when the fragment was not started through FragmentMaster, e.g. a
     * MainActivity tab.
     */
    private Request mEmptyRequest;

    protected abstract int getContentViewLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestroyView = false;
        return executeCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates getContentViewLayoutId() and binds the fragment's views to it.
     */
    public View executeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsInResume = true;
    }

    @Override
    public void onPause() {
        mIsInResume = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        isDestroyView = true;
        super.onDestroyView();
    }

    public boolean isViewDestroy() {
        return isDestroyView;
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isInResume() {
        return mIsInResume;
    }

    /**
     * Never null: a page that FragmentMaster did not start gets one empty Request, kept for the
     * fragment's life.
     */
    @Override
    public Request getRequest() {
        Request request = super.getRequest();
        if (request != null) {
            return request;
        }
        if (mEmptyRequest == null) {
            mEmptyRequest = new Request();
        }
        return mEmptyRequest;
    }

    public void showMsg(int str) {
        showMsg(getString(str));
    }

    public void showMsg(String str) {
        toastMsg(str);
    }

    public void toastMsg(int str) {
        toastMsg(getString(str));
    }

    public void toastMsg(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pixel size of a dimension resource.
     */
    public int getDimen(int res) {
        return getResources().getDimensionPixelSize(res);
    }

    public int getColor(int res) {
        return getResources().getColor(res);
    }

    public Drawable getDrawable(int res) {
        return getResources().getDrawable(res);
    }

    public String[] getStringArray(int res) {
        return getResources().getStringArray(res);
    }
}
