/*
 * Drives the app end to end through AppTest's app helper. Each test logs in a seeded account
 * through openMine or startFirstRunLoggedIn, then taps, types and swipes views named by resource
 * id. It polls with waitUntil until the screen shows the expected server figures, rows or toasts.
 * The private helpers read the detail-record pager's fragments by tab index, search view trees for
 * visible text, and upload a generated file through the real-name picker, using the toast counter
 * to tell when each upload has finished.
 */
package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.belvinex.pailide.activity.ApplyCashActivity;
import com.belvinex.pailide.activity.BindAccountActivity;
import com.belvinex.pailide.activity.DetailRecordActivity;
import com.belvinex.pailide.activity.FaceToFaceActivity;
import com.belvinex.pailide.activity.IdentityAuthenticationActivity;
import com.belvinex.pailide.activity.InviteActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.ModifyAccountActivity;
import com.belvinex.pailide.activity.MyBondActivity;
import com.belvinex.pailide.activity.MyCouponActivity;
import com.belvinex.pailide.activity.MyFansActivity;
import com.belvinex.pailide.activity.MyTeamActivity;
import com.belvinex.pailide.activity.MyWalletActivity;
import com.belvinex.pailide.activity.ProfitRechargeActivity;
import com.belvinex.pailide.fragment.BaseDetailRecordFragment;
import com.belvinex.pailide.wxapi.WXGrantActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet, records, deposit, top-up, withdrawal, payout accounts, real name, coupons, team, fans, invitations. */
public class WalletJobsTest extends AppTest {

    /** Seed account 10002: real name verified, Alipay bound, ¥1000 deposit, no fans. */
    private static final String VERIFIED_PHONE = "13800138001";
    /**
     * An ID number the real-name screen accepts; realNameRejectsABadIdNumberThenVerifies contrasts
     * it with a number that differs only in the last character, which is refused.
     */
    private static final String GOOD_ID = "110101199003071233";

    @Test
    public void walletShowsEarningsAndItsLatestRecords() {
        openMine(DEMO_PHONE);
        app.tap("ll_wallet");
        app.top(MyWalletActivity.class);
        // Waiting for the three records gives the screen time to fill in, so the figure checks
        // that follow run once without polling.
        app.waitUntil("the wallet's records", () -> count("rcv_detail") == 3);
        assertEquals("￥301.13", text("tv_usable_profit"));
        assertEquals("￥1.13", text("tv_sum_profit"));
        assertEquals("￥1.13", text("tv_today_profit"));
        // not verified yet: withdrawing asks for the real name first
        app.tap("ll_apply_profit");
        app.top(IdentityAuthenticationActivity.class);
    }

    @Test
    public void detailRecordsOpenOnEarningsAndFilterByType() {
        openMine(DEMO_PHONE);
        openWallet();
        app.tap("ll_detail_record");
        DetailRecordActivity records = app.top(DetailRecordActivity.class);
        // Opened from the wallet, the record screen starts on tab 1 rather than tab 0; rows,
        // firstRow and page all index tabs in the pager's own order.
        assertEquals(1, records.mViewpager.getCurrentItem());
        // firstRow joins title, time and amount with spaces, so startsWith with a trailing space
        // pins the title exactly and leaves the time and amount free.
        app.waitUntil("the earnings tab", () -> rows(1) == 2 && firstRow(1).startsWith("粉丝竞拍分成-李四 "));
        // Swiping makes the target tab's fragment current; rows then reads its adapter count
        // rather than the views on screen.
        app.swipe("viewpager", 0);
        app.waitUntil("all records", () -> rows(0) == 3);
        app.swipe("viewpager", 4);
        // An empty tab is recognized by its placeholder text being visible somewhere in the
        // fragment's view tree.
        app.waitUntil("the empty withdrawals tab", () -> shows(page(4).getView(), "暂无相关明细"));
    }

