// Stand-in for FragmentMaster: only the members this app calls.
package com.fragmentmaster.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A page of a FragmentMaster. The Request it was started with is kept in its arguments, so
 * getArguments() is never null for a page FragmentMaster built. A fragment used outside any
 * FragmentMaster (e.g. a ViewPager tab) has no Request: getRequest() returns null there.
 */
public class MasterFragment extends Fragment implements IMasterFragment {

    private static final String ARG_REQUEST = "fragmentmaster:request";

    /** Set when this fragment is a page of that FragmentMaster. */
    FragmentMaster mFragmentMaster;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Request mResultData;

    /**
     * The FragmentMaster this page was pushed into, else the one of the hosting activity.
     */
    public FragmentMaster getFragmentMaster() {
        if (mFragmentMaster != null) {
            return mFragmentMaster;
        }
        return ((MasterActivity) getActivity()).getFragmentMaster();
    }

    @Override
    public Request getRequest() {
        Bundle args = getArguments();
        return args == null ? null : (Request) args.getParcelable(ARG_REQUEST);
    }

    /**
     * Must be called before the fragment is added when it has no arguments yet.
     */
    @Override
    public void setRequest(Request request) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putParcelable(ARG_REQUEST, request);
    }

    public void startFragment(Class<? extends IMasterFragment> clazz) {
        startFragment(new Request(clazz));
    }

    /**
     * Pushes a page built from the Request on top of this one.
     */
    public void startFragment(Request request) {
        getFragmentMaster().startFragment(this, request, -1);
    }

    /**
     * Like startFragment, but when the new page finishes, this page's onFragmentResult gets
     * requestCode with the result the new page set.
     */
    public void startFragmentForResult(Request request, int requestCode) {
        getFragmentMaster().startFragment(this, request, requestCode);
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    /**
     * The result handed to the starter when this page finishes. RESULT_CANCELED with no data
     * until set.
     */
    public void setResult(int resultCode, Request data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    int getResultCode() {
        return mResultCode;
    }

    Request getResultData() {
        return mResultData;
    }

    /**
     * Removes this page from its FragmentMaster (nothing happens when it was already removed). A
     * fragment that never was a page finishes its activity.
     */
    @Override
    public void finish() {
        if (mFragmentMaster != null) {
            mFragmentMaster.finishFragment(this);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
    }

    /**
     * The activity's back press reaches the top page here first: a page finishes. A fragment that
     * never was a page hands the press to its activity.
     */
    @Override
    public void onBackPressed() {
        if (mFragmentMaster != null) {
            finish();
        } else {
            getActivity().onBackPressed();
        }
    }

    public void setSoftInputMode(int mode) {
        getActivity().getWindow().setSoftInputMode(mode);
    }
}
