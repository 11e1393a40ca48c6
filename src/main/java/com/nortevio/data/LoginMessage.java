/*
 * Login details whose ip and port map to hq_ip and hq_port in JSON; toString returns that JSON.
 */
package com.nortevio.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LoginMessage {
    public String un;
    public String key;
    @SerializedName("hq_ip")
    public String ip;
    @SerializedName("hq_port")
    public int  port;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
