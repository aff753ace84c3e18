/*
 * Robolectric tests that walk the demo account's unpaid order for goods 106 through its life:
 * listed under status tabs, given a shipping address, paid (by balance for real; WeChat and Alipay
 * only as far as their SDKs answer without their apps), urged to ship, received, tracked,
 * consigned again, and found in the bidding record; customer service is also covered. The flows
 * chain helpers in a fixed order: `openUnpaidOrder`, then `addAddress`, then `payByBalance`. The
 * address must come first, because paying without one is refused. Every page of the tab pagers has
 * the same view ids, so the list helpers read only the pager's current fragment. `DialogPlus`
 * dialogs repeat ids already on screen, so the dialog helpers pick the last matching view.
 */
package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.belvinex.pailide.activity.AuctionRecordActivity;
import com.belvinex.pailide.activity.LogisticsInfoActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.MySendAuctionActivity;
import com.belvinex.pailide.activity.OrderActivity;
import com.belvinex.pailide.activity.OrderDetailActivity;
import com.belvinex.pailide.activity.OrderPayActivity;
import com.belvinex.pailide.activity.SendAuctionActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Orders by status, an order's detail and address, paying (balance for real, WeChat and
 * Alipay as their SDKs answer without their apps), shipping, receipt, logistics, customer service,
 * consignment and the bidding record. The demo account has an unpaid won order for goods 106 (¥12).
 */
public class OrderJobsTest extends AppTest {

    /**
     * The order's goods name as the lists show it; tests find the order's row by this text.
     */
    private static final String GOODS = "小米 手环7（待付款）";

    // ---- orders by status
    @Test
    public void ordersAreListedUnderTheirStatusTabs() {
        logIn();
        mine();
        // The pager's pages are 0 all, 1 unpaid, 2 awaiting shipment, 3 awaiting receipt, 4
        // completed, as the tabs and swipes in these tests use them. `ll_dfk` opens page 1.
        app.tap("ll_dfk");
        app.top(OrderActivity.class);
        app.waitUntil("the unpaid order", () -> rows() == 1);
        assertEquals(1, ((ViewPager) app.find("viewpager")).getCurrentItem());
        assertTrue(pageText().contains(GOODS) && pageText().contains("去支付"));
        tapTab("待发货");
        assertEquals(2, ((ViewPager) app.find("viewpager")).getCurrentItem());
        app.waitUntil("nothing awaits shipment", () -> pageText().contains("暂无相关订单"));
        tapTab("全部");
        app.waitUntil("all orders", () -> rows() == 1 && pageText().contains("待付款"));
    }

    // ---- order detail and address
    @Test
    public void orderDetailAsksForAnAddressAndTakesTheNewDefault() {
        openUnpaidOrder();
        assertEquals("等待买家付款", text("tv_status"));
        assertEquals("已缴保证金：￥0.00", text("tv_bzj")); // two decimals, as the order list shows it
        app.tap("iv_pay");
        // With no address, paying is refused by a toast and the detail stays on top.
        waitForToast("请选择收货地址");
        app.top(OrderDetailActivity.class);
        addAddress();
        assertTrue(text("tv_name").startsWith("收货人：王五"));
        // Region and street are joined by a tab character.
        assertEquals("北京市 朝阳区\t建国路1号", text("tv_address"));
    }

    // ---- balance
    @Test
    public void payingByBalanceLowersItAndTheOrderAwaitsShipment() {
        logIn();
        mine();
        app.waitUntil("balance", () -> text("tv_my_profit").length() > 0);
        // The balance is read before paying. It is later compared within 0.001 because it is
        // parsed as a double; for example, 100.00 must become 88.00 after the ¥12 order.
        double before = Double.parseDouble(text("tv_my_profit"));
        openUnpaidOrderFromMine();
        addAddress();
        payByBalance();
        // The first back goes from the detail to the order list, the second to the main screen on
        // the Mine tab.
        app.back();
        app.back();
        app.top(MainActivity.class);
        app.waitUntil("balance after paying", () -> Math.abs(Double.parseDouble(text("tv_my_profit")) - (before - 12)) < 0.001);
        app.tap("ll_dfh");
        app.waitUntil("the order awaits shipment", () -> rows() == 1 && pageText().contains(GOODS));
    }

