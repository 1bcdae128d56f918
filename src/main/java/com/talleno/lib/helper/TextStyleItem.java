package com.talleno.lib.helper;

/**
 * A piece of text and the text appearance style it is shown with (see TextViewUtils).
 */
public class TextStyleItem {
    int style;
    String text;

    public TextStyleItem(int style, String text) {
        this.style = style;
        this.text = text;
    }
}
