// Stand-in for FragmentMaster: only the members this app calls.
package com.fragmentmaster.app;

/**
 * A page that FragmentMaster can host: it is built from a Request and can hand a result back to
 * the page that started it.
 */
public interface IMasterFragment {

    Request getRequest();

    void setRequest(Request request);

    void onFragmentResult(int requestCode, int resultCode, Request data);

    void onBackPressed();

    void finish();
}
