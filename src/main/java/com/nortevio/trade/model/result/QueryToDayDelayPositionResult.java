package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;

/**
 * Today's deferred position for one product. No field is renamed, so every field name must equal
 * its XML tag exactly.
 */
public class QueryToDayDelayPositionResult extends JsonableBase {

    /**
     <r success="true">
     <row><prod_code>600111</prod_code>//品种代码
     <day_settle_price>24.10</day_settle_price>//日结算价
     <last_settle_price>23.90</last_settle_price>//昨结算价
     <long_open_avg_price>22.90</long_open_avg_price>//多头开仓均价
     <short_open_avg_price>22.20</short_open_avg_price>//空头开仓均价
     <curr_long_amt>1000</curr_long_amt>//当前多头数量
     <curr_short_amt>1000</curr_short_amt>//当前空头数量
     <long_posi_avg_price>22.90</long_posi_avg_price>//多头持仓均价
     <short_posi_avg_price>22.90</short_posi_avg_price>//空头持仓均价
     <last_long_amt>1000</last_long_amt>//昨结金多头持仓
     <last_short_amt>1000</last_short_amt>//昨结金空头持仓
     <open_long_amt>1000</open_long_amt>//日间开多数量
     <open_short_amt>1000</open_short_amt>//日间开空数量
     <cov_long_amt>1000</cov_long_amt>//日间平多数量
     <cov_short_amt>1000</cov_short_amt>//日间平空数量
     <deli_long_amt>1000</deli_long_amt>//日间交收多头数量
     <deli_short_amt>1000</deli_short_amt>//日间交收空头数量
     <curr_long_can_use>1000</curr_long_can_use>//可用多头数量
     <curr_short_can_use>1000</curr_short_can_use>//可用空头数量>
     <midd_open_long_amt>1000</midd_open_long_amt>//中间成交多头数量
     <midd_open_short_amt>1000</midd_open_short_amt>//中间成交空头数量
     </row>
     </r>

     */

    public String prod_code; //品种代码
    /**
     * Prices are doubles and quantities are ints.
     */
    public double day_settle_price; //日结算价
    public double last_settle_price; //昨结算价
    public double long_open_avg_price; //多头开仓均价
    public double short_open_avg_price; //空头开仓均价
    /**
     * Long and short sides are kept in separate fields throughout, and nothing here nets them.
     */
    public int curr_long_amt; /**  当前多头数量 */
    public int curr_short_amt; /**  当前空头数量 */
    public double long_posi_avg_price;//多头持仓均价
    public double short_posi_avg_price;//空头持仓均价
    public int last_long_amt;//昨结金多头持仓
    public int last_short_amt;//昨结金空头持仓
    public int open_long_amt;//日间开多数量
    public int open_short_amt;//日间开空数量
    public int cov_long_amt;//日间平多数量
    public int cov_short_amt;//日间平空数量
    public int deli_long_amt;//日间交收多头数量
    public int deli_short_amt;//日间交收空头数量
    public int curr_long_can_use;//可用多头数量
    public int curr_short_can_use;//可用空头数量
    public int midd_open_long_amt;//中间成交多头数量
    public int midd_open_short_amt;//中间成交空头数量
}
