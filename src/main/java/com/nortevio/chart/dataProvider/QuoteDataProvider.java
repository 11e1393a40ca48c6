/*
 * Keeps the bars of one series together with one pushed price, and merges the two only when they
 * are read. Server pages come in through setDataList (replace), append (newer bars) and preAppend
 * (older bars). The pushed price is stored on its own and is folded into the last bar or added as
 * a new bar only in getQuoteDatasWithQuotePrice, which builds a fresh list each time. Every reader
 * goes through that list, so callers never change the stored bars. All instance methods lock the
 * provider.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.CategoryInfo;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars of one category and line type, plus the latest pushed price that updates the last bar
 * (same bar time) or opens a new one (later time).
 */
public class QuoteDataProvider {
    /**
     * Static, so one value is shared by every provider.
     */
    private static int decimalDigits;
    private List<QuoteData> dataList;
    private CategoryInfo categoryInfo = new CategoryInfo();
    private QuoteData latestQuotePrice;

    public static void setDecimalDigits(int digits) {
        decimalDigits = digits;
    }

    public static int getDecimalDigits() {
        return decimalDigits;
    }

    public synchronized boolean isDataInitial() {
        return dataList != null;
    }

    /**
     * A new page drops the pushed price. The old category info is kept when the page carries none.
     */
    public synchronized void setDataList(QuoteDataList quoteDataList) {
        dataList = new ArrayList<>(quoteDataList.data);
        if (quoteDataList.info != null) {
            categoryInfo = quoteDataList.info;
        }
        latestQuotePrice = null;
    }

    /**
     * Bars earlier than the newest stored bar are dropped, a bar at the same time replaces it, and
     * later bars are added. Stored 10,20,30 with a page 20,30,40 gives 10, new 20, new 30, 40. A
     * pushed price at or before the new last bar is then dropped, because the page now covers it.
     */
    public synchronized void append(QuoteDataList quoteDataList) {
        if (dataList == null) {
            setDataList(quoteDataList);
            return;
        }
        for (QuoteData quoteData : quoteDataList.data) {
            int last = dataList.size() - 1;
            if (last >= 0 && !quoteData.tradeDate.isAfter(dataList.get(last).tradeDate)) {
                if (quoteData.tradeDate.isEqual(dataList.get(last).tradeDate)) {
                    dataList.set(last, quoteData);
                }
            } else {
                dataList.add(quoteData);
            }
        }
        if (latestQuotePrice != null && !dataList.isEmpty()
                && !latestQuotePrice.tradeDate.isAfter(dataList.get(dataList.size() - 1).tradeDate)) {
            latestQuotePrice = null;
        }
    }

    /**
     * Keeps only history bars strictly before the current first bar, then adds the existing bars
     * after them. History is expected oldest first. With no stored bars, all history is kept. The
     * pushed price is left alone.
     */
    public synchronized void preAppend(List<QuoteData> history) {
        List<QuoteData> merged = new ArrayList<>();
        DateTime first = dataList == null || dataList.isEmpty() ? null : dataList.get(0).tradeDate;
        for (QuoteData quoteData : history) {
            if (first == null || quoteData.tradeDate.isBefore(first)) {
                merged.add(quoteData);
            }
        }
        if (dataList != null) {
            merged.addAll(dataList);
        }
        dataList = merged;
    }

    public synchronized void updateStartOfQuoteInfo(DateTime start) {
        categoryInfo.start = start;
    }

    public synchronized CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public synchronized float getPreClose() {
        return categoryInfo.preClose;
    }

    public synchronized void setLatestQuotePrice(QuoteData quoteData) {
        latestQuotePrice = quoteData;
    }

    public synchronized void clearLatestQuotePrice() {
        latestQuotePrice = null;
    }

    public synchronized QuoteData getLastQuoteData() {
        return dataList == null || dataList.isEmpty() ? null : dataList.get(dataList.size() - 1);
    }

    /**
     * A pushed price at the last bar's time is merged into a copy of that bar. A later one is
     * added as a new bar, and an earlier one is ignored.
     */
    public synchronized List<QuoteData> getQuoteDatasWithQuotePrice() {
        List<QuoteData> list = dataList == null ? new ArrayList<QuoteData>() : new ArrayList<>(dataList);
        if (latestQuotePrice != null) {
            int last = list.size() - 1;
            if (last >= 0 && latestQuotePrice.tradeDate.isEqual(list.get(last).tradeDate)) {
                list.set(last, merge(list.get(last), latestQuotePrice));
            } else if (last < 0 || latestQuotePrice.tradeDate.isAfter(list.get(last).tradeDate)) {
                list.add(latestQuotePrice);
            }
        }
        return list;
    }

    /**
     * A bar with high 10 and low 8 plus a price of 11 gives close 11, high 11, low 8. A low of 0
     * counts as no low yet and takes the price. A zero avg in the price keeps the bar's avg.
     */
    private static QuoteData merge(QuoteData bar, QuoteData price) {
        QuoteData merged = bar.copy();
        merged.close = price.close;
        merged.high = Math.max(bar.high, price.close);
        merged.low = bar.low == 0 ? price.close : Math.min(bar.low, price.close);
        if (price.avg != 0) {
            merged.avg = price.avg;
        }
        merged.updateTime = price.updateTime;
        return merged;
    }

    public synchronized QuoteData getLastQuoteDataWithQuotePrice() {
        List<QuoteData> list = getQuoteDatasWithQuotePrice();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * Counts the merged list, so a pushed price that opens a new bar adds one.
     */
    public synchronized int getDataSize() {
        return getQuoteDatasWithQuotePrice().size();
    }

    /**
     * Bars exactly at the given time are included.
     */
    public synchronized List<QuoteData> getQuoteDatasGe(DateTime time) {
        List<QuoteData> list = new ArrayList<>();
        for (QuoteData quoteData : getQuoteDatasWithQuotePrice()) {
            if (!quoteData.tradeDate.isBefore(time)) {
                list.add(quoteData);
            }
        }
        return list;
    }
}
