/*
 * Pages historical ETF orders by serial number, trade type, ETF and a date range given as strings.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class QueryOldETFOrder extends JsonableBase {
    public String locserno;
    @SerializedName("ttype")
    public String tradetype;

    public int curpage;//查询页码位置
    public int pagnum;// 分页数
    public String stdate;//yyMMdd
    public String endate;//yyMMdd
    public String etfid;//查询的ETF代码
}
