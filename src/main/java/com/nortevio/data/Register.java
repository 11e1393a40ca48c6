/*
 * Bundles the fields of a registration request: mobile, verification code, password, channel and
 * the contact flag. The constructor sets all of them in one call, and nothing is checked.
 */
package com.nortevio.data;

public class Register {
    public String mobile;
    public String verifyCode;
    public String password;
    public String channel;
    /** "1" when the user allows to be contacted, else "0". */
    public String allowContact;

    public Register(String mobile, String verifyCode, String password, String channel, String allowContact) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.password = password;
        this.channel = channel;
        this.allowContact = allowContact;
    }
}
