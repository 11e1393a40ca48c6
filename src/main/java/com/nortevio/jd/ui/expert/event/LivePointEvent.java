/*
 * Wraps one LivePoint in a public field assigned by the constructor.
 */
package com.nortevio.jd.ui.expert.event;

import com.nortevio.im.model.LivePoint;

public class LivePointEvent {

    public LivePoint livePoint;

    public LivePointEvent(LivePoint livePoint) {
        this.livePoint = livePoint;
    }
}
