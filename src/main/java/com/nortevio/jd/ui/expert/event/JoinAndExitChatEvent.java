/*
 * Carries a join-or-exit flag and a room id. The one-argument constructor leaves roomId at its
 * default of 0.
 */
package com.nortevio.jd.ui.expert.event;

public class JoinAndExitChatEvent {
    public boolean isJoin;
    public long roomId;

    public JoinAndExitChatEvent(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public JoinAndExitChatEvent(boolean isJoin, long roomId) {
        this.isJoin = isJoin;
        this.roomId = roomId;
    }
}
