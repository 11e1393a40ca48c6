/*
 * Holds paged query parameters that Gson writes under snake_case keys. Per their field comments,
 * the channel and inbound-account filters select all records when left empty.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class TodayOutInGold extends JsonableBase {
    @SerializedName("serial_no")
    public String serialNo;
    //开始行数
    @SerializedName("curr_page")
    public int currPage;
    //每页数据量
    @SerializedName("paginal_num")
    public int paginalNum;
    //出入金渠道  0-网上转账 1-银行柜台转账,为空时查询所有
    @SerializedName("access_way")
    public String accessWay;
    //入金账号,为空时查询所有
    @SerializedName("in_account")
    public String inAccount;
}