    // ---- WeChat and Alipay without their apps
    @Test
    public void weChatAndAlipayWithoutTheirAppsLeaveTheOrderUnpaid() {
        openUnpaidOrder();
        addAddress();
        app.tap("iv_pay");
        app.top(OrderPayActivity.class);
        app.tap("iv_type2");
        // The toast count is taken first, so the equality below proves that the WeChat path showed
        // no toast at all.
        int toasts = ShadowToast.shownToastCount();
        app.tap("iv_pay");
        // WeChat, not installed, takes the request and answers nothing
        app.waitUntil("the WeChat request", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        app.tap("iv_type3");
        int toasts2 = ShadowToast.shownToastCount();
        app.tap("iv_pay");
        // Alipay's SDK can take up to about 30 s to give up, longer than a plain `waitUntil`.
        waitLong("Alipay's answer", () -> ShadowToast.shownToastCount() > toasts2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        app.top(OrderPayActivity.class);
        app.back();
        app.waitUntil("still unpaid", () -> app.top() instanceof OrderDetailActivity && "等待买家付款".equals(text("tv_status")));
    }

    // ---- WeChat's answer reaches the pay screen through WXPayEntryActivity
    @Test
    public void aWeChatPaymentReportedPaidShowsTheSuccessDialog() {
        openUnpaidOrder();
        addAddress();
        app.tap("iv_pay");
        app.tap("iv_type2");
        app.tap("iv_pay");
        app.waitUntil("the WeChat request", () -> !ShadowDialog.getLatestDialog().isShowing());
        // A cancel gives only the toast and no success dialog; the `ERR_OK` answer that follows
        // shows the dialog.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        waitForToast("支付已取消");
        assertTrue(!app.has("tv_content"));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        app.top(OrderPayActivity.class);
        assertEquals("您的订单已支付成功~", text("tv_content"));
        tapDialog("tv_confirm");
        app.top(OrderDetailActivity.class);
    }

    // ---- urging shipping
    @Test
    public void urgingShippingMovesAPaidOrderToAwaitingReceipt() {
        openUnpaidOrder();
        addAddress();
        payByBalance();
        app.back();
        app.top(OrderActivity.class);
        app.swipe("viewpager", 2);
        app.waitUntil("the paid order", () -> rows() == 1);
        tapInRow(0, "tv_urge");
        // Urging from the list asks 确认要提货？, while urging from the detail (in
        // `payAndUrgeFromDetail`) asks 确认要催促发货？.
        assertEquals("确认要提货？", dialogText("tv_title"));
        tapDialog("tv_confirm");
        waitForToast("已通知发货");
        // An urged order leaves the awaiting-shipment page.
        app.waitUntil("gone from awaiting shipment", () -> rows() == 0);
        app.back();
        app.tap("ll_dsh");
        app.waitUntil("awaiting receipt", () -> rows() == 1 && pageText().contains("确认收货"));
    }

    // ---- confirming receipt
    @Test
    public void confirmingReceiptCompletesTheOrder() {
        payAndUrgeFromDetail();
        app.swipe("viewpager", 3);
        app.waitUntil("awaiting receipt", () -> rows() == 1);
        app.item("rcv_order", 0);
        app.waitUntil("detail of a shipped order", () -> app.top() instanceof OrderDetailActivity && app.has("tv_confirm_collect"));
        app.tap("tv_confirm_collect");
        assertEquals("确认已经收到货物？", dialogText("tv_title"));
        tapDialog("tv_confirm");
        waitForToast("确认收货成功");
        app.waitUntil("back at the orders", () -> app.top() instanceof OrderActivity);
        app.swipe("viewpager", 4);
        app.waitUntil("completed", () -> rows() == 1 && pageText().contains(GOODS));
    }

    // ---- logistics
    @Test
    public void trackingADeliveryShowsItsWaybillAndProgress() {
        payAndUrgeFromDetail();
        app.swipe("viewpager", 3);
        app.waitUntil("awaiting receipt", () -> rows() == 1);
        tapInRow(0, "tv_logistics");
        app.top(LogisticsInfoActivity.class);
        app.waitUntil("picked up", () -> "快递已揽件".equals(text("tv_logistics_status")));
        assertTrue(text("tv_waybill_number").startsWith("PT"));
        assertEquals(1, count("rcv_logistics"));
        // 3,700,000 ms is just over an hour (61 min 40 s) on the server's clock. The logistics
        // screen is then reopened, so it fetches again and shows a second entry.
        server.advance(3_700_000L);
        app.back();
        tapInRow(0, "tv_logistics");
        app.waitUntil("in transit", () -> "运输中".equals(text("tv_logistics_status")) && count("rcv_logistics") == 2);
    }

    // ---- customer service
    @Test
    public void customerServiceOpensTheDialerWithItsNumber() {
        logIn();
        mine();
        // Mine already shows a `tv_phone`; the dialog adds one. After cancel, the count must drop
        // back to this number.
        int phones = shown("tv_phone");
        app.tap("ll_custom_service");
        assertEquals("400-000-0000", dialogText("tv_phone"));
        tapDialog("tv_confirm");
        // The driver records intents that leave the app; the dial intent is the latest of them.
        Intent dial = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());
        tapDialog("tv_cancel");
        assertEquals(phones, shown("tv_phone"));
    }

    // ---- consignment
    @Test
    public void consigningAPaidItemPutsItUpForAuctionAgain() {
        openUnpaidOrder();
        addAddress();
        payByBalance();
        app.tap("tv_send_auction");
        fillConsignment();
        // 2.00 is 10 % of the ¥20 lowest price, and 0.10 equals 5 % of that 2.00.
        assertEquals("2.00", text("tv_bond"));
        assertEquals("0.10", text("tv_red"));
        app.tap("tv_send_auction");
        waitForToast("寄拍成功");
        app.waitUntil("back at the order", () -> app.top() instanceof OrderDetailActivity);
        assertEquals("已寄拍", text("tv_send_auction"));
    }

    // ---- consignment: the form's checks, and the server's rule that only a paid item is consigned
    @Test
    public void consignmentFormRefusesEachMissingOrWrongField() {
        openUnpaidOrder();
        app.tap("tv_send_auction");
        app.top(SendAuctionActivity.class);
        app.waitUntil("the allowed ranges", () -> "5-20".equals(((TextView) app.find("et_bond_percent")).getHint().toString()));
        // The order is still unpaid here, so each field check fires in turn. Only when all pass
        // does the server's refusal show.
        consignExpecting("保证金比例必须要在5-20%范围内哦~");
        app.type("et_bond_percent", "30");
        consignExpecting("保证金比例必须要在5-20%范围内哦~");
        app.type("et_bond_percent", "10");
        app.type("et_red_percent", "0");
        consignExpecting("红包比例必须要在1-10%范围内哦~");
        app.type("et_red_percent", "5");
        consignExpecting("最低价不能为空");
        app.type("et_qpj", "."); // the start of ".5": not a price yet, and no crash
        app.type("et_qpj", "0");
        consignExpecting("最低价必须要大于零哦~");
        app.type("et_qpj", "1000");
        // Typing 1000 leaves 373.50 in the field: the form rewrites a too-high lowest price. The
        // highest price at 688 is rewritten to 560.25 the same way.
        assertEquals("373.50", text("et_qpj"));
        consignExpecting("最高价不能为空");
        app.type("et_fdj", "0");
        consignExpecting("最高价必须要大于零哦~");
        app.type("et_fdj", "1000");
        assertEquals("560.25", text("et_fdj"));
        // Every field passes, so the request reaches the server, which refuses the unpaid order.
        // The form stays open.
        consignExpecting("当前订单不可寄拍");
        app.top(SendAuctionActivity.class);
        app.type("et_bond_percent", ""); // a cleared percent counts as none for a new price
        app.type("et_qpj", "100");
        // With no percent, the bond for ¥100 shows 0.00.
        assertEquals("0.00", text("tv_bond"));
    }

    // ---- my consignments
    @Test
    public void myConsignmentsListTheItemOnAuction() {
        openUnpaidOrder();
        addAddress();
        payByBalance();
        app.tap("tv_send_auction");
        fillConsignment();
        app.tap("tv_send_auction");
        waitForToast("寄拍成功");
        app.back();
        app.back();
        app.top(MainActivity.class);
        app.tap("ll_my_auction");
        app.top(MySendAuctionActivity.class);
        // Page 0 of the consignment list holds running consignments; page 1 holds finished ones
        // and is empty here.
        app.waitUntil("the consignment", () -> pageText().contains(GOODS));
        assertTrue(pageText().contains("寄拍中") && pageText().contains("结拍时间："));
        app.swipe("viewpager", 1);
        app.waitUntil("none finished", () -> !pageText().contains(GOODS) && pageText().contains("暂无"));
    }

    // ---- bidding record
    @Test
    public void biddingRecordShowsTheWinAndLeadsToItsPayment() {
        logIn();
        mine();
        app.tap("ll_record");
        app.top(AuctionRecordActivity.class);
        app.waitUntil("bids", () -> pageText().contains(GOODS));
        app.swipe("viewpager", 2);
        // Page 2 of the record shows no defaults, and page 1 shows the unpaid win. Its pay button
        // leads to the orders' unpaid page, index 1.
        app.waitUntil("no default", () -> pageText().contains("暂无竞拍记录"));
        app.swipe("viewpager", 1);
        app.waitUntil("the win", () -> pageText().contains(GOODS) && pageText().contains("未支付"));
        tapInRow(0, "iv_pay");
        app.top(OrderActivity.class);
        assertEquals(1, ((ViewPager) app.find("viewpager")).getCurrentItem());
        app.waitUntil("the unpaid order", () -> rows() == 1);
    }

    // ---- helpers

    /** The Mine tab, once it has loaded. */
    private void mine() {
        app.tap("tv_mine");
        // `ll_dfk` appears only once the Mine tab has loaded.
        app.waitUntil("Mine", () -> app.has("ll_dfk"));
    }

    private void openUnpaidOrder() {
        logIn();
        mine();
        openUnpaidOrderFromMine();
    }

    /** Mine → 待付款 → the order's 去支付, which opens its detail. */
    private void openUnpaidOrderFromMine() {
        app.tap("ll_dfk");
        app.waitUntil("the unpaid order", () -> rows() == 1);
        // The list's 去支付 opens the order's detail, not the pay screen; `payByBalance` takes it
        // from there.
        tapInRow(0, "iv_pay");
        app.waitUntil("detail", () -> app.top() instanceof OrderDetailActivity && text("tv_status").length() > 0);
    }

    /** From an order's detail without an address: add one, which becomes the default, and come back. */
    private void addAddress() {
        app.tap("ll_no_address");
        // `iv_add1` is the add button shown while the address list is empty.
        app.waitUntil("no address yet", () -> app.has("iv_add1"));
        app.tap("iv_add1");
        fillAddress("王五", "13900001111", "北京市 朝阳区", "建国路1号");
        app.tap("tv_address_save");
        app.waitUntil("address list", () -> count("rcv_address") == 1);
        app.back();
        // `ll_have_address` replaces `ll_no_address` once the new address is the default.
        app.waitUntil("detail with the address", () -> app.top() instanceof OrderDetailActivity && app.has("ll_have_address"));
    }

    /** From the detail: pay with the balance (the preselected way), close the success dialog, back at the paid detail. */
    private void payByBalance() {
        app.tap("iv_pay");
        app.top(OrderPayActivity.class);
        // `iv_pay` is tapped twice: first on the detail, which opens the pay screen, then on the
        // pay screen, which pays.
        app.tap("iv_pay");
        app.waitUntil("success dialog", () -> "您的订单已支付成功~".equals(text("tv_content")));
        tapDialog("tv_confirm");
        app.waitUntil("paid detail", () -> app.top() instanceof OrderDetailActivity && "买家已经付款".equals(text("tv_status")));
    }

    /** Pays the order, urges shipping from its detail and comes back to the order tabs. */
    private void payAndUrgeFromDetail() {
        openUnpaidOrder();
        addAddress();
        payByBalance();
        // After the toast the detail closes and the order list is on top again.
        app.tap("tv_urge");
        assertEquals("确认要催促发货？", dialogText("tv_title"));
        tapDialog("tv_confirm");
        waitForToast("已通知发货");
        app.waitUntil("back at the orders", () -> app.top() instanceof OrderActivity);
    }

    /** Fills the consignment form: bond 10 %, red 5 %, ¥20–40, from now until tomorrow. */
    private void fillConsignment() {
        app.top(SendAuctionActivity.class);
        app.waitUntil("the allowed ranges", () -> "5-20".equals(((TextView) app.find("et_bond_percent")).getHint().toString()));
        app.type("et_bond_percent", "10");
        app.type("et_red_percent", "5");
        app.type("et_qpj", "20");
        app.type("et_fdj", "40");
        app.tap("ll_start_time");
        // Confirms the start-time dialog with the date it opened on.
        app.tap("button1");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        app.tap("ll_end_time");
        // The `DatePicker` is found by walking the latest dialog's decor view, since it has no id
        // to look up.
        DatePicker picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        // `Calendar.MONTH` is zero-based, as `updateDate` expects, so no adjustment is needed.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        app.tap("button1");
        // `%tF` formats the date as year-month-day with dashes. The end time shown must start with
        // that date.
        assertTrue(text("tv_end_time").startsWith(String.format("%tF", tomorrow)));
    }

    private void consignExpecting(String message) {
        // Waiting on the toast count, not the text, keeps an older toast with the same message
        // from passing the check.
        int toasts = ShadowToast.shownToastCount();
        app.tap("tv_send_auction");
        app.waitUntil(message, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Plays WeChat answering a payment: it opens the app's wxapi.WXPayEntryActivity with a PayResp. */
    private void weChatAnswers(int errCode) {
        // A `PayResp` is written into a bundle as the WeChat SDK passes it. `MMessageActV2.send`
        // starts the app's `WXPayEntryActivity` with it and must return true.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx_prepay";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.top().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://pay";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app.top(), args));
        app.settle();
    }

    /** Waits up to 30 s: the billing SDKs take their time to give up. */
    private void waitLong(String what, BooleanSupplier condition) {
        // Polls up to 60 × 0.5 s = 30 s. The final `waitUntil` then fails with the given name if
        // the condition still does not hold.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            app.waitSeconds(0.5);
        }
        app.waitUntil(what, condition);
    }

    /** The shown page of the tab pager (all pages' views have the same ids). */
    private View page() {
        ViewPager vp = (ViewPager) app.find("viewpager");
        // The pager's current page is taken from the adapter, because `app.find` could match the
        // same id on another page.
        return ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    /** Taps a title of the MagicIndicator tab strip. */
    private void tapTab(String title) {
        TextView tab = null;
        for (View v : all(app.find("magic"))) {
            // The loop keeps the last match, so a repeated title taps the later tab. No match
            // leaves null, and `performClick` then throws.
            tab = v instanceof TextView && title.contentEquals(((TextView) v).getText()) ? (TextView) v : tab;
        }
        tab.performClick();
        app.settle();
    }

    /**
     * A preorder walk that puts the root first, then each child's subtree in child order.
     */
    private static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private RecyclerView pageList() {
        return find(page(), RecyclerView.class);
    }

    private int rows() {
        RecyclerView rv = pageList();
        // A missing list or adapter counts as zero rows, so `waitUntil` keeps polling instead of
        // throwing.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The shown texts of the shown page. */
    private String pageText() {
        RecyclerView rv = pageList();
        if (rv != null) {
            // The list is measured and laid out first, so that its rows exist as child views
            // before their texts are read.
            layout(rv);
        }
        StringBuilder sb = new StringBuilder();
        texts(page(), sb);
        return sb.toString();
    }

    /** Taps a button in row n of the shown page's list, once the page shows it. */
    private void tapInRow(int n, String childId) {
        // The row child is looked up again after the wait, so the tap goes to the view bound now.
        app.waitUntil(childId + " in row " + n, () -> rowChild(n, childId).isShown());
        rowChild(n, childId).performClick();
        app.settle();
    }

    private View rowChild(int n, String childId) {
        RecyclerView rv = pageList();
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(n).itemView;
        // Resolves the id name to its resource int in the app's package.
        return row.findViewById(rv.getResources().getIdentifier(childId, "id", rv.getContext().getPackageName()));
    }

    /** The text of a dialog's view: DialogPlus adds its dialogs on top of the activity's own views. */
    private String dialogText(String id) {
        // `shown(id) - 1` picks the last matching view, which is the dialog's own one.
        return ((TextView) app.find(id, shown(id) - 1)).getText().toString();
    }

    /** Taps a dialog's button (see dialogText). */
    private void tapDialog(String id) {
        app.tap(id, shown(id) - 1);
    }

    /**
     * Counts matches by probing indices until `app.find` throws `AssertionError`, up to 100.
     */
    private int shown(String id) {
        int n = 0;
        try {
            for (; n < 100; n++) {
                app.find(id, n);
            }
        } catch (AssertionError e) {
            // n views are shown
        }
        return n;
    }

    private static void layout(View v) {
        // A fixed 1080×1920 exact size gives the list room to lay out its rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static void texts(View v, StringBuilder sb) {
        // Invisible or gone views and their subtrees are skipped, so hidden texts never count;
        // null views are skipped too.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * Returns the first view of the class in preorder, the root included, or null if there is
     * none.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        for (View x : all(v)) {
            if (cls.isInstance(x)) {
                return cls.cast(x);
            }
        }
        return null;
    }
}
