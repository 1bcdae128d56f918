/*
 * A RelativeLayout that inflates a bar layout and exposes a left and a right LinearLayout, into
 * which callers add clickable item views. init, run by every constructor, must finish before any
 * add method is called, because it sets both containers and the base padding they use. Left items
 * get twice the side padding of right items. Pop items on the right share one PopupWindow field,
 * which is shown below the status bar at the top right. dismissPop and clearAllRightBtn act on
 * that shared state.
 */
package com.pelrolio.robot.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.R;

/**
 * 封装的ActionBar
 */
public class BaseActionBar extends RelativeLayout {
    private static final String TAG = BaseActionBar.class.getSimpleName();

    private Context mContext;
    private LinearLayout mLlLeft;
    private LinearLayout mLlRight;

    private LayoutInflater mInflater;
    private TextView mLineActionBar;

    /**
     * Stays null until the first click on any pop item; dismissPop checks for that.
     */
    private PopupWindow mPopView = null;
    /**
     * Base side padding in pixels, set in init from Utils.dp2Px(mContext, 6). Right items use it
     * on each side and left items use double: if it is 12, left items get 24.
     */
    private int mActionBarButtonPadding = 0;

    public BaseActionBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BaseActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * The bar layout is inflated with a null root and added with default params, so root layout
     * attributes in view_actionbar_base are not applied by this parent.
     */
    public void init() {
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout barview = (RelativeLayout) mInflater.inflate(
                R.layout.view_actionbar_base, null);
        addView(barview);

        mLlRight = (LinearLayout) barview.findViewById(R.id.actionbar_ll_right);
        mLlLeft = (LinearLayout) barview.findViewById(R.id.actionbar_ll_left);

        mLineActionBar = (TextView) barview.findViewById(R.id.line_actionbar_base);

        mActionBarButtonPadding = Utils.dp2Px(mContext, 6);
        // Only the trailing edge of the right container is padded, so the last right item keeps a
        // gap from the bar's edge.
        mLlRight.setPadding(0, 0, mActionBarButtonPadding, 0);
    }

    public void setLineVisible(int visible) {
        mLineActionBar.setVisibility(visible);
    }

    public void setLeftVisible(int visible) {
        mLlLeft.setVisibility(visible);
    }

    public LinearLayout getRightLayout() {
        return mLlRight;
    }

    public LinearLayout getLeftLayout() {
        return mLlLeft;
    }

    /**
     * 添加左侧item
     */
    public void addLeftItem(View view, int resId, OnClickListener listener) {

        // The class-name match is exact, so a subclass of ImageView or TextView matches neither
        // branch; then resId is ignored and the view keeps its own content.
        if (view.getClass().getName().equals("android.widget.ImageView")) {
            ((ImageView) view).setImageDrawable(mContext.getResources()
                    .getDrawable(resId));
        } else if (view.getClass().getName().equals("android.widget.TextView")) {
            ((TextView) view).setText(mContext.getResources().getString(resId));
        }
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Left items use twice the base padding on both sides, for example 24 when the base is 12.
        int navigationPadding = 2 * mActionBarButtonPadding;
        view.setPadding(navigationPadding, 0, navigationPadding, 0);

        mLlLeft.addView(view, parmas);
        view.setOnClickListener(listener);
    }

    /**
     * 添加右侧item
     */
    public void addRightItem(View view, OnClickListener listener) {
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        view.setPadding(mActionBarButtonPadding, 0, mActionBarButtonPadding, 0);

        mLlRight.addView(view, parmas);
        view.setOnClickListener(listener);
    }

    /**
     * 添加右侧带气泡的子item
     *
     * @param view   传入的view，可以是imageview，textview
     * @param resId  点击图标
     */
    public void addRightPopItem(final Activity activity,
                                final View view, int resId,
                                final View popView) {

        // Same exact class-name rule as addLeftItem: for other view classes resId is unused.
        if (view.getClass().getName().equals("android.widget.ImageView")) {
            ((ImageView) view).setImageDrawable(mContext.getResources()
                    .getDrawable(resId));
        } else if (view.getClass().getName().equals("android.widget.TextView")) {
            ((TextView) view).setText(mContext.getResources().getString(resId));
        }

        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        view.setPadding(mActionBarButtonPadding, 0, mActionBarButtonPadding, 0);
        mLlRight.addView(view, parmas);

        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // One popup is shared by the whole bar. It is built on the first click of any pop
                // item, and popView values passed by later pop items are never used. Clicks
                // alternate between showing and dismissing it, starting with showing.
                if (mPopView == null) {
                    initPopView(popView);
                }
                if (mPopView.isShowing()) {
                    mPopView.dismiss();
                    return;
                } else {
                    Rect frame = new Rect();
                    activity.getWindow().getDecorView()
                            .getWindowVisibleDisplayFrame(frame);
                    // With TOP|RIGHT gravity, x is the offset from the window's right edge. y
                    // starts at the top of the visible frame, below the status bar, and adds
                    // space36.
                    int x = activity.getResources().getDimensionPixelSize(
                            R.dimen.space5);
                    int y = frame.top
                            + activity.getResources().getDimensionPixelSize(
                            R.dimen.space36);

                    mPopView.showAtLocation(view, Gravity.TOP | Gravity.RIGHT,
                            x, y);
                }
            }
        });
    }

    private void initPopView(View popView) {

        // The popup wraps its content. popView must not already have a parent, or PopupWindow
        // cannot host it.
        mPopView = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, false);

        // A non-null background lets outside touches dismiss the popup on older platform versions.
        mPopView.setBackgroundDrawable(new BitmapDrawable());
        mPopView.setOutsideTouchable(true);
        // Focusable, so the popup takes key events such as back, which dismisses it.
        mPopView.setFocusable(true);
    }

    public void dismissPop() {
        if (mPopView != null)
            mPopView.dismiss();
    }

    /**
     * Removes every right item, including pop anchors. A popup already created stays in mPopView
     * and is reused by pop items added later.
     */
    public void clearAllRightBtn() {
        if (mLlRight != null) {
            mLlRight.removeAllViews();
        }
    }
}
