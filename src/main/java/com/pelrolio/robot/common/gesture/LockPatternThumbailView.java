/*
 * Shows a LockPatternView pattern as a LockIndicator preview. setPattern turns the cells into
 * digits through patternToString, and resetPattern passes an empty string, which outlines every
 * cell.
 */
package com.pelrolio.robot.common.gesture;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Thumbnail of the pattern being drawn on a LockPatternView.
 */
public class LockPatternThumbailView extends LockIndicator {

    public LockPatternThumbailView(Context context) {
        super(context);
    }

    public LockPatternThumbailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPattern(List<LockPatternView.Cell> pattern) {
        setPath(LockPatternView.patternToString(pattern));
    }

    public void resetPattern() {
        setPath("");
    }
}
