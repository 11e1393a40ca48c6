/* Stand-in for ShareSDK's Sina Weibo platform: no Weibo authorization service is reachable here. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = SinaWeibo.class.getSimpleName();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable unavailable() {
        return new Throwable("Sina Weibo authorization service unavailable");
    }
}
