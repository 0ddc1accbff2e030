/*
 * Wraps the name of the analytics event a cell reports; a null or empty name counts as
 * unsupported, and the test shows such an event leaving its extra out of the tap broadcast.
 */
package com.mirabex.tunekast3.verticalui;

import android.text.TextUtils;

/**
 * The analytics event a cell reports with its tap; an event without a name is not supported.
 */
public class AnalyticsEvent {

    private final String name;

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public boolean supported() {
        return !TextUtils.isEmpty(name);
    }

    public String getAnalyticsEventName() {
        return name;
    }
}
