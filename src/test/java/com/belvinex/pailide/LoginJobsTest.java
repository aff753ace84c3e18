/*
 * Exercises every way into and out of an account, using the seeded demo account and a fresh
 * number: one-tap carrier login, SMS-code login, password login, register, password reset, logout
 * and an invite deep link. Login screens are reached by tapping Mine while logged out. In the
 * successful paths, codes are requested through askSmsCode, which answers the captcha from
 * server.captchaAnswer before the code is read back with server.smsCode. Results are checked on
 * the Mine tab through assertMine, which first waits for the main screen's session check.
 */
package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.RegisterActivity;
import com.belvinex.pailide.activity.SettingActivity;
import com.belvinex.pailide.activity.WelcomeActivity;
import com.belvinex.pailide.db.DBHelper;
import com.belvinex.pailide.db.StorePassword;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.ui.login.NormalLoginActivity;
import com.belvinex.pailide.utils.SPUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** One-tap, SMS-code and password login, register, reset a forgotten password, log out. */
public class LoginJobsTest extends AppTest {

    /**
     * The server has no account for this number; new accounts show as 拍友 plus its last four
     * digits, so it appears as 拍友5678 and 139****5678.
     */
    private static final String NEW_PHONE = "13912345678";

    @After
    public void forgetTheLink() {
        // JMLink keeps the last link's parameters for the process; the next test starts without a link.
        JMLinkAPI.getInstance().routerV2(Uri.parse("pailide://jmlink"));
    }

    @Test
    public void oneTapLogInOpensTheCarrierNumbersAccount() {
        startFirstRun();
        app.tap("tv_mine");
        app.top(LoginActivity.class);
        app.tap("tv_one_click_login");
        // Denying the permission dialog keeps the login screen and logs nobody in.
        app.answerPermissions(false);
        app.top(LoginActivity.class);
        // asked again on the same screen, the dialog shows again
        app.tap("tv_one_click_login");
        app.answerPermissions(true);
        waitForToast("登录成功");
        // One-tap login resolves to the demo account, shown masked as 138****8000.
        assertMine("体验官", "138****8000");
    }

    @Test
    public void smsCodeLogInWithANewPhoneOpensItsNewAccount() {
        startFirstRun();
        app.tap("tv_mine");
        app.tap("tv_other_login");
        app.type("et_phone1", NEW_PHONE);
        askSmsCode();
        // The code is read back from the server for this phone, so no real SMS is needed.
        app.type("et_code", server.smsCode(NEW_PHONE));
        app.tap("iv_login1");
        waitForToast("登录成功");
        assertMine("拍友5678", "139****5678");
    }

    @Test
    public void passwordLogInOpensTheAccount() {
        logIn();
        assertMine("体验官", "138****8000");
    }

    @Test
    public void registeredAccountLogsInWithItsPassword() {
        startFirstRun();
        app.tap("tv_mine");
        app.tap("tv_other_login");
        // register returns to the code-login screen; the new account then logs in with its
        // password.
        register(NEW_PHONE, "abc123");
        enterPassword(NEW_PHONE, "abc123");
        assertMine("拍友5678", "139****5678");
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        startFirstRun();
        app.tap("tv_mine");
        app.tap("tv_other_login");
        app.tap("tv_login_password");
        app.tap("tv_forget");
        app.type("et_phone", DEMO_PHONE);
        askSmsCode();
        app.type("et_code", server.smsCode(DEMO_PHONE));
        // The reset form takes phone, code and new password together, and a successful reset logs
        // the user in.
        app.type("et_password", "654321");
        app.tap("tv_reset");
        waitForToast("登录成功");
        // AppDriver brings the singleTask main screen back without onStart, where the token check runs;
        // a short visit elsewhere runs it, as the return from the reset does on a device.
        closeNotices();
        app.tap("ll_search");
        app.back();
        assertMine("体验官", "138****8000");
        logOut();
        // After the reset the demo password is refused; only the new one works on the same form.
        enterPassword(DEMO_PHONE, DEMO_PASSWORD);
        waitForToast("密码错误");
        app.type("et_password", "654321");
        app.tap("iv_login2");
        assertMine("体验官", "138****8000");
    }

