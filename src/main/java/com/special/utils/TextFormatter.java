/*
 * Renders HTML-marked configuration text into styled text for display.
 */
package com.special.utils;

import android.text.Html;

public class TextFormatter {
    /**
     * Turns configured text with simple HTML marks (for example a coloured amount) into styled text,
     * keeping its line breaks.
     */
    public static CharSequence format(String text) {
        // Newlines become br tags first because HTML parsing turns raw line breaks into spaces; a
        // null text throws here.
        return Html.fromHtml(text.replace("\n", "<br>"));
    }
}
