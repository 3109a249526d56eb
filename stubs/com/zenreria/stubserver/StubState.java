// Stand-in for the app's backend server: its in-memory state (users, tokens, SMS codes, orders,
// wallet, messages...), seeded from stubs/stubserver-data.json. Used by StubServer only.
package com.zenreria.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class StubState {

    /** A failure answered as success=false with a readable message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One SMS code sent by /code/send. */
    static class Code {
        String phone;
        String code;
        long expiry;
        boolean used;
    }

    final JsonObject data;
    final JsonObject sysInfo;
    final JsonObject level;
    final JsonArray promotionGoods;
    final JsonArray exchangeGoods;
    final JsonArray rechargeCards;
    final JsonArray promotionOrders;

    final List<JsonObject> users = new ArrayList<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> exchangeOrders = new ArrayList<>();
    /** Wallet (feeaccount) ledger rows. */
    final List<JsonObject> ledger = new ArrayList<>();
    final List<JsonObject> cashes = new ArrayList<>();
    /** Points (mi) changes: userId, amount, createTime. */
    final List<JsonObject> miLog = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Set<String> activityReads = new HashSet<>();
    final List<JsonObject> phoneRecords = new ArrayList<>();
    final List<JsonObject> calls = new ArrayList<>();
    final List<JsonObject> alipayOrders = new ArrayList<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    StubState(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        sysInfo = data.getAsJsonObject("sysInfo");
        level = data.getAsJsonObject("level");
        promotionGoods = data.getAsJsonArray("promotionGoods");
        exchangeGoods = data.getAsJsonArray("exchangeGoods");
        rechargeCards = data.getAsJsonArray("rechargeCards");
        promotionOrders = data.getAsJsonArray("promotionOrders");
        for (JsonElement e : promotionOrders)
            e.getAsJsonObject().addProperty("userId", 0);
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject user = newUser(seed.get("username").getAsString(), seed.get("password").getAsString());
            for (Map.Entry<String, JsonElement> kv : seed.entrySet())
                if (!kv.getKey().equals("password"))
                    user.add(kv.getKey(), kv.getValue());
            message(user, "1", 1001, 0, "欢迎加入", "欢迎使用本应用，领券购物，下单返利。");
        }
    }

    synchronized int nextId() {
        return nextId++;
    }

    // ---- time ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return day(0);
    }

    /** The date offset by the given number of days from today, yyyy-MM-dd. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The later of today and the given date, moved on by the given days (and years). */
    static String extend(String from, int years, int days) {
        Calendar c = Calendar.getInstance();
        if (from != null && from.length() >= 10 && from.substring(0, 10).compareTo(today()) > 0) {
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(from.substring(0, 10)));
            } catch (java.text.ParseException ignored) {
            }
        }
        c.add(Calendar.YEAR, years);
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- users ----

    JsonObject newUser(String phone, String password) {
        JsonObject u = new JsonObject();
        int id = nextId();
        u.addProperty("id", id);
        u.addProperty("username", phone);
        u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("avatar", "");
        u.addProperty("sex", "");
        u.addProperty("province", "");
        u.addProperty("city", "");
        u.addProperty("district", "");
        u.addProperty("inviteCode", 100000 + id);
        u.addProperty("createTime", now());
        u.addProperty("updateTime", now());
        u.addProperty("lastLoginTime", "");
        u.addProperty("password", password);
        u.addProperty("isDel", 0);
        u.addProperty("isFreeze", 0);
        u.addProperty("from1Id", 0);
        u.addProperty("from2Id", 0);
        u.addProperty("from1Count", 0);
        u.addProperty("from2Count", 0);
        u.addProperty("mi", 0);
        u.addProperty("feeaccount", 0.0);
        u.addProperty("phoneSystemFeeaccount", "0.00");
        u.addProperty("phoneSystemEndDate", "");
        u.addProperty("experience", 0);
        u.addProperty("isVip", 0);
        u.addProperty("vipEndDate", "");
        u.addProperty("vipIsFree", "N");
        u.addProperty("continueSignInDay", 0);
        u.addProperty("signIn7HadDrawPacket", 0);
        u.addProperty("lastSignInDate", "");
        u.addProperty("cutFee", 0.0);
        u.addProperty("preFee", 0.0);
        u.addProperty("sumCouponFee", 0.0);
        u.addProperty("sumBackFee", 0.0);
        u.addProperty("vipCutFee", 0.0);
        u.addProperty("tbUserId", 0L);
        u.addProperty("tbUserIdLastN", 0L);
        u.addProperty("tbUserIdLastNIsRepetitive", 0L);
        u.addProperty("failCount", 0);
        u.addProperty("failTime", 0);
        u.addProperty("aliAccount", "");
        u.addProperty("aliUser", "");
        u.addProperty("shareEarnStatus", "0");
        u.addProperty("deviceToken", "");
        users.add(u);
        return u;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users)
            if (u.get("username").getAsString().equals(phone))
                return u;
        return null;
    }

    JsonObject userById(int id) {
        for (JsonObject u : users)
            if (u.get("id").getAsInt() == id)
                return u;
        return null;
    }

    boolean isVip(JsonObject u) {
        return u.get("vipEndDate").getAsString().compareTo(today()) >= 0;
    }

    int grade(JsonObject u) {
        if (isVip(u))
            return 3;
        int exp = u.get("experience").getAsInt();
        if (exp < level.get("level2Experience").getAsInt())
            return 0;
        return exp < level.get("level3Experience").getAsInt() ? 1 : 2;
    }

    /** The user as USER_GET answers it: stored fields plus the derived ones. */
    JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("deviceToken");
        v.addProperty("password", "");
        v.addProperty("password2", "");
        int id = u.get("id").getAsInt();
        String last = u.get("lastSignInDate").getAsString();
        v.addProperty("todayHadSignIn", last.equals(today()) ? 1 : 0);
        if (!last.equals(today()) && !last.equals(day(-1)))
            v.addProperty("continueSignInDay", 0);
        v.addProperty("isVip", isVip(u) ? 1 : 0);
        v.addProperty("grade", grade(u));
        int[] counts = new int[4];
        for (JsonObject o : exchangeOrders)
            if (o.get("userId").getAsInt() == id)
                counts[o.get("status").getAsInt()]++;
        v.addProperty("exchangeOrderPreSendCount", counts[1]);
        v.addProperty("exchangeOrderPreReceiveCount", counts[2]);
        v.addProperty("exchangeOrderCompleteCount", counts[3]);
        String month = today().substring(0, 7);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        String preMonth = new SimpleDateFormat("yyyy-MM").format(c.getTime());
        int todayMi = 0, monthMi = 0, preMonthMi = 0;
        for (JsonObject m : miLog) {
            int amount = m.get("amount").getAsInt();
            if (m.get("userId").getAsInt() != id || amount <= 0)
                continue;
            String t = m.get("createTime").getAsString();
            if (t.startsWith(today()))
                todayMi += amount;
            if (t.startsWith(month))
                monthMi += amount;
            if (t.startsWith(preMonth))
                preMonthMi += amount;
        }
        v.addProperty("todayMi", todayMi);
        v.addProperty("monthMi", monthMi);
        v.addProperty("preMonthMi", preMonthMi);
        return v;
    }

    // ---- ledgers and messages ----

    void addMi(JsonObject u, int amount, String content) {
        u.addProperty("mi", u.get("mi").getAsInt() + amount);
        JsonObject m = new JsonObject();
        m.addProperty("userId", u.get("id").getAsInt());
        m.addProperty("amount", amount);
        m.addProperty("content", content);
        m.addProperty("createTime", now());
        miLog.add(m);
    }

    /** Changes the wallet balance and writes a ledger row; keytype 1 rebate, 2 withdrawal, 3 VIP. */
    JsonObject addFee(JsonObject u, double amount, int keytype, int keyid, String content) {
        double after = money(u.get("feeaccount").getAsDouble() + amount);
        u.addProperty("feeaccount", after);
        JsonObject r = new JsonObject();
        int id = nextId();
        r.addProperty("id", id);
        r.addProperty("userId", u.get("id").getAsInt());
        r.addProperty("keytype", keytype);
        r.addProperty("keyid", keyid);
        r.addProperty("amount", money(amount));
        r.addProperty("afterAmount", after);
        r.addProperty("createTime", now());
        r.addProperty("content", content);
        r.addProperty("serialNumber", "F" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        ledger.add(r);
        return r;
    }

    /** A message in the user's message box; type = message category, keytype = what a tap opens. */
    void message(JsonObject u, String type, int keytype, int keyid, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId());
        m.addProperty("userId", u.get("id").getAsInt());
        m.addProperty("type", type);
        m.addProperty("keytype", keytype);
        m.addProperty("keyid", keyid);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createTime", now());
        m.addProperty("isRead", 0);
        messages.add(m);
    }

    // ---- codes ----

    /** Checks and uses up an SMS code; phone null = any phone. Returns the code's phone. */
    String useCode(String phone, String code, String codeId) {
        if (codeId == null || codeId.isEmpty())
            throw new Fail("请先发送验证码");
        if (code == null || code.isEmpty())
            throw new Fail("请输入验证码");
        Code c = codes.get(codeId);
        if (c == null || c.used || c.expiry < System.currentTimeMillis())
            throw new Fail("验证码已失效，请重新获取");
        if (phone != null && !phone.equals(c.phone))
            throw new Fail("验证码与手机号不匹配");
        if (!c.code.equals(code))
            throw new Fail("验证码错误");
        c.used = true;
        return c.phone;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array)
            if (e.getAsJsonObject().get(key).getAsString().equals(value))
                return e.getAsJsonObject();
        return null;
    }
}
