package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.pailide.activity.AuctionGoodsDetailActivity;
import com.belvinex.pailide.activity.AuctionHouseActivity;
import com.belvinex.pailide.activity.HistoryGoodsDetailActivity;
import com.belvinex.pailide.activity.HomeHistoryActivity;
import com.belvinex.pailide.activity.ImageDetailsActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.MyFollowActivity;
import com.belvinex.pailide.activity.MyWebViewActivity;
import com.belvinex.pailide.activity.OrderActivity;
import com.belvinex.pailide.activity.PreviewTomorrowActivity;
import com.belvinex.pailide.activity.ProfitRechargeActivity;
import com.belvinex.pailide.activity.WebViewActivity;
import com.belvinex.pailide.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Past auctions, previews, followed goods, the goods detail, entering a hall and bidding. */
public class AuctionJobsTest extends AppTest {

    private static final String IPHONE = "Apple iPhone 13 128G 午夜色";

    // ---------------------------------------------------------------- one test per job

    @Test
    public void pastAuctionsOfAPickedDayOpenTheFinishedItemWithItsBids() throws Exception {
        // Taken before logIn so the date is fixed before any waiting; at 00:30 the hour back lands
        // on the previous day, which is the day the history screen must show.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MINUTE, -60); // the rice cooker's auction ended an hour before the stand-in started
        logIn();
        openPageLink("历史拍卖");
        app.top(HomeHistoryActivity.class);
        app.tap("tv_time_choose");
        pickDate(day);
        // The label is checked in the same four-digit year, two-digit month, two-digit day form,
        // joined by hyphens.
        String picked = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        assertEquals(picked, text("history_time"));
        app.waitUntil("the day's auctions", () -> position("rcv_history", "美的 电饭煲 4L（已结拍）") >= 0);
        app.item("rcv_history", position("rcv_history", "美的 电饭煲 4L（已结拍）"));
        app.top(HistoryGoodsDetailActivity.class);
        app.waitUntil("finished item", () -> "美的 电饭煲 4L（已结拍）".equals(text("tv_title")));
        assertEquals("起拍价：￥20.00", text("tv_qpj"));
        assertEquals("￥23.00", text("tv_jpj")); // the closing price after its three bids
        app.tap("ll_look");
        app.waitUntil("its three bids", () -> count("rcv_record") == 3);
    }

    @Test
    public void tomorrowsItemOpensAsAPreviewWithoutBidding() {
        // No login: the home feed and the preview are open to a visitor.
        startFirstRun();
        app.waitUntil("preview in the feed", () -> position("rcv_goods", "足金吊坠 5g（明日预展）") >= 0);
        app.item("rcv_goods", position("rcv_goods", "足金吊坠 5g（明日预展）"));
        app.top(PreviewTomorrowActivity.class);
        app.waitUntil("preview", () -> "足金吊坠 5g（明日预展）".equals(text("tv_title")));
        assertEquals("￥100.00", text("tv_qpj"));
        assertEquals("￥300.00", text("tv_fdj"));
        assertEquals("￥60.00", text("tv_bzj"));
        // A preview has no button for entering the hall.
        assertFalse(app.has("tv_goto"));
    }

    @Test
    public void followedGoodsAreListedAndOpenTheirDetail() throws Exception {
        logIn();
        openHomeItem(IPHONE);
        app.tap("tv_follow");
        app.waitUntil("followed", () -> "取消关注".equals(text("tv_follow")));
        app.back();
        // Returning to the main screen can bring the start-up notices up again; closeNotices taps
        // them away and does nothing when none shows.
        closeNotices();
        openPageLink("我的关注");
        app.top(MyFollowActivity.class);
        // The backend is fresh per test, so the one item followed above is the whole list.
        app.waitUntil("followed goods", () -> count("rcv_my_attention") == 1);
        app.item("rcv_my_attention", 0);
        app.top(AuctionGoodsDetailActivity.class);
        app.waitUntil("its detail", () -> IPHONE.equals(text("tv_title")));
    }