    @Test
    public void depositScreenShowsAvailableAndFrozenAndItsWithdrawalRecord() {
        openMine(VERIFIED_PHONE);
        app.tap("ll_usable_bond");
        app.top(MyBondActivity.class);
        app.waitUntil("the deposit", () -> text("tv_bzj1").equals("￥1000.00"));
        assertEquals("可用保证金", text("tv_base_title"));
        app.tap("ll_apply_bond");
        app.top(ApplyCashActivity.class);
        assertEquals("可提现保证金", text("tv_title"));
        app.waitUntil("the deposit to withdraw", () -> text("tv_bond").equals("￥1000.00"));
        // Withdrawing 200 of the 1000 deposit should leave 800 once the deposit screen is shown
        // again after the dialog.
        app.type("et_price", "200");
        app.tap("iv_apply_cash");
        app.waitUntil("the success dialog", () -> app.has("tv_confirm"));
        app.tap("tv_confirm");
        app.top(MyBondActivity.class);
        app.waitUntil("the lower deposit", () -> text("tv_bzj1").equals("￥800.00"));
        app.tap("ll_bond_apply_detail");
        app.waitUntil("the withdrawal record", () -> rows(4) == 1);
        // The two \S+ parts let the time field hold text with exactly one space inside, because
        // firstRow has already put single spaces between the three fields.
        app.waitUntil("the record's row", () -> firstRow(4).matches("保证金提现到支付宝 \\S+ \\S+ -200\\.00"));
        app.back();
        app.back();
        app.tap("ll_frozen_bond");
        // The frozen view reuses the deposit layout: the title changes, tv_bzj2 carries the
        // amount, tv_bzj1 reads zero, and the top-up button is absent.
        app.waitUntil("the frozen deposit", () -> text("tv_bzj2").equals("￥800.00"));
        assertEquals("冻结保证金", text("tv_base_title"));
        assertEquals("￥0.00", text("tv_bzj1"));
        assertFalse(app.has("iv_recharge"));
        app.tap("ll_bond2");
        // Frozen-deposit records open the shared record screen on tab 5.
        assertEquals(5, app.top(DetailRecordActivity.class).mViewpager.getCurrentItem());
    }

    @Test
    public void depositTopUpGoesToAlipayOrWeChatWhichAnswerUnpaid() {
        openMine(DEMO_PHONE);
        app.tap("ll_usable_bond");
        app.waitUntil("the deposit", () -> text("tv_bzj1").equals("￥500.00"));
        app.tap("iv_recharge");
        app.top(ProfitRechargeActivity.class);
        app.waitUntil("the current deposit", () -> text("tv_bond").equals("￥500.00"));
        app.tap("iv_recharge");
        // An empty amount is refused with a toast before any payment route is tried.
        waitForToast("请输入充值金额");
        app.type("et_price", "100");
        app.tap("iv_recharge");
        // With 100 typed, the route selected on arrival ends in the payment-failed toast.
        waitForToast("支付失败");
        app.tap("ll_wx");
        app.tap("iv_recharge");
        // The WeChat route leaves no toast to wait on, so a fixed second passes before checking
        // that no success dialog came up.
        app.waitSeconds(1);
        assertFalse(app.has("tv_confirm"));
        app.back();
        // Both conditions sit in one poll because the activity change after back and the reloaded
        // figure arrive asynchronously.
        app.waitUntil("the deposit again", () -> app.top() instanceof MyBondActivity && text("tv_bzj1").equals("￥500.00"));
        app.tap("ll_bond_detail");
        // Tab 2's placeholder shows that the failed top-ups left no record.
        app.waitUntil("no top-up records", () -> shows(page(2).getView(), "暂无相关明细"));
    }

