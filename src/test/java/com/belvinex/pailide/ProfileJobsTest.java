/*
 * Robolectric UI tests that drive the app's Mine tab, settings, address book, help and feedback
 * screens and its web-page bridge against the test backend, through the `app` driver and the
 * helpers inherited from AppTest. Most tests start from openMine, which logs in and waits until
 * the phone number shows masked; openSettings and openAddresses build on it, so each later step
 * sees a screen already filled with account data. Photo tests write real PNG files to temporary
 * storage and hand them to the picker, and the avatar test downloads the uploaded URL to compare
 * bytes. Web-page tests call bridge methods with app.js and then check the top activity, its
 * intent extras, or the chooser intent captured in app.external.
 */
package com.belvinex.pailide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.belvinex.pailide.activity.AccountActivity;
import com.belvinex.pailide.activity.AddAddressActivity;
import com.belvinex.pailide.activity.AddressActivity;
import com.belvinex.pailide.activity.HomeNoticeWebActivity;
import com.belvinex.pailide.activity.IdentityAuthenticationActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.ModifyPasswordActivity;
import com.belvinex.pailide.activity.MyWebViewActivity;
import com.belvinex.pailide.activity.OrderActivity;
import com.belvinex.pailide.activity.PayPasswordActivity;
import com.belvinex.pailide.activity.PhotoPreviewActivity;
import com.belvinex.pailide.activity.PopLayerActivity;
import com.belvinex.pailide.activity.ProblemDetailActivity;
import com.belvinex.pailide.activity.ProblemFeedbackActivity;
import com.belvinex.pailide.activity.SettingActivity;
import com.belvinex.pailide.activity.WebViewActivity;
import com.belvinex.pailide.manage.DataCleanManager;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.ui.newbies.NewbiesGoodsListActivity;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import com.belvinex.pailide.utils.SPUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Account summary, profile and settings, addresses, help and feedback, in-app web pages. */
public class ProfileJobsTest extends AppTest {

    /**
     * Prefix of the bridge URLs handed to startToActivity. The tests append a number after
     * activity= and sometimes an &arg1= value, and the asserts below tie each number to a screen:
     * 11 addresses, 26 password change, 7 orders, 13 store goods, 9 web page, 21 identity check.
     */
    private static final String ROUTE = "https://paitao.activity/?activity=";

    /**
     * Logs in with the shared demo password and waits for the masked phone on the Mine tab, which
     * appears only once the account data has arrived, so callers can read the tab's other fields
     * straight away.
     */
    private void openMine(String phone) {
        logIn(phone, DEMO_PASSWORD);
        app.tap("tv_mine");
        app.waitUntil("mine tab filled", () -> text("tv_phone").contains("****"));
    }

    private void openSettings() {
        openMine(DEMO_PHONE);
        settingsFromMine();
    }

    /**
     * Also checks the masked phone so that the settings screen has loaded its account data, not
     * just started, before the caller reads or taps anything.
     */
    private void settingsFromMine() {
        app.tap("iv_set");
        app.waitUntil("settings filled", () -> app.top() instanceof SettingActivity && text("tv_phone").contains("****"));
    }

