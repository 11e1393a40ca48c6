/*
 * Runs a reference-counted polling loop against the quote server. Subscribe calls raise counts,
 * either for given sids or for the whole stored category list, and the first one starts a task on
 * a single background thread that fetches snapshots and notices every POLL_MS. Each snapshot is
 * cached per sid and emitted as a Quote, and each notice as a Qiankun, through one shared subject;
 * per-sid subscribers see a filtered view. Releasing the last subscription cancels polling. init
 * must run first, since every request uses the context and version it stores.
 */
package com.nortevio.quotation;

import android.content.Context;

import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nortevio.persistence.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The quote feed. While anything is subscribed it polls the quote server (QUOTES host, QUOTESROOTER
 * path) for the snapshots and Qiankun notices of the subscribed sids and emits them as Quote and
 * Qiankun. Snapshot prices come scaled by PRICE_SCALE. The category list is kept under
 * "categories".
 */
public class MessageProxy {
    /**
     * Raw snapshot prices are the price times this factor; e.g. a latestPx of 12345000 becomes
     * 12.345.
     */
    static final double PRICE_SCALE = 1000000d;
    /**
     * Used as a fixed delay: the next poll starts one second after the previous one finishes, so
     * slow requests never overlap.
     */
    static final long POLL_MS = 1000;
    private static final String KEY_TIMESTAMP = "categories_timestamp";
    private static final MessageProxy instance = new MessageProxy();

    /**
     * Serialized so emissions from different threads are delivered one at a time; as a
     * PublishSubject it gives each subscriber only events emitted after it subscribed.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
    /**
     * Per-sid subscription counts, guarded by synchronizing on this map; the polling field is also
     * only touched under that lock.
     */
    private final Map<String, Integer> counts = new HashMap<>();
    /**
     * Concurrent because the poll thread writes while getSnapshot callers read from other threads.
     */
    private final Map<String, Quote> snapshots = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    /**
     * Subscribers to the whole category list; while positive, every stored category's sid is
     * polled.
     */
    private int allCount;
    /**
     * Cut-off for notice requests: init sets it to the current time, so only newer notices are
     * fetched, and each poll advances it to the newest updateTime seen.
     */
    private long lastQiankun;
    private Context context;
    private String version;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> polling;

    public static MessageProxy getInstance() {
        return instance;
    }

