package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;

import org.joda.time.DateTime;

/**
 * The 60/120-minute K-line center: a Qiankun notice fetches the bars from the last one on.
 */
public class QkQuoteDataCenter extends KlineQuoteDataCenter implements QkDataCenterInterface {

    public QkQuoteDataCenter(String categoryId, LineType lineType) {
        super(categoryId, lineType);
    }

    @Override
    public void fetchQkDataForNotification(DateTime tradeDateNext) {
        submit(QueryType.FUTURE);
    }
}
