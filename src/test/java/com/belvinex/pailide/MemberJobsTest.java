package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.belvinex.pailide.activity.AddressActivity;
import com.belvinex.pailide.ui.member.MemberCenterActivity;
import com.belvinex.pailide.ui.member.MemberPayActivity;
import com.belvinex.pailide.ui.member.MemberTaskCenterActivity;
import com.belvinex.pailide.ui.member.MemberTaskDetailActivity;
import org.junit.Test;

/** Member centre and daily sign-in, buying a membership, growth tasks. */
public class MemberJobsTest extends AppTest {

    private static final long DAY = 24L * 3600 * 1000;

    /** From the start: logged in, Mine tab, 会员中心 loaded. */
    private void openMemberCentre() {
        logIn();
        app.tap("tv_mine");
        app.waitUntil("mine tab filled", () -> text("tv_phone").contains("****"));
        app.tap("ll_vip");
        app.waitUntil("member centre", () -> app.top() instanceof MemberCenterActivity && count("rcv_member_type") > 0);
    }

    private int image(String id) {
        return shadowOf(((ImageView) app.find(id)).getDrawable()).getCreatedFromResId();
    }

    /** A tap on the dim area around a DialogPlus dialog, which closes a cancelable one. */
    private void tapOutside() {
        long t = SystemClock.uptimeMillis();
        app.find("dialogplus_outmost_container").dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        app.settle();
    }

    /** The sign dialog's streak line (its tv_content; the upgrade cards below use that id too). */
    private String signDialogText() {
        View dialog = (View) app.find("tv_sign_grow").getParent();
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    private String textOf(String id, int n) {
        return ((TextView) app.find(id, n)).getText().toString();
    }

    /** The grown value of "grown/target". */
    private int grown() {
        return Integer.parseInt(text("tv_czz").split("/")[0]);
    }

    @Test
    public void signsInOnceADayTheSecondTapIsRefused() {
        openMemberCentre();
        assertEquals(R.mipmap.iv_sign, image("btn_sign"));
        int before = grown();

        app.tap("btn_sign");
        app.waitUntil("sign dialog", () -> app.has("tv_sign_grow"));
        assertEquals("已连续签到1天", signDialogText());
        assertEquals("今日签到获得5成长值", text("tv_sign_grow"));
        assertEquals(7, count("rcv_sign"));
        app.waitUntil("growth after signing", () -> grown() == before + 5);
        tapOutside();
        app.waitUntil("sign dialog closed", () -> !app.has("tv_sign_grow"));

        // the same day: the button shows signed and a tap asks nothing, here and after coming back
        assertEquals(R.mipmap.iv_sign_check, image("btn_sign"));
        app.tap("btn_sign");
        app.waitSeconds(1);
        assertFalse(app.has("tv_sign_grow"));
        app.back();
        app.tap("ll_vip");
        app.waitUntil("member centre again", () -> app.top() instanceof MemberCenterActivity && count("rcv_member_type") > 0);
        assertEquals(R.mipmap.iv_sign_check, image("btn_sign"));
        app.tap("btn_sign");
        app.waitSeconds(1);
        assertFalse(app.has("tv_sign_grow"));
        assertEquals(before + 5, grown());

        // the next day signing is open again and the streak goes on
        server.advance(DAY);
        app.back();
        app.tap("ll_vip");
        app.waitUntil("sign open next day", () -> app.top() instanceof MemberCenterActivity && image("btn_sign") == R.mipmap.iv_sign);
        app.tap("btn_sign");
        app.waitUntil("second day's dialog", () -> app.has("tv_sign_grow"));
        assertEquals("已连续签到2天", signDialogText());
        app.waitUntil("growth after the second day", () -> grown() == before + 10);
    }

    @Test
    public void buysAMembershipTheBillingAppAnswersUnpaid() {
        openMemberCentre();
        int rank = image("iv_member_level");
        app.item("rcv_member_type", 0);
        app.tap("tv_open");
        waitForToast("请阅读并同意会员开通政策");
        app.tap("iv_agree");
        app.tap("tv_open");
        app.top(MemberPayActivity.class);
        assertEquals("开通VIP2会员", text("tv_base_title"));
        assertEquals("￥99.00", text("tv_pay_price"));

        // Alipay is asked to pay the server's signed order; no Alipay here, so it answers unpaid
        app.tap("iv_type2");
        app.tap("iv_pay");
        waitForToast("支付失败");
        app.top(MemberPayActivity.class);
        app.back();
        // the agreement sheet is still up: back closes it first, then the member centre
        app.back();
        app.top(MemberCenterActivity.class);
        app.back();
        app.tap("ll_vip");
        app.waitUntil("member centre again", () -> app.top() instanceof MemberCenterActivity && count("rcv_member_type") > 0);
        assertEquals(rank, image("iv_member_level"));
    }

    @Test
    public void growthTaskOpensItsScreenAndCountsOnceDone() {
        openMemberCentre();
        app.tap("tv_base_title_right");
        app.waitUntil("task centre", () -> app.top() instanceof MemberTaskCenterActivity && count("rcv_task") == 2);
        app.back();

        app.tap("tv_goto", 1);
        app.waitUntil("newbie tasks", () -> app.top() instanceof MemberTaskDetailActivity && count("rcv_task") == 5);
        assertEquals("添加收货地址", textOf("tv_name", 1));
        assertEquals("去完成", textOf("tv_goto", 1));
        app.tap("tv_goto", 1);
        app.waitUntil("no address yet", () -> app.top() instanceof AddressActivity && app.has("iv_add1"));
        app.tap("iv_add1");
        fillAddress("张三", "13912345678", "浙江省 杭州市 西湖区", "文三路 1 号");
        app.tap("tv_address_save");
        app.waitUntil("address listed", () -> app.top() instanceof AddressActivity && count("rcv_address") == 1);
        app.back();
        app.waitUntil("task done", () -> app.top() instanceof MemberTaskDetailActivity && "已完成".equals(textOf("tv_goto", 1)));
        app.tap("tv_goto", 1);
        app.top(MemberTaskDetailActivity.class);
    }
}
