/*
 * Stand-in for the pages the app opens: the trading-plans site (MASTER_SERVER) that the
 * trading-plans tab shows, the investment-class page on the WWW host (the address the operator sets as the
 * online parameter jd.investment.class), and the open-account server that takes the ID-card photos
 * (UploadIdCardService's multipart upload). Uploaded photos are kept in memory per account request.
 */
package com.nortevio.standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MainEndpoints {
    /** tgRefId -> uploadName -> photo bytes */
    static final Map<String, Map<String, byte[]>> PHOTOS = new ConcurrentHashMap<>();

    private MainEndpoints() {
    }

    static void install(HttpStandIn s) {
        s.route("gssj.partner-b.example", "GET", "/index.html", call -> {
            call.contentType = "text/html; charset=utf-8";
            String token = call.param("token");
            return "<html><head><script src=\"/js/jquery-1.11.1.min.js\"></script></head><body>"
                    + "<h3>Trading plans</h3><p>" + (token == null ? "Log in to see the plans." : "Plans for this account.")
                    + "</p></body></html>";
        });
        s.route("www.service.example", "GET", "/jd/investment-class.html", call -> {
            call.contentType = "text/html; charset=utf-8";
            return "<html><head><title>投资课堂</title></head><body><h3>投资课堂</h3>"
                    + "<p>黄金延期交易入门：合约、保证金、开仓与平仓、涨跌停板。</p></body></html>";
        });
        HttpStandIn.Route upload = call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            Map<String, byte[]> parts = multipart(call);
            String name = parts.containsKey("uploadName") ? new String(parts.get("uploadName"), StandardCharsets.UTF_8) : null;
            String refId = parts.containsKey("tgRefId") ? new String(parts.get("tgRefId"), StandardCharsets.UTF_8) : null;
            byte[] photo = parts.get("attachment");
            if (refId == null || photo == null || photo.length == 0
                    || !("certPhoto1".equals(name) || "certPhoto2".equals(name))) {
                reply.put("code", "0");
                reply.put("errorMsg", "uploadName, tgRefId and a non-empty attachment are required");
                return reply;
            }
            PHOTOS.computeIfAbsent(refId, k -> new ConcurrentHashMap<>()).put(name, photo);
            reply.put("code", "1");
            reply.put("errorMsg", "");
            return reply;
        };
        s.route("kh-yg.service.example", "POST", "/web/api/yg/2/*", upload);
        s.route("test.open-online.service.example", "POST", "/web/api/yg/2/*", upload);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(HttpStandIn.Call call) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                int from = headersEnd + 4, to = next - 2;
                byte[] value = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
