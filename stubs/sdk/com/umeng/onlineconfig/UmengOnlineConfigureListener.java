/* Stand-in for Umeng online-config's listener: told the parameters when they are updated. */
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
