/*
 * Treats null and zero-length text as empty.
 */
package com.axhive.utils;

import android.text.TextUtils;

/**
 * Stand-in for the axhive utilities library, which no registry serves: hands on to
 * android.text.TextUtils.
 */
public final class StringUtils {

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
