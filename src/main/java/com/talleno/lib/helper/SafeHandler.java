package com.talleno.lib.helper;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its owner weakly. Messages that arrive after the owner is collected are
 * dropped.
 */
public abstract class SafeHandler<T> extends Handler {
    private final WeakReference<T> mObj;

    public SafeHandler(T obj) {
        mObj = new WeakReference<>(obj);
    }

    public T getObj() {
        return mObj.get();
    }

    @Override
    public void handleMessage(Message msg) {
        if (getObj() != null) {
            handlerMessageAction(msg);
        }
    }

    public abstract void handlerMessageAction(Message msg);
}
