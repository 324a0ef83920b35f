package com.special.utils;

import android.text.Html;

public class TextFormatter {
    /**
     * Turns configured text with simple HTML marks (for example a coloured amount) into styled text.
     */
    public static CharSequence format(String text) {
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
