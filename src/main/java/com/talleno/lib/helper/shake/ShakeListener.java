/*
 * Declares one callback, onShake, which receives a single float value.
 */
package com.talleno.lib.helper.shake;

public interface ShakeListener {
    /**
     * 摇一摇接口
     */
    void onShake(float mLastForce);
}
