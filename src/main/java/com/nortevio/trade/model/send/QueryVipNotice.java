/*
 * Queries investment advisory notices by date range, bulletin id and title; the dates are longs,
 * so Gson writes them unquoted.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 投顾公告
 */
public class QueryVipNotice extends JsonableBase {
    @SerializedName("ST")
    public long starttime;//开始时间,格式：20141212
    @SerializedName("ET")
    public long endtime; //结束时间,格式：20141212
    @SerializedName("BULLETIN_ID")
    public String bulletinid;//通告id
    @SerializedName("TITLE")
    public String title;//公告标题
}