    @Test
    public void logOutForgetsStorePasswordsAndSessionAndClosesEveryScreen() {
        logIn();
        awaitSession();
        app.tap("tv_store");
        app.waitUntil("stores", () -> count("rcv_store") > 1);
        // Row 1 is a locked store; opening it with password 8888 stores that password locally,
        // which the database count below checks.
        app.item("rcv_store", 1);
        app.type("et_password", "8888");
        app.tap("tv_confirm");
        // Leaving MainActivity shows that the password was accepted and the store's goods opened.
        app.waitUntil("the locked store's goods", () -> !(app.top() instanceof MainActivity));
        app.back();
        assertEquals(1, storePasswords());
        openMine();
        logOut();
        assertEquals(0, storePasswords());
        // Logout clears the stored token to an empty string.
        assertEquals("", SPUtils.get(app.top(), "user_token", ""));
        app.back();
        // Back from the login screen leaves no activity, so logout finished every screen under it.
        assertNull("no screen left under the login", app.top());
    }

    @Test
    public void inviteLinkBindsTheRegisteredAccountToTheInviter() {
        // JMLink opens the app with the inviter's link; the login screen keeps its u_id.
        Application a = RuntimeEnvironment.getApplication();
        // Starting an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK; the u_id
        // parameter names the inviter.
        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("pailide://jmlink?u_id=10001"))
                .setClass(a, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.settle();
        // Agreeing to the terms, then swiping to the third guide page where its button is, brings
        // up the home screen.
        app.tap("tv_agree");
        app.waitUntil("guide pages", () -> ((androidx.viewpager.widget.ViewPager) app.find("guide_vp")).getAdapter() != null);
        app.swipe("guide_vp", 2);
        app.tap("btn_guide");
        app.waitUntil("home", () -> app.top() instanceof MainActivity);
        closeNotices();
        app.tap("tv_mine");
        app.tap("tv_other_login");
        register(NEW_PHONE, "abc123");
        // After the invited number registers, logging in as the demo account shows the inviter's
        // fans.
        enterPassword(DEMO_PHONE, DEMO_PASSWORD);
        openMine();
        // the seed's one fan and the new account
        app.waitUntil("the inviter's fans", () -> "2".equals(text("tv_my_fans")));
    }

    @Test
    public void theServerRefusesWrongAnswersWithItsMessage() {
        startFirstRun();
        app.tap("tv_mine");
        app.tap("tv_other_login");
        app.type("et_phone1", DEMO_PHONE);
        app.tap("tv_get_code");
        app.waitUntil("captcha", () -> app.has("et_captcha"));
        // Adding one to the answer guarantees a wrong captcha.
        app.type("et_captcha", String.valueOf(server.captchaAnswer() + 1));
        app.tap("tv_confirm");
        waitForToast("图片验证码错误");
        askSmsCode();
        app.type("et_code", "000000"); // the stand-in sent 437897 to this phone
        app.tap("iv_login1");
        waitForToast("验证码错误");
        // Password login with the unregistered new number is refused by the server.
        enterPassword(NEW_PHONE, "abc123");
        waitForToast("该手机号未注册");
        app.tap("tv_register");
        app.type("et_phone", DEMO_PHONE);
        askSmsCode();
        app.type("et_code", server.smsCode(DEMO_PHONE));
        app.type("et_password", "abc123");
        // Registering the demo phone is refused, and the register screen stays on top.
        app.tap("tv_register");
        waitForToast("该手机号已注册");
        app.top(RegisterActivity.class);
    }

