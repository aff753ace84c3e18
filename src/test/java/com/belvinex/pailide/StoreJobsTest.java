/*
 * Robolectric tests for the stores tab, the password-protected store, a store's goods list and
 * detail, the store bidding hall and the store application form. The app under test talks to
 * BackendServer, while login, post and storeBid act as other people's phones, posting form
 * requests straight to the same server, so an owner's password change or a rival's bid arrives
 * while the app is open. A bid needs the goods' round id and the server's time, both fetched just
 * before it is signed. freshLocation runs before each test and clears the locator singleton and
 * the Global place names, so a place located in one test is never seen in the next.
 */
package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import backend.BackendServer;
import com.belvinex.pailide.activity.ApplyStoreActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.ProfitRechargeActivity;
import com.belvinex.pailide.api.Global;
import com.belvinex.pailide.bdmap.BDLocation;
import com.belvinex.pailide.ui.store.StoreAuctionHouseActivity;
import com.belvinex.pailide.ui.store.StoreGoodsDetailActivity;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** Stores, password stores, a store's goods, store halls with socket announcements, applying for a store. */
public class StoreJobsTest extends AppTest {

    /**
     * Owner of the stores; also acts as the other bidder in the hall tests.
     */
    private static final String OWNER_PHONE = "13800138001";

    // ------------------------------------------------------------------ jobs

    @Test
    public void storesListFollowsAndUnfollowsAStore() {
        openStoresTab();
        assertEquals("拍立得旗舰店", text("tv_store"));
        assertEquals("VIP密店", textOf("tv_store", 1));
        // Following the first store raises its follower count to 1 and fills only that store's
        // heart.
        app.tap("iv_heart");
        app.waitUntil("one follower", () -> "1人".equals(text("tv_follow")));
        assertEquals(R.mipmap.classify_collect, heart(0));
        assertEquals(R.mipmap.classify_uncollect, heart(1));
        // A second tap on the same heart unfollows, and the count drops back to 0.
        app.tap("iv_heart");
        app.waitUntil("no follower", () -> "0人".equals(text("tv_follow")));
        assertEquals(R.mipmap.classify_uncollect, heart(0));
    }

    @Test
    public void passwordStoreOpensWithTheRightPasswordAndAsksAgainAfterTheOwnerChangesIt() throws Exception {
        openStoresTab();
        // Only the second store, the VIP one, is drawn with the locked background.
        assertFalse(locked(0));
        assertTrue(locked(1));
        // Opening the locked store asks for a password; an empty entry and a wrong one are both
        // refused with toasts.
        app.item("rcv_store", 1);
        app.tap("tv_confirm");
        waitForToast("请输入拍店密码");
        app.type("et_password", "1234");
        app.tap("tv_confirm");
        waitForToast("密码错误");
        app.item("rcv_store", 1);
        unlockVipStore();
        app.back();
        // Once unlocked, the VIP row no longer shows the locked background.
        app.waitUntil("the store shown unlocked", () -> app.top() instanceof MainActivity && app.has("rcv_store") && !locked(1));
        // The owner resets the password to 6666 from outside the app.
        changeVipStorePassword();
        // the stores load again when the person comes back from another store
        openFlagshipStore();
        app.back();
        app.waitUntil("the store locked again", () -> app.top() instanceof MainActivity && app.has("rcv_store") && locked(1));
        app.item("rcv_store", 1);
        // Opening the store again reports the reset and asks for the new password.
        waitForToast("店铺密码已重置");
        app.type("et_password", "6666");
        app.tap("tv_confirm");
        app.waitUntil("the store's goods", () -> app.top() instanceof StoreGoodsListActivity && count("rcv_goods") == 2);
    }

    @Test
    public void storeGoodsListShowsTheLiveGoodsFirstAndOpensItsDetail() {
        openStoresTab();
        openFlagshipStore();
        // The goods being bid on leads the list; the others follow as upcoming.
        assertEquals("旗舰店 智能手表 正在热拍", row(0));
        assertEquals("旗舰店 空气炸锅 即将开拍", row(1));
        app.item("rcv_goods", 1);
        app.waitUntil("the goods' detail", () -> app.top() instanceof StoreGoodsDetailActivity && "旗舰店 空气炸锅".equals(text("tv_title")));
    }