    @Test
    public void withdrawEarningsChecksAmountAndAccountThenPaysToAlipay() {
        openMine(VERIFIED_PHONE);
        openWallet();
        app.tap("ll_apply_profit");
        app.top(ApplyCashActivity.class);
        assertEquals("可提现金额", text("tv_title"));
        app.waitUntil("the balance", () -> text("tv_bond").equals("￥100.40"));
        // For this account Alipay is bound, so only the WeChat warning (ll_warn2) shows and the
        // Alipay warning (ll_warn1) is gone.
        app.waitUntil("the bound accounts", () -> app.has("ll_warn2") && !app.has("ll_warn1"));
        app.tap("iv_apply_cash");
        waitForToast("请输入提现金额");
        // 100.41 is one cent over the 100.40 balance, the smallest amount that triggers the
        // too-large toast.
        app.type("et_price", "100.41");
        app.tap("iv_apply_cash");
        waitForToast("提现金额不能大于可提现余额");
        app.waitSeconds(1);
        app.type("et_price", "30");
        app.tap("ll_wx");
        app.tap("iv_apply_cash");
        waitForToast("请先绑定微信");
        app.waitSeconds(1);
        app.tap("ll_zfb");
        app.tap("iv_apply_cash");
        // 100.40 minus 30 gives 70.40, which the screen shows while the success dialog is still
        // up.
        app.waitUntil("the success dialog", () -> app.has("tv_confirm") && text("tv_bond").equals("￥70.40"));
        assertEquals("您已提现成功~", text("tv_content"));
        app.tap("tv_confirm");
        app.top(MyWalletActivity.class);
        // The wallet's list heads with the new record, so its tv_title and tv_price are read from
        // the first row found.
        app.waitUntil("the lower balance and its record", () -> text("tv_usable_profit").equals("￥70.40")
                && text("tv_title").equals("余额提现到支付宝"));
        assertEquals("-30.00", text("tv_price"));
    }

    @Test
    public void bindThenChangeTheAlipayAccountAndAskWeChatToGrant() {
        openMine(DEMO_PHONE);
        openWallet();
        app.tap("ll_apply_profit");
        // The demo account is unverified, so tapping withdraw opens the real-name screen, which
        // must be completed before withdrawing is offered.
        verifyRealName("王小明", GOOD_ID);
        app.top(MyWalletActivity.class);
        app.tap("ll_apply_profit");
        app.top(ApplyCashActivity.class);
        app.waitUntil("the unbound Alipay warning", () -> app.has("ll_warn1"));
        app.tap("ll_warn1");
        app.top(BindAccountActivity.class);
        assertEquals("王小明", text("tv_real_name"));
        app.tap("tv_submit");
        waitForToast("请输入支付宝账户名");
        app.type("et_account", "wxm@example.com");
        app.tap("tv_submit");
        waitForToast("绑定成功");
        app.top(ApplyCashActivity.class);
        app.waitUntil("the bound Alipay", () -> app.has("tv_bind") && !app.has("ll_warn1"));
        app.tap("tv_bind");
        app.top(ModifyAccountActivity.class);
        // before_account shows the currently bound account, here the one just typed.
        app.waitUntil("the bound account", () -> text("before_account").equals("wxm@example.com"));
        assertEquals("王小明", text("tv_real_name"));
        app.tap("tv_submit");
        waitForToast("请输入要修改的账号");
        app.type("et_account", "13912345678");
        app.tap("tv_submit");
        waitForToast("修改成功");
        app.top(ApplyCashActivity.class);
        app.tap("tv_bind");
        app.waitUntil("the changed account", () -> text("before_account").equals("13912345678"));
        app.back();
        app.tap("ll_warn2");
        app.top(WXGrantActivity.class);
        app.tap("tv_wx_grant");
        // The test environment has no WeChat client, so granting ends in the not-installed toast.
        waitForToast("您还未安装微信客户端");
    }

