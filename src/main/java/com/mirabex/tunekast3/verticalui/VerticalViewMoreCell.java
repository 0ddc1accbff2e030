/*
 * Acts as a "more" entry that, once marked ready, turns a tap into a menuItemClicked intent whose
 * target depends on the block type. Weather and traffic blocks get a fixed menu entry whose URL is
 * taken from the station profile; any other block uses the destType, url, srcUrl and line1
 * supplied through the setters. Before sending, checkLoginOrResume looks for a stored login token.
 * When none is stored and the cell carries login details, the intent is redirected to open
 * WebContentActivity for a result; otherwise it goes out as a local broadcast. clearBlockData
 * resets isReady and most setter fields, so a tap does nothing until setReady(true) is called
 * again.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.utils.MirabexAppUtils;
import com.axhive.utils.StringUtils;

import java.io.Serializable;

public class VerticalViewMoreCell extends VerticalItemView {

    private String url = "";
    private String srcUrl = "";
    private String destType = "";
    private String line1 = "";
    private String line2 = "";
    private String imgUrl = "";
    private String imgMd5 = "";
    private String nextScreenTitle = "";
    /**
     * Gates every tap: false until setReady(true), and set back to false by clearBlockData.
     */
    private boolean isReady = false;
    /**
     * Optional payload, attached as EXTENDED_DATA only in the generic branch and only when it is
     * non-null.
     */
    private Serializable extendedData;

    public VerticalViewMoreCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalViewMoreCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalViewMoreCell(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        super.initialize();

        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While not ready, the click is consumed and nothing is sent.
                if (isReady) {
                    // weather block
                    if (data != null && BlockFactory.getItemTypeFromLocalId(data.getType()) == 12) {
                        // The weather and traffic branches ignore url, destType and line1; their
                        // target URL comes from the station profile and their title from
                        // nextScreenTitle.
                        Intent intent = new Intent();
                        intent.setAction("com.mirabex.WKSMFM.menuItemClicked");
                        intent.putExtra("com.mirabex.WKSMFM.USE_NAME", true);
                        intent.putExtra("com.mirabex.WKSMFM.menuItemExtras",
                                MenuActions.WEATHER_MENU_NAME);
                        intent.putExtra("com.mirabex.WKSMFM.EXTRA_APP_REF_NAME",
                                MenuActions.EVENT_WEATHER);
                        // Read from the station profile at tap time, so a profile change takes
                        // effect on the next tap without re-binding the cell.
                        intent.putExtra("nxt_scrn_url",
                                controller.getMainActivity().getStationProfile()
                                        .getWeatherUrl());
                        intent.putExtra("nxt_scrn_title", nextScreenTitle);

                        if (analyticsEvent != null && analyticsEvent.supported()) {
                            intent.putExtra("com.mirabex.WKSMFM.EXTRA_ANALYTIC_EVENT",
                                    analyticsEvent.getAnalyticsEventName());
                        }

                        checkLoginOrResume(intent);
                    // traffic block
                    } else if (data != null && BlockFactory.getItemTypeFromLocalId(data.getType()) == 13) {
                        // Mirrors the weather branch but uses the traffic menu names and the
                        // traffic URL.
                        Intent intent = new Intent();
                        intent.setAction("com.mirabex.WKSMFM.menuItemClicked");
                        intent.putExtra("com.mirabex.WKSMFM.USE_NAME", true);
                        intent.putExtra("com.mirabex.WKSMFM.menuItemExtras",
                                MenuActions.TRAFFIC_NAME);
                        intent.putExtra("com.mirabex.WKSMFM.EXTRA_APP_REF_NAME",
                                MenuActions.EVENT_TRAFFIC);
                        intent.putExtra("nxt_scrn_url",
                                controller.getMainActivity().getStationProfile()
                                        .getTrafficUrl());
                        intent.putExtra("nxt_scrn_title", nextScreenTitle);

                        if (analyticsEvent != null && analyticsEvent.supported()) {
                            intent.putExtra("com.mirabex.WKSMFM.EXTRA_ANALYTIC_EVENT",
                                    analyticsEvent.getAnalyticsEventName());
                        }
                        checkLoginOrResume(intent);
                    } else {
                        // In the generic branch, destType serves as both the menu extra and the
                        // app ref name, url as both nxt_scrn_url and view_type, and line1 as the
                        // next-screen title in place of nextScreenTitle.
                        Intent intent = new Intent();
                        intent.setAction("com.mirabex.WKSMFM.menuItemClicked");
                        intent.putExtra("com.mirabex.WKSMFM.USE_NAME", true);
                        intent.putExtra("com.mirabex.WKSMFM.menuItemExtras", destType);
                        intent.putExtra("com.mirabex.WKSMFM.EXTRA_APP_REF_NAME", destType);
                        intent.putExtra("nxt_scrn_url", url);
                        // srcUrl is sent only from this branch; the weather and traffic intents
                        // carry no src_url.
                        intent.putExtra("src_url", srcUrl);
                        intent.putExtra("nxt_scrn_title", line1);
                        intent.putExtra("view_type", url);

                        if (analyticsEvent != null && analyticsEvent.supported()) {
                            intent.putExtra("com.mirabex.WKSMFM.EXTRA_ANALYTIC_EVENT",
                                    analyticsEvent.getAnalyticsEventName());
                        }

                        if (extendedData != null) {
                            intent.putExtra("EXTENDED_DATA", extendedData);
                        }


                        checkLoginOrResume(intent);
                    }
                }

            }
        });

        controller.getUiManager().getCustomFont(0);
        float fontSize = getResources().getDimension(R.dimen.vui_item_more_text_size);

        int grey = controller.getUiManager().asColor(100);
        Drawable grayCircle = new ColorDrawable(grey);

        ((ImageView) findViewById(R.id.more_view_image_view)).setColorFilter(controller.getUiManager()
                .getThemeColor(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Login is required only when nothing is stored under "stored_login_token_" + loginType and
     * loginTitle, loginUrl and loginType are all present. For example, loginType "x" with no saved
     * stored_login_token_x and all three set opens the login page. A missing token alone, without
     * login details, still broadcasts.
     */
    private void checkLoginOrResume(Intent intent) {
        // Looks in the default shared preferences of the main activity, so the token must be saved
        // there to count.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller.getMainActivity());
        if (prefs.getString("stored_login_token_" + loginType, "").isEmpty()
                && loginTitle != null && StringUtils.isNotEmpty(loginUrl) && StringUtils.isNotEmpty(loginType)) {

            // The menu extras already on the intent travel with it, so WebContentActivity receives
            // them alongside the login URL, title and type; the type is sent under login_token.
            intent.putExtra("content_url", loginUrl);
            intent.putExtra("login_title", loginTitle);
            intent.putExtra("login_token", loginType);
            intent.setClass(controller.getMainActivity(), WebContentActivity.class);
            // Opened for a result with request code 1499 instead of broadcasting, so no
            // menuItemClicked broadcast is sent on this path.
            MirabexAppUtils.openActivityForResult(controller.getMainActivity(),
                    WebContentActivity.class, intent, 1499);
        } else {
            // With a token stored or login details missing, the intent is broadcast locally under
            // its menuItemClicked action.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    public void setExtendedData(Serializable extendedData) {
        this.extendedData = extendedData;
    }

    public Serializable getExtendedData() {
        return extendedData;
    }

    public String getUrl() {
        return url;
    }

    public void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    /**
     * Used only by the weather and traffic branches; clearBlockData does not reset it.
     */
    public void setNextScreenTitle(String title) {
        nextScreenTitle = title;
    }

    public void setSrcUrl(String url) {
        this.srcUrl = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDestType() {
        return destType;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getImgMd5() {
        return imgMd5;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public void clearBlockData() {
        super.clearBlockData();
        // Clearing isReady first disables taps, while nextScreenTitle keeps its last value.
        isReady = false;
        url = "";
        srcUrl = "";
        destType = "";
        line1 = "";
        line2 = "";
        imgUrl = "";
        imgMd5 = "";
        extendedData = null;
    }
}
