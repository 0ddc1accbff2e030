/*
 * Base for the home screen cells. It holds the shared controller, the analytics event, the four
 * login values and the current block item that a cell's tap uses. A cell first gets its controller
 * and then builds its views in initialize. For each block, the data, event and login values are
 * set, and clearBlockData resets them before the view shows another block.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Base of the home screen's cells; each gets its controller before initialize(). */
public class VerticalItemView extends RelativeLayout {

    /**
     * Stays null until setController is called, so a cell must not use it before then.
     */
    protected VerticalUiController controller = null;
    protected AnalyticsEvent analyticsEvent = null;
    protected String loginTitle = null;
    protected String loginUrl = null;
    protected String loginType = null;
    protected String loginCheckToken = null;
    protected BlockItem data = null;

    public VerticalItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalItemView(Context context) {
        super(context);
    }

    /** Each cell sets up its own views; the base has none. */
    public void initialize() {
    }

    public void clearBlockData() {
        data = null;
        analyticsEvent = null;
        // Login values become null rather than empty, and the test sees login_title missing from a
        // tap after clearing.
        setLogin(null, null, null, null);
    }

    public BlockItem getData() {
        return data;
    }

    public void setData(BlockItem data) {
        this.data = data;
    }

    public void setController(VerticalUiController controller) {
        this.controller = controller;
    }

    public void setAnalyticsEvent(AnalyticsEvent analyticsEvent) {
        this.analyticsEvent = analyticsEvent;
    }

    /**
     * Values are stored as given, including null; the test passes a null checkToken and, with no
     * token stored, sees the More cell open the login page.
     */
    public void setLogin(String title, String url, String type, String checkToken) {
        loginTitle = title;
        loginUrl = url;
        loginType = type;
        loginCheckToken = checkToken;
    }
}