    @Test
    public void realNameRejectsABadIdNumberThenVerifies() {
        openMine(DEMO_PHONE);
        openWallet();
        app.tap("ll_apply_profit");
        app.top(IdentityAuthenticationActivity.class);
        app.tap("iv_identity");
        // The checks run in order: empty fields, then the ID number, then the front photo, each
        // with its own toast.
        waitForToast("请填写完整地身份证信息!");
        app.type("et_name", "王小明");
        app.type("et_idcard", "110101199003071234");
        app.tap("iv_identity");
        waitForToast("身份证信息填写不正确!!");
        app.type("et_idcard", GOOD_ID);
        app.tap("iv_identity");
        waitForToast("请上传身份证正面照片");
        verifyRealName("王小明", GOOD_ID);
        app.top(MyWalletActivity.class);
        app.tap("ll_apply_profit");
        app.top(ApplyCashActivity.class);
    }

    @Test
    public void couponsListTheAccountsCards() {
        openMine(DEMO_PHONE);
        app.tap("tv_coupon");
        app.top(MyCouponActivity.class);
        app.waitUntil("the coupons", () -> count("rcv_coupon") == 2 && text("tv_title").equals("全场通用券"));
        assertEquals("￥5.00", text("tv_price"));
        assertEquals("全场通用", text("tv_subscribe"));
    }

    @Test
    public void earningsDashboardShowsCountsAndReferralIncome() {
        startFirstRunLoggedIn(DEMO_PHONE);
        // Bottom-navigation item 3 opens the team screen directly, without going through the Mine
        // tab.
        app.item("rcv_navigation", 3);
        app.top(MyTeamActivity.class);
        app.waitUntil("the referral income", () -> count("rcv_fans_profit") == 2 && text("tv_member_name").equals("李四"));
        // These figures animate toward their values, so they are polled until they settle on the
        // final text.
        app.waitUntil("the animated figures", () -> text("tv_profit").equals("301.13") && text("tv_zt_profit").equals("1.03"));
        assertEquals("1.02", text("tv_bid_profit"));
        assertEquals("1", text("tv_fans"));
        assertEquals("2", text("tv_coupon"));
        assertEquals("0", text("tv_bid_chance"));
        app.tap("ll_fans");
        app.top(MyFansActivity.class);
        app.back();
        app.tap("ll_coupon");
        app.top(MyCouponActivity.class);
    }

    @Test
    public void fansListShowsWhomTheAccountInvited() {
        openMine(DEMO_PHONE);
        app.tap("ll_fans");
        app.top(MyFansActivity.class);
        app.waitUntil("the fans", () -> count("rcv_fans") == 1 && text("tv_title").equals("李四"));
    }

