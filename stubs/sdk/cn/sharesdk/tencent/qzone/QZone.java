/* Stand-in for ShareSDK's QQ (QZone) platform: no QQ client is installed here. */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = QZone.class.getSimpleName();

    public static class QQClientNotExistException extends Exception {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable unavailable() {
        return new QQClientNotExistException();
    }
}
