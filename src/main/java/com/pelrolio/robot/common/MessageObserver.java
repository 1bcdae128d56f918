/*
 * Wraps LocalBroadcastManager for in-app notifications whose action names come from string
 * resources. notifyMessageChanged resolves an action and delivers it. registerMsgObserver
 * subscribes a receiver to one or more such actions until unRegisterMsgObserver removes it.
 * MsgCountReceiver is a receiver base that forwards counts to callbacks looked up by an integer
 * key.
 */
package com.pelrolio.robot.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

public class MessageObserver {
    public static void notifyMessageChanged(Context context, @StringRes int action) {
        Intent intent = new Intent();
        intent.setAction(context.getString(action));
        // sendBroadcastSync runs the matching receivers before returning, so observers are updated
        // on the calling thread.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
    }

    /**
     * With no action ids the filter matches nothing, so the receiver is registered but never
     * called.
     */
    public static void registerMsgObserver(Context context, BroadcastReceiver receiver, @StringRes int... actionId) {
        IntentFilter filter = new IntentFilter();
        for (int id : actionId)
            filter.addAction(context.getString(id));
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, filter);
    }

    public static void unRegisterMsgObserver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    static public abstract class MsgCountReceiver extends BroadcastReceiver {
        Map<Integer, MsgCountCallback> mMsgCountCallback;

        /**
         * Default starting count of 0; subclasses can override it per key.
         */
        public int getInitValue(Context context, int notifyKey) {
            return 0;
        }

        public MsgCountReceiver() {
        }

        /**
         * Does nothing when no callback map exists yet or no callback is set for notifyKey.
         */
        public void notifyMsgCountChanged(Context context, int notifyKey, int count) {
            if (mMsgCountCallback != null) {
                MsgCountCallback callback = mMsgCountCallback.get(notifyKey);
                if (callback != null)
                    callback.onMsgCountChanged(context, count);
            }
        }

        /**
         * The map is created on first use; a second callback for the same key replaces the first.
         */
        public void setCallback(int key, MsgCountCallback callback) {
            if (mMsgCountCallback == null)
                mMsgCountCallback = new HashMap<>();
            mMsgCountCallback.put(key, callback);
        }
    }

    public interface MsgCountCallback {
        void onMsgCountChanged(Context context, int count);
    }
}
