/*
 * Fetches pages of bars for one category and line type over HTTP, parses the JSON into a
 * QuoteDataList, and posts the result or error to the listener on the main looper. Public fetch
 * methods hand a load to a shared two-thread pool, and the quote-price schedule runs FUTURE loads
 * on a shared single-thread scheduler. Each load goes query, then deliver, or posts onError on any
 * exception. The request path is built from the provider's current bars, so the same query type
 * asks for different pages as the provider fills. Subclasses override query to add caching around
 * the server call.
 */
package com.nortevio.chart.dataCenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortevio.chart.SwitcherOfQueryHistory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;

import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Loads the bars of one category and line type from the quote server ("bars" under the QUOTES host
 * and QUOTESROOTER path) and hands each page to its ResponseListener on the main thread: NORMAL the
 * latest page, HISTORY the page before the first bar, FUTURE the bars from the last one on (the
 * quote-price schedule).
 */
public class QuoteDataCenter {
    /**
     * Bars asked for per page. KlineQuoteDataCenter also uses it as the size of its cached reads.
     */
    public static final int PAGE_SIZE = 200;
    /**
     * Both the first delay and the gap between the end of one FUTURE load and the start of the
     * next. Because the delay is fixed, slow loads never overlap.
     */
    static final long SCHEDULE_MS = 5000;
    /**
     * Shared by every center, so at most two loads run at once across all centers; the rest wait
     * in the queue.
     */
    private static final ExecutorService requests = Executors.newFixedThreadPool(2);
    /**
     * One thread serves every center's schedule, so a slow FUTURE load of one center delays the
     * others.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Both callbacks run on the main thread. emptyData is true when the page holds no bars.
     */
    public interface ResponseListener {
        void onSuccess(QuoteDataList quoteDataList, String categoryId, LineType lineType, QueryType queryType, boolean emptyData);

        void onError(Throwable e, LineType lineType, QueryType queryType);
    }

    protected final String categoryId;
    protected final LineType lineType;
    protected Context context;
    protected String indexName;
    /**
     * volatile because it is set from callers and read on pool and scheduler threads.
     */
    private volatile ResponseListener responseListener;
    /**
     * Posts callbacks to the main thread, whichever thread ran the load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the most recently submitted load; each submit overwrites it.
     */
    private Future<?> request;
    private ScheduledFuture<?> schedule;

    public QuoteDataCenter(String categoryId, LineType lineType) {
        this.categoryId = categoryId;
        this.lineType = lineType;
    }

    public QuoteDataCenter withContext(Context context) {
        this.context = context;
        return this;
    }

    public QuoteDataCenter withIndexName(String indexName) {
        this.indexName = indexName;
        return this;
    }

    public QuoteDataCenter withResponseListener(ResponseListener listener) {
        this.responseListener = listener;
        return this;
    }

    /**
     * Loads still run afterwards, but load and deliver find no listener and drop the result.
     */
    public void removeResponseListener() {
        responseListener = null;
    }

    /**
     * Looked up on every call. The factory returns the same provider for the same category and
     * line type, so this center reads the bars the chart shows.
     */
    protected QuoteDataProvider provider() {
        return QuoteDataProviderFactory.getDataProvider(categoryId, lineType);
    }

    public void fetchNormal() {
        submit(QueryType.NORMAL);
    }

    /**
     * History needs the global switch on, a non-time-share line, and at least one bar to page back
     * from.
     */
    public boolean canFetchHistory() {
        return SwitcherOfQueryHistory.getInstance().canFetch() && !lineType.isAvg()
                && provider().getLastQuoteData() != null;
    }

    public void fetchHistory() {
        submit(QueryType.HISTORY);
    }

