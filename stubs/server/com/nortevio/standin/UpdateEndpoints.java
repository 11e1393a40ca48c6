/*
 * Stand-in for the update check that com.nortevio.updateapp.UpdateManager makes on the mobile service.
 * Releases are kept in memory (publish adds one); a check answers whether the newest release for the
 * asking channel (or for every channel, channel 0) is newer than the version it sends.
 */
package com.nortevio.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Versions are compared part by part as integers after each non-digit character becomes 0, and
 * missing parts count as 0, so a check sending "1.1" against release "1.1.0" gets no update; a
 * request without a version gets status 400.
 */
public final class UpdateEndpoints {
    static final String MOBILE = "jd.mobile-service.service.example";

    static final class Release {
        final int channel;
        final String version, url, description;

        Release(int channel, String version, String url, String description) {
            this.channel = channel;
            this.version = version;
            this.url = url;
            this.description = description;
        }
    }

    private static final List<Release> RELEASES = new ArrayList<>();

    static {
        publish(0, "1.1.0", "http://" + MOBILE + "/app/download/jd-1.1.0.apk", "");
    }

    private UpdateEndpoints() {
    }

    public static synchronized void publish(int channel, String version, String url, String description) {
        RELEASES.add(new Release(channel, version, url, description));
    }

    static void install(HttpStandIn s) {
        s.route(MOBILE, "GET", "/app/version/check", call -> {
            String version = call.param("version");
            int channel = call.param("channel") == null ? 0 : Integer.parseInt(call.param("channel"));
            if (version == null) {
                call.status = 400;
                return "version missing";
            }
            Release newest = null;
            synchronized (UpdateEndpoints.class) {
                for (Release r : RELEASES) {
                    if ((r.channel == 0 || r.channel == channel) && (newest == null || compare(r.version, newest.version) > 0)) {
                        newest = r;
                    }
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            boolean update = newest != null && compare(newest.version, version) > 0;
            m.put("update", update);
            m.put("version", update ? newest.version : version);
            m.put("url", update ? newest.url : null);
            m.put("description", update ? newest.description : null);
            return m;
        });
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
