/*
 * Robolectric tests that drive the whole app through AppTest's helpers (the `app` driver, the
 * local `server`, `startFirstRun`, `logIn`, `text`, `count`) and cover the main screen's jobs: the
 * version-update dialog, maintenance, the push id and located place, switching tabs and leaving,
 * and entry from app links, push extras and a copied store token. Each test starts the app fresh.
 * The `@After` step resets static state (the location helper's singleton and the `Global` place
 * names) so that one test's location cannot leak into the next.
 */
package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.belvinex.pailide.activity.AuctionGoodsDetailActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.PopLayerActivity;
import com.belvinex.pailide.activity.WelcomeActivity;
import com.belvinex.pailide.api.Global;
import com.belvinex.pailide.bdmap.BDLocation;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Version update and maintenance, session/push/permissions/location, tabs and leaving, entry from outside. */
public class MainScreenJobsTest extends AppTest {

    /** The app's process ends after each test: its location helper and place go with it. */
    @After
    public void forgetPlace() throws Exception {
        // Nulls the cached singleton so the next test cannot reuse this test's helper. The place
        // names are static fields too, and would otherwise keep this test's city.
        newLocationHelper();
        Global.PROVINCE_NAME = "";
        Global.CITY_NAME = "";
        Global.DISTRICT_NAME = "";
    }

    private static void newLocationHelper() throws Exception {
        // `getDeclaredField` finds the field whatever its access. `setAccessible` lets `set` write
        // it even when it is not public.
        Field single = BDLocation.class.getDeclaredField("sInstance");
        single.setAccessible(true);
        // The target is null because the field is static.
        single.set(null, null);
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Another app (browser, notification, launcher) sends this intent. */
    private void fromOutside(Intent intent) {
        // Starting an activity from the Application context, not an Activity, requires
        // `FLAG_ACTIVITY_NEW_TASK`, or Android throws. `settle` then lets the launched screen run.
        context().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.settle();
    }

    // ---- version update

    @Test
    public void offeredVersionIsDownloadedFromTheServer() throws Exception {
        // The second argument chooses how binding the update is. With 1 the dialog keeps its
        // cancel icon; with 2 (see the next test) it has none.
        server.publishVersion("2.0", 1);
        startFirstRun();
        assertEquals("发现新版本2.0", text("tv_title"));
        assertTrue(app.has("iv_cancel"));
        app.tap("versionchecklib_version_dialog_commit");
        // The expected download target is under the app-specific external files dir, named after
        // the offered version.
        File apk = new File(context().getExternalFilesDir(null), "versionchecklib/pailide-2.0.apk");
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        app.waitUntil("the finished download", () -> shadowOf(nm).getAllNotifications().size() == 1
                && "下载完成".equals(shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)));
        // ISO-8859-1 maps each byte to one char, so this checks that the first two bytes are "PK",
        // the ZIP signature that every APK starts with.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1).startsWith("PK"));
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        server.publishVersion("2.0", 2);
        startFirstRun();
        assertFalse(app.has("iv_cancel"));
        // Back must not close a forced update: the commit button is still there afterwards.
        app.back();
        assertTrue(app.has("versionchecklib_version_dialog_commit"));
    }

    @Test
    public void maintenanceStopsTheApp() {
        // The maintenance flag only shows after the agreement and the guide pages, so the test
        // walks through both first.
        server.setMaintenance(true);
        app.launch();
        app.tap("tv_agree");
        waitForGuide();
        app.swipe("guide_vp", 2);
        app.tap("btn_guide");
        app.waitUntil("maintenance notice", () -> app.has("tv_read"));
        app.tap("tv_read");
        // A null top means no activity is left: acknowledging the notice closes the app.
        assertNull(app.top());
    }

    // ---- session, push id and location

    @Test
    public void sessionIsCheckedPushIdSentAndLocationFilled() throws Exception {
        // Reset again before login so that the helper receiving this test's `locate` is created
        // within the test.
        newLocationHelper();
        logIn();
        // Passes once the server holds, under the demo phone, the same registration id that the
        // app has.
        app.waitUntil("push id at the server", () -> MyApplication.getRegistrationId().equals(server.pushId(DEMO_PHONE)));
        closeNotices();
        app.answerPermissions(true);
        app.locate(30.25, 120.15, "浙江省", "杭州市", "西湖区");
        // The city is expected without its trailing 市, while province and district keep their full
        // names, as the assertions below show.
        app.waitUntil("the city", () -> "杭州".equals(Global.CITY_NAME));
        assertEquals("浙江省", Global.PROVINCE_NAME);
        assertEquals("西湖区", Global.DISTRICT_NAME);
        app.tap("tv_mine");
        // Logged in, the Mine tab fills in place, so `MainActivity` stays on top.
        app.waitUntil("mine tab", () -> text("tv_name").length() > 0);
        assertEquals(MainActivity.class, app.top().getClass());
    }

    // ---- tabs and leaving

