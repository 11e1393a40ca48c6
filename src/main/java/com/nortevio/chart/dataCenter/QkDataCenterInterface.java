package com.nortevio.chart.dataCenter;

import org.joda.time.DateTime;

/**
 * A data center that reloads its bars when a Qiankun notice says the next bar has begun.
 */
public interface QkDataCenterInterface {
    void fetchQkDataForNotification(DateTime tradeDateNext);
}
