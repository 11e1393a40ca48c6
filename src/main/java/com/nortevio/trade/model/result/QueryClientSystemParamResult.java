package com.nortevio.trade.model.result;

/**
 * One id/value row of system parameters. Every value is text, so numbers like 0.85 need parsing by
 * the caller.
 */
public class QueryClientSystemParamResult {

    /**
     <row><para_id>POS_DEP_DRAWN_RATE</para_id><para_value>0.85</para_value></row> //可提比例
     * <row><para_id>MAX_DEP_DRAWN_AMT</para_id><para_value>600000</para_value></row> //单笔最大出金
     * <row><para_id>UNLMT_CAP_1</para_id><para_value>100</para_value></row> //无限制出金款1
     * <row><para_id>UNLMT_CAP_2</para_id><para_value>150</para_value></row> //无限制出金款2
     * <row><para_id>MAX_EXT_PER_DYNUM</para_id><para_value>3</para_value></row> //每日最大出金次数
     * <row><para_id>NLMT_CPL_MKT_ID</para_id><para_value>10,20,60</para_value></row> //无限制出金市场代码
     * <row><para_id>NLMT_CPL_FDCD</para_id><para_value>290</para_value></row> //无限制币种代码，多个用逗号分割
     * <row><para_id>HST_ORDER_QRY_DATA</para_id><para_value>3</para_value></row> //历史委托查询天数
     * <row><para_id>HST_DELTRA_QRY_DATA</para_id><para_value>3</para_value></row> //历史成交查询天数
     * <row><para_id>INTE_RATE_DAY</para_id><para_value>0.01</para_value></row> //日利率
     * <row><para_id>INTE_RATE_MTH</para_id><para_value>0.02</para_value></row> //月利率
     * <row><para_id>INTE_RATE_ANNUM</para_id><para_value>0.03</para_value></row> //年利率
     */

    public String para_id; /** 编号 */
    /**
     * Multi-valued entries come comma-separated in one string, e.g. "10,20,60" splits into three
     * market codes.
     */
    public String para_value; /** 值 */
}
