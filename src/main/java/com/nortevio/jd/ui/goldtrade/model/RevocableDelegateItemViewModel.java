/*
 * Turns one of today's order records into display strings for a list row: the side label and
 * colour flag from the trade code, contract code, order time, ordered and dealt lots, price and
 * status label. The record itself is kept in mDelegate.
 */
package com.nortevio.jd.ui.goldtrade.model;

import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.tools.LogUtils;
import com.nortevio.trade.model.enmu.DelegateState;
import com.nortevio.trade.model.enmu.ExchangeType;
import com.nortevio.trade.model.result.TodayDelegateDetailResult;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RevocableDelegateItemViewModel {
    public boolean isGreen;
    public String buyOrSell;
    public String goodsId;
    public String time;
    public String qty;
    public String dealingQty;
    public String delegatePrice;
    public String status;

    public TodayDelegateDetailResult mDelegate;

    public RevocableDelegateItemViewModel(TodayDelegateDetailResult item) {
        LogUtils.i(item.toJson());
        LogUtils.i(item.orN);
        mDelegate = item;
        ExchangeType exchangeType = ExchangeType.getTypeByStr(item.trCode);
        isGreen = exchangeType.isGreen();
        buyOrSell = exchangeType.string();
        goodsId = item.cntrtCode;

        Calendar calendar = Calendar.getInstance();
        // item.time is read as epoch milliseconds and shown in the device's default time zone.
        calendar.setTime(new Date(item.time));
        time = String.format(Locale.CHINA, "委托时间 %02d:%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        qty = String.format(Locale.CHINA, "%d手", item.qty);
        // Dealt lots are ordered minus undealt, e.g. 10 and 3 give "7手".
        dealingQty = String.format(Locale.CHINA, "%d手", item.qty - item.unDlQty);
        delegatePrice = TradeFormatter.simpleMoney(item.pri);

        status = DelegateState.getLabelById(item.sta);
    }
}
