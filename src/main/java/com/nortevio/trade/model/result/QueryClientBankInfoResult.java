package com.nortevio.trade.model.result;

import com.nortevio.trade.model.Result;

/**
 * One row of an XML reply. bank_no and bank_abbr match the tag names in the sample.
 */
public class QueryClientBankInfoResult extends Result {

    /**
     *
     * <r nt="22164002" vt="0"><header></header>
     * <row><bank_no>1040000</bank_no>//银行代码
     * <bank_abbr>中行</bank_abbr>//银行简称
     * </row>
     * </r>
     *
     */

    /**
     * 银行代码
     */
    public String bank_no;

    /**
     * 银行简称
     */
    public String bank_abbr;
}
