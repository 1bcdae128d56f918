/*
 * A RelativeLayout holding one centred, padded TextView whose text and visibility follow the
 * current State. setState stores the state and updates the hint. The constructor starts in Normal,
 * where the hint is hidden.
 */
package com.talleno.lib.widget.recyloadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talleno.lib.R;

/**
 * Footer row of a paged RecyclerView: shows loading, the end of the list, or a network error to
 * tap for a retry. Normal shows nothing.
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private TextView mTvHint;

    public LoadingFooter(Context context) {
        super(context);
        mTvHint = new TextView(context);
        mTvHint.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.space5);
        // The vertical padding is twice the horizontal padding, both taken from the same dimension
        // resource.
        mTvHint.setPadding(padding, padding * 2, padding, padding * 2);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mTvHint, lp);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case TheEnd:
                mTvHint.setText(R.string.widget_footer_end);
                break;
            case Loading:
                mTvHint.setText(R.string.widget_footer_loading);
                break;
            case NetWorkError:
                mTvHint.setText(R.string.widget_footer_error);
                break;
            default:
                break;
        }
        // GONE rather than INVISIBLE, so the hint takes up no space while the state is Normal.
        mTvHint.setVisibility(state == State.Normal ? View.GONE : View.VISIBLE);
    }
}
