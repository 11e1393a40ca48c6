/* Stand-in for ShareSDK's WeChat platform: no WeChat client is installed here. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = Wechat.class.getSimpleName();

    public static class WechatClientNotExistException extends Exception {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable unavailable() {
        return new WechatClientNotExistException();
    }
}
