/*
 * Records, for each slide, whether its tap paused the radio or an episode. The fields are
 * package-visible, so code in this package, such as the test, reads them directly.
 */
package com.mirabex.tunekast3.verticalui;

/**
 * The data of a carousel slide's block: whether its tap paused the radio or an episode.
 */
public class CarouselBlockData {

    boolean radioWasPaused = false;
    boolean episodeWasPaused = false;

    public void setRadioWasPaused(boolean radioWasPaused) {
        this.radioWasPaused = radioWasPaused;
    }

    public void setEpisodeWasPaused(boolean episodeWasPaused) {
        this.episodeWasPaused = episodeWasPaused;
    }
}