    @Test
    public void inviteSharesThePosterAndShowsItFaceToFace() {
        openMine(DEMO_PHONE);
        app.tap("ll_invite");
        app.top(InviteActivity.class);
        // The tap is repeated inside the poll; taps made before the poster has loaded leave
        // InviteActivity on top, and the wait ends on the first tap that opens the face-to-face
        // screen.
        app.waitUntil("the poster to load", () -> {
            app.tap("ll_face");
            return app.top() instanceof FaceToFaceActivity;
        });
        app.waitUntil("the poster image", () -> ((ImageView) app.find("scale_face")).getDrawable() != null);
        app.back();
        app.tap("tv_yaoqing");
        // The share board is taken as the most recent dialog Robolectric recorded.
        android.app.Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing() && shows(board.getWindow().getDecorView(), "朋友圈"));
        // Pressing back on the board cancels the share, which the app reports with a toast.
        app.back();
        waitForToast("分享已取消");
        app.tap("ll_friend");
        waitForToast("分享成功");
        // app.external records intents sent outside the app; the first one carries the chosen
        // channel as its title.
        assertEquals("朋友圈", app.external.get(0).getStringExtra(android.content.Intent.EXTRA_TITLE));
    }

    // ---------------------------------------------------------------- helpers

    /** From the start: logged in, the app's session check answered, the Mine tab shown. */
    private void openMine(String phone) {
        startFirstRunLoggedIn(phone);
        app.tap("tv_mine");
        // A non-empty name shows the account info has arrived, so the Mine tab's other entries can
        // be tapped.
        app.waitUntil("the Mine tab", () -> text("tv_name").length() > 0);
    }

    /**
     * AppTest.logIn's steps, but the guide is swiped only once its pages have come from the
     * server (swiping an empty pager does nothing, and the guide then has no button to tap).
     */
    private void openWallet() {
        // Opens the wallet from the Mine tab and waits for the withdraw entry, so callers can tap
        // it straight away.
        app.tap("ll_wallet");
        app.top(MyWalletActivity.class);
        app.waitUntil("the wallet", () -> app.has("ll_apply_profit"));
    }

    private void startFirstRunLoggedIn(String phone) {
        // Both seeded phones share DEMO_PASSWORD.
        logIn(phone, DEMO_PASSWORD);
    }

    /** On the real-name screen: both ID photos uploaded, name and number typed, submitted. */
    private void verifyRealName(String name, String id) {
        // Asserts the real-name screen is on top first, so a wrong starting screen fails here
        // rather than in a later tap.
        app.top(IdentityAuthenticationActivity.class);
        upload("iv_positive");
        upload("iv_negative");
        app.type("et_name", name);
        app.type("et_idcard", id);
        app.tap("iv_identity");
        waitForToast("认证成功");
    }

    private void upload(String side) {
        // the picker ignores a second call within its double-tap guard
        app.waitSeconds(1);
        app.tap(side);
        app.tap("tv_file");
        // The toast count is taken before picking, so a success toast left over from the previous
        // side cannot end this wait early.
        int toasts = ShadowToast.shownToastCount();
        app.pick(photo());
        app.waitUntil("the upload of " + side, () -> ShadowToast.shownToastCount() > toasts
                && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static File photo() {
        try {
            // Each call makes a new temp file, removed when the JVM exits.
            File f = File.createTempFile("idcard", ".png");
            f.deleteOnExit();
            // The file's content is fixed bytes decoded from the string; the picker only needs a
            // file to hand over.
            Files.write(f.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
            return f;
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so photo can be called inline without
            // a throws clause.
            throw new IllegalStateException(e);
        }
    }

    private BaseDetailRecordFragment page(int n) {
        ViewPager pager = app.top(DetailRecordActivity.class).mViewpager;
        // Fails fast if the pager has no adapter yet, instead of a NullPointerException in the
        // cast below.
        assertNotNull(pager.getAdapter());
        // The fragment for tab n comes from the adapter's getItem, so tab indices follow the
        // adapter's order.
        return (BaseDetailRecordFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(n);
    }

    private int rows(int tab) {
        BaseDetailRecordFragment f = page(tab);
        // A missing recycler or adapter counts as zero rows, so polling callers keep waiting
        // instead of throwing.
        return f.mRcvDetail == null || f.mRcvDetail.getAdapter() == null ? 0 : f.mRcvDetail.getAdapter().getItemCount();
    }

    /** The first shown record of a tab: "title time amount", or "" before it is laid out. */
    private String firstRow(int tab) {
        // Only child 0 is read, the first row laid out; before layout it is null and the empty
        // string makes startsWith and matches fail, so the poll goes on.
        View row = page(tab).mRcvDetail.getChildAt(0);
        if (row == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String id : new String[]{"tv_title", "tv_time", "tv_price"}) {
            // Ids are looked up by name at run time in the row's own package, the same way the app
            // helper names views.
            int rid = row.getResources().getIdentifier(id, "id", row.getContext().getPackageName());
            sb.append(sb.length() > 0 ? " " : "").append(((TextView) row.findViewById(rid)).getText());
        }
        return sb.toString();
    }

    private static boolean shows(View v, String text) {
        // A view that is not VISIBLE stops the search for its whole subtree, so text inside a
        // hidden parent never counts as shown.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares characters only, so styled text still matches plain text with the
        // same characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            // Depth-first over the children, returning on the first match; for example, a
            // placeholder nested two levels down in a visible tab is found through two recursive
            // calls.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
