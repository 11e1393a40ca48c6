/*
 * Holds one deposit or withdrawal record parsed from JSON. Each snake_case key is mapped to a
 * camelCase field by @SerializedName.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class QueryOutInGoldResult extends JsonableBase {

    /**
     * <r success="true">
     * <header></header>
     * <row><serial_no>100802000114</serial_no>//流水号
     * <exch_data>2010-8-2</exch_data>//操作日期
     * <o_date>2010-8-2</o_date>//日期
     * <in_account_flag>200</in_account_flag>//入账标记
     * <o_term_type>XX</o_term_type>//终端类型
     * <access_way>1</access_way>//接入方式
     * <bk_seq_no>XXXXX</bk_seq_no>//银行流水号
     * <bk_plat_date>2010-8-1</bk_plat_date>//银行平台
     * <exch_bal>1000</exch_bal>//确认金额
     * <bk_rsp_code>0000</bk_rsp_code>//银行返回代码
     * <bk_rsp_msg>sucess</bk_rsp_msg>//银行返回信息
     * <check_stat1>0</check_stat1>//人工核实标记
     * <check_stat2></check_stat2>//状态
     * </row>
     * </r>
     */

    @SerializedName("serial_no") public String serialNo;//流水号

    /**
     * The key Gson looks up is exch_data, whatever the field is called, so the annotation must
     * keep the key exactly as the server sends it.
     */
    @SerializedName("exch_data") public String exchDate;//操作日期

    @SerializedName("o_date") public String oDate;//日期

    @SerializedName("in_account_flag") public String inAccountFlag;//入账标记

    @SerializedName("o_term_type") public String oTermType;//终端类型

    @SerializedName("access_way") public String accessWay;//接入方式

    @SerializedName("bk_seq_no") public String bkSeqNo;//银行流水号

    @SerializedName("bk_plat_date") public String bkPlatDate;//银行平台

    /**
     * This confirmed amount is the only numeric field. Every other value, codes and flags
     * included, stays a string, so a bank response code like 0000 keeps its leading zeros.
     */
    @SerializedName("exch_bal") public double exchBal;//确认金额

    /**
     * The bank response code and message come back together, so check the code as text rather than
     * converting it to a number.
     */
    @SerializedName("bk_rsp_code") public String bkRspCode;//银行返回代码

    @SerializedName("bk_rsp_msg") public String bkRspMsg;//银行返回信息

    /**
     * Both check fields are strings, so an empty value in the reply arrives as text rather than as
     * a number.
     */
    @SerializedName("check_stat1") public String checkStat1;//人工核实标记

    @SerializedName("check_stat2") public String checkStat2;//状态
}
