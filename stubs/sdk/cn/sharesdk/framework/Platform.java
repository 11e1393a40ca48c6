/*
 * Stand-in for ShareSDK's Platform (third-party sign-in). Plain: no sign-in service exists here, so
 * showUser reports to the listener the error the platform gives when it cannot authorize (see
 * unavailable()), and no account is ever stored.
 */
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    /** Why this platform cannot authorize here. */
    protected abstract Throwable unavailable();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** true: authorize through the web page instead of the platform's client. */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, unavailable());
        }
    }
}
