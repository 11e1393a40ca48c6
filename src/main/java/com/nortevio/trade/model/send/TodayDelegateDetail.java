/*
 * Holds the parameters of a paged, filtered query, which Gson writes under the annotated wire
 * keys: a start row, a page size, a buy/sell flag where -1 means both, a trade-code pattern and a
 * contract code.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class TodayDelegateDetail extends JsonableBase {
    //开始行数
    @SerializedName("CR_PG")
    public int currPage;
    //每页数据量
    @SerializedName("PG_NUM")
    public int paginalNum;
    /*	买卖标志:
        -1	全部
        0	买
        1	卖*/
    @SerializedName("SE_F")
    public int seF;
    //交易商品代码 支持模糊查询
    @SerializedName("TR_CODE")
    public String trCode;
    //最小合约单位代码
    @SerializedName("CNTRT_CODE")
    public String cntrtCode;
    @SerializedName("LOC_OR_N")
    public String locOrN;
}
