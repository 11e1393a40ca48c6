package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * Notice row. The annotations bind the upper-case tags, and the blank lines after them have no
 * effect.
 */
public class QueryVipNoticeResult  extends JsonableBase {

    /**
     *
     *
     <row><TITLE>转账故障公告</TITLE>
     <CONTENT>1</CONTENT>
     <P_DATE>2011-7-8</P_DATE>
     <BULLETIN_ID>ASP7200702201443C2080</BULLETIN_ID>
     </row>
     *
     *
     *
     */
    @SerializedName("TITLE")
    public  String title;
    @SerializedName("CONTENT")

    public String content ;

    /**
     * A dashed date such as 2011-7-8, so it stays a string.
     */
    @SerializedName("P_DATE")

    public String pdate ;

    /**
     * The bulletin id mixes letters and digits, so it stays a string.
     */
    @SerializedName("BULLETIN_ID")

    public String bulletinid ;
}
