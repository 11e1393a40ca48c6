/* Stand-in for ShareSDK's PlatformDb: a platform's stored authorization (token, user id, expiry, name). */
package cn.sharesdk.framework;

public class PlatformDb {
    private String token;
    private String userId;
    private String userName;
    private long expiresIn;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    /**
     * Nothing here ever stores a token, so this is always false.
     */
    public boolean isValid() {
        return token != null;
    }

    public void removeAccount() {
        token = null;
        userId = null;
        userName = null;
        expiresIn = 0;
    }
}
