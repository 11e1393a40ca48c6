/*
 * Carries the account's risk figures read from snake_case JSON keys; the grade and degree values
 * arrive as strings, while money amounts are doubles and the trading-day count is an int.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 存储风险度
 */
public class RiskDegreeResult extends JsonableBase {
    @SerializedName("risk_grade")
    public String riskGrade;//风险等级
    @SerializedName("risk_degree")
    public String riskDegree;//风险度
    @SerializedName("risk_deg_yda")
    public String riskDegYda;//昨日风险度
    @SerializedName("risk_days")
    public int    riskDays;//交易日天数
    @SerializedName("f_in_out_bal")
    public double fInOutBal;//出入金
    @SerializedName("risk_curr_can_use")
    public double riskCurrCanUse;//可用资金
    @SerializedName("margin_exch")
    public double marginExch;//保证金动态盯市
    @SerializedName("margin_mem")
    public double marginMem;//保证金静态盯市
    @SerializedName("debt_call")
    public double debtCall;//追保（入金）
    @SerializedName("debt_call_yda")
    public double debtCallYda;//追保（当日平仓浮亏）

    public double surplus;//剩余资金
}
