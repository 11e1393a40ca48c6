/* Stand-in for the Easemob chat SDK 2.x (com.easemob): a body with an attached file: local path, server URL and access secret, download callback. */
package com.easemob.chat;

import com.easemob.EMCallBack;

public abstract class FileMessageBody extends MessageBody {
    String localUrl;
    String remoteUrl;
    String secret;
    transient EMCallBack downloadCallback;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    /** Called back when the attachment has been fetched to getLocalUrl(). */
    public void setDownloadCallback(EMCallBack callback) {
        downloadCallback = callback;
    }
}
