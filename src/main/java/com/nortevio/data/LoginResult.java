/*
 * Holds the outcome of a login: success flag, code and message, the signed-in user and a token;
 * toString prints every field.
 */
package com.nortevio.data;

public class LoginResult {
    public boolean success;
    public String code;
    public String msg;
    public User user;
    public String token;

    @Override
    public String toString() {
        return "LoginResult{success=" + success + ", code=" + code + ", msg=" + msg + ", user=" + user + ", token=" + token + "}";
    }
}
