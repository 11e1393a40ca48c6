/*
 * Lists the protocol's command words with the 16-bit ids carried in the header's wCmd field.
 * fromId turns a received id back into a constant, which CallBack uses to choose a reply type.
 */
package com.nortevio.trade.network;

public enum Command {
    SIGN_IN(0xC351),
    SIGN_OUT(0xC352),
    HEART_HEAT(0xC353),
    OUT_IN_GOLD(0x2717),
    DELEGATE_ORDER(0x2719),
    REVOKE_ORDER(0x271A),
    DELAY_CLOSE_TEST(0x271B),
    TODAY_COMMIT_DETAIL(0x753D),
    HISTORY_COMMIT_DETAIL(0x753F),
    FORCE_CLOSE(0x7541),
    RISK_DEGREE(0x7542),
    HISTORY_FUND(0x7543),
    TODAY_STOCK(0x7544),
    HISTORY_STOCK(0x7545),
    HISTORY_STOCK_DETAIL(0x7546),
    TODAY_DELEGATE_DETAIL(0x7547),
    HISTORY_DELEGATE_DETAIL(0x7548),
    TODAY_FUND(0x7549),
    TODAY_OUT_IN_GOLD(0x754A),
    TODAY_DELAY_HOLD(0x754B),
    HISTORY_DELAY_HOLD(0x754C),
    TODAY_DELAY_HOLD_BY_CODE_AND_PAGE(0x754D),
    MEMBER_NOTICE(0x754E),
    HISTORY_OUT_IN_GOLD(0x754F),
    GOODS_INFOS(0x7533),
    BANK_INFO(0x7550),


    PASSWORD_CHANGE(0x4E21),
    CLIENT_ORG_CODE(0x4E22),
    CLIENT_BANK_CODE(0x4E23),
    BANK_ABBR(0x4E24),
    SYSTEM_PARAMETERS(0x4E25),


    TODAY_ETF_DELEGATE_ORDER(0x5209),
    HISTORY_ETF_DELEGATE_ORDER(0x520A),
    TODAY_ETF_DEALING(0x520B),
    HISTORY_ETF_DEALING(0x520C),
    HISTORY_ETF_FUND_INFO(0x520D),
    ETF_FUND_INFO(0x520E),
    BIND_RELATION(0x520F),
    ETF_SUBSCRIBE(0x5210),
    ETF_PURCHASE(0x5211),
    ETF_REDEMPTION(0x5212),


    KICK_OUT(0x9C41),
    EXCEPTION(0xea61);

    private int id;

    Command(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Scans every constant in turn and returns null when no id matches, so callers must check.
     * Header.build masks wCmd to 0..65535: 0xC351 arrives as the negative short -15535, becomes
     * 50001 after the mask, and so matches SIGN_IN.
     */
    public static Command fromId(int id) {
        for (Command type : values()) {
            if (id == type.id) {
                return type;
            }
        }
        return null;
    }
}
