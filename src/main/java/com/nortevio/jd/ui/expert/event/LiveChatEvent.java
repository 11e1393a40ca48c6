/*
 * Wraps one LiveChat in a public field assigned by the constructor.
 */
package com.nortevio.jd.ui.expert.event;

import com.nortevio.im.model.LiveChat;

public class LiveChatEvent {

    public LiveChat liveChat;

    public LiveChatEvent(LiveChat liveChat) {
        this.liveChat = liveChat;
    }
}