    @Test
    public void storeItemDetailPassesTheDepositCheckIntoTheHall() {
        openStoresTab();
        openFlagshipStore();
        app.item("rcv_goods", 0);
        app.waitUntil("the goods' detail", () -> app.top() instanceof StoreGoodsDetailActivity && "旗舰店 智能手表".equals(text("tv_title")));
        app.tap("tv_goto");
        app.waitUntil("the store hall", () -> app.top() instanceof StoreAuctionHouseActivity && app.has("iv_auction"));
        // waitText is used because the deposit line fills after the hall has loaded.
        assertEquals("所需保证金￥10.00", waitText("tv_bzj"));
    }

    @Test
    public void bidInAPasswordStoreHallAndSeeTheRebateArriveOverTheSocket() throws Exception {
        openStoresTab();
        // A wrong password is tried first, then the right one opens the store.
        app.item("rcv_store", 1);
        app.type("et_password", "1234");
        app.tap("tv_confirm");
        waitForToast("密码错误");
        app.item("rcv_store", 1);
        unlockVipStore();
        enterGoldBangleHall();
        app.tap("iv_auction");
        // The app's own bid is confirmed and puts 102.00 on top.
        app.waitUntil("own bid on top", () -> "出价成功".equals(text("tv_auctioned")) && shows("当前出价\t￥102.00"));
        app.waitUntil("the red-packet dialog", () -> app.has("rl_offer_red"));
        app.tap("rl_offer_red");

        // another bidder outbids: the stand-in pays the rebate and announces it over the socket
        String rival = login(OWNER_PHONE);
        // Code 200 means the server accepted the rival's bid.
        assertEquals(200, storeBid(rival, "231").get("code").getAsInt());
        app.waitUntil("the rebate announcement", () -> flipperLines().contains("恭喜体验官获得竞拍返利红包0.50元"));
        app.waitUntil("the own rebate dialog", () -> app.has("tv_rebate") && "0.50元".equals(text("tv_rebate")));
        // The rival's bid puts 104.00 on top, above the app's 102.00, and the bid button stays
        // available.
        app.waitUntil("the rival's bid on top", () -> shows("当前出价\t￥104.00") && app.has("iv_auction"));
    }

    @Test
    public void applyForAStoreWithAPickedImageAndTheLocatedPlace() throws Exception {
        logIn();
        // Answers the permission requests with yes so that locating can go ahead.
        app.answerPermissions(true);
        app.locate(22.54, 113.93, "广东省", "深圳市", "南山区");
        // The city arrives in Global.CITY_NAME as 深圳, shorter than the 深圳市 handed to locate.
        app.waitUntil("the place", () -> "深圳".equals(Global.CITY_NAME));
        openApplyStore();
        app.top(ApplyStoreActivity.class);
        assertEquals("您当前定位的城市是：广东省\t深圳市\t南山区", text("tv_city"));
        app.tap("store_img_icon");
        app.tap("tv_file");
        app.pick(picture());
        app.type("et_store_name", "体验官的小店");
        app.type("et_store_pwd", "2468");
        app.tap("tv_apply");
        waitForToast("申请成功");
        app.waitUntil("back on Mine", () -> app.top() instanceof MainActivity);
        app.tap("tv_store");
        // The new store makes three rows and is listed last.
        app.waitUntil("three stores", () -> app.has("rcv_store") && count("rcv_store") == 3);
        assertEquals("体验官的小店", textOf("tv_store", 2));
    }

    // ------------------------------------------------------------------ rules

