package com.talleno.lib.widget.ultra_ptr.indicator;

/**
 * Position of the pulled content, as kept by the served ultra-ptr library. {@link
 * com.talleno.lib.widget.ultra_ptr.PtrFrameLayout} installs one of these, so its UI handlers are
 * given this type.
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
