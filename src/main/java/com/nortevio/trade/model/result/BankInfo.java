/*
 * Holds a bank code and a bank account number as two public string fields.
 */
package com.nortevio.trade.model.result;

public class BankInfo {
    public String bk_id;// 银行代码,
    public String bk_acct_no;// 银行账号,
}
