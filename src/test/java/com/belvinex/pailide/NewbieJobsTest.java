package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belvinex.pailide.activity.OrderActivity;
import com.belvinex.pailide.activity.PopLayerActivity;
import com.belvinex.pailide.ui.newbies.NewbiesAuctionHouseActivity;
import com.belvinex.pailide.ui.newbies.NewbiesGoodsDetailActivity;
import com.google.gson.JsonObject;
import org.junit.Test;

/** A newbie item, its hall, a signed bid and the win. */
public class NewbieJobsTest extends AppTest {

    /** The newbie rotation: four goods, each 60 s of bidding after 30 s of waiting; 204 is fourth and sells at the first bid. */
    private static final long TO_ONE_BID_ITEM = 3 * 90_000L;

    @Test
    public void newbieItemDetailEntersTheNewbieHall() {
        logIn();
        openFirstNewbieItem("新人专享 充电宝");
        app.tap("tv_goto");
        app.waitUntil("the newbie hall open for bids", () -> app.top() instanceof NewbiesAuctionHouseActivity && app.has("iv_auction"));
    }

    @Test
    public void signedBidWithTheServersClockWinsTheOneBidItem() {
        // the server's clock is minutes ahead of the phone's: the bid must carry the server's time to pass the signature check
        server.advance(TO_ONE_BID_ITEM);
        logIn();
        openFirstNewbieItem("新人专享 蓝牙音箱（一口价）");
        app.tap("tv_goto");
        app.waitUntil("the newbie hall open for bids", () -> app.top() instanceof NewbiesAuctionHouseActivity && app.has("iv_auction"));
        app.waitSeconds(0.5);
        app.tap("iv_auction");
        app.waitUntil("the win dialog", () -> app.has("iv_pay"));
        assertEquals("恭喜您拍到", text("tv_content"));
        assertEquals("已拍出", text("tv_auctioned"));
        app.tap("iv_pay");
        app.waitUntil("the unpaid orders", () -> app.top() instanceof OrderActivity);
    }

    @Test
    public void newbieItemWithoutUsableCouponOpensThePromoLayerInsteadOfTheHall() {
        logIn();
        // a month later every coupon of the account has expired
        server.advance(31L * 24 * 3600_000);
        app.item("rcv_newbies", 0);
        app.waitUntil("the newbie detail", () -> app.top() instanceof NewbiesGoodsDetailActivity && text("tv_title").startsWith("新人专享"));
        app.waitSeconds(0.5);
        app.tap("tv_goto");
        app.waitUntil("the promo layer", () -> app.top() instanceof PopLayerActivity);
        app.tap("iv_close");
        app.top(NewbiesGoodsDetailActivity.class);
    }

    @Test
    public void someoneElsesWinShowsTheirNameWithoutThePayButton() throws Exception {
        server.advance(TO_ONE_BID_ITEM);
        logIn();
        String rival = StoreJobsTest.login(server, "13800138001");
        assertEquals(200, newbieBid(rival, "204").get("code").getAsInt());
        openFirstNewbieItem("新人专享 蓝牙音箱（一口价）");
        app.tap("tv_goto");
        app.waitUntil("the win dialog", () -> app.top() instanceof NewbiesAuctionHouseActivity && app.has("tv_bond"));
        assertEquals("恭喜张三拍到", text("tv_content"));
        assertFalse(app.has("iv_pay"));
        assertEquals("已拍出", text("tv_auctioned"));
        assertFalse(app.has("iv_auction"));
    }

    private void openFirstNewbieItem(String name) {
        app.item("rcv_newbies", 0);
        app.waitUntil("the newbie detail", () -> app.top() instanceof NewbiesGoodsDetailActivity && name.equals(text("tv_title")));
        // the coupons come with the screen's resume
        app.waitSeconds(0.5);
    }

    /** A bid from another phone, with its newbie coupon, signed as the app signs it. */
    private JsonObject newbieBid(String token, String goodsId) throws Exception {
        String coupon = StoreJobsTest.post(server, "v1.2.7/discount/index", token, "page", "1", "limit", "10", "type", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        String round = StoreJobsTest.post(server, "v1.2.7/beat/getbeatsplayid", token, "id", goodsId).get("data").getAsString();
        String time = StoreJobsTest.post(server, "commen/time", null).get("data").getAsString();
        return StoreJobsTest.post(server, "v1.2.7/goods/beatbies", token, "id", goodsId, "couponId", coupon, "goodslogid", round,
                "timestamp", time, "sign", StoreJobsTest.md5(token + goodsId + round + time + "YOUR_SIGN_SALT"));
    }
}