    @Test
    public void loginFormsCheckTheirInputBeforeAsking() {
        startFirstRun();
        app.tap("tv_mine");
        app.tap("tv_other_login");
        // 1380013800 has ten digits and 23800138000 starts with 2; both are refused as malformed
        // numbers.
        checks("tv_get_code", "et_phone1", "请输入手机号", "1380013800", "请输入正确的手机号");
        app.type("et_phone1", DEMO_PHONE);
        // With a valid phone but no code, the code login refuses before asking the server.
        app.tap("iv_login1");
        waitForToast("验证码不能为空");
        app.tap("tv_get_code");
        app.waitUntil("captcha", () -> app.has("et_captcha"));
        // Confirming the captcha dialog with no answer is refused; cancel then closes it.
        app.tap("tv_confirm");
        waitForToast("请输入上方图片数字相加后的值");
        app.tap("tv_cancel");
        app.tap("tv_login_password");
        checks("iv_login2", "et_phone2", "请输入手机号", "23800138000", "请输入正确的手机号");
        app.type("et_phone2", DEMO_PHONE);
        app.tap("iv_login2");
        waitForToast("密码不能为空");
        // The register and reset screens share field ids but differ in button id and messages;
        // each is checked field by field, then left with back.
        for (String screen : new String[]{"tv_register", "tv_forget"}) {
            app.tap(screen);
            String button = screen.equals("tv_register") ? "tv_register" : "tv_reset";
            checks(button, "et_phone", "手机号不能为空", "23800138000", "请输入正确的手机号码");
            app.type("et_phone", DEMO_PHONE);
            app.tap(button);
            waitForToast("验证码不能为空");
            app.type("et_code", "123456");
            app.tap(button);
            waitForToast("密码不能为空");
            app.back();
        }
        // With the active network cleared, the first tap opens the register screen and the second
        // submits, which must answer with the no-network toast.
        shadowOf((ConnectivityManager) app.top().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        app.tap("tv_register");
        app.tap("tv_register");
        waitForToast("网络不可用，请连接您的网络~");
    }

    /** Empty, then a wrong phone number, each refused with its message by a tap on the button. */
    private void checks(String button, String phoneField, String emptyMsg, String badPhone, String badMsg) {
        app.type(phoneField, "");
        app.tap(button);
        waitForToast(emptyMsg);
        app.type(phoneField, badPhone);
        app.tap(button);
        waitForToast(badMsg);
    }

    /** get-code, then the captcha dialog answered as the stand-in's log tells: the SMS goes out. */
    private void askSmsCode() {
        app.tap("tv_get_code");
        app.waitUntil("captcha", () -> app.has("et_captcha"));
        // server.captchaAnswer gives the sum the captcha image asks for.
        app.type("et_captcha", String.valueOf(server.captchaAnswer()));
        app.tap("tv_confirm");
        waitForToast("验证码已发送");
    }

    /** From the login screen with the code form: the register screen, a new account, back to login. */
    private void register(String phone, String password) {
        app.tap("tv_register");
        app.type("et_phone", phone);
        askSmsCode();
        app.type("et_code", server.smsCode(phone));
        app.type("et_password", password);
        app.tap("tv_register");
        waitForToast("注册成功");
        app.top(NormalLoginActivity.class);
    }

    /** The main screen once its token check has accepted the session (selMineFragment reads the answer), notices closed. */
    private void awaitSession() {
        waitForSession();
        closeNotices();
    }

    private void openMine() {
        awaitSession();
        app.tap("tv_mine");
    }

    private void assertMine(String name, String phone) {
        openMine();
        // Mine fills its name from a reply, so only the name is waited for; the phone is read once
        // the name matches.
        app.waitUntil("the account on Mine", () -> name.equals(text("tv_name")));
        assertEquals(phone, text("tv_phone"));
    }

    /** Settings, log out, confirm: the login screen. */
    private void logOut() {
        app.tap("iv_set");
        app.top(SettingActivity.class);
        app.waitUntil("settings loaded", () -> app.has("ll_exit"));
        app.tap("ll_exit");
        app.tap("btn_confirm");
        app.top(LoginActivity.class);
    }

    private int storePasswords() {
        try {
            // Counts the saved store passwords through the DAO; SQLException is wrapped unchecked
            // so the tests need no throws clause.
            return new DBHelper(app.top()).getDao(StorePassword.class).queryForAll().size();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
