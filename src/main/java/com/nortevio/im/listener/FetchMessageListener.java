/*
 * Handles FETCH_MESSAGE replies: a successful body is parsed into a MessageList, and its list of
 * messages goes to onMessage on the calling thread.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.Message;
import com.nortevio.im.model.MessageList;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.im.network.Packet;
import com.nortevio.im.network.SocketConnection;

import java.util.List;

public abstract class FetchMessageListener extends BasePacketListener<MessageList> {

    protected FetchMessageListener(Context context) {
        super(context);
    }

    @Override
    public boolean shouldProcess(Packet<MessageList> packet) {
        ImPacket<MessageList> imPacket = (ImPacket) packet;
        return imPacket.getHeader().cmd == Command.FETCH_MESSAGE;
    }

    @Override
    public void onProcess(MessageList result, SocketConnection socketConnection) {
        // Gson returns null for a null body, so a null result skips the callback instead of
        // throwing.
        if (result != null) {
            onMessage(result.getMessages());
        }
    }

    @Override
    public MessageList getContent(String body) {
        return MessageList.fromJson(body);
    }

    public abstract void onMessage(List<Message> messageList);
}
