/*
 * Robolectric tests that drive the shop app's profile, settings, password, feedback, update, skin,
 * city, web-page, demand-form and photo-viewer screens against the shared in-process
 * `server.store`. Before each test, the app and two singletons are reset. Most tests then start
 * the app through `AppStartTest.launch`, sign in by typing into `LoginActivity`, and work each
 * screen by tapping its views. Results of activities started for a result are handed back by hand
 * with `receiveResult`, using the intent captured before the child screen was taken. Each
 * assertion reads either the screen's own views or the store's account, feedback and version
 * records. Tests that change the store's offered version restore it in a `finally` block, because
 * the store outlives a single test.
 */
package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.solrania.mobileshop.activity.CartActivity;
import cn.solrania.mobileshop.activity.CityActivity;
import cn.solrania.mobileshop.activity.EditPwdActivity;
import cn.solrania.mobileshop.activity.FeedbackActivity;
import cn.solrania.mobileshop.activity.GradevinActivity;
import cn.solrania.mobileshop.activity.HelpPostDemandActivity;
import cn.solrania.mobileshop.activity.HomeActivity;
import cn.solrania.mobileshop.activity.InvitePrizeActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.activity.OrderConfirmActivity;
import cn.solrania.mobileshop.activity.OrderPaymentActivity;
import cn.solrania.mobileshop.activity.PersonalActivity;
import cn.solrania.mobileshop.activity.PersonalNameActivity;
import cn.solrania.mobileshop.activity.PhotoViewActivity;
import cn.solrania.mobileshop.activity.RechargeActivity;
import cn.solrania.mobileshop.activity.SettingActivity;
import cn.solrania.mobileshop.activity.SkinActivity;
import cn.solrania.mobileshop.activity.WebviewActivity;
import cn.solrania.mobileshop.common.ActivityStack;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.event.LocationResult;
import cn.solrania.mobileshop.js.AndroidJavaScript;
import cn.solrania.mobileshop.model.GradevinSkin;
import cn.solrania.mobileshop.utils.DateUtils;
import cn.solrania.mobileshop.utils.PrefsManager;

import com.dralanex.kdlibrary.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ProfileApi;
import shopserver.Store;

/** Issue 4: profile, settings, password, feedback, update, skins, cities, web pages, demand form and photo viewer. */
public class ProfileTest extends ShopTestCase {
    /**
     * Base64 image data that `galleryAnswers` decodes into the file it returns as the picked
     * photo, so the app receives a real image file.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * Runs before every test. Nulling the cached singletons keeps an activity stack or skin from
     * an earlier test out of this one. `chosenSkinIsKeptAndApplied` relies on `GradevinSkin.get()`
     * building a new instance after this.
     */
    @Before
    public void resetStatics() {
        AppStartTest.resetApp();
        setStatic(ActivityStack.class, "instance", null);
        setStatic(GradevinSkin.class, "instance", null);
    }

    /**
     * Writes a static field by reflection; the `null` target works only because the field is
     * static. A missing field or refused access becomes an `IllegalStateException`, so the test
     * fails at once rather than running with stale state.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers: the app's start, sign-in through LoginActivity, the device's gallery ----

    /** The app's start (AppStartTest.launch: launcher intent, location service bound, boot overlay skipped). */
    private static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions( // the user allows what MainActivity asks
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
        return AppStartTest.launch();
    }

    /**
     * Draws numbers until one is not yet in the store, so accounts from earlier tests are never
     * reused. The draw is 0 to 99999999, zero-padded to 8 digits after "139": a draw of 1230000
     * gives "13901230000", always 11 digits.
     */
    private static String newPhone() {
        String tel;
        do tel = String.format("139%08d", (long) (Math.random() * 1e8)); while (server.store.byPhone(tel) != null);
        return tel;
    }

