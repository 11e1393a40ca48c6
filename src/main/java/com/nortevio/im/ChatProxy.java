/*
 * Wires the chat socket, the local message store and request callbacks together. Building the
 * singleton creates the SocketConnection, deletes messages left SENDING and creates the
 * ChatHandler. init then configures the connection and registers listeners that do three jobs:
 * route replies to ChatHandler, cache CSR info on auth and status packets, and save incoming,
 * failed and fetched messages through ChatDao. Outgoing messages are saved as SENDING before they
 * reach the socket, so observers see them at once, and later packets mark them SUCCESS or FAILED.
 * init must run before connecting or sending.
 */
package com.nortevio.im;

import android.content.Context;
import android.util.Log;

import com.nortevio.data.Jsonable;
import com.nortevio.im.listener.AuthListener;
import com.nortevio.im.listener.ConnectionListener;
import com.nortevio.im.listener.CsrStatusMessageListener;
import com.nortevio.im.listener.FetchMessageListener;
import com.nortevio.im.listener.MessageListener;
import com.nortevio.im.listener.PacketListener;
import com.nortevio.im.model.AuthMessage;
import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.Csr;
import com.nortevio.im.model.Message;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.im.network.ImPacketFactory;
import com.nortevio.im.network.Packet;
import com.nortevio.im.network.SocketConnection;

import java.util.List;

public class ChatProxy {
    private static final String TAG = "ChatProxy";
    private static volatile ChatProxy chatProxy;

    /**
     * Guarded by the synchronized init, so configuration and listener registration happen once
     * however many callers run init.
     */
    private boolean isInit = false;

    private Context context;
    private FetchMessageListener fetchMessageListener;
    private PacketListener packetListener;
    private PacketListener authListener;
    private PacketListener statusListener;
    private MessageListener messageListener;

    private SocketConnection socketConnection;
    private ChatDao chatDao;
    private ChatHandler chatHandler;

    private ChatProxy() {
        socketConnection = new SocketConnection();
        chatDao = ChatDao.getInstance();
        // Rows still SENDING from an earlier run can no longer get a reply, so they are dropped;
        // this delete runs before ChatDao.init and needs no user.
        chatDao.clearDataOfSending();
        chatHandler = new ChatHandler(socketConnection);
    }

    public static ChatProxy getInstance() {
        if (chatProxy == null) {
            synchronized (ChatProxy.class) {
                if (chatProxy == null) {
                    chatProxy = new ChatProxy();
                }
            }
        }
        return chatProxy;
    }

    public synchronized void init(Context context) {
        if (!isInit) {
            isInit = true;
            this.context = context;

            chatDao.init(context);

            socketConnection.setConnectTimeout(5000);
            socketConnection.setIsAutoAuth(true);
            socketConnection.setIsAutoReconnect(true);
            socketConnection.setSendTimeout(40000);
            socketConnection.setResendTimes(3);
            socketConnection.setFactory(new ImPacketFactory(context));

            initListener();
            Log.i(TAG, "--ChatProxy init");
        } else {
            Log.i(TAG, "--ChatProxy already init");
        }
    }

