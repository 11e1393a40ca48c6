/*
 * Holds one ETF subscription or redemption order row parsed by Gson. Several short JSON keys, such
 * as serno and exdate, are mapped to longer field names.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class QueryDelegateETFOrderResult extends JsonableBase {


    /**
     * This field has no annotation, so its key is the field name etfid itself.
     */
    public String etfid;//易盛ETF编号（内部代码）

    @SerializedName("serno") public String trserialno;//交易申请－申赎流程型交易流水号

    @SerializedName("ttype") public String tradetype;//交易类型

    @SerializedName("exdate") public String trustdate;//交易申请－申赎流程型指定日期

    @SerializedName("stkno") public String stkno;//交易所股东账号，申赎流程型特殊使用

    @SerializedName("depunit") public String depunit;//申赎流程型一份单位

    /**
     * The requested subscription and redemption share counts are ints, so a fractional JSON value
     * for them fails to parse.
     */
    @SerializedName("tolvlm") public int tolvlm;//委托申购份数（正值或0）

    @SerializedName("tolwt") public int tolwt;//委托赎回份数（负值或0）

    @SerializedName("localserno") public String localserno;//客户本地流水号－申赎流程型委托返回值

    @SerializedName("trastate") public String trastate;//交易状态

    /**
     * wt1 to wt5 and procode1 to procode5 have no annotation and read keys with the same names as
     * the fields.
     */
    public int wt1;//正常权重1
    public int wt2;//风险权重2
    public int wt3;//风险权重3
    public int wt4;//正常权重计算后份数1
    public int wt5;//风险权重计算后份数
    public String procode1;//一级市场证券代码
    public String procode2;//二级市场证券代码
    public String procode3;//三级市场证券代码
    public String procode4;//四级市场证券代码
    public String procode5;//五级市场证券代码
}
