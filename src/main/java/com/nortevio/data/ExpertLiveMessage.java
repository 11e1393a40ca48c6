package com.nortevio.data;

/**
 * Common type of the rows of the live list: TeacherZoneAndLive (and Point) and TopMessage.
 */
public interface ExpertLiveMessage {
}
