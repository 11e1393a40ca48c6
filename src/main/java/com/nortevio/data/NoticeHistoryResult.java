package com.nortevio.data;

public class NoticeHistoryResult {
    public String clientId;
    public String content;
    public int type;
    /** Epoch milliseconds as a decimal string. */
    public String createTime;

    public String getClientId() {
        return clientId;
    }
}
