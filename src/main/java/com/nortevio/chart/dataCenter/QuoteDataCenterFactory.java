package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.LineType;

import java.util.HashMap;
import java.util.Map;

/**
 * One data center per category and line type: time-share lines plain, 60/120-minute bars with the
 * Qiankun reload, other K-lines cached in the db.
 */
public class QuoteDataCenterFactory {
    private static final Map<String, QuoteDataCenter> centers = new HashMap<>();

    public static synchronized QuoteDataCenter getDataCenter(String categoryId, LineType lineType) {
        String key = categoryId + "_" + lineType.value;
        QuoteDataCenter center = centers.get(key);
        if (center == null) {
            if (lineType.isAvg()) {
                center = new QuoteDataCenter(categoryId, lineType);
            } else if (lineType == LineType.k60m || lineType == LineType.k120m) {
                center = new QkQuoteDataCenter(categoryId, lineType);
            } else {
                center = new KlineQuoteDataCenter(categoryId, lineType);
            }
            centers.put(key, center);
        }
        return center;
    }
}
