package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import backend.BackendServer;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.api.Global;
import com.belvinex.pailide.ui.login.LoginActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: a fresh backend stand-in per test, the app pointed at it, and an
 * {@link AppDriver} that runs the app from its start as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.Gallery.class, HostShadows.Place.class})
public abstract class AppTest {

    /** The stand-in's demo account (stubs/server/data/backend/seed.json). */
    protected static final String DEMO_PHONE = "13800138000";
    protected static final String DEMO_PASSWORD = "123456";

    protected BackendServer server;
    protected AppDriver app;

    @Before
    public void startBackend() {
        server = BackendServer.start(0, 0);
        Global.BASE_URL = "http://127.0.0.1:" + server.httpPort() + "/";
        Global.SOCKET_URL = "http://127.0.0.1:" + server.socketPort();
        app = new AppDriver();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** First run from the icon: privacy dialog agreed, guide swiped through, main screen's home filled. */
    protected MainActivity startFirstRun() {
        app.launch();
        app.tap("tv_agree");
        waitForGuide();
        app.swipe("guide_vp", 2);
        app.tap("btn_guide");
        app.waitUntil("home feed", () -> app.top() instanceof MainActivity && count("rcv_goods") > 0);
        closeNotices();
        return app.top(MainActivity.class);
    }

    /** The guide's pages come from the server. */
    protected void waitForGuide() {
        app.waitUntil("guide pages", () -> ((androidx.viewpager.widget.ViewPager) app.find("guide_vp")).getAdapter() != null
                && ((androidx.viewpager.widget.ViewPager) app.find("guide_vp")).getAdapter().getCount() == 3);
    }

    /** Closes the start-up notice dialogs, one after the other. */
    protected void closeNotices() {
        app.waitSeconds(0.5);
        for (int i = 0; i < 20 && app.has("iv_close"); i++) {
            app.tap("iv_close");
            app.waitSeconds(0.2);
        }
    }

    /** On the address form: fills in its four fields. */
    protected void fillAddress(String name, String phone, String region, String detail) {
        app.type("et_address_name", name);
        app.type("et_address_phone", phone);
        app.type("et_address_province", region);
        app.type("et_address_detail", detail);
    }

    /** On the login screen, or its other logins' screen: logs in with phone and password. */
    protected void enterPassword(String phone, String password) {
        if (app.top() instanceof LoginActivity) {
            app.tap("tv_other_login");
        }
        app.tap("tv_login_password");
        app.type("et_phone2", phone);
        app.type("et_password", password);
        app.tap("iv_login2");
    }

    /** On the login screen a gate opened: logs in with the demo account; back on the main screen, its start-up dialogs up. */
    protected void logInHere() {
        enterPassword(DEMO_PHONE, DEMO_PASSWORD);
        app.waitUntil("main screen after login", () -> app.top() instanceof MainActivity && count("rcv_goods") > 0);
    }

    /** From the start: first run, then the Mine tab's login, with phone and password. */
    protected MainActivity logIn(String phone, String password) {
        startFirstRun();
        app.tap("tv_mine");
        enterPassword(phone, password);
        app.waitUntil("main screen after login", () -> app.top() instanceof MainActivity);
        closeNotices();
        waitForSession();
        return app.top(MainActivity.class);
    }

    /** Logged in, and MainActivity's token check has answered: until then the tabs open the login screen. */
    protected void waitForSession() {
        app.waitUntil("the session check", () -> {
            try {
                java.lang.reflect.Field f = MainActivity.class.getDeclaredField("isOverdue");
                f.setAccessible(true);
                return f.getInt(app.top(MainActivity.class)) == 1;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    protected MainActivity logIn() {
        return logIn(DEMO_PHONE, DEMO_PASSWORD);
    }

    protected int count(String listId) {
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) app.find(listId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    protected String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    protected void waitForToast(String expected) {
        app.waitUntil("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
