/*
 * Wraps one TeacherZoneAndLive instance in a public field, set by the constructor.
 */
package com.nortevio.jd.ui.expert.event;

import com.nortevio.data.TeacherZoneAndLive;

public class ExpertDialogEvent {

    public TeacherZoneAndLive live;

    public ExpertDialogEvent(TeacherZoneAndLive live) {
        this.live = live;
    }
}
