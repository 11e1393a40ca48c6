/*
 * Stand-in for the live-room part of the JRY API (jd.device.service.example): followed room, live messages,
 * top points, teachers, notes to a teacher, strategies and the investment-hall chat. Not the real service:
 * seeded from expert-seed.json, kept in memory; notes and chats that the app sends are appended. The user is
 * the one whose "token" header the request carries, as the account stand-in's /user/byToken knows it.
 */
package com.nortevio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class ExpertEndpoints {
    private static final String JRY = "jd.device.service.example";
    private static JsonObject db;

    private ExpertEndpoints() {
    }

    static synchronized void install(HttpStandIn s) {
        db = new JsonParser().parse(new InputStreamReader(
                ExpertEndpoints.class.getResourceAsStream("expert-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        db.add("notes", new JsonArray());
        s.route(JRY, "GET", "/liveRooms/followed", call -> list("rooms"));
        s.route(JRY, "GET", "/liveRooms/*", ExpertEndpoints::get);
        s.route(JRY, "POST", "/liveRooms/*", ExpertEndpoints::post);
        s.route(JRY, "GET", "/liveRecords/*", ExpertEndpoints::chats);
    }

    /** /liveRooms/{roomId}/topPoints | /strategies | /records/{recordId}/lives | /roomers | /notes */
    private static synchronized Object get(HttpStandIn.Call call) {
        String[] p = call.path.split("/");
        long room = Long.parseLong(p[2]);
        long ts = call.param("timestamp") == null ? 0 : Long.parseLong(call.param("timestamp"));
        int size = call.param("size") == null ? Integer.MAX_VALUE : Integer.parseInt(call.param("size"));
        String what = p[p.length - 1];
        if (p.length == 4 && what.equals("topPoints")) return select("points", o -> num(o, "roomId") == room);
        if (p.length == 4 && what.equals("strategies")) return olderThan("strategies", o -> num(o, "roomId") == room, ts, size);
        if (p.length == 6) {
            long record = Long.parseLong(p[4]);
            if (what.equals("roomers")) return select("roomers", o -> num(o, "roomId") == room);
            if (what.equals("lives")) return olderThan("lives", o -> num(o, "roomId") == room && num(o, "recordId") == record, ts, size);
            if (what.equals("notes")) {
                String owner = String.valueOf(user(call.header("token")).get("username").getAsString());
                return olderThan("notes", o -> num(o, "roomId") == room && num(o, "recordId") == record
                        && owner.equals(o.get("owner").getAsString()), ts, size);
            }
        }
        call.status = 404;
        return result(false, "not found");
    }

    /** /liveRooms/{roomId}/notes (content, teacher) | /liveRooms/{roomId}/chats (content, quoteChatId) */
    private static synchronized Object post(HttpStandIn.Call call) {
        String[] p = call.path.split("/");
        JsonObject room = room(Long.parseLong(p[2]));
        String token = call.header("token");
        String content = call.param("content");
        if (room == null || p.length != 4) {
            call.status = 404;
            return result(false, "直播室不存在");
        }
        if (token == null) return result(false, "请先登录");
        if (content == null || content.trim().isEmpty()) return result(false, "内容不能为空");
        long record = num(room, "lastRecordId");
        JsonObject user = user(token);
        if (p[3].equals("notes")) {
            List<JsonObject> teachers = select("roomers", o -> num(o, "roomId") == num(room, "id")
                    && o.get("username").getAsString().equals(call.param("teacher")));
            if (teachers.isEmpty()) return result(false, "老师不存在");
            JsonObject note = new JsonObject();
            note.addProperty("roomId", num(room, "id"));
            note.addProperty("recordId", record);
            note.addProperty("owner", user.get("username").getAsString());
            note.addProperty("content", content);
            note.add("userImage", user.get("imgUrl"));
            note.addProperty("updateTime", System.currentTimeMillis());
            note.add("teacher", teachers.get(0));
            db.getAsJsonArray("notes").add(note);
            return result(true, "提交成功");
        }
        if (p[3].equals("chats")) {
            long quoteId = call.param("quoteChatId") == null ? 0 : Long.parseLong(call.param("quoteChatId"));
            long id = 0;
            JsonObject quote = null;
            for (JsonObject c : select("chats", o -> true)) {
                id = Math.max(id, num(c, "id"));
                if (quoteId != 0 && num(c, "id") == quoteId) quote = c;
            }
            if (quoteId != 0 && quote == null) return result(false, "回复的消息不存在");
            JsonObject chat = new JsonObject();
            chat.addProperty("recordId", record);
            chat.addProperty("id", id + 1);
            chat.add("username", user.get("username"));
            chat.add("nickname", user.get("nickname"));
            chat.add("userImage", user.get("imgUrl"));
            chat.addProperty("pureContent", content);
            chat.addProperty("createTime", System.currentTimeMillis());
            if (quote != null) {
                JsonObject q = new JsonParser().parse(quote.toString()).getAsJsonObject();
                q.remove("quoteChat");
                chat.add("quoteChat", q);
            }
            db.getAsJsonArray("chats").add(chat);
            return result(true, "发送成功");
        }
        call.status = 404;
        return result(false, "not found");
    }

    /**
     * /liveRecords/{recordId}/chats: direction "max" gives up to size chats after readId, oldest first, and
     * readId the newest of them; otherwise the size chats before readId (0: the newest), oldest first, and
     * readId the oldest of them, so the next page goes on from there. An empty page keeps the readId asked.
     */
    private static synchronized Object chats(HttpStandIn.Call call) {
        String[] p = call.path.split("/");
        long record = Long.parseLong(p[2]);
        long readId = Long.parseLong(call.param("readId"));
        int size = Integer.parseInt(call.param("size"));
        boolean max = "max".equals(call.param("direction"));
        List<JsonObject> all = select("chats", o -> num(o, "recordId") == record
                && (max ? num(o, "id") > readId : readId == 0 || num(o, "id") < readId));
        all.sort(Comparator.comparingLong(o -> num(o, "id")));
        List<JsonObject> page = max ? all.subList(0, Math.min(size, all.size()))
                : all.subList(Math.max(0, all.size() - size), all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("readId", page.isEmpty() ? readId : num(page.get(max ? page.size() - 1 : 0), "id"));
        m.put("chatlist", page);
        return m;
    }

    /** The account of a token as the account stand-in answers it; a token it does not know stands for itself. */
    private static JsonObject user(String token) {
        try (InputStreamReader in = new InputStreamReader(new URL("http://" + JRY + "/user/byToken?token="
                + URLEncoder.encode(String.valueOf(token), "UTF-8")).openStream(), StandardCharsets.UTF_8)) {
            JsonObject r = new JsonParser().parse(in).getAsJsonObject();
            if (r.get("success").getAsBoolean()) return r.getAsJsonObject("datas").getAsJsonObject("user");
        } catch (Exception ignored) {
        }
        JsonObject u = new JsonObject();
        u.addProperty("username", String.valueOf(token));
        u.addProperty("nickname", "投资者");
        u.addProperty("imgUrl", "");
        return u;
    }

    private static JsonObject room(long id) {
        List<JsonObject> rooms = select("rooms", o -> num(o, "id") == id);
        return rooms.isEmpty() ? null : rooms.get(0);
    }

    private static List<JsonObject> list(String name) {
        return select(name, o -> true);
    }

    private static List<JsonObject> select(String name, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Newest first, updateTime before ts (0: no limit), at most size. */
    private static List<JsonObject> olderThan(String name, Predicate<JsonObject> filter, long ts, int size) {
        List<JsonObject> out = select(name, o -> filter.test(o) && (ts == 0 || num(o, "updateTime") < ts));
        out.sort(Comparator.comparingLong((JsonObject o) -> num(o, "updateTime")).reversed());
        return out.subList(0, Math.min(size, out.size()));
    }

    private static long num(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsLong() : 0;
    }

    private static Map<String, Object> result(boolean success, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("msg", msg);
        m.put("code", success ? "0" : "1");
        m.put("result", success ? 1 : 0);
        return m;
    }
}
