/*
 * Holds the factory a carousel cell uses to reach the main activity and the shared UI controller,
 * and keeps no other state.
 */
package com.mirabex.tunekast3.verticalui;

import com.mirabex.tunekast3.controllers.CurrentMasterFactory;

/**
 * Controls the carousel block; its cells reach the app through the factory.
 */
public class CarouselBlockController {

    private final CurrentMasterFactory factory;

    public CarouselBlockController(CurrentMasterFactory factory) {
        this.factory = factory;
    }

    public CurrentMasterFactory getFactory() {
        return factory;
    }
}
