/*
 * Turns the extra fields of a GetuiMessage into push-notification text and a detail-page URL on
 * the master server. getMasterType sorts each message into one of five MasterType values using
 * tradingType, status, progress and bidType, and every other method switches on that result.
 * getMasterNotifcationContent fills a per-type Chinese template, using small helpers for elapsed
 * days, month/day, the open/close label, price and direction. getMasterUrl builds the query string
 * (plan code, panel, list and running flag) from the same classification. No state is held, so the
 * type is recomputed on each call.
 */
package com.nortevio.notification;

import android.util.Log;

import com.nortevio.data.GetuiMessage;
import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MasterStringHelper {

    @Deprecated
    public static String getMasterNotifcationContent(GetuiMessage msg) {
        String content = "";
        // OTHER falls through and returns an empty string.
        switch (getMasterType(msg)) {
            case PLAN_CREATE:
                content = String.format(Locale.CHINA, "亲，%s最新交易计划已上线，火速围观订阅", msg.extra.name);
                break;
            case PLAN_END:
                // The rate is printed with two decimals, and the literal percent sign comes from
                // %%.
                content = String.format(Locale.CHINA, "恭喜，%1$s交易计划自上线%2$d天，收益率达%3$.2f%%圆满达成目标%4$f%%", msg.extra.name, getDays(msg.extra.planStartTime), msg.extra.lastRateOfReturn, msg.extra.targetIncome);
                break;
            // Both trade types share one template and differ only in the price getCallPrice picks.
            // tradingVarieties must be non-null here because equals is called on it. Only
            // "SGE.AGT+D" and "SGE.AUT+D" get the extra tick-size note; any other variety gets an
            // empty string in slot 9.
            case CALL_NULL:
            case CALL_OPEN:
                content = String.format(Locale.CHINA,
                        "%1$s交易计划%2$s【%3$s】%4$s %5$s %6$s %7$f附近%8$s单%9$s，仓位%10$d%%，止盈：%11$.2f元，止损：%12$.2f元",
                        msg.extra.groupPlanName, getMonthDay(msg.extra.tradingTime), getBidType(msg.extra.bidType),
                        msg.extra.code, msg.extra.tradingVarieties, msg.extra.tradingVarietiesName, getCallPrice(msg),
                        getDirection(msg), msg.extra.tradingVarieties.equals("SGE.AGT+D") ? " (上下白银3元）" : msg.extra.tradingVarieties.equals("SGE.AUT+D") ? " (上下黄金0.2）" : "",
                        msg.extra.position, msg.extra.targetProfitPoint, msg.extra.targetLosePoint);
                break;
            default:
                break;
        }
        return content;
    }


    public static String getMasterUrl(GetuiMessage msg) {
        // Plan messages (create or end) send extra.code as groupPlanCode, and trade calls send
        // extra.groupPlanCode. Example: a CALL_OPEN message ends with
        // "&panelNo=2&listNo=1&running=true".
        String master_url = ServerDomain.get(ServerDomainType.MASTER_SERVER) + "/gssj/detail.html"
                        + "?groupPlanCode=" + (getMasterType(msg) != MasterType.PLAN_CREATE && getMasterType(msg) != MasterType.PLAN_END ? msg.extra.groupPlanCode : msg.extra.code)
                        + "&detail=true"
                        + "&panelNo=" + getPanelNo(msg)
                        + "&listNo=" + getListNo(msg)
                        + "&running=" + getRunning(msg);
        Log.i(" Master Data Url ", master_url);
        return master_url;
    }


    /**
     * Returns whole days elapsed, truncated, with 86,400,000 ms per day. A start 36 hours ago
     * gives 1, and a zero start time gives 0.
     */
    private static long getDays(long planStartTime) {
        long days = 0;
        if (planStartTime != 0) {
            java.util.Date mNow = new Date();
            java.util.Date mDate = new Date(planStartTime);
            long time = mNow.getTime() - mDate.getTime();
            days = time / (24 * 60 * 60 * 1000);  //天数
        }
        return days;
    }

    private static String getMonthDay(long time) {
            // Zero is treated as a missing time and gets a placeholder. Other values are formatted
            // in the default time zone.
            if (time == 0)
                return "00月00日";
            SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
            return df.format(Long.valueOf(time));
    }

    private static String getBidType(String bidType) {
            // Only the exact value "open" gets the opening label, and any other string gets the
            // closing one. A null bidType throws.
            return bidType.equals("open") ? "开仓" : "平仓";
    }

    private static double getCallPrice(GetuiMessage msg) {
            // A closing call shows the sell price, and every other type uses the creation price.
            return getMasterType(msg) == MasterType.CALL_NULL ? msg.extra.sellTradingPrice : msg.extra.createTradingPrice;
    }

    private static String getDirection(GetuiMessage msg) {
        // Direction 1 gives the long label, and any other value gives the short label.
        return msg.extra.direction == 1 ? "多" : "空";

    }

    /**
     * Plan created 1, plan ended 2, close 1, open 1, other 0.
     */
    private static int getListNo(GetuiMessage msg) {
        int listNo = 0;
        switch (getMasterType(msg)) {
            case PLAN_CREATE:
            case CALL_NULL:
                listNo = 1;
                break;
            case PLAN_END:
                listNo = 2;
                break;
            case CALL_OPEN:
                listNo = 1;
                break;
            default:
                break;
        }
        return listNo;
    }

    /**
     * PLAN_END and OTHER give false, and the three other types give true.
     */
    private static boolean getRunning(GetuiMessage msg) {
        boolean isRunning = false;
        switch (getMasterType(msg)) {
            case PLAN_CREATE:
                isRunning = true;
                break;
            case PLAN_END:
                isRunning = false;
                break;
            case CALL_NULL:
                isRunning = true;
                break;
            case CALL_OPEN:
                isRunning = true;
                break;
            default:
                break;
        }
        return isRunning;
    }

    /**
     * Plan created 1, plan ended 1, close 3, open 2, other 0.
     */
    private static int getPanelNo(GetuiMessage msg) {
        int panelNo = 0;
        switch (getMasterType(msg)) {
            case PLAN_CREATE:
                panelNo = 1;
                break;
            case PLAN_END:
                panelNo = 1;
                break;
            case CALL_NULL:
                panelNo = 3;
                break;
            case CALL_OPEN:
                panelNo = 2;
                break;
            default:
                break;
        }
        return panelNo;
    }


    /**
     * The type field is not read here.
     */
    enum MasterType {
        PLAN_CREATE(1),//新建计划
        PLAN_END(2),//计划结束
        CALL_NULL(3),//平仓
        CALL_OPEN(4),//开仓
        OTHER(0);//其他
        public int type;

        MasterType(int type) {
            this.type = type;
        }
    }

    /**
     * Example: tradingType 1 with status 3 is PLAN_CREATE, and status 5 with progress 1 is
     * PLAN_END. Status 5 with progress 0, or any tradingType other than 1 or 2, stays OTHER.
     */
    private static MasterType getMasterType(GetuiMessage msg) {

        MasterType masterType = MasterType.OTHER;

        //计划信息
        if (msg.extra.tradingType == 1) {
            switch (msg.extra.status) {
                case 3:
                    //计划创建
                    masterType = MasterType.PLAN_CREATE;
                    break;
                case 5:
                    if (msg.extra.progress == 1) {
                        //计划结束
                        masterType = MasterType.PLAN_END;
                    }
                    break;
                default:
                    break;
            }
        }

        if (msg.extra.tradingType == 2) {
            // bidType must be non-null when tradingType is 2. Opening needs an exact match, but
            // closing matches by suffix, so "sellclose" also counts as CALL_NULL.
            if (msg.extra.bidType.equals("open")) {
                //开仓
                masterType = MasterType.CALL_OPEN;
            } else if (msg.extra.bidType.endsWith("close")) {
                //平仓
                masterType = MasterType.CALL_NULL;
            }
        }
        return masterType;
    }
}
