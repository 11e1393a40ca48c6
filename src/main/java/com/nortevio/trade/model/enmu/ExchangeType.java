/*
 * Trade types, each holding a four-digit string code and a display label, grouped by prefix 401x,
 * 402x and 404x. isGreen and getTypeByStr handle only the four TD open/close types, 4041 to 4044.
 * Any other constant or code makes them throw IllegalStateException.
 */
package com.nortevio.trade.model.enmu;

/**
 * 成交类型
 */
public enum ExchangeType {

    CR_BUY_IN("4011", "现货买入"),
    CR_SELL_OUT("4012", "现货卖出"),

    RM_OPEN_POSITIONS("4021", "远期开多仓"),
    RM_OPEN_EMPTY("4022", "远期开空仓"),

    TD_OPEN_POSITIONS("4041", "买/开"), //开/多仓
    TD_OPEN_EMPTY("4042", "卖/开"),//开/空仓
    TD_EVEN_POSITION("4043", "卖/平"),//平/多仓
    TD_EVEN_EMPTY("4044", "买/平"),//平/空仓
    TD_GOT_GOLD("4045", "延期收金"),
    TD_GIVE_GOLD("4046", "延期交金"),
    TD_MIDDLE_GOT_GOLD("4047", "延期中立仓收金"),//延期获得收金
    TD_MIDDLE_GIVE_GOLD("4048", "延期中立仓交金");

    private String typeCode;
    private String typeString;

    ExchangeType(String code, String string) {
        typeCode = code;
        typeString = string;
    }

    public String code() {
        return typeCode;
    }

    public String string() {
        return typeString;
    }

    //是否为绿色类型
    public boolean isGreen() {
        // For example, TD_OPEN_EMPTY returns true and TD_OPEN_POSITIONS returns false, while
        // CR_BUY_IN or TD_GOT_GOLD reach default and throw.
        switch (this) {
            case TD_OPEN_POSITIONS:
                //买/开 开/多仓
                return false;
            case TD_EVEN_POSITION:
                //卖/平 平/多仓
                return false;
            case TD_OPEN_EMPTY:
                //卖/开 开/空仓
                return true;
            case TD_EVEN_EMPTY:
                //买/平  平/空仓
                return true;
            default:
                throw new IllegalStateException("Please support that type :" + this);
        }
    }

    public static ExchangeType getTypeByStr(String exchType){
        // A null argument throws NullPointerException before any case runs. For example, "4043"
        // gives TD_EVEN_POSITION, but "4011" throws even though CR_BUY_IN holds that code.
        switch (exchType){
            case "4041":
                return ExchangeType.TD_OPEN_POSITIONS;
            case "4042":
                return ExchangeType.TD_OPEN_EMPTY;
            case "4043":
                return ExchangeType.TD_EVEN_POSITION;
            case "4044":
                return ExchangeType.TD_EVEN_EMPTY;
            default:
                throw new IllegalStateException("Please support that type :" + exchType);
        }
    }
}
