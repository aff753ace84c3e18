// Backend stand-in for tests and the program's start: the router of every HttpInterface path and
// the JSON each screen reads ({code, msg, [count], data}; only code 200 is success).
package backend;

import backend.State.Account;
import backend.State.Address;
import backend.State.Bid;
import backend.State.Coupon;
import backend.State.Err;
import backend.State.Goods;
import backend.State.Msg;
import backend.State.Order;
import backend.State.Rec;
import backend.State.Round;
import backend.State.Share;
import backend.State.Store;
import backend.State.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.State.full;
import static backend.State.money;
import static backend.State.num;
import static backend.State.str;

class Api {

    static class Req {
        final Map<String, String> f = new HashMap<>();
        final Map<String, String> h = new HashMap<>();
        byte[] file;
        String fileName, fileType;

        String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        long l(String k) {
            try {
                return Long.parseLong(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    interface Handler {
        Object run(Req r);
    }

    private final State s;
    private final State.Events events;
    private final Map<String, Handler> routes = new HashMap<>();

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(String msg, Object data) {
        return m("code", 200, "msg", msg, "data", data);
    }

    static Map<String, Object> ok(Object data) {
        return ok("请求成功", data);
    }

    static Map<String, Object> page(List<?> all, int page, int limit) {
        limit = limit <= 0 ? 10 : limit;
        page = Math.max(1, page);
        int from = Math.min(all.size(), (page - 1) * limit);
        return m("code", 200, "msg", "请求成功", "count", (all.size() + limit - 1) / limit,
                "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
    }

    Object call(String path, Req r) {
        Handler h = routes.get(path);
        if (h == null) {
            return m("code", 404, "msg", "接口不存在");
        }
        synchronized (s) {
            s.tick();
            try {
                return h.run(r);
            } catch (Err e) {
                return m("code", e.code, "msg", e.getMessage());
            }
        }
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private User u(Req r) {
        String t = r.h.get("token");
        return s.user(t == null || t.isEmpty() ? r.f.get("token") : t);
    }

    private User opt(Req r) {
        String t = r.h.get("token");
        return t == null ? null : s.users.get(s.tokens.get(t));
    }

    private static void need(boolean ok, String msg) {
        if (!ok) {
            throw new Err(400, msg);
        }
    }

    private long amount(String text, String msg) {
        long c;
        try {
            c = State.cents(text);
        } catch (Err e) {
            throw new Err(400, msg);
        }
        need(c > 0, msg);
        return c;
    }

    // ---------------------------------------------------------------- shapes

    private Map<String, Object> login(User u) {
        return ok("登录成功", m("token", s.login(u), "phone", u.phone, "name", u.name, "id", u.id, "is_real", u.isReal));
    }

    private long price(Round r) {
        Bid top = r.top();
        return top == null ? r.g.auction : top.price;
    }

    /** 1 ended, 2 tomorrow's preview (starts after today), 0 running or later today. */
    private int isType(Round r) {
        if (r.closed || r.end <= s.now()) {
            return 1;
        }
        return s.day(r.start).compareTo(s.day(s.now())) > 0 ? 2 : 0;
    }

    /** One goods row of the lists (home, search, hall, zone, history); times as epoch seconds. */
    private Map<String, Object> row(Goods g, boolean formatted) {
        Round r = s.current(g);
        return m("id", g.id, "gid", g.id, "name", g.name, "image", g.images.get(0), "now_price", money(price(r)),
                "auction_price", money(g.auction), "highest_price", money(g.highest), "retail_price", money(g.retail),
                "price", money(g.retail), "plus_price", money(g.plus), "plus_type", g.plusType, "reward_price", money(g.reward),
                "bonus", money(g.bonus), "user_number", String.valueOf(s.bidders(r)), "num", r.bids.size(),
                "current_time", String.valueOf(s.now() / 1000),
                "start_date", formatted ? full(r.start) : String.valueOf(r.start / 1000),
                "end_date", formatted ? full(r.end) : String.valueOf(r.end / 1000),
                "is_type", isType(r), "follow", 0, "company", "拍立得");
    }

    /** GoodsDetailBean.data: dates formatted, current_time and diff_time/X in seconds; a past item's highest_price is its closing price. */
    private Map<String, Object> detail(Goods g, Round r, User u, boolean past) {
        long t = s.now();
        List<Object> banner = new ArrayList<>();
        for (String img : g.images) {
            banner.add(m("type", 1, "fileUrl", img));
        }
        return ok(m("id", g.id, "gid", r.bids.isEmpty() ? "0" : r.id, "name", g.name,
                "retail_price", money(g.retail), "auction_price", money(g.auction), "highest_price", money(past ? price(r) : g.highest),
                "plus_price", money(g.plus), "now_price", money(price(r)), "ensure_price", money(g.ensure),
                "plus_type", g.plusType, "red", g.red, "reward_price", money(g.reward), "ren_min", money(g.renMin),
                "ren_max", money(g.renMax), "comment", g.comment, "current_time", String.valueOf(t / 1000),
                "start_date", full(r.start), "end_date", full(r.end),
                "is_follow", u != null && u.follows.contains(g.id) ? "1" : "0", "discount", State.area(g),
                "diff_time", Math.max(0, (r.end - t + 999) / 1000), "X", (r.end - r.start) / 1000, "banner", banner));
    }

    /** NewbiesBean: one rotation (newbies or a store) with its timing. */
    private Map<String, Object> rotation(List<Goods> list, User u) {
        List<Object> rows = new ArrayList<>();
        long[] c = list.isEmpty() ? new long[]{60, 20, s.now() / 1000} : s.cycle(list.get(0));
        for (Goods g : list) {
            Round r = s.current(g);
            rows.add(m("id", g.id, "name", g.name, "image", g.images.get(0), "now_price", money(price(r)),
                    "auction_price", money(g.auction), "retail_price", money(g.retail), "highest_price", money(g.highest),
                    "store_price", money(g.retail), "price", money(g.retail), "plus_price", money(g.plus), "plus_type", g.plusType,
                    "reward_price", money(g.reward), "ren_min", money(g.renMin), "ren_max", money(g.renMax), "bonus", money(g.bonus),
                    "start_date", r.start / 1000, "end_date", r.end / 1000, "current_time", s.now() / 1000,
                    "user_number", s.bidders(r), "num", r.bids.size(), "is_type", isType(r), "is_display", 1, "display", 1,
                    "follow", u != null && u.follows.contains(g.id) ? 1 : 0, "company", "拍立得"));
        }
        return m("code", 200, "msg", "请求成功", "count", rows.size(), "countNum", rows.size(),
                "data", m("beat_time", c[0], "ready_time", c[1], "count", rows.size(), "first_goods_time", c[2],
                        "server_time", s.now() / 1000, "list", rows));
    }

    /** StoreAuctionHallBean.data of a round: newest bid first, "1" on the winning bid. */
    private Map<String, Object> beatInfo(Round r) {
        List<Object> list = new ArrayList<>();
        for (int i = r.bids.size() - 1; i >= 0; i--) {
            Bid b = r.bids.get(i);
            User bu = s.users.get(b.uid);
            list.add(m("uid", b.uid, "is_type", r.closed && i == r.bids.size() - 1 ? "1" : "0", "name", bu.name, "image", bu.image,
                    "price", money(b.price), "red_price", money(b.red), "created_at", full(b.time),
                    "total_red_price", money(s.redOf(r, b.uid)), "ensure_price", money(r.g.ensure)));
        }
        return ok(m("red_count_price", money(s.redOf(r, null)), "now_price", r.bids.isEmpty() ? "0.00" : money(price(r)), "beatlist", list));
    }

    /** AuctionHallBean.data: the bids of a regular item, newest first. */
    private List<Object> records(Round r, boolean byRed) {
        List<Bid> bids = new ArrayList<>(r.bids);
        if (byRed) {
            bids.sort(Comparator.comparingLong((Bid b) -> b.red));
        }
        List<Object> list = new ArrayList<>();
        for (int i = bids.size() - 1; i >= 0; i--) {
            Bid b = bids.get(i);
            User bu = s.users.get(b.uid);
            list.add(m("uid", b.uid, "is_type", r.closed && b == r.top() ? "1" : "0", "price", money(b.price),
                    "red_price", money(b.red), "image", bu.image, "name", bu.name, "created_at", full(b.time)));
        }
        return list;
    }

    private Map<String, Object> orderRow(Order o) {
        return m("id", o.id, "uid", Integer.parseInt(o.uid), "gid", Long.parseLong(o.g.id), "name", o.g.name, "image", o.g.images.get(0),
                "aid", o.aid, "retail_price", money(o.g.retail), "now_price", money(o.price), "type", o.type, "send", o.shippedAt > 0 ? 1 : 0,
                "is_pay", o.paidAt > 0 ? 1 : 0, "is_beat", o.isBeat, "ensure", money(o.ensure), "commen", o.commen,
                "pay_price", money(o.payPrice()), "created_at", full(o.created), "updated_at", full(o.created), "order", o.orderNo,
                "pay_type", o.payType, "follow", 0);
    }

    private Map<String, Object> sdkPay(String subject, String orderNo, long amount, int channel) {
        long ts = s.now() / 1000;
        if (channel == 2) {
            String nonce = State.md5(orderNo + ts).substring(0, 16);
            String prepay = "wx" + State.md5(orderNo).substring(0, 20);
            return ok("请求成功", m("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", prepay, "noncestr", nonce,
                    "timestamp", ts, "sign", State.md5("appid=wx0000000000000000&noncestr=" + nonce + "&prepayid=" + prepay + "&timestamp=" + ts).toUpperCase()));
        }
        String biz = "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"" + subject + "\"}";
        String content = "app_id=2021000000000000&biz_content=" + java.net.URLEncoder.encode(biz, java.nio.charset.StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + ts + "&version=1.0";
        return ok("请求成功", content + "&sign=" + State.md5(content));
    }

    private long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new Err(400, "时间格式不正确");
        }
    }

    /** The newbie/store bid signature: MD5(token + id + goodslogid + timestamp + salt), timestamp near the server clock. */
    private void sign(Req r) {
        String token = r.h.get("token");
        String expect = State.md5(token + r.s("id") + r.s("goodslogid") + r.s("timestamp") + str(s.settings, "sign_salt", ""));
        if (!expect.equals(r.s("sign"))) {
            throw new Err(202, "签名校验失败");
        }
        if (Math.abs(r.l("timestamp") - s.now() / 1000) > num(s.settings, "sign_window", 30)) {
            throw new Err(202, "请求已过期，请稍后重试");
        }
    }

    private Map<String, Object> userInfo(User u) {
        int fans = 0;
        for (User f : s.users.values()) {
            if (u.id.equals(f.parent)) {
                fans++;
            }
        }
        return ok(m("price", money(u.price), "on_price", money(u.onPrice), "red_price", money(u.red),
                "total_revenue", money(s.earned(u, false, 1, 8, 9, 10)), "dateProfit", money(s.earned(u, true, 1, 8, 9, 10)),
                "image", u.image, "name", u.name, "phone", u.phone, "id", u.id, "full_name", u.realName,
                "counts", String.valueOf(fans), "count_price", money(u.red + u.price + u.onPrice),
                "profit", money(s.earned(u, false, 8, 9, 10)), "channel_price", money(s.earned(u, false, 1)),
                "shop_price", money(u.shopIncome), "rank", s.rank(u), "is_real", u.isReal, "sid", u.sid, "channel", 1));
    }

    private Map<String, Object> storeRow(Store st, User u) {
        int followers = 0;
        for (User o : s.users.values()) {
            if (o.stores.contains(st.id)) {
                followers++;
            }
        }
        boolean open = st.pwd.isEmpty() || (u != null && st.pwd.equals(u.unlocked.get(st.id)));
        return m("id", st.id, "name", st.name, "image", st.image, "pwds", st.pwd.isEmpty() ? "" : State.md5(st.id + ":" + st.pwd),
                "is_login", open ? 0 : 1, "counts", u != null && u.stores.contains(st.id) ? 1 : 0, "count_num", String.valueOf(followers));
    }

    private Map<String, Object> task(JsonObject t, User u) {
        return m("title", str(t, "title", ""), "grow", str(t, "grow", "0"), "image", s.url(str(t, "image", "")),
                "is_wj", s.taskDone(u, str(t, "key", "")) ? 1 : 0, "url", str(t, "url", ""), "type", str(t, "key", ""));
    }

    private Store store(String id) {
        Store st = s.stores.get(id);
        need(st != null, "店铺不存在");
        return st;
    }

    // ---------------------------------------------------------------- routes

    Api(State state, State.Events events) {
        this.s = state;
        this.events = events;

        // ---- start-up, session, accounts
        on("commen/time", r -> ok(String.valueOf(s.now() / 1000)));
        on("commen/index", r -> {
            try {
                u(r);
                return ok("登录有效", 1);
            } catch (Err e) {
                return m("code", e.code, "msg", e.getMessage(), "data", 0);
            }
        });
        on("api/version", r -> {
            JsonObject v = s.settings.getAsJsonObject("version");
            if (v.get("maintenance").getAsBoolean()) {
                return m("code", 505, "msg", str(v, "maintenance_msg", "服务器维护中"));
            }
            String latest = str(v, "version", "1.0.0");
            String[] a = latest.split("\\."), b = r.s("version").split("\\.");
            int cmp = 0;
            for (int i = 0; i < Math.max(a.length, b.length) && cmp == 0; i++) {
                int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
                int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
                cmp = Integer.compare(x, y);
            }
            return ok(m("version", latest, "content", str(v, "content", ""),
                    "url", s.url("/files/pailide-" + latest + ".apk"), "status", cmp > 0 ? num(v, "status", 1) : 0));
        });
        on("v1.2.7/push/add", r -> {
            u(r).jpush = r.s("jpush");
            return ok("绑定成功", "");
        });
        on("v1.2.7/captcha/resource", r -> {
            String key = State.md5("captcha" + s.rnd.nextLong()).substring(0, 16);
            int a = 1 + s.rnd.nextInt(9), b = 1 + s.rnd.nextInt(9);
            s.captchas.put(key, a + b);
            s.captchaText.put(key, a + "+" + b + "=?");
            s.log("captcha " + key + ": " + a + "+" + b + " = " + (a + b));
            return ok(m("url", m("img", s.url("/captcha/" + key + ".png"), "key", key)));
        });
        on("commen/smsSend", r -> {
            State.checkPhone(r.s("phone"));
            Integer answer = s.captchas.remove(r.s("key"));
            s.captchaText.remove(r.s("key"));
            need(answer != null && String.valueOf(answer).equals(r.s("captcha")), "图片验证码错误");
            s.sendSms(r.s("phone"));
            return ok("验证码已发送", "");
        });
        on("v1.2.7/register", r -> {
            String phone = r.s("phone");
            State.checkPhone(phone);
            need(s.byPhone(phone) == null, "该手机号已注册");
            need(!r.s("pwd").isEmpty(), "密码不能为空");
            s.useSms(phone, r.s("code"));
            User u = s.register(phone, r.s("be_code"));
            u.pwd = r.s("pwd");
            return ok("注册成功", m("id", u.id, "phone", u.phone));
        });
        on("v1.2.7/codeLogin", r -> {
            String phone = r.s("phone");
            State.checkPhone(phone);
            s.useSms(phone, r.s("code"));
            User u = s.byPhone(phone);
            return login(u != null ? u : s.register(phone, r.s("be_code")));
        });
        on("v1.2.7/pwdLogin", r -> {
            State.checkPhone(r.s("phone"));
            User u = s.byPhone(r.s("phone"));
            need(u != null, "该手机号未注册");
            need(!u.pwd.isEmpty() && u.pwd.equals(r.s("pwd")), "密码错误");
            return login(u);
        });
        on("v1.2.7/forgetPwd", r -> {
            State.checkPhone(r.s("phone"));
            User u = s.byPhone(r.s("phone"));
            need(u != null, "该手机号未注册");
            need(!r.s("pwd").isEmpty(), "密码不能为空");
            s.useSms(u.phone, r.s("code"));
            u.pwd = r.s("pwd");
            return login(u);
        });
        on("v1.2.7/phoneloginregister", r -> {
            String t = r.s("loginToken");
            need(t.startsWith("jv-") && t.length() > 3, "一键登录认证失败，请使用其他方式登录");
            String phone = t.substring(3).matches("^1\\d{10}$") ? t.substring(3) : str(s.settings, "demo_phone", "");
            User u = s.byPhone(phone);
            return login(u != null ? u : s.register(phone, r.s("be_code")));
        });

        // ---- home, discovery
        on("v1.2.7/index/index", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.array("ads")) {
                JsonObject o = e.getAsJsonObject();
                if (num(o, "type", 0) == r.i("type")) {
                    list.add(m("image", s.url(str(o, "image", "")), "url", s.url(str(o, "url", ""))));
                }
            }
            return ok(list);
        });
        on("v1.2.7/activity/ActivityImg", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.array("activity_images")) {
                JsonObject o = e.getAsJsonObject();
                list.add(m("image", s.url(str(o, "image", "")), "type", num(o, "type", 2), "url", s.url(str(o, "url", ""))));
            }
            return ok(m("notice", list));
        });
        on("v1.2.7/notice", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.array("home_notices")) {
                JsonObject o = e.getAsJsonObject();
                list.add(m("id", str(o, "id", ""), "module_id", num(o, "module_id", 0), "image", s.url(str(o, "image", "")),
                        "url", s.url(str(o, "url", "")), "title", str(o, "title", "")));
            }
            return ok(list);
        });
        on("v1.2.7/shareNotice", r -> {
            for (JsonElement e : s.array("home_notices")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "id", "").equals(r.s("id"))) {
                    u(r);
                    return ok(m("share_title", str(o, "title", ""), "share_content", str(o, "share_content", ""),
                            "share_img", s.url(str(o, "image", "")), "share_url", s.url(str(o, "url", "")), "share_type", 3));
                }
            }
            throw new Err(400, "公告不存在");
        });
        on("v1.2.7/beat/lists", r -> ok(new ArrayList<>(s.flipper.subList(0, Math.min(10, s.flipper.size())))));
        on("v1.2.7/follow/shooting", r -> {
            User u = u(r);
            int live = 0, unread = 0;
            for (String id : u.follows) {
                Round cur = s.current(s.goods.get(id));
                live += cur.start <= s.now() && !cur.closed ? 1 : 0;
            }
            for (Msg msg : s.msgs) {
                unread += (msg.uid.isEmpty() || msg.uid.equals(u.id)) && !msg.readBy.contains(u.id) ? 1 : 0;
            }
            return ok(m("goods", live, "notice", unread));
        });
        on("v1.2.7/type/index", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.array("categories")) {
                JsonObject o = e.getAsJsonObject();
                List<Object> self = new ArrayList<>();
                for (JsonElement c : o.getAsJsonArray("self")) {
                    JsonObject co = c.getAsJsonObject();
                    self.add(m("id", num(co, "id", 0), "name", str(co, "name", ""), "icon", s.url(str(co, "icon", ""))));
                }
                list.add(m("id", num(o, "id", 0), "name", str(o, "name", ""), "self", self, "is_sel", 0));
            }
            return ok(list);
        });
        on("v1.2.7/type/list", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.array("categories")) {
                list.add(m("id", num(e.getAsJsonObject(), "id", 0), "name", str(e.getAsJsonObject(), "name", "")));
            }
            return ok(list);
        });
        on("v1.2.7/goods/list", r -> {
            List<Goods> list = new ArrayList<>();
            for (Goods g : s.goods.values()) {
                Round cur = s.current(g);
                if ("normal".equals(g.kind) && g.arer == 0 && cur.end > s.now()
                        && (r.s("city").isEmpty() || g.city.isEmpty() || g.city.equals(r.s("city")))) {
                    list.add(g);
                }
            }
            if (r.i("type") == 2) {
                list.sort(Comparator.comparingLong((Goods g) -> -g.start));
            } else if (r.i("type") == 3) {
                list.sort(Comparator.comparingInt((Goods g) -> -s.current(g).bids.size()));
            } else {
                list.sort(Comparator.comparingLong((Goods g) -> g.start));
            }
            List<Object> rows = new ArrayList<>();
            for (Goods g : list) {
                rows.add(row(g, false));
            }
            return page(rows, r.i("page"), r.i("limit"));
        });
        on("v1.2.7/index/search", r -> {
            List<Map.Entry<String, Integer>> top = new ArrayList<>(s.searches.entrySet());
            top.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : top.subList(0, Math.min(8, top.size()))) {
                list.add(m("search", e.getKey()));
            }
            return ok(list);
        });
        on("v1.2.7/goods/search", r -> {
            need(!r.s("name").isEmpty(), "搜索值不能为空哦~");
            s.searches.merge(r.s("name"), 1, Integer::sum);
            List<Object> rows = new ArrayList<>();
            for (Goods g : s.goods.values()) {
                if ("normal".equals(g.kind) && (g.name.contains(r.s("name")) || catName(g.cat).contains(r.s("name")))) {
                    rows.add(row(g, false));
                }
            }
            return page(rows, r.i("page"), r.i("limit"));
        });
        on("v1.2.7/goods/goodsList", r -> {
            List<Goods> list = new ArrayList<>();
            for (Goods g : s.goods.values()) {
                int cat = r.i("type"), yuan = r.i("yuan");
                boolean inCat = cat == 0 || g.cat == cat || g.cat / 100 == cat;
                boolean inBand = yuan == 0 || (yuan == 1 ? g.retail < 10000 : yuan == 2 ? g.retail >= 10000 && g.retail < 100000 : g.retail >= 100000);
                if ("normal".equals(g.kind) && g.sid.equals(r.f.getOrDefault("sid", "1")) && inCat && inBand
                        && (!r.f.containsKey("arer") || g.arer == r.i("arer"))) {
                    list.add(g);
                }
            }
            list.sort(Comparator.comparingInt((Goods g) -> isType(s.current(g)) == 1 ? 1 : 0).thenComparingLong(g -> g.start));
            List<Object> rows = new ArrayList<>();
            for (Goods g : list) {
                rows.add(row(g, false));
            }
            return page(rows, r.i("page"), r.i("limit"));
        });
        on("v1.2.7/goods/activity", r -> {
            List<Object> rows = new ArrayList<>();
            for (Goods g : s.goods.values()) {
                if (g.discount == 6 && g.zone == r.i("aid")) {
                    rows.add(row(g, false));
                }
            }
            return ok(rows);
        });
        on("v1.2.7/user/history", r -> {
            u(r);
            String date = r.s("date").isEmpty() ? s.day(s.now()) : r.s("date");
            List<Object> rows = new ArrayList<>();
            for (Goods g : s.goods.values()) {
                if ("normal".equals(g.kind) && s.day(g.end).equals(date)) {
                    rows.add(row(g, true));
                }
            }
            return page(rows, r.i("page"), r.i("limit"));
        });

        // ---- goods, halls, bids
        for (String path : new String[]{"v1.2.7/goods/details", "v1.2.7/order/detailsOrder", "v1.2.7/goods/detailsbies",
                "v1.2.7/goods/storegoodsdetail"}) {
            on(path, r -> {
                Goods g = s.goods(r.s("id"));
                return detail(g, s.current(g), opt(r), path.endsWith("detailsOrder"));
            });
        }
        on("v1.2.7/follow/index", r -> {
            User u = u(r);
            s.goods(r.s("id"));
            if (u.follows.remove(r.s("id"))) {
                return ok("已取消关注", "");
            }
            u.follows.add(r.s("id"));
            return ok("关注成功", "");
        });
        on("v1.2.7/goods/frozen", r -> {
            User u = u(r);
            Round cur = s.current(s.goods(r.s("id")));
            need(!cur.closed && cur.end > s.now(), "竞拍已结束");
            s.enter(u, cur, r.l("couponId"));
            return ok("保证金充足", "");
        });
        on("v1.2.7/discount/index", r -> coupons(u(r), r, false));
        on("v1.2.7/discount/check", r -> coupons(u(r), r, true));
        on("v1.2.7/beat/beats", r -> {
            Goods g = s.goods(r.s("id"));
            Round cur = s.current(g);
            return ok(m("is_type", cur.start <= s.now() ? cur.id : "0", "red_count_price", money(s.redOf(cur, null)),
                    "now_price", cur.bids.isEmpty() ? "0" : money(price(cur)), "ensure_price", money(g.discount == 6 ? 0 : g.ensure),
                    "bonus_count_people", State.steps(g)));
        });
        on("v1.2.7/beat/index", r -> ok(records(s.current(s.goods(r.s("id"))), false)));
        on("v1.2.7/beat/sort", r -> ok(records(s.current(s.goods(r.s("id"))), true)));
        on("v1.2.7/goods/beat", r -> {
            User u = u(r);
            return ok("出价成功", s.bid(u, s.current(s.goods(r.s("id"))), r.l("couponId"), events));
        });
        on("v1.2.7/beat/getbeatsplayid", r -> ok(s.current(s.goods(r.s("id"))).id));
        on("v1.2.7/beat/info", r -> beatInfo(s.round(r.s("id"), s.goods(r.s("goodsid")))));
        on("v1.2.7/goods/beatbies", r -> {
            User u = u(r);
            sign(r);
            return ok("出价成功", s.bid(u, s.round(r.s("goodslogid"), s.goods(r.s("id"))), r.l("couponId"), events));
        });
        on("v1.2.7/goods/beatstore", r -> {
            User u = u(r);
            sign(r);
            return ok("出价成功", s.bid(u, s.round(r.s("goodslogid"), s.goods(r.s("id"))), 0, events));
        });
        on("v1.2.7/goods/newbies", r -> {
            List<Goods> list = new ArrayList<>();
            for (Goods g : s.goods.values()) {
                if ("newbies".equals(g.kind)) {
                    list.add(g);
                }
            }
            return rotation(list, opt(r));
        });

        // ---- stores
        on("v1.2.7/office/index", r -> {
            User u = opt(r);
            List<Object> list = new ArrayList<>();
            for (Store st : s.stores.values()) {
                list.add(storeRow(st, u));
            }
            return m("code", 200, "msg", "请求成功", "count", 1, "data", list);
        });
        on("v1.2.7/office/list", r -> {
            Store st = store(r.s("value"));
            return ok(List.of(m("name", st.name, "image", st.image)));
        });
        on("v1.2.7/shop/index", r -> {
            User u = u(r);
            store(r.s("id"));
            if (u.stores.remove(r.s("id"))) {
                return ok("已取消关注", "");
            }
            u.stores.add(r.s("id"));
            return ok("关注成功", "");
        });
        on("v1.2.7/office/pwds", r -> {
            User u = u(r);
            Store st = store(r.s("sid"));
            need(st.pwd.isEmpty() || st.pwd.equals(r.s("pwds")), "密码错误");
            u.unlocked.put(st.id, st.pwd);
            return ok("验证成功", "");
        });
        on("v1.2.7/goods/storegoodslist", r -> {
            User u = opt(r);
            Store st = store(r.s("sid"));
            if (!st.pwd.isEmpty() && (u == null || !st.pwd.equals(u.unlocked.get(st.id)))) {
                throw new Err(401, "店铺密码已重置");
            }
            List<Goods> list = new ArrayList<>();
            for (Goods g : s.goods.values()) {
                if ("store".equals(g.kind) && g.sid.equals(st.id)) {
                    list.add(g);
                }
            }
            return rotation(list, u);
        });
        on("v1.2.7/office/shopOffice", r -> {
            Store st = store(r.s("sid"));
            JsonObject n = st.notice == null ? new JsonObject() : st.notice;
            List<Object> list = new ArrayList<>();
            if (n.has("list")) {
                for (JsonElement e : n.getAsJsonArray("list")) {
                    list.add(m("red_profit", str(e.getAsJsonObject(), "red_profit", "0"), "bonus", str(e.getAsJsonObject(), "bonus", "0")));
                }
            }
            return ok(m("title", str(n, "title", st.name), "share_title", str(n, "share_title", st.name),
                    "share_content", str(n, "share_content", ""), "url", s.url(str(n, "url", "/page/store-" + st.id + ".html")), "list", list));
        });
        on("v1.2.7/office/notice", r -> {
            List<Object> list = new ArrayList<>();
            for (String img : store(r.s("sid")).noticeImages) {
                list.add(m("url", img));
            }
            return ok(list);
        });
        on("v1.2.7/office/create", r -> {
            User u = u(r);
            need(!r.s("image").isEmpty(), "请上传店铺头像");
            need(!r.s("name").isEmpty() && !r.s("pwd").isEmpty(), "请完善店铺信息");
            need(!r.s("city").isEmpty(), "定位位置为空");
            Store st = u.sid > 0 ? s.stores.get(String.valueOf(u.sid)) : new Store();
            boolean created = st.id == null;
            if (created) {
                st.id = String.valueOf(s.stores.keySet().stream().mapToInt(Integer::parseInt).max().orElse(1) + 1);
                st.owner = u.id;
                st.first = s.now() / 1000;
                s.stores.put(st.id, st);
                u.sid = Integer.parseInt(st.id);
            }
            st.name = r.s("name");
            st.image = r.s("image");
            st.pwd = r.s("pwd");
            u.unlocked.put(st.id, st.pwd);
            s.log("store " + st.id + " of " + u.id + " password is now " + st.pwd);
            return ok(created ? "申请成功" : "店铺信息已更新", st.id);
        });

        // ---- files, feedback, help
        on("commen/fileImage", r -> {
            need(r.file != null && r.file.length > 0, "上传失败");
            String ext = r.fileName != null && r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg";
            String name = "f" + s.nextId++ + ext.toLowerCase();
            s.files.put(name, r.file);
            s.fileTypes.put(name, r.fileType);
            return ok("上传成功", s.url("/uploads/" + name));
        });
        on("v1.2.7/problemPost", r -> {
            User u = u(r);
            need(!r.s("content").isEmpty(), "请输入反馈内容");
            s.feedback.add(new String[]{u.id, r.s("content"), r.s("image"), full(s.now())});
            s.log("feedback from " + u.id + ": " + r.s("content"));
            return ok("感谢您的反馈~", "");
        });
        on("v1.2.7/groupList", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.array("help")) {
                List<Object> lists = new ArrayList<>();
                for (JsonElement q : e.getAsJsonObject().getAsJsonArray("lists")) {
                    lists.add(m("id", str(q.getAsJsonObject(), "id", ""), "title", str(q.getAsJsonObject(), "title", "")));
                }
                list.add(m("type_name", str(e.getAsJsonObject(), "type_name", ""), "lists", lists));
            }
            return ok(list);
        });
        on("v1.2.7/helpList", r -> {
            for (JsonElement e : s.array("help")) {
                for (JsonElement q : e.getAsJsonObject().getAsJsonArray("lists")) {
                    JsonObject o = q.getAsJsonObject();
                    if (str(o, "id", "").equals(r.s("id"))) {
                        int[] v = s.helpVotes.getOrDefault(r.s("id"), new int[2]);
                        return ok(m("title", str(o, "title", ""), "content", str(o, "content", ""), "useful", v[0], "useless", v[1]));
                    }
                }
            }
            throw new Err(400, "内容不存在");
        });
        on("v1.2.7/helpStatus", r -> {
            int[] v = s.helpVotes.computeIfAbsent(r.s("help_id"), k -> new int[2]);
            v[r.i("status") == 1 ? 0 : 1]++;
            return ok("感谢您的评价", "");
        });

        // ---- notices
        on("v1.2.7/notice/index", r -> {
            User u = u(r);
            List<Object> list = new ArrayList<>();
            for (Msg msg : s.msgs) {
                if (msg.uid.isEmpty() || msg.uid.equals(u.id)) {
                    list.add(m("id", String.valueOf(msg.id), "name", msg.name, "comment", msg.comment, "created_at", full(msg.time),
                            "updated_at", full(msg.time), "is_read", msg.readBy.contains(u.id) ? 1 : 0, "type", msg.type,
                            "is_order", msg.isOrder, "is_type", msg.uid.isEmpty() ? 0 : 1, "nid", msg.id,
                            "uid", msg.uid.isEmpty() ? 0 : Integer.parseInt(msg.uid)));
                }
            }
            return page(list, r.i("page"), r.i("limit"));
        });
        on("v1.2.7/notice/read", r -> {
            User u = u(r);
            for (Msg msg : s.msgs) {
                if (String.valueOf(msg.id).equals(r.s("id")) && (msg.uid.isEmpty() || msg.uid.equals(u.id))) {
                    msg.readBy.add(u.id);
                    return ok("已读", m("id", msg.id, "name", msg.name, "comment", msg.comment, "is_read", 1, "type", msg.type,
                            "is_type", msg.uid.isEmpty() ? 0 : 1, "nid", msg.id, "uid", Integer.parseInt(u.id), "updated_at", full(s.now())));
                }
            }
            throw new Err(400, "消息不存在");
        });

        // ---- orders, consignment, records
        on("v1.2.7/order/index", r -> {
            User u = u(r);
            List<Object> rows = new ArrayList<>();
            for (Order o : s.orders) {
                if (o.uid.equals(u.id) && !o.defaulted && o.type <= 4 && (r.i("type") == 0 || o.type == r.i("type"))) {
                    rows.add(orderRow(o));
                }
            }
            return page(rows, r.i("page"), 10);
        });
        on("v1.2.7/order/details", r -> {
            User u = u(r);
            Order o = s.order(u, r.s("id"));
            Address a = s.defaultAddress(u);
            Map<String, Object> order = orderRow(o);
            order.putAll(m("pay_at", o.paidAt > 0 ? full(o.paidAt) : "", "send_beat", Integer.parseInt(o.sendBeat), "a_name", o.aName,
                    "a_address", o.aAddress, "a_detailed", o.aDetailed, "a_phone", o.aPhone, "end_time", full(o.deadline)));
            return ok(m("address", a == null ? m() : m("id", String.valueOf(a.id), "name", a.name, "address", a.address,
                            "detailed", a.detailed, "phone", a.phone),
                    "order", order,
                    "goods", m("id", Long.parseLong(o.g.id), "image", o.g.images.get(0), "name", o.g.name, "now_price", money(o.price),
                            "ensure", money(o.ensure), "auction_price", money(o.g.auction))));
        });
        on("v1.2.7/order/payment", r -> {
            User u = u(r);
            Order o = s.order(u, r.s("id"));
            need(o.type == 1, "订单状态异常");
            Address a = s.address(u, r.s("aid"));
            need(a != null, "请选择收货地址");
            if (r.i("pay_type") == 1) {
                s.payByBalance(u, o, a, r.s("commen"));
                return ok("支付成功", "");
            }
            return sdkPay(o.g.name, o.orderNo, o.payPrice(), r.i("pay_type") == 2 ? 2 : 1);
        });
        on("v1.2.7/order/extract", r -> {
            Order o = s.order(u(r), r.s("id"));
            need(o.type == 2 || o.type == 6 || (o.type == 7 && o.sendType == 4), "当前订单不可提货");
            s.ship(o);
            return ok("已通知发货", "");
        });
        on("v1.2.7/order/collect", r -> {
            Order o = s.order(u(r), r.s("id"));
            need(o.type == 3, "当前订单不可确认收货");
            o.type = 4;
            o.collectAt = s.now();
            return ok("确认收货成功", "");
        });
        on("v1.2.7/order/cat", r -> {
            for (Order o : s.orders) {
                if (String.valueOf(o.id).equals(r.s("id")) && o.waybill != null) {
                    long t = s.now();
                    List<Object> trace = new ArrayList<>();
                    int status = 0;
                    trace.add(m("time", full(o.shippedAt), "status", "【拍立得仓库】已揽件"));
                    if (t - o.shippedAt >= 3600000L) {
                        trace.add(0, m("time", full(o.shippedAt + 3600000L), "status", "快件已发往目的地，运输中"));
                        status = 1;
                    }
                    if (t - o.shippedAt >= 86400000L) {
                        trace.add(0, m("time", full(o.shippedAt + 86400000L), "status", "快件派送中，请保持电话畅通"));
                        status = 2;
                    }
                    if (o.collectAt > 0) {
                        trace.add(0, m("time", full(o.collectAt), "status", "已签收"));
                        status = 3;
                    }
                    return ok(m("created_at", (int) (t / 1000), "msg", "ok", "status", "0",
                            "result", m("number", o.waybill, "type", "PTKD", "list", trace, "deliverystatus", status,
                                    "issign", o.collectAt > 0 ? "1" : "0", "expName", "拍立得快递", "expSite", "www.paitao.example",
                                    "expPhone", "400-000-0000", "logo", s.url("/img/express.png"), "courier", "张师傅",
                                    "courierPhone", "13900000000", "updateTime", full(t), "takeTime", full(o.shippedAt))));
                }
            }
            throw new Err(400, "暂无物流信息");
        });
        on("v1.2.7/profit/setup", r -> {
            u(r);
            JsonObject p = s.settings.getAsJsonObject("send_percent");
            return ok(m("bond_price_min", num(p, "bond_price_min", 0), "bond_price_max", num(p, "bond_price_max", 100),
                    "red_price_min", num(p, "red_price_min", 0), "red_price_max", num(p, "red_price_max", 100)));
        });
        on("v1.2.7/order/sendBaet", r -> {
            User u = u(r);
            Order o = s.order(u, r.s("id"));
            need(o.type == 2 || o.type == 6 || (o.type == 7 && o.sendType == 4), "当前订单不可寄拍");
            need(o.isBeat > 0, "此商品寄拍次数已用完");
            JsonObject p = s.settings.getAsJsonObject("send_percent");
            int bond = r.i("bond_price"), red = r.i("red_price");
            need(bond >= num(p, "bond_price_min", 0) && bond <= num(p, "bond_price_max", 100), "保证金比例超出范围");
            need(red >= num(p, "red_price_min", 0) && red <= num(p, "red_price_max", 100), "红包比例超出范围");
            long low = amount(r.s("auction_price"), "最低价必须要大于零哦~");
            long high = amount(r.s("highest_price"), "最高价必须要大于零哦~");
            need(high > low, "最高价必须大于最低价");
            long start = parseTime(r.s("start_date")), end = parseTime(r.s("end_date"));
            need(end > start && end > s.now(), "结拍时间必须晚于开拍时间");
            s.consign(u, o, start, end, low, high, r.i("plus_type"), bond, red);
            return ok("寄拍成功", "");
        });
        on("v1.2.7/beat/sendPhotos", r -> {
            User u = u(r);
            List<Object> rows = new ArrayList<>();
            for (Order o : s.orders) {
                boolean tab = r.i("type") == 3 ? o.type == 7 : o.type == 5 || o.type == 6;
                if (o.uid.equals(u.id) && tab) {
                    Goods c = s.goods.get(o.sendBeat);
                    Map<String, Object> row = orderRow(o);
                    row.putAll(m("gid", o.g.id, "goodsid", o.g.id, "send_beat", o.sendBeat, "send_type", o.sendType,
                            "auction_price", money(c.auction), "highest_price", money(c.highest),
                            "start_date", String.valueOf(c.start / 1000), "end_date", String.valueOf(c.end / 1000),
                            "send_start_date", full(c.start), "send_end_date", full(c.end)));
                    rows.add(row);
                }
            }
            return page(rows, r.i("page"), 10);
        });
        on("v1.2.7/beat/log", r -> {
            User u = u(r);
            List<Object> rows = new ArrayList<>();
            List<Round> mine = new ArrayList<>();
            for (Round rd : s.rounds.values()) {
                for (Bid b : rd.bids) {
                    if (b.uid.equals(u.id) && !mine.contains(rd)) {
                        mine.add(rd);
                    }
                }
            }
            mine.sort(Comparator.comparingLong((Round rd) -> -rd.bids.get(rd.bids.size() - 1).time));
            for (Round rd : mine) {
                Order o = null;
                for (Order x : s.orders) {
                    o = x.r == rd && x.uid.equals(u.id) ? x : o;
                }
                // 0 bid lost, 1 bid placed (round still open), 2 won with its order, 3 order defaulted
                int isType = !rd.closed ? 1 : o == null ? 0 : o.defaulted ? 3 : 2;
                long last = 0;
                for (Bid b : rd.bids) {
                    last = b.uid.equals(u.id) ? b.time : last;
                }
                if (r.i("is_type") == 1 || r.i("is_type") == isType && isType >= 2) {
                    rows.add(m("image", rd.g.images.get(0), "name", rd.g.name, "red_count_price", money(s.redOf(rd, u.id)),
                            "created_at", full(last), "is_beat", o == null ? 0 : o.isBeat, "is_type", isType,
                            "type", o == null || o.defaulted ? 0 : o.type));
                }
            }
            return page(rows, r.i("page"), r.i("limit"));
        });

        // ---- wallet, records, payout accounts
        on("v1.2.7/user/index", r -> userInfo(u(r)));
        on("v1.2.7/user/profitList", r -> {
            User u = u(r);
            List<Object> rows = new ArrayList<>();
            for (Rec rec : s.recs) {
                if (rec.uid.equals(u.id) && (r.i("type") == 0 || rec.type == r.i("type"))) {
                    rows.add(m("commen", rec.commen, "created_at", full(rec.time), "type", rec.type, "price", money(rec.price)));
                }
            }
            return page(rows, r.i("page"), r.i("limit"));
        });
        // the app tops the deposit up only through Alipay (pay 1) or WeChat (pay 2)
        on("v1.2.7/profit/pay", r -> {
            u(r);
            long c = amount(r.s("price"), "请输入正确的充值金额");
            return sdkPay("保证金充值", "BD" + s.nextId++, c, r.i("pay"));
        });
        on("v1.2.7/profit/paymember", r -> {
            User u = u(r);
            long c = amount(r.s("price"), "会员价格不正确");
            for (JsonElement e : s.array("upgrades")) {
                JsonObject up = e.getAsJsonObject();
                if (State.cents(str(up, "price", "0")) == c) {
                    if (r.i("channel") != 3) {
                        return sdkPay(str(up, "title", ""), "VIP" + s.nextId++, c, r.i("channel"));
                    }
                    need(u.red >= c, "余额不足");
                    u.red -= c;
                    u.boughtRank = Math.max(u.boughtRank, num(up, "rank", 1));
                    s.rec(u, 7, c, "开通" + str(up, "title", ""));
                    return ok("您已成功购买会员~", "");
                }
            }
            throw new Err(400, "会员价格不正确");
        });
        on("v1.2.7/index/withdrawal", r -> {
            User u = u(r);
            need(u.isReal == 1, "请先完成实名认证");
            need(u.accounts.containsKey(r.i("pay")), r.i("pay") == 2 ? "请先绑定微信" : "请先绑定支付宝账号");
            long c = amount(r.s("price"), "请输入正确的提现金额");
            boolean bond = "1".equals(r.s("is_type"));
            need(c <= (bond ? u.price : u.red), "提现金额不能大于可提现余额");
            if (bond) {
                u.price -= c;
            } else {
                u.red -= c;
            }
            s.rec(u, 4, c, (bond ? "保证金提现到" : "余额提现到") + (r.i("pay") == 2 ? "微信" : "支付宝"));
            return ok("提现申请已提交", "");
        });
        on("v1.2.7/wallet/show", r -> {
            User u = u(r);
            return ok(m("zfb", u.accounts.containsKey(1) ? 1 : 0, "wx", u.accounts.containsKey(2) ? 1 : 0));
        });
        on("v1.2.7/wallet/add", r -> {
            User u = u(r);
            need(u.isReal == 1, "请先完成实名认证");
            need(!r.s("number").isEmpty(), "请输入支付宝账户名");
            need(!u.accounts.containsKey(r.i("type")), "已绑定，请勿重复绑定");
            s.account(u, r.i("type") == 2 ? 2 : 1, r.s("number"), u.realName);
            return ok("绑定成功", "");
        });
        on("v1.2.7/wallet/index", r -> {
            Account a = u(r).accounts.get(r.i("type"));
            need(a != null, "未绑定账户");
            return ok(m("id", a.id, "name", a.name, "number", a.number));
        });
        on("v1.2.7/wallet/upt", r -> {
            User u = u(r);
            need(!r.s("number").isEmpty(), "请输入要修改的账号");
            for (Account a : u.accounts.values()) {
                if (a.id == r.i("id")) {
                    a.number = r.s("number");
                    return ok("修改成功", "");
                }
            }
            throw new Err(400, "账户不存在");
        });
        on("v1.2.7/user/realName", r -> {
            User u = u(r);
            need(u.isReal == 0, "您已实名认证");
            need(r.s("name").matches("^[\\u4e00-\\u9fa5·]{2,15}$") && State.legalId(r.s("idcard")), "身份证信息填写不正确");
            need(!r.s("image").isEmpty() && !r.s("back").isEmpty(), "请上传身份证正反面照片");
            u.isReal = 1;
            u.realName = r.s("name");
            u.idcard = r.s("idcard");
            return ok("认证成功", "");
        });

        // ---- team, fans, invitation, coupons
        on("v1.2.7/user/my_profit_count", r -> {
            User u = u(r);
            int fans = 0, waiting = 0, cards = 0;
            for (User f : s.users.values()) {
                if (u.id.equals(f.parent)) {
                    fans++;
                    waiting += f.bids == 0 ? 1 : 0;
                }
            }
            for (Coupon c : s.coupons) {
                cards += c.uid.equals(u.id) && s.status(c) == 1 ? 1 : 0;
            }
            long first = 0, all = 0;
            for (Share sh : s.shares) {
                if (sh.uid.equals(u.id)) {
                    all += sh.price;
                    first += sh.comment.startsWith("首拍") ? sh.price : 0;
                }
            }
            return ok(m("image", u.image, "current_profit", u.red / 100f, "first_bid_profit", first / 100f, "total_share_gain", all / 100f,
                    "funs", String.valueOf(fans), "cards", String.valueOf(cards), "first_bid_chances", String.valueOf(waiting)));
        });
        on("v1.2.7/user/share_profit_list", r -> {
            User u = u(r);
            List<Object> rows = new ArrayList<>();
            for (Share sh : s.shares) {
                if (sh.uid.equals(u.id)) {
                    User f = s.users.get(sh.fan);
                    rows.add(m("member_image", f.image, "member_level", s.rank(f), "member_name", f.name, "comment", sh.comment,
                            "price", money(sh.price)));
                }
            }
            return page(rows, r.i("page"), r.i("limit"));
        });
        on("v1.2.7/user/fans", r -> {
            User u = u(r);
            List<Object> rows = new ArrayList<>();
            for (User f : s.users.values()) {
                if (u.id.equals(f.parent)) {
                    rows.add(m("id", Integer.parseInt(f.id), "image", f.image, "name", f.name, "phone", f.phone));
                }
            }
            return page(rows, r.i("page"), r.i("limit"));
        });
        on("v1.2.7/user/fansDel", r -> {
            User u = u(r);
            User f = s.users.get(r.s("id"));
            need(f != null && u.id.equals(f.parent), "粉丝不存在");
            f.parent = "";
            return ok("移除成功", "");
        });
        on("v1.2.7/user/qrcode", r -> {
            User u = u(r);
            return ok(m("image", s.url("/img/qrcode-" + u.id + ".png"), "url", s.url("/page/invite.html?u_id=" + u.id)));
        });

        // ---- membership
        on("v1.2.7/member/index", r -> {
            User u = u(r);
            s.award(u);
            int rank = s.rank(u);
            int achieve = u.grow;
            for (JsonElement e : s.array("levels")) {
                if (num(e.getAsJsonObject(), "rank", 0) == rank + 1) {
                    achieve = num(e.getAsJsonObject(), "grow", u.grow);
                }
            }
            List<Object> upgrades = new ArrayList<>();
            for (JsonElement e : s.array("upgrades")) {
                JsonObject up = e.getAsJsonObject();
                upgrades.add(m("id", num(up, "id", 0), "title", str(up, "title", ""), "price", str(up, "price", "0"),
                        "grow", str(up, "grow", "0"), "content", str(up, "content", ""), "url", s.url(str(up, "url", "")),
                        "isSel", num(up, "rank", 0) <= rank ? 1 : 0));
            }
            List<Object> types = new ArrayList<>();
            for (JsonElement e : s.array("tasks")) {
                JsonObject c = e.getAsJsonObject();
                types.add(m("title", str(c, "title", ""), "type", str(c, "type", ""), "image", s.url(str(c, "image", "")),
                        "grow", str(c, "grow", ""), "is_wj", 0, "url", ""));
            }
            return ok(m("id", Integer.parseInt(u.id), "image", u.image, "name", u.name, "rank", rank,
                    "is_sign", u.signs.contains(s.day(s.now())) ? 1 : 0, "grow", (float) u.grow, "achieve", (float) Math.max(achieve, 1),
                    "qy", s.url("/page/member-rights.html"), "Upgrade", upgrades,
                    "task_type", m("title", "成长任务", "content", "完成任务获得成长值", "list", types)));
        });
        on("v1.2.7/member/sign", r -> {
            User u = u(r);
            String today = s.day(s.now());
            need(u.signs.add(today), "今天已经签到过了");
            s.award(u);
            int streak = 0;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(s.now());
            while (u.signs.contains(s.day(c.getTimeInMillis()))) {
                streak++;
                c.add(Calendar.DAY_OF_MONTH, -1);
            }
            String grow = "0";
            for (JsonElement e : s.array("tasks")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("list")) {
                    grow = "sign".equals(str(t.getAsJsonObject(), "key", "")) ? str(t.getAsJsonObject(), "grow", "0") : grow;
                }
            }
            List<Object> week = new ArrayList<>();
            c.setTimeInMillis(s.now());
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            for (int i = 0; i < 7; i++) {
                week.add(m("date", State.fmt(c.getTimeInMillis(), "MM.dd"), "sign_bool", u.signs.contains(s.day(c.getTimeInMillis())) ? 1 : 0));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return ok("签到成功", m("done_desc", "已连续签到" + streak + "天", "today_grow_desc", "今日签到获得" + grow + "成长值",
                    "continue_desc", "明日签到可获得" + grow + "成长值", "sign_list", week));
        });
        on("v1.2.7/member/task", r -> {
            User u = u(r);
            s.award(u);
            if (r.s("type").isEmpty()) {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : s.array("tasks")) {
                    List<Object> items = new ArrayList<>();
                    for (JsonElement t : e.getAsJsonObject().getAsJsonArray("list")) {
                        items.add(task(t.getAsJsonObject(), u));
                    }
                    list.add(m("name", str(e.getAsJsonObject(), "title", ""), "title", items));
                }
                return ok(m("list", list, "guize", new ArrayList<>(s.guize.subList(0, Math.min(20, s.guize.size())))));
            }
            for (JsonElement e : s.array("tasks")) {
                if (str(e.getAsJsonObject(), "type", "").equals(r.s("type"))) {
                    List<Object> items = new ArrayList<>();
                    for (JsonElement t : e.getAsJsonObject().getAsJsonArray("list")) {
                        items.add(task(t.getAsJsonObject(), u));
                    }
                    return ok(m("image", u.image, "name", u.name, "rank", s.rank(u), "task", items));
                }
            }
            throw new Err(400, "任务类型不存在");
        });

        // ---- profile, addresses
        on("v1.2.7/user/edit", r -> {
            User u = u(r);
            need(!r.s("value").isEmpty(), "请输入修改内容");
            if ("name".equals(r.s("key"))) {
                u.name = r.s("value");
            } else if ("image".equals(r.s("key"))) {
                u.image = r.s("value");
            } else {
                throw new Err(400, "不支持的修改项");
            }
            return ok("修改成功", "");
        });
        on("v1.2.7/user/modifyPassword", r -> {
            User u = u(r);
            need(!r.s("newpwd").isEmpty(), "请输入密码");
            u.pwd = r.s("newpwd");
            return ok("密码修改成功", "");
        });
        on("v1.2.7/user/follow", r -> {
            User u = u(r);
            List<Object> rows = new ArrayList<>();
            for (String id : u.follows) {
                Goods g = s.goods.get(id);
                Map<String, Object> row = row(g, false);
                row.put("sid", Integer.parseInt(g.sid));
                row.put("follow", 1);
                row.put("ensure", money(g.ensure));
                if (!"normal".equals(g.kind)) {
                    row.remove("gid");
                }
                rows.add(row);
            }
            return page(rows, r.i("page"), 10);
        });
        on("v1.2.7/address/show", r -> {
            User u = u(r);
            List<Object> rows = new ArrayList<>();
            for (Address a : s.addresses) {
                if (a.uid.equals(u.id)) {
                    rows.add(m("id", String.valueOf(a.id), "name", a.name, "phone", a.phone, "address", a.address,
                            "detailed", a.detailed, "is_type", a.def ? 1 : 0));
                }
            }
            return page(rows, r.i("page"), r.i("limit"));
        });
        on("v1.2.7/address/create", r -> {
            User u = u(r);
            need(!r.s("address").isEmpty() && !r.s("detailed").isEmpty() && !r.s("name").isEmpty(), "请完善收货信息");
            State.checkPhone(r.s("phone"));
            Address a = new Address();
            a.id = s.nextId++;
            a.uid = u.id;
            a.def = s.defaultAddress(u) == null;
            fill(a, r);
            s.addresses.add(a);
            return ok("添加成功", String.valueOf(a.id));
        });
        on("v1.2.7/address/edit", r -> {
            User u = u(r);
            Address a = s.address(u, r.s("id"));
            need(a != null, "地址不存在");
            need(!r.s("address").isEmpty() && !r.s("detailed").isEmpty() && !r.s("name").isEmpty(), "请完善收货信息");
            State.checkPhone(r.s("phone"));
            fill(a, r);
            return ok("修改成功", "");
        });
        on("v1.2.7/address/drop", r -> {
            User u = u(r);
            Address a = s.address(u, r.s("id"));
            need(a != null, "地址不存在");
            s.addresses.remove(a);
            for (Address o : s.addresses) {
                if (a.def && o.uid.equals(u.id)) {
                    o.def = true;
                    break;
                }
            }
            return ok("删除成功", "");
        });
        on("v1.2.7/address/save", r -> {
            User u = u(r);
            Address a = s.address(u, r.s("id"));
            need(a != null, "地址不存在");
            for (Address o : s.addresses) {
                o.def = o.uid.equals(u.id) ? o == a : o.def;
            }
            return ok("已设为默认地址", "");
        });
    }

    /** The names of a second-level category and its first-level parent. */
    private String catName(int cat) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : s.array("categories")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("self")) {
                if (num(c.getAsJsonObject(), "id", 0) == cat) {
                    sb.append(str(e.getAsJsonObject(), "name", "")).append(' ').append(str(c.getAsJsonObject(), "name", ""));
                }
            }
        }
        return sb.toString();
    }

    private static void fill(Address a, Req r) {
        a.address = r.s("address");
        a.detailed = r.s("detailed");
        a.name = r.s("name");
        a.phone = r.s("phone");
    }

    /** The user's coupons of one area (type 0: all; all-site coupons count everywhere), usable first. */
    private Map<String, Object> coupons(User u, Req r, boolean usableOnly) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : s.coupons) {
            int t = r.i("type");
            if (c.uid.equals(u.id) && (t == 0 || c.type == t || c.type == 2) && (!usableOnly || s.status(c) == 1)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingInt((Coupon c) -> s.status(c) == 1 ? 0 : 1).thenComparingLong(c -> -c.id));
        List<Object> rows = new ArrayList<>();
        for (Coupon c : list) {
            rows.add(m("id", c.id, "is_type", s.status(c), "title", c.title, "price", money(c.price),
                    "begin_at", s.day(c.begin), "end_at", s.day(c.end), "type", c.type));
        }
        return page(rows, r.i("page"), r.i("limit"));
    }
}
