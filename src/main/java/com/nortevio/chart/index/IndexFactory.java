/*
 * Keeps one shared instance of each index line in a static map filled once when the class loads,
 * in insertion order, so getLineIndexNames lists the names in that order. A name that is not
 * registered gives null from both getters.
 */
package com.nortevio.chart.index;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The index lines by name. MA, MACD and KDJ have user settings; TJ, QK, QKT and BY are the premium
 * indices.
 */
public class IndexFactory {
    private static final Map<String, IndexLine> lines = new LinkedHashMap<>();
    /**
     * isValidIndexConfig checks only this list, so a registered name such as TJ still answers
     * false.
     */
    private static final String[] SETTABLE = {"MA", "MACD", "KDJ"};

    static {
        lines.put("MA", new Indices.Ma());
        lines.put("MACD", new Indices.Macd());
        lines.put("KDJ", new Indices.Kdj());
        lines.put("TJ", new Indices.Tj());
        lines.put("QK", new Indices.Qk());
        lines.put("QKT", new Indices.Qkt());
        lines.put("BY", new Indices.By());
    }

    public static IndexLine getIndexLine(String name) {
        return lines.get(name);
    }

    public static IndexConfig getIndexConfig(String name) {
        IndexLine line = lines.get(name);
        return line == null ? null : line.config;
    }

    public static Iterable<String> getLineIndexNames() {
        return lines.keySet();
    }

    public static boolean isValidIndexConfig(String name) {
        for (String settable : SETTABLE) {
            if (settable.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
