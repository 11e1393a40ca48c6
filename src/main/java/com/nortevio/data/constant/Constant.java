/*
 * Fixed values: a contact phone number, a server name and a server id.
 */
package com.nortevio.data.constant;

public class Constant {
    public static final String phoneNumber = "400-000-0000";
    public static final String servername = "jd";
    public static final int serverid = 11;
}
