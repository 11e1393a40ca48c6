/*
 * Stand-in for the gold-trade gateway that com.nortevio.trade reaches at trade-gateway.example:7202 over TLS.
 * Not the real service: a small server on 127.0.0.1:7202 that speaks the app's frame (20-byte big-endian
 * header + UTF-8 JSON body, multi-part replies, 0xEA61 error frames) and does the work in memory: accounts
 * (seeded from trade-gateway.json, with their closed days), sign-in, funds, risk degree, orders filled against the live
 * price, positions, deals, bank transfers, passwords, the close-out P/L test, the product table, org and bank codes
 * and the system parameters it applies. The account holds no gold stock, ETF shares or orders, forced closes or
 * notices: those queries list nothing and an ETF subscription, purchase or redemption is refused.
 * The run points the host name at it with -Djdk.net.hosts.file=stubs/trade-gateway.hosts and trusts its
 * certificate with -Djavax.net.ssl.trustStore=stubs/server/com/nortevio/standin/trade-truststore.p12
 * (-Djavax.net.ssl.trustStorePassword=standin); the app's address and host check stay as written.
 */
package com.nortevio.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public final class TradeGateway {
    public static final String HOST = "trade-gateway.example";
    public static final int PORT = 7202;
    static final int EXCEPTION = 0xEA61;
    static final int PART_BYTES = 8000;
    static final int MAX_FAILS = 5;
    private static TradeGateway instance;

    static final class Product {
        String code;
        int weight;
        double margin, limit, preClose;
    }

    static final class Position {
        int longAmt, shortAmt, dayOpenLong, dayCovLong, dayOpenShort, dayCovShort;
        double longPrice, shortPrice, longMargin, shortMargin;
    }

    static final class Order {
        String orN, loc, code, type;
        double price;
        int qty, unDl, sta = 1;
        long time, celTm;
    }

    static final class Deal {
        String trN, orN, loc, code, type;
        int qty;
        double price, margin, fee, pnl, amount;
        long time;
    }

    static final class Transfer {
        String serial;
        int type;
        double amount;
        long time;
    }

    /** What an account held at a closed day's settlement (0 and 0: held the day before, closed that day). */
    static final class Held {
        String code;
        int longAmt, shortAmt;
        double longPrice, shortPrice, settle;
    }

    /** A closed trading day: its transfers, fees and closing P/L, and the holds at its settlement. */
    static final class Day {
        String date;
        double in, out, fee, pnl;
        List<Held> holds = new ArrayList<>();
    }

    static final class Account {
        String acct, name, tradePwd, fundPwd, bankId, bankAcct, org;
        double balance;
        boolean locked;
        List<Day> closed = new ArrayList<>();
        transient int fails;
        transient double inToday, outToday, fareToday, closeBalance;
        transient Map<String, Position> positions = new LinkedHashMap<>();
        transient List<Order> orders = new ArrayList<>();
        transient List<Deal> deals = new ArrayList<>();
        transient List<Transfer> transfers = new ArrayList<>();
    }

    static final class Seed {
        List<Product> products;
        List<Account> accounts;
        Map<String, String> banks;
        double fee;
    }

    static final class Reject extends Exception {
        final int ret;

        Reject(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Double> prices = new LinkedHashMap<>();
    private final Map<String, String> banks;
    private final double feeRate;
    private int counter;

    /** Starts the gateway once per JVM (127.0.0.1:7202) and returns it. */
    public static synchronized TradeGateway start() {
        if (instance == null) {
            try {
                instance = new TradeGateway();
            } catch (Exception e) {
                throw new IllegalStateException("trade gateway did not start", e);
            }
        }
        return instance;
    }

    private TradeGateway() throws Exception {
        Seed seed;
        try (InputStream in = TradeGateway.class.getResourceAsStream("trade-gateway.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        feeRate = seed.fee;
        banks = seed.banks;
        for (Product p : seed.products) {
            products.put(p.code, p);
            prices.put(p.code, p.preClose);
        }
        for (Account a : seed.accounts) {
            a.closeBalance = a.balance;
            accounts.put(a.acct, a);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pass = "standin".toCharArray();
        try (InputStream in = TradeGateway.class.getResourceAsStream("trade-gateway.p12")) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        final SSLServerSocket server = (SSLServerSocket) ctx.getServerSocketFactory()
                .createServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        installHostnameCheck();
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "trade-gateway-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "trade-gateway");
        t.setDaemon(true);
        t.start();
    }

    /**
     * On a device HttpsURLConnection's default verifier matches the host against the certificate's names;
     * the desktop JDK's default refuses every host. Where that one is in place, this puts a verifier that
     * matches the DNS names of the peer certificate, as the device's does.
     */
    private static void installHostnameCheck() {
        HostnameVerifier current = HttpsURLConnection.getDefaultHostnameVerifier();
        if (!current.getClass().getName().startsWith("javax.net.ssl.HttpsURLConnection")) {
            return;
        }
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> {
            try {
                X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
                Collection<List<?>> names = cert.getSubjectAlternativeNames();
                if (names != null) {
                    for (List<?> n : names) {
                        if (Integer.valueOf(2).equals(n.get(0)) && host.equalsIgnoreCase((String) n.get(1))) {
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return false;
        });
    }

    /** Sets the live price of a contract and fills the pending orders it reaches. */
    public synchronized void setPrice(String code, double price) {
        prices.put(code, price);
        for (Account a : accounts.values()) {
            for (Order o : a.orders) {
                if (o.sta == 1 && o.code.equals(code)) {
                    match(a, o);
                }
            }
        }
    }

    public synchronized double price(String code) {
        return prices.get(code);
    }

    // ---- frames ----

    private void serve(Socket s) {
        Account[] session = new Account[1];
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] h = new byte[20];
                in.readFully(h);
                ByteBuffer b = ByteBuffer.wrap(h);
                int len = b.getShort(4) & 0xFFFF, cmd = b.getShort(6) & 0xFFFF, seq = b.getShort(8) & 0xFFFF;
                byte[] body = new byte[Math.max(0, len - 20)];
                in.readFully(body);
                if (h[0] != (byte) 0xFF) {
                    continue;
                }
                String reply;
                int replyCmd = cmd;
                try {
                    reply = handle(session, cmd, new String(body, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    JsonObject err = new JsonObject();
                    err.addProperty("cmd", cmd);
                    err.addProperty("seq", seq);
                    err.addProperty("msg", e.getMessage() == null ? e.toString() : e.getMessage());
                    reply = err.toString();
                    replyCmd = EXCEPTION;
                }
                synchronized (out) {
                    out.write(frames(replyCmd, seq, reply));
                    out.flush();
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** The reply as one frame, or as parts of at most PART_BYTES body bytes split on character boundaries. */
    public static byte[] frames(int cmd, int seq, String body) {
        List<byte[]> parts = new ArrayList<>();
        int start = 0, bytes = 0;
        for (int i = 0; i < body.length(); ) {
            int cp = body.codePointAt(i), n = Character.charCount(cp);
            int size = cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 4;
            if (bytes + size > PART_BYTES) {
                parts.add(body.substring(start, i).getBytes(StandardCharsets.UTF_8));
                start = i;
                bytes = 0;
            }
            bytes += size;
            i += n;
        }
        parts.add(body.substring(start).getBytes(StandardCharsets.UTF_8));
        int total = parts.size() > 1 ? parts.size() : 0;
        ByteBuffer buf = ByteBuffer.allocate(20 * parts.size() + body.getBytes(StandardCharsets.UTF_8).length);
        for (int i = 0; i < parts.size(); i++) {
            byte[] p = parts.get(i);
            buf.put((byte) 0xFF).put((byte) 0).put((byte) 0).put((byte) 0)
                    .putShort((short) (20 + p.length)).putShort((short) cmd).putShort((short) seq)
                    .putShort((short) 0).putInt(0).putShort((short) total).putShort((short) (total == 0 ? 0 : i))
                    .put(p);
        }
        return buf.array();
    }

    // ---- commands ----

    private synchronized String handle(Account[] session, int cmd, String body) throws Exception {
        JsonObject q = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        r.addProperty("msg", "成功");
        try {
            if (cmd == 0xC351) {
                session[0] = signIn(q, r);
                return r.toString();
            }
            if (cmd == 0xC352) {
                session[0] = null;
                return r.toString();
            }
            Account a = session[0];
            if (a == null) {
                throw new Reject(10001, "请先登录交易账号");
            }
            switch (cmd) {
                case 0x7550:
                    JsonObject bank = new JsonObject();
                    bank.addProperty("bk_id", a.bankId);
                    bank.addProperty("bk_acct_no", a.bankAcct);
                    JsonArray banks = new JsonArray();
                    banks.add(bank);
                    r.add("body", banks);
                    break;
                case 0x7549:
                    fund(a, r);
                    break;
                case 0x754B:
                    r.add("body", holds(a));
                    break;
                case 0x2719:
                    r.add("body", obj("local_order_no", delegate(a, q)));
                    break;
                case 0x271A:
                    revoke(a, str(q, "OrderID"));
                    break;
                case 0x7547:
                    r.add("body", page(delegates(a, q, true), num(q, "CR_PG"), num(q, "PG_NUM")));
                    break;
                case 0x7548:
                    r.add("body", page(delegates(a, q, false), num(q, "CR_PG"), num(q, "PG_NUM")));
                    break;
                case 0x753D:
                    r.add("body", page(deals(a, q, true), num(q, "CURR_PAGE"), num(q, "PAGINAL_NUM")));
                    break;
                case 0x753F:
                    r.add("body", page(deals(a, q, false), num(q, "CURR_PAGE"), num(q, "PAGINAL_NUM")));
                    break;
                case 0x2717:
                    r.add("body", obj("serial_no", transfer(a, q)));
                    break;
                case 0x754A:
                    r.add("body", page(transfers(a, q, true), num(q, "curr_page"), num(q, "paginal_num")));
                    break;
                case 0x754F:
                    r.add("body", page(transfers(a, q, false), num(q, "curr_page"), num(q, "paginal_num")));
                    break;
                case 0x4E21:
                    changePassword(a, q);
                    break;
                case 0x271B:
                    r.add("body", closeTest(a, q));
                    break;
                case 0x7541:
                case 0x7544:
                case 0x7545:
                case 0x7546:
                case 0x754E:
                case 0x5209:
                case 0x520A:
                case 0x520B:
                case 0x520C:
                case 0x520D:
                    // forced closes, gold stock, member notices, ETF orders, deals and funds: none of any
                    r.add("body", new JsonArray());
                    break;
                case 0x7542:
                    r.add("body", riskDegree(a));
                    break;
                case 0x7543:
                    r.add("body", page(closedDays(a, q, false), num(q, "CR_PG"), num(q, "PG_NUM")));
                    break;
                case 0x754C:
                    r.add("body", page(closedDays(a, q, true), num(q, "CURR_PAGE"), num(q, "PAGINAL_NUM")));
                    break;
                case 0x754D:
                    r.add("body", page(positions(a, q), num(q, "CURR_PAGE"), num(q, "PAGINAL_NUM")));
                    break;
                case 0x7533:
                    r.add("body", goods());
                    break;
                case 0x4E22:
                    r.addProperty("bank_no", a.org);
                    break;
                case 0x4E23:
                    r.addProperty("bank_no", a.bankId);
                    break;
                case 0x4E24:
                    if (!this.banks.containsKey(str(q, "bank_no"))) {
                        throw new Reject(9999, "银行代码不存在");
                    }
                    r.addProperty("bank_no", str(q, "bank_no"));
                    r.addProperty("bank_abbr", this.banks.get(str(q, "bank_no")));
                    break;
                case 0x4E25:
                    r.add("body", parameter(str(q, "para_id")));
                    break;
                case 0x520E:
                case 0x520F:
                    // it lists no ETF fund
                    throw new Reject(9999, "ETF基金不存在");
                case 0x5210:
                case 0x5211:
                    // a subscription or purchase is paid in gold from the account's stock, which holds none
                    throw new Reject(9999, "可用黄金库存不足");
                case 0x5212:
                    throw new Reject(9999, "可用ETF份额不足");
                default:
                    throw new IllegalArgumentException("不支持的命令: " + cmd);
            }
        } catch (Reject e) {
            r.addProperty("ret", e.ret);
            r.addProperty("msg", e.getMessage());
        }
        return r.toString();
    }

    private Account signIn(JsonObject q, JsonObject r) throws Reject {
        Account a = accounts.get(str(q, "loginacc"));
        if (a == null) {
            throw new Reject(10016, "账号不存在");
        }
        if (a.locked) {
            throw new Reject(10018, "账号已被锁定");
        }
        if (!a.tradePwd.equals(str(q, "token"))) {
            if (++a.fails >= MAX_FAILS) {
                a.locked = true;
                throw new Reject(10018, "账号已被锁定");
            }
            throw new Reject(10017, "交易密码错误");
        }
        a.fails = 0;
        r.addProperty("session", UUID.randomUUID().toString());
        r.addProperty("uname", a.name);
        return a;
    }

    private Position pos(Account a, String code) {
        Position p = a.positions.get(code);
        if (p == null) {
            p = new Position();
            a.positions.put(code, p);
        }
        return p;
    }

    private double margin(Product p, int qty, double price) {
        return qty * price * p.weight * p.margin;
    }

    private double fee(Product p, int qty, double price) {
        return qty * price * p.weight * feeRate;
    }

    private double floating(Account a) {
        double f = 0;
        for (Map.Entry<String, Position> e : a.positions.entrySet()) {
            Product p = products.get(e.getKey());
            Position s = e.getValue();
            double now = prices.get(e.getKey());
            f += (now - s.longPrice) * s.longAmt * p.weight + (s.shortPrice - now) * s.shortAmt * p.weight;
        }
        return f;
    }

    private double posiMargin(Account a) {
        double m = 0;
        for (Position s : a.positions.values()) {
            m += s.longMargin + s.shortMargin;
        }
        return m;
    }

    private double frozen(Account a) {
        double f = 0;
        for (Order o : a.orders) {
            if (o.sta == 1 && isOpen(o.type)) {
                Product p = products.get(o.code);
                f += margin(p, o.unDl, o.price) + fee(p, o.unDl, o.price);
            }
        }
        return f;
    }

    private int pendingClose(Account a, String code, String type) {
        int n = 0;
        for (Order o : a.orders) {
            if (o.sta == 1 && o.code.equals(code) && o.type.equals(type)) {
                n += o.unDl;
            }
        }
        return n;
    }

    private double canUse(Account a) {
        return a.balance + Math.min(0, floating(a)) - posiMargin(a) - frozen(a);
    }

    private void fund(Account a, JsonObject r) {
        double canUse = canUse(a);
        int longs = 0, shorts = 0;
        for (Position s : a.positions.values()) {
            longs += s.longAmt;
            shorts += s.shortAmt;
        }
        r.addProperty("user_id", a.acct);
        r.addProperty("currency_id", "1");
        r.addProperty("base_margin", 0);
        r.addProperty("curr_bal", round(a.balance + floating(a)));
        r.addProperty("float_surplus", round(floating(a)));
        r.addProperty("in_bal", round(a.inToday));
        r.addProperty("out_bal", round(a.outToday));
        r.addProperty("posi_margin", round(posiMargin(a)));
        r.addProperty("ag_margin", round(frozen(a)));
        r.addProperty("forward_froz", 0);
        r.addProperty("exch_fare", round(a.fareToday));
        r.addProperty("curr_can_use", round(canUse));
        r.addProperty("curr_can_get", round(Math.max(0, canUse)));
        r.addProperty("exch_froz_bal", round(frozen(a)));
        r.addProperty("real_buy", longs);
        r.addProperty("real_sell", shorts);
        r.addProperty("stor_margin", 0);
        r.addProperty("take_margin", 0);
        r.addProperty("pt_reserve", 0);
    }

    private JsonArray holds(Account a) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Position> e : a.positions.entrySet()) {
            Position s = e.getValue();
            if (s.longAmt == 0 && s.shortAmt == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            int covLongFroz = pendingClose(a, e.getKey(), "4043"), covShortFroz = pendingClose(a, e.getKey(), "4044");
            o.addProperty("prod_code", e.getKey());
            o.addProperty("long_amt", s.longAmt);
            o.addProperty("short_amt", s.shortAmt);
            o.addProperty("can_use_long", s.longAmt - covLongFroz);
            o.addProperty("can_use_short", s.shortAmt - covShortFroz);
            o.addProperty("day_open_long", s.dayOpenLong);
            o.addProperty("day_cov_long", s.dayCovLong);
            o.addProperty("day_deli_long", 0);
            o.addProperty("day_open_short", s.dayOpenShort);
            o.addProperty("day_cov_short", s.dayCovShort);
            o.addProperty("day_deli_short", 0);
            o.addProperty("long_open_price", round(s.longPrice));
            o.addProperty("short_open_price", round(s.shortPrice));
            o.addProperty("long_posi_price", round(s.longPrice));
            o.addProperty("short_posi_price", round(s.shortPrice));
            o.addProperty("last_settle_price", prices.get(e.getKey()));
            o.addProperty("amt_long_amt", s.longAmt);
            o.addProperty("long_margin", round(s.longMargin));
            o.addProperty("short_margin", round(s.shortMargin));
            o.addProperty("deli_long_froz", 0);
            o.addProperty("deli_short_froz", 0);
            o.addProperty("day_cov_long_froz", covLongFroz);
            o.addProperty("day_cov_short_froz", covShortFroz);
            rows.add(o);
        }
        return rows;
    }

    private static boolean isOpen(String type) {
        return "4041".equals(type) || "4042".equals(type);
    }

    private static boolean isBuy(String type) {
        return "4041".equals(type) || "4044".equals(type);
    }

    private String delegate(Account a, JsonObject q) throws Reject {
        Product p = products.get(str(q, "ID"));
        String type = str(q, "exch_type");
        int qty = num(q, "qty");
        double price = q.has("price") ? q.get("price").getAsDouble() : 0;
        if (p == null) {
            throw new Reject(9999, "合约不存在");
        }
        if (!type.matches("404[1-4]")) {
            throw new Reject(9999, "交易类型错误");
        }
        if (qty <= 0) {
            throw new Reject(9999, "委托数量错误");
        }
        if (price < round(p.preClose * (1 - p.limit)) || price > round(p.preClose * (1 + p.limit))) {
            throw new Reject(9999, "委托价格超出涨跌停板");
        }
        Position s = pos(a, p.code);
        if (isOpen(type) && margin(p, qty, price) + fee(p, qty, price) > canUse(a)) {
            throw new Reject(9999, "可用资金不足");
        }
        if ("4043".equals(type) && qty > s.longAmt - pendingClose(a, p.code, type)
                || "4044".equals(type) && qty > s.shortAmt - pendingClose(a, p.code, type)) {
            throw new Reject(9999, "可平仓数量不足");
        }
        Order o = new Order();
        counter++;
        o.orN = String.format("%08d", counter);
        o.loc = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%08d", counter);
        o.code = p.code;
        o.type = type;
        o.price = price;
        o.qty = o.unDl = qty;
        o.time = System.currentTimeMillis();
        a.orders.add(o);
        match(a, o);
        return o.loc;
    }

    /** A buy fills when its price reaches the live price, a sell when it is at or below it; at the live price. */
    private void match(Account a, Order o) {
        double now = prices.get(o.code);
        if (isBuy(o.type) ? o.price < now : o.price > now) {
            return;
        }
        Product p = products.get(o.code);
        Position s = pos(a, o.code);
        int qty = o.unDl;
        Deal d = new Deal();
        d.fee = fee(p, qty, now);
        d.margin = margin(p, qty, now);
        switch (o.type) {
            case "4041":
                s.longPrice = (s.longPrice * s.longAmt + now * qty) / (s.longAmt + qty);
                s.longAmt += qty;
                s.dayOpenLong += qty;
                s.longMargin += d.margin;
                break;
            case "4042":
                s.shortPrice = (s.shortPrice * s.shortAmt + now * qty) / (s.shortAmt + qty);
                s.shortAmt += qty;
                s.dayOpenShort += qty;
                s.shortMargin += d.margin;
                break;
            case "4043":
                d.pnl = (now - s.longPrice) * qty * p.weight;
                s.longMargin -= s.longMargin * qty / s.longAmt;
                s.longAmt -= qty;
                s.dayCovLong += qty;
                if (s.longAmt == 0) {
                    s.longPrice = 0;
                }
                break;
            default:
                d.pnl = (s.shortPrice - now) * qty * p.weight;
                s.shortMargin -= s.shortMargin * qty / s.shortAmt;
                s.shortAmt -= qty;
                s.dayCovShort += qty;
                if (s.shortAmt == 0) {
                    s.shortPrice = 0;
                }
        }
        a.balance += d.pnl - d.fee;
        a.fareToday += d.fee;
        o.unDl = 0;
        o.sta = 2;
        counter++;
        d.trN = String.format("%08d", counter);
        d.orN = o.orN;
        d.loc = o.loc;
        d.code = o.code;
        d.type = o.type;
        d.qty = qty;
        d.price = now;
        d.amount = qty * now * p.weight;
        d.time = System.currentTimeMillis();
        a.deals.add(d);
    }

    private void revoke(Account a, String orN) throws Reject {
        for (Order o : a.orders) {
            if (o.orN.equals(orN) || o.loc.equals(orN)) {
                if (o.sta != 1) {
                    throw new Reject(9999, "该委托不可撤销");
                }
                o.sta = 3;
                o.celTm = System.currentTimeMillis();
                return;
            }
        }
        throw new Reject(9999, "委托不存在");
    }

    private List<JsonObject> delegates(Account a, JsonObject q, boolean today) {
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : a.orders) {
            if (!(today ? isToday(o.time) : inRange(o.time, q)) || !matches(q, "TR_CODE", o.type)
                    || !matches(q, "CNTRT_CODE", o.code) || !matches(q, "LOC_OR_N", o.loc)) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("TIME", o.time);
            r.addProperty("OR_N", o.orN);
            r.addProperty("TR_CODE", o.type);
            r.addProperty("LOC_OR_N", o.loc);
            r.addProperty("PRI", o.price);
            r.addProperty("QTY", o.qty);
            r.addProperty(today ? "UN_DL_QTY" : "RMA_QTY", o.unDl);
            r.addProperty("CEL_TM", o.celTm);
            r.addProperty("CNTRT_CODE", o.code);
            r.addProperty("SE_F", isOpen(o.type) ? 0 : 1);
            r.addProperty("STA", o.sta);
            r.addProperty("MKT_TP", 1);
            r.addProperty("CHNL", 1);
            r.addProperty("CEL_CHNL", o.sta == 3 ? 1 : 0);
            if (!today) {
                r.addProperty("TR_DIR", isBuy(o.type) ? 0 : 1);
                r.addProperty("DELI_FLG", 0);
                r.addProperty("OR_CEL_FLG", o.sta == 3 ? 1 : 0);
                r.addProperty("ACK_TM", o.time);
            }
            rows.add(r);
        }
        return rows;
    }

    private List<JsonObject> deals(Account a, JsonObject q, boolean today) {
        List<JsonObject> rows = new ArrayList<>();
        for (Deal d : a.deals) {
            if (!(today ? isToday(d.time) : inRange(d.time, q)) || !matches(q, "PROD_CODE", d.code)) {
                continue;
            }
            JsonObject r = new JsonObject();
            if (today) {
                r.addProperty("TT", d.time);
                r.addProperty("TR_N", d.trN);
                r.addProperty("QTY", d.qty);
                r.addProperty("PR", d.price);
                r.addProperty("MARKET_ID", 1);
                r.addProperty("CO_I", d.code);
                r.addProperty("TR_T", 0);
                r.addProperty("HL_N", d.orN);
                r.addProperty("OR_N", d.orN);
                r.addProperty("LOCAL_ORDER_NO", d.loc);
                r.addProperty("TY", isBuy(d.type) ? 0 : 1);
                r.addProperty("SE_F", isOpen(d.type) ? 0 : 1);
                r.addProperty("TERM_TYPE", 0);
                r.addProperty("MARGIN", round(d.margin));
                r.addProperty("COMM", round(d.fee));
                r.addProperty("LIQPL", round(d.pnl));
                r.addProperty("EXCH_BAL", round(d.amount));
                r.addProperty("EXCH_TYPE", Integer.parseInt(d.type));
            } else {
                r.addProperty("SE_F", 0);
                r.addProperty("LOCAL_ORDER_NO", d.loc);
                r.addProperty("ORDER_NO", d.orN);
                r.addProperty("COMMODITY_NAME", d.code);
                r.addProperty("MARKET_ID", 1);
                r.addProperty("EXCH_TYPE", Integer.parseInt(d.type));
                r.addProperty("CO_I", d.code);
                r.addProperty("TERM_TYPE", 0);
                r.addProperty("PRICE", d.price);
                r.addProperty("QUANTITY", d.qty);
                r.addProperty("BS_FLAG", isBuy(d.type) ? 100 : 101);
                if (!isOpen(d.type)) {
                    r.addProperty("DELI_FLAG", 1036);
                }
                r.addProperty("HOLD_TIME", d.time);
                r.addProperty("CLEAR_DATE", d.time);
                r.addProperty("TRADE_FUNDS", round(d.amount));
                r.addProperty("MARGIN", round(d.margin));
                r.addProperty("TRADE_FEE", round(d.fee));
                r.addProperty("TRADE_NO", d.trN);
            }
            rows.add(r);
        }
        return rows;
    }

    private String transfer(Account a, JsonObject q) throws Reject {
        int type = num(q, "Type");
        double amount = q.has("Amount") ? q.get("Amount").getAsDouble() : 0;
        if (type != 1 && type != 2) {
            throw new Reject(9999, "出入金类型错误");
        }
        if (amount <= 0) {
            throw new Reject(9999, "金额错误");
        }
        if (!a.fundPwd.equals(str(q, "FundPsw"))) {
            throw new Reject(9999, "资金密码错误");
        }
        if (type == 1 && amount > canUse(a)) {
            throw new Reject(9999, "可取资金不足");
        }
        a.balance += type == 2 ? amount : -amount;
        if (type == 2) {
            a.inToday += amount;
        } else {
            a.outToday += amount;
        }
        Transfer t = new Transfer();
        counter++;
        t.serial = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", counter);
        t.type = type;
        t.amount = amount;
        t.time = System.currentTimeMillis();
        a.transfers.add(t);
        return t.serial;
    }

    private List<JsonObject> transfers(Account a, JsonObject q, boolean today) {
        List<JsonObject> rows = new ArrayList<>();
        for (Transfer t : a.transfers) {
            if (!(today ? isToday(t.time) : inRange(t.time, q)) || !matches(q, "serial_no", t.serial)) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("serial_no", t.serial);
            r.addProperty("exch_data", new SimpleDateFormat("yyyyMMdd").format(new Date(t.time)));
            r.addProperty("o_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t.time)));
            r.addProperty("in_account_flag", "1");
            r.addProperty("o_term_type", "mobile");
            r.addProperty("access_way", t.type == 2 ? "1" : "2");
            r.addProperty("bk_seq_no", "B" + t.serial);
            r.addProperty("bk_plat_date", new SimpleDateFormat("yyyyMMdd").format(new Date(t.time)));
            r.addProperty("exch_bal", t.amount);
            r.addProperty("bk_rsp_code", "0000");
            r.addProperty("bk_rsp_msg", "交易成功");
            r.addProperty("check_stat1", "0");
            r.addProperty("check_stat2", "1");
            rows.add(r);
        }
        return rows;
    }

    private void changePassword(Account a, JsonObject q) throws Reject {
        String fund = str(q, "fund_pwd"), exch = str(q, "exch_pwd");
        if (fund.isEmpty() && exch.isEmpty()) {
            throw new Reject(9999, "新密码不能为空");
        }
        if (!fund.isEmpty() && !a.fundPwd.equals(str(q, "old_fund_pwd"))) {
            throw new Reject(9999, "原资金密码错误");
        }
        if (!exch.isEmpty() && !a.tradePwd.equals(str(q, "old_exch_pwd"))) {
            throw new Reject(9999, "原交易密码错误");
        }
        if (!fund.isEmpty()) {
            a.fundPwd = fund;
        }
        if (!exch.isEmpty()) {
            a.tradePwd = exch;
        }
    }

    private JsonArray closeTest(Account a, JsonObject q) throws Reject {
        Product p = products.get(str(q, "prod_code"));
        if (p == null) {
            throw new Reject(9999, "合约不存在");
        }
        boolean sell = "s".equals(str(q, "cov_bs"));
        int amount = num(q, "cov_amount");
        double price = q.has("cov_price") ? q.get("cov_price").getAsDouble() : 0;
        Position s = pos(a, p.code);
        if (amount <= 0 || amount > (sell ? s.longAmt : s.shortAmt)) {
            throw new Reject(9999, "可平仓数量不足");
        }
        double fare = fee(p, amount, price);
        double surplus = (sell ? price - s.longPrice : s.shortPrice - price) * amount * p.weight;
        double released = (sell ? s.longMargin / s.longAmt : s.shortMargin / s.shortAmt) * amount;
        JsonObject r = new JsonObject();
        r.addProperty("user_id", a.acct);
        r.addProperty("cust_abbr", a.name);
        r.addProperty("prod_code", p.code);
        r.addProperty("can_use_bal", round(canUse(a) + released + surplus - fare));
        r.addProperty("remain_long", s.longAmt - (sell ? amount : 0));
        r.addProperty("remain_short", s.shortAmt - (sell ? 0 : amount));
        r.addProperty("cov_exch_fare", round(fare));
        r.addProperty("cov_surplus", round(surplus));
        JsonArray rows = new JsonArray();
        rows.add(r);
        return rows;
    }

    private JsonArray riskDegree(Account a) {
        double equity = a.balance + floating(a), margin = posiMargin(a), marked = 0;
        for (Map.Entry<String, Position> e : a.positions.entrySet()) {
            Position s = e.getValue();
            marked += margin(products.get(e.getKey()), s.longAmt + s.shortAmt, prices.get(e.getKey()));
        }
        JsonObject r = new JsonObject();
        r.addProperty("risk_grade", margin > equity ? "追加保证金" : "正常");
        r.addProperty("risk_degree", String.format("%.2f%%", equity > 0 ? margin / equity * 100 : 0));
        r.addProperty("f_in_out_bal", round(a.inToday - a.outToday));
        r.addProperty("risk_curr_can_use", round(canUse(a)));
        r.addProperty("margin_exch", round(marked));
        r.addProperty("margin_mem", round(margin));
        r.addProperty("debt_call", round(Math.max(0, margin - equity)));
        r.addProperty("surplus", round(equity - margin));
        JsonArray rows = new JsonArray();
        rows.add(r);
        return rows;
    }

    /**
     * The closed days within ST..ET, oldest first: a fund row each, or (holds) a row for each contract held at its
     * settlement or the day before's. Balances run on from the first day's opening: today's opening balance less
     * what the closed days added.
     */
    private List<JsonObject> closedDays(Account a, JsonObject q, boolean holds) throws ParseException {
        double balance = a.closeBalance, lastMargin = 0;
        for (Day d : a.closed) {
            balance -= d.in - d.out + d.pnl - d.fee;
        }
        double lastCanUse = balance;
        Map<String, Held> last = new LinkedHashMap<>();
        List<JsonObject> rows = new ArrayList<>();
        for (Day d : a.closed) {
            long time = new SimpleDateFormat("yyyyMMdd").parse(d.date).getTime();
            double open = balance, margin = 0, floating = 0;
            balance += d.in - d.out + d.pnl - d.fee;
            Map<String, Held> held = new LinkedHashMap<>();
            for (Held h : d.holds) {
                Product p = products.get(h.code);
                margin += margin(p, h.longAmt + h.shortAmt, h.settle);
                floating += ((h.settle - h.longPrice) * h.longAmt + (h.shortPrice - h.settle) * h.shortAmt) * p.weight;
                held.put(h.code, h);
                Held before = last.containsKey(h.code) ? last.get(h.code) : new Held();
                if (holds && inRange(time, q) && matches(q, "PROD_CODE", h.code)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("prod_code", h.code);
                    r.addProperty("intexch_date", Long.parseLong(d.date));
                    r.addProperty("long_amt", h.longAmt);
                    r.addProperty("short_amt", h.shortAmt);
                    r.addProperty("can_use_long", h.longAmt);
                    r.addProperty("can_use_short", h.shortAmt);
                    r.addProperty("last_long_amt", before.longAmt);
                    r.addProperty("last_short_amt", before.shortAmt);
                    r.addProperty("day_open_long", Math.max(0, h.longAmt - before.longAmt));
                    r.addProperty("day_cov_long", Math.max(0, before.longAmt - h.longAmt));
                    r.addProperty("day_open_short", Math.max(0, h.shortAmt - before.shortAmt));
                    r.addProperty("day_cov_short", Math.max(0, before.shortAmt - h.shortAmt));
                    r.addProperty("long_open_price", h.longPrice);
                    r.addProperty("short_open_price", h.shortPrice);
                    r.addProperty("long_posi_price", h.longPrice);
                    r.addProperty("short_posi_price", h.shortPrice);
                    r.addProperty("last_settle_price", h.settle);
                    rows.add(r);
                }
            }
            double canUse = balance + Math.min(0, floating) - margin;
            if (!holds && inRange(time, q)) {
                JsonObject r = new JsonObject();
                r.addProperty("TIME", time);
                r.addProperty("LS_BAL", round(open));
                r.addProperty("CR_BAL", round(balance));
                r.addProperty("CR_IN_MNY", d.in);
                r.addProperty("CR_OUT_MNY", d.out);
                r.addProperty("COV_SRPU", d.pnl);
                r.addProperty("CR_TR_FEE", d.fee);
                r.addProperty("FLT_SRPU", round(floating));
                r.addProperty("LS_PK_MAR_FZ", round(lastMargin));
                r.addProperty("LS_CN_US", round(lastCanUse));
                r.addProperty("CN_US", round(canUse));
                rows.add(r);
            }
            last = held;
            lastMargin = margin;
            lastCanUse = canUse;
        }
        return rows;
    }

    /** Today's holds of the request's PROD_CODE (all when it is empty). */
    private List<JsonObject> positions(Account a, JsonObject q) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Position> e : a.positions.entrySet()) {
            Position s = e.getValue();
            if (s.longAmt == 0 && s.shortAmt == 0 || !matches(q, "PROD_CODE", e.getKey())) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("prod_code", e.getKey());
            o.addProperty("last_settle_price", products.get(e.getKey()).preClose);
            o.addProperty("long_open_avg_price", round(s.longPrice));
            o.addProperty("short_open_avg_price", round(s.shortPrice));
            o.addProperty("long_posi_avg_price", round(s.longPrice));
            o.addProperty("short_posi_avg_price", round(s.shortPrice));
            o.addProperty("curr_long_amt", s.longAmt);
            o.addProperty("curr_short_amt", s.shortAmt);
            o.addProperty("last_long_amt", s.longAmt - s.dayOpenLong + s.dayCovLong);
            o.addProperty("last_short_amt", s.shortAmt - s.dayOpenShort + s.dayCovShort);
            o.addProperty("open_long_amt", s.dayOpenLong);
            o.addProperty("open_short_amt", s.dayOpenShort);
            o.addProperty("cov_long_amt", s.dayCovLong);
            o.addProperty("cov_short_amt", s.dayCovShort);
            o.addProperty("curr_long_can_use", s.longAmt - pendingClose(a, e.getKey(), "4043"));
            o.addProperty("curr_short_can_use", s.shortAmt - pendingClose(a, e.getKey(), "4044"));
            rows.add(o);
        }
        return rows;
    }

    /** The product table it trades on: margin rate (%), contract unit, least quantity and the lower price limit. */
    private JsonArray goods() {
        JsonArray rows = new JsonArray();
        for (Product p : products.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", p.code);
            o.addProperty("MA_V", round(p.margin * 100));
            o.addProperty("minqty", 1);
            o.addProperty("AgreeUnit", (double) p.weight);
            o.addProperty("LowPriceLimit", round(p.preClose * (1 - p.limit)));
            rows.add(o);
        }
        return rows;
    }

    /** One of the system parameters it applies: the fee rate and the failed sign-ins that lock an account. */
    private JsonObject parameter(String id) throws Reject {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("EXCH_FARE_RATE", String.valueOf(feeRate));
        values.put("PWD_ERR_TIMES", String.valueOf(MAX_FAILS));
        if (!values.containsKey(id)) {
            throw new Reject(9999, "系统参数不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("para_id", id);
        o.addProperty("para_value", values.get(id));
        return o;
    }

    // ---- helpers ----

    private static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        int from = size <= 0 ? 0 : (Math.max(page, 1) - 1) * size;
        int to = size <= 0 ? rows.size() : Math.min(rows.size(), from + size);
        for (int i = from; i < to; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean matches(JsonObject q, String key, String value) {
        String want = str(q, key);
        return want.isEmpty() || want.equals(value);
    }

    private static boolean isToday(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        return f.format(new Date(time)).equals(f.format(new Date()));
    }

    /** History holds the days before today (the today queries answer for today), within ST..ET. */
    private static boolean inRange(long time, JsonObject q) {
        long st = q.has("ST") ? q.get("ST").getAsLong() : 0, et = q.has("ET") ? q.get("ET").getAsLong() : Long.MAX_VALUE;
        return !isToday(time) && time >= st && time <= et;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
