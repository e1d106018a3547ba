// Stand-in for the servers the app talks to (not served): the maker's platform under /platform and the AI service at the root.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One small HTTP server, state in memory, data from settings.json ("{base}" in it becomes {@link #baseUrl()}).
 * Tests: {@code StubServer s = StubServer.start();} then point the app at {@code s.baseUrl() + "/platform"}
 * (SPUtils "framework.server.url") and {@code s.baseUrl()} (SPUtils "app.baidu.ai.url"); {@link #markPaid} is
 * the only way an order gets paid.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    final JsonObject settings;

    private final Map<String, String> tokens = new HashMap<>();          // token -> account
    private final Map<String, JsonObject> users = new HashMap<>();       // account -> {userName, avatar}
    private final Map<String, JsonObject> quotas = new HashMap<>();      // account|productCode -> {maxNum, useNum, id}
    private final Map<String, JsonObject> orders = new LinkedHashMap<>(); // outTradeNo -> order
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private long nextId = 1;

    private StubServer(int port, Path settingsFile) throws IOException {
        // Binds only to the loopback address, so only programs on the same machine can reach it,
        // unlike the real platform and AI service, which the app reaches over the network.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(settingsFile), StandardCharsets.UTF_8).replace("{base}", base);
        settings = JsonParser.parseString(text).getAsJsonObject();
        AiService ai = new AiService(this);
        http.createContext("/platform/", ex -> handle(ex, () -> platform(ex.getRequestURI().getPath().substring("/platform".length()), body(ex))));
        http.createContext("/pages/", this::page);
        http.createContext("/oauth/2.0/token", ex -> handle(ex, () -> ai.token(ex)));
        http.createContext("/rest/2.0/face/v3/detect", ex -> handle(ex, () -> ai.detect(ex)));
        http.createContext("/rest/2.0/image-classify/v1/body_seg", ex -> handle(ex, () -> ai.bodySeg(ex)));
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on a free loopback port with stubs/server/settings.json (or the file named by -Dstubserver.settings). */
    public static StubServer start() {
        return start(0, Path.of(System.getProperty("stubserver.settings", "stubs/server/settings.json")));
    }

    public static StubServer start(int port, Path settingsFile) {
        try {
            return new StubServer(port, settingsFile);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    /** e.g. http://127.0.0.1:PORT */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Marks an order paid (for tests only; nothing in the app can do this). Returns false for an unknown order. */
    public synchronized boolean markPaid(String outTradeNo) {
        JsonObject order = orders.get(outTradeNo);
        if (order == null) {
            return false;
        }
        order.addProperty("paid", true);
        order.addProperty("payTime", System.currentTimeMillis());
        return true;
    }

    /** Leaves a config key empty, as the platform can: its answer is then a success without data (for tests). */
    public synchronized void emptyConfig(String keyword) {
        settings.getAsJsonObject("config").add(keyword, JsonNull.INSTANCE);
    }

    /** Usage: StubServer [port] [settings.json] */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Path.of(args.length > 1 ? args[1] : System.getProperty("stubserver.settings", "stubs/server/settings.json"));
        StubServer server = start(port, file);
        System.out.println(server.baseUrl());
    }

    // ---------------------------------------------------------------- platform

    private synchronized Reply platform(String path, JsonObject req) {
        switch (path) {
            case "/config/get": {
                JsonElement item = settings.getAsJsonObject("config").get(str(req, "keyword"));
                if (item == null) {
                    return ok(fail("1", "配置不存在"));
                }
                JsonObject r = fail("0", "success");
                if (item.isJsonNull()) {
                    return ok(r); // a key left empty on the platform: success without data
                }
                JsonArray data = new JsonArray();
                data.add(item);
                r.add("data", data);
                return ok(r);
            }
            case "/device/add":
                if (str(req, "deviceNo").isEmpty()) {
                    return ok(fail("1", "设备号为空"));
                }
                devices.put(str(req, "deviceNo"), req);
                return ok(fail("0", "success"));
            case "/ad/get":
                return ok(fail("1", "暂无广告"));
            case "/user/login": {
                String account = str(req, "loginAccount");
                if (account.isEmpty()) {
                    return ok(fail("1", "账号不能为空"));
                }
                if (!users.containsKey(account)) {
                    JsonObject u = new JsonObject();
                    u.addProperty("userName", str(req, "nickName").isEmpty() ? account : str(req, "nickName"));
                    u.addProperty("avatar", str(req, "avatar"));
                    users.put(account, u);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, account);
                JsonObject r = fail("0", "success");
                r.addProperty("data", token);
                return ok(r);
            }
            case "/version/check":
                return ok(version(req));
            case "/product/list": {
                JsonObject r = fail("0", "success");
                r.add("data", settings.getAsJsonArray("products"));
                return ok(r);
            }
            case "/order/notify": {
                for (JsonObject o : orders.values()) {
                    if (o.get("prepayid").getAsString().equals(str(req, "prepayid"))) {
                        JsonObject r = fail("0", "success");
                        JsonObject d = new JsonObject();
                        d.addProperty("outTradeNo", o.get("outTradeNo").getAsString());
                        d.addProperty("paid", o.get("paid").getAsBoolean() ? "1" : "0");
                        r.add("data", d);
                        return ok(r);
                    }
                }
                return ok(fail("1", "订单不存在"));
            }
            case "/order/success":
                return ok(paidOrders(req));
            case "/feedback/add": {
                if (str(req, "phone_num").isEmpty() || str(req, "feed_back").isEmpty()) {
                    return ok(fail("1", "联系方式和意见不能为空"));
                }
                JsonObject f = new JsonObject();
                f.addProperty("imei", str(req, "imei"));
                f.addProperty("phone", str(req, "phone_num"));
                f.addProperty("opinion", str(req, "feed_back"));
                f.addProperty("createTime", now());
                f.addProperty("reply", "");
                feedbacks.add(0, f);
                return ok(fail("0", "success"));
            }
            case "/feedback/list": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject f : feedbacks) {
                    if (f.get("imei").getAsString().equals(str(req, "imei"))) {
                        JsonObject row = f.deepCopy();
                        row.remove("imei");
                        mine.add(row);
                    }
                }
                return ok(page(mine, req));
            }
            default:
                break;
        }
        // everything below needs a signed-in user
        String account = tokens.get(str(req, "token"));
        if (account == null) {
            if (!path.matches("/user/(info|logoff)|/function/(get|use)|/order/create")) {
                return new Reply(404, fail("404", "not found"));
            }
            return ok(fail("401", "登录已失效，请重新登录"));
        }
        switch (path) {
            case "/user/info": {
                JsonObject d = users.get(account).deepCopy();
                Date end = vipEnd(account);
                d.addProperty("userType", end != null && end.after(new Date()) ? "1" : "0");
                d.addProperty("endDate", end == null ? "" : new SimpleDateFormat(TIME).format(end));
                JsonObject r = fail("0", "success");
                r.add("data", d);
                return ok(r);
            }
            case "/user/logoff":
                // the account, its sessions and its orders go; used free uses stay counted for the account name
                users.remove(account);
                tokens.values().removeIf(account::equals);
                orders.values().removeIf(o -> account.equals(o.get("account").getAsString()));
                return ok(fail("0", "success"));
            case "/function/get": {
                JsonObject q = quota(account, str(req, "productCode"));
                if (q.get("useNum").getAsInt() >= q.get("maxNum").getAsInt()) {
                    return ok(fail("1", "无使用次数"));
                }
                JsonObject r = fail("0", "success");
                r.add("data", q);
                return ok(r);
            }
            case "/function/use": {
                JsonObject q = null;
                for (Map.Entry<String, JsonObject> e : quotas.entrySet()) {
                    if (e.getKey().startsWith(account + "|") && e.getValue().get("id").getAsString().equals(str(req, "funcId"))) {
                        q = e.getValue();
                    }
                }
                int n = str(req, "useNum").isEmpty() ? 1 : req.get("useNum").getAsInt();
                if (q == null || n <= 0) {
                    return ok(fail("1", "参数错误"));
                }
                if (q.get("useNum").getAsInt() + n > q.get("maxNum").getAsInt()) {
                    return ok(fail("1", "无使用次数"));
                }
                q.addProperty("useNum", q.get("useNum").getAsInt() + n);
                JsonObject r = fail("0", "success");
                r.add("data", q);
                return ok(r);
            }
            case "/order/create": {
                JsonObject product = product(str(req, "productId"));
                String payType = str(req, "payType");
                if (product == null || !(payType.equals("1") || payType.equals("2"))) {
                    return ok(fail("1", "商品或支付方式不存在"));
                }
                String no = "T" + System.currentTimeMillis() + (nextId++);
                JsonObject o = new JsonObject();
                o.addProperty("outTradeNo", no);
                o.addProperty("prepayid", "P" + no.substring(1));
                o.addProperty("account", account);
                o.addProperty("productId", product.get("productId").getAsString());
                o.addProperty("payType", payType);
                o.addProperty("paid", false);
                o.addProperty("createTime", now());
                orders.put(no, o);
                JsonObject d = new JsonObject();
                // WeChat (1) goes through the H5 page; Alipay (2) through the app's SDK call
                d.addProperty("mwebUrl", payType.equals("1") ? base + "/pages/pay.html?outTradeNo=" + no : "");
                d.addProperty("outTradeNo", no);
                d.addProperty("payDomain", base);
                d.addProperty("prepayid", o.get("prepayid").getAsString());
                JsonObject r = fail("0", "success");
                r.add("data", d);
                return ok(r);
            }
            default:
                return new Reply(404, fail("404", "not found"));
        }
    }

    private JsonObject quota(String account, String productCode) {
        return quotas.computeIfAbsent(account + "|" + productCode, k -> {
            JsonObject q = new JsonObject();
            q.addProperty("maxNum", settings.get("freeUses").getAsInt());
            q.addProperty("useNum", 0);
            q.addProperty("id", nextId++);
            return q;
        });
    }

    private JsonObject product(String productId) {
        for (JsonElement p : settings.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The end of the VIP time that the account's paid orders bought, or null. */
    private Date vipEnd(String account) {
        long end = 0;
        for (JsonObject o : orders.values()) {
            JsonObject p = product(o.get("productId").getAsString());
            if (o.get("paid").getAsBoolean() && account.equals(o.get("account").getAsString()) && p != null) {
                long from = Math.max(end, o.get("payTime").getAsLong());
                end = from + p.get("days").getAsLong() * 24L * 3600 * 1000;
            }
        }
        return end == 0 ? null : new Date(end);
    }

    private JsonObject paidOrders(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            JsonObject p = product(o.get("productId").getAsString());
            JsonObject u = users.get(o.get("account").getAsString());
            if (o.get("paid").getAsBoolean() && p != null && u != null) {
                JsonObject row = new JsonObject();
                row.addProperty("userName", u.get("userName").getAsString());
                row.addProperty("productName", p.get("name").getAsString());
                row.addProperty("payTime", new SimpleDateFormat(TIME).format(new Date(o.get("payTime").getAsLong())));
                rows.add(0, row);
            }
        }
        return page(rows, req);
    }

    private JsonObject version(JsonObject req) {
        JsonObject v = settings.getAsJsonObject("version");
        String latest = v.get("versionName").getAsString();
        boolean newer = compareVersions(latest, str(req, "appCode")) > 0;
        JsonObject d = new JsonObject();
        d.addProperty("hasNew", newer ? "1" : "0");
        d.addProperty("versionName", latest);
        d.addProperty("msg", newer ? v.get("notes").getAsString() : "当前已是最新版本");
        JsonObject r = fail("0", "success");
        r.add("data", d);
        return r;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** {code:"0", total:"n", rows:[page pageIndex (1-based) of pageSize rows]} */
    private static JsonObject page(List<JsonObject> all, JsonObject req) {
        int size = Math.max(1, parseInt(str(req, "pageSize"), 10));
        int index = Math.max(1, parseInt(str(req, "pageIndex"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            rows.add(all.get(i));
        }
        JsonObject r = fail("0", "success");
        r.addProperty("total", String.valueOf(all.size()));
        r.add("rows", rows);
        return r;
    }

    // ---------------------------------------------------------------- pages

    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/pages/".length()).replace(".html", "");
        JsonObject p = settings.getAsJsonObject("pages").getAsJsonObject(name);
        if (p == null) {
            send(ex, 404, "text/html;charset=utf-8", "<html><body>404</body></html>");
            return;
        }
        String title = p.get("title").getAsString();
        send(ex, 200, "text/html;charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + p.get("body").getAsString() + "</p></body></html>");
    }

    // ---------------------------------------------------------------- plumbing

    record Reply(int status, JsonObject json) {
    }

    interface Handler {
        Reply run() throws Exception;
    }

    static Reply ok(JsonObject json) {
        return new Reply(200, json);
    }

    static JsonObject fail(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static void handle(HttpExchange ex, Handler h) throws IOException {
        Reply reply;
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                reply = new Reply(405, fail("405", "POST only"));
            } else {
                reply = h.run();
            }
        } catch (Exception e) {
            // Every route reports a rejected method or a thrown exception as an HTTP error status
            // with a code/msg body, the Baidu AI routes included, whereas the Baidu AI service
            // reports its errors in error_code and error_msg fields.
            reply = new Reply(400, fail("400", "bad request: " + e));
        }
        send(ex, reply.status(), "application/json;charset=utf-8", GSON.toJson(reply.json()));
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String readBody(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = readBody(ex).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}
