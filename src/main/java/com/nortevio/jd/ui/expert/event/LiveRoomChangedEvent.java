package com.nortevio.jd.ui.expert.event;

public class LiveRoomChangedEvent {
    public long oldRoomId;
    public long oldNewRoomId;

    /**
     * The first argument fills oldRoomId and the second fills oldNewRoomId.
     */
    public LiveRoomChangedEvent(long oldRoomId, long oldNewRoomId) {
        this.oldRoomId = oldRoomId;
        this.oldNewRoomId = oldNewRoomId;
    }
}
