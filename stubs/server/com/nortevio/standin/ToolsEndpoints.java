/* Stand-in for the statistics log host and the JRY device-token service (see the class comment). */
package com.nortevio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the statistics log host (STATISTICS: gzipped JSON arrays of tracker records,
 * StatisticsApi) and the JRY device-token service (ReportStartApi): both keep what they are sent
 * in memory.
 */
final class ToolsEndpoints {
    /** Tracker records received. */
    static final List<JsonElement> LOGS = new ArrayList<>();
    /** Push device token -> the fields last reported for it (username "" = no user). */
    static final Map<String, Map<String, String>> DEVICE_TOKENS = new ConcurrentHashMap<>();

    static void install(HttpStandIn s) {
        s.route("app-logs.service.example", "POST", "/post/", call -> {
            if (call.param("deviceId") == null || call.param("os") == null) {
                call.status = 400;
                return "os and deviceId are required";
            }
            JsonArray records;
            try {
                records = new JsonParser().parse(gunzip(call.body)).getAsJsonArray();
            } catch (IOException | RuntimeException e) {
                call.status = 400;
                return "body is not a gzipped JSON array: " + e;
            }
            synchronized (LOGS) {
                for (JsonElement record : records) {
                    LOGS.add(record);
                }
            }
            return "";
        });
        s.route("jd.device.service.example", "POST", "/jry-device/analytics/start", call -> {
            String token = call.param("deviceToken");
            if (token == null || token.isEmpty()) {
                call.status = 400;
                return "deviceToken is required";
            }
            DEVICE_TOKENS.put(token, new LinkedHashMap<>(call.form));
            return "";
        });
    }

    private static String gunzip(byte[] body) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private ToolsEndpoints() {
    }
}
