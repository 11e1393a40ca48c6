/*
 * Gives one shared provider per category and line type, created on first request and never
 * removed. The key joins the category id and the line-type value with an underscore. The
 * synchronized lookup keeps two concurrent first calls from creating two providers.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.LineType;

import java.util.HashMap;
import java.util.Map;

public class QuoteDataProviderFactory {
    private static final Map<String, QuoteDataProvider> providers = new HashMap<>();

    public static synchronized QuoteDataProvider getDataProvider(String categoryId, LineType lineType) {
        String key = categoryId + "_" + lineType.value;
        QuoteDataProvider provider = providers.get(key);
        if (provider == null) {
            providers.put(key, provider = new QuoteDataProvider());
        }
        return provider;
    }
}
