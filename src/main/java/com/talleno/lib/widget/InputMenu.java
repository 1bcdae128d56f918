/*
 * Connects an EditText to a bottom-anchored PopupWindow that holds a KeyboardView. Tapping the
 * field, or refocusing it after the first focus, hides the system soft keyboard and shows the
 * popup. Each text change on the keyboard is written back into the field with the cursor at the
 * end. The keyboard's cancel dismisses the popup, and confirm passes the text to
 * TextConfirmListener. Dismissing the popup calls setPosInit on the keyboard. An optional TextView
 * supplies the line shown above the keyboard's input.
 */
package com.talleno.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

public class InputMenu {

    private Activity mContext;
    /**
     * The first focus gain is skipped, so focus that the field receives before any user action
     * does not open the keyboard; every later focus gain does.
     */
    private boolean mFirst = true;
    private EditText etTest;
    private TextView tvTest;
    private KeyboardView popView;
    private PopupWindow mPopView;
    private TextConfirmListener mListener;

    public InputMenu(Activity context, EditText editText, TextConfirmListener listener) {
        this(context, editText, null, listener);
    }

    public InputMenu(Activity context, EditText editText, TextView textView, TextConfirmListener listener) {
        mContext = context;
        etTest = editText;
        tvTest = textView;
        mListener = listener;
        initPop();
    }

    /**
     * 初始化PopView
     */
    private void initPop() {
        etTest.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!mFirst) {
                        hideInput();
                        showInput();
                    }
                    mFirst = false;
                }
            }
        });
        // A click always reopens the keyboard, whatever the mFirst flag says.
        etTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput();
                showInput();
            }
        });
        popView = new KeyboardView(mContext);
        popView.setInputListener(new KeyboardView.InputListener() {
            @Override
            public void inputPlate(String text) {
                etTest.setText(text);
                // The cursor goes to the end of the copied text, or to 0 when it is empty.
                etTest.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
            }

            @Override
            public void cancelInput() {
                // KeyboardView calls cancelInput just before confirmPlate, so on confirm the popup
                // is closed first and the listener is told second.
                mPopView.dismiss();
            }

            @Override
            public void confirmPlate(String text) {
                if (mListener != null)
                    mListener.onConfirmText(text);
            }
        });
        mPopView = new PopupWindow(popView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        // A non-null background, together with setOutsideTouchable, lets a touch outside the popup
        // dismiss it.
        mPopView.setBackgroundDrawable(new BitmapDrawable());
        mPopView.setOutsideTouchable(true);
        // Focusable, so the EditText inside the popup can take focus and key events.
        mPopView.setFocusable(true);
        mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popView.setPosInit();
            }
        });
    }

    public void showInput() {
        // Showing while already open does nothing, so the keyboard's text is refreshed only when
        // the popup opens.
        if (mPopView == null || !mPopView.isShowing()) {
            View view = mContext.getWindow().getDecorView();
            // A null tvTest hides the keyboard's pre-text line.
            popView.setPreText(tvTest);
            // The field's current text is pushed into the keyboard each time, which also sets the
            // keyboard's cursor to the end.
            popView.setInputText(etTest.getText().toString());
            mPopView.showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }
    }

    private void hideInput() {
        InputMethodManager mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden through the field's window token before the popup appears.
        mImm.hideSoftInputFromWindow(etTest.getWindowToken(), 0);
    }

    public interface TextConfirmListener{
        void onConfirmText(String text);
    }
}
