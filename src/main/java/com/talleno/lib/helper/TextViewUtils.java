/*
 * Builds styled text by joining a list of text pieces into one string and covering each piece's
 * character range with a TextAppearanceSpan made from that piece's style resource. The two
 * setSpeText overloads wrap a normal string and a special string into a two-item list and put the
 * result on a TextView or an EditText as spannable text.
 */
package com.talleno.lib.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextViewUtils {
    /**
     * 设置文本内容
     */
    public static SpannableString getStyleText(Context context, List<TextStyleItem> styleItems) {
        // The full string is built first because span offsets must index into the joined text, not
        // into each piece.
        String str = "";
        for (TextStyleItem imte : styleItems) {
            str += imte.text;
        }
        SpannableString ss = new SpannableString(str);
        int start = 0;
        int end = 0;
        for (TextStyleItem imte : styleItems) {
            // Each piece starts where the previous one ended; for pieces "Hi " and "Bob" the spans
            // cover [0,3) and [3,6), with no gaps or overlap.
            start = end;
            end += imte.text.length();
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at a span's edge does not take
            // that span's style.
            ss.setSpan(new TextAppearanceSpan(context, imte.style), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }


    /**
     * 设置TextView特殊内容
     *
     * @param strNorRes 普遍文本
     * @param norStyle  普遍样式
     * @param speStr    特殊内容
     * @param speStyle  特殊样式
     */
    public static void setSpeText(Context context, TextView textView, String strNorRes, int norStyle, String speStr, int speStyle) {
        List<TextStyleItem> styleItemList = new ArrayList<>();
        // The normal text comes first and the special text follows it directly.
        styleItemList.add(new TextStyleItem(norStyle, strNorRes));
        styleItemList.add(new TextStyleItem(speStyle, speStr));
        textView.setText(getStyleText(context, styleItemList), TextView.BufferType.SPANNABLE);
    }

    /**
     * 设置EditText特殊内容
     */
    public static void setSpeText(Context context, EditText editText, String strNorRes, int norStyle, String speStr, int speStyle) {
        List<TextStyleItem> styleItemList = new ArrayList<>();
        styleItemList.add(new TextStyleItem(norStyle, strNorRes));
        styleItemList.add(new TextStyleItem(speStyle, speStr));
        editText.setText(getStyleText(context, styleItemList), TextView.BufferType.SPANNABLE);
    }
}
