/*
 * Reacts to CSR_STATUS packets. A successful body is parsed by Gson into a CsrStatusMessage, and
 * only its status value is handed to onStatus. Error replies reach BasePacketListener's no-op
 * onFailure handlers, since none is overridden here.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.Csr;
import com.nortevio.im.model.CsrStatusMessage;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.im.network.Packet;
import com.nortevio.im.network.SocketConnection;

public abstract class CsrStatusMessageListener extends BasePacketListener<CsrStatusMessage> {

    protected CsrStatusMessageListener(Context context) {
        super(context);
    }

    @Override
    public boolean shouldProcess(Packet<CsrStatusMessage> packet) {
        ImPacket<CsrStatusMessage> imPacket = (ImPacket) packet;
        return imPacket.getHeader().cmd == Command.CSR_STATUS;
    }

    @Override
    public void onProcess(CsrStatusMessage result, SocketConnection socketConnection) {
        onStatus(result.getStatus());
    }

    @Override
    public CsrStatusMessage getContent(String body) {
        return CsrStatusMessage.fromJson(body);
    }

    public abstract void onStatus(Csr.Status status);


}
