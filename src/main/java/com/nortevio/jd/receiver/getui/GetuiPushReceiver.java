/*
 * Broadcast receiver for push SDK events: it switches on the action int in the extras, decodes a
 * payload's bytes into a string, parses it into a NotificationMessage and hands it to the shared
 * NotificationProcessor; a client id event is only logged.
 */
package com.nortevio.jd.receiver.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationProcessor;
import com.nortevio.tools.LogUtils;

import org.json.JSONException;

public class GetuiPushReceiver extends BroadcastReceiver {
    public GetuiPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        LogUtils.i("--------------------");
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                bundle.getString("taskid");
                bundle.getString("messageid");

                byte[] payload = bundle.getByteArray("payload");

                // Without a payload nothing is processed.
                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    LogUtils.i(data);
                    try {
                        NotificationProcessor.getInstance().
                                processNotification(NotificationMessage.fromGetuiMessage(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;


            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtils.i(cid);

                break;

            // Any other action code is ignored.
            default:
                break;
        }
    }
}
