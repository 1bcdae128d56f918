package com.talleno.lib.widget.ultra_ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talleno.lib.widget.ultra_ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh frame of the served ultra-ptr library (in.srain.cube.views.ptr). Handlers of this
 * package are wrapped, so their callbacks get this frame and this package's {@link PtrIndicator}.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The library built its own indicator from the XML attributes. The replacement takes over
        // resistance and refresh ratio; the library copies the current position into it.
        PtrIndicator indicator = new PtrIndicator();
        indicator.setResistance(getResistance());
        indicator.setRatioOfHeaderHeightToRefresh(getRatioOfHeaderToHeightRefresh());
        setPtrIndicator(indicator);
    }

    /**
     * The library moves the header one step per posted run of its scroll animation and posts the
     * next step at once. Each step is run on the next animation frame instead, so the animation
     * follows the frame clock (a test's looper clock too) rather than spinning the message queue.
     */
    @Override
    public boolean post(Runnable action) {
        postOnAnimation(action);
        return true;
    }

    public void setPtrHandler(final PtrHandler ptrHandler) {
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return ptrHandler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                ptrHandler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public void addPtrUIHandler(final PtrUIHandler ptrUIHandler) {
        super.addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
            @Override
            public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                ptrUIHandler.onUIReset(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                ptrUIHandler.onUIRefreshPrepare(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                ptrUIHandler.onUIRefreshBegin(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                ptrUIHandler.onUIRefreshComplete(PtrFrameLayout.this);
            }

            @Override
            public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch,
                                           byte status, in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
                // The frame only ever holds the indicator installed in the constructor.
                ptrUIHandler.onUIPositionChange(PtrFrameLayout.this, isUnderTouch, status, (PtrIndicator) ptrIndicator);
            }
        });
    }
}
