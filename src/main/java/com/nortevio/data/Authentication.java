package com.nortevio.data;

/**
 * A third-party (or guest) authorisation: the platform's user id and token, and when it expires.
 */
public class Authentication {
    public String userId;
    public String token;
    public long expiresIn;
    public String platform;

    public Authentication(String userId, String token, long expiresIn, String platform) {
        this.userId = userId;
        this.token = token;
        this.expiresIn = expiresIn;
        this.platform = platform;
    }
}