    @Test
    public void tabsSwitchMineNeedsLoginAndBackTwiceLeaves() {
        app.launch();
        app.tap("tv_agree");
        waitForGuide();
        app.swipe("guide_vp", 2);
        app.tap("btn_guide");
        // back from a start-up notice's page, the main screen shows that notice alone, and it closes
        app.tap("iv_zone");
        app.top(com.belvinex.pailide.activity.HomeNoticeWebActivity.class);
        app.back();
        app.top(MainActivity.class);
        // Gives the notice time to appear, then exactly one dialog must be showing.
        app.waitSeconds(1);
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count());
        closeNotices();
        assertFalse(app.has("iv_close"));
        app.tap("tv_store");
        app.waitUntil("stores", () -> count("rcv_store") > 0);
        // The home title bar belongs only to the home tab; it is gone on the store tab and back
        // once home is tapped.
        assertFalse(app.has("rl_home_title"));
        app.tap("tv_hall");
        app.waitUntil("hall", () -> app.has("ll_sort") && count("rcv_goods") > 0);
        app.tap("tv_mine");
        // Logged out, the Mine tab opens login instead of switching; back returns to the main
        // screen.
        app.top(LoginActivity.class);
        app.back();
        app.top(MainActivity.class);
        app.tap("tv_home");
        assertTrue(app.has("rl_home_title"));
        app.back();
        // The first back only shows the "press again to exit" toast and stays; the second back
        // finishes the app.
        waitForToast("再按一次退出程序");
        app.top(MainActivity.class);
        app.back();
        assertNull(app.top());
    }

    // ---- app links

    @Test
    public void appLinksOpenGoodsAndStores() {
        startFirstRun();
        // `type=1` is a goods link with the goods id; `type=2` below is a store link with the
        // store id.
        fromOutside(new Intent(Intent.ACTION_VIEW, Uri.parse("pailide://main/link?type=1&id=101")));
        app.top(AuctionGoodsDetailActivity.class);
        app.waitUntil("goods detail", () -> text("tv_title").contains("iPhone 13"));
        // back from a linked screen: where the user was before the link
        app.back();
        app.top(MainActivity.class);
        fromOutside(new Intent(Intent.ACTION_VIEW, Uri.parse("pailide://main/link?type=2&id=22")));
        app.top(StoreGoodsListActivity.class);
        app.waitUntil("the store's goods, logged out", () -> count("rcv_goods") == 3);
        app.back();
        // Store 23's link yields the password-reset toast, and the list screen closes on its own.
        fromOutside(new Intent(Intent.ACTION_VIEW, Uri.parse("pailide://main/link?type=2&id=23")));
        waitForToast("店铺密码已重置，请重新输入");
        app.waitUntil("the list closed", () -> !(app.top() instanceof StoreGoodsListActivity));
        app.top(MainActivity.class);
        // a goods link naming no goods opens nothing and leaves no blank screen behind
        fromOutside(new Intent(Intent.ACTION_VIEW, Uri.parse("pailide://main/link?type=1")));
        app.top(MainActivity.class);
        // An unknown link type falls through to the welcome screen.
        fromOutside(new Intent(Intent.ACTION_VIEW, Uri.parse("pailide://main/link?type=9")));
        app.top(WelcomeActivity.class);
    }

    @Test
    public void pushExtrasOpenTheirPageAndPickTheTab() {
        startFirstRun();
        // Push extras: type 2 together with a `dialogUrl` on the local test server. The pop layer
        // gets that URL, and after it closes the hall tab (marked by `ll_sort`) is selected.
        fromOutside(new Intent(context(), MainActivity.class).putExtra("type", 2)
                .putExtra("dialogUrl", "http://127.0.0.1:" + server.httpPort() + "/page/push.html"));
        assertTrue(app.top(PopLayerActivity.class).getIntent().getStringExtra("url").endsWith("/page/push.html"));
        app.tap("iv_close");
        app.top(MainActivity.class);
        assertTrue(app.has("ll_sort"));
    }

    @Test
    public void copiedStoreTokenOpensTheStore() {
        startFirstRun();
        // Two backs leave the app, so the next `launch` is a fresh start that reads the clipboard.
        app.back();
        app.back();
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The token holds the store id before `#` and the `paitao/store` marker that the app looks
        // for.
        clip.setPrimaryClip(ClipData.newPlainText("token", "22#x7Kq/paitao/store 复制这段话打开拍立得"));
        app.launch();
        app.waitUntil("the shared store", () -> app.top() instanceof StoreGoodsListActivity);
        assertEquals("22", app.top().getIntent().getStringExtra("storeId"));
        // Once the store is opened, the clipboard no longer holds the marker, so the same token
        // does not reopen the store on later starts.
        assertFalse(clip.getPrimaryClip() != null && clip.getPrimaryClip().getItemAt(0).getText() != null
                && clip.getPrimaryClip().getItemAt(0).getText().toString().contains("paitao/store"));
    }
}
