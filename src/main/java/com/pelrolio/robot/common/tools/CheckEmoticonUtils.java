package com.pelrolio.robot.common.tools;

import android.content.Context;
import android.widget.EditText;

/**
 * Keeps emoji out of text fields.
 */
public class CheckEmoticonUtils {

    /**
     * Called from onTextChanged: removes the emoji among the count characters just typed at start.
     */
    public static void recoverEmotionChar(Context context, EditText editText, CharSequence s, int start, int before, int count) {
        CharSequence typed = s.subSequence(start, start + count);
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < typed.length(); i++) {
            char c = typed.charAt(i);
            if (!isEmojiChar(c)) {
                kept.append(c);
            }
        }
        if (kept.length() != typed.length()) {
            editText.getText().replace(start, start + count, kept);
            editText.setSelection(start + kept.length());
        }
    }

    /**
     * Surrogate halves (emoji outside the BMP), the symbol and dingbat blocks, the emoji variation
     * selector and the zero-width joiner.
     */
    private static boolean isEmojiChar(char c) {
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
    }
}
