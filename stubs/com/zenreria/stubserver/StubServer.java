// Stand-in for the app's backend server (MyHttpInformation's DOMAIN) and for the Qiniu upload
// host: a small HTTP server on 127.0.0.1 serving the API under /api/app/v1/..., the uploads
// (POST /upload, GET /files/<key>), placeholder images (/img/<name>.png) and plain web pages
// (/wap/...). State lives in StubState, seeded from stubs/stubserver-data.json; SMS codes go to
// the log (System.out) instead of a phone.
package com.zenreria.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static com.zenreria.stubserver.StubState.Fail;
import static com.zenreria.stubserver.StubState.money;
import static com.zenreria.stubserver.StubState.now;
import static com.zenreria.stubserver.StubState.today;

public class StubServer {

    static final String API = "/api/app/v1";
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final StubState state;
    private final Random random = new Random();
    private final String baseUrl;

    private StubServer(StubState state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts on a free port and points the app (zenreria.domain, zenreria.img.domain) and the Qiniu stand-in at it. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer(new StubState(Paths.get("stubs", "stubserver-data.json")));
            server.http.start();
            System.setProperty("zenreria.domain", server.baseUrl + API);
            System.setProperty("qiniu.upload.url", server.baseUrl + "/upload");
            System.setProperty("zenreria.img.domain", server.baseUrl + "/files/");
            log("started at " + server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The last SMS code written to the log for this phone, or null. */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.lastCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        StubServer server = start();
        System.out.println("zenreria.domain=" + System.getProperty("zenreria.domain"));
        System.out.println("qiniu.upload.url=" + System.getProperty("qiniu.upload.url"));
    }

    private static void log(String s) {
        System.out.println("[stubserver] " + s);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.startsWith(API + "/")) {
                Map<String, String> params = new HashMap<>(query);
                params.putAll(form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
                api(ex, path.substring(API.length()), params);
            } else if (path.equals("/upload")) {
                upload(ex, query);
            } else if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (state) {
                    file = state.files.get(path.substring("/files/".length()));
                }
                if (file == null)
                    send(ex, 404, "text/plain; charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                else
                    send(ex, 200, contentType(path), file);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/wap/")) {
                send(ex, 200, "text/html; charset=UTF-8", page(path.substring(5), query).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            synchronized (state) {
                Object[] result = dispatch(path, p);
                answer.addProperty("success", true);
                answer.addProperty("msg", (String) result[0]);
                if (result[1] != null)
                    answer.add("infor", absolute((JsonElement) result[1]));
            }
        } catch (Fail f) {
            answer.addProperty("success", false);
            answer.addProperty("msg", f.getMessage());
        }
        log("POST " + path + " " + p + " -> " + answer.get("success") + " " + answer.get("msg").getAsString());
        send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject answer = new JsonObject();
        byte[] body = read(ex.getRequestBody());
        String key = q.get("key");
        int code;
        synchronized (state) {
            if (!"POST".equals(ex.getRequestMethod()) || q.get("token") == null || !state.uploadTokens.contains(q.get("token"))) {
                code = 401;
                answer.addProperty("msg", "上传凭证无效");
            } else if (key == null || key.isEmpty() || key.contains("..")) {
                code = 400;
                answer.addProperty("msg", "缺少文件名");
            } else {
                code = 200;
                state.files.put(key, body);
                answer.addProperty("msg", "上传成功");
                JsonObject infor = new JsonObject();
                infor.addProperty("key", key);
                answer.add("infor", infor);
            }
        }
        answer.addProperty("success", code == 200);
        log("upload key=" + key + " bytes=" + body.length + " -> " + code);
        send(ex, code, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty())
            return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png"))
            return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg"))
            return "image/jpeg";
        return "application/octet-stream";
    }

    /** Turns the relative paths of the data (/img/, /wap/, /files/) into URLs of this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet())
                o.add(kv.getKey(), absolute(kv.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray())
                a.add(absolute(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/wap/") || s.startsWith("/files/"))
                return new JsonPrimitive(baseUrl + s);
        }
        return e;
    }

    /** A solid 120x120 PNG whose colour comes from the name. */
    static byte[] png(String name) {
        int rgb = name.hashCode() * 0x9E3779B1;
        int r = 60 + ((rgb >> 16) & 0xff) % 170, g = 60 + ((rgb >> 8) & 0xff) % 170, b = 60 + (rgb & 0xff) % 170;
        int w = 120, h = 120;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int i = y * (w * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) r;
                raw[i + 1] = (byte) g;
                raw[i + 2] = (byte) b;
            }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished())
            deflated.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** The web pages under wapBaseUrl: richText?id=, goods?id=, coupon?id=, tbkGoods, invite. */
    private String page(String name, Map<String, String> q) {
        String title, body;
        synchronized (state) {
            String id = q.getOrDefault("id", "");
            JsonObject goods = StubState.find(state.promotionGoods, "id", id);
            if (name.equals("richText") && state.data.getAsJsonObject("richTexts").has(id)) {
                JsonObject rt = state.data.getAsJsonObject("richTexts").getAsJsonObject(id);
                title = rt.get("title").getAsString();
                body = "<p>" + rt.get("content").getAsString() + "</p>";
            } else if ((name.equals("goods") || name.equals("tbkGoods") || name.equals("coupon")) && goods != null) {
                title = goods.get("name").getAsString();
                StringBuilder sb = new StringBuilder("<p>" + goods.get("description").getAsString() + "</p>");
                if (name.equals("coupon"))
                    sb.append("<p>券后价 ").append(goods.get("lastPrice").getAsString()).append(" 元</p>");
                for (JsonElement b : goods.getAsJsonArray("banners"))
                    sb.append("<img width=\"100%\" src=\"").append(baseUrl).append(b.getAsJsonObject().get("url").getAsString()).append("\"/>");
                body = sb.toString();
            } else if (name.equals("invite")) {
                title = "邀请好友";
                body = "<p>注册时填写邀请人：" + q.getOrDefault("fid", "") + "</p>";
            } else {
                title = "页面不存在";
                body = "<p>页面不存在</p>";
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---- API ----

    private static Object[] ok(String msg, JsonElement infor) {
        return new Object[]{msg, infor};
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user of the token; fails for guests. */
    private JsonObject user(Map<String, String> p) {
        String token = str(p, "token");
        if (token.isEmpty())
            throw new Fail("请先登录");
        JsonObject u = state.tokens.get(token);
        if (u == null)
            throw new Fail("登录已失效，请重新登录");
        return u;
    }

    private static int uid(JsonObject u) {
        return u.get("id").getAsInt();
    }

    private static boolean mine(JsonObject row, JsonObject u) {
        return row.get("userId").getAsInt() == uid(u);
    }

    /** One page of a list: page index (0- or 1-based) and size (default 20). */
    private static JsonArray page(List<JsonObject> list, int page, int count, boolean oneBased) {
        if (count <= 0)
            count = 20;
        int from = (oneBased ? page - 1 : page) * count;
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, from); i < list.size() && i < from + count; i++)
            a.add(list.get(i));
        return a;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a)
            l.add(e.getAsJsonObject());
        return l;
    }

    /** Newest first: rows in reverse order of creation. */
    private static List<JsonObject> newest(List<JsonObject> rows, JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--)
            if (u == null || mine(rows.get(i), u))
                l.add(rows.get(i));
        return l;
    }

    private static double parseMoney(String s, String msg) {
        try {
            double v = Double.parseDouble(s);
            if (Double.isNaN(v) || Double.isInfinite(v))
                throw new Fail(msg);
            return v;
        } catch (NumberFormatException e) {
            throw new Fail(msg);
        }
    }

    private Object[] dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "/system/getInfo":
                return ok("获取成功", state.sysInfo);
            case "/system/level/setting":
                return ok("获取成功", state.level);
            case "/advancedPrivilege/list":
                return ok("获取成功", state.data.get("advancedPrivileges"));
            case "/help/list": {
                // the help screen loads page 0 only, with load-more off: page 0 has them all
                JsonArray helps = state.data.getAsJsonArray("helps");
                return ok("获取成功", num(p, "page", 0) == 0 ? helps : new JsonArray());
            }
            case "/blog/list":
                return ok("获取成功", page(list(state.data.getAsJsonArray("blogs")), num(p, "page", 0), 20, false));
            case "/user/exists":
                return userExists(p);
            case "/code/send":
                return codeSend(p);
            case "/register":
                return register(p);
            case "/login":
                return login(p);
            case "/user/password/reset":
                return passwordReset(p);
            case "/user/get":
                return ok("获取成功", state.userView(user(p)));
            case "/user/save":
                return userSave(p);
            case "/user/device/save": {
                JsonObject u = user(p);
                u.addProperty("deviceToken", str(p, "deviceToken"));
                return ok("保存成功", null);
            }
            case "/user/ali/save":
                return aliSave(p);
            case "/user/saveTbUserId":
                return saveTbUserId(p);
            case "/upload/token": {
                String token = "up-" + UUID.randomUUID();
                state.uploadTokens.add(token);
                JsonObject o = new JsonObject();
                o.addProperty("token", token);
                return ok("获取成功", o);
            }
            case "/user/address/list":
                return addressList(p);
            case "/user/address/add":
            case "/user/address/edit":
                return addressSave(p, path.endsWith("edit"));
            case "/user/address/delete":
                return addressDelete(p);
            case "/user/address/default": {
                JsonObject a = address(user(p), str(p, "id"));
                setDefault(a);
                return ok("设置成功", null);
            }
            case "/exchange/goods/list":
                return exchangeGoodsList(p);
            case "/exchange/goods/get": {
                JsonObject g = StubState.find(state.exchangeGoods, "id", str(p, "id"));
                if (g == null)
                    throw new Fail("商品不存在或已下架");
                return ok("获取成功", g);
            }
            case "/exchange/goods/exchange":
                return exchange(p);
            case "/exchange/order/list": {
                JsonObject u = user(p);
                String status = str(p, "status");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : newest(state.exchangeOrders, u))
                    if (status.isEmpty() || status.equals("0") || o.get("status").getAsString().equals(status))
                        l.add(o);
                return ok("获取成功", page(l, num(p, "page", 0), num(p, "count", 20), false));
            }
            case "/exchange/order/get": {
                JsonObject u = user(p);
                for (JsonObject o : state.exchangeOrders)
                    if (mine(o, u) && o.get("id").getAsString().equals(str(p, "id")))
                        return ok("获取成功", o);
                throw new Fail("订单不存在");
            }
            case "/promotion/goods/list":
                return promotionGoodsList(p);
            case "/promotion/goods/get": {
                JsonObject g = StubState.find(state.promotionGoods, "id", str(p, "id"));
                if (g == null)
                    throw new Fail("该商品未参与推广或已下架");
                return ok("获取成功", g);
            }
            case "/promotion/goods/getIdByLink":
                return idByLink(p);
            case "/promotion/goods/getCouponClickUrl": {
                user(p);
                JsonObject g = StubState.find(state.promotionGoods, "id", str(p, "id"));
                if (g == null)
                    throw new Fail("该商品未参与推广或已下架");
                JsonObject o = new JsonObject();
                o.add("couponClickUrl", g.get("couponClickUrl"));
                return ok("获取成功", o);
            }
            case "/promotion/goods/optimization/list":
                return optimizationList(p);
            case "/promotion/order/list":
                return promotionOrderList(p);
            case "/promotion/order/claim":
                return promotionOrderClaim(p);
            case "/user/feeaccount/list":
                return ok("获取成功", page(newest(state.ledger, user(p)), num(p, "page", 0), 20, false));
            case "/user/feeaccount/get":
                return feeAccountGet(p);
            case "/user/feeaccount/cash/apply":
                return cashApply(p);
            case "/user/feeaccount/cash/list":
                return ok("获取成功", page(newest(state.cashes, user(p)), num(p, "page", 0), num(p, "count", 20), false));
            case "/user/feeaccount/cash/get": {
                JsonObject u = user(p);
                for (JsonObject c : state.cashes)
                    if (mine(c, u) && c.get("id").getAsString().equals(str(p, "id")))
                        return ok("获取成功", c);
                throw new Fail("提现记录不存在");
            }
            case "/user/vip/open":
                return vipOpen(p);
            case "/user/openShareEarn": {
                JsonObject u = user(p);
                if (!state.isVip(u))
                    throw new Fail("请先开通超级会员");
                if ("1".equals(u.get("shareEarnStatus").getAsString()))
                    throw new Fail("您已开通分享赚");
                u.addProperty("shareEarnStatus", "1");
                state.message(u, "1", 1001, 0, "分享赚已开通", "您已开通分享赚，分享商品即可赚取佣金。");
                return ok("提交成功", null);
            }
            case "/user/signIn":
                return signIn(p);
            case "/user/msg/unReadCount":
                return unReadCount(p);
            case "/user/msg/type/list":
                return msgTypeList(p);
            case "/user/msg/list":
                return msgList(p);
            case "/user/activity/list":
                return activityList(p);
            case "/phone/system/call":
                return phoneCall(p);
            case "/phone/system/recharge":
                return phoneRecharge(p);
            case "/phone/system/feeaccount/record/list":
                return ok("获取成功", page(newest(state.phoneRecords, user(p)), num(p, "page", 0), 20, false));
            default:
                throw new Fail("接口不存在");
        }
    }

    // ---- accounts ----

    private static String phone(Map<String, String> p) {
        String phone = str(p, "username");
        if (!PHONE.matcher(phone).matches())
            throw new Fail("请输入正确的手机号");
        return phone;
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20)
            throw new Fail("密码长度为6-20位");
    }

    private Object[] userExists(Map<String, String> p) {
        JsonObject u = state.userByPhone(phone(p));
        JsonObject o = new JsonObject();
        // 0 不存在、1 未设置密码、2 已设置密码
        o.addProperty("isExists", u == null ? 0 : u.get("password").getAsString().isEmpty() ? 1 : 2);
        return ok("获取成功", o);
    }

    private Object[] codeSend(Map<String, String> p) {
        String phone = phone(p);
        StubState.Code c = new StubState.Code();
        c.phone = phone;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expiry = System.currentTimeMillis() + 10 * 60 * 1000;
        String codeId = String.valueOf(state.nextId());
        state.codes.put(codeId, c);
        state.lastCodes.put(phone, c.code);
        log("短信验证码 " + phone + " : " + c.code + " (codeId " + codeId + ")");
        JsonObject o = new JsonObject();
        o.addProperty("codeId", codeId);
        return ok("验证码已发送", o);
    }

    private Object[] register(Map<String, String> p) {
        String phone = phone(p);
        if (state.userByPhone(phone) != null)
            throw new Fail("该手机号已注册");
        String password = str(p, "password");
        checkPassword(password);
        JsonObject inviter = null;
        String inviteCode = str(p, "inviteCode");
        if (!inviteCode.isEmpty()) {
            for (JsonObject u : state.users)
                if (u.get("inviteCode").getAsString().equals(inviteCode))
                    inviter = u;
            if (inviter == null)
                throw new Fail("邀请码不存在");
        }
        state.useCode(phone, str(p, "code"), str(p, "codeId"));
        JsonObject u = state.newUser(phone, password);
        if (inviter != null) {
            u.addProperty("from1Id", uid(inviter));
            inviter.addProperty("from1Count", inviter.get("from1Count").getAsInt() + 1);
            JsonObject second = state.userById(inviter.get("from1Id").getAsInt());
            if (second != null) {
                u.addProperty("from2Id", uid(second));
                second.addProperty("from2Count", second.get("from2Count").getAsInt() + 1);
            }
        }
        state.message(u, "1", 1001, 0, "欢迎加入", "欢迎使用本应用，领券购物，下单返利。");
        return ok("注册成功", null);
    }

    private Object[] login(Map<String, String> p) {
        String phone = phone(p);
        JsonObject u = state.userByPhone(phone);
        if (!str(p, "codeId").isEmpty()) {
            // 验证码登录：once the code checks out, the password sent along becomes the account's
            if (u == null)
                throw new Fail("手机号未注册");
            state.useCode(phone, str(p, "code"), str(p, "codeId"));
            u.addProperty("password", str(p, "password"));
        } else {
            if (u == null)
                throw new Fail("账号不存在");
            if (!u.get("password").getAsString().equals(str(p, "password")))
                throw new Fail("密码错误");
        }
        if (u.get("isFreeze").getAsInt() == 1)
            throw new Fail("账号已被冻结");
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, u);
        u.addProperty("lastLoginTime", now());
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("id", uid(u));
        o.addProperty("username", phone);
        return ok("登录成功", o);
    }

    private Object[] passwordReset(Map<String, String> p) {
        String password = str(p, "password");
        checkPassword(password);
        JsonObject me = str(p, "token").isEmpty() ? null : user(p);
        String phone = state.useCode(me == null ? null : me.get("username").getAsString(), str(p, "code"), str(p, "codeId"));
        JsonObject u = state.userByPhone(phone);
        if (u == null)
            throw new Fail("该手机号未注册");
        u.addProperty("password", password);
        u.addProperty("updateTime", now());
        return ok("修改成功", null);
    }

    private Object[] userSave(Map<String, String> p) {
        JsonObject u = user(p);
        String nickname = str(p, "nickname");
        if (nickname.isEmpty())
            throw new Fail("请输入昵称");
        if (nickname.length() > 20)
            throw new Fail("昵称不能超过20个字");
        String sex = str(p, "sex");
        if (!sex.isEmpty() && !sex.equals("男") && !sex.equals("女"))
            throw new Fail("性别有误");
        for (String k : new String[]{"avatar", "province", "city", "district"})
            u.addProperty(k, str(p, k));
        u.addProperty("nickname", nickname);
        u.addProperty("sex", sex);
        u.addProperty("updateTime", now());
        return ok("保存成功", null);
    }

    private Object[] aliSave(Map<String, String> p) {
        JsonObject u = user(p);
        if (str(p, "aliAccount").isEmpty())
            throw new Fail("请输入支付宝账号");
        if (str(p, "aliUser").isEmpty())
            throw new Fail("请输入真实姓名");
        state.useCode(u.get("username").getAsString(), str(p, "code"), str(p, "codeId"));
        u.addProperty("aliAccount", str(p, "aliAccount"));
        u.addProperty("aliUser", str(p, "aliUser"));
        return ok("修改成功", null);
    }

    private Object[] saveTbUserId(Map<String, String> p) {
        JsonObject u = user(p);
        long tb;
        try {
            tb = Long.parseLong(str(p, "tbUserId"));
        } catch (NumberFormatException e) {
            throw new Fail("淘宝授权信息有误");
        }
        if (tb <= 0)
            throw new Fail("淘宝授权信息有误");
        long lastN = tb % 1000000;
        int same = 0;
        for (JsonObject o : state.users)
            if (o != u && o.get("tbUserIdLastN").getAsLong() == lastN && o.get("tbUserId").getAsLong() != 0)
                same = 1;
        u.addProperty("tbUserId", tb);
        u.addProperty("tbUserIdLastN", lastN);
        u.addProperty("tbUserIdLastNIsRepetitive", same);
        return ok("授权成功", null);
    }

    // ---- addresses ----

    private Object[] addressList(Map<String, String> p) {
        JsonObject u = user(p);
        List<JsonObject> l = newest(state.addresses, u);
        l.sort(Comparator.comparingInt(a -> -a.get("isDefault").getAsInt()));
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return ok("获取成功", a);
    }

    private JsonObject address(JsonObject u, String id) {
        for (JsonObject a : state.addresses)
            if (mine(a, u) && a.get("id").getAsString().equals(id))
                return a;
        throw new Fail("地址不存在");
    }

    private void setDefault(JsonObject a) {
        for (JsonObject o : state.addresses)
            if (o.get("userId").getAsInt() == a.get("userId").getAsInt())
                o.addProperty("isDefault", o == a ? 1 : 0);
    }

    private Object[] addressSave(Map<String, String> p, boolean edit) {
        JsonObject u = user(p);
        JsonObject a = edit ? address(u, str(p, "id")) : new JsonObject();
        if (str(p, "linkman").isEmpty())
            throw new Fail("请输入收货人姓名");
        if (!PHONE.matcher(str(p, "phone")).matches())
            throw new Fail("请输入正确的手机号");
        if (str(p, "city").isEmpty())
            throw new Fail("请选择所在地区");
        if (str(p, "address").isEmpty())
            throw new Fail("请输入详细地址");
        for (String k : new String[]{"linkman", "phone", "province", "city", "district", "address"})
            a.addProperty(k, str(p, k));
        if (!edit) {
            a.addProperty("id", state.nextId());
            a.addProperty("userId", uid(u));
            a.addProperty("isDefault", 0);
            state.addresses.add(a);
        }
        // isDefault=1 makes it the only default; 0 leaves the default as it was; the first is default
        if (num(p, "isDefault", 0) == 1 || newest(state.addresses, u).size() == 1)
            setDefault(a);
        return ok(edit ? "修改成功" : "添加成功", null);
    }

    private Object[] addressDelete(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject a = address(u, str(p, "id"));
        state.addresses.remove(a);
        List<JsonObject> left = newest(state.addresses, u);
        if (a.get("isDefault").getAsInt() == 1 && !left.isEmpty())
            setDefault(left.get(0));
        return ok("删除成功", null);
    }

    // ---- points mall ----

    private Object[] exchangeGoodsList(Map<String, String> p) {
        String type = str(p, "type");
        if (!type.equals("1") && !type.equals("2"))
            throw new Fail("商品类型有误");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : list(state.exchangeGoods))
            if (g.get("type").getAsString().equals(type))
                l.add(g);
        return ok("获取成功", page(l, num(p, "page", 0), num(p, "count", 20), false));
    }

    private Object[] exchange(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject g = StubState.find(state.exchangeGoods, "id", str(p, "goodsId"));
        if (g == null)
            throw new Fail("商品不存在或已下架");
        int count = num(p, "buyCount", 0);
        if (count < 1 || count > 999)
            throw new Fail("兑换数量有误");
        if (g.get("stock").getAsInt() < count)
            throw new Fail("库存不足");
        int type = g.get("type").getAsInt();
        JsonObject address = null;
        if (type == 1 && str(p, "account").isEmpty())
            throw new Fail("请输入充值账号");
        if (type == 2) {
            if (str(p, "addressId").isEmpty() || str(p, "addressId").equals("0"))
                throw new Fail("请选择收货地址");
            address = address(u, str(p, "addressId"));
        }
        int cost = (int) Math.ceil(g.get("price").getAsDouble() * count);
        if (u.get("mi").getAsInt() < cost)
            throw new Fail("米粒不足");
        state.addMi(u, -cost, "兑换" + g.get("name").getAsString());
        g.addProperty("stock", g.get("stock").getAsInt() - count);
        g.addProperty("saleCount", g.get("saleCount").getAsInt() + count);
        JsonObject o = new JsonObject();
        int id = state.nextId();
        o.addProperty("id", id);
        o.addProperty("userId", uid(u));
        o.addProperty("goodsId", g.get("id").getAsInt());
        o.addProperty("goodsName", g.get("name").getAsString());
        o.addProperty("goodsCover", g.get("cover").getAsString());
        o.addProperty("goodsPrice", g.get("price").getAsDouble());
        o.addProperty("buyCount", count);
        o.addProperty("type", type);
        o.addProperty("account", str(p, "account"));
        o.addProperty("receiveName", address == null ? "" : address.get("linkman").getAsString());
        o.addProperty("receivePhone", address == null ? "" : address.get("phone").getAsString());
        o.addProperty("receiveAddress", address == null ? "" : address.get("province").getAsString()
                + address.get("city").getAsString() + address.get("district").getAsString() + address.get("address").getAsString());
        o.addProperty("createTime", now());
        o.addProperty("tradeNo", "E" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.addProperty("sendTime", "");
        o.addProperty("expressCompany", "");
        o.addProperty("expressNo", "");
        o.addProperty("receiveTime", "");
        o.addProperty("status", 1);
        o.addProperty("statusContent", type == 1 ? "待充值（充值账号：" + str(p, "account") + "）" : "待发货");
        state.exchangeOrders.add(o);
        state.message(u, "2", 2000, id, "兑换成功", "您已使用" + cost + "米粒兑换" + g.get("name").getAsString() + "×" + count + "。");
        JsonObject r = new JsonObject();
        r.addProperty("newId", id);
        return ok("兑换成功", r);
    }

    // ---- promotion goods ----

    private static double dbl(JsonObject o, String k) {
        return Double.parseDouble(o.get(k).getAsString());
    }

    private Object[] promotionGoodsList(Map<String, String> p) {
        String keytype = str(p, "keytype"), keyid = str(p, "keyid"), keyword = str(p, "keyword").toLowerCase();
        List<JsonObject> all = list(state.promotionGoods), l = new ArrayList<>();
        JsonObject related = null;
        if (keytype.equals("5")) {
            related = StubState.find(state.promotionGoods, "id", keyid);
            if (related == null)
                throw new Fail("该商品未参与推广或已下架");
        } else if (keytype.equals("4") && keyword.isEmpty()) {
            throw new Fail("请输入搜索内容");
        } else if (keytype.equals("6") && keyid.isEmpty()) {
            throw new Fail("请选择抢购时段");
        }
        for (JsonObject g : all) {
            boolean in;
            switch (keytype) {
                case "7": // 首页
                    in = true;
                    break;
                case "3": // 分类
                    in = g.get("typeId").getAsString().equals(keyid);
                    break;
                case "8": // 9.9包邮
                    in = g.get("freeShip99").getAsInt() == 1;
                    break;
                case "4": // 搜索
                    in = g.get("name").getAsString().toLowerCase().contains(keyword)
                            || g.get("shopName").getAsString().toLowerCase().contains(keyword);
                    break;
                case "5": // 相关商品
                    in = g != related && g.get("typeId").equals(related.get("typeId"));
                    break;
                case "6": // 限时抢购
                    in = g.get("flashHour").getAsString().equals(keyid);
                    break;
                default:
                    throw new Fail("参数错误");
            }
            if (in && "1".equals(str(p, "hasCoupon")))
                in = !"0".equals(g.get("couponFee").getAsString());
            if (in)
                l.add(g);
        }
        switch (str(p, "sort")) {
            case "5":
                l.sort(Comparator.comparingDouble(g -> dbl(g, "couponFee")));
                break;
            case "6":
                l.sort(Comparator.comparingDouble(g -> -dbl(g, "couponFee")));
                break;
            case "7":
                l.sort(Comparator.comparingInt(g -> -g.get("volume").getAsInt()));
                break;
            case "8":
                l.sort(Comparator.comparingInt(g -> g.get("volume").getAsInt()));
                break;
            default:
                break;
        }
        // 首页、分类、9.9包邮、搜索 count pages from 1, the others from 0
        boolean oneBased = keytype.equals("3") || keytype.equals("4") || keytype.equals("7") || keytype.equals("8");
        return ok("获取成功", page(l, num(p, "page", oneBased ? 1 : 0), num(p, "count", 20), oneBased));
    }

    private Object[] idByLink(Map<String, String> p) {
        String link = str(p, "promotionUrl");
        Matcher m = Pattern.compile("[?&]id=(\\d+)").matcher(link);
        JsonObject g = m.find() ? StubState.find(state.promotionGoods, "id", m.group(1)) : null;
        if (g == null)
            for (JsonObject x : list(state.promotionGoods))
                if (!link.isEmpty() && (link.contains(x.get("tkPwd").getAsString()) || link.equals(x.get("id").getAsString())))
                    g = x;
        if (g == null)
            return ok("未找到商品", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("id", g.get("id").getAsString());
        return ok("获取成功", o);
    }

    private Object[] optimizationList(Map<String, String> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(state.data.getAsJsonArray("optimizations"))) {
            JsonObject g = StubState.find(state.promotionGoods, "id", o.get("thirdId").getAsString());
            if (g == null)
                continue;
            JsonObject r = o.deepCopy();
            r.add("name", g.get("name"));
            r.add("cover", g.get("cover"));
            r.add("lastPrice", g.get("lastPrice"));
            r.add("zkFinalPrice", g.get("oldPrice"));
            r.add("vipBackFee", g.get("vipBackFee"));
            r.add("couponFee", g.get("couponFee"));
            r.addProperty("isEnd", o.get("endTime").getAsString().compareTo(now()) < 0 ? 1 : 0);
            l.add(r);
        }
        return ok("获取成功", page(l, num(p, "page", 0), 20, false));
    }

    // ---- promotion orders ----

    private Object[] promotionOrderList(Map<String, String> p) {
        JsonObject u = user(p);
        String status = str(p, "status");
        List<JsonObject> l = new ArrayList<>();
        if (status.equals("5")) {
            // 订单同步：find an unclaimed order by its trade id
            JsonObject o = StubState.find(state.promotionOrders, "tradeId", str(p, "tradeId"));
            if (o == null)
                throw new Fail("未找到该订单");
            if (o.get("userId").getAsInt() != 0)
                throw new Fail(mine(o, u) ? "您已认领该订单" : "该订单已被认领");
            l.add(o);
            return ok("获取成功", page(l, 0, 20, false));
        }
        // 1 全部、2 待结算、3 已结算、4 已失效
        for (JsonObject o : list(state.promotionOrders))
            if (mine(o, u) && (status.equals("1") || o.get("status").getAsString().equals(status)))
                l.add(o);
        l.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
        return ok("获取成功", page(l, num(p, "page", 0), 20, false));
    }

    private Object[] promotionOrderClaim(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject o = StubState.find(state.promotionOrders, "tradeId", str(p, "tradeId"));
        if (o == null)
            throw new Fail("未找到该订单");
        if (o.get("userId").getAsInt() != 0)
            throw new Fail(mine(o, u) ? "您已认领该订单" : "该订单已被认领");
        o.addProperty("userId", uid(u));
        double back = o.get("backFee").getAsDouble(), coupon = o.get("couponFee").getAsDouble();
        int status = o.get("status").getAsInt();
        if (status == 2) {
            u.addProperty("preFee", money(u.get("preFee").getAsDouble() + back));
        } else if (status == 3) {
            state.addFee(u, back, 1, 0, "订单返利 " + o.get("tradeId").getAsString());
            u.addProperty("sumBackFee", money(u.get("sumBackFee").getAsDouble() + back));
            state.message(u, "3", 3000, 0, "返利到账", "订单" + o.get("tradeId").getAsString() + "返利" + back + "元已到账。");
        }
        if (status != 4) {
            u.addProperty("sumCouponFee", money(u.get("sumCouponFee").getAsDouble() + coupon));
            u.addProperty("cutFee", money(u.get("sumCouponFee").getAsDouble() + u.get("sumBackFee").getAsDouble()));
        }
        return ok("订单同步成功", null);
    }

    // ---- wallet ----

    private Object[] feeAccountGet(Map<String, String> p) {
        JsonObject u = user(p);
        for (JsonObject r : state.ledger)
            if (mine(r, u) && r.get("id").getAsString().equals(str(p, "id"))) {
                JsonObject v = r.deepCopy();
                JsonObject cash = null;
                if (r.get("keytype").getAsInt() == 2)
                    for (JsonObject c : state.cashes)
                        if (c.get("id").getAsInt() == r.get("keyid").getAsInt())
                            cash = c;
                v.addProperty("cashAliAccount", cash == null ? "" : cash.get("aliAccount").getAsString());
                v.addProperty("cashAliUser", cash == null ? "" : cash.get("aliUser").getAsString());
                v.addProperty("cashFee", cash == null ? "" : cash.get("cashFee").getAsString());
                v.addProperty("cashStatus", cash == null ? "" : cash.get("status").getAsString());
                v.addProperty("cashOutTradeNo", cash == null ? "" : cash.get("tradeNo").getAsString());
                v.addProperty("cashFailReason", cash == null ? "" : cash.get("failReason").getAsString());
                return ok("获取成功", v);
            }
        throw new Fail("记录不存在");
    }

    private Object[] cashApply(Map<String, String> p) {
        JsonObject u = user(p);
        double fee = parseMoney(str(p, "fee"), "请输入正确的提现金额");
        if (u.get("aliAccount").getAsString().isEmpty())
            throw new Fail("请先绑定支付宝账号");
        if (fee < 20)
            throw new Fail("最低提现20元");
        if (fee > u.get("feeaccount").getAsDouble())
            throw new Fail("余额不足");
        fee = money(fee);
        double charge = money(fee * state.sysInfo.get("miCashChargeRate").getAsInt() / 100.0);
        JsonObject c = new JsonObject();
        int id = state.nextId();
        c.addProperty("id", id);
        c.addProperty("userId", uid(u));
        c.addProperty("cashType", 1);
        c.addProperty("cashFee", (int) fee);
        c.addProperty("chargeFee", (int) charge);
        c.addProperty("realFee", money(fee - charge));
        c.addProperty("status", 1);
        c.addProperty("transformStatus", 0);
        c.addProperty("tradeNo", "");
        c.addProperty("aliAccount", u.get("aliAccount").getAsString());
        c.addProperty("aliUser", u.get("aliUser").getAsString());
        c.addProperty("createTime", now());
        c.addProperty("disposeTime", "");
        c.addProperty("transformMsg", "");
        c.addProperty("transformOutTradeNo", "");
        c.addProperty("failReason", "");
        state.cashes.add(c);
        state.addFee(u, -fee, 2, id, "提现到支付宝");
        state.message(u, "3", 4000, id, "提现申请已提交", "您申请提现" + fee + "元到支付宝" + u.get("aliAccount").getAsString() + "，请耐心等待处理。");
        return ok("提交成功", null);
    }

    // ---- VIP and sign-in ----

    private Object[] vipOpen(Map<String, String> p) {
        JsonObject u = user(p);
        double fee = Double.parseDouble(state.sysInfo.getAsJsonObject("commonSetting").get("vipYearFee").getAsString());
        String payType = str(p, "payType");
        if (payType.equals("3")) {
            if (u.get("feeaccount").getAsDouble() < fee)
                throw new Fail("余额不足，请选择其他支付方式");
            state.addFee(u, -fee, 3, 0, "开通超级会员");
            u.addProperty("isVip", 1);
            u.addProperty("vipEndDate", StubState.extend(u.get("vipEndDate").getAsString(), 1, 0));
            state.message(u, "1", 1014, 0, "超级会员已开通", "您已成为超级会员，有效期至" + u.get("vipEndDate").getAsString() + "。");
            return ok("开通成功", null);
        }
        if (payType.equals("1")) {
            // order info for the Alipay stand-in, which never pays: the VIP stays closed
            String tradeNo = "V" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.nextId();
            JsonObject order = new JsonObject();
            order.addProperty("userId", uid(u));
            order.addProperty("outTradeNo", tradeNo);
            order.addProperty("totalAmount", fee);
            order.addProperty("paid", false);
            state.alipayOrders.add(order);
            JsonObject o = new JsonObject();
            o.addProperty("alipaysign", "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + String.format("%.2f", fee)
                    + "\",\"subject\":\"开通超级会员\"}&sign=stub");
            return ok("下单成功", o);
        }
        throw new Fail("请选择支付方式");
    }

    private Object[] signIn(Map<String, String> p) {
        JsonObject u = user(p);
        String last = u.get("lastSignInDate").getAsString();
        if (last.equals(today()))
            throw new Fail("今天已经签到过了");
        int streak = last.equals(StubState.day(-1)) ? u.get("continueSignInDay").getAsInt() % 7 + 1 : 1;
        u.addProperty("continueSignInDay", streak);
        u.addProperty("lastSignInDate", today());
        u.addProperty("experience", u.get("experience").getAsInt() + state.sysInfo.get("daySignExperienceCount").getAsInt());
        String content = "签到成功，获得" + state.sysInfo.get("daySignExperienceCount").getAsInt() + "经验值";
        if (streak == 7) {
            int mi = state.sysInfo.get("sign7DayMiCount").getAsInt();
            state.addMi(u, mi, "连续签到7天奖励");
            u.addProperty("signIn7HadDrawPacket", 1);
            content += "，连续签到7天奖励" + mi + "米粒";
        } else if (streak == 1) {
            u.addProperty("signIn7HadDrawPacket", 0);
        }
        state.message(u, "1", 1020, 0, "签到成功", content + "。");
        return ok("签到成功", null);
    }

    // ---- messages ----

    private List<JsonObject> activities() {
        List<JsonObject> l = list(state.data.getAsJsonArray("activities"));
        l.sort(Comparator.comparing((JsonObject a) -> a.get("createTime").getAsString()).reversed());
        return l;
    }

    private Object[] unReadCount(Map<String, String> p) {
        JsonObject u = user(p);
        int n = 0;
        for (JsonObject m : state.messages)
            if (mine(m, u) && m.get("isRead").getAsInt() == 0)
                n++;
        for (JsonObject a : activities())
            if (!state.activityReads.contains(uid(u) + ":" + a.get("id").getAsString()))
                n++;
        JsonObject o = new JsonObject();
        o.addProperty("unReadCount", n);
        return ok("获取成功", o);
    }

    private Object[] msgTypeList(Map<String, String> p) {
        JsonObject u = user(p);
        JsonArray a = new JsonArray();
        for (JsonObject t : list(state.data.getAsJsonArray("msgTypes"))) {
            JsonObject r = t.deepCopy();
            JsonObject latest = null;
            int unread = 0;
            for (JsonObject m : newest(state.messages, u))
                if (m.get("type").getAsString().equals(t.get("type").getAsString())) {
                    if (latest == null)
                        latest = m;
                    unread += 1 - m.get("isRead").getAsInt();
                }
            r.addProperty("content", latest == null ? "暂无消息" : latest.get("content").getAsString());
            r.addProperty("createTime", latest == null ? "" : latest.get("createTime").getAsString());
            r.addProperty("isRead", unread == 0 ? 1 : 0);
            a.add(r);
        }
        return ok("获取成功", a);
    }

    private Object[] msgList(Map<String, String> p) {
        JsonObject u = user(p);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : newest(state.messages, u))
            if (m.get("type").getAsString().equals(str(p, "type")))
                l.add(m);
        JsonArray a = page(l, num(p, "page", 0), num(p, "count", 20), false);
        JsonArray answer = a.deepCopy();
        // reading marks them read
        for (JsonElement e : a)
            e.getAsJsonObject().addProperty("isRead", 1);
        return ok("获取成功", answer);
    }

    private Object[] activityList(Map<String, String> p) {
        JsonObject u = user(p);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject act : activities()) {
            String key = uid(u) + ":" + act.get("id").getAsString();
            JsonObject r = act.deepCopy();
            r.addProperty("activityId", act.get("id").getAsString());
            r.addProperty("id", act.get("id").getAsString());
            r.addProperty("isRead", state.activityReads.contains(key) ? "1" : "0");
            l.add(r);
        }
        JsonArray a = page(l, num(p, "page", 0), 20, false);
        for (JsonElement e : a)
            state.activityReads.add(uid(u) + ":" + e.getAsJsonObject().get("id").getAsString());
        return ok("获取成功", a);
    }

    // ---- phone ----

    private Object[] phoneCall(Map<String, String> p) {
        JsonObject u = user(p);
        String number = str(p, "phone").replaceAll("[\\s\\-()（）]", "");
        if (number.startsWith("+86"))
            number = number.substring(3);
        else if (number.startsWith("86") && number.length() == 13)
            number = number.substring(2);
        if (!number.matches("\\d{3,12}"))
            throw new Fail("号码格式不正确");
        if (Double.parseDouble(u.get("phoneSystemFeeaccount").getAsString()) <= 0)
            throw new Fail("话费余额不足，请先充值");
        if (u.get("phoneSystemEndDate").getAsString().compareTo(today()) < 0)
            throw new Fail("话费已过期，请先充值");
        JsonObject c = new JsonObject();
        c.addProperty("userId", uid(u));
        c.addProperty("from", u.get("username").getAsString());
        c.addProperty("to", number);
        c.addProperty("createTime", now());
        state.calls.add(c);
        log("回拨呼叫 " + u.get("username").getAsString() + " -> " + number);
        return ok("呼叫成功，请注意接听来电", null);
    }

    private Object[] phoneRecharge(Map<String, String> p) {
        JsonObject u = user(p);
        if (str(p, "cardNo").isEmpty())
            throw new Fail("请输入充值卡卡号");
        if (str(p, "cardPassword").isEmpty())
            throw new Fail("请输入充值卡密码");
        JsonObject card = StubState.find(state.rechargeCards, "cardNo", str(p, "cardNo"));
        if (card == null || !card.get("cardPassword").getAsString().equals(str(p, "cardPassword")))
            throw new Fail("卡号或密码错误");
        if (card.has("usedBy"))
            throw new Fail("该充值卡已被使用");
        card.addProperty("usedBy", uid(u));
        double amount = card.get("amount").getAsDouble();
        double after = money(Double.parseDouble(u.get("phoneSystemFeeaccount").getAsString()) + amount);
        u.addProperty("phoneSystemFeeaccount", String.format("%.2f", after));
        u.addProperty("phoneSystemEndDate", StubState.extend(u.get("phoneSystemEndDate").getAsString(), 0, card.get("days").getAsInt()));
        JsonObject r = new JsonObject();
        int id = state.nextId();
        r.addProperty("id", id);
        r.addProperty("userId", uid(u));
        r.addProperty("keytype", 1);
        r.addProperty("keyid", id);
        r.addProperty("amount", amount);
        r.addProperty("afterAmount", after);
        r.addProperty("content", "充值卡充值");
        r.addProperty("createTime", now());
        r.addProperty("serialNumber", card.get("cardNo").getAsString());
        state.phoneRecords.add(r);
        return ok("充值成功", null);
    }
}
