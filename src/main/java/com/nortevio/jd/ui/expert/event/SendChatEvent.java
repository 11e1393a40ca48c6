/*
 * Carries a list position, chat id and nickname. The constructor takes position first, before
 * chatId and nickName.
 */
package com.nortevio.jd.ui.expert.event;

public class SendChatEvent {
    public long chatId;
    public String nickName;
    public int position;

    public SendChatEvent(int position, long chatId, String nickName) {
        this.position = position;
        this.chatId = chatId;
        this.nickName = nickName;
    }
}
