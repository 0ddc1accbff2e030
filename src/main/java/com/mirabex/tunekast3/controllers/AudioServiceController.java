/*
 * Holds one MediaPlayer for the radio and another for episodes, so each can be checked and paused
 * without touching the other; the caller creates both players, and this class only reads and
 * pauses them.
 */
package com.mirabex.tunekast3.controllers;

import android.media.MediaPlayer;

/**
 * Plays the radio and the episodes, each on its own player.
 */
public class AudioServiceController {

    private final MediaPlayer radio;
    private final MediaPlayer episode;

    public AudioServiceController(MediaPlayer radio, MediaPlayer episode) {
        this.radio = radio;
        this.episode = episode;
    }

    public boolean isRadioPlaying() {
        return radio.isPlaying();
    }

    public void pauseRadio() {
        radio.pause();
    }

    public boolean isEpisodePlaying() {
        return episode.isPlaying();
    }

    public void pauseEpisode() {
        episode.pause();
    }
}
