package com.pelrolio.robot.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.talleno.lib.widget.ScrollGridView;

/**
 * GridView that shows all its rows at full height, for use inside a ScrollView.
 */
public class CustomGridView extends ScrollGridView {

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
