/*
 * Holds a fixed lookup from security codes to display names; the Guava builder keeps insertion
 * order and rejects duplicate keys when built.
 */
package com.nortevio.jd.ui.quote;

import com.google.common.collect.ImmutableMap;

public class QuoteListConstants {

    public static ImmutableMap<String, String> SECURITIES = new ImmutableMap.Builder<String, String>()
            .put("TPME.XAGUSD", "现货白银")
            .put("TPME.PD", "现货钯金")
            .put("TPME.PT", "现货铂金")
            .put("TPME.NI", "现货镍")
            .put("TPME.CU", "现货铜")
            .put("TPME.AL", "现货铝")
            .build();
}
