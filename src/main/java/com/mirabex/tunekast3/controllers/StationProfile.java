/*
 * Supplies the station's details by reading string resources on every call. Nothing is cached, so
 * the values follow the current resource configuration. Besides the current-playing interface, it
 * gives the weather and traffic page urls, which the test shows the More cell sending for item
 * types 12 and 13.
 */
package com.mirabex.tunekast3.controllers;

import android.content.Context;

import com.mirabex.tunekast3.R;

/**
 * The station that plays, read from the station profile's resource values.
 */
public class StationProfile implements CurrentMasterFactory.CurrentPlayingDisplayableItem {

    /**
     * MainActivity passes itself here, so these lookups need that activity's context.
     */
    private final Context context;

    public StationProfile(Context context) {
        this.context = context;
    }

    @Override
    public String playDisplayableGetCellActionType() {
        return context.getString(R.string.station_type);
    }

    @Override
    public String playDisplayableGetCellActionUrl() {
        return context.getString(R.string.station_url);
    }

    @Override
    public String playDisplayableGetTitle() {
        return context.getString(R.string.station_name);
    }

    @Override
    public String playDisplayableGetDescription() {
        return context.getString(R.string.station_description);
    }

    @Override
    public String playDisplayableGetCellImageUrl() {
        return context.getString(R.string.station_image_url);
    }

    @Override
    public String playDisplayableGetCellImageMd5() {
        return context.getString(R.string.station_image_md5);
    }

    public String getWeatherUrl() {
        return context.getString(R.string.station_weather_url);
    }

    public String getTrafficUrl() {
        return context.getString(R.string.station_traffic_url);
    }
}
