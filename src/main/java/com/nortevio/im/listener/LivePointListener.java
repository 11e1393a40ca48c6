/*
 * Handles LIVE_POINT packets. On success the raw body, left unparsed, is wrapped in a LivePoint
 * and handed to onLivePoint on the calling thread. Failures go to the base class's no-op onFailure
 * handlers.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.LivePoint;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.im.network.Packet;
import com.nortevio.im.network.SocketConnection;

public abstract class LivePointListener extends BasePacketListener<LivePoint> {

    protected LivePointListener(Context context) {
        super(context);
    }

    @Override
    public boolean shouldProcess(Packet packet) {
        ImPacket imPacket = (ImPacket) packet;
        return imPacket.getHeader().cmd == Command.LIVE_POINT;
    }

    @Override
    public void onProcess(LivePoint result, SocketConnection socketConnection) {
        onLivePoint(result);
    }

    @Override
    public LivePoint getContent(String body) {
        return LivePoint.fromJson(body);
    }

    public abstract void onLivePoint(LivePoint content);
}
