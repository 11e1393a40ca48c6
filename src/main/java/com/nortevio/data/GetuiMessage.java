/*
 * Message model with a display_type, an extra part of typed business fields and a body part of
 * notification text plus sound, vibrate and light flags stored as strings. The three isPlay
 * methods turn those string flags into booleans. Nothing here checks or defaults any field, so
 * whatever fills the object decides what is set.
 */
package com.nortevio.data;

public class GetuiMessage {

  public ExtraEntity extra;
  public BodyEntity  body;
  public String      display_type;

  /**
   * Non-static inner class, so each instance belongs to an enclosing GetuiMessage; the existing
   * comments group its fields by the categories listed for dataType.
   */
  public class ExtraEntity{
    public String      code;
    public String      bidType;    /*1,2,3,4,5    短线 日间 波段  周波段 投顾品种 */
    public String      sid;        //歪歪参数
    public String      categoryCode; //投顾品种金银铂类型
    public String      groupPlanCode;
    public String      groupPlanName;
    public String      name;
    public double      rateOfReturn;
    public double      createTradingPrice;
    public double      sellTradingPrice;
    public int         tradingType;    //投顾品种 1抄底2突破3建仓4持仓
    public int         direction;      //投顾品种 1做多2做空 3平多4平空
    public int         finished;       //投顾品种 0未达标（进行中）1任务未达标（已平仓）2已完结（已平仓）
    public String      time;      //投顾品种 记录创建时间
    public int         dataType;       // 1:直播间，2:投顾，3:内容，4:视频，5:资讯，6:投顾汇总信息，7:交易计划
    public int         id;             // 文章id
    public String      parentCode;
    public int         sort;           //内容 文章的排序
    public String      target;         //内容 路径
    public String      imageUrl;       //内容 图片路径
    public String      preference;     //类型
    public String      tradingVarieties;//品种
    public int         stopLine;
    public int         timeLimit;
    public int         status;
    public String      tradingVarietiesName;//品种名称
    public double      successRate;//成功率

    //交易计划
    public double      sumRateOfReturn;    //总计回报率
    public double      lastRateOfReturn;   //最近回报率
    public double      targetIncome;       //目标收益
    public double      targetProfitPoint;  //目标止盈点
    public double      targetLosePoint;    //目标止损点
    public int         progress;           //进度
    public int         position;           //持仓 仓位 1、10 2、25 3、50 4、75 5、100
    public String      investmentIndustry; //投资行业 金属能源之类
    public long        tradingTime;        //交易时间
    public long        planStartTime;      //计划开始时间
    public String      teacherCode;        //老师Id

  }
  public class BodyEntity {
    public String      after_open;    /*after_open,url*/
    public String      text;
    public String      title;
    public String      sound;
    public String      ticker;
    public String      play_sound;
    public String      play_vibrate;
    public String      play_lights;
  }

  /**
   * Needs body to be non-null; returns true only for the exact lowercase string "true", so null,
   * "TRUE" or "1" all give false.
   */
  public boolean isPlaySound(){
    return body.play_sound!=null && body.play_sound.equals("true");
  }

  /**
   * Same exact-match rule as isPlaySound, applied to play_vibrate.
   */
  public boolean isPlayVibrate(){
    return body.play_vibrate!=null && body.play_vibrate.equals("true");
  }

  /**
   * Same rule, applied to play_lights.
   */
  public boolean isPlayLights(){
    return body.play_lights!=null && body.play_lights.equals("true");
  }
}
