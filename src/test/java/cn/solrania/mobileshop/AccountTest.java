/*
 * Robolectric tests that drive the shop app's account screens against the in-process server and
 * check both the screen and server.store. Each test starts from AppStartTest.resetApp(). The
 * static helpers type into fields, click and then idle the main looper, read the latest toast and
 * the stored token, and walk LoginActivity's steps: the phone step first, then the password,
 * SMS-code or bind-phone step, all sent with the same R.id.btn. weChatAnswers stands in for the
 * WeChat app by sending the SDK's reply intent and running WXEntryActivity on it. Tests that
 * change the server's refresh window or the seed account's password put them back in finally
 * blocks.
 */
package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dralanex.kdlibrary.util.PreferenceUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.solrania.mobileshop.activity.EditPhoneActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.activity.PersonalActivity;
import cn.solrania.mobileshop.activity.SettingActivity;
import cn.solrania.mobileshop.activity.WalletActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.wxapi.WXEntryActivity;
import shopserver.Store;

/** Issue 10: start-up data, sign-in (password, SMS, WeChat), reset, bind/change phone, sign-out, the login gate. */
public class AccountTest extends ShopTestCase {
    /**
     * The seed account's phone, used with the password "wine_2024". The Mine tab shows it masked
     * as 138****8000.
     */
    static final String TEL = "13800138000";

    @Before
    public void setUp() {
        // Runs before every test. The flows below assume the app starts signed out, with the Mine
        // tab showing 登录/注册 until a sign-in.
        AppStartTest.resetApp();
    }

    /**
     * Only sets the text and runs nothing on the looper; the click() that follows runs whatever
     * the new text leads to.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work the click posted, such as validation toasts and response callbacks,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // When no toast has been shown, t is null, so the lookup falls through to the shadow's
        // plain toast text.
        Toast t = ShadowToast.getLatestToast();
        // The app may show a toast with its own layout, whose text then sits in R.id.tv_toast
        // rather than in the toast's own text.
        TextView tv = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static String token() {
        // The token PreferenceUtils keeps for the application. The tests compare it before and
        // after a launch to see a renewal, and send it to the server to check a sign-out.
        return PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getToken();
    }

    static void waitForToast(String text) {
        // The expected text is the receiver of equals, so a null toast() counts as not yet shown
        // instead of throwing.
        waitFor(() -> text.equals(toast()));
    }

    /** The Mine tab, then the checkLogin gate of its profile row opens LoginActivity. */
    static LoginActivity loginFromMine(MainActivity main) {
        // ly_tab5 is the Mine tab. Its profile row, ly_user, is what opens LoginActivity while
        // signed out.
        AppStartTest.tab(main, R.id.ly_tab5);
        click(main, R.id.ly_user);
        return next(main, LoginActivity.class);
    }

    static void mineShows(MainActivity main, String... texts) {
        // Passes once every given string is among the screen texts, in any order.
        waitFor(() -> AppStartTest.screenTexts(main).containsAll(List.of(texts)));
    }

    /** Phone step, then the password step. */
    static void toPasswordStep(LoginActivity login, String phone) {
        type(login, R.id.et_phone, phone);
        // For a phone the server knows, this first press of btn moves to the password block
        // rl_pwd; smsSignUpWithTheCountdown shows that an unknown phone gets rl_captcha instead.
        click(login, R.id.btn);
        waitFor(() -> login.findViewById(R.id.rl_pwd).isShown());
    }

    static void signInWithPassword(LoginActivity login, String phone, String password) {
        toPasswordStep(login, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn);
        // A sign-in that succeeds finishes LoginActivity, so isFinishing marks the end of the
        // flow.
        waitFor(login::isFinishing);
    }

    /** Taps "get code" and returns the SMS the server sent once the countdown runs. */
    static String requestCode(Activity a, String phone) {
        click(a, R.id.btn_getCaptcha);
        // The button stops being clickable once the countdown starts, and only then is the code
        // read back from the server's record of sent SMS.
        waitFor(() -> !a.findViewById(R.id.btn_getCaptcha).isClickable());
        return server.store.sms(phone);
    }

    /** WeChat answers the sign-in request as it would: the SDK's Resp in an intent to WXEntryActivity. */
    static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // A null code stands for a cancelled sign-in, with ERR_USER_CANCEL; any non-null code is
        // sent as ERR_OK.
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "solrania_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "cn.solrania.mobileshop";
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=demoshop";
        // send starts an activity in the app's package. Robolectric only records that start, so
        // the test takes the recorded intent, checks that it targets WXEntryActivity and runs that
        // activity itself.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // WXEntryActivity handles the reply in setup and finishes at once; the sign-in result
        // shows up in LoginActivity.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void startUpDataRefreshesTheTokenAndAFailedRefreshSignsOut() {
        // Signs in through a LoginActivity built on its own, without MainActivity, so that a token
        // is stored before the launch.
        signInWithPassword(Robolectric.buildActivity(LoginActivity.class).setup().get(), TEL, "wine_2024");
        String first = token();
        AppStartTest.launch();
        // The launch loads three areas and renews the token, which is why the stored token no
        // longer equals first.
        waitFor(() -> App.getInstance().getAreaList2().size() == 3 && !first.equals(token()));
        assertEquals("standin-web-ak", App.getInstance().getArea().getWebAk());
        assertEquals("167355", App.getInstance().getArea().getGeotableId());
        assertEquals(5000, App.getInstance().getArea().getSearchRadius());
        // The renewed token still resolves on the server to the seed account u1001.
        assertEquals("u1001", server.store.accountOf(token(), false).id);

