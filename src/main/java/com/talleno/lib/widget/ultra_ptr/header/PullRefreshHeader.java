/*
 * A pull-to-refresh header that inflates its own layout and reacts to PtrFrameLayout callbacks by
 * moving an inner controller between four states: pulling, pulled far enough, refreshing and
 * complete. Each change rewrites the hint text. Entering the pulling state also resets the icon,
 * captures its frame animation and stamps the current time. Refreshing starts that animation and
 * completion stops it. Position updates choose between pulling and pulled far enough by comparing
 * the offset with 1.2 times the header height, and are then forwarded to an optional scroll
 * listener.
 */
package com.talleno.lib.widget.ultra_ptr.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleno.lib.R;
import com.talleno.lib.widget.ultra_ptr.PtrFrameLayout;
import com.talleno.lib.widget.ultra_ptr.PtrUIHandler;
import com.talleno.lib.widget.ultra_ptr.indicator.PtrIndicator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PullRefreshHeader extends FrameLayout implements PtrUIHandler {
    /**
     * Hours and minutes in 24-hour form, using the default locale and time zone.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");

    private RefreshCtrl mRefCtrl;
    private OnScrollListener mScrollListener;

    public PullRefreshHeader(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The controller inflates the layout straight into this view, so it must be created before
        // any UI callback arrives.
        mRefCtrl = new RefreshCtrl(this);

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mRefCtrl.setState(RefreshCtrl.STATE_START_PULL);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mRefCtrl.setState(RefreshCtrl.STATE_REFRESH_BEGIN);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mRefCtrl.setState(RefreshCtrl.STATE_REFRESH_COMPLETE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
                                   byte status, PtrIndicator ptrIndicator) {
        int positionY = ptrIndicator.getCurrentPosY();

        // While a refresh is running or has just completed, drag positions must not overwrite the
        // refreshing or complete hint.
        if (mRefCtrl.mCurState != RefreshCtrl.STATE_REFRESH_BEGIN &&
                mRefCtrl.mCurState != RefreshCtrl.STATE_REFRESH_COMPLETE) {
            // For example, a 50 px header gives an edge of 60. Position 45 stays in the pulling
            // state, while 60 or more switches to pulled far enough.
            if (positionY < getRefreshEdge()) {
                mRefCtrl.setState(RefreshCtrl.STATE_START_PULL);
            } else {
                mRefCtrl.setState(RefreshCtrl.STATE_PULL_ENOUGHT);
            }
        }

        if (mScrollListener != null) {
            mScrollListener.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
        }
    }

    protected int getRefreshEdge() {
        // The product is truncated to int. Before layout the height is 0, so the edge is 0 and any
        // position counts as far enough.
        return (int) (getHeight() * 1.2f);
    }

    public void setOnScrollListener(OnScrollListener l) {
        this.mScrollListener = l;
    }

    private class RefreshCtrl {
        private TextView mTvHint;
        private ImageView mIvIcon;
        private TextView mTvTime;
        private AnimationDrawable mAnimation;

        public static final byte STATE_REFRESH_BEGIN = 0;
        public static final byte STATE_START_PULL = 1;
        public static final byte STATE_PULL_ENOUGHT = 2;
        public static final byte STATE_REFRESH_COMPLETE = 3;

        /**
         * Starting as complete means position updates are ignored until onUIRefreshPrepare moves
         * the state to pulling.
         */
        public int mCurState = STATE_REFRESH_COMPLETE;

        public RefreshCtrl(ViewGroup viewGroup) {
            // With attachToRoot true, inflate returns the header itself, so the lookups below
            // search the header's new children.
            View waittingView = LayoutInflater.from(getContext()).inflate(R.layout.talleno_refresh_header, viewGroup, true);

            mTvHint = (TextView) waittingView.findViewById(R.id.tvHint);
            mIvIcon = (ImageView) waittingView.findViewById(R.id.ivIcon);
            mTvTime = (TextView) waittingView.findViewById(R.id.tvTime);
        }

        public void setupTime() {
            // The locale only shapes calendar fields. getTime returns the current instant either
            // way.
            Date curTime = Calendar.getInstance(Locale.CHINA).getTime();
            mTvTime.setText(getContext().getString(R.string.load_time_format, DATE_FORMAT.format(curTime)));
        }

        /**
         * Repeating the current state is a no-op, so frequent position events neither rewrite text
         * nor restart the animation.
         */
        public void setState(int state) {
            if (mCurState != state) {
                switch (state) {
                    case STATE_REFRESH_BEGIN:
                        mTvHint.setText(R.string.load_refreshing);
                        startAnimaition();
                        break;
                    case STATE_REFRESH_COMPLETE:
                        mTvHint.setText(R.string.load_complete);
                        stopAnimation();
                        break;
                    case STATE_PULL_ENOUGHT:
                        mTvHint.setText(R.string.load_release);
                        break;
                    case STATE_START_PULL:
                        mTvHint.setText(R.string.load_pull_down);
                        // The old animation is stopped before the drawable is replaced. The cast
                        // requires header_refresh to be an AnimationDrawable. Until the first
                        // pull, mAnimation is null, so starting or stopping does nothing.
                        mIvIcon.setImageResource(R.drawable.header_refresh);
                        stopAnimation();
                        mAnimation = (AnimationDrawable) mIvIcon.getDrawable();
                        setupTime();
                        break;
                }
                mCurState = state;
            }
        }

        private void startAnimaition() {
            // The null and running checks keep a repeated start from restarting the frame
            // sequence.
            if (mAnimation != null && !mAnimation.isRunning()) {
                mAnimation.start();
            }
        }

        private void stopAnimation() {
            if (mAnimation != null && mAnimation.isRunning()) {
                mAnimation.stop();
            }
        }
    }

    /**
     * Receives every position change unchanged, after the header has updated its own state.
     */
    public interface OnScrollListener {
        void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
                                byte status, PtrIndicator ptrIndicator);
    }
}
