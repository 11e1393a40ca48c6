/*
 * Holds one ETF binding-relation row. Every field is a string, the bind flag and deposit unit
 * included, so numeric use needs parsing first.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class QueryBindRelaResult extends JsonableBase {

    @SerializedName("etf_id") public String etfid;//易盛ETF编号（内部代码）

    @SerializedName("etf_bind_flag") public String etfbindflag;//绑定标记 0-未绑定 1-已绑定

    @SerializedName("deposit_unit") public String depositunit;//最小申赎单位

    @SerializedName("acct_stock_no") public String acctstockno;//交易所账号
}
