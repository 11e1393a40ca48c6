/* Stand-in for the Easemob chat SDK 2.x (com.easemob): SDK entry. Chat events wait until the app says it is ready
 * (setAppInited), then go to the listeners. */
package com.easemob.chat;

import android.content.Context;

import com.easemob.EMNotifierEvent;
import com.easemob.util.PathUtil;

import java.util.ArrayList;
import java.util.List;

public class EMChat {
    private static final EMChat instance = new EMChat();
    Context context;
    private boolean appInited;
    private final List<EMNotifierEvent> pending = new ArrayList<EMNotifierEvent>();

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        PathUtil.getInstance().initDirs(EMChatManager.getInstance().getCurrentUser(), this.context);
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isLoggedIn();
    }

    /** From now on events are delivered; those that came before are delivered now. */
    public void setAppInited() {
        List<EMNotifierEvent> queued;
        synchronized (this) {
            appInited = true;
            queued = new ArrayList<EMNotifierEvent>(pending);
            pending.clear();
        }
        for (EMNotifierEvent e : queued) EMChatManager.getInstance().dispatch(e);
    }

    void post(EMNotifierEvent event) {
        synchronized (this) {
            if (!appInited) {
                pending.add(event);
                return;
            }
        }
        EMChatManager.getInstance().dispatch(event);
    }
}