    /** StoreGoodsListAdapter: a slot is the ready time y, then the bidding time x; the end of a bidding rotates the list. */
    @Test
    public void storeGoodsListRotatesWhenTheLiveGoodsEndsAndStartsTheNextAfterTheReadyTime() {
        openStoresTab();
        openFlagshipStore();
        assertEquals("旗舰店 智能手表 正在热拍", row(0));
        // the device's clock runs to the end of the first goods' bidding (60 s at most)
        for (int i = 0; i <= 60 && row(0).startsWith("旗舰店 智能手表"); i++) {
            idle(1);
        }
        // The goods that ended moves to the end of the list, and every row waits for its ready
        // time.
        assertEquals("旗舰店 空气炸锅 即将开拍", row(0));
        assertEquals("旗舰店 红酒礼盒 即将开拍", row(1));
        assertEquals("旗舰店 智能手表 即将开拍", row(2));
        // after the ready time (20 s) the new first goods is up for bidding, the others still wait
        idle(20);
        assertEquals("旗舰店 空气炸锅 正在热拍", row(0));
        assertEquals("旗舰店 红酒礼盒 即将开拍", row(1));
        // a tap opens the goods the row shows now
        app.item("rcv_goods", 0);
        app.waitUntil("the goods' detail", () -> app.top() instanceof StoreGoodsDetailActivity && "旗舰店 空气炸锅".equals(text("tv_title")));
    }