    @Test
    public void studyAnItemsPricesCountdownBidsRulesAndImages() throws Exception {
        startFirstRun();
        openHomeItem(IPHONE);
        assertEquals("￥5999.00", text("tv_scj"));
        assertEquals("￥100.00", text("tv_qpj"));
        assertEquals("￥200.00", text("tv_fdj"));
        assertEquals("￥50.00", text("tv_bzj"));
        assertEquals("￥1.00", text("tv_jjfd"));
        assertEquals("￥0.50", text("tv_jjhb"));
        assertEquals("增价拍", text("tv_pmlx"));
        assertEquals("距离结拍时间", text("tv_subscribe"));
        assertTrue(app.has("count_down_view2"));
        app.tap("ll_look");
        // With no bids yet, the record button gives a toast instead of a list.
        waitForToast("暂时没有出价记录哦~");

        otherBids("13800138001", "101");
        app.tap("tv_auction_rule");
        app.top(WebViewActivity.class);
        app.back();
        app.waitUntil("the new price", () -> "￥101.00".equals(text("tv_dqj")));
        app.tap("ll_look");
        app.waitUntil("the bid history", () -> count("rcv_record") == 1);

        // Banner item 0 opens the image viewer; its counter is one-based, so page index 1 of two
        // reads 2/2.
        app.item("banner", 0);
        app.top(ImageDetailsActivity.class);
        app.swipe("vp_hacky", 1);
        assertEquals("2/2", text("tv_count"));
        app.back();
        app.top(AuctionGoodsDetailActivity.class);
        app.tap("ll_look"); // the list folded up on return; one tap opens it again
        app.waitUntil("the bid history again", () -> app.has("rcv_record"));
    }

    @Test
    public void followAndUnfollowAGoodsItem() {
        logIn();
        openHomeItem(IPHONE);
        assertEquals("关注商品", text("tv_follow"));
        app.tap("tv_follow");
        app.waitUntil("followed", () -> "取消关注".equals(text("tv_follow")));
        app.back();
        closeNotices();
        openHomeItem(IPHONE);
        assertEquals("取消关注", text("tv_follow"));
        app.tap("tv_follow");
        app.waitUntil("unfollowed", () -> "关注商品".equals(text("tv_follow")));
    }

