/*
 * Keeps the trade connection for as long as the service runs. Creation initializes the TradeProxy
 * singleton, registers a connection listener and a notification callback, and runs a sign-out.
 * Destruction signs out and destroys the proxy. When the connection reports closed, sign-out runs
 * again and a TradeSignEvent(false) is posted on BusProvider for its subscribers.
 */
package com.nortevio.jd.ui.goldtrade;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.nortevio.jd.ui.goldtrade.events.TradeSignEvent;
import com.nortevio.jd.ui.goldtrade.utils.TradeHelper;
import com.nortevio.tools.BusProvider;
import com.nortevio.trade.TradeProxy;
import com.nortevio.trade.callback.NotificationCallBack;
import com.nortevio.trade.listener.ConnectionListener;
import com.nortevio.trade.network.SocketConnection;

public class TradeService extends Service {
    /**
     * Created on the thread that constructs the service, the main thread, so work posted to it
     * runs there.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        TradeProxy.getInstance().initProxy();
        TradeProxy.getInstance().addConnectionListener(connectionListener);
        TradeProxy.getInstance().registerNotificationCallBack(notificationCallBack);
        // Signs out and posts TradeSignEvent(false) before any login happens on the freshly
        // initialized proxy.
        removeSignStatus();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sign-out runs before destroy, while the proxy still exists.
        TradeHelper.tradeSignOut(getApplicationContext());
        TradeProxy.getInstance().destroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void reconnectingIn(int seconds) {
        }

        @Override
        public void connectionClosed() {
            // Posted through handler so the sign-out and the bus event run on the main thread,
            // whatever thread reports the close.
            handler.post(() -> removeSignStatus());
        }

        @Override
        public void connectionClosedOnError(Exception e) {
        }

        @Override
        public void connected(SocketConnection socketConnection) {

        }
    };

    final void removeSignStatus() {
        TradeHelper.tradeSignOut(getApplicationContext());
        BusProvider.getInstance().post(new TradeSignEvent(false));
    }

    private NotificationCallBack notificationCallBack = new NotificationCallBack() {

    };
}
