/*
 * Keeps K-line pages in the local database and answers history requests from it before asking the
 * server. query tries readPage for a HISTORY request, bounded by the first bar the provider
 * currently holds. Only when that page is empty does it fetch from the server through the
 * superclass, and savePage then writes the fetched page back. savePage replaces the stored rows
 * over the page's time span inside one transaction, then widens or resets the KLineInfo range row.
 * Every row and range row written or read here is keyed by sid, line-type value and the fixed
 * index name KLINE.
 */
package com.nortevio.chart.dataCenter;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;

import org.joda.time.DateTime;

import java.util.Date;
import java.util.List;

/**
 * K-line bars: every page from the server is kept in the db (KLineInfo/KLineData), and a history
 * page is read from the db before the server is asked.
 */
public class KlineQuoteDataCenter extends QuoteDataCenter {
    /**
     * The index name put on every bar row and range row here, so these series stay apart from
     * other series sharing the same info lookup.
     */
    static final String KLINE = "KLINE";

    public KlineQuoteDataCenter(String categoryId, LineType lineType) {
        super(categoryId, lineType);
    }

    @Override
    protected QuoteDataList query(QueryType queryType) throws Exception {
        // Only a HISTORY request on a provider that already holds bars can be served from the
        // cache. A non-null last bar means the merged list is non-empty, so get(0) is the oldest
        // bar and the upper bound for the read.
        if (queryType == QueryType.HISTORY && provider().getLastQuoteData() != null) {
            QuoteDataList cached = readPage(categoryId, lineType,
                    provider().getQuoteDatasWithQuotePrice().get(0).tradeDate.toDate(), PAGE_SIZE);
            // An empty cached page falls through to the server, which is then asked with the same
            // end bound.
            if (!cached.data.isEmpty()) {
                return cached;
            }
        }
        QuoteDataList list = super.query(queryType);
        // A failing db write is printed and swallowed, so the server page still reaches the
        // listener. A cached page returns earlier and is never written back.
        try {
            savePage(list, lineType);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void savePage(QuoteDataList list, LineType lineType) {
        // An empty page writes nothing and leaves the range unchanged; the return also keeps
        // get(0) below from throwing.
        if (list.data.isEmpty()) {
            return;
        }
        String sid = list.info.sid;
        ActiveAndroid.beginTransaction();
        try {
            Date first = list.data.get(0).tradeDate.toDate();
            Date last = list.data.get(list.data.size() - 1).tradeDate.toDate();
            // Removes stored rows of this sid and line type whose time lies from the page's first
            // bar to its last bar, both ends included. Refetching overlapping bars therefore
            // replaces them instead of duplicating them. The bounds are passed as epoch
            // milliseconds.
            new Delete().from(KLineData.class).where("sid = ? and lineType = ? and tradeDate >= ? and tradeDate <= ?",
                    sid, lineType.value, first.getTime(), last.getTime()).execute();
            for (QuoteData quoteData : list.data) {
                KLineData row = new KLineData();
                row.sid = sid;
                row.lineType = lineType.value;
                row.indexName = KLINE;
                row.tradeDate = quoteData.tradeDate.toDate();
                row.open = quoteData.open;
                row.high = quoteData.high;
                row.low = quoteData.low;
                row.close = quoteData.close;
                row.avg = quoteData.avg;
                row.volume = quoteData.volume;
                row.totalVolume = quoteData.totalVolume;
                row.save();
            }
            // Range update, with times as plain numbers. With no range row yet, the page's own
            // span becomes the range. If the stored range is 100–200 and the page covers 150–250,
            // the union 100–250 is kept. If the page covers 300–400, which starts after 200, older
            // rows are deleted and the range becomes 300–400, so the stored bars never have a gap.
            KLineInfo info = KLineInfo.find(sid, lineType.value, KLINE);
            if (info == null) {
                info = new KLineInfo();
                info.sid = sid;
                info.lineType = lineType.value;
                info.indexName = KLINE;
                info.start = first;
                info.end = last;
            } else if (first.after(info.end)) {
                new Delete().from(KLineData.class).where("sid = ? and lineType = ? and tradeDate < ?",
                        sid, lineType.value, first.getTime()).execute();
                info.start = first;
                info.end = last;
            } else {
                info.start = info.start.before(first) ? info.start : first;
                info.end = info.end.after(last) ? info.end : last;
            }
            // Records when the range was last written.
            info.updateTime = new Date();
            info.save();
            // Reached only if no step above threw. endTransaction in the finally block then
            // commits; otherwise it rolls back all deletes and saves together.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * With no range row, the result carries only the sid and no bars. Otherwise it carries the
     * stored range and up to size bars strictly before the given time, oldest first.
     */
    public static QuoteDataList readPage(String sid, LineType lineType, Date before, int size) {
        QuoteDataList list = new QuoteDataList();
        list.info.sid = sid;
        KLineInfo info = KLineInfo.find(sid, lineType.value, KLINE);
        if (info == null) {
            return list;
        }
        list.info.start = new DateTime(info.start);
        list.info.end = new DateTime(info.end);
        List<KLineData> rows = KLineData.findBefore(sid, lineType.value, KLINE, before, size);
        for (KLineData row : rows) {
            QuoteData quoteData = new QuoteData();
            quoteData.sid = sid;
            quoteData.tradeDate = new DateTime(row.tradeDate);
            // The db keeps no update time, so the bar's own time is used.
            quoteData.updateTime = quoteData.tradeDate;
            quoteData.open = row.open;
            quoteData.high = row.high;
            quoteData.low = row.low;
            quoteData.close = row.close;
            quoteData.avg = row.avg;
            quoteData.volume = row.volume;
            quoteData.totalVolume = row.totalVolume;
            list.data.add(quoteData);
        }
        return list;
    }
}