    @Test
    public void shareAGoodsItemThroughTheSystemShare() {
        logIn();
        openHomeItem(IPHONE);
        app.tap("iv_bar_right");
        // The share dialog offers exactly two choices; item 0 is the system share.
        assertEquals(2, ((ListView) app.find("select_dialog_listview")).getCount());
        app.item("select_dialog_listview", 0);
        waitForToast("分享成功");
        // app.external holds intents the app sent outside itself; the chooser is the last one.
        Intent chooser = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(IPHONE) && shared.contains("goods_id=101&type=1"));
    }

    @Test
    public void enterAHallWithACouponFreezesTheDepositLessTheCoupon() {
        logIn();
        openHomeItem(IPHONE);
        app.tap("tv_status");
        assertEquals(1, count("rcv_coupon")); // the general coupon; the newbie coupon is for newbie auctions
        app.item("rcv_coupon", 0);
        app.tap("tv_goto", 1); // the sheet's button
        app.waitUntil("the hall", () -> app.top() instanceof AuctionHouseActivity);
        // The label and amount are separated by a tab.
        app.waitUntil("hall info", () -> text("tv_bzj").equals("所需保证金\t￥50.00"));
        app.tap("iv_back");
        app.back();
        closeNotices();
        openHomeItem("飞天茅台 53度 500ml"); // no usable coupon left for it: its whole deposit
        app.tap("tv_goto");
        app.waitUntil("the second hall", () -> app.top() instanceof AuctionHouseActivity);
        app.tap("iv_back");
        app.back();
        closeNotices();
        app.tap("tv_mine");
        // The usable balance is read only after the frozen figure has arrived, so both come from
        // the same refresh.
        app.waitUntil("the deposit", () -> "75.00".equals(text("tv_my_djbzj")));
        assertEquals("425.00", text("tv_my_kybzj"));
        app.tap("tv_coupon");
        app.waitUntil("the newbie coupon unused, listed first", () -> "新手专享券".equals(text("tv_title")));
    }

    @Test
    public void bidTwiceInTheRegularHall() throws Exception {
        // Registered before the hall creates its speech engine, so Chinese speech counts as
        // available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        logIn();
        openHomeItem(IPHONE);
        app.tap("tv_goto");
        app.waitUntil("hall ready", () -> app.top() instanceof AuctionHouseActivity && app.has("iv_auction"));
        assertEquals("暂无出价", text("tv_dqj"));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the device's speech engine is up
        app.tap("iv_auction");
        app.waitUntil("red packet", () -> app.has("rl_offer_red"));
        // The red packet equals the ￥0.50 bid reward shown on the detail as tv_jjhb.
        assertEquals("0.50", ((TextView) find(app.find("rl_offer_red"), "tv_red")).getText().toString());
        assertEquals("出价成功", text("tv_auctioned"));
        // Start ￥100.00 plus the ￥1.00 step gives ￥101.00; the other bid then lands at ￥102.00 and
        // the second own bid at ￥103.00.
        assertEquals("当前出价\t￥101.00", text("tv_dqj"));
        assertEquals(1, count("rcv_auction"));
        Vibrator vibrator = (Vibrator) app.top().getSystemService(Context.VIBRATOR_SERVICE);
        // One successful bid vibrates for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals("红包已到账", shadowOf(tts).getLastSpokenText());
        app.tap("rl_offer_red");

        otherBids("13800138001", "101");
        app.waitUntil("outbid", () -> count("rcv_auction") == 2 && app.has("iv_auction"));
        assertEquals("当前出价\t￥102.00", text("tv_dqj"));
        app.tap("iv_auction");
        app.waitUntil("second bid listed", () -> count("rcv_auction") == 3);
        assertEquals("当前出价\t￥103.00", text("tv_dqj"));
        // The first bidder name found reads 我, the account's own latest bid.
        assertEquals("我", text("tv_name"));
    }

    // ---------------------------------------------------------------- rules and errors the jobs rest on

    @Test
    public void goodsActionsNeedALogin() {
        // Without logIn, both following and entering the hall lead to the login screen.
        startFirstRun();
        openHomeItem(IPHONE);
        app.tap("tv_follow");
        app.top(LoginActivity.class);
        app.back();
        app.tap("tv_goto");
        app.top(LoginActivity.class);
    }

    @Test
    public void aShortDepositOffersATopUp() {
        // The second seeded account, so the demo account's deposit is left untouched.
        logIn("13800138001", "123456");
        withdrawWholeDeposit();
        openHomeItem(IPHONE);
        app.tap("tv_goto");
        app.waitUntil("deposit dialog", () -> app.has("tv_cancel"));
        app.tap("tv_goto", 1); // 去充值
        app.top(ProfitRechargeActivity.class);
        // The top-up amount is prefilled with the item's ￥50.00 deposit.
        assertEquals("50.00", text("et_price"));
    }

    @Test
    public void aBidAfterTheEndIsAnsweredSold() throws Exception {
        logIn();
        openHomeItem(IPHONE);
        otherBids("13800138001", "101");
        app.tap("tv_goto");
        app.waitUntil("hall with a bid", () -> app.top() instanceof AuctionHouseActivity && count("rcv_auction") == 1);
        server.advance(3 * 3600_000L);
        app.tap("iv_auction");
        app.waitUntil("sold", () -> "已拍出".equals(text("tv_auctioned")));
        // Once sold, the hall no longer offers the bid button.
        assertFalse(app.has("iv_auction"));
    }

    @Test
    public void theTopBidderAtTheEndGetsAnOrder() throws Exception {
        logIn();
        openHomeItem(IPHONE);
        app.tap("tv_goto");
        app.waitUntil("hall ready", () -> app.top() instanceof AuctionHouseActivity && app.has("iv_auction"));
        app.tap("iv_auction");
        app.waitUntil("own bid", () -> count("rcv_auction") == 1);
        server.advance(3 * 3600_000L);
        app.tap("iv_back");
        app.back();
        closeNotices();
        app.tap("tv_mine");
        app.waitUntil("mine", () -> app.has("ll_dfk"));
        app.tap("ll_dfk");
        app.top(OrderActivity.class);
        app.waitUntil("the won order", () -> position("rcv_order", IPHONE) >= 0);
    }

    // ---------------------------------------------------------------- helpers

    private void openHomeItem(String name) {
        // waitUntil only reports when the row is there, so position is called again for the index
        // to tap.
        app.waitUntil("home feed", () -> app.top() instanceof MainActivity && position("rcv_goods", name) >= 0);
        app.item("rcv_goods", position("rcv_goods", name));
        app.top(AuctionGoodsDetailActivity.class);
        app.waitUntil("detail", () -> name.equals(text("tv_title")));
    }

    /** Home banner 1 opens the activity page; a tap on its link runs the page's Android.startToActivity. */
    private void openPageLink(String label) throws Exception {
        app.waitUntil("home banner", () -> app.top() instanceof MainActivity && app.has("banner"));
        app.item("banner", 0);
        MyWebViewActivity page = app.top(MyWebViewActivity.class);
        WebView web = (WebView) app.find("web_view");
        // Robolectric's WebView does not render pages or run their scripts, so the page's HTML is
        // fetched from the URL it last loaded.
        String html = get(shadowOf(web).getLastLoadedUrl());
        // Captures the argument of the link whose text is the label; the label goes into the
        // pattern unescaped, so it must hold no regex metacharacters.
        Matcher m = Pattern.compile("startToActivity\\('([^']+)'\\)\">" + label + "<").matcher(html);
        assertTrue(html, m.find());
        // Calls the page's Android bridge as a tap on that link would.
        app.js("startToActivity", m.group(1));
        // The call must have put another activity on top of the page.
        assertTrue(page != app.top());
    }

    /** Sets the picker dialog's date and confirms it. */
    private void pickDate(Calendar day) {
        // The dialog most recently shown, here the date picker that tv_time_choose opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // button1 is the platform's id for a dialog's positive button.
        app.tap("button1");
    }

    /** The adapter position of the row showing that text, or -1. */
    private int position(String listId, String shown) {
        RecyclerView rv = (RecyclerView) app.find(listId);
        // Under Robolectric the list may have no size yet and bind no rows, so it is laid out
        // first.
        layout(rv);
        for (int i = 0; i < count(listId); i++) {
            // Each position is scrolled to and laid out again so its view holder is bound before
            // it is read; the first matching position wins.
            rv.scrollToPosition(i);
            layout(rv);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && shows(h.itemView, shown)) {
                return i;
            }
        }
        // Returned for an empty list and for a list whose bound rows never show the text.
        return -1;
    }

    private static boolean shows(View v, String text) {
        // Exact equality: a row whose text only contains the wanted text does not match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private View find(View v, String idName) {
        // Resolves the id by name in the app's package and searches only below v.
        return v.findViewById(v.getResources().getIdentifier(idName, "id", v.getContext().getPackageName()));
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth first in child order: the first matching view wins, or null when none matches.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(View v) {
        // A view not yet sized is given 1080 × 1920 so exact measure specs still produce a full
        // layout.
        int w = v.getWidth() > 0 ? v.getWidth() : 1080;
        int h = v.getHeight() > 0 ? v.getHeight() : 1920;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
    }

    /** Mine → usable deposit → withdraw all of it to the bound Alipay account. */
    private void withdrawWholeDeposit() {
        app.tap("tv_mine");
        app.tap("ll_usable_bond");
        app.waitUntil("deposit screen", () -> app.has("ll_apply_bond"));
        app.tap("ll_apply_bond");
        // The account starts with ￥1000.00 of usable deposit; tv_all withdraws all of it.
        app.waitUntil("the deposit to withdraw", () -> "￥1000.00".equals(text("tv_bond")));
        app.tap("tv_all");
        app.tap("iv_apply_cash");
        waitForToast("提现申请已提交");
        app.tap("tv_confirm"); // the success dialog can't be cancelled: its button closes the screen
        // Capped at five backs so a wrong screen fails in the following waits instead of looping.
        for (int i = 0; i < 5 && !(app.top() instanceof MainActivity); i++) {
            app.back();
        }
        closeNotices();
        // openHomeItem looks for rows in the home feed, so the home tab is brought back.
        app.tap("tv_home");
    }

    /** Another person bids on the stand-in: logs in and bids through its API. */
    private void otherBids(String phone, String goodsId) throws Exception {
        // Uses StoreJobsTest's API helpers: a login token for that phone, then a bid on the goods
        // id with couponId 0.
        com.google.gson.JsonObject r = StoreJobsTest.post(server, "v1.2.7/goods/beat", StoreJobsTest.login(server, phone),
                "id", goodsId, "couponId", "0");
        // The whole response goes into the failure message when the code is not 200.
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
    }

    private static String get(String url) throws Exception {
        // Reads the whole body at once and decodes it as UTF-8.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
