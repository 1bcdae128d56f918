package com.pelrolio.robot.common.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * ScrollView holding EditTexts. A touch on the focused EditText is left to it while that
 * EditText can scroll its own text, so long text inside it stays reachable.
 */
public class EtScrollView extends ScrollView {

    private Rect mRect = new Rect();

    public EtScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View focused = findFocus();
        if (focused instanceof EditText
                && (focused.canScrollVertically(1) || focused.canScrollVertically(-1))) {
            focused.getGlobalVisibleRect(mRect);
            if (mRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
