package com.talleno.lib.widget.sectionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.talleno.lib.R;

/**
 * Side bar with the letters A to Z. Touching or sliding over a letter moves the list to the first
 * row of that section, as the list's adapter ({@link Indexer}) gives it.
 */
public class SectionBar extends View {

    private static final String[] SECTIONS = new String[26];

    static {
        for (int i = 0; i < SECTIONS.length; i++) {
            SECTIONS[i] = String.valueOf((char) ('A' + i));
        }
    }

    private ListView mListView;
    private Paint mPaint;

    public SectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(ContextCompat.getColor(context, R.color.font_black));
    }

    /**
     * The list must have an adapter that implements {@link Indexer} by the time the bar is touched.
     */
    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getHeight() / (float) SECTIONS.length;
        mPaint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
        float x = getWidth() / 2f;
        for (int i = 0; i < SECTIONS.length; i++) {
            // Baseline set so the letter is centred in its row.
            float y = rowHeight * i + (rowHeight - mPaint.ascent() - mPaint.descent()) / 2f;
            canvas.drawText(SECTIONS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getY() / getHeight() * SECTIONS.length);
            index = Math.max(0, Math.min(index, SECTIONS.length - 1));
            int position = ((Indexer) mListView.getAdapter()).getStartPositionOfSection(SECTIONS[index]);
            if (position >= 0) {
                mListView.setSelection(position);
            }
        }
        return true;
    }
}
