/*
 * Tradable contracts, each with a weight, a quote name, a display name and a category id.
 * CONFIG_MAP maps three spellings of each contract to its constant: the category id, the category
 * id without the "SGE." prefix, and the code. parse and weight(String) look names up there.
 */
package com.nortevio.trade.model.enmu;

import java.util.HashMap;
import java.util.Map;

/**
 * 合约名称
 */

public enum GoodsCode {

    AU_TD("Au(T+D)", 1000, "黄金延期", "黄金延期(kg)Au(T+D)", "SGE.AUT+D"),
    AG_TD("Ag(T+D)", 1, "白银延期", "白银延期(kg)Ag(T+D)", "SGE.AGT+D"),
    mAU_TD("mAu(T+D)", 100, "迷你黄金延期", "迷你黄金延期(g)mAu(T+D)", "SGE.MAUT+D");

    /**
     * Filled once in the static block below and public, so code outside this enum can read or
     * change it.
     */
    static final public Map<String, GoodsCode> CONFIG_MAP;

    static {
        // The enum constants exist before this static block runs, so the values stored below are
        // never null.
        CONFIG_MAP = new HashMap<>();

        CONFIG_MAP.put("SGE.AUT+D", AU_TD);
        CONFIG_MAP.put("AUT+D", AU_TD);
        CONFIG_MAP.put("Au(T+D)", AU_TD);

        CONFIG_MAP.put("SGE.AGT+D", AG_TD);
        CONFIG_MAP.put("AGT+D", AG_TD);
        CONFIG_MAP.put("Ag(T+D)", AG_TD);

        CONFIG_MAP.put("SGE.MAUT+D", mAU_TD);
        CONFIG_MAP.put("MAUT+D", mAU_TD);
        CONFIG_MAP.put("mAu(T+D)", mAU_TD);
    }

    private String code;
    private int weight;
    private String quoteName;
    private String goodsName;
    private String categoryId;

    GoodsCode(String code, int weight, String quoteName, String goodsName, String categoryId) {
        this.code = code;
        this.weight = weight;
        this.quoteName = quoteName;
        this.goodsName = goodsName;
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        // Printing a constant shows goodsName, for example "黄金延期(kg)Au(T+D)" for AU_TD, not the
        // constant name.
        return goodsName;
    }

    public String quoteName() {
        return quoteName;
    }
    public String code() {
        return code;
    }

    public String categoryId() {
        return categoryId;
    }

    public static GoodsCode parse(String id){
        // Exact, case-sensitive lookup: "AUT+D" gives AU_TD, while "aut+d" or an unknown id gives
        // null.
        return CONFIG_MAP.get(id);
    }

    public static int weight(String id) {
        // "SGE.MAUT+D" gives 100; an unknown id makes get return null, and reading weight then
        // throws NullPointerException.
        return CONFIG_MAP.get(id).weight;
    }

    public int weight() {
        return weight;
    }

}
