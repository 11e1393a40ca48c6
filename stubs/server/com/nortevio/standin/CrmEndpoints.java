/*
 * Stand-in for the CRM server (ServerDomainType.CRM in serverConfig/JDDomainConfig, reached through the HTTP
 * stand-in's proxy): customers found by their signatures, each with an owner customer-service agent (CSR) per
 * business, assigned from the agent roster in crm-csrs.json to the agent with the fewest customers; and the phone
 * "do not disturb" flag per user. Kept in memory.
 */
package com.nortevio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CrmEndpoints {
    static final String CRM = "192.168.19.164";

    private static final class Customer {
        int id;
        String name, nickname, logo;
        long createTime;
        final Map<String, JsonObject> ownerByBiz = new LinkedHashMap<>();
    }

    private static final List<JsonObject> csrs = new ArrayList<>();
    private static final List<Customer> customers = new ArrayList<>();
    private static final Map<String, Customer> bySignature = new LinkedHashMap<>();
    private static final Map<String, Integer> phoneFaze = new LinkedHashMap<>();

    static void install(HttpStandIn s) {
        JsonArray roster = new JsonParser().parse(new InputStreamReader(
                CrmEndpoints.class.getResourceAsStream("crm-csrs.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : roster) csrs.add(e.getAsJsonObject());

        s.route(CRM, "POST", "/crm/customerSignatures", call -> {
            if (!appKey(call)) return null;
            JsonObject body = new JsonParser().parse(call.bodyText()).getAsJsonObject();
            synchronized (customers) {
                Customer c = null;
                List<String> keys = new ArrayList<>();
                for (JsonElement e : body.getAsJsonArray("signatures")) {
                    JsonObject sig = e.getAsJsonObject();
                    String key = sig.get("type").getAsString() + ":" + sig.get("sign").getAsString();
                    keys.add(key);
                    if (c == null) c = bySignature.get(key);
                }
                if (keys.isEmpty()) {
                    call.status = 400;
                    return error("no signature");
                }
                if (c == null) {
                    c = new Customer();
                    c.id = customers.size() + 1;
                    customers.add(c);
                }
                for (String key : keys) bySignature.put(key, c);
                c.name = str(body, "name");
                c.nickname = str(body, "nickname");
                c.logo = str(body, "logo");
                if (c.createTime == 0 && body.has("createTime")) c.createTime = body.get("createTime").getAsLong();
                if (body.has("bizs")) {
                    for (JsonElement biz : body.getAsJsonArray("bizs")) {
                        if (!c.ownerByBiz.containsKey(biz.getAsString())) c.ownerByBiz.put(biz.getAsString(), leastLoaded(biz.getAsString()));
                    }
                }
                return view(c);
            }
        });
        s.route(CRM, "GET", "/crm/customers", call -> {
            if (!appKey(call)) return null;
            synchronized (customers) {
                Customer c = bySignature.get(call.param("signatureType") + ":" + call.param("signature"));
                if (c == null) {
                    call.status = 404;
                    return error("no such customer");
                }
                return view(c);
            }
        });
        s.route(CRM, "POST", "/crm/phoneFaze", call -> {
            int faze = Integer.parseInt(call.param("faze"));
            if (call.param("username") == null || (faze != 0 && faze != 1)) {
                call.status = 400;
                return error("username and faze 0|1 required");
            }
            synchronized (phoneFaze) {
                phoneFaze.put(call.param("serverId") + ":" + call.param("username"), faze);
            }
            return result(faze);
        });
        s.route(CRM, "GET", "/crm/phoneFaze", call -> {
            synchronized (phoneFaze) {
                Integer faze = phoneFaze.get(call.param("serverId") + ":" + call.param("username"));
                return result(faze == null ? -1 : faze);
            }
        });
    }

    private static boolean appKey(HttpStandIn.Call call) {
        String key = call.param("appKey");
        if (key != null && !key.isEmpty()) return true;
        call.status = 401;
        return false;
    }

    private static JsonObject leastLoaded(String biz) {
        JsonObject best = null;
        int bestCount = Integer.MAX_VALUE;
        for (JsonObject csr : csrs) {
            int count = 0;
            for (Customer c : customers) if (c.ownerByBiz.get(biz) == csr) count++;
            if (count < bestCount) {
                best = csr;
                bestCount = count;
            }
        }
        return best;
    }

    /** The customer as the CRM shows it: properties JD_<biz>_ownerCsrId/Nickname/Avatar per business. */
    private static Map<String, Object> view(Customer c) {
        Map<String, Object> properties = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> e : c.ownerByBiz.entrySet()) {
            properties.put("JD_" + e.getKey() + "_ownerCsrId", e.getValue().get("id").getAsInt());
            properties.put("JD_" + e.getKey() + "_ownerCsrNickname", str(e.getValue(), "nickname"));
            properties.put("JD_" + e.getKey() + "_ownerCsrAvatar", str(e.getValue(), "avatar"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("nickname", c.nickname);
        m.put("logo", c.logo);
        m.put("createTime", c.createTime);
        m.put("properties", properties);
        return m;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, Object> result(int value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("msg", "成功");
        m.put("result", value);
        return m;
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("msg", msg);
        return m;
    }
}