    /**
     * Any earlier schedule is cancelled first, so one center runs at most one schedule.
     * synchronized guards the schedule field.
     */
    public synchronized void startQuotePriceSchedule() {
        cancelQuotePriceSchedule();
        schedule = scheduler.scheduleWithFixedDelay(() -> load(QueryType.FUTURE), SCHEDULE_MS, SCHEDULE_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancelQuotePriceSchedule() {
        if (schedule != null) {
            // cancel(false) lets a FUTURE load already running finish and stops the runs after it.
            schedule.cancel(false);
            schedule = null;
        }
    }

    public synchronized void cancelScheduleAndRequest() {
        cancelQuotePriceSchedule();
        if (request != null) {
            // cancel(true) also interrupts the pool thread if the load is running.
            request.cancel(true);
            request = null;
        }
    }

    protected synchronized void submit(final QueryType queryType) {
        request = requests.submit(() -> load(queryType));
    }

    protected void load(QueryType queryType) {
        try {
            deliver(query(queryType), queryType);
        } catch (final Exception e) {
            // The listener is read once into a local, so a concurrent removeResponseListener
            // cannot null it between the check and the post. Errors from query, parse and HTTP all
            // end here.
            final ResponseListener listener = responseListener;
            if (listener != null) {
                handler.post(() -> listener.onError(e, lineType, queryType));
            }
        }
    }

    protected void deliver(final QuoteDataList list, final QueryType queryType) {
        final ResponseListener listener = responseListener;
        if (listener != null) {
            // emptyData is computed on the main thread from the delivered list.
            handler.post(() -> listener.onSuccess(list, categoryId, lineType, queryType, list.data.isEmpty()));
        }
    }

    /** The page of this query from the server. */
    protected QuoteDataList query(QueryType queryType) throws Exception {
        // The sid is URL-encoded, so a category id "a b" is sent as "a+b".
        StringBuilder path = new StringBuilder("bars?sid=").append(URLEncoder.encode(categoryId, "UTF-8"))
                .append("&lineType=").append(lineType.value).append("&size=").append(PAGE_SIZE);
        QuoteData last = provider().getLastQuoteData();
        // HISTORY asks for bars ending at the oldest held bar. FUTURE asks from the newest stored
        // bar on, so that bar is fetched again and refreshed. With no bars, both fall back to the
        // plain latest page, the same as NORMAL.
        if (queryType == QueryType.HISTORY && last != null) {
            path.append("&end=").append(provider().getQuoteDatasWithQuotePrice().get(0).tradeDate.getMillis());
        } else if (queryType == QueryType.FUTURE && last != null) {
            path.append("&start=").append(last.tradeDate.getMillis());
        }
        return parse(get(path.toString()));
    }

    /**
     * A missing sid, preClose or bar price or volume field makes get return null and the getter
     * throw, failing the whole page through load's onError. Only the time fields may be absent or
     * JSON null.
     */
    static QuoteDataList parse(String json) {
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        QuoteDataList list = new QuoteDataList();
        JsonObject info = root.getAsJsonObject("info");
        list.info.sid = info.get("sid").getAsString();
        list.info.preClose = info.get("preClose").getAsFloat();
        list.info.tradeDate = time(info.get("tradeDate"));
        list.info.start = time(info.get("start"));
        list.info.end = time(info.get("end"));
        JsonArray data = root.getAsJsonArray("data");
        for (JsonElement element : data) {
            JsonObject bar = element.getAsJsonObject();
            QuoteData quoteData = new QuoteData();
            quoteData.sid = list.info.sid;
            quoteData.tradeDate = time(bar.get("t"));
            quoteData.updateTime = time(bar.get("u"));
            quoteData.open = bar.get("o").getAsFloat();
            quoteData.high = bar.get("h").getAsFloat();
            quoteData.low = bar.get("l").getAsFloat();
            quoteData.close = bar.get("c").getAsFloat();
            quoteData.avg = bar.get("a").getAsFloat();
            quoteData.volume = bar.get("v").getAsFloat();
            quoteData.totalVolume = bar.get("tv").getAsFloat();
            list.data.add(quoteData);
        }
        return list;
    }

    private static DateTime time(JsonElement element) {
        // Absent or JSON-null times become null; anything else is read as epoch milliseconds.
        return element == null || element.isJsonNull() ? null : new DateTime(element.getAsLong());
    }

    static String get(String path) throws Exception {
        // The base URL joins the QUOTES host and the QUOTESROOTER path, and the relative path from
        // query is appended to it.
        String root = ServerDomain.get(ServerDomainType.QUOTES) + ServerDomain.get(ServerDomainType.QUOTESROOTER);
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        // 10 s connect and read timeouts make a stalled server fail the load instead of holding a
        // pool thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // getInputStream throws for an HTTP error status, so such a response reaches onError
        // rather than parse.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs after the stream is closed, whether the read succeeded or threw.
            connection.disconnect();
        }
    }
}
