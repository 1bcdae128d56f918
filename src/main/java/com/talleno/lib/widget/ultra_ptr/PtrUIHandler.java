package com.talleno.lib.widget.ultra_ptr;

import com.talleno.lib.widget.ultra_ptr.indicator.PtrIndicator;

/**
 * Follows the pull-to-refresh states of a {@link PtrFrameLayout}, e.g. a header view.
 */
public interface PtrUIHandler {

    /**
     * The content is back at the top and the frame is idle again.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * The content starts to move down.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
