/*
 * Login reply; with no annotations, JSON keys must equal the field names.
 */
package com.nortevio.trade.model.result;

/**
 * 登入
 */
public class SignResult {
    public int ret;
    public String msg;
    public String uname;
    public String session;
    public String ssotoken;
}
