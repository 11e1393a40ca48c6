package com.nortevio.trade.model.result;

import com.nortevio.trade.model.Result;

/**
 * Same row shape as the bank info result, but only bank_no is read.
 */
public class QueryClientBanknoResult extends Result {

    /*
        <r nt="22164002" vt="0"> <header></header>
        <row><bank_no>1040000</bank_no>
        </row> 

        </r> 
    */

    public String bank_no;
}