    public void init(Context context, String version) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.version = version;
        lastQiankun = System.currentTimeMillis();
        syncCategoriesByTimestamp();
    }

    public Observable<Object> subscribe() {
        synchronized (counts) {
            allCount++;
            startPolling();
        }
        return subject.asObservable();
    }

    public Observable<Object> subscribe(List<Category> categories) {
        final Set<String> sids = new HashSet<>();
        synchronized (counts) {
            for (Category category : categories) {
                sids.add(category.id);
                Integer count = counts.get(category.id);
                counts.put(category.id, count == null ? 1 : count + 1);
            }
            startPolling();
        }
        // Every emission reaches this filter; anything that is not a Quote is treated as a
        // Qiankun, and only items whose sid was in this call's list pass.
        return subject.filter(o -> sids.contains(o instanceof Quote ? ((Quote) o).getSid() : ((Qiankun) o).sid));
    }

    public void unsubscribe() {
        synchronized (counts) {
            // Floored at zero so an extra unsubscribe cannot drive the count negative.
            allCount = Math.max(0, allCount - 1);
            stopPollingIfIdle();
        }
    }

    public void unsubscribe(List<Category> categories) {
        if (categories == null) {
            return;
        }
        synchronized (counts) {
            for (Category category : categories) {
                Integer count = counts.get(category.id);
                // A count of one, or a sid never subscribed, is removed outright so that
                // counts.isEmpty() can signal idle.
                if (count != null && count > 1) {
                    counts.put(category.id, count - 1);
                } else {
                    counts.remove(category.id);
                }
            }
            stopPollingIfIdle();
        }
    }

    public void syncCategories() {
        // Removing the timestamp synchronously makes the following request ask with timestamp 0,
        // as on first launch.
        SharedPreferenceUtil.getSharedPreference(context).edit().remove(KEY_TIMESTAMP).commit();
        syncCategoriesByTimestamp();
    }

    /**
     * Asks for the list only if it changed since the stored timestamp; the answer is saved under
     * "categories".
     */
    public void syncCategoriesByTimestamp() {
        executor().execute(() -> {
            try {
                long timestamp = SharedPreferenceUtil.getSharedPreference(context).getLong(KEY_TIMESTAMP, 0);
                JsonObject answer = gson.fromJson(get("categories?timestamp=" + timestamp), JsonObject.class);
                // An answer without categories leaves the stored list and timestamp unchanged;
                // otherwise both are saved in one commit, which fires listeners registered through
                // CategoryHelper.
                if (answer.has("categories") && !answer.get("categories").isJsonNull()) {
                    SharedPreferenceUtil.getSharedPreference(context).edit()
                            .putString(CategoryHelper.KEY_CATEGORIES, answer.get("categories").toString())
                            .putLong(KEY_TIMESTAMP, answer.get("timestamp").getAsLong()).commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    Quote getSnapshot(String sid) {
        return snapshots.get(sid);
    }

    /**
     * Created lazily and shared by category sync and polling, so both run on the same single
     * thread and never at once.
     */
    private synchronized ScheduledExecutorService executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor;
    }

    private void startPolling() {
        // Only one polling task exists; later subscriptions just raise counts. Callers hold the
        // counts lock.
        if (polling == null) {
            polling = executor().scheduleWithFixedDelay(this::poll, 0, POLL_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void stopPollingIfIdle() {
        // Cancelling without interrupting lets a poll already in progress finish; the next
        // subscribe schedules a new task.
        if (polling != null && allCount == 0 && counts.isEmpty()) {
            polling.cancel(false);
            polling = null;
        }
    }

    private Set<String> subscribedSids() {
        synchronized (counts) {
            // A copy is returned so poll can build its query without holding the lock through the
            // network requests.
            Set<String> sids = new HashSet<>(counts.keySet());
            if (allCount > 0) {
                for (Category category : CategoryHelper.getCategoryList(context)) {
                    sids.add(category.id);
                }
            }
            return sids;
        }
    }

    private void poll() {
        try {
            Set<String> sids = subscribedSids();
            if (sids.isEmpty()) {
                return;
            }
            // Sids are joined with commas and URL-encoded as one query value, so each comma is
            // sent as %2C.
            String query = URLEncoder.encode(android.text.TextUtils.join(",", sids), "UTF-8");
            List<SHGSnapshot> list = gson.fromJson(get("snapshots?sids=" + query),
                    new TypeToken<List<SHGSnapshot>>() {
                    }.getType());
            for (SHGSnapshot snapshot : list) {
                Quote quote = toQuote(snapshot);
                // Cached before emitting, so a subscriber reacting to the event can already read
                // it through getSnapshot.
                snapshots.put(quote.id, quote);
                subject.onNext(quote);
            }
            List<Qiankun> qiankuns = gson.fromJson(get("qiankun?sids=" + query + "&since=" + lastQiankun),
                    new TypeToken<List<Qiankun>>() {
                    }.getType());
            for (Qiankun qiankun : qiankuns) {
                lastQiankun = Math.max(lastQiankun, qiankun.updateTime);
                subject.onNext(qiankun);
            }
        } catch (Exception e) {
            // Catching everything keeps the task scheduled, since a ScheduledExecutorService stops
            // repeating a task once it throws.
            e.printStackTrace();
        }
    }

    private Quote toQuote(SHGSnapshot s) {
        // A stored category supplies name, market and decimals; without one the name falls back to
        // securityId. The snapshot's market overwrites the category's.
        Category category = context == null ? null : CategoryHelper.getCategoryById(context, s.getSid());
        Quote quote = category != null ? Quote.build(category) : new Quote();
        quote.id = s.getSid();
        quote.market = s.market;
        if (quote.quoteName == null) {
            quote.quoteName = s.securityId;
        }
        quote.now = s.latestPx / PRICE_SCALE;
        quote.preClose = s.prevClosePx / PRICE_SCALE;
        quote.open = s.openPx / PRICE_SCALE;
        quote.high = s.highPx / PRICE_SCALE;
        quote.low = s.lowPx / PRICE_SCALE;
        quote.buy = s.bidPx1 / PRICE_SCALE;
        quote.sell = s.askPx1 / PRICE_SCALE;
        quote.average = s.avgPx / PRICE_SCALE;
        quote.totalTradeVolume = s.totalTradeVolume;
        quote.tradeVolume = s.tradeVolume;
        quote.dateTime = s.dateTime;
        double[] bidPx = {s.bidPx1, s.bidPx2, s.bidPx3, s.bidPx4, s.bidPx5};
        double[] bidVol = {s.bidVolume1, s.bidVolume2, s.bidVolume3, s.bidVolume4, s.bidVolume5};
        double[] askPx = {s.askPx1, s.askPx2, s.askPx3, s.askPx4, s.askPx5};
        double[] askVol = {s.askVolume1, s.askVolume2, s.askVolume3, s.askVolume4, s.askVolume5};
        FiveSales fiveSales = new FiveSales();
        fiveSales.buy = new ArrayList<>();
        fiveSales.sell = new ArrayList<>();
        // Book totals: e.g. bid volumes summing to 300 and ask volumes to 100 give committeeDiffer
        // 200 and committeeRatio (200/400)*100 = 50.00%; both zero gives -- instead of dividing by
        // zero.
        double bidSum = 0, askSum = 0;
        for (int i = 0; i < 5; i++) {
            fiveSales.buy.add(new FiveSales.Order(bidPx[i] / PRICE_SCALE, (int) bidVol[i]));
            fiveSales.sell.add(new FiveSales.Order(askPx[i] / PRICE_SCALE, (int) askVol[i]));
            bidSum += bidVol[i];
            askSum += askVol[i];
        }
        quote.fiveSales = fiveSales;
        quote.committeeDiffer = bidSum - askSum;
        quote.committeeRatio = bidSum + askSum == 0 ? "--"
                : String.format("%.2f%%", (bidSum - askSum) / (bidSum + askSum) * 100);
        return quote;
    }

    private String get(String path) throws Exception {
        String root = ServerDomain.get(ServerDomainType.QUOTES) + ServerDomain.get(ServerDomainType.QUOTESROOTER);
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        // A missing version is sent as an empty header value; each request gives up after ten
        // seconds to connect or to read.
        connection.setRequestProperty("version", version == null ? "" : version);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads to end of stream, then decodes the body as UTF-8; the connection is closed
            // whether or not reading succeeds.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
