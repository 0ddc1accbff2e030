/*
 * Builds the home screen. It creates the station profile, an audio controller holding two new
 * media players, and one VerticalUiController that all three cells share, then inflates the layout
 * and gives each cell that controller before initializing it. The carousel also gets a
 * CarouselBlockController, which reaches the activity through the factory. The current-playing
 * cell gets the station profile as the item it shows and sends. A login result coming back is
 * broadcast again locally so the waiting menu action can go on, and other code reaches the audio
 * controller and the profile through the getters.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;
import com.mirabex.tunekast3.controllers.StationProfile;
import com.mirabex.tunekast3.verticalui.CarouselBlockController;
import com.mirabex.tunekast3.verticalui.VerticalItemView;
import com.mirabex.tunekast3.verticalui.VerticalUiController;
import com.mirabex.tunekast3.verticalui.VerticalViewCarouselCell;
import com.mirabex.tunekast3.verticalui.VerticalViewCurrentPlayingCell;

/**
 * The launcher: opens the vertical home screen with its carousel, current-playing and More cells.
 */
public class MainActivity extends Activity {

    private StationProfile stationProfile;
    private AudioServiceController audioServiceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stationProfile = new StationProfile(this);
        // The first player is the radio's and the second the episode's, and the test depends on
        // that order, taking the first two players created as radio and then episode.
        audioServiceController = new AudioServiceController(new MediaPlayer(), new MediaPlayer());
        VerticalUiController verticalUi = new VerticalUiController(this);
        CurrentMasterFactory factory = new CurrentMasterFactory(this, verticalUi);

        // The layout must be inflated before setUpCell runs, because findViewById finds no cells
        // until then and setController would then fail on null.
        setContentView(R.layout.activity_main);
        VerticalViewCarouselCell carousel = setUpCell(R.id.carousel_cell, verticalUi);
        carousel.setCarouselController(new CarouselBlockController(factory));
        VerticalViewCurrentPlayingCell currentPlaying = setUpCell(R.id.current_playing_cell, verticalUi);
        currentPlaying.setDisplayableItem(stationProfile);
        setUpCell(R.id.more_cell, verticalUi);
    }

    /**
     * The cast to T is unchecked, so asking for a cell type that does not match the view under
     * that id fails with a ClassCastException at the caller. The controller is set before
     * initialize so that initialize can already use it.
     */
    private <T extends VerticalItemView> T setUpCell(int id, VerticalUiController verticalUi) {
        T cell = findViewById(id);
        cell.setController(verticalUi);
        cell.initialize();
        return cell;
    }

    /**
     * Once the login page (request 1499) hands back a token, sends the menu action it was opened
     * for.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1499 && resultCode == RESULT_OK && data != null) {
            // The intent is the one the login page was started with and then handed back, so the
            // original menu action's extras are broadcast again; a cancelled or unrelated result
            // sends nothing.
            LocalBroadcastManager.getInstance(this).sendBroadcast(data);
        }
    }

    public AudioServiceController getAudioServiceController() {
        return audioServiceController;
    }

    public StationProfile getStationProfile() {
        return stationProfile;
    }
}
