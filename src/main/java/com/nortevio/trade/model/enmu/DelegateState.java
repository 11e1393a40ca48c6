/*
 * Order states keyed by status numbers 1 to 8, each with a display label; getLabelById turns a
 * status number into that label.
 */
package com.nortevio.trade.model.enmu;

public  enum DelegateState {
    STA_1(1, "已委托"), STA_2(2, "已成交"), STA_3(3, "已撤单"), STA_4(4,
            "正在申报"), STA_5(5, "无效"), STA_6(6, "部成部撤"), STA_7(7,
            "部分成交"), STA_8(8, "系统撤销");
    private int status;
    private String label;

    private DelegateState(int status, String label) {
        this.status = status;
        this.label = label;
    }

    /**
     * Scans every constant. An unknown id such as 0 or 9 yields an empty string rather than null.
     */
    public static String getLabelById(int staId) {
        for (DelegateState d : DelegateState.values()) {
            if (d.status == staId) {
                return d.label;
            }
        }
        return "";
    }
}
