package com.pelrolio.robot.base;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Superclass of the Dagger modules. Keeps one weakly held instance per key class for the whole
 * process, so a collected instance is simply created again by the caller.
 */
public class BaseModule {

    private static final Map<Class<?>, WeakReference<Object>> sReferences = new HashMap<>();

    /**
     * Null when nothing was registered under key or the instance was collected.
     */
    protected static synchronized <T> T getReferenceInstance(Class<T> key) {
        WeakReference<Object> reference = sReferences.get(key);
        return reference == null ? null : key.cast(reference.get());
    }

    protected static synchronized <T> void weakReferenceInstance(T instance, Class<T> key) {
        sReferences.put(key, new WeakReference<Object>(instance));
    }
}
