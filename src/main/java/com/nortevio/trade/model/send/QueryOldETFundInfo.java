/*
 * Pages historical ETF fund info; the unannotated fields go out under their Java names.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;

public class QueryOldETFundInfo extends JsonableBase {

    public int curpage;
    public int pagnum;
    public String stdate;
    public String endate;
    public String etfid;
}
