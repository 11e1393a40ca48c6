/*
 * Bundles mobile, verification code, password and server id for one request; the constructor sets
 * all four unchecked.
 */
package com.nortevio.data;

public class Retrieve {
    public String mobile;
    public String verifyCode;
    public String password;
    public int serverId;

    public Retrieve(String mobile, String verifyCode, String password, int serverId) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.password = password;
        this.serverId = serverId;
    }
}
