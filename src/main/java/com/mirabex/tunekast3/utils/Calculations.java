/*
 * Reads dimension resources for the home cells, either as exact float pixels or, through
 * getDimensionPixelSize, rounded to whole pixels with any non-zero size kept at one pixel or more.
 */
package com.mirabex.tunekast3.utils;

import android.content.Context;

public class Calculations {

    private final Context context;

    public Calculations(Context context) {
        this.context = context;
    }

    public float dimen(int id) {
        return context.getResources().getDimension(id);
    }

    public int dimenInPixels(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}
