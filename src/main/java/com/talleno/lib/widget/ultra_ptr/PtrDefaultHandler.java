package com.talleno.lib.widget.ultra_ptr;

import android.view.View;

/**
 * Handler base with the default pull-down check of the served ultra-ptr library.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * @return true when the content cannot scroll up any further, so a pull may start
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
