/*
 * Holds one shared, volatile CustomIndexConfig that TJ's compute reads. updateConfig swaps it and
 * clears the TJ cache, because that cache's stamp covers only TJ's own parameters. Getters fall
 * back to the given default when nothing is set or the value is not positive.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.CustomIndexConfig;

/**
 * The TJ parameters of the category on screen, from the index config (assets or server).
 */
public class TjConfig {
    private static final TjConfig instance = new TjConfig();
    private volatile CustomIndexConfig config;

    public static TjConfig getInstance() {
        return instance;
    }

    public void updateConfig(CustomIndexConfig config) {
        this.config = config;
        IndexFactory.getIndexLine("TJ").clear();
    }

    int getPeriod(int defaultValue) {
        CustomIndexConfig c = config;
        return c == null || c.period <= 0 ? defaultValue : c.period;
    }

    int getWidth(int defaultValue) {
        CustomIndexConfig c = config;
        return c == null || c.width <= 0 ? defaultValue : c.width;
    }
}
