package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * Executed ETF creation or redemption record. Keys are the short tags listed above.
 */
public class QueryStrikeETFOrderResult extends JsonableBase {


    /*<serno>12</serno>              //申赎流程型交易流水号

    <procode1>000001</procode1>    //证券代码1

    <procode2>000002</procode2>    //证券代码2

    <procode3>000003</procode3>    //证券代码3

    <procode4>000004</procode4>    //证券代码4

    <procode5>000005</procode5>    //证券代码5

    <wt1>50.00</wt1>               //正常权重1

    <wt2>50.00</wt2>               //风险权重2

    <wt3>50.00</wt3>               //风险权重3

    <wt4>50.00</wt4>               //正常权重计算后份数1

    <wt5>50.00</wt5>               //风险权重计算后份数

    <tolvlm>50.00</tolvlm>         //申购份数（正值或0）

    <tolwt>50.00</tolwt>           //赎回份数（负值或0）

    <exdate>20140415</exdate>      //指定日期

    <stkno>1234567890</stkno>      //股东账号或指定交易所账号－申赎流程型特殊使用

    <depunit>30000</depunit>       //申赎流程型一份单位

    <ttype>1</ttype>               //交易类型

    <etfid>EP131000000007903</etfid>  //易盛ETF编号（内部代码）

    <localserno>20987</localserno> //客户本地流水号－申赎流程型委托返回值

    <blcflag>1</blcflag>           //现金替代标志－申赎流程型特殊使用

    <rcbal>1200.12</rcbal>         //单位份份额申赎应付金额

    <exfare>10</exfare>            //交易费*/


    public String etfid;//易盛ETF编号（内部代码）

    @SerializedName("serno") public String trserialno;//申赎流程型交易流水号

    @SerializedName("ttype") public String tradetype;//交易类型

    @SerializedName("exdate") public String strikedate;//交易日期-申赎流程型指定日期

    @SerializedName("stkno") public String stkno;//交易股东账号或指定交易所账号, 申赎流程型特殊使用

    @SerializedName("rcbal") public double rcbal;//单位份份额申赎应付金额

    @SerializedName("exfare") public double exfare;//交易费

    /**
     * blcflag binds to goldcflag. The annotation, not the field name, ties them together.
     */
    @SerializedName("blcflag") public String goldcflag;//现金替代标志-申赎流程型特殊使用

    @SerializedName("depunit") public String depunit;//申赎流程型一份单位

    /**
     * tolvlm is zero or positive and tolwt zero or negative. Both are ints here.
     */
    @SerializedName("tolvlm") public int tolvlm;//委托申购份数（正值或0）

    @SerializedName("tolwt") public int tolwt;//委托赎回份数（负值或0）

    @SerializedName("localserno") public String localserno;//客户本地流水号－申赎流程型委托返回值

    @SerializedName("procode1") public String procode1;

    @SerializedName("procode2") public String procode2;

    @SerializedName("procode3") public String procode3;

    @SerializedName("procode4") public String procode4;

    @SerializedName("procode5") public String procode5;

    /**
     * wt1 to wt5 bind by field name and hold whole numbers.
     */
    public int wt1;//正常权重1

    public int wt2;//风险权重2

    public int wt3;//风险权重3

    public int wt4;//正常权重计算后份数1

    public int wt5;//风险权重计算后份数
}