    /** A new account with its own phone (the input a test makes). */
    private static Store.Account account(String password) {
        // Each test gets a fresh account, so edits to nickname, sex or password never collide
        // between tests.
        Store.Account a = server.store.create(newPhone(), null);
        a.nickName = "酒友";
        a.sex = "";
        // A `null` password skips `setPassword`, leaving the account as the store created it.
        if (password != null) a.setPassword(password);
        return a;
    }

    private static void signIn(LoginActivity login, String tel, String password) {
        // The same button submits twice. First it submits the phone, and the screen then shows the
        // password row for this account; a new number gets the captcha row instead, as
        // `smsSignUpSetsAPasswordWithoutTheOldOne` shows. The `waitFor` calls are needed because
        // each step completes only after the server answers.
        type(login, R.id.et_phone, tel);
        click(login.findViewById(R.id.btn));
        waitFor(() -> login.findViewById(R.id.rl_pwd).isShown());
        type(login, R.id.et_pwd, password);
        click(login.findViewById(R.id.btn));
        waitFor(login::isFinishing);
        settle(); // the shell's follow-up requests (home/index, refreshJwt) are answered before the user goes on
    }

    /** 我的 → 设置. */
    private static SettingActivity settings(MainActivity main) {
        AppStartTest.tab(main, R.id.ly_tab5);
        click(main.findViewById(R.id.ly_setting));
        return next(main, SettingActivity.class);
    }

    /** 我的 → 个人资料, signing in on the way. */
    private static PersonalActivity profile(MainActivity main, Store.Account a, String password) {
        // While signed out, the user row leads to the login screen; after sign-in the same row
        // opens the profile screen.
        AppStartTest.tab(main, R.id.ly_tab5);
        click(main.findViewById(R.id.ly_user));
        signIn(next(main, LoginActivity.class), a.tel, password);
        click(main.findViewById(R.id.ly_user));
        return next(main, PersonalActivity.class);
    }

