/*
 * Gives carousel code access to the main activity and the shared vertical UI controller. It also
 * defines the interface the current-playing cell reads its tap values from. StationProfile
 * implements that interface, and the test shows its values sent as action_type, action_url, line2,
 * line3, img_url and img_md5.
 */
package com.mirabex.tunekast3.controllers;

import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.verticalui.VerticalUiController;

/**
 * Joins the home screen's master blocks (carousel and current-playing) to the app.
 */
public class CurrentMasterFactory {

    /** What the current-playing cell sends when tapped. */
    public interface CurrentPlayingDisplayableItem {
        String playDisplayableGetCellActionType();

        String playDisplayableGetCellActionUrl();

        String playDisplayableGetTitle();

        String playDisplayableGetDescription();

        String playDisplayableGetCellImageUrl();

        String playDisplayableGetCellImageMd5();
    }

    private final MainActivity mainActivity;
    private final VerticalUiController verticalUi;

    public CurrentMasterFactory(MainActivity mainActivity, VerticalUiController verticalUi) {
        this.mainActivity = mainActivity;
        this.verticalUi = verticalUi;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public VerticalUiController verticalUi() {
        return verticalUi;
    }
}
