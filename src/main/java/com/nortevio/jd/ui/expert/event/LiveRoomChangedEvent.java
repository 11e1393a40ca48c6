package com.nortevio.jd.ui.expert.event;

public class LiveRoomChangedEvent {
    public long oldRoomId;
    public long newRoomId;

    /**
     * The first argument fills oldRoomId and the second fills newRoomId.
     */
    public LiveRoomChangedEvent(long oldRoomId, long newRoomId) {
        this.oldRoomId = oldRoomId;
        this.newRoomId = newRoomId;
    }
}
