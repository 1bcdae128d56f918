/*
 * Shows a privacy agreement dialog that cannot be cancelled, for as long as the
 * "showPrivacyProtocol" preference is true (a missing value counts as true). Agreeing stores
 * false, so later calls skip the dialog. Cancelling finishes each activity in App's activity list.
 * Both buttons dismiss the dialog before calling the listener.
 */
package com.pelrolio.robot.common.widgets;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;

public class PrivacyProtocolDialog extends DialogFragment {
    private TextView mTvContent;
    private OnClickListener mOnClickListener;
    private LinearLayout mLinearLayout;

    public static void showPrivacyProtocolDialog(FragmentActivity activity) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean isShow = sharedPreferences.getBoolean("showPrivacyProtocol", true);
        if (isShow) {
            PrivacyProtocolDialog ppd = new PrivacyProtocolDialog();
            // The fragment is added with no container, so it shows as a dialog.
            // commitAllowingStateLoss does not throw if the activity has already saved its state.
            activity.getSupportFragmentManager().beginTransaction().add(ppd, null).commitAllowingStateLoss();
            // The listener is set after the commit, which the fragment manager applies later, so
            // it is normally in place before onCreateView; onCreateView also builds the same one
            // if it is still null.
            ppd.setOnClickListener(createOnClickListener(sharedPreferences));
        }
    }

    private static OnClickListener createOnClickListener(final SharedPreferences sharedPreferences) {
        return new OnClickListener() {
            @Override
            public void cancel() {
                for (Activity activity : App.getApplication().getActivityList()) {
                    activity.finish();
                }
            }

            @Override
            public void agree() {
                // apply() writes asynchronously; the in-memory value changes at once, so an
                // immediate second call already skips the dialog.
                sharedPreferences.edit().putBoolean("showPrivacyProtocol", false).apply();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With cancelling off, back presses and outside taps leave the dialog open, so only the
        // two buttons close it.
        setCancelable(false);
        if (mOnClickListener == null) {
            // Recreated by the system without its listener, so set the same one again.
            mOnClickListener = createOnClickListener(PreferenceManager.getDefaultSharedPreferences(getActivity()));
        }
        mLinearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_privacy_protocol, container, false);
        mLinearLayout.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the cancel callback, which finishes activities, runs
                // after the dialog is gone.
                dismissAllowingStateLoss();
                if (mOnClickListener != null) {
                    mOnClickListener.cancel();
                }
            }
        });
        mLinearLayout.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mOnClickListener != null) {
                    mOnClickListener.agree();
                }
            }
        });

        mTvContent = (TextView) mLinearLayout.findViewById(R.id.tv_privacy_protocol_content);
        // Needed for links in the content text to respond to taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        return mLinearLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void cancel();

        void agree();
    }
}
