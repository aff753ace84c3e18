/*
 * Drives the app's goods-finding screens end to end. Each test starts the app or logs in through
 * the shared helpers, taps views by resource-id name through app, and polls with waitUntil for the
 * server's replies. It then asserts what the screen lists and which activity is on top with which
 * intent extras. Tests that return to the home screen call closeNotices again before tapping
 * there, so the home notice dialogs do not catch the next tap. Time-dependent behaviour is driven
 * by moving the server clock and the main looper forward together.
 */
package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvinex.pailide.activity.AuctionGoodsDetailActivity;
import com.belvinex.pailide.activity.HomeNoticeWebActivity;
import com.belvinex.pailide.activity.InviteActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.MyTeamActivity;
import com.belvinex.pailide.activity.MyWebViewActivity;
import com.belvinex.pailide.activity.OrderActivity;
import com.belvinex.pailide.activity.PreviewTomorrowActivity;
import com.belvinex.pailide.activity.SearchActivity;
import com.belvinex.pailide.activity.SendGoodsListActivity;
import com.belvinex.pailide.activity.SpecialZoneActivity;
import com.belvinex.pailide.activity.SystemMessageActivity;
import com.belvinex.pailide.ui.member.MemberCenterActivity;
import com.belvinex.pailide.ui.newbies.NewbiesGoodsDetailActivity;
import com.belvinex.pailide.ui.newbies.NewbiesGoodsListActivity;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import com.youth.banner.Banner;
import org.junit.Test;

/** Finding goods from the home screen, search, notices, the hall and the zones. */
public class FindGoodsJobsTest extends AppTest {

    /** From the start, logs in with the demo account from the Mine tab; the start-up dialogs that follow stay up. */
    private void logInKeepingDialogs() {
        startFirstRun();
        app.tap("tv_mine");
        logInHere();
    }

