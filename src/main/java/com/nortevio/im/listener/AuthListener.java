/*
 * Handles the server's reply to authentication. It accepts only packets whose command is AUTH and
 * parses a successful body into an AuthResult. It marks the connection as authenticated, then
 * calls onAuthed. An error reply routed as an ErrorResult becomes onAuthedFailed.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.ErrorResult;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.im.network.Packet;
import com.nortevio.im.network.SocketConnection;

public abstract class AuthListener extends BasePacketListener<AuthResult> {

    protected AuthListener(Context context) {
        super(context);
    }

    @Override
    public boolean shouldProcess(Packet<AuthResult> packet) {
        ImPacket<AuthResult> imPacket = (ImPacket) packet;
        return imPacket.getHeader().cmd == Command.AUTH;
    }

    @Override
    public void onProcess(AuthResult result, SocketConnection socketConnection) {
        // Set before onAuthed, so code run from the callback already sees the connection as
        // authenticated.
        socketConnection.setAuthed(true);
        onAuthed(result);
    }

    @Override
    public void onFailure(ErrorResult errorResult, SocketConnection socketConnection) {
        onAuthedFailed();
    }

    public void onAuthedFailed() {
    }

    @Override
    public AuthResult getContent(String body) {
        return AuthResult.fromJson(body);
    }

    public abstract void onAuthed(AuthResult authResult);

}
