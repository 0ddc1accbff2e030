/*
 * Starts a given activity for a result with the caller's own intent, which is pointed at the
 * activity class first so that its extras and the request code travel along.
 */
package com.mirabex.tunekast3.utils;

import android.app.Activity;
import android.content.Intent;

public class MirabexAppUtils {

    public static void openActivityForResult(Activity activity, Class<? extends Activity> activityClass,
            Intent intent, int requestCode) {
        intent.setClass(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
    }
}
