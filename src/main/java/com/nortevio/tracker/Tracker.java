/*
 * addLog stamps each record with the channel and queues it under the queue lock, then hands
 * sending to a single daemon thread. flush drains the whole queue into one batch, and
 * flushScheduled keeps at most one delayed flush pending. Records added before init carry channel
 * 0. The Retrofit API is built on first use, on the tracker thread.
 */
package com.nortevio.tracker;

import android.content.Context;
import android.util.Log;

import com.belromex.library.provider.StatisticsApi;
import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;
import com.google.gson.Gson;
import com.nortevio.tools.AppUtil;
import com.nortevio.tools.TelephoneUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Queues LogData records and posts them in batches to the STATISTICS host through StatisticsApi:
 * a gzipped JSON array, sent when BATCH_SIZE records wait or FLUSH_DELAY_SECONDS after the first
 * queued one (at once in debug mode). A failed batch goes back to the queue, which keeps at most
 * MAX_QUEUED records.
 */
public class Tracker {
    private static final int BATCH_SIZE = 20;
    private static final int MAX_QUEUED = 500;
    private static final long FLUSH_DELAY_SECONDS = 30;
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static Tracker instance;

    private final Context context;
    private final List<LogData> queue = new ArrayList<>();
    /**
     * One thread runs every flush in turn, so two batches are never sent at the same time. It is a
     * daemon thread so it does not keep the process alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "tracker");
        t.setDaemon(true);
        return t;
    });
    private final Gson gson = new Gson();
    private int channel;
    private boolean debug;
    /**
     * True while a delayed flush is pending, so a burst of records starts only one timer.
     */
    private boolean flushScheduled;
    private StatisticsApi api;

    private Tracker(Context context) {
        this.context = context;
    }

    public static synchronized Tracker getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            // Keeps the application context, so the singleton does not hold on to an activity.
            instance = new Tracker(app != null ? app : context);
        }
        return instance;
    }

    public Tracker init(int channel) {
        this.channel = channel;
        return this;
    }

    public Tracker withDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void addLog(LogData data) {
        // A channel set by the caller is kept; 0 means unset and gets the one from init.
        if (data.channel == 0) {
            data.withChannel(channel);
        }
        if (debug) {
            Log.d("Tracker", gson.toJson(data));
        }
        synchronized (queue) {
            queue.add(data);
            // Drops the oldest record once over the cap, e.g. the 501st add removes the first one.
            if (queue.size() > MAX_QUEUED) {
                queue.remove(0);
            }
            // In debug mode, or once 20 records wait, a flush is queued at once. Otherwise the
            // first record after a flush starts a 30-second timer.
            if (debug || queue.size() >= BATCH_SIZE) {
                executor.execute(this::flush);
            } else if (!flushScheduled) {
                flushScheduled = true;
                executor.schedule(this::flush, FLUSH_DELAY_SECONDS, TimeUnit.SECONDS);
            }
        }
    }

    private void flush() {
        List<LogData> batch;
        synchronized (queue) {
            // Cleared first, so a record added after this drain can schedule a new timer.
            flushScheduled = false;
            if (queue.isEmpty()) {
                return;
            }
            // Copies and clears under the lock, so the network call runs without holding it and
            // addLog is not blocked.
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        try {
            // A blocking call on the tracker thread; any exception it throws sends the batch back
            // to the queue.
            getApi().sendLog("Android", AppUtil.getAppVersion(context),
                    TelephoneUtil.getEncodedDeviceId(context), gzip(gson.toJson(batch)));
        } catch (Exception e) {
            Log.w("Tracker", "send failed, " + batch.size() + " records kept: " + e);
            synchronized (queue) {
                // Puts the failed batch back in front so older records stay first, then trims the
                // oldest beyond 500. These records go out with the next flush, which only a later
                // addLog triggers.
                queue.addAll(0, batch);
                while (queue.size() > MAX_QUEUED) {
                    queue.remove(0);
                }
            }
        }
    }

    /**
     * Synchronized on the tracker so the adapter is built only once; the STATISTICS endpoint is
     * read at first use.
     */
    private synchronized StatisticsApi getApi() {
        if (api == null) {
            api = new RestAdapter.Builder()
                    .setEndpoint(ServerDomain.get(ServerDomainType.STATISTICS))
                    .setConverter(new RawStringConverter())
                    .build()
                    .create(StatisticsApi.class);
        }
        return api;
    }

    /** The gzip bytes carried in a String one char per byte, so the body goes out unchanged. */
    private static String gzip(String json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(Charset.forName("UTF-8")));
        }
        // ISO-8859-1 maps each byte 0 to 255 to the char with the same code, so getBytes(LATIN1)
        // in toBody gives back the exact gzip bytes.
        return new String(bytes.toByteArray(), LATIN1);
    }

    private static class RawStringConverter implements Converter {
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // Response bodies are never converted; null is returned for any response type.
            return null;
        }

        @Override
        public TypedOutput toBody(Object object) {
            // Labels the gzip body as application/json; only String bodies are expected, and the
            // cast fails for anything else.
            return new TypedByteArray("application/json", ((String) object).getBytes(LATIN1));
        }
    }
}
