// Backend stand-in for tests and the program's start: the data of one running server and the rules
// that change it (accounts, auctions on the server clock, deposits, orders, wallet, membership).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

class State {

    /** An answer with a code other than 200; its msg is what the app toasts. */
    static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        String id, phone, pwd = "", name, image, realName = "", idcard = "", parent = "", jpush = "";
        long price, onPrice, red, shopIncome;
        int isReal, boughtRank, grow, sid, bids;
        boolean toppedUp, paidOrder;
        Set<String> signs = new TreeSet<>(), awarded = new HashSet<>(), bidDays = new HashSet<>();
        Set<String> follows = new LinkedHashSet<>(), stores = new LinkedHashSet<>();
        Map<String, String> unlocked = new HashMap<>();
        Map<Integer, Account> accounts = new HashMap<>();
    }

    static class Account {
        int id, type;
        String name, number;
    }

    static class Store {
        String id, name, image, pwd = "", owner = "";
        long beat = 60, ready = 20, first;
        JsonObject notice;
        List<String> noticeImages = new ArrayList<>();
    }

    static class Goods {
        String id, kind = "normal", sid = "1", name, comment = "", city = "", red = "0", seller, srcOrder;
        int cat, plusType, discount, arer, zone;
        long retail, auction, highest, plus, ensure, reward, renMin, renMax, bonus, rebate, start, end;
        List<String> images = new ArrayList<>();
    }

    static class Round {
        String id;
        Goods g;
        long start, end;
        boolean closed;
        List<Bid> bids = new ArrayList<>();

        Bid top() {
            return bids.isEmpty() ? null : bids.get(bids.size() - 1);
        }
    }

    static class Bid {
        String uid;
        long price, red, time;
    }

    static class Order {
        int id, type = 1, sendType, isBeat, payType;
        String uid, orderNo, sendBeat = "0", commen, aid = "", aName = "", aAddress = "", aDetailed = "", aPhone = "", waybill;
        Goods g;
        Round r;
        long price, ensure, created, deadline, paidAt, shippedAt, collectAt;
        boolean defaulted;

        long payPrice() {
            return Math.max(0, price - ensure);
        }
    }

    static class Coupon {
        long id, price, begin, end;
        String uid, title;
        int type;
        boolean used;
    }

    static class Address {
        int id;
        String uid, name, phone, address, detailed;
        boolean def;
    }

    static class Rec {
        String uid, commen;
        int type;
        long price, time;
    }

    static class Msg {
        int id, type, isOrder;
        String uid, name, comment;
        long time;
        Set<String> readBy = new HashSet<>();
    }

    static class Share {
        String uid, fan, comment;
        long price, time;
    }

    final JsonObject seed;
    final JsonObject settings;
    final String host;
    final long base;
    long offset;
    final Random rnd = new Random(20240601L);

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Integer> captchas = new LinkedHashMap<>();
    final Map<String, String> captchaText = new HashMap<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, Store> stores = new LinkedHashMap<>();
    final Map<String, Round> rounds = new LinkedHashMap<>();
    final Map<String, Long> entries = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Rec> recs = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Share> shares = new ArrayList<>();
    final List<Map<String, Object>> guize = new ArrayList<>();
    final List<String> flipper = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    final Map<String, int[]> helpVotes = new HashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    int nextId = 1;

    State(String host) {
        this.host = host;
        this.base = System.currentTimeMillis() / 1000 * 1000;
        seed = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        load();
    }

    // ---------------------------------------------------------------- clock, money, text

    long now() {
        return System.currentTimeMillis() + offset;
    }

    static long cents(String s) {
        try {
            return new BigDecimal(s.trim()).movePointRight(2).setScale(0, java.math.RoundingMode.DOWN).longValueExact();
        } catch (RuntimeException e) {
            throw new Err(400, "金额格式不正确");
        }
    }

    static String money(long c) {
        return (c < 0 ? "-" : "") + Math.abs(c) / 100 + "." + String.format("%02d", Math.abs(c) % 100);
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String full(long ms) {
        return fmt(ms, "yyyy-MM-dd HH:mm:ss");
    }

    String day(long ms) {
        return fmt(ms, "yyyy-MM-dd");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : host + path;
    }

    static String str(JsonObject o, String k, String def) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def;
    }

    static int num(JsonObject o, String k, int def) {
        return o.has(k) ? o.get(k).getAsInt() : def;
    }

    String id() {
        return String.valueOf(nextId++);
    }

    void log(String s) {
        System.out.println("[backend] " + s);
    }

    // ---------------------------------------------------------------- seed

    private void load() {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "id", null), str(o, "phone", null), str(o, "parent", ""));
            u.pwd = str(o, "pwd", "");
            u.name = str(o, "name", u.name);
            u.price = cents(str(o, "price", "0"));
            u.red = cents(str(o, "red_price", "0"));
            u.grow = num(o, "grow", 0);
            if (o.has("real_name")) {
                u.realName = str(o, "real_name", "");
                u.idcard = str(o, "idcard", "");
                u.isReal = 1;
            }
            if (o.has("alipay")) {
                account(u, 1, str(o, "alipay", ""), u.realName);
            }
        }
        nextId = 10100;
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject o = e.getAsJsonObject();
            Store s = new Store();
            s.id = str(o, "id", null);
            s.name = str(o, "name", "");
            s.image = url(str(o, "image", ""));
            s.pwd = str(o, "pwd", "");
            s.owner = str(o, "owner", "");
            s.beat = num(o, "beat_time", 60);
            s.ready = num(o, "ready_time", 20);
            s.first = base / 1000 + num(o, "first_offset", 0);
            s.notice = o.getAsJsonObject("notice");
            if (o.has("notice_images")) {
                for (JsonElement i : o.getAsJsonArray("notice_images")) {
                    s.noticeImages.add(url(i.getAsString()));
                }
            }
            stores.put(s.id, s);
            if (users.containsKey(s.owner)) {
                users.get(s.owner).sid = Integer.parseInt(s.id);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = str(o, "id", null);
            g.kind = str(o, "kind", "normal");
            g.sid = str(o, "sid", "1");
            g.name = str(o, "name", "");
            g.comment = str(o, "comment", "");
            g.city = str(o, "city", "");
            g.red = str(o, "red", "0");
            g.cat = num(o, "cat", 0);
            g.plusType = num(o, "plus_type", 0);
            g.discount = num(o, "discount", 0);
            g.arer = num(o, "arer", 0);
            g.zone = num(o, "zone", 0);
            g.retail = cents(str(o, "retail_price", "0"));
            g.auction = cents(str(o, "auction_price", "0"));
            g.highest = cents(str(o, "highest_price", "0"));
            g.plus = cents(str(o, "plus_price", "1"));
            g.ensure = cents(str(o, "ensure_price", "0"));
            g.reward = cents(str(o, "reward_price", "0"));
            g.renMin = cents(str(o, "ren_min", "0"));
            g.renMax = cents(str(o, "ren_max", "0"));
            g.bonus = cents(str(o, "bonus", "0"));
            g.rebate = cents(str(o, "rebate", "0"));
            for (JsonElement i : o.getAsJsonArray("images")) {
                g.images.add(url(i.getAsString()));
            }
            g.start = base + num(o, "start", 0) * 60000L;
            g.end = base + num(o, "end", 60) * 60000L;
            goods.put(g.id, g);
            if ("normal".equals(g.kind)) {
                Round r = new Round();
                r.id = g.id;
                r.g = g;
                r.start = g.start;
                r.end = g.end;
                rounds.put(r.id, r);
                if (o.has("seed_bids")) {
                    long t = r.start;
                    for (JsonElement b : o.getAsJsonArray("seed_bids")) {
                        t += 10000;
                        addBid(users.get(b.getAsString()), r, t);
                    }
                }
            }
        }
        for (User u : users.values()) {
            giveCoupons(u, "register_coupons");
        }
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            message("", str(o, "name", ""), str(o, "comment", ""), 0, 0);
        }
        for (JsonElement e : seed.getAsJsonArray("flipper")) {
            flipper.add(e.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("hot_search")) {
            searches.put(e.getAsString(), 1);
        }
    }

    // ---------------------------------------------------------------- accounts

    User newUser(String id, String phone, String beCode) {
        User u = new User();
        u.id = id != null ? id : String.valueOf(10001 + users.size());
        while (users.containsKey(u.id)) {
            u.id = String.valueOf(Integer.parseInt(u.id) + 1);
        }
        u.phone = phone;
        u.name = "拍友" + phone.substring(phone.length() - 4);
        u.image = url("/img/avatar-" + u.id + ".png");
        users.put(u.id, u);
        if (beCode != null && users.containsKey(beCode) && !beCode.equals(u.id)) {
            u.parent = beCode;
        }
        return u;
    }

    /** A user made after the seed: registration coupons for them, invitation coupons for the inviter. */
    User register(String phone, String beCode) {
        User u = newUser(null, phone, beCode);
        giveCoupons(u, "register_coupons");
        if (!u.parent.isEmpty()) {
            giveCoupons(users.get(u.parent), "invite_coupons");
        }
        log("new account " + u.id + " for " + phone + (u.parent.isEmpty() ? "" : " invited by " + u.parent));
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    String login(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    User user(String token) {
        String id = token == null ? null : tokens.get(token);
        if (id == null) {
            throw new Err(403, "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    static void checkPhone(String phone) {
        if (phone == null || !phone.matches("^1\\d{10}$")) {
            throw new Err(400, "请输入正确的手机号");
        }
    }

    /** The SMS code of a phone: the same six digits every time for that phone. */
    String sendSms(String phone) {
        String h = md5("sms:" + phone);
        String code = String.format("%06d", Long.parseLong(h.substring(0, 8), 16) % 1000000);
        smsCodes.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return code;
    }

    void useSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Err(400, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** 18-digit resident ID: real birth date, not in the future, valid check digit (as the app's InfoCheck). */
    static boolean legalId(String id) {
        if (id == null || !id.matches("^[1-9]\\d{16}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            Date birth = f.parse(id.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (java.text.ParseException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    Account account(User u, int type, String number, String name) {
        Account a = new Account();
        a.id = nextId++;
        a.type = type;
        a.number = number;
        a.name = name;
        u.accounts.put(type, a);
        return a;
    }

    // ---------------------------------------------------------------- coupons, records, messages

    void giveCoupons(User u, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.id = nextId++;
            c.uid = u.id;
            c.type = num(o, "type", 2);
            c.title = str(o, "title", "");
            c.price = cents(str(o, "price", "0"));
            c.begin = now();
            c.end = now() + num(o, "days", 7) * 86400000L;
            coupons.add(c);
        }
    }

    /** 0 expired, 1 usable, 2 used. */
    int status(Coupon c) {
        return c.used ? 2 : c.end < now() ? 0 : 1;
    }

    /** The coupon area of an item: 1 newbies, 4 today's auctions, 5 consignment, 6 assist zone. */
    static int area(Goods g) {
        return g.discount > 0 ? g.discount : "newbies".equals(g.kind) ? 1 : g.arer == 1 ? 5 : 4;
    }

    void rec(User u, int type, long price, String commen) {
        if (price == 0) {
            return;
        }
        Rec r = new Rec();
        r.uid = u.id;
        r.type = type;
        r.price = price;
        r.commen = commen;
        r.time = now();
        recs.add(0, r);
    }

    long earned(User u, boolean today, int... types) {
        long sum = 0;
        for (Rec r : recs) {
            for (int t : types) {
                if (r.uid.equals(u.id) && r.type == t && (!today || day(r.time).equals(day(now())))) {
                    sum += r.price;
                }
            }
        }
        return sum;
    }

    void message(String uid, String name, String comment, int type, int isOrder) {
        Msg m = new Msg();
        m.id = msgs.size() + 1;
        m.uid = uid;
        m.name = name;
        m.comment = comment;
        m.type = type;
        m.isOrder = isOrder;
        m.time = now();
        msgs.add(0, m);
    }

    // ---------------------------------------------------------------- rounds on the server clock

    /** Goods sharing one rotation (the newbies, or one store's goods), in seed order. */
    List<Goods> group(Goods g) {
        List<Goods> list = new ArrayList<>();
        for (Goods o : goods.values()) {
            if (o.kind.equals(g.kind) && o.sid.equals(g.sid)) {
                list.add(o);
            }
        }
        return list;
    }

    /** beat x, ready y and first start (seconds) of the rotation g belongs to. */
    long[] cycle(Goods g) {
        if ("newbies".equals(g.kind)) {
            JsonObject n = settings.getAsJsonObject("newbies");
            return new long[]{num(n, "beat_time", 60), num(n, "ready_time", 20), base / 1000 + num(n, "first_offset", 0)};
        }
        Store s = stores.get(g.sid);
        return new long[]{s.beat, s.ready, s.first};
    }

    /** The round now running, or the next one: the first round of g that has not ended. */
    Round current(Goods g) {
        if ("normal".equals(g.kind)) {
            return rounds.get(g.id);
        }
        long[] c = cycle(g);
        List<Goods> grp = group(g);
        long period = grp.size() * (c[0] + c[1]);
        long end0 = c[2] + grp.indexOf(g) * (c[0] + c[1]) + c[0];
        long sec = now() / 1000;
        long k = sec < end0 ? 0 : (sec - end0) / period + 1;
        return cyclic(g, k);
    }

    private Round cyclic(Goods g, long k) {
        String id = String.valueOf(Long.parseLong(g.id) * 1000000 + k);
        Round r = rounds.get(id);
        if (r == null) {
            long[] c = cycle(g);
            List<Goods> grp = group(g);
            r = new Round();
            r.id = id;
            r.g = g;
            r.start = (c[2] + k * grp.size() * (c[0] + c[1]) + grp.indexOf(g) * (c[0] + c[1])) * 1000;
            r.end = r.start + c[0] * 1000;
            rounds.put(id, r);
        }
        return r;
    }

    /** The round a client names ("0" or empty: the current one). */
    Round round(String id, Goods g) {
        if (id == null || id.isEmpty() || "0".equals(id)) {
            return current(g);
        }
        Round r = rounds.get(id);
        if (r == null && !"normal".equals(g.kind) && id.matches("\\d+") && Long.parseLong(id) / 1000000 == Long.parseLong(g.id)) {
            r = cyclic(g, Long.parseLong(id) % 1000000);
        }
        if (r == null || r.g != g) {
            throw new Err(400, "拍卖场次不存在");
        }
        return r;
    }

    Goods goods(String id) {
        Goods g = id == null ? null : goods.get(id);
        if (g == null) {
            throw new Err(400, "商品不存在");
        }
        return g;
    }

    /** Closes ended rounds and marks unpaid orders past their deadline as defaulted. */
    void tick() {
        long t = now();
        for (Round r : new ArrayList<>(rounds.values())) {
            if (!r.closed && r.end <= t) {
                close(r);
            }
        }
        for (Order o : orders) {
            if (o.type == 1 && !o.defaulted && o.deadline <= t) {
                o.defaulted = true;
                User u = users.get(o.uid);
                u.onPrice -= o.ensure;
                rec(u, 6, o.ensure, "违约扣除保证金-" + o.g.name);
                message(u.id, "订单已违约", "您未在规定时间内支付" + o.g.name + "，保证金已扣除", 1, 8);
                Order src = sourceOrder(o.g);
                if (src != null) {
                    src.type = 7;
                    src.sendType = 4;
                }
            }
        }
    }

    Order sourceOrder(Goods g) {
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(g.srcOrder)) {
                return o;
            }
        }
        return null;
    }

    void close(Round r) {
        r.closed = true;
        Bid top = r.top();
        for (User u : users.values()) {
            Long amt = entries.get(u.id + ":" + r.id);
            if (amt != null && (top == null || !u.id.equals(top.uid))) {
                entries.remove(u.id + ":" + r.id);
                u.onPrice -= amt;
                u.price += amt;
                rec(u, 3, amt, "保证金退还-" + r.g.name);
            }
        }
        Order src = sourceOrder(r.g);
        if (top == null) {
            if (src != null) {
                src.type = 6;
            }
            return;
        }
        User w = users.get(top.uid);
        Long ensure = entries.remove(w.id + ":" + r.id);
        Order o = new Order();
        o.id = nextId++;
        o.uid = w.id;
        o.orderNo = "PT" + fmt(now(), "yyyyMMddHHmmss") + o.id;
        o.g = r.g;
        o.r = r;
        o.price = top.price;
        o.ensure = ensure == null ? 0 : ensure;
        o.isBeat = num(settings, "consign_times", 2);
        o.created = now();
        o.deadline = now() + num(settings, "pay_hours", 24) * 3600000L;
        orders.add(0, o);
        if (src != null) {
            src.type = 7;
            src.sendType = 2;
        }
        flipper.add(0, "恭喜" + w.name + "以￥" + money(top.price) + "拍得" + r.g.name);
        message(w.id, "竞拍成功", "恭喜您以￥" + money(top.price) + "拍得" + r.g.name + "，请在规定时间内付款", 1, 1);
        log("round " + r.id + " of " + r.g.name + " won by " + w.id + " at " + money(top.price));
    }

    // ---------------------------------------------------------------- deposits and bids

    /** Lets u into round r: uses the coupon, freezes the deposit. 201 when the deposit is short. */
    void enter(User u, Round r, long couponId) {
        String key = u.id + ":" + r.id;
        if (entries.containsKey(key)) {
            return;
        }
        Goods g = r.g;
        long need = g.discount == 6 ? 0 : g.ensure;
        Coupon c = null;
        if (couponId > 0) {
            for (Coupon o : coupons) {
                if (o.id == couponId && o.uid.equals(u.id) && status(o) == 1) {
                    c = o;
                }
            }
            if (c == null) {
                throw new Err(202, "优惠券不可用");
            }
            if (c.type != 2 && c.type != area(g)) {
                throw new Err(202, "该优惠券不适用于此商品");
            }
            need = Math.max(0, need - c.price);
        } else if (g.discount == 1) {
            throw new Err(202, "请先领取新手专享券");
        }
        if (u.price < need) {
            throw new Err(201, "保证金不足，请先充值");
        }
        if (c != null) {
            c.used = true;
        }
        u.price -= need;
        u.onPrice += need;
        entries.put(key, need);
        rec(u, 5, need, "保证金冻结-" + g.name);
    }

    long redFor(Goods g) {
        if ("0".equals(g.red)) {
            return g.reward;
        }
        return g.renMin + (g.renMax > g.renMin ? (long) (rnd.nextDouble() * (g.renMax - g.renMin + 1)) : 0);
    }

    /** Bids that the price can take from start to cap. */
    static int steps(Goods g) {
        long n = g.plus <= 0 ? 1 : (g.highest - g.auction + g.plus - 1) / g.plus;
        return (int) Math.max(1, g.plusType == 0 ? n : n + 1);
    }

    interface Events {
        void emit(int type, User u, long price, long bonus);
    }

    /** One bid of u in round r; returns the round id. 400 closed, 202 not open / already leading, 201 deposit. */
    String bid(User u, Round r, long couponId, Events events) {
        long t = now();
        if (r.closed || t >= r.end) {
            throw new Err(400, "该商品已拍出");
        }
        if (t < r.start) {
            throw new Err(202, "竞拍尚未开始");
        }
        Bid prev = r.top();
        if (prev != null && prev.uid.equals(u.id)) {
            throw new Err(202, "您已是当前最高出价");
        }
        enter(u, r, couponId);
        Bid b = addBid(u, r, t);
        Goods g = r.g;
        if ("store".equals(g.kind) && events != null) {
            if (prev != null && g.rebate > 0) {
                User p = users.get(prev.uid);
                p.red += g.rebate;
                rec(p, 10, g.rebate, "竞拍返利-" + g.name);
                events.emit(1, p, prev.price, g.rebate);
            }
            int every = num(settings, "prize_every", 5);
            if (g.bonus > 0 && r.bids.size() % every == 0) {
                u.red += g.bonus;
                rec(u, 9, g.bonus, "大富翁奖励-" + g.name);
                events.emit(2, u, b.price, g.bonus);
            }
        }
        if (g.plusType == 0 ? b.price >= g.highest : b.price <= g.auction) {
            r.end = t;
            close(r);
        }
        return r.id;
    }

    private Bid addBid(User u, Round r, long t) {
        Goods g = r.g;
        Bid prev = r.top();
        Bid b = new Bid();
        b.uid = u.id;
        b.time = t;
        if (g.plusType == 0) {
            b.price = Math.min(g.highest, (prev == null ? g.auction : prev.price) + g.plus);
        } else {
            b.price = prev == null ? g.highest : Math.max(g.auction, prev.price - g.plus);
        }
        b.red = redFor(g);
        r.bids.add(b);
        u.red += b.red;
        rec(u, 8, b.red, "竞拍红包-" + g.name);
        u.bidDays.add(day(t));
        User p = users.get(u.parent);
        if (p != null) {
            long share = b.red * num(settings, "share_percent", 10) / 100;
            if (u.bids == 0) {
                share += cents(str(settings, "first_bid_reward", "0"));
            }
            if (share > 0) {
                p.red += share;
                rec(p, 1, share, (u.bids == 0 ? "粉丝首拍奖励-" : "粉丝竞拍分成-") + u.name);
                Share s = new Share();
                s.uid = p.id;
                s.fan = u.id;
                s.price = share;
                s.time = t;
                s.comment = (u.bids == 0 ? "首拍奖励：" : "竞拍分成：") + g.name;
                shares.add(0, s);
            }
        }
        u.bids++;
        return b;
    }

    long redOf(Round r, String uid) {
        long sum = 0;
        for (Bid b : r.bids) {
            if (uid == null || b.uid.equals(uid)) {
                sum += b.red;
            }
        }
        return sum;
    }

    int bidders(Round r) {
        Set<String> s = new HashSet<>();
        for (Bid b : r.bids) {
            s.add(b.uid);
        }
        return s.size();
    }

    // ---------------------------------------------------------------- orders

    Order order(User u, String id) {
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(id) && o.uid.equals(u.id) && !o.defaulted) {
                return o;
            }
        }
        throw new Err(400, "订单不存在");
    }

    Address address(User u, String id) {
        for (Address a : addresses) {
            if (String.valueOf(a.id).equals(id) && a.uid.equals(u.id)) {
                return a;
            }
        }
        return null;
    }

    Address defaultAddress(User u) {
        for (Address a : addresses) {
            if (a.uid.equals(u.id) && a.def) {
                return a;
            }
        }
        return null;
    }

    /** Payment from the balance (red_price); the frozen deposit counts towards the price. */
    void payByBalance(User u, Order o, Address a, String commen) {
        if (o.type != 1) {
            throw new Err(400, "订单状态异常");
        }
        if (u.red < o.payPrice()) {
            throw new Err(400, "余额不足，请选择其他支付方式");
        }
        u.red -= o.payPrice();
        rec(u, 7, o.payPrice(), "订单支付-" + o.g.name);
        long used = Math.min(o.ensure, o.price);
        u.onPrice -= o.ensure;
        u.price += o.ensure - used;
        rec(u, 6, used, "保证金抵扣货款-" + o.g.name);
        rec(u, 3, o.ensure - used, "保证金退还-" + o.g.name);
        o.type = 2;
        o.payType = 1;
        o.paidAt = now();
        o.commen = commen;
        o.aid = String.valueOf(a.id);
        o.aName = a.name;
        o.aPhone = a.phone;
        o.aAddress = a.address;
        o.aDetailed = a.detailed;
        u.paidOrder = true;
        message(u.id, "支付成功", "您的订单" + o.orderNo + "已支付，等待发货", 1, 2);
        Order src = sourceOrder(o.g);
        if (src != null) {
            src.sendType = 3;
            User seller = users.get(src.uid);
            seller.red += o.price;
            seller.shopIncome += o.price;
            rec(seller, 8, o.price, "寄拍成交-" + o.g.name);
            message(seller.id, "寄拍成功", o.g.name + "已成交，货款已到账", 1, 7);
        }
    }

    /** The stand-in warehouse ships at once: the order waits for receipt with a waybill. */
    void ship(Order o) {
        o.type = 3;
        o.shippedAt = now();
        o.waybill = "PT" + (1000000000L + o.id * 7919L);
        message(o.uid, "订单已发货", o.g.name + "已发出，运单号" + o.waybill, 1, 3);
    }

    /** Re-auctions the item of a paid order as a new consignment-zone goods item. */
    Goods consign(User u, Order o, long start, long end, long auction, long highest, int plusType, int bond, int red) {
        Goods g = new Goods();
        g.id = String.valueOf(nextId++);
        g.arer = 1;
        g.seller = u.id;
        g.srcOrder = String.valueOf(o.id);
        g.cat = o.g.cat;
        g.name = o.g.name;
        g.comment = o.g.comment;
        g.images.addAll(o.g.images);
        g.retail = o.g.retail;
        g.auction = auction;
        g.highest = highest;
        g.plusType = plusType;
        g.plus = Math.max(1, auction / 100);
        g.ensure = auction * bond / 100;
        g.reward = Math.max(1, g.plus * red / 100);
        g.start = start;
        g.end = end;
        goods.put(g.id, g);
        Round r = new Round();
        r.id = g.id;
        r.g = g;
        r.start = start;
        r.end = end;
        rounds.put(r.id, r);
        o.type = 5;
        o.sendBeat = g.id;
        o.isBeat--;
        message(u.id, "寄拍成功", g.name + "已进入寄拍区", 1, 5);
        return g;
    }

    // ---------------------------------------------------------------- membership and tasks

    int rank(User u) {
        int r = 0;
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            if (u.grow >= num(e.getAsJsonObject(), "grow", 0)) {
                r = Math.max(r, num(e.getAsJsonObject(), "rank", 0));
            }
        }
        return Math.max(r, u.boughtRank);
    }

    boolean taskDone(User u, String key) {
        String today = day(now());
        switch (key) {
            case "sign":
                return u.signs.contains(today);
            case "bid":
                return u.bidDays.contains(today);
            case "real":
                return u.isReal == 1;
            case "recharge":
                return u.toppedUp;
            case "pay":
                return u.paidOrder;
            case "address":
                for (Address a : addresses) {
                    if (a.uid.equals(u.id)) {
                        return true;
                    }
                }
                return false;
            case "invite":
                for (User f : users.values()) {
                    if (u.id.equals(f.parent)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /** Gives the growth points of every task done and not yet rewarded (daily tasks once a day). */
    void award(User u) {
        for (JsonElement c : seed.getAsJsonArray("tasks")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject t = e.getAsJsonObject();
                String key = str(t, "key", "");
                String mark = t.has("daily") && t.get("daily").getAsBoolean() ? key + ":" + day(now()) : key;
                if (taskDone(u, key) && u.awarded.add(mark)) {
                    u.grow += num(t, "grow", 0);
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("name", u.name);
                    g.put("type", str(t, "title", ""));
                    g.put("grow", str(t, "grow", "0"));
                    guize.add(0, g);
                }
            }
        }
    }

    JsonArray array(String key) {
        return seed.getAsJsonArray(key);
    }
}
