package com.nortevio.trade.model.result;

import com.google.gson.annotations.SerializedName;

/**
 * Fund statement for one past query date. All amounts are doubles bound to upper-case keys.
 */
public class HistoryFundResult {
    @SerializedName("WT_IN_INTE")
    public double wtInInte;// 加息利息 空
    @SerializedName("LS_FWD_FZ")
    public double lsFwdFz;// 昨资金冻结 老滚存资金
    @SerializedName("LS_PK_MAR_FZ")
    public double lsPkMarFz;// 昨持仓保证金 老滚存资金
    @SerializedName("LS_LN_FZ")
    public double lsLnFz;// 昨隔夜冻结资金 后加滚存资金
    @SerializedName("CR_IN_INTE")
    public double crInInte;// 入金利息 流水里成功入金的利息 非批次
    @SerializedName("CR_PK_MAR_FZ")
    public double crPKMarFz;// 业务盈亏 等于平仓金额之和
    @SerializedName("CR_LN_FZ")
    public double crLnFz;// 隔夜当日增减 空
    /**
     * Per the note below, balance = last balance + deposits + sell amount + closing amount +
     * overnight change − buy amount − bonus − withdrawal. For example, 1000 + 200 + 50 + 30 + 0 −
     * 80 − 0 − 100 = 1100.
     */
    @SerializedName("CR_BAL")
    public double crBal;//
    //余额=上日余额+当日入金+卖出金额+当日业务平仓金额+隔夜冻结当日增减-买入金额-奖金-出金
    @SerializedName("LS_BAL")
    public double lsBal;// 上次余额
    @SerializedName("PAY_BRCH")
    public double payBrch;// 买分股利 空
    @SerializedName("FLT_SRPU")
    public double fltSrpu;// 浮动盈亏（盯市盈亏、逐笔对冲盈亏） 等于浮动当日金额之和
    @SerializedName("TIME")
    public long time;// 查询日期
    @SerializedName("PUNI_INTE_SUM")
    public double puniInteSum;// 罚息金额 空
    @SerializedName("LS_BS_MAR")
    public double lsBsMar;
    //买入保证金
    @SerializedName("INTE_SUM")
    public double inteSum;// 利息总额 空
    @SerializedName("LS_MAR")
    public double lsMar;// 期权权利金 0
    @SerializedName("MRK_SRPU")
    public double mrkSrpu;// 市场盈亏 N/A
    @SerializedName("CR_DELI_PREP")
    public double crDeliPrep;// 待交收金额增减 空
    @SerializedName("LS_DELI_PREP")
    public double lsDeliPrep;// 昨待交收金额 空
    @SerializedName("CR_IN_INTE_TAX")
    public double crInInteTax;// 入金利息税 空
    @SerializedName("CR_DELI_MAR")
    public double crDeliMar;// 期权权利金增减 0
    @SerializedName("DL_DIF_RSV")
    public double dlDifRsv;// 成交差额准备金 空
    @SerializedName("CR_TR_FEE")
    public double crTrFee;// 当日佣金 空
    @SerializedName("LS_DELI_MAR")
    public double lsDeliMar;// 昨权利金占用 0
    @SerializedName("CN_US")
    public double cnUs;// 可用资金 0
    @SerializedName("LS_DIF_RSV")
    public double lsDifRsv;// 昨成交差额准备金 人保险冻结资金
    /**
     * buyMoney, slMoney, curInMny and lastCnUs differ from their keys. Only the annotation strings
     * bind them.
     */
    @SerializedName("BY_MNY")
    public double buyMoney;// 买入金额 业务买仓金额
    @SerializedName("COV_SRPU")
    public double covSrpu;// 平仓盈亏（或手续费合资） 期货手续费
    @SerializedName("DL_MAR")
    public double dlMar;// 买入冻结权利金 空
    @SerializedName("CR_SR_FEE_FZ")
    public double crSrFeeFz;// 奖金 空
    @SerializedName("CN_PK")
    public double cnPk;// 可提取资金 N/A
    @SerializedName("CR_OUT_MNY")
    public double crOutMny;// 出金 出金 金老滚存资金
    @SerializedName("LS_SR_FEE_FZ")
    public double lsSrFeeFz;// 昨奖金 空
    @SerializedName("LS_CN_US")
    public double lastCnUs;// 昨可用资金 （上一日滚存资金）
    @SerializedName("SL_MNY")
    public double slMoney;// 卖出金额 业务卖仓金额
    @SerializedName("CR_IN_MNY")
    public double curInMny;// 入金 入金 金老滚存资金
}