        server.jwtRefreshWindow = 0; // the session can no longer be renewed
        // A launch with a zero window can't renew the token, and the app ends up signed out. The
        // finally block restores the week-long window (7 × 24 × 3600 = 604800 s) so that later
        // tests can renew.
        try {
            MainActivity main = AppStartTest.launch();
            waitFor(() -> !App.getInstance().isLoggedIn());
            AppStartTest.tab(main, R.id.ly_tab5);
            mineShows(main, "登录/注册");
        } finally {
            server.jwtRefreshWindow = 7 * 24 * 3600;
        }
    }

    @Test
    public void passwordSignInShowsTheAccountInTheMineTab() {
        MainActivity main = AppStartTest.launch();
        LoginActivity login = loginFromMine(main);
        toPasswordStep(login, TEL);
        // The password step's two titles name the password field and the SMS-code alternative.
        assertEquals("登录密码", text(login, R.id.tv_title_1));
        assertEquals("短信验证码", text(login, R.id.tv_title_2));
        type(login, R.id.et_pwd, "wine_2024");
        click(login, R.id.btn);
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
        // The seed account's nickname, masked phone and level, and its figures 520.00 and 1280, as
        // the Mine tab shows them.
        mineShows(main, "老陈", "138****8000", "上等兵", "520.00", "1280");
    }

    @Test
    public void smsSignUpWithTheCountdown() {
        // A phone the server doesn't know. After the phone step the captcha block shows instead of
        // the password block, and the code sign-in creates the account.
        String phone = "13900139000";
        MainActivity main = AppStartTest.launch();
        LoginActivity login = loginFromMine(main);
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn);
        waitFor(() -> login.findViewById(R.id.rl_captcha).isShown());
        String code = requestCode(login, phone);
        // The countdown runs from 60: one second in, the label reads 59秒后重新获取.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", text(login, R.id.btn_getCaptcha));
        // After 61 seconds in all, the countdown has ended, and the button reads 重新获取 and can be
        // clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(login, R.id.btn_getCaptcha));
        assertTrue(login.findViewById(R.id.btn_getCaptcha).isClickable());
        type(login, R.id.et_captcha, code);
        click(login, R.id.btn);
        waitFor(login::isFinishing);
        assertNotNull(server.store.byPhone(phone));
        // The new account shows the default nickname and the masked new phone.
        mineShows(main, "小铺", "139****9000");
    }

    @Test
    public void forgotPasswordThenTheNewPasswordSignsIn() {
        // The finally block gives the seed account back "wine_2024", which the other tests sign in
        // with.
        try {
            MainActivity main = AppStartTest.launch();
            LoginActivity login = loginFromMine(main);
            toPasswordStep(login, TEL);
            // The reset link on the password step switches the form to SMS verification for the
            // same phone.
            click(login, R.id.tv_reset_pwd);
            String code = requestCode(login, TEL);
            type(login, R.id.et_captcha, code);
            click(login, R.id.btn);
            // Once the code is accepted, the form shows the new-password block, with the password
            // typed twice.
            waitFor(() -> login.findViewById(R.id.rl_pwd_new).isShown());
            type(login, R.id.et_pwd_new, "cellar_2025");
            type(login, R.id.et_pwd_again, "cellar_2025");
            click(login, R.id.btn);
            waitForToast("密码设置成功");
            // After the password is set, the form returns to the password step, so the new
            // password signs in as usual.
            assertTrue(login.findViewById(R.id.rl_pwd).isShown());
            type(login, R.id.et_pwd, "cellar_2025");
            click(login, R.id.btn);
            waitFor(login::isFinishing);
            // The old password no longer matches on the server.
            assertFalse(server.store.byPhone(TEL).checkPassword("wine_2024"));
            mineShows(main, "老陈");
        } finally {
            server.store.byPhone(TEL).setPassword("wine_2024");
        }
    }

    @Test
    public void weChatSignInGoesOnToBindThePhone() {
        MainActivity main = AppStartTest.launch();
        LoginActivity login = loginFromMine(main);
        click(login, R.id.ly_wechat);
        // Robolectric has no WeChat installed, so the tap only gives this toast, and the test then
        // delivers the reply itself.
        assertEquals("您还未安装微信客户端", toast());
        int accounts = server.store.accounts.size();
        weChatAnswers(null); // cancelled: no code, so no sign-in
        waitForToast("微信授权失败，请重新登录");
        assertFalse(App.getInstance().isLoggedIn());
        // Comparing the account count shows that the cancelled reply created no account.
        assertEquals(accounts, server.store.accounts.size());
        weChatAnswers("wx-code-2001");
        // A successful reply signs in at once (isLoggedIn) and turns the form into the bind-phone
        // step, shown by its title.
        waitFor(() -> "绑定手机号".equals(text(login, R.id.tv_title_1)));
        assertTrue(App.getInstance().isLoggedIn());
        type(login, R.id.et_phone, "13700137000");
        click(login, R.id.btn);
        String code = requestCode(login, "13700137000");
        type(login, R.id.et_captcha, code);
        click(login, R.id.btn);
        waitFor(login::isFinishing);
        assertEquals("手机号绑定成功", toast());
        // The server keys WeChat accounts by the code from the reply, and the bound phone is
        // stored there.
        assertEquals("13700137000", server.store.byWechat("wx-code-2001").tel);
        assertTrue(App.getInstance().isRemembered());
        // Returns to MainActivity so that the Mine tab can be read.
        AppStartTest.backToMain();
        mineShows(main, "微信用户", "137****7000");
    }

    @Test
    public void signOutFromTheProfileScreen() {
        MainActivity main = AppStartTest.launch();
        signInWithPassword(loginFromMine(main), TEL, "wine_2024");
        mineShows(main, "老陈");
        click(main, R.id.ly_user);
        PersonalActivity personal = next(main, PersonalActivity.class);
        settle(); // the start-up token renewal is answered before the user signs out
        String token = token(); // the one the sign-out sends
        click(personal, R.id.btn_logout);
        // Sign-out asks for confirmation in a dialog; its confirm button performs it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_do_confirm).performClick();
        waitFor(personal::isFinishing);
        assertFalse(App.getInstance().isLoggedIn());
        // The server no longer resolves the token sent with the sign-out.
        assertNull(server.store.accountOf(token, false));
        mineShows(main, "登录/注册");
    }

    @Test
    public void theLoginGateAsksToSignInThenToBindAPhone() {
        MainActivity main = AppStartTest.launch();
        AppStartTest.tab(main, R.id.ly_tab5);
        // The wallet row requires sign-in, so while signed out it opens LoginActivity.
        click(main, R.id.ly_wallet);
        LoginActivity login = next(main, LoginActivity.class);
        weChatAnswers("wx-code-2002");
        waitFor(() -> "绑定手机号".equals(text(login, R.id.tv_title_1)));
        // Backing out of the bind step asks through a dialog; its cancel button finishes
        // LoginActivity while the WeChat sign-in stays.
        login.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_do_cancel).performClick(); // 回到首页
        assertTrue(login.isFinishing());

        // Now signed in but without a phone, the wallet row opens EditPhoneActivity with type 12
        // instead of the wallet.
        click(main, R.id.ly_wallet);
        EditPhoneActivity bind = next(main, EditPhoneActivity.class);
        assertEquals(12, bind.getIntent().getIntExtra("type", 0));
        type(bind, R.id.et_phone, "13600136000");
        String code = requestCode(bind, "13600136000");
        type(bind, R.id.et_captcha, code);
        click(bind, R.id.btn);
        waitFor(bind::isFinishing);
        assertEquals("13600136000", server.store.byWechat("wx-code-2002").tel);
        click(main, R.id.ly_wallet);
        // With the phone bound, the same row opens WalletActivity.
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePhoneFromSettings() {
        // A separate account with its own password, so that changing its phone leaves the seed
        // account alone.
        Store.Account account = server.store.create("13500135000", null);
        account.setPassword("pass_135");
        MainActivity main = AppStartTest.launch();
        signInWithPassword(loginFromMine(main), "13500135000", "pass_135");
        click(main, R.id.ly_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.ly_phone);
        EditPhoneActivity edit = next(setting, EditPhoneActivity.class);
        // The change screen starts by showing the current phone masked, and the first code goes to
        // that phone.
        assertEquals("135****5000", text(edit, R.id.et_phone));
        type(edit, R.id.et_captcha, requestCode(edit, "13500135000"));
        click(edit, R.id.btn);
        // The old phone's code is accepted, and et_phone becomes editable for the new number.
        waitFor(() -> edit.findViewById(R.id.et_phone).isEnabled());
        type(edit, R.id.et_phone, "13500135001");
        type(edit, R.id.et_captcha, requestCode(edit, "13500135001"));
        click(edit, R.id.btn);
        waitFor(edit::isFinishing);
        // The server record and the app's cached account both carry the new phone, and the same
        // token still resolves to the account.
        assertEquals("13500135001", account.tel);
        assertEquals("13500135001", App.getInstance().getAccount().getTel());
        assertEquals(account, server.store.accountOf(token(), false));
    }

    // ---- rules ----

    @Test
    public void wrongInputGivesTheAppsMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "12345678901");
        click(login, R.id.btn);
        // The first two messages come from checks in the app and are there right after the click.
        assertEquals("手机号码格式错误！", toast());
        toPasswordStep(login, TEL);
        type(login, R.id.et_pwd, "abc");
        click(login, R.id.btn);
        assertEquals("密码格式错误，请重新输入！", toast());
        type(login, R.id.et_pwd, "wrong_pwd");
        click(login, R.id.btn);
        // A wrong password needs the server's answer, hence the wait. The screen stays open.
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
    }
}