    /** The text of view id in item n of a list. */
    private String itemText(String listId, int n, String id) {
        // findViewHolderForAdapterPosition only returns holders for rows that have been laid out,
        // so the list is first measured and laid out at a fixed 1080 by 1920. Item n must fall
        // within that area, or the holder is null and the call fails.
        RecyclerView rv = (RecyclerView) app.find(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View item = rv.findViewHolderForAdapterPosition(n).itemView;
        // The child view is looked up by its resource-id name in the app's package, so id is a
        // name such as tv_title, not a numeric id.
        return ((TextView) item.findViewById(rv.getResources().getIdentifier(id, "id", rv.getContext().getPackageName())))
                .getText().toString();
    }

    /**
     * Matches anywhere in the screen's text, which suits messages like the empty-list text that
     * have no fixed view to read.
     */
    private boolean shows(String text) {
        return app.screen().contains(text);
    }

    // ---- home feed

    @Test
    public void homeFeedSortsOpensItemsAndPicksACity() {
        startFirstRun();
        // The first home page holds eight goods, with the iPhone 13 item first in the default
        // order.
        assertEquals(8, count("rcv_goods"));
        assertTrue(itemText("rcv_goods", 0, "tv_title").contains("iPhone 13"));
        app.tap("ll_type2");
        // The re-sort is answered asynchronously, so the test polls until the first row changes
        // rather than reading it right after the tap.
        app.waitUntil("newest first", () -> itemText("rcv_goods", 0, "tv_title").contains("明日预展"));
        // The newest item opens the preview screen rather than the auction detail.
        app.item("rcv_goods", 0);
        app.top(PreviewTomorrowActivity.class);
        app.back();
        // back on the home tab, its list reloads: let that answer come before sorting again
        app.waitSeconds(1);
        app.tap("ll_type1");
        app.waitUntil("earliest first", () -> itemText("rcv_goods", 0, "tv_title").contains("iPhone 13"));
        app.item("rcv_goods", 0);
        // Sorting back to earliest first restores the iPhone 13 row, whose detail screen gets
        // goodsId 101 as a string extra.
        assertEquals("101", app.top(AuctionGoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
        app.back();
        closeNotices();
        app.tap("tv_city");
        // Choosing the third row of the city dialog makes the city label read 上海.
        app.item("select_dialog_listview", 2);
        assertEquals("上海", text("tv_city"));
    }

    // ---- banners, tiles and shortcuts

    @Test
    public void bannersTilesAndShortcutsOpenTheirPagesOnceLoggedIn() {
        startFirstRun();
        // Tapping a navigation tile while logged out leads to the login screen, where logInHere
        // finishes the login.
        app.item("rcv_navigation", 1);
        logInHere();
        closeNotices();

        // The banner fills only after its reply arrives; waiting for getRealCount of 2 makes sure
        // both item 0 and item 1 exist before they are tapped.
        app.waitUntil("banner", () -> ((Banner<?, ?>) app.find("banner")).getRealCount() == 2);
        app.item("banner", 0);
        // The first banner opens the web view with a url ending in /page/activity.html; the second
        // opens the invite screen.
        assertTrue(app.top(MyWebViewActivity.class).getIntent().getStringExtra("url").endsWith("/page/activity.html"));
        app.back();
        closeNotices();
        app.item("banner", 1);
        app.top(InviteActivity.class);
        app.back();
        closeNotices();
        app.tap("iv_active1");
        app.top(NewbiesGoodsListActivity.class);
        app.back();
        closeNotices();
        app.tap("iv_active2");
        // The second activity image opens a store list for storeId 22.
        assertEquals("22", app.top(StoreGoodsListActivity.class).getIntent().getStringExtra("storeId"));
        app.back();
        closeNotices();
        // Now logged in, the same tile that led to login opens the member centre.
        app.item("rcv_navigation", 1);
        app.top(MemberCenterActivity.class);
        app.back();
        closeNotices();
        app.item("rcv_navigation", 3);
        app.top(MyTeamActivity.class);
    }

    // ---- newbie goods

    @Test
    public void newbieCouponCarouselAndListOpenNewbieItems() {
        // The start-up dialogs are kept open because the coupon tapped next sits on one of them.
        logInKeepingDialogs();
        app.waitUntil("start-up coupon", () -> app.has("iv_coupon"));
        app.tap("iv_coupon");
        app.top(NewbiesGoodsListActivity.class);
        // Four newbie goods load; row 1 opens its detail, and two backs return through the list to
        // home.
        app.waitUntil("newbie goods", () -> count("rcv_newbies_goods") == 4);
        app.item("rcv_newbies_goods", 1);
        app.top(NewbiesGoodsDetailActivity.class);
        app.back();
        app.back();
        closeNotices();
        // The home carousel also holds four newbie goods before the clock moves.
        app.waitUntil("carousel", () -> count("rcv_newbies") == 4);
        // a minute passes on the phone and at the stand-in: 充电宝's round is over, 数据线's runs
        server.advance(60_000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        // After the minute, row 0 must be the 数据线 item: its label starts with 红包奖励 and its detail
        // title is checked below.
        String first = itemText("rcv_newbies", 0, "tv_newbies_red");
        assertTrue(first.startsWith("红包奖励"));
        app.item("rcv_newbies", 0);
        // The detail screen fills its title from a reply, so the wait needs both the screen on top
        // and a non-empty title.
        app.waitUntil("newbie detail", () -> app.top() instanceof NewbiesGoodsDetailActivity && text("tv_title").length() > 0);
        assertEquals("新人专享 数据线", text("tv_title"));
        app.back();
        closeNotices();
        app.tap("tv_home_newbies_more");
        app.top(NewbiesGoodsListActivity.class);
    }

    // ---- search

    @Test
    public void searchByHotTagAndTermWithEmptyAndUnmatchedTerms() {
        startFirstRun();
        app.tap("ll_search");
        app.top(SearchActivity.class);
        // Four hot tags load; tapping the first searches for phones, which gives three results and
        // hides the hot-tag area.
        app.waitUntil("hot tags", () -> count("rcv_hot") == 4);
        app.item("rcv_hot", 0);
        app.waitUntil("phones", () -> app.has("rcv_search") && count("rcv_search") == 3);
        assertFalse(app.has("ll_hot"));
        // A term made only of spaces counts as empty and gets the empty-search toast.
        app.type("et_search", "  ");
        app.tap("tv_search");
        waitForToast("搜索值不能为空哦~");
        app.type("et_search", "茅台");
        app.tap("tv_search");
        app.waitUntil("one result", () -> count("rcv_search") == 1);
        app.item("rcv_search", 0);
        // The single 茅台 result opens the auction detail for goodsId 102.
        assertEquals("102", app.top(AuctionGoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
        app.back();
        app.type("et_search", "拖拉机");
        app.tap("tv_search");
        // A term that matches nothing shows the no-content view instead of rows.
        app.waitUntil("nothing found", () -> app.has("ll_no_content"));
    }

    // ---- system notices

    @Test
    public void systemNoticesOpenTheOrderTheyTellOf() {
        startFirstRun();
        // The message icon, tapped while logged out, goes to login first.
        app.tap("iv_message");
        logInHere();
        closeNotices();
        // The unread dot appears once the messages reply arrives.
        app.waitUntil("unread dot", () -> app.has("message_circle"));
        app.tap("iv_message");
        app.top(SystemMessageActivity.class);
        app.waitUntil("notices", () -> count("rcv_message") == 4);
        assertEquals("竞拍成功", itemText("rcv_message", 0, "tv_title"));
        app.item("rcv_message", 0);
        // The top notice opens OrderActivity with int extra id 1; the default 0 would mean the
        // extra is absent.
        assertEquals(1, app.top(OrderActivity.class).getIntent().getIntExtra("id", 0));
    }

    // ---- hall filters

    @Test
    public void hallFiltersByCategoryAndPriceBand() {
        startFirstRun();
        app.tap("tv_hall");
        // Once loaded, the hall tab shows ten goods and the sort control.
        app.waitUntil("hall", () -> app.has("ll_sort") && count("rcv_goods") == 10);
        app.tap("ll_sort");
        app.waitUntil("categories", () -> count("rcv_first") == 5);
        // First-level category 1, then its first second-level category, narrows the hall to three
        // phones.
        app.item("rcv_first", 1);
        app.item("rcv_second", 0);
        app.waitUntil("phones", () -> count("rcv_goods") == 3);
        // Each price-band tap re-queries: ll_hundred leaves two phones, and ll_ten leaves none, so
        // the empty text shows.
        app.tap("ll_hundred");
        app.waitUntil("phones under a thousand", () -> count("rcv_goods") == 2);
        app.tap("ll_ten");
        app.waitUntil("none under a hundred", () -> shows("暂时没有商品哦~"));
        app.tap("ll_sort");
        app.waitUntil("categories", () -> count("rcv_first") == 5);
        app.item("rcv_first", 0);
        // Checks has before count, as the other waits after an empty result do, then expects all
        // ten goods again under first-level category 0.
        app.waitUntil("all again", () -> app.has("rcv_goods") && count("rcv_goods") == 10);
        app.item("rcv_goods", 0);
        app.top(AuctionGoodsDetailActivity.class);
    }

    // ---- consignment zone

    @Test
    public void consignmentZoneOpensFromAPageLink() throws Exception {
        logIn();
        closeNotices();
        app.waitUntil("banner", () -> ((Banner<?, ?>) app.find("banner")).getRealCount() == 2);
        app.item("banner", 0);
        app.top(MyWebViewActivity.class);
        // Calls the page's startToActivity bridge with a link whose activity=4 opens the
        // consignment list.
        app.js("startToActivity", "https://paitao.activity/?activity=4&arg1=0");
        app.top(SendGoodsListActivity.class);
        app.waitUntil("consigned goods", () -> count("rcv_goods") == 1);
        // a row tapped before the new band's reply is in opens nothing
        View row = ((RecyclerView) app.find("rcv_goods")).getChildAt(0);
        app.find("ll_ten").performClick();
        row.performClick();
        app.settle();
        // After settling, the consignment list is still on top, so the stale row opened no detail.
        app.top(SendGoodsListActivity.class);
        app.waitUntil("none under a hundred", () -> shows("暂时没有商品哦~"));
        app.tap("ll_thousand");
        // The ll_thousand band lists one item, the gold bar, whose detail gets goodsId 108.
        app.waitUntil("the gold bar", () -> app.has("rcv_goods") && count("rcv_goods") == 1);
        app.item("rcv_goods", 0);
        assertEquals("108", app.top(AuctionGoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
    }

    // ---- assist zone

    @Test
    public void assistZoneOpensFromItsNoticeAndListsItsGoods() throws Exception {
        logInKeepingDialogs();
        app.waitUntil("start-up coupon", () -> app.has("iv_coupon"));
        // The coupon dialog is closed first; the notice dialogs follow, and after two more closes
        // the zone image is tapped.
        app.tap("iv_close");
        app.waitUntil("first notice", () -> app.has("iv_zone"));
        app.tap("iv_close");
        app.tap("iv_close");
        app.tap("iv_zone");
        app.top(HomeNoticeWebActivity.class);
        // startToActivity with no argument opens the zone the notice points to,
        // SpecialZoneActivity with id 1.
        app.js("startToActivity", null);
        Activity zone = app.top(SpecialZoneActivity.class);
        assertEquals(1, zone.getIntent().getIntExtra("id", 0));
        // Both the zone header and its goods list must load before the header title is read.
        app.waitUntil("zone goods", () -> count("rcv_zone") == 1 && count("rcv_goods") > 0);
        assertTrue(itemText("rcv_zone", 0, "tv_title").contains("助力区"));
        // Joining opens the auction detail for goodsId 107 with goodsType 1.
        app.tap("tv_join");
        AuctionGoodsDetailActivity detail = app.top(AuctionGoodsDetailActivity.class);
        assertEquals("107", detail.getIntent().getStringExtra("goodsId"));
        assertEquals(1, detail.getIntent().getIntExtra("goodsType", 0));
    }
}
