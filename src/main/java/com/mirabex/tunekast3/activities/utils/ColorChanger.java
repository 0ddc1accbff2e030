/*
 * Builds rounded backgrounds and the eight-value corner radius arrays that
 * GradientDrawable.setCornerRadii and Path.addRoundRect both take.
 */
package com.mirabex.tunekast3.activities.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ColorChanger {

    /** A drawable of colour, rounded at each flagged corner (clockwise from top left). */
    public static Drawable buildRoundedDrawable(Context context, float radius, int colour,
            boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colour);
        drawable.setCornerRadii(cornerRadii(radius, topLeft, topRight, bottomRight, bottomLeft));
        return drawable;
    }

    /** The x and y radius of each corner, in that order: radius where flagged, else 0. */
    public static float[] cornerRadii(float radius, boolean... corners) {
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            // Each corner fills two slots, so i / 2 maps slots 0 to 7 onto corners 0 to 3. Flags
            // true, false, false, true with radius 8 give 8, 8, 0, 0, 0, 0, 8, 8. Fewer than four
            // flags throws ArrayIndexOutOfBoundsException.
            radii[i] = corners[i / 2] ? radius : 0;
        }
        return radii;
    }
}
