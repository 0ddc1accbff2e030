/*
 * Gives cells the app's styling values: a font for each style, a grey built from one level, and
 * the theme colour from resources. The font is the platform default for the requested style.
 */
package com.mirabex.tunekast3.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.mirabex.tunekast3.R;

public class UiManager {

    private final Context context;

    public UiManager(Context context) {
        this.context = context;
    }

    /** The app's font in that Typeface style. */
    public Typeface getCustomFont(int style) {
        return Typeface.defaultFromStyle(style);
    }

    /** The grey of that level, 0 to 255. */
    public int asColor(int grey) {
        // A level of 128 gives the opaque grey 0xFF808080; levels outside 0 to 255 are not
        // clamped.
        return Color.rgb(grey, grey, grey);
    }

    public int getThemeColor() {
        return context.getColor(R.color.theme_color);
    }
}
