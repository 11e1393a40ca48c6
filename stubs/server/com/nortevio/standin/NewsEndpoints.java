/*
 * Stand-in for the mobile-service API (jd.mobile-service.service.example: important events, finance
 * calendar, top message), the calendar histories of the quotes API (api.service.example) and the price
 * alerts of the JRY API (jd.device.service.example). Not the real service: news and calendar entries come
 * from news-seed.json (times relative to the start) and what is posted to the same paths; alerts are kept
 * in memory per device id.
 */
package com.nortevio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NewsEndpoints {
    private static final String MOBILE = "jd.mobile-service.service.example";
    private static final String QUOTES = "api.service.example";
    private static final String JRY = "jd.device.service.example";
    static final int PAGE_SIZE = 10;

    private static final List<JsonObject> events = new ArrayList<>();
    private static final List<JsonObject> calendars = new ArrayList<>();
    private static final List<JsonObject> topMessages = new ArrayList<>();
    /** deviceId → (alert id → alert). */
    private static final Map<String, Map<Long, JsonObject>> alerts = new LinkedHashMap<>();
    private static long nextId = 1;

    private NewsEndpoints() {
    }

    static synchronized void install(HttpStandIn s) {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                NewsEndpoints.class.getResourceAsStream("news-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            event.addProperty("publishTimeMs", now - event.remove("minutesAgo").getAsLong() * 60000L);
            addEvent(event);
        }
        for (JsonElement e : seed.getAsJsonArray("calendars")) {
            JsonObject calendar = e.getAsJsonObject();
            String[] hm = calendar.remove("time").getAsString().split(":");
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, calendar.remove("dayOffset").getAsInt());
            day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            day.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            calendar.addProperty("publishTimeMs", day.getTimeInMillis());
            if (calendar.has("nextDayOffset")) {
                day.add(Calendar.DAY_OF_MONTH, calendar.remove("nextDayOffset").getAsInt());
                calendar.addProperty("ecNextTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(day.getTime()));
            }
            calendars.add(calendar);
        }
        for (JsonElement e : seed.getAsJsonArray("topMessages")) {
            addTopMessage(e.getAsJsonObject());
        }
        s.route(MOBILE, "GET", "/importantEvents", NewsEndpoints::importantEvents);
        s.route(MOBILE, "POST", "/importantEvents", call -> addEvent(new JsonParser().parse(call.bodyText()).getAsJsonObject()));
        s.route(MOBILE, "GET", "/financeCalendars", NewsEndpoints::financeCalendars);
        s.route(MOBILE, "POST", "/financeCalendars", call -> addCalendar(new JsonParser().parse(call.bodyText()).getAsJsonObject()));
        s.route(MOBILE, "GET", "/topMessage", NewsEndpoints::topMessage);
        s.route(MOBILE, "POST", "/topMessage", call -> addTopMessage(new JsonParser().parse(call.bodyText()).getAsJsonObject()));
        s.route(QUOTES, "GET", "/api/hq2/jry-cms/cJRLCalendar/histories", NewsEndpoints::histories);
        s.route(JRY, "GET", "/warningSettings", NewsEndpoints::listAlerts);
        s.route(JRY, "POST", "/warningSettings", NewsEndpoints::saveAlert);
        s.route(JRY, "PUT", "/warningSettings/*", NewsEndpoints::updateAlert);
        s.route(JRY, "DELETE", "/warningSettings/*", NewsEndpoints::deleteAlert);
    }

    private static synchronized JsonObject addEvent(JsonObject event) {
        event.addProperty("id", nextId++);
        if (!event.has("publishTimeMs")) event.addProperty("publishTimeMs", System.currentTimeMillis());
        event.addProperty("createTime", event.get("publishTimeMs").getAsLong());
        event.addProperty("updateTime", event.get("publishTimeMs").getAsLong());
        events.add(event);
        return event;
    }

    private static synchronized JsonObject addCalendar(JsonObject calendar) {
        calendars.add(calendar);
        return calendar;
    }

    private static synchronized JsonObject addTopMessage(JsonObject message) {
        message.addProperty("id", nextId++);
        topMessages.add(message);
        return message;
    }

    /** The newest page, or the page published before the timestamp cursor. */
    private static synchronized Object importantEvents(HttpStandIn.Call call) {
        long before = call.param("timestamp") == null ? Long.MAX_VALUE : Long.parseLong(call.param("timestamp"));
        JsonArray page = new JsonArray();
        events.stream().filter(e -> e.get("publishTimeMs").getAsLong() < before)
                .sorted(Comparator.comparingLong((JsonObject e) -> e.get("publishTimeMs").getAsLong()).reversed())
                .limit(PAGE_SIZE).forEach(page::add);
        return page;
    }

    /** The entries published in [startTime, endTime), earliest first. */
    private static synchronized Object financeCalendars(HttpStandIn.Call call) {
        long start = Long.parseLong(call.param("startTime"));
        long end = Long.parseLong(call.param("endTime"));
        JsonArray list = new JsonArray();
        calendars.stream().filter(c -> c.get("publishTimeMs").getAsLong() >= start && c.get("publishTimeMs").getAsLong() < end)
                .sorted(Comparator.comparingLong(c -> c.get("publishTimeMs").getAsLong())).forEach(list::add);
        return list;
    }

    /** The newest top message. */
    private static synchronized Object topMessage(HttpStandIn.Call call) {
        if (topMessages.isEmpty()) {
            call.status = 404;
            return "";
        }
        return topMessages.get(topMessages.size() - 1);
    }

    /** The last `size` published values of an indicator (same ecFid), newest first. */
    private static synchronized Object histories(HttpStandIn.Call call) {
        String fid = call.param("fid");
        int size = call.param("size") == null ? PAGE_SIZE : Integer.parseInt(call.param("size"));
        JsonArray list = new JsonArray();
        calendars.stream().filter(c -> c.has("ecFid") && c.get("ecFid").getAsString().equals(fid) && c.has("ecPublishedValue"))
                .sorted(Comparator.comparingLong((JsonObject c) -> c.get("publishTimeMs").getAsLong()).reversed())
                .limit(size).forEach(c -> {
                    JsonObject h = new JsonObject();
                    h.addProperty("datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.get("publishTimeMs").getAsLong()));
                    h.add("expected", c.get("ecPredictedValue"));
                    h.add("value", c.get("ecPublishedValue"));
                    list.add(h);
                });
        return list;
    }

    private static Map<Long, JsonObject> alertsOf(String deviceId) {
        return alerts.computeIfAbsent(deviceId == null ? "" : deviceId, k -> new LinkedHashMap<>());
    }

    private static synchronized Object listAlerts(HttpStandIn.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject alert : alertsOf(call.param("deviceId")).values()) {
            if (alert.get("sid").getAsString().equals(call.param("sid"))) list.add(alert);
        }
        return list;
    }

    private static synchronized Object saveAlert(HttpStandIn.Call call) {
        JsonObject alert = new JsonObject();
        alert.addProperty("id", nextId++);
        alert.addProperty("deviceId", call.param("deviceId"));
        alert.addProperty("sid", call.param("sid"));
        alert.addProperty("priceNow", Double.parseDouble(call.param("priceNow")));
        alert.addProperty("priceTarget", Double.parseDouble(call.param("priceTarget")));
        alert.addProperty("isOpen", Boolean.parseBoolean(call.param("isOpen")));
        alert.addProperty("dtUpdateTime", System.currentTimeMillis());
        alertsOf(call.param("deviceId")).put(alert.get("id").getAsLong(), alert);
        return alert;
    }

    private static JsonObject findAlert(long id) {
        for (Map<Long, JsonObject> device : alerts.values()) {
            if (device.containsKey(id)) return device.get(id);
        }
        return null;
    }

    /** PUT /warningSettings/{id} (target price) and /warningSettings/{id}/status (on/off); 406 if unknown. */
    private static synchronized Object updateAlert(HttpStandIn.Call call) {
        String[] parts = call.path.split("/");
        JsonObject alert = findAlert(Long.parseLong(parts[2]));
        boolean status = parts.length > 3 && parts[3].equals("status");
        if (alert == null || (!status && !alert.get("deviceId").getAsString().equals(call.param("deviceId")))) {
            call.status = 406;
            return "";
        }
        if (call.param("priceNow") != null) alert.addProperty("priceNow", Double.parseDouble(call.param("priceNow")));
        if (status) {
            alert.addProperty("isOpen", Boolean.parseBoolean(call.param("isOpen")));
        } else {
            alert.addProperty("priceTarget", Double.parseDouble(call.param("priceTarget")));
        }
        alert.addProperty("dtUpdateTime", System.currentTimeMillis());
        return alert;
    }

    private static synchronized Object deleteAlert(HttpStandIn.Call call) {
        long id = Long.parseLong(call.path.split("/")[2]);
        for (Map<Long, JsonObject> device : alerts.values()) {
            device.remove(id);
        }
        return "";
    }
}
