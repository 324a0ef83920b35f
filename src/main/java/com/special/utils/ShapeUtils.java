/*
 * Builds rounded-rectangle backgrounds in code, converting the corner radius from dp to pixels and
 * parsing the colour string.
 */
package com.special.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {
    /**
     * A filled rectangle with corners of radius dp in the given "#RRGGBB" colour.
     */
    public static GradientDrawable createRoundRect(Context context, int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dp2px(context, radius));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour fails here.
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }
}
