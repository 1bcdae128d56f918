package com.talleno.lib.widget.ultra_ptr;

import android.view.View;

/**
 * Decides whether a pull may start a refresh, and starts the refresh.
 */
public interface PtrHandler {

    /**
     * @return true when the content may be pulled down to refresh
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * Called when the refresh begins. The frame stays in the refreshing state until
     * {@link PtrFrameLayout#refreshComplete()} is called.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
