/*
 * Holds one commodity's stock position read from uppercase abbreviated keys: every count is an int
 * and only the average price is a double. No method derives or checks the values, so combined
 * figures such as the frozen total arrive exactly as sent.
 */
package com.nortevio.trade.model.result;

import com.google.gson.annotations.SerializedName;

public class TodayStockResult {
    @SerializedName("CO_I")
    public String coI;			//商品代码
    @SerializedName("CN_PK")
    public int    cnPk;			//持有数量
    @SerializedName("CR_SR")
    public int    crSr;			//当前持收：数量+初始持收数量
    @SerializedName("IMPAWN_IN")
    public int    impawnIn;	//质押转入数量
    @SerializedName("IMPAWN_OUT")
    public int    impawnOut;	//质押转出数量
    @SerializedName("PK_FZ")
    public int    pkFz;			//持货可用冻结 = 提货 + 标准仓单可用冻结
    @SerializedName("ENTR_FZ")
    public int    entrFz;		//质押库存
    @SerializedName("SL_NUM")
    public int    slNum;		//可卖数量
    @SerializedName("BY_NUM")
    public int    byNum;		//可买数量
    @SerializedName("SR_AV_PRI")
    public double srAvPri;	//持收均价
    @SerializedName("CR_SR_IN")
    public int    crSrIn;		//转入：出入金确认后转入的
    @SerializedName("CR_SR_OUT")
    public int    crSrOut;   //转出：出入金确认后转出的
    @SerializedName("CN_US")
    public int    cnUs;			//持货可用
}
