/*
 * Handles LIVE_CHAT packets. On success the raw body, left unparsed, is wrapped in a LiveChat and
 * handed to onLiveChat on the calling thread. Failures go to the base class's no-op onFailure
 * handlers.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.LiveChat;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.im.network.Packet;
import com.nortevio.im.network.SocketConnection;

public abstract class LiveChatListener extends BasePacketListener<LiveChat> {

    protected LiveChatListener(Context context) {
        super(context);
    }

    @Override
    public boolean shouldProcess(Packet packet) {
        ImPacket imPacket = (ImPacket) packet;
        return imPacket.getHeader().cmd == Command.LIVE_CHAT;
    }

    @Override
    public void onProcess(LiveChat result, SocketConnection socketConnection) {
        onLiveChat(result);
    }

    @Override
    public LiveChat getContent(String body) {
        return LiveChat.fromJson(body);
    }

    public abstract void onLiveChat(LiveChat content);
}
