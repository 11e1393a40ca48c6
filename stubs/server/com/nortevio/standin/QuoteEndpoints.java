/*
 * Stand-in for the quote server (QUOTES host, QUOTESROOTER path /api/hq/) behind
 * com.nortevio.quotation.MessageProxy and the chart data centers, plus the user-permission service.
 * Each category's price is a seeded random walk that the server ticks once a minute from three days
 * back and then once a second, after a month's minute history; snapshots (prices x 1e6), Qiankun
 * notices and bars of every line type are built from those ticks. Calendar badges are the server's
 * daily 20:30 release slots.
 */
package com.nortevio.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class QuoteEndpoints {
    static final String HOST = "api.service.example";
    static final String ROOT = "/api/hq/";
    static final long MINUTE = 60000L;
    static final long START = System.currentTimeMillis() / MINUTE * MINUTE - 3 * 1440 * MINUTE;
    /** The start of the minute history that the K-line bars read: 27 days before the live walk. */
    static final long HISTORY_START = START - 27 * 1440 * MINUTE;
    static final List<Map<String, Object>> CATEGORIES = new ArrayList<>();
    static long categoriesTimestamp = System.currentTimeMillis();
    static final Map<String, Series> SERIES = new ConcurrentHashMap<>();
    /** username -> granted premium index types; serverId per username. */
    public static final Map<String, Set<String>> GRANTS = new ConcurrentHashMap<>();
    public static final Map<String, Integer> SERVER_IDS = new ConcurrentHashMap<>();

    static {
        addCategory("SGE.AUT+D", "黄金延期", "SGE", "上海黄金交易所", 2, 2, 270.0);
        addCategory("SGE.AGT+D", "白银延期", "SGE", "上海黄金交易所", 0, 2, 4000.0);
        addCategory("SGE.MAUT+D", "迷你黄金延期", "SGE", "上海黄金交易所", 2, 2, 270.0);
        addCategory("SZPEX.XAG", "现货白银", "SZPEX", "深圳贵金属交易中心", 0, 1, 4000.0);
        addCategory("HF.XAU", "伦敦金", "HF", "国际", 2, 1, 1250.0);
    }

    static final class Series {
        final Random random;
        final double seed;
        final TreeMap<Long, double[]> minutes = new TreeMap<>(); // minute -> o,h,l,c,volume,amount
        double last;
        long lastTick;
        double totalVolume;
        final List<Map<String, Object>> qiankun = new ArrayList<>();

        Series(String sid, double seed) {
            this.random = new Random(sid.hashCode());
            this.seed = seed;
            this.last = seed;
            this.lastTick = START - 1000;
            // the history before START walks back from the seed with random numbers of its own, so the walk from START stays
            Random back = new Random(~sid.hashCode());
            double price = seed;
            for (long minute = START - MINUTE; minute >= HISTORY_START; minute -= MINUTE) {
                price = step(back, price);
                int volume = 1 + back.nextInt(20);
                minutes.put(minute, new double[]{price, price, price, price, volume, price * volume});
            }
        }

        /** One step of the walk: up to 0.1% either way, never below half the seed. */
        double step(Random r, double price) {
            return Math.max(seed * 0.5, price * (1 + (r.nextDouble() - 0.5) * 0.002));
        }

        /** The close of the last minute before the day start, the seed before any. */
        double prevClose(long dayStart) {
            Map.Entry<Long, double[]> before = minutes.lowerEntry(dayStart);
            return before == null ? seed : before.getValue()[3];
        }

        /** Ticks up to now: one a minute while catching up, then one a second. */
        synchronized void advance(long now) {
            while (lastTick + 1000 <= now) {
                long t = now - lastTick > 2 * MINUTE ? lastTick + MINUTE : lastTick + 1000;
                last = step(random, last);
                int volume = 1 + random.nextInt(20);
                totalVolume += volume;
                long minute = t / MINUTE * MINUTE;
                double[] bar = minutes.get(minute);
                if (bar == null) {
                    minutes.put(minute, new double[]{last, last, last, last, volume, last * volume});
                    for (int size : new int[]{60, 120}) {
                        if ((minute - START) % (size * MINUTE) == 0 && minute > START) {
                            Map<String, Object> qk = new LinkedHashMap<>();
                            qk.put("sid", null);
                            qk.put("field", qiankun.size() + 1);
                            qk.put("dateTime", t);
                            qk.put("beginDateTime", minute);
                            qk.put("size", size);
                            qk.put("updateTime", t);
                            qiankun.add(qk);
                        }
                    }
                } else {
                    bar[1] = Math.max(bar[1], last);
                    bar[2] = Math.min(bar[2], last);
                    bar[3] = last;
                    bar[4] += volume;
                    bar[5] += last * volume;
                }
                lastTick = t;
            }
        }

        /** The start of the current trade day: 20:00 of the evening before (by the server clock). */
        long dayStart(long t) {
            long day = 1440 * MINUTE;
            long offset = java.util.TimeZone.getDefault().getOffset(t);
            long local = t + offset;
            long start = local / day * day + 20 * 60 * MINUTE;
            return (start > local ? start - day : start) - offset;
        }
    }

    static void addCategory(String id, String name, String market, String marketName, int digits, int offSet, double seed) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", name);
        c.put("market", market);
        c.put("marketName", marketName);
        c.put("bondCategory", market.equals("SGE") ? "TD" : "SPOT");
        c.put("decimalDigits", digits);
        c.put("offSet", offSet);
        CATEGORIES.add(c);
        SERIES.put(id, new Series(id, seed));
    }

    static Series series(String sid) {
        Series s = SERIES.get(sid);
        if (s != null) {
            s.advance(System.currentTimeMillis());
        }
        return s;
    }

    public static void install(HttpStandIn s) {
        s.route(HOST, "GET", ROOT + "categories", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            String since = call.param("timestamp");
            answer.put("timestamp", categoriesTimestamp);
            answer.put("categories", since != null && Long.parseLong(since) == categoriesTimestamp ? null : CATEGORIES);
            return answer;
        });
        s.route(HOST, "GET", ROOT + "snapshots", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String sid : sids(call)) {
                Series series = series(sid);
                if (series != null) {
                    list.add(snapshot(sid, series));
                }
            }
            return list;
        });
        s.route(HOST, "GET", ROOT + "qiankun", call -> {
            long since = call.param("since") == null ? 0 : Long.parseLong(call.param("since"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String sid : sids(call)) {
                Series series = series(sid);
                if (series == null) {
                    continue;
                }
                synchronized (series) {
                    for (Map<String, Object> qk : series.qiankun) {
                        if ((Long) qk.get("updateTime") > since) {
                            Map<String, Object> copy = new LinkedHashMap<>(qk);
                            copy.put("sid", sid);
                            list.add(copy);
                        }
                    }
                }
            }
            return list;
        });
        s.route(HOST, "GET", ROOT + "bars", call -> {
            Series series = series(call.param("sid"));
            if (series == null) {
                call.status = 404;
                return "{}";
            }
            return bars(call.param("sid"), series, call.param("lineType"), Integer.parseInt(call.param("size")),
                    call.param("start"), call.param("end"));
        });
        s.route(HOST, "GET", ROOT + "calendar/badges", call -> {
            long start = Long.parseLong(call.param("start")), end = Long.parseLong(call.param("end"));
            List<Map<String, Object>> list = new ArrayList<>();
            long day = 1440 * MINUTE;
            for (long t = start / day * day; t <= end; t += day) {
                long release = t + 20 * 60 * MINUTE + 30 * MINUTE - java.util.TimeZone.getDefault().getOffset(t);
                if (release >= start && release <= end) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("ecName", "非农就业人数");
                    c.put("ecCountry", "美国");
                    c.put("publishTimeMs", release);
                    list.add(c);
                }
            }
            return list;
        });
        s.route(HOST, "GET", "/ucenter-permission/permissions", call -> {
            String username = call.param("username") == null ? "" : call.param("username");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("serverId", SERVER_IDS.getOrDefault(username, 0));
            answer.put("indexTypes", GRANTS.getOrDefault(username, new java.util.HashSet<String>()));
            return answer;
        });
    }

    static List<String> sids(HttpStandIn.Call call) {
        String sids = call.param("sids");
        return sids == null || sids.isEmpty() ? new ArrayList<String>() : Arrays.asList(sids.split(","));
    }

    static Map<String, Object> snapshot(String sid, Series s) {
        synchronized (s) {
            long dayStart = s.dayStart(s.lastTick);
            double open = 0, high = 0, low = Double.MAX_VALUE, volume = 0, amount = 0;
            double prevClose = s.prevClose(dayStart);
            for (double[] b : s.minutes.tailMap(dayStart).values()) {
                if (open == 0) {
                    open = b[0];
                }
                high = Math.max(high, b[1]);
                low = Math.min(low, b[2]);
                volume += b[4];
                amount += b[5];
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("securityId", sid.substring(sid.indexOf('.') + 1));
            m.put("market", sid.substring(0, sid.indexOf('.')));
            m.put("latestPx", scale(s.last));
            m.put("openPx", scale(open == 0 ? s.last : open));
            m.put("highPx", scale(high == 0 ? s.last : high));
            m.put("lowPx", scale(low == Double.MAX_VALUE ? s.last : low));
            m.put("avgPx", scale(volume == 0 ? s.last : amount / volume));
            m.put("prevClosePx", scale(prevClose));
            m.put("totalTradeVolume", volume);
            m.put("tradeVolume", s.minutes.lastEntry().getValue()[4]);
            m.put("dateTime", s.lastTick);
            for (int i = 1; i <= 5; i++) {
                m.put("bidPx" + i, scale(s.last - i * s.seed * 0.0001));
                m.put("askPx" + i, scale(s.last + i * s.seed * 0.0001));
                m.put("bidVolume" + i, (double) ((sid.hashCode() + i * 7 + s.lastTick / 1000) % 50 + 1));
                m.put("askVolume" + i, (double) ((sid.hashCode() + i * 11 + s.lastTick / 1000) % 50 + 1));
            }
            return m;
        }
    }

    static double scale(double price) {
        return Math.round(price * 100) / 100.0 * 1000000;
    }

    static final Map<String, Integer> MINUTES = new HashMap<>();

    static {
        String[] names = {"avg", "avg2d", "k5m", "k15m", "k30m", "k60m", "k120m", "k180m", "k240m", "k1d", "k1w", "k1M"};
        int[] minutes = {1, 1, 5, 15, 30, 60, 120, 180, 240, 1440, 10080, 43200};
        for (int i = 0; i < names.length; i++) {
            MINUTES.put(names[i], minutes[i]);
        }
    }

    /** Bars of the line type from the minute ticks; avg/avg2d give today's (two days') minutes with the running average. */
    static Map<String, Object> bars(String sid, Series s, String lineType, int size, String startParam, String endParam) {
        synchronized (s) {
            long step = MINUTES.get(lineType) * MINUTE;
            long dayStart = s.dayStart(s.lastTick);
            long from = lineType.equals("avg") ? dayStart : lineType.equals("avg2d") ? dayStart - 1440 * MINUTE : HISTORY_START;
            if (startParam != null) {
                from = Math.max(from, Long.parseLong(startParam));
            }
            long to = endParam == null ? Long.MAX_VALUE : Long.parseLong(endParam);
            TreeMap<Long, double[]> out = new TreeMap<>();
            double prevClose = s.prevClose(dayStart), volume = 0, amount = 0;
            for (Map.Entry<Long, double[]> e : s.minutes.tailMap(from).entrySet()) {
                long t = e.getKey();
                double[] b = e.getValue();
                if (t >= to) {
                    break;
                }
                long key = HISTORY_START + (t - HISTORY_START) / step * step;
                double[] bar = out.get(key);
                if (bar == null) {
                    out.put(key, bar = new double[]{b[0], b[1], b[2], b[3], 0, 0, t});
                }
                bar[1] = Math.max(bar[1], b[1]);
                bar[2] = Math.min(bar[2], b[2]);
                bar[3] = b[3];
                bar[4] += b[4];
                volume += b[4];
                amount += b[5];
                bar[5] = amount / volume;
                bar[6] = t;
            }
            List<Map<String, Object>> data = new ArrayList<>();
            double total = 0;
            for (Map.Entry<Long, double[]> e : out.entrySet()) {
                double[] b = e.getValue();
                total += b[4];
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("t", e.getKey());
                m.put("u", (long) b[6]);
                m.put("o", b[0]);
                m.put("h", b[1]);
                m.put("l", b[2]);
                m.put("c", b[3]);
                m.put("a", b[5]);
                m.put("v", b[4]);
                m.put("tv", total);
                data.add(m);
            }
            if (data.size() > size) {
                data = new ArrayList<>(data.subList(data.size() - size, data.size()));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("sid", sid);
            info.put("preClose", prevClose);
            info.put("tradeDate", dayStart + 1440 * MINUTE);
            info.put("start", data.isEmpty() ? null : data.get(0).get("t"));
            info.put("end", data.isEmpty() ? null : data.get(data.size() - 1).get("t"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("info", info);
            answer.put("data", data);
            return answer;
        }
    }
}
