/*
 * Deposit or withdrawal request with type, amount, currency, and fund and bank passwords, sent
 * under capitalized keys such as Type and Amount.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 出入金
 */
public class OutInGold extends JsonableBase {
    @SerializedName("Type")
    public int type;//入出金类型
    @SerializedName("Amount")
    public double amount;//金额
    @SerializedName("Currency")
    public int currency;//币种
    @SerializedName("FundPsw")
    public String fundPsw;//资金密码
    @SerializedName("BankPsw")
    public String bankPsw;//银行密码
}
