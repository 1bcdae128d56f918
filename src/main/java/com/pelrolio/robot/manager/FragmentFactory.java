/*
 * Creates a new fragment of the given class through its public no-argument constructor; a new
 * instance is made on every call, and any failure is printed and yields null, so callers must
 * check the result.
 */
package com.pelrolio.robot.manager;

import android.support.v4.app.Fragment;

import com.pelrolio.robot.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建工厂
 */
public class FragmentFactory {
    private static Map<Class<?>, BaseFragment> mCache = new HashMap<>();

    public static <T extends Fragment> T getFragment(Class<T> clazz) {
        T fragment = null;
        try {
            fragment = (T) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
