package com.nortevio.tools;

import com.squareup.otto.Bus;

/**
 * The one Otto bus of the app. Otto checks that register, unregister and post run on the main
 * thread.
 */
public class BusProvider {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    private BusProvider() {
    }
}
