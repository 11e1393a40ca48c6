/*
 * Builds a sign-on request. The constructor wraps user id, token, expiry and platform into one
 * Authentication and keeps channel, server id and nickname beside it.
 */
package com.nortevio.data;

public class SSOLogin {
    public Authentication authentication;
    public String channel;
    public int serverId;
    public String nickname;

    public SSOLogin(String userId, String token, long expiresIn, String platform, String channel, int serverId, String nickname) {
        this.authentication = new Authentication(userId, token, expiresIn, platform);
        this.channel = channel;
        this.serverId = serverId;
        this.nickname = nickname;
    }
}