    private void initListener(){
        // Each listener is created only if absent, but all five are added on every call; the
        // isInit guard keeps this to a single call.
        if (fetchMessageListener == null) {
            fetchMessageListener = new FetchMessageListener(context) {
                @Override
                public void onMessage(List<Message> messageList) {
                    chatDao.batchSave(messageList);
                }
            };
        }

        if (packetListener == null) {
            packetListener = new PacketListener() {
                @Override
                public boolean shouldProcess(Packet packet) {
                    // Heartbeats are ignored; every other packet is offered to
                    // ChatHandler.response, which acts only when a callback is pending for its id.
                    return !packet.isHeartBeatPacket();
                }

                @Override
                public void processPacket(Packet packet, SocketConnection socketConnection) {
                    chatHandler.response((ImPacket)packet);
                }

                @Override
                public Jsonable getContent(String body) {
                    return null;
                }
            };
        }

        if (authListener == null) {
            authListener = new AuthListener(context) {
                @Override
                public void onAuthed(AuthResult authResult) {
                    // Caches the CSR from the auth reply in memory and preferences for
                    // ChatUtils.getCsr.
                    ChatUtils.cacheCsr(context, authResult.getCsrInfo());
                }
            };
        }

        if (statusListener == null) {
            statusListener = new CsrStatusMessageListener(context) {
                @Override
                public void onStatus(Csr.Status status) {
                    // Only changes a CSR that is already cached; with none cached, the status is
                    // dropped.
                    ChatUtils.updateCsrStatus(context, status);
                }
            };
        }

        if (messageListener == null) {
            messageListener = new MessageListener(context) {
                @Override
                public void onMessage(Message message) {
                    // A received message is marked SUCCESS; saveOrUpdate matches it by clientId to
                    // an existing SENDING row when there is one, and otherwise inserts it.
                    message.setSendStatus(Message.SendStatus.SUCCESS);
                    chatDao.saveOrUpdate(message);
                }

                @Override
                public void onFailure(Message message, SocketConnection connection) {
                    // On failure the matching row is marked FAILED and stamped with the current
                    // user.
                    message.setSendStatus(Message.SendStatus.FAILED);
                    chatDao.saveOrUpdate(message);
                }
            };
        }

        addPacketListener(packetListener);
        addPacketListener(authListener);
        addPacketListener(statusListener);
        addPacketListener(messageListener);
        addPacketListener(fetchMessageListener);
    }

    public boolean isAuthed() {
        return socketConnection != null && socketConnection.isAuthed();
    }

    public boolean isConnected() {
        return socketConnection != null && socketConnection.isConnected();
    }

    public void disconnect() {
        socketConnection.disconnect();
    }

    public void release() {
        Log.i(TAG, "--chat proxy release");
        // Closes the socket side, then fails every pending callback with onError; the singleton
        // and its listeners stay, and isInit stays true, so init will not configure again.
        socketConnection.release();

        if (chatHandler != null) {
            chatHandler.clear();
        }
    }

    public void auth(String authToken, boolean forceAuth) {
        // Sends AUTH only when not yet authenticated or when forced; no callback is kept, so the
        // result arrives through authListener.
        if (socketConnection == null || !socketConnection.isAuthed() || forceAuth) {
            ImPacket impPacket = new ImPacket.PacketBuilder<AuthMessage>()
                    .withCommand(Command.AUTH).withContent(new AuthMessage(authToken)).build();
            sendPacket(impPacket, null);
        }
    }

    public void sendPacket(ImPacket packet) {
        sendPacket(packet, null);
    }

    public void sendPacket(ImPacket packet, ChatHandler.CallBack callBack) {
        // Message payloads are saved as SENDING first, as in sendMessage; other payloads go
        // straight to the handler.
        if (packet.getContent() instanceof Message) {
            Message message = (Message) packet.getContent();
            message.setSendStatus(Message.SendStatus.SENDING);
            chatDao.saveOrUpdate(message);
        }
        chatHandler.sendPacket(packet, callBack);
    }

    public void sendMessage(Message message) {
        sendMessage(message, null);
    }

    public void sendMessage(Message message, ChatHandler.CallBack<Message> callBack) {
        // Save before send: the row exists with SENDING status, so the later reply or failure
        // updates it by clientId instead of inserting a new one.
        message.setSendStatus(Message.SendStatus.SENDING);
        chatDao.saveOrUpdate(message);
        chatHandler.sendMessage(message, callBack);
    }

    public void connect() {
        connect(false);
    }

    public void connect(final boolean isForce) {
        if (socketConnection == null) {
            Log.i(TAG, "socketConnection is null");
        } else {
            // Each call starts a new thread, so the caller is not blocked; two quick calls start
            // two threads.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socketConnection.connect(isForce);
                }
            }).start();
        }
    }

    /**
     * 设置服务器地址
     */
    public void setServer(String host, int port) {
        socketConnection.setServer(host, port);
    }

    public void addPacketListener(PacketListener packetListener) {
        socketConnection.addPacketListener(packetListener);
    }

    public void removePacketListener(PacketListener packetListener) {
        socketConnection.removePacketListener(packetListener);
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        socketConnection.addConnectionListener(connectionListener);
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        socketConnection.removeConnectionListener(connectionListener);
    }
}