    /**
     * Resource id last given to the n-th ImageView with this id, read through Robolectric's
     * drawable shadow; tests compare it with R.mipmap ids to tell checked from unchecked and to
     * read the member level.
     */
    private int image(String id, int n) {
        return shadowOf(((ImageView) app.find(id, n)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads what the app stored through SPUtils under key, with absent as the fallback when
     * nothing was stored.
     */
    private Object pref(String key, Object absent) {
        return SPUtils.get(RuntimeEnvironment.getApplication(), key, absent);
    }

    /** A small picture on disk, as a photo in the gallery. */
    private File png() throws Exception {
        // deleteOnExit removes the file when the test JVM ends; the 8 by 8 single-colour bitmap
        // keeps the file small but non-empty, unlike the empty file used to provoke the upload
        // failure.
        File f = File.createTempFile("shot", ".png");
        f.deleteOnExit();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Reads the whole response body into memory, so the avatar test can compare what the server
     * serves with the file it uploaded.
     */
    private byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * The wait needs iv_add1 as well as the activity, because addresses are only added once the
     * add button is on screen.
     */
    private void openAddresses() {
        openMine(DEMO_PHONE);
        app.tap("ll_address");
        app.waitUntil("address list", () -> app.top() instanceof AddressActivity && app.has("iv_add1"));
    }

    /**
     * listed is the row count expected after this add, for example 1 for the first call and 2 for
     * the second; the wait ends only when the list has reloaded to that size.
     */
    private void addAddress(String name, String detail, int listed) {
        // Taps whichever add button is present: iv_add1 while it exists, otherwise iv_add2.
        app.tap(app.has("iv_add1") ? "iv_add1" : "iv_add2");
        fillAddress(name, "13912345678", "浙江省 杭州市 西湖区", detail);
        app.tap("tv_address_save");
        app.waitUntil("address listed", () -> app.top() instanceof AddressActivity && count("rcv_address") == listed);
    }

    /** The text handed to the system's share sheet, if one was opened. */
    private String shared() {
        // Walks every intent the app sent outside itself and returns the text of the intent
        // wrapped in the first chooser; returns null while no chooser has been sent, which the
        // tests poll on.
        for (Intent i : app.external) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
                return ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            }
        }
        return null;
    }

    @Test
    public void mineTabShowsTheAccountSummary() {
        openMine("13800138001");
        assertEquals("张三", text("tv_name"));
        // Masking keeps the first three and last four digits: 13800138001 shows as 138****8001.
        assertEquals("138****8001", text("tv_phone"));
        assertEquals("1000.00", text("tv_my_kybzj"));
        assertEquals(R.mipmap.iv_vip_2, image("iv_member_level", 0));
        // a store owner sees the store income panel; nobody here is an agent
        assertTrue(app.has("lv_shop"));
        assertFalse(app.has("lv_agent"));
        // Loading the Mine tab also stores the user id in preferences.
        assertEquals("10002", pref("user_id", ""));
    }

    @Test
    public void changesTheAvatarWithAPickedPhoto() throws Exception {
        openSettings();
        app.tap("ll_sel_head");
        app.top(PhotoPreviewActivity.class);
        // The save button is absent until a photo has been picked.
        assertFalse(app.has("tv_save_photo"));
        app.tap("iv_filter");
        app.tap("tv_file");
        // an empty file is refused by the server: the upload dialog closes with its message
        File empty = File.createTempFile("empty", ".png");
        empty.deleteOnExit();
        // An empty file is picked first so the refusal path runs before the successful upload.
        app.pick(empty);
        app.tap("tv_save_photo");
        waitForToast("上传失败");
        // Leaves the preview after the failure and reopens it from settings for the second try.
        app.back();
        app.top(SettingActivity.class);
        app.tap("ll_sel_head");
        app.top(PhotoPreviewActivity.class);
        app.waitSeconds(1); // the gallery ignores an open that comes right after the last one
        app.tap("iv_filter");
        app.tap("tv_file");
        File photo = png();
        app.pick(photo);
        app.tap("tv_save_photo");
        // A successful save returns to settings and leaves the new avatar URL in the user_photo
        // preference.
        app.waitUntil("back in settings", () -> app.top() instanceof SettingActivity);
        String url = (String) pref("user_photo", "");
        assertTrue(url, url.contains("/uploads/"));
        // The server must keep the bytes unchanged: the downloaded file equals the PNG that png()
        // wrote.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(url));
    }

    @Test
    public void changesTheNicknameAndSeesItOnTheMineTab() {
        openSettings();
        app.tap("ll_modify_nickname");
        // Confirming with an empty field must be refused with a toast before any name is sent.
        app.tap("tv_confirm");
        waitForToast("请输入昵称");
        app.type("et_nickname", "拍拍小能手");
        app.tap("tv_confirm");
        app.waitUntil("new name in settings", () -> "拍拍小能手".equals(text("tv_name")));
        // Back on the Mine tab the new name must show too, so the tab has to refresh after the
        // change.
        app.back();
        app.waitUntil("new name on the Mine tab", () -> app.top() instanceof MainActivity && "拍拍小能手".equals(text("tv_name")));
    }

    @Test
    public void changesTheLoginPasswordAndLogsInWithIt() {
        openSettings();
        app.tap("ll_account");
        app.top(AccountActivity.class);
        // The account screen shows the demo phone in the same masked form as the Mine tab.
        assertEquals("138****8000", text("tv_account_phone"));
        app.tap("ll_modify_password");
        app.top(ModifyPasswordActivity.class);
        app.type("et_password", "654321");
        // The repeat differs in its last digit, so the mismatch toast must appear and the password
        // stays unchanged.
        app.type("et_password_repeat", "654320");
        app.tap("btn_confirm");
        waitForToast("两次密码不一致");
        app.type("et_password_repeat", "654321");
        app.tap("btn_confirm");
        app.waitUntil("success dialog", () -> app.has("tv_confirm") && "您已修改成功~".equals(text("tv_content")));
        app.tap("tv_confirm");
        app.top(AccountActivity.class);
        app.back();

        // Logs out: ll_exit followed by the dialog's confirm lands on the login screen.
        app.tap("ll_exit");
        app.tap("btn_confirm");
        app.top(LoginActivity.class);
        // The old demo password must now be refused.
        enterPassword(DEMO_PHONE, DEMO_PASSWORD);
        waitForToast("密码错误");
        // Only the password is retyped before logging in again with the new one.
        app.type("et_password", "654321");
        app.tap("iv_login2");
        app.waitUntil("logged in with the new password", () -> app.top() instanceof MainActivity);
    }

    @Test
    public void otherSettingsPayPasswordVerificationCacheVersionAndTerms() {
        openSettings();
        // A fresh demo account is shown as not yet verified.
        assertEquals("v1.0", text("tv_version"));
        assertEquals("未认证", text("tv_status"));

        app.tap("ll_pay_password");
        app.top(PayPasswordActivity.class);
        // Requesting a code starts a countdown in the button's own text and makes the button
        // unclickable until it ends.
        app.tap("tv_get_code");
        app.waitUntil("countdown", () -> text("tv_get_code").endsWith("s后重试"));
        assertFalse(app.find("tv_get_code").isClickable());
        app.back();

        app.tap("ll_rz");
        app.top(IdentityAuthenticationActivity.class);
        app.back();

        app.tap("ll_clean_cache");
        // Right after clearing, the cache size reads as zero megabytes.
        assertEquals("0.00M", text("tv_cache_size"));

        app.tap("tv_fwxy");
        app.top(WebViewActivity.class);
        assertEquals("《示例平台服务协议》", text("tv_gun_title"));
        app.back();
        // Back in settings, the privacy link opens the same web screen with the privacy title.
        app.tap("tv_yszc");
        assertEquals("《示例平台隐私政策》", text("tv_gun_title"));
    }

    @Test
    public void cacheSizeCountsBothCacheDirsAndFormatsBySize() throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Marking external storage as mounted makes getExternalCacheDir usable, so both cache
        // folders take part in the total.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Starts from empty caches so the sizes below are exact.
        DataCleanManager.clearAllCache(c);
        assertEquals("0.00M", DataCleanManager.getTotalCacheSize(c));
        File nested = new File(c.getCacheDir(), "img/thumbs");
        assertTrue(nested.mkdirs());
        // 1000 bytes two folders deep: the file is counted, but a total below 1024 bytes still
        // reads 0.00M.
        Files.write(new File(nested, "a").toPath(), new byte[1000]);
        assertEquals("0.00M", DataCleanManager.getTotalCacheSize(c));
        // 1000 + 536 = 1536 bytes = 1.50 K, which shows that the nested file and the external
        // cache are both counted and that totals from 1 K upward are given in K.
        Files.write(new File(c.getExternalCacheDir(), "b").toPath(), new byte[536]);
        assertEquals("1.50K", DataCleanManager.getTotalCacheSize(c));
        // Adds 2,621,440 bytes: with the 1536 already there that is 2,622,976 bytes, about 2.50 M,
        // so totals of a megabyte or more are given in M.
        Files.write(new File(c.getCacheDir(), "c").toPath(), new byte[5 * 1024 * 1024 / 2]);
        assertEquals("2.50M", DataCleanManager.getTotalCacheSize(c));
        DataCleanManager.clearAllCache(c);
        assertEquals("0.00M", DataCleanManager.getTotalCacheSize(c));
        // Clearing empties the cache folder but leaves the folder itself in place.
        assertTrue(c.getCacheDir().isDirectory());
    }

    @Test
    public void addsAnAddressAfterAnEmptyNameIsRefusedAndEditsIt() {
        openAddresses();
        app.tap("iv_add1");
        app.top(AddAddressActivity.class);
        // The name is left empty so that the first save is refused.
        fillAddress("", "13912345678", "浙江省 杭州市 西湖区", "文三路 1 号");
        app.tap("tv_address_save");
        waitForToast("请输入收货人姓名");
        app.top(AddAddressActivity.class);
        app.type("et_address_name", "张三");
        app.tap("tv_address_save");
        app.waitUntil("list reloaded", () -> app.top() instanceof AddressActivity && count("rcv_address") == 1);
        // The row title joins the name and the masked phone with two tab characters.
        assertEquals("张三\t\t139****5678", text("tv_title"));

        // Editing opens the same form filled with the saved detail.
        app.tap("ll_edit");
        app.top(AddAddressActivity.class);
        assertEquals("文三路 1 号", text("et_address_detail"));
        app.type("et_address_detail", "文三路 9 号 2 单元");
        app.tap("tv_address_save");
        app.waitUntil("edited address listed", () -> app.top() instanceof AddressActivity
                && text("tv_address").endsWith("文三路 9 号 2 单元"));
        // Saving an edit replaces the row instead of adding a new one.
        assertEquals(1, count("rcv_address"));
    }

    @Test
    public void makesAnAddressDefaultAndDeletesIt() {
        openAddresses();
        addAddress("张三", "文三路 1 号", 1);
        addAddress("李四", "文三路 2 号", 2);
        // the first address is the default one
        assertEquals(R.mipmap.iv_checked, image("iv_type", 0));
        assertEquals(R.mipmap.iv_uncheck, image("iv_type", 1));

        // Making the second address the default must clear the first one's check mark.
        app.tap("iv_type", 1);
        waitForToast("已设为默认地址");
        app.waitUntil("second is default", () -> image("iv_type", 1) == R.mipmap.iv_checked);
        assertEquals(R.mipmap.iv_uncheck, image("iv_type", 0));

        // deleting the default one makes the other the default
        app.tap("ll_delete", 1);
        waitForToast("删除成功");
        app.waitUntil("one left", () -> count("rcv_address") == 1);
        // The address that remains is the first one added.
        assertEquals("张三\t\t139****5678", text("tv_title"));
        assertEquals(R.mipmap.iv_checked, image("iv_type", 0));
        // Deleting the last address replaces the list with the empty-list panel.
        app.tap("ll_delete");
        app.waitUntil("no address panel", () -> app.has("ll_no_address"));
    }

    @Test
    public void readsAHelpAnswerAndRatesItOnce() {
        openMine(DEMO_PHONE);
        app.tap("ll_problem_feedback");
        app.waitUntil("help groups", () -> app.top() instanceof ProblemFeedbackActivity && count("rcv_problem") == 2);
        // Opens the second question of the list; its answer starts with zero helpful votes.
        app.item("rcv_problem_list", 1);
        app.waitUntil("answer", () -> app.top() instanceof ProblemDetailActivity && "0人".equals(text("tv_help")));
        assertEquals("保证金什么时候退还？", text("tv_base_title"));
        // One helpful vote raises that count to 1, leaves the other count at 0 and disables both
        // buttons, so no second vote can be cast.
        app.tap("iv_help");
        app.waitUntil("vote counted", () -> "1人".equals(text("tv_help")));
        assertEquals("0人", text("tv_helpless"));
        assertFalse(app.find("iv_help").isEnabled());
        assertFalse(app.find("iv_helpless").isEnabled());
    }

    @Test
    public void sendsFeedbackWithTwoScreenshots() throws Exception {
        openMine(DEMO_PHONE);
        app.tap("ll_problem_feedback");
        app.tap("iv_feedback");
        // Sending with no text must be refused before anything is uploaded.
        app.tap("feedback_commit");
        waitForToast("请输入反馈内容");
        // The image grid starts with one cell, before any photo has been picked.
        assertEquals(1, count("rcv_img"));
        app.tap("fiv");
        app.pick(png(), png());
        // Picking two photos adds two cells to the one that was there.
        assertEquals(3, count("rcv_img"));
        app.type("feedback_content", "出价按钮没有反应");
        app.tap("feedback_commit");
        waitForToast("感谢您的反馈~");
    }

    @Test
    public void webPagesOpenTheScreensTheirBridgeNames() throws Exception {
        // logged in, the start-up dialogs come again: a notice's page has a bridge that opens the
        // notice's module and shares the notice
        startFirstRun();
        // Logged out after the first run, tapping Mine leads to the login form.
        app.tap("tv_mine");
        enterPassword(DEMO_PHONE, DEMO_PASSWORD);
        app.waitUntil("coupon dialog", () -> app.has("iv_coupon"));
        // The coupon dialog is closed only after the session is in place, so the notice that
        // follows belongs to the logged-in user.
        waitForSession();
        app.tap("iv_close");
        app.waitUntil("first notice", () -> app.has("iv_zone"));
        app.tap("iv_zone");
        app.top(HomeNoticeWebActivity.class);
        assertEquals("新人专区上线", text("tv_gun_title"));
        // With no argument, startToActivity opens the module of the notice that opened this page.
        app.js("startToActivity", null);
        app.top(NewbiesGoodsListActivity.class);
        app.back();
        app.js("showShareDialog", null);
        app.waitUntil("share sheet", () -> shared() != null);
        // The shared text holds the address of the notice's page.
        assertTrue(shared(), shared().contains("/page/notice-newbies.html"));
        app.back();

        // the play guide page (MyWebViewActivity)
        app.tap("tv_mine");
        app.waitUntil("mine tab filled", () -> text("tv_phone").contains("****"));
        app.tap("ll_play_guide");
        app.top(MyWebViewActivity.class);
        // Route 11 with arg1=0 opens the address list.
        app.js("startToActivity", ROUTE + "11&arg1=0");
        app.top(AddressActivity.class);
        app.back();
        // closeDialog closes the web screen and returns to the main screen.
        app.js("closeDialog", null);
        app.top(MainActivity.class);

        // the terms page (WebViewActivity)
        settingsFromMine();
        app.tap("tv_fwxy");
        // Route 26 opens the password change screen.
        app.js("startToActivity", ROUTE + "26");
        app.top(ModifyPasswordActivity.class);
        app.back();
        // share(): the app asks the page what to share, and the page's answer picks a web page
        app.external.clear();
        app.js("share", null);
        // The page's reply names a web page to share; its share_url must end up in the shared
        // text.
        app.answer("{\"share_type\":3,\"share_title\":\"服务协议\",\"share_content\":\"拍立得的服务协议\","
                + "\"share_img\":\"\",\"share_url\":\"http://pages.example/terms.html\"}");
        app.waitUntil("share sheet", () -> shared() != null);
        assertTrue(shared(), shared().contains("http://pages.example/terms.html"));
        // The argument finish closes the web page itself, back to settings.
        app.js("startToActivity", "finish");
        app.top(SettingActivity.class);

        // a push whose tap carries a page: the pop layer shows it over the app, iv_close closes it
        Activity settings = app.top();
        // Starting MainActivity with a dialogUrl extra plays the part of the push's tap; settle
        // lets the pop layer open before it is checked.
        settings.startActivity(new Intent(settings, MainActivity.class).putExtra("dialogUrl", "http://promo-page.example/index.html"));
        app.settle();
        app.top(PopLayerActivity.class);
        app.tap("iv_close");
        app.top(MainActivity.class);
    }

    @Test
    public void pageRoutingFollowsTheUrlAndAsksForLoginFirst() throws Exception {
        // first run, logged out: the terms link of the privacy dialog, then a link to the addresses
        app.launch();
        // The privacy dialog's text holds clickable spans; clicking the first opens the terms page
        // in WebViewActivity.
        TextView proxy = (TextView) app.find("tv_proxy");
        ((Spanned) proxy.getText()).getSpans(0, proxy.length(), ClickableSpan.class)[0].onClick(proxy);
        app.settle();
        app.top(WebViewActivity.class);
        app.js("startToActivity", ROUTE + "11&arg1=0");
        // Logged out, route 11 asks for login first instead of opening the address list.
        app.top(LoginActivity.class);
        enterPassword(DEMO_PHONE, DEMO_PASSWORD);
        app.waitUntil("logged in", () -> app.top() instanceof MainActivity);
        // Closes the start-up dialogs and waits for the session before going on to Mine.
        closeNotices();
        waitForSession();
        app.tap("tv_mine");
        app.waitUntil("mine tab filled", () -> text("tv_phone").contains("****"));
        settingsFromMine();
        app.tap("tv_fwxy");
        app.js("startToActivity", ROUTE + "7&arg1=2");
        // Route 7 passes arg1 on as an int id extra: arg1=2 gives 2.
        assertEquals(2, app.top(OrderActivity.class).getIntent().getIntExtra("id", 0));
        app.back();
        app.js("startToActivity", ROUTE + "13&arg1=22");
        // Route 13 passes arg1 on as the storeId string extra: arg1=22 gives "22".
        assertEquals("22", app.top(StoreGoodsListActivity.class).getIntent().getStringExtra("storeId"));
        app.back();
        app.js("startToActivity", ROUTE + "9&arg1=1");
        // Route 9 hands the whole bridge URL, unchanged, to the web page screen.
        assertEquals(ROUTE + "9&arg1=1", app.top(MyWebViewActivity.class).getIntent().getStringExtra("url"));
        app.back();
        // 21: the pref is_real (stored by the Mine tab) picks identity check for an unverified user
        app.js("startToActivity", ROUTE + "21&arg1=0");
        app.top(IdentityAuthenticationActivity.class);
    }
}
