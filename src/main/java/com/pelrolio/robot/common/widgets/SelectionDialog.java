/*
 * A dialog anchored to the bottom of the screen that lists strings and reports a click as the
 * caller's flag, the position and the text. Instances come only from createDialog, because the
 * constructor is private; it stores the array, flag and optional list height that onCreate uses
 * when the dialog is first shown. A click does not dismiss the dialog; the listener has to do
 * that.
 */
package com.pelrolio.robot.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrolio.robot.R;

public class SelectionDialog extends Dialog {
    public String[] mSelection;
    /**
     * Handed back unchanged in every OnItemSelected call.
     */
    public int mFlag;
    private ListView mLvSelections;
    private OnItemSelectListener mListener;
    /**
     * Zero lets the list wrap its content; any other value is used as a fixed height in pixels.
     */
    private int mLvHeight = 0;

    private SelectionDialog(Context context, int theme) {
        super(context, theme);
    }

    public static SelectionDialog createDialog(Context context, int flag, String[] selections) {
        SelectionDialog selectionDialog = new SelectionDialog(context, R.style.DefaultDialog);
        selectionDialog.mSelection = selections;
        selectionDialog.mFlag = flag;
        return selectionDialog;
    }

    /**
     * For example, lvHeight 400 gives a list 400 px tall and the full screen width, while 0
     * behaves like the overload without a height.
     */
    public static SelectionDialog createDialog(Context context, int flag, String[] selections, int lvHeight) {
        SelectionDialog selectionDialog = new SelectionDialog(context, R.style.DefaultDialog);
        selectionDialog.mSelection = selections;
        selectionDialog.mFlag = flag;
        selectionDialog.mLvHeight = lvHeight;
        return selectionDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selections);

        mLvSelections = (ListView) findViewById(R.id.lvSelections);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The list is sized to the full display width, not to the dialog's width.
        int winWidth = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                winWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lvParams = new LinearLayout.LayoutParams(
                winWidth, mLvHeight);
        if (mLvHeight == 0) {
            mLvSelections.setLayoutParams(contentParams);
        } else {
            mLvSelections.setLayoutParams(lvParams);

        }
        SelectionAdapter selectionAdapter = new SelectionAdapter(getContext(), mSelection);
        mLvSelections.setAdapter(selectionAdapter);

        mLvSelections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The adapter holds the same array, so the position indexes mSelection
                    // directly.
                    mListener.OnItemSelected(mFlag, position, mSelection[position]);
                }
            }
        });

        // Gravity is set after the content, so the window sits at the bottom and is centred
        // horizontally.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void setListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    public interface OnItemSelectListener {
        void OnItemSelected(int flag, int position, String text);
    }


    /**
     * Passes resource 0 because getView builds its own TextViews and never inflates a layout.
     */
    private class SelectionAdapter extends ArrayAdapter<String> {
        private SelectionAdapter(Context context, String[] selections) {
            super(context, 0, selections);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Styling is applied only to new views; recycled ones keep it, and only their text
            // changes.
            if (convertView == null) {
                convertView = new TextView(getContext());
                TextView textView = (TextView) convertView;
                int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.space15);
                textView.setPadding(padding, padding, padding, padding);
                // getDimensionPixelSize already returns pixels, so the size is applied as PX and
                // not scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font16));
                textView.setTextColor(getContext().getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.selector_list_item_bg);
                textView.setGravity(Gravity.CENTER);
            }
            TextView tv = (TextView) convertView;
            tv.setText(getItem(position));
            return convertView;
        }
    }
}
