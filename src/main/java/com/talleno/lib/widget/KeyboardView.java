/*
 * Provides a custom on-screen keyboard: rows of buttons above its own EditText, plus delete and
 * confirm controls. A key tap inserts its text at the tracked cursor mPos, and delete removes the
 * character before mPos. Both call inputText, which rewrites the whole EditText. A TextWatcher
 * then moves the selection one step forward or back and reports the full text through
 * InputListener.inputPlate. mPos, mText and mIsDelete are shared by the click handlers, inputText,
 * the watcher and setInputText, so they must be updated before each setText.
 */
package com.talleno.lib.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.lib.R;
import com.talleno.lib.helper.Utils;

public class KeyboardView extends LinearLayout {
    //当前输入控件
    private EditText mEditText;
    //预输入控件
    private TextView tvPre;
    //输入结果回调
    private InputListener listener;

    //当前光标位置
    private int mPos;
    /**
     * Last text snapshot; the watcher uses only its emptiness to decide whether to reset mPos to
     * 0.
     */
    private String mText = "";
    /**
     * Set by the delete button just before inputText and cleared by the watcher; it tells the
     * watcher to move the cursor back instead of forward.
     */
    private boolean mIsDelete = false;

    private String[] strRow1 = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    private String[] strRow2 = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "J", "K"};
    private String[] strRow3 = new String[]{"L", "M", "N", "P", "Q", "R", "S", "T", "U", "V"};
    private String[] strRow4 = new String[]{"W", "X", "Y", "Z", "港", "澳", "学", "警"};

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 设置当前输入控件
     */
    public void setLinkEt() {
        //避免normal软件盘闪出
        Utils.hideSoftInputMethod(mEditText);
        //设置EditText 单击  取消默认单击显示isNormal软键盘
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前编辑text位置
                mPos = mEditText.getSelectionStart();
                // Tapping the field records where the user put the cursor, so the next key inserts
                // there.
                mText = mEditText.getText().toString();
            }
        });
        // Gaining focus refreshes the same cursor and text snapshot.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mPos = mEditText.getSelectionStart();
                    mText = mEditText.getText().toString();
                }
            }
        });
        /**
         * 调用系统TextWatcher监听文本变化
         */
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Editable etext = mEditText.getText();
                if (etext instanceof Spannable) {
                    Spannable spanText = (Spannable) etext;
                    // Example: with "AB" and mPos 2, delete makes "A" and the selection moves to
                    // 1. With "AB" and mPos 1, key "C" makes "ACB" and the selection moves to 2.
                    if (mIsDelete) {
                        // The flag is cleared first, so only this one change counts as a delete.
                        mIsDelete = false;
                        // After the last character is deleted, mText is empty and the cursor is
                        // reset to 0 rather than moved to -1.
                        if (TextUtils.isEmpty(mText)) {
                            mPos = 0;
                        } else {
                            Selection.setSelection(spanText, --mPos);
                        }
                    } else {
                        if (TextUtils.isEmpty(mText)) {
                            mPos = 0;
                        } else {
                            Selection.setSelection(spanText, ++mPos);
                        }
                    }
                }
                if (listener != null) {
                    // Every change to the text, including one made by setInputText, is forwarded,
                    // so InputMenu's field always mirrors this text.
                    listener.inputPlate(mEditText.getText().toString());
                }
            }
        });
    }

    /**
     * 初始化输入界面
     */
    private void initView(Context context) {
        // Inflated without a root; the layout params are supplied when it is added at the end of
        // initView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_input, null);
        LinearLayout row1 = (LinearLayout) view.findViewById(R.id.row1);
        addItemView(context, row1, strRow1);
        LinearLayout row2 = (LinearLayout) view.findViewById(R.id.row2);
        addItemView(context, row2, strRow2);
        LinearLayout row3 = (LinearLayout) view.findViewById(R.id.row3);
        addItemView(context, row3, strRow3);
        LinearLayout row4 = (LinearLayout) view.findViewById(R.id.row4);
        addItemView(context, row4, strRow4);
        mEditText = (EditText) view.findViewById(R.id.et_input);
        // setLinkEt needs mEditText found first, because it attaches listeners to it.
        setLinkEt();
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_delete);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mEditText.getText().toString();
                // Nothing is deleted on empty text or with the cursor at the start, since
                // inputText would then remove index mPos - 1 = -1.
                if (!TextUtils.isEmpty(temp) && mPos != 0) {
                    mIsDelete = true;
                    inputText("");
                }
            }
        });
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancelInput();
                    // The listener is told to close before it receives the confirmed text.
                    listener.confirmPlate(mEditText.getText().toString());
                }
            }
        });
        tvPre = (TextView) view.findViewById(R.id.tv_pre);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 动态创建按钮
     */
    private void addItemView(Context context, LinearLayout layout, String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            Button item = new Button(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.space30), getResources().getDimensionPixelOffset(R.dimen.space40));
            // Only buttons after the first get a left margin, so the spacing falls between buttons
            // and not before the row.
            if (i != 0) {
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.space5);
            }
            item.setLayoutParams(params);
            item.setText(strings[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 0, 0, 0);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_normal));
            item.setTextColor(getResources().getColor(R.color.font_black));
            item.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_click));
            layout.addView(item);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's own label is the text inserted.
                    inputText(((Button) view).getText().toString());
                }
            });
        }
    }

    /**
     * 输入文本
     */
    private void inputText(String s) {
        // The text is reread from the field; an empty s means delete, anything else is inserted at
        // mPos.
        mText = mEditText.getText().toString();
        StringBuffer sb = new StringBuffer(mText);
        if (TextUtils.isEmpty(s)) {
            // Removes the character left of the cursor; mPos itself is lowered later by the
            // watcher, not here.
            sb.deleteCharAt(mPos - 1);
        } else {
            sb.insert(mPos, s);
        }
        mText = sb.toString();
        // setText fires the watcher, which moves the cursor and notifies the listener.
        mEditText.setText(mText);
    }

    /**
     * 设置预输入框
     *
     * @param textView null不显示预输入框,other显示预输入框并设置相应文本
     */
    public void setPreText(TextView textView) {
        if (textView == null) {
            tvPre.setVisibility(GONE);
        } else {
            tvPre.setVisibility(VISIBLE);
            tvPre.setText(textView.getText().toString());
        }
    }

    /**
     * 设置输入框文本
     */
    public void setInputText(String text) {
        // mText and mPos are set before setText because the watcher that setText triggers reads
        // them and moves mPos one step right, leaving it at the end of the text.
        mText = text;
        mPos = TextUtils.isEmpty(text) ? 0 : text.length() - 1;
        mEditText.setText(text);
        mEditText.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
    }

    /**
     * set输入监听
     */
    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * 输入界面初始化
     */
    public void setPosInit() {
        // Moves the tracked cursor back one. InputMenu calls this when its popup closes, and the
        // next setInputText sets mPos again.
        mPos--;
    }

    /**
     * 输入接口回调
     */
    interface InputListener {
        /**
         * 输入车牌号
         */
        void inputPlate(String text);

        /**
         * 车牌号提交
         */
        void confirmPlate(String text);

        /**
         * 取消输入
         */
        void cancelInput();
    }
}
