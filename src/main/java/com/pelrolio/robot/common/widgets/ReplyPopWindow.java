/*
 * A bottom popup for typing a reply, with reply and cancel buttons. The constructor inflates the
 * layout, binds the views, configures a full-width focusable window and asks the input method to
 * show the keyboard for the field shortly afterwards. The reply button or Enter runs doSubmite,
 * which shows a message for empty text and otherwise hands the window and text to IReplyListener;
 * only cancel dismisses the window here, so closing after a reply is up to the listener.
 */
package com.pelrolio.robot.common.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.R;

public class ReplyPopWindow extends PopupWindow {
    @Bind(R.id.et_content)
    EditText mContent;

    @Bind(R.id.tv_reply)
    TextView mReply;

    @Bind(R.id.tv_cancel_writeWindow)
    TextView mCancel;

    IReplyListener onReplyListener;
    Context mContext;
    InputMethodManager mInputManager;

    public IReplyListener getOnReplyListener() {
        return onReplyListener;
    }

    public void setOnReplyListener(IReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_reply:
                    // The reply button submits only when a listener is set; otherwise the tap does
                    // nothing.
                    if (onReplyListener != null)
                        doSubmite();
                    break;
                case R.id.tv_cancel_writeWindow:
                    ReplyPopWindow.this.dismiss();
                    break;
            }
        }
    };

    public ReplyPopWindow(Context context) {
        super(context);
        mContext = context;
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = LayoutInflater.from(mContext).inflate(R.layout.view_reply_popwindow, null);

        // Binding must happen before the listeners below are attached to mReply, mCancel and
        // mContent.
        ButterKnife.bind(this, v);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup is what lets the field receive keyboard input.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // ADJUST_RESIZE resizes the popup window to stay above the keyboard when it opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        mReply.setOnClickListener(onClickListener);
        mCancel.setOnClickListener(onClickListener);
        //唤醒键盘
        mContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputManager.viewClicked(mContent);
                mInputManager.showSoftInput(mContent, 0);
            }
        }, 100);
        mContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isSend = false;
                switch (keyCode) {
                    // Returning true consumes the key, so no newline is inserted.
                    case KeyEvent.KEYCODE_ENTER:
                        // Submits only on ACTION_DOWN, so one press sends once, while both down
                        // and up events are consumed.
                        if (event.getAction() == KeyEvent.ACTION_DOWN)
                            doSubmite();
                        isSend = true;
                        break;
                }
                return isSend;
            }
        });

    }

    private void doSubmite() {
        // Empty text shows the reply message resource and never reaches the listener.
        if (TextUtils.isEmpty(mContent.getText())) {
            Utils.showMsg(mContext, R.string.family_msg_reply);
        } else {
            onReplyListener.onReply(this, mContent.getText().toString());
        }
    }

    public void setHintText(String str) {
        mContent.setHint(str);
    }

    /**
     * Returns the current hint set through setHintText or the layout.
     */
    public String getHintText() {
        return mContent.getHint().toString();
    }

    public interface IReplyListener {
        void onReply(PopupWindow window, String content);
    }
}
