/*
 * Login request carrying a token, account, client IP, server code and bank number.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 登入请求
 */
public class Sign extends JsonableBase {
    public String token;
    @SerializedName("loginacc")
    public String loginAcc;
    public String loginIp;
    public String loginServerCode;
    public String bankno;

    public Sign() {

    }

    /**
     * Sets only the account, token and bank number; loginIp and loginServerCode stay null.
     */
    public Sign(String account, String token, String bankno) {
        this.loginAcc = account;
        this.token = token;
        this.bankno = bankno;
    }
}