    /** Others' announcements: a flipper line each, bubbles, and the prize dialog (every fifth bid) for everyone in the hall. */
    @Test
    public void otherBiddersAnnouncementsShowInTheFlipperWithBubblesAndThePrizeDialog() throws Exception {
        openStoresTab();
        app.item("rcv_store", 1);
        unlockVipStore();
        enterGoldBangleHall();
        // the bubbles rise and go within the animation: count them as they come
        int[] bubbles = {0};
        ((android.view.ViewGroup) app.find("bubble_view")).setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(android.view.View parent, android.view.View child) {
                bubbles[0]++;
            }

            @Override
            public void onChildViewRemoved(android.view.View parent, android.view.View child) {
            }
        });
        String zhang = login(OWNER_PHONE);
        String li = login("13800138002");
        // Four bids alternate between the owner and 13800138002, the owner first, so the fourth
        // comes from 13800138002.
        for (int i = 0; i < 4; i++) {
            assertEquals(200, storeBid(i % 2 == 0 ? zhang : li, "231").get("code").getAsInt());
        }
        app.waitUntil("a rebate line for another bidder", () -> flipperLines().contains("恭喜李四获得竞拍返利红包0.50元"));
        app.waitUntil("bubbles for another's reward", () -> bubbles[0] > 0);
        // No rebate dialog opens for the app, because the rebate went to another bidder.
        assertFalse(app.has("tv_rebate"));
        // The fifth bid brings the prize dialog to everyone in the hall, the app included.
        assertEquals(200, storeBid(zhang, "231").get("code").getAsInt());
        app.waitUntil("the prize dialog", () -> app.has("tv_prize") && "￥5.00".equals(text("tv_prize")));
        assertTrue(shows("恭喜张三获得大富翁竞拍奖励"));
        assertTrue(flipperLines().contains("恭喜张三获得大富翁活动奖励5.00元"));
    }

    @Test
    public void storeListWhosePasswordWasResetSendsBackToThePasswordDialog() throws Exception {
        openStoresTab();
        app.item("rcv_store", 1);
        unlockVipStore();
        changeVipStorePassword();
        // back from a goods' detail the list loads again and learns of the change (code 401)
        app.item("rcv_goods", 0);
        app.waitUntil("the goods' detail", () -> app.top() instanceof StoreGoodsDetailActivity);
        app.back();
        // The list's reload after returning reports the reset.
        waitForToast("店铺密码已重置，请重新输入");
        app.waitUntil("the password dialog over the stores", () -> app.top() instanceof MainActivity && app.has("et_password"));
    }

    @Test
    public void storeItemWithAShortDepositOffersARecharge() throws Exception {
        String phone = "13900139000";
        // Creates a fresh account through the one-step login with a made-up login token, then
        // gives it a password so the app can log in with it.
        String token = post("v1.2.7/phoneloginregister", null, "loginToken", "jv-" + phone).getAsJsonObject("data").get("token").getAsString();
        post("v1.2.7/user/modifyPassword", token, "newpwd", "654321");
        logIn(phone, "654321");
        app.tap("tv_store");
        app.waitUntil("the stores", () -> app.has("rcv_store") && count("rcv_store") == 2);
        openFlagshipStore();
        app.item("rcv_goods", 0);
        app.waitUntil("the goods' detail", () -> app.top() instanceof StoreGoodsDetailActivity && app.has("tv_goto"));
        app.waitSeconds(0.5);
        app.tap("tv_goto");
        app.waitUntil("the deposit dialog", () -> app.has("tv_cancel"));
        // The second tv_goto, the one inside the deposit dialog, leads to the recharge screen.
        app.tap("tv_goto", 1);
        app.waitUntil("the recharge screen", () -> app.top() instanceof ProfitRechargeActivity);
    }

    @Test
    public void applyForAStoreChecksImageThenNameAndPasswordThenLocation() throws Exception {
        logIn();
        openApplyStore();
        // The checks come in order: the store picture first, even though the name and password are
        // filled.
        app.type("et_store_name", "小店");
        app.type("et_store_pwd", "2468");
        app.tap("tv_apply");
        waitForToast("请上传店铺头像");
        app.tap("store_img_icon");
        app.tap("tv_file");
        app.pick(picture());
        // A name of only spaces counts as missing.
        app.type("et_store_name", "   ");
        app.tap("tv_apply");
        waitForToast("请完善店铺信息");
        app.type("et_store_name", "小店");
        app.type("et_store_pwd", "");
        app.tap("tv_apply");
        waitForToast("请完善店铺信息");
        app.type("et_store_pwd", "2468");
        app.tap("tv_apply");
        // With every field filled, the form is still refused, because freshLocation left the place
        // blank and nothing was located.
        waitForToast("定位位置为空");
        assertTrue(app.top() instanceof ApplyStoreActivity);
    }

    // ------------------------------------------------------------------ helpers

    /** A fresh process: no place known yet, and no locator left from an earlier test's app. */
    @Before
    public void freshLocation() throws Exception {
        // Clears the locator singleton by reflection and blanks the Global place names, so the
        // form sees no place unless a test calls app.locate.
        Field f = BDLocation.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        Global.PROVINCE_NAME = "";
        Global.CITY_NAME = "";
        Global.DISTRICT_NAME = "";
    }

    private void openApplyStore() {
        app.tap("tv_mine");
        app.waitUntil("Mine", () -> app.has("ll_apply_store"));
        app.tap("ll_apply_store");
    }

    /**
     * Logs in, grants the permission requests and waits for exactly two stores: the flagship store
     * first, the VIP store second.
     */
    private void openStoresTab() {
        logIn();
        app.answerPermissions(true);
        app.tap("tv_store");
        app.waitUntil("the stores", () -> app.has("rcv_store") && count("rcv_store") == 2);
    }

    /**
     * The flagship store is ready when all three of its goods are listed and their names are
     * drawn.
     */
    private void openFlagshipStore() {
        app.item("rcv_store", 0);
        app.waitUntil("the flagship store's goods", () -> app.top() instanceof StoreGoodsListActivity && count("rcv_goods") == 3
                && app.has("tv_store_goods_name"));
    }

    /** With the password dialog open: the right password opens the store's goods. */
    private void unlockVipStore() {
        // 8888 is the VIP store's password until changeVipStorePassword changes it.
        app.type("et_password", "8888");
        app.tap("tv_confirm");
        app.waitUntil("the store's goods", () -> app.top() instanceof StoreGoodsListActivity && count("rcv_goods") == 2
                && app.has("tv_store_goods_name") && "VIP密店".equals(text("tv_base_title")));
    }

    /** In the unlocked VIP store: its first goods' detail, then its hall, settled. */
    private void enterGoldBangleHall() {
        app.item("rcv_goods", 0);
        app.waitUntil("the goods' detail", () -> app.top() instanceof StoreGoodsDetailActivity && "密店 金手镯".equals(text("tv_title")));
        app.tap("tv_goto");
        app.waitUntil("the store hall", () -> app.top() instanceof StoreAuctionHouseActivity && app.has("iv_auction"));
        app.waitSeconds(1);
    }

    /** The owner (on another phone) gives store 23 a new password through the store application. */
    private void changeVipStorePassword() throws Exception {
        // Creating store 23 again through office/create with the owner's token and pwd 6666
        // changes its password; code 200 confirms it.
        assertEquals(200, post("v1.2.7/office/create", login(OWNER_PHONE), "image", "/img/store-23.png", "name", "VIP密店",
                "province", "广东省", "city", "深圳", "area", "南山区", "pwd", "6666").get("code").getAsInt());
    }

    private String textOf(String id, int n) {
        return ((android.widget.TextView) app.find(id, n)).getText().toString();
    }

    private String waitText(String id) {
        // Waits until the view shows any text, then returns it.
        app.waitUntil(id + " filled", () -> text(id).length() > 0);
        return text(id);
    }

    private int heart(int n) {
        return shadowOf(((ImageView) app.find("iv_heart", n)).getDrawable()).getCreatedFromResId();
    }

    /** Name and status shown by row n of the store's goods. */
    private String row(int n) {
        // Reads from the holder bound at adapter position n; a position that is not laid out gives
        // a null holder and a NullPointerException.
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) app.find("rcv_goods");
        android.view.View v = rv.findViewHolderForAdapterPosition(n).itemView;
        return ((android.widget.TextView) v.findViewById(R.id.tv_store_goods_name)).getText() + " "
                + ((android.widget.TextView) v.findViewById(R.id.tv_store_goods_status)).getText();
    }

    private boolean locked(int n) {
        // A row counts as locked when its background was created from the locked-store image.
        return shadowOf(app.find("rl_store", n).getBackground()).getCreatedFromResId() == R.mipmap.bg_store_locked;
    }

    /** Every line of the hall's announcement flipper (it shows one at a time). */
    private List<String> flipperLines() {
        android.view.ViewGroup flipper = (android.view.ViewGroup) app.find("vf_notice");
        List<String> lines = new java.util.ArrayList<>();
        // Reads each child of the flipper, not only the line on screen, so a line is found
        // whenever it is showing.
        for (int i = 0; i < flipper.getChildCount(); i++) {
            lines.add(((android.widget.TextView) flipper.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        return lines;
    }

    private boolean shows(String s) {
        // Matches against the whole text that app.screen() returns, not against a single view.
        return app.screen().contains(s);
    }

    /** Runs the device's clock forward (timers, countdowns) without waiting for it. */
    private void idle(int seconds) {
        // idleFor runs the main looper's tasks that fall due within the given time, with no real
        // waiting; settle follows before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        app.settle();
    }

    private static File picture() throws Exception {
        File f = File.createTempFile("store", ".png");
        f.deleteOnExit();
        // a 1x1 PNG
        Files.write(f.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        return f;
    }

    // another person's phone, talking to the same backend (also used by NewbieJobsTest)

    private String login(String phone) throws Exception {
        // Uses this test's server; the static overload lets other test classes log in against
        // theirs.
        return login(server, phone);
    }

    static String login(BackendServer server, String phone) throws Exception {
        // Password login with 123456; returns the token from the reply's data.
        return post(server, "v1.2.7/pwdLogin", null, "phone", phone, "pwd", "123456").getAsJsonObject("data").get("token").getAsString();
    }

    /** A bid in a store hall, signed as the app signs it, with the server's time. */
    private JsonObject storeBid(String token, String goodsId) throws Exception {
        // First the goods' current round id, then the server's time, then the bid signed with the
        // MD5 of token, goods id, round, time and a fixed suffix joined in that order.
        String round = post("v1.2.7/beat/getbeatsplayid", token, "id", goodsId).get("data").getAsString();
        String time = post("commen/time", null).get("data").getAsString();
        return post("v1.2.7/goods/beatstore", token, "id", goodsId, "goodslogid", round, "timestamp", time,
                "sign", md5(token + goodsId + round + time + "YOUR_SIGN_SALT"));
    }

    private JsonObject post(String path, String token, String... kv) throws Exception {
        return post(server, path, token, kv);
    }

    /**
     * Posts kv as alternating name and value pairs in a URL-encoded form body; values are encoded
     * but names are not, and an odd count throws ArrayIndexOutOfBoundsException. The token header
     * is sent only when token is non-null, and getInputStream throws on an HTTP error status, so
     * only successful replies get parsed.
     */
    static JsonObject post(BackendServer server, String path, String token, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // No & comes before the first pair, and one joins each pair after it.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Lowercase hex of the MD5 of the UTF-8 bytes, two digits per byte; masking with 0xff
        // turns each byte into 0 to 255 before formatting.
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
