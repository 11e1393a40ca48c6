/*
 * Pages through historical commit details within a start and end date, filtered by product,
 * open/close flag and exchange type.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 历史委托明细
 */
public class HistoryCommitDetail extends JsonableBase {
    @SerializedName("ST")
    public long startTime;//开始时间,格式：20141212
    @SerializedName("ET")
    public long endTime;//结束时间,格式：20141212
    @SerializedName("PAGINAL_NUM")
    public int paginalNum;//每页显示条数
    @SerializedName("CURR_PAGE")
    public int currPage;//当前页位置
    @SerializedName("PROD_CODE")
    public String prodCode;//商品代码
    /**
     * A primitive int is always written, so an unset flag goes out as 0.
     */
    @SerializedName("OFFSET_FLAG")
    public int offsetFlag;// 开平标志(为空则查询全部，0:开仓； 1:平仓；)
    @SerializedName("EXCH_TYPE")
    public int exchType;//交易类型(LME-”5” GOLD-”16”)


}
