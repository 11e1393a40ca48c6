/*
 * Sends IM packets over a SocketConnection and matches each reply to the callback registered under
 * the packet id. sendPacket stores the callback before handing the packet to the connection.
 * response, fed by ChatProxy's packet listener, removes the callback and runs it.
 * CallBack.response then parses the body by command and calls onSuccess or onError. clear fails
 * every request that is still waiting.
 */
package com.nortevio.im;

import com.nortevio.data.Jsonable;
import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.CsrStatusMessage;
import com.nortevio.im.model.LiveChat;
import com.nortevio.im.model.LivePoint;
import com.nortevio.im.model.Message;
import com.nortevio.im.model.MessageList;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.im.network.SocketConnection;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ChatHandler {

    /**
     * Pending requests keyed by packet id; a reply with an unknown id, or a second reply for the
     * same id, finds nothing and is ignored.
     */
    private Map<String, CallBack> chatRequestMap = new HashMap<>();
    private SocketConnection socketConnection;

    ChatHandler(SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    private void putCallBack(ImPacket packet, CallBack callBack) {
        // Reusing a packet id replaces the earlier callback, which then never fires.
        chatRequestMap.put(packet.getPacketId(), callBack);
    }

    private void removeCallBack(String key) {
        chatRequestMap.remove(key);
    }

    /**************对消息的发送和回复******************/
    void sendMessage(Message message, CallBack<Message> callback) {
        // The callback is filed under whatever packet id the built packet carries.
        ImPacket packet = new ImPacket.PacketBuilder<Message>().withCommand(Command.MESSAGE).withContent(message).build();
        sendPacket(packet, callback);
    }

    void sendPacket(ImPacket packet, CallBack callBack) {
        if (callBack != null) {
            // Registered before sending so that a reply arriving at once still finds it; null
            // callbacks are not stored, so the map holds only non-null values.
            putCallBack(packet, callBack);
        }

        socketConnection.sendPacket(packet);
    }

    void response(ImPacket packet) {
        CallBack callBack = chatRequestMap.get(packet.getPacketId());
        if (callBack != null) {
            // Removed before it is called, so the callback runs at most once even if it sends a
            // new packet.
            removeCallBack(packet.getPacketId());
            callBack.response(packet);
        }
    }

    /**
     * All pending requests are dropped, then each gets onError. ChatProxy.release calls this.
     */
    void clear() {
        // Copy first, then clear, so that onError handlers which send new packets register into
        // the emptied map and are not failed in the same pass.
        Map<String, CallBack> pending = new HashMap<>(chatRequestMap);
        chatRequestMap.clear();
        Set<String> keys = pending.keySet();
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                CallBack callBack = pending.get(key);
                callBack.onError();
            }
        }
    }

    /**
     *
     * @param <T> T即为请求参数，也为请求回复的实体
     */
    public static abstract class CallBack<T extends Jsonable> {

        private Jsonable parsePacket(ImPacket <T> packet) {
            Jsonable result = null;
            // Commands not listed leave result null, and onSuccess then receives null.
            switch (packet.getHeader().cmd) {
                case MESSAGE:
                case CSR_MESSAGE:
                    result = Message.fromJson(packet.getBody());
                    break;
                case CSR_STATUS:
                    result = CsrStatusMessage.fromJson(packet.getBody());
                    break;
                case AUTH:
                    result = AuthResult.fromJson(packet.getBody());
                    break;
                case LIVE_CHAT:
                    result = LiveChat.fromJson(packet.getBody());
                    break;
                case LIVE_POINT:
                    result = LivePoint.fromJson(packet.getBody());
                    break;
                case FETCH_MESSAGE:
                    result = MessageList.fromJson(packet.getBody());
                    break;
            }

            return result;
        }

        void response(ImPacket<T> packet) {
            // A reply with no header is dropped: neither onSuccess nor onError runs.
            if (packet == null || packet.getHeader() == null) {
                return;
            }

            if (packet.getHeader().statusCode == ImPacket.STATUS_OK) {
                // Unchecked cast: T must match the type parsePacket builds for this command, for
                // example Message for MESSAGE, or a ClassCastException surfaces inside onSuccess.
                T result = (T) parsePacket(packet);
                onSuccess(result);
            } else {
                onError();
            }
        }

        public abstract void onSuccess(T result);

        public abstract void onError();
    }
}