    /** A tap; the main looper then runs what it posted (ButterKnife lets the next tap through only after that). */
    private static void click(View view) {
        // `performClick` returns true only when a click listener handled the tap, so tapping a
        // view with no handler fails here. Idling the looper runs the work the tap posted before
        // the caller asserts.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The toast may carry a custom view with `tv_toast`; when it doesn't, or no toast was
        // shown, this falls back to the shadow's plain toast text.
        View tv = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
        return tv != null ? ((TextView) tv).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static View popup() {
        // Takes the most recently created popup and fails unless it is still on screen.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** Clicks the popup grid's item with that text. */
    private static void pickInPopup(String item) {
        AdapterView<?> grid = popup().findViewById(R.id.pop_personal_gv);
        // Each row's view is built fresh with `getView(i, null, grid)` to read its label. The
        // click then uses that view with position and id both `i`, which is how the grid's item
        // listener sees a real tap.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            if (item.equals(((TextView) v.findViewById(R.id.tag)).getText().toString())) {
                grid.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no popup item " + item);
    }

    /** The gallery answers the app's pick with a photo file, as Android hands back ACTION_PICK. */
    private static File galleryAnswers(Activity activity) throws Exception {
        // Consumes the next activity started for a result, which must be the gallery pick. The
        // `nanoTime` name keeps files distinct across several picks in one test.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        // Answers the pick as the gallery would: `RESULT_OK` with the photo's file `Uri` as data,
        // delivered to the activity's result handler.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    private static Dialog dialog() {
        // Fails the test when no dialog has been shown yet.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    // ---- 1. profile ----

    @Test
    public void profileEditsAreSavedAndShownAgain() {
        Store.Account a = account("pass_123");
        PersonalActivity p = profile(start(), a, "pass_123");
        assertEquals("酒友", text(p, R.id.personal_nickname));

        click(p.findViewById(R.id.personal_nickname_ly));
        // The intent is read before the name screen is taken. Robolectric does not return the
        // child's result by itself, so `p` gets it later through `receiveResult` against this same
        // intent.
        Intent nameIntent = shadowOf(p).peekNextStartedActivityForResult().intent;
        PersonalNameActivity name = next(p, PersonalNameActivity.class);
        type(name, R.id.et, "品酒师");
        click(name.findViewById(R.id.btn));
        waitFor(name::isFinishing);
        // Hands the name screen's result code to `p` with no data. The profile screen then shows
        // the new nickname and the "修改成功" toast.
        shadowOf(p).receiveResult(nameIntent, shadowOf(name).getResultCode(), null);
        assertEquals("品酒师", a.nickName);
        assertEquals("品酒师", text(p, R.id.personal_nickname));
        assertEquals("修改成功", toast());

        click(p.findViewById(R.id.personal_sex_ly));
        pickInPopup("女");
        // `settle` lets the save request be answered before the store is checked; picking "女" is
        // stored as "f".
        settle();
        assertEquals("f", a.sex);
        assertEquals("女", text(p, R.id.personal_sex));

        click(p.findViewById(R.id.personal_tag_ly));
        pickInPopup("商务人士");
        settle();
        assertEquals("商务人士", a.personLabel);

        click(p.findViewById(R.id.personal_birthday_ly));
        // Confirming the date popup without scrolling keeps its starting value, which the
        // assertions show is 1980-01-01.
        click(popup().findViewById(R.id.map_time_confirm));
        settle();
        assertEquals("1980-01-01", a.birthday);
        assertEquals("1980-01-01", text(p, R.id.personal_birthday));
        // a birthday once set is not changed again: the app says so
        click(p.findViewById(R.id.personal_birthday_ly));
        // A second tap on the birthday row opens a dialog instead of the picker.
        assertEquals("您已设置生日，暂时不支持修改", ((TextView) dialog().findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws Exception {
        Store.Account a = account("pass_123");
        PersonalActivity p = profile(start(), a, "pass_123");
        click(p.findViewById(R.id.personal_avatar_ly));
        pickInPopup("从相册选择");
        galleryAnswers(p);
        settle();
        assertEquals("头像修改成功", toast());
        // The stored avatar URL names this account's id, and the signed-in model is updated to the
        // same URL.
        assertTrue(a.headImg.contains("/account/headImg?account=" + a.id));
        assertEquals(App.getInstance().getAccountModel().getHeadImg(), a.headImg);
        // Exactly one uploaded image is kept for the account.
        List<byte[]> avatars = a.data("avatars", ArrayList::new);
        assertEquals(1, avatars.size());
    }

    // ---- 2. settings ----

    @Test
    public void settingsRowsLeadToTheirScreens() {
        Store.Account a = account("pass_123");
        SettingActivity s = settings(start());
        // The version label and the hidden question row are checked before any sign-in.
        assertEquals("1.0", text(s, R.id.tv_version));
        assertFalse(s.findViewById(R.id.ly_question).isShown());
        click(s.findViewById(R.id.ly_feedback));
        next(s, FeedbackActivity.class);
        click(s.findViewById(R.id.ly_pwd)); // signed out: the login screen first
        signIn(next(s, LoginActivity.class), a.tel, "pass_123");
        // The phone row is started with request code 1001 and the password row with 1002; the
        // callers' result handling depends on these codes.
        click(s.findViewById(R.id.ly_phone));
        assertEquals(1001, shadowOf(s).getNextStartedActivityForResult().requestCode);
        click(s.findViewById(R.id.ly_pwd));
        ShadowActivity.IntentForResult pwd = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(EditPwdActivity.class.getName(), pwd.intent.getComponent().getClassName());
        assertEquals(1002, pwd.requestCode);
    }

    // ---- 4. change password ----

    /** 我的 → 设置 → 修改密码, signing in on the way. */
    private static SettingActivity signedInSettings(Store.Account a, String password) {
        // Tapping the password row while signed out goes through login. After sign-in the settings
        // screen is left in front, not the password screen.
        SettingActivity s = settings(start());
        click(s.findViewById(R.id.ly_pwd));
        signIn(next(s, LoginActivity.class), a.tel, password);
        return s;
    }

    /**
     * `settle` lets the password screen's first request finish. That request decides whether the
     * old-password row shows: it shows for an account with a password and is hidden after an SMS
     * sign-up.
     */
    private static EditPwdActivity editPwd(SettingActivity s) {
        click(s.findViewById(R.id.ly_pwd));
        EditPwdActivity e = next(s, EditPwdActivity.class);
        settle();
        return e;
    }

    @Test
    public void changedPasswordSignsIn() {
        Store.Account a = account("old_pass1");
        SettingActivity s = signedInSettings(a, "old_pass1");
        EditPwdActivity e = editPwd(s);
        assertTrue(e.findViewById(R.id.rl_pwd).isShown());
        type(e, R.id.et_pwd, "old_pass1");
        type(e, R.id.et_pwd_new, "new_pass2");
        type(e, R.id.et_pwd_again, "new_pass2");
        click(e.findViewById(R.id.btn));
        waitFor(e::isFinishing);
        // The new password reaches the store before the result is handed back; the toast only
        // appears once `s` receives that result.
        assertTrue(a.checkPassword("new_pass2"));
        shadowOf(s).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), null);
        assertEquals("密码修改成功", toast());

        // After signing out, the row again leads through login, which proves the new password
        // signs in as the same account.
        App.getInstance().logout();
        click(s.findViewById(R.id.ly_pwd));
        signIn(next(s, LoginActivity.class), a.tel, "new_pass2");
        assertTrue(App.getInstance().isLoggedIn());
        assertEquals(a.id, App.getInstance().getAccountModel().getAccount());
    }

    @Test
    public void wrongOldOrMismatchedNewPasswordIsRefused() {
        Store.Account a = account("old_pass1");
        EditPwdActivity e = editPwd(signedInSettings(a, "old_pass1"));
        type(e, R.id.et_pwd, "old_pass1");
        type(e, R.id.et_pwd_new, "new_pass2");
        type(e, R.id.et_pwd_again, "new_pass3");
        // Mismatched new passwords are refused on the device, so the toast is there without
        // waiting for the server.
        click(e.findViewById(R.id.btn));
        assertEquals("两次输入密码不一致，请重新输入！", toast());
        // With the new passwords matching again, the wrong old password reaches the server, hence
        // `settle`. The screen stays open and the stored password is unchanged.
        type(e, R.id.et_pwd, "wrong_pass");
        type(e, R.id.et_pwd_again, "new_pass2");
        click(e.findViewById(R.id.btn));
        settle();
        assertEquals("原密码错误", toast());
        assertFalse(e.isFinishing());
        assertTrue(a.checkPassword("old_pass1"));
    }

    @Test
    public void smsSignUpSetsAPasswordWithoutTheOldOne() {
        SettingActivity s = settings(start());
        click(s.findViewById(R.id.ly_pwd));
        LoginActivity login = next(s, LoginActivity.class);
        String tel = newPhone();
        type(login, R.id.et_phone, tel);
        click(login.findViewById(R.id.btn));
        // An unknown number leads to the captcha row. The code is read back from the store's
        // record of the SMS sent to that phone.
        waitFor(() -> login.findViewById(R.id.rl_captcha).isShown());
        click(login.findViewById(R.id.btn_getCaptcha));
        settle();
        type(login, R.id.et_captcha, server.store.sms(tel));
        click(login.findViewById(R.id.btn));
        waitFor(login::isFinishing);
        settle();
        EditPwdActivity e = editPwd(s);
        // An account created by SMS has no password, so the old-password row is hidden and only
        // the new password is asked.
        assertFalse(e.findViewById(R.id.rl_pwd).isShown());
        type(e, R.id.et_pwd_new, "first_pass");
        type(e, R.id.et_pwd_again, "first_pass");
        click(e.findViewById(R.id.btn));
        waitFor(e::isFinishing);
        assertTrue(server.store.byPhone(tel).checkPassword("first_pass"));
    }

    // ---- 5. feedback ----

    @Test
    public void feedbackWithImagesReachesTheServer() throws Exception {
        SettingActivity s = settings(start());
        click(s.findViewById(R.id.ly_feedback));
        FeedbackActivity f = next(s, FeedbackActivity.class);
        assertTrue(f.findViewById(R.id.ly_phone).isShown()); // signed out: the phone is asked
        // A 7-digit phone is accepted while typing and refused only on submit.
        type(f, R.id.et_phone, "1380000");
        type(f, R.id.et_content, "配送很快，希望多些白酒");
        // The counter shows characters left out of 240; the content typed is 11 characters, so it
        // reads 229.
        assertEquals(String.valueOf(240 - 11), text(f, R.id.tv_count));
        AdapterView<?> grid = f.findViewById(R.id.gv);
        for (int i = 0; i < 2; i++) {
            // The grid's last cell is the add button; tapping it opens the picture popup, and each
            // pick adds one image in front of it.
            grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
            pickInPopup("从相册选择");
            galleryAnswers(f);
        }
        // Two photos plus the add cell make 3 items.
        assertEquals(3, grid.getAdapter().getCount());
        click(f.findViewById(R.id.btn));
        assertEquals("手机号码格式错误！", toast());
        type(f, R.id.et_phone, "13912345678");
        // The feedback count before submitting is the index where the new entry will appear.
        int before = ProfileApi.feedback(server.store).size();
        click(f.findViewById(R.id.btn));
        waitFor(f::isFinishing);
        assertEquals("感谢您的反馈", toast());
        ProfileApi.Feedback kept = ProfileApi.feedback(server.store).get(before);
        assertEquals("13912345678", kept.phone);
        assertEquals("配送很快，希望多些白酒", kept.content);
        assertEquals(2, kept.pictures.size());
    }

    // ---- 6. update check ----

    private static File offerVersion(int code, String must, boolean signedAsApp) {
        // Sets the server's offered version code and forced flag, mounts external storage and
        // gives the installed package one signature. The archive at the path the app downloads to
        // gets the same signature when `signedAsApp`, otherwise a different one. The file name
        // joins the code and today's date as yyyyMMdd, for example "mobileshop_2_" + date + ".apk"
        // for code 2.
        ProfileApi.version(server.store).addProperty("versionCode", code);
        ProfileApi.version(server.store).addProperty("must", must);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage
        Context c = RuntimeEnvironment.getApplication();
        PackageManager pm = c.getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo(c.getPackageName()).signatures = new Signature[]{new Signature("a1b2c3")};
        File apk = new File(App.getInstance().getCachePath() + "version/",
                "mobileshop_" + code + "_" + DateUtils.formatNow("yyyyMMdd") + ".apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = c.getPackageName();
        archive.signatures = new Signature[]{new Signature(signedAsApp ? "a1b2c3" : "d4e5f6")};
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        // The store outlives this test, so `finally` puts version 1, not forced, back.
        // `upToDateSaysSoFromSettings` expects no newer version.
        try {
            File apk = offerVersion(2, "n", true);
            MainActivity main = start();
            settle();
            Dialog d = dialog();
            assertEquals(App.getInstance().getString(R.string.setting_version_update),
                    ((TextView) d.findViewById(R.id.tv_dialog_content)).getText().toString());
            // A non-forced update offers "以后再说" as the way out.
            assertEquals("以后再说", ((TextView) d.findViewById(R.id.tv_dialog_do_cancel)).getText().toString());
            click(d.findViewById(R.id.tv_dialog_do_confirm));
            // The download runs in the background, so the test waits for the installer intent.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(Uri.fromFile(apk), install.getData());
            // The downloaded file holds the body the server sends for version 2, and its `Uri` is
            // what the installer intent carries.
            assertEquals("cn.solrania.mobileshop 2", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        } finally {
            offerVersion(1, "n", true);
        }
    }

    @Test
    public void forcedUpdateWithForeignSignatureIsRefused() {
        try {
            File apk = offerVersion(3, "y", false);
            MainActivity main = start();
            settle();
            Dialog d = dialog();
            // A forced update cannot be dismissed, and its cancel button reads "退出应用" instead.
            assertFalse(shadowOf(d).isCancelable());
            assertEquals("退出应用", ((TextView) d.findViewById(R.id.tv_dialog_do_cancel)).getText().toString());
            click(d.findViewById(R.id.tv_dialog_do_confirm));
            // With a foreign signature the download is reported as failed. No file is left at the
            // path, no installer is started and the dialog stays up.
            waitFor(() -> "下载失败".equals(toast()));
            assertTrue(d.isShowing()); // the forced update is asked again
            assertFalse(apk.exists());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            offerVersion(1, "n", true);
        }
    }

    @Test
    public void upToDateSaysSoFromSettings() {
        SettingActivity s = settings(start());
        settle();
        // With the store at version 1, a manual check reports "已是最新版本".
        click(s.findViewById(R.id.ly_version));
        settle();
        assertEquals("已是最新版本", toast());
    }

    // ---- 7. skins ----

    @Test
    public void chosenSkinIsKeptAndApplied() {
        MainActivity main = start();
        AppStartTest.tab(main, R.id.ly_tab_mid);
        GradevinActivity g = next(main, GradevinActivity.class);
        click(g.findViewById(R.id.ly_skin));
        SkinActivity skin = next(g, SkinActivity.class);
        AdapterView<?> grid = skin.findViewById(R.id.gv_skin);
        // Selects the skin at position 2; confirming stores type 2 and finishes the skin screen.
        grid.performItemClick(null, 2, 2);
        click(skin.findViewById(R.id.btn));
        assertTrue(skin.isFinishing());
        assertEquals(2, PrefsManager.getInstance().getSkinType());
        // The wine screen's bottom bar takes the colour of the chosen skin.
        assertEquals(Color.parseColor(GradevinSkin.get().getColor_bottom()),
                ((ColorDrawable) g.findViewById(R.id.ly_bottom).getBackground()).getColor());
        // Dropping the cached instance stands for a restart: `get()` must read the saved type
        // back.
        setStatic(GradevinSkin.class, "instance", null);
        assertEquals(2, GradevinSkin.get().getType()); // kept across a restart
    }

    // ---- 8. cities ----

    @Test
    public void cityChosenByPinyinGroupComesBackToTheCaller() {
        start();
        // The city list needs the area data from the home request, so the test waits for its
        // geotable id.
        waitFor(() -> App.getInstance().getArea().getGeotableId() != null); // the shell's home/index answered
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        click(home.findViewById(R.id.ly_city));
        Intent cityIntent = shadowOf(home).peekNextStartedActivityForResult().intent;
        CityActivity city = next(home, CityActivity.class);
        // A failed location result fills the location row, and tapping it must not return a city.
        EventBus.getDefault().post(new LocationResult(false));
        click(city.findViewById(R.id.city_location)); // "定位失败" is no city
        assertFalse(city.isFinishing());
        ListView list = city.findViewById(R.id.city_listview);
        // Each row is read as "letter/name". The expected string shows the cities ordered by
        // pinyin initial: H, S, Z.
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            View item = list.getAdapter().getView(i, null, list);
            names[i] = ((TextView) item.findViewById(R.id.item_city_spell)).getText() + "/" +
                    ((TextView) item.findViewById(R.id.item_city_tv)).getText();
        }
        assertEquals("H/杭州市,S/上海市,Z/郑州市", String.join(",", names));
        // The first row, "杭州市", is tapped; its result is then handed back to `home`, which updates
        // both the app's city and its label.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.item_city_ll));
        assertTrue(city.isFinishing());
        shadowOf(home).receiveResult(cityIntent, shadowOf(city).getResultCode(), null);
        assertEquals("杭州市", App.getInstance().getCityName());
        assertEquals("杭州市", text(home, R.id.tv_city));
    }

    // ---- 9. web pages and the JS bridge ----

    @Test
    public void webPageGetsTheTokenAndBridgeCallsReachTheirHandlers() throws Exception {
        Store.Account a = account("pass_123");
        MainActivity main = start();
        profile(main, a, "pass_123");
        click(main.findViewById(R.id.ly_score_store));
        WebviewActivity w = next(main, WebviewActivity.class);
        WebView web = w.findViewById(R.id.web);
        assertEquals("https://shop.example/api/html/androidH5", shadowOf(web).getLastLoadedUrl()); // the token goes over TLS only
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        String token = PreferenceUtils.getInstance(w).getToken();
        // The page is loaded with the stored token in the `jwtAuth` header.
        assertEquals(token, shadowOf(web).getLastAdditionalHttpHeaders().get("jwtAuth"));
        // Finishing the first page makes the app load a `javascript:` URL that sends the H5 page
        // on to the integral store.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://shop.example/api/html/androidH5");
        assertEquals("javascript:androidH5.toH5('https://shop.example/api/html/integral/index')", shadowOf(web).getLastLoadedUrl());

        // The bridge object is registered under the name "android"; each call below is one the
        // page can make.
        AndroidJavaScript js = (AndroidJavaScript) shadowOf(web).getJavascriptInterface("android");
        js.saveShoppingData("future", "[{\"productId\":101,\"count\":2,\"checked\":true}]");
        // Saved cart data is read back through `loadCart` under the same "future" key.
        assertEquals(2, App.getInstance().loadCart("future").get(0).getCount());
        js.deliverCity("杭州市");
        assertEquals("杭州市", App.getInstance().getCurrentCity());
        js.confirm("future", "[{\"productId\":101,\"count\":2,\"checked\":true}]");
        assertEquals(OrderConfirmActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        js.recharge();
        assertEquals(RechargeActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        js.invite();
        assertEquals(InvitePrizeActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        js.gotoShoppingCart("future");
        Intent cart = shadowOf(w).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("future", cart.getStringExtra("type"));
        // Payment opens the payment screen with the order id and also finishes the web screen.
        js.payment("O20240001");
        Intent pay = shadowOf(w).getNextStartedActivity();
        assertEquals(OrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("O20240001", pay.getStringExtra("orderId"));
        assertTrue(w.isFinishing());
        js.redirect(); // the H5 page signs out
        // After the redirect call the user is signed out and sent to the login screen.
        assertFalse(App.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 11. screens opened from their manifest entries ----

    @Test
    public void demandFormPicksOptionsAndTime() {
        // Type 1 selects the form variant whose first address title is the drive-start text and
        // whose duration row is hidden.
        HelpPostDemandActivity d = Robolectric.buildActivity(HelpPostDemandActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        assertEquals(d.getString(R.string.help_demand_drive_start), text(d, R.id.demand_addr1_title));
        assertFalse(d.findViewById(R.id.demand_duration).isShown());
        click(d.findViewById(R.id.demand_sex));
        // The sex options sit in a `GridView` inside the dialog's window. Position 2 is "女", and
        // choosing it closes the dialog.
        AdapterView<?> grid = find(dialog().getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, 2, 2);
        assertEquals("女", text(d, R.id.demand_sex_input));
        assertFalse(dialog().isShowing());
        click(d.findViewById(R.id.demand_time));
        // Choosing "立即前往" in the time dialog is shown as "尽快送达".
        clickText(dialog().getWindow().getDecorView(), "立即前往");
        assertEquals("尽快送达", text(d, R.id.demand_time_input));
    }

    /**
     * Depth-first search, parent before children, returning the first view of the type or `null`
     * when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Walks the whole tree and clicks each `TextView` whose text equals `text`; it does not stop
     * after a match inside a group.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void photoViewerOpensFromItsEntry() {
        // Built with no extras, the viewer still shows its pager.
        PhotoViewActivity p = Robolectric.buildActivity(PhotoViewActivity.class).setup().get();
        assertTrue(p.findViewById(R.id.viewpager).isShown());
    }
}
