/*
 * Rx error callback used while its weakly held Activity or Fragment is still alive. It prints the
 * stack trace, closes the progress dialog and shows a message. getErrorMsg checks the throwable
 * and its direct cause, and picks a no-network text for connection, timeout and unknown-host
 * failures and a service-error text for anything else. Subclasses can override onError to change
 * this.
 */
package com.pelrolio.robot.network.http;

import android.content.Context;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.BaseActivity;
import com.pelrolio.robot.base.BaseFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.functions.Action1;

public class ThrowableAction implements Action1<Throwable> {
    private WeakReference<Context> mWRefCtx;
    private WeakReference<BaseFragment> mWRefFragment;

    public ThrowableAction(Context context) {
        mWRefCtx = new WeakReference<>(context);
    }

    public ThrowableAction(BaseFragment fragment) {
        mWRefFragment = new WeakReference<>(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        // Same lifecycle guard as BaseAction.call: when the host is collected or destroyed, the
        // error is dropped without any message.
        if (mWRefCtx != null) {
            Context context = mWRefCtx.get();
            if (context == null || (context instanceof BaseActivity && ((BaseActivity) context).isActivityDestroyed())) {
                return;
            }
        } else if (mWRefFragment != null && (mWRefFragment.get() == null ||
                (mWRefFragment.get() != null && mWRefFragment.get().isViewDestroy()))) {
            return;
        }
        if (throwable != null) {
            throwable.printStackTrace();
        }
        onError(throwable);
    }

    public void onError(Throwable throwable) {
        // Runs before the context check, so the dialog closes even when no message can be shown.
        ProgressDlgHelper.closeDialog();
        Context context = getContext();
        if (context != null) {
            Utils.showMsg(context, getErrorMsg(throwable));
        }
    }

    public Context getContext() {
        return mWRefCtx != null ?
                mWRefCtx.get() :
                mWRefFragment.get().getActivity();
    }

    public String getErrorMsg(Throwable throwable) {
        int strResId = R.string.msg_service_error;
        // Only the throwable itself and its direct cause are checked. A ConnectException wrapped
        // two levels deep falls back to msg_service_error.
        if (throwable != null && (throwable instanceof ConnectException || throwable instanceof UnknownHostException ||
                (throwable.getCause() instanceof ConnectException) || (throwable.getCause() instanceof SocketTimeoutException) ||
                (throwable.getCause() instanceof UnknownHostException) || (throwable instanceof SocketTimeoutException))) {
            strResId = R.string.msg_no_network;
        }
        // Resolved through the application context, so this works even when getContext returns
        // null.
        return App.getAppContext().getString(strResId);
    }
}
