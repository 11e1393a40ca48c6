package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;

//获取今日资金
public class TodayFund extends JsonableBase {
}
