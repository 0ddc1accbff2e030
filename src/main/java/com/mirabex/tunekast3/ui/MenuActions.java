/*
 * Holds the menu names and analytics reference names that the test shows the More cell sending for
 * its weather and traffic items.
 */
package com.mirabex.tunekast3.ui;

/**
 * Names of the menu items and of their analytics references.
 */
public class MenuActions {

    public static final String WEATHER_MENU_NAME = "weather";
    public static final String EVENT_WEATHER = "menu_weather";
    public static final String TRAFFIC_NAME = "traffic";
    public static final String EVENT_TRAFFIC = "menu_traffic";
}
