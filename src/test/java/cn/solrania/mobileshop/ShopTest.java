/*
 * Drives the shop app under Robolectric the way a user would: from launch through the cart,
 * checkout and order confirmation to payment and the pay result. Each test checks the screens and
 * also the records the test server keeps. The helpers form one chain: startWithCart seeds the cart
 * through the home page's JS bridge, checkout signs in when the app asks and follows to the
 * confirmation screen, and toPayment fills the form and follows to the payment screen. Each wait
 * goes through waitFor, which idles the main looper while network answers arrive. started and
 * follow consume the shadow's queue of started intents, so screens are followed in the order the
 * app opened them.
 */
package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zhy.http.okhttp.OkHttpUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.activity.OrderConfirmActivity;
import cn.solrania.mobileshop.activity.OrderDetailActivity;
import cn.solrania.mobileshop.activity.OrderPaymentActivity;
import cn.solrania.mobileshop.activity.PayResultActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.MyWheelView;
import cn.solrania.mobileshop.event.ReservedSlot;
import cn.solrania.mobileshop.fragment.CartFragment;
import cn.solrania.mobileshop.js.AndroidJavaScript;
import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.wxapi.WXPayEntryActivity;
import shopserver.OrderApi;
import shopserver.Store;

/** Cart, order confirmation, payment and pay result, from the app's start against the server stand-in. */
public class ShopTest extends ShopTestCase {
    /**
     * The seeded account's phone, which signIn types; account() and the SMS lookups find the
     * server's records by it.
     */
    static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        // JUnit runs the base class's freshServer before this method, so the app's singletons are
        // reset against a server already rebuilt from the seed.
        AppStartTest.resetApp();
        // static state kept from the last test: the toast helpers' Toast, ButterKnife's click debouncer
        for (Class<?> c : new Class<?>[]{com.dralanex.kdlibrary.util.ToastUtils.class, cn.solrania.mobileshop.customview.ToastUtils.class}) {
            // Setting the static field to null by reflection leaves no Toast object from the
            // previous test in either helper; setAccessible lets the write go through whatever the
            // field's visibility.
            Field toast = c.getDeclaredField("toast");
            toast.setAccessible(true);
            toast.set(null, null);
        }
        // ButterKnife's debouncer turns this static flag off on each click and turns it back on
        // through a post to the main looper. If the previous test ended before that post ran,
        // every click in this test would be dropped, so the flag is forced back on.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** The text of the last toast (the app's toast helper shows its own view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // With no toast shown yet this returns null, which assertEquals then compares like any
        // other expected string.
        if (t == null) return null;
        // A toast with the app's own layout carries its text in tv_toast; a plain Toast has no
        // such view, so its text comes from the shadow instead.
        TextView view = t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
        return view != null ? view.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    // ---- helpers: the app as a user drives it ----

    /** The goods as the web page's cart holds them (seed prices unless given), e.g. cart(101, 1, 108, 2). */
    static String cart(Object... idCount) {
        JsonArray list = new JsonArray();
        // Walks the arguments in pairs, id then count: cart(101, 1, 108, 2) gives two objects, 101
        // with count 1 and 108 with count 2. An odd number of arguments fails on idCount[i + 1],
        // and an id missing from the seed list adds nothing.
        for (int i = 0; i < idCount.length; i += 2) {
            for (JsonObject p : server.store.seedList("products")) {
                // The arguments must be Integers for these casts to work.
                if (p.get("productId").getAsInt() != (int) idCount[i]) continue;
                JsonObject c = new JsonObject();
                // The fields are copied unchanged from the seed, so prices are the seed's nowPrice
                // strings, which stalePriceIsRefreshedBeforeCheckout edits by replacing text.
                for (String k : new String[]{"productId", "name", "imageUrl", "unit", "nowPrice", "activityType", "isLimit", "limitNumber"}) c.add(k, p.get(k));
                c.addProperty("count", (int) idCount[i + 1]);
                // Every row starts checked; tests that need unchecked rows rewrite the returned
                // JSON text.
                c.addProperty("checked", true);
                list.add(c);
            }
        }
        return list.toString();
    }

    /** Starts the app, puts the goods in the cart through the home page's JS bridge and opens the cart tab. */
    static MainActivity startWithCart(String cartJson) {
        MainActivity main = AppStartTest.launch();
        // The location line starts with this text only once the app has a position, so the steps
        // below run after the first fix.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_desc)).getText().toString().startsWith("附近"));
        // the stand-in's first fix comes before the served cities, which leaves the address "out of range": once the cities are in, re-locate as the map's button does
        waitFor(() -> App.getInstance().findAreaEntity("上海市") != null);
        // Posting ReservedSlot makes the app locate again, the same event the map's button sends;
        // the next wait then sees isRangeOut cleared.
        EventBus.getDefault().post(new ReservedSlot());
        waitFor(() -> !App.getInstance().getMapAddress().isRangeOut());
        // The cart goes to the app as the page's script would hand it, under the key "future"; the
        // later wait compares the list with loadCart, which then holds these goods.
        WebView web = main.findViewById(R.id.web);
        ((AndroidJavaScript) shadowOf(web).getJavascriptInterface("android")).saveShoppingData("future", cartJson);
        // The badge sits two levels below the tab's clickable layout, so its grandparent is the
        // tab.
        click(((View) main.findViewById(R.id.badge_cart).getParent().getParent())); // the 购物车 tab (OrderFragment has its own ly_tab4)
        // Waits until the fragment exists and shows one row per cart entry. cartFragment is null
        // before the tab is first shown, and the && keeps lv from running until then.
        waitFor(() -> cartFragment(main) != null && lv(main).getChildCount() == App.getInstance().loadCart().size());
        return main;
    }

    /** The next activity the app started from this one (permission requests skipped). */
    static Intent started(Activity from) {
        // A one-slot array lets the lambda hand the found intent out, because a captured local
        // must be effectively final.
        Intent[] found = {null};
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so skipped intents are gone
            // and a later call sees only newer ones.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                // Intents without a component, such as those of permission requests, are skipped;
                // the first explicit one ends the wait.
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // If no explicit intent comes within 10 seconds, waitFor fails the test, so null is never
        // returned here.
        return found[0];
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = started(from);
        // Fails when the app opened a different screen; the intent has been consumed either way.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup creates, starts and resumes the activity with the app's own intent, so it reads
        // the same extras the app put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static CartFragment cartFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a CartFragment that has a view counts; one created without its view would make
            // lv fail.
            if (f instanceof CartFragment && f.getView() != null) return (CartFragment) f;
        }
        return null;
    }

    static ListView lv(MainActivity main) {
        // Throws a NullPointerException when no CartFragment has a view yet, so callers wait on
        // cartFragment first.
        return cartFragment(main).getView().findViewById(R.id.lv);
    }

    /** A view of the cart tab outside its rows (the rows have their own tv_amount, iv_check). */
    static View cartView(MainActivity main, int id) {
        // Searching from the parent of ly_oper rather than the whole fragment keeps a row's view
        // with the same id from being returned.
        return ((View) cartFragment(main).getView().findViewById(R.id.ly_oper).getParent()).findViewById(id);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if the
        // id is absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Signs in through the login screen the app opened (phone, then password). */
    static void signIn(Activity from) {
        // Follows the LoginActivity the app opened from this screen, then checks the app's own
        // login state rather than the server's.
        signIn(follow(from, LoginActivity.class));
        if (!App.getInstance().isLoggedIn()) {
            // AccountApi's refreshJwt revokes the JWT at once, so a request the start screen sent with it meanwhile
            // answers "redirect" and the app signs out and opens the login again (reported): sign in once more
            signIn(follow(from, LoginActivity.class));
        }
    }

    static void signIn(LoginActivity login) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        // The first tap on btn sends the phone; for a known account the password row then becomes
        // visible.
        click(login.findViewById(R.id.btn));
        waitFor(() -> login.findViewById(R.id.rl_pwd).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wine_2024");
        // The same button now submits the password, and the activity finishes on success.
        click(login.findViewById(R.id.btn));
        waitFor(login::isFinishing);
        // the start screen then reloads and renews the JWT (refreshJwt revokes the one just issued): let it finish
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // A one-slot array lets the lambda keep its count across polls.
        int[] quiet = {0};
        // Counts consecutive polls with no OkHttp call running or queued and ends at three; a busy
        // poll resets the count and returns false. For example, polls that are idle, idle, busy,
        // idle, idle, idle end the wait on the sixth one, about 20 ms apart.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? ++quiet[0] >= 3 : (quiet[0] = 0) > 0);
    }

    /** Checkout from the cart tab (signing in when the app asks), up to the confirmation screen. */
    static OrderConfirmActivity checkout(MainActivity main) {
        // tv_oper is the footer's checkout button; while signed out, the app opens the login
        // instead of checking out.
        click(cartView(main, R.id.tv_oper));
        if (!App.getInstance().isLoggedIn()) {
            signIn(main);
            // The tap is repeated because the first one only led to the login.
            click(cartView(main, R.id.tv_oper));
        }
        OrderConfirmActivity confirm = follow(main, OrderConfirmActivity.class);
        // The confirmation screen counts as ready once tv_time is visible and shows a delivery
        // time ending in 送达.
        waitFor(() -> confirm.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE && text(confirm.getWindow().getDecorView(), R.id.tv_time).endsWith("送达"));
        return confirm;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife's click debouncer waits for that). */
    static void click(View view) {
        view.performClick();
        // Idling runs what performClick posted, including the debouncer's re-enable, so the next
        // click in the same test is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void fill(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** From the start to the payment screen of a new order of these goods. */
    static OrderPaymentActivity toPayment(String cartJson) {
        OrderConfirmActivity confirm = checkout(startWithCart(cartJson));
        // With address, phone and name all filled, the form checks that
        // confirmationChecksTheFormAndSubmitsTheOrder exercises all pass.
        fill(confirm, R.id.et_address, "3号楼1201室");
        fill(confirm, R.id.et_phone, PHONE);
        fill(confirm, R.id.et_name, "陈立");
        // Submitting creates the order on the server and opens the payment screen with the order's
        // orderId.
        click(confirm.findViewById(R.id.tv_oper));
        OrderPaymentActivity pay = follow(confirm, OrderPaymentActivity.class);
        // tv_id is filled once the order's details have loaded from the server.
        waitFor(() -> text(pay.getWindow().getDecorView(), R.id.tv_id).length() > 0);
        return pay;
    }

    static JsonObject order(Activity pay) {
        // Reads the server's copy of the order by the activity's orderId extra, so tests check
        // what the server stored rather than what the screen shows.
        return OrderApi.orders(server.store).get(pay.getIntent().getStringExtra("orderId"));
    }

    static Store.Account account() {
        return server.store.byPhone(PHONE);
    }

    static TextView dialogText(int id) {
        // The latest dialog Robolectric saw, which may be an earlier one if the wanted dialog has
        // not shown yet; dialogWith waits for it first.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Waits for a dialog with this view to show (a loading dialog may come first). */
    static Dialog dialogWith(int id) {
        // All three checks read the latest dialog, so a loading dialog shown first is passed over
        // until a showing dialog holds the view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    // ---- jobs ----

    @Test
    public void cartCountsSelectionTotalsAndBadge() {
        // Seed prices give 101 at 168.00 and 108 at 99.00: 168 + 2 × 99 = 366.00, and the badge
        // counts 1 + 2 = 3 items.
        MainActivity main = startWithCart(cart(101, 1, 108, 2));
        assertEquals("￥366.00", text(cartView(main, R.id.tv_amount), R.id.tv_amount));
        assertEquals("3", text(main.getWindow().getDecorView(), R.id.badge_cart));

        click(lv(main).getChildAt(0).findViewById(R.id.ly_add)); // 101: 2
        click(lv(main).getChildAt(1).findViewById(R.id.ly_sub)); // 108: 1
        // Now 101 is at 2 and 108 at 1: 2 × 168 + 99 = 435.00.
        assertEquals("￥435.00", text(cartView(main, R.id.tv_amount), R.id.tv_amount));
        click(lv(main).getChildAt(1).findViewById(R.id.ly_cart)); // 108 unchecked
        // Unchecking 108 drops it from the total, 2 × 168 = 336.00, but not from the badge, which
        // stays at 2 + 1 = 3.
        assertEquals("￥336.00", text(cartView(main, R.id.tv_amount), R.id.tv_amount));
        assertEquals("3", text(main.getWindow().getDecorView(), R.id.badge_cart));
        // At count 1 the minus removes the row instead of going to 0.
        click(lv(main).getChildAt(1).findViewById(R.id.ly_sub)); // 108 at 1: removed
        waitFor(() -> lv(main).getChildCount() == 1);
        // Only 101 is left, at count 2, so the badge shows 2.
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.badge_cart));
        assertEquals(2, App.getInstance().loadCart().get(0).getCount());

        OrderConfirmActivity confirm = checkout(main);
        // The confirmation lists only the remaining checked goods: one kind at 336.00.
        assertTrue(AppStartTest.screenTexts(confirm).containsAll(java.util.List.of("1件商品", "￥336.00")));
    }

    @Test
    public void cartLimitEmptySelectionAndEmptyCartKeepTheAppsMessages() {
        String json = cart(107, 2);
        // 107 at count 2 sits at its limit, and every row is unchecked, so checkout later finds
        // nothing selected.
        MainActivity main = startWithCart(json.replace("\"checked\":true", "\"checked\":false"));
        click(lv(main).getChildAt(0).findViewById(R.id.ly_add));
        // The add is refused with the app's limit message, and the count stays 2.
        assertEquals(main.getString(R.string.cart_limit), toast());
        assertEquals(2, App.getInstance().loadCart().get(0).getCount());

        // While signed out, the first tap opens the login; after signIn, the second tap reaches
        // the empty-selection check.
        click(cartView(main, R.id.tv_oper));
        signIn(main);
        click(cartView(main, R.id.tv_oper));
        assertEquals("请选择商品", toast());

        // The first minus takes 107 from 2 to 1.
        click(lv(main).getChildAt(0).findViewById(R.id.ly_sub));
        click(lv(main).getChildAt(0).findViewById(R.id.ly_sub)); // at 1: the row goes, the cart is empty
        assertTrue(App.getInstance().loadCart().isEmpty());
        assertTrue(AppStartTest.screenTexts(main).contains("购物车空空如也"));
        // With an empty cart the badge is hidden rather than showing 0.
        assertEquals(View.GONE, main.findViewById(R.id.badge_cart).getVisibility());
    }

    @Test
    public void stalePriceIsRefreshedBeforeCheckout() {
        // The cart holds 102 at 300.00 while the server prices it at 328.00; replace changes every
        // occurrence of the text, which here is the nowPrice.
        MainActivity main = startWithCart(cart(102, 1).replace("328.00", "300.00"));
        click(cartView(main, R.id.tv_oper));
        signIn(main);
        click(cartView(main, R.id.tv_oper));
        // Checkout first compares the cart's prices with the server's and asks before going on.
        dialogWith(R.id.tv_dialog_do_confirm);
        assertEquals("商品价格有变动，是否刷新价格？", dialogText(R.id.tv_dialog_content).getText().toString());
        click(dialogText(R.id.tv_dialog_do_confirm));
        // Confirming rewrites the cart with the server's price, and checkout then reaches the
        // confirmation showing 328.00.
        waitFor(() -> "￥328.00".equals(text(cartView(main, R.id.tv_amount), R.id.tv_amount)));
        assertEquals("328.00", App.getInstance().loadCart().get(0).getNowPrice());
        assertTrue(AppStartTest.screenTexts(checkout(main)).contains("￥328.00"));
    }

    @Test
    public void confirmationChecksTheFormAndSubmitsTheOrder() {
        OrderConfirmActivity confirm = checkout(startWithCart(cart(101, 1, 108, 2)));
        // An empty address is caught first, and the message is the address hint.
        fill(confirm, R.id.et_address, "");
        click(confirm.findViewById(R.id.tv_oper));
        assertEquals(confirm.getString(R.string.hint_address_address), toast());
        fill(confirm, R.id.et_address, "3号楼1201室");
        // Seven digits fail the phone format check.
        fill(confirm, R.id.et_phone, "1380013");
        click(confirm.findViewById(R.id.tv_oper));
        assertEquals("手机号码格式错误", toast());
        fill(confirm, R.id.et_phone, PHONE);
        fill(confirm, R.id.et_name, "陈立");
        fill(confirm, R.id.et_remark, "放门口");
        click(confirm.findViewById(R.id.ly_time)); // the time picker: the day after tomorrow
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MyWheelView<?> days = picker.findViewById(R.id.map_time_wv_d);
        // The last wheel entry is the latest day offered, so tv_time then starts with 后天.
        days.setSelection(days.getWheelCount() - 1);
        click(picker.findViewById(R.id.map_time_confirm));
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.tv_time).startsWith("后天"));
        click(confirm.findViewById(R.id.tv_oper));
        OrderPaymentActivity pay = follow(confirm, OrderPaymentActivity.class);

        JsonObject o = order(pay);
        // The server's totals: 168 + 2 × 99 = 366.00 over 1 + 2 = 3 items.
        assertEquals("366.00", o.get("pTotal").getAsString());
        assertEquals(3, o.get("quantity").getAsInt());
        JsonObject ship = o.getAsJsonObject("orderShip");
        assertEquals("3号楼1201室", ship.get("shipAddress").getAsString());
        assertEquals("放门口", ship.get("remark").getAsString());
        // The reserve time is stored as the date two days ahead, with an hour and minutes ending
        // in 0.
        assertTrue(ship.get("reserveTime").getAsString().matches(java.time.LocalDate.now().plusDays(2) + " \\d{1,2}:\\d0:00"));
        // Submitting empties the cart and closes the confirmation screen.
        assertTrue(App.getInstance().loadCart().isEmpty());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void payByBalanceWithTheSmsCode() {
        // Read before paying, so the expected balance afterwards is this value minus the paid
        // amount.
        BigDecimal before = account().balance;
        OrderPaymentActivity pay = toPayment(cart(101, 1));
        View root = pay.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_amount).equals("￥336.00")); // 5折: a recharge of twice by WeChat
        click(pay.findViewById(R.id.ly_balance));
        // Choosing the balance shows half of 168.00, which is 84.00.
        waitFor(() -> text(root, R.id.tv_amount).equals("￥84.00"));
        click(pay.findViewById(R.id.btn_pay));
        Dialog sms = dialogWith(R.id.et_dialog_auth);
        // The code the server issued for PHONE; the first attempt types a different six-digit code
        // so that it is sure to be wrong.
        String code = server.store.sms(PHONE);
        ((EditText) sms.findViewById(R.id.et_dialog_auth)).setText(code.equals("000000") ? "111111" : "000000");
        click(sms.findViewById(R.id.tv_dialog_do_confirm));
        // A wrong code keeps the dialog open, so the same dialog then takes the right code.
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        ((EditText) sms.findViewById(R.id.et_dialog_auth)).setText(code);
        click(sms.findViewById(R.id.tv_dialog_do_confirm));
        // A correct code opens the pay result screen.
        assertEquals(PayResultActivity.class.getName(), started(pay).getComponent().getClassName());

        JsonObject o = order(pay);
        assertEquals("y", o.get("payStatus").getAsString());
        assertEquals("balance", o.get("payType").getAsString());
        assertEquals("84.00", o.get("amount").getAsString());
        // The balance drops by exactly the 84.00 paid.
        assertEquals(before.subtract(new BigDecimal("84.00")), account().balance);
        // Entry 0 of the balance log is the newest one, this payment.
        JsonObject move = account().list("balanceLog").get(0);
        assertEquals("订单支付", move.get("transactionType").getAsString());
        assertEquals("84.00", move.get("transactionAmount").getAsString());
    }

    @Test
    public void payResultShowsTheRewardsAndItsButtonsLead() {
        OrderPaymentActivity pay = toPayment(cart(105, 1));
        click(pay.findViewById(R.id.ly_balance));
        // 105 paid by balance costs 69.00.
        waitFor(() -> text(pay.getWindow().getDecorView(), R.id.tv_amount).equals("￥69.00"));
        click(pay.findViewById(R.id.btn_pay));
        ((EditText) dialogWith(R.id.et_dialog_auth).findViewById(R.id.et_dialog_auth)).setText(server.store.sms(PHONE));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_do_confirm));
        PayResultActivity result = follow(pay, PayResultActivity.class);
        View root = result.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_grow).length() > 0);
        // The rewards follow the paid amount: growth is +69.00, points +69, and tv_comment shows
        // +10.
        assertEquals("+69.00", text(root, R.id.tv_grow));
        assertEquals("+69", text(root, R.id.tv_score));
        assertEquals("+10", text(root, R.id.tv_comment));

        // btn_left opens the order's details with the same orderId and closes the result screen.
        click(result.findViewById(R.id.btn_left));
        Intent detail = started(result);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pay.getIntent().getStringExtra("orderId"), detail.getStringExtra("orderId"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void weChatAndAlipayEndUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        OrderPaymentActivity pay = toPayment(cart(103, 1));
        // Without a WeChat package, the pay method the screen starts with stops at the app's
        // not-installed message.
        click(pay.findViewById(R.id.btn_pay));
        assertEquals(pay.getString(R.string.notify_login_no_wechat), toast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with WeChat's name is enough for the app's installed check here.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        click(pay.findViewById(R.id.btn_pay));
        // Once the app asks to pay by WeChat, the server records a prepayId on the order.
        waitFor(() -> order(pay).has("prepayId"));
        // WeChat answers the app's WXPayEntryActivity: the user cancelled
        PayResp resp = new PayResp();
        // The answer carries the user-cancel code and the order's prepayId, packed into a Bundle
        // as WeChat would send it.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = order(pay).get("prepayId").getAsString();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send starts the activity named in args; Robolectric records that intent without
        // launching it, so the activity is built by hand from getNextStartedActivity.
        MMessageActV2.send(app, args);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // WXPayEntryActivity handles the answer and finishes at once, and the payment screen shows
        // the failure dialog.
        assertTrue(entry.isFinishing());
        dialogWith(R.id.tv_dialog_title);
        assertEquals(pay.getString(R.string.order_pay_failed), dialogText(R.id.tv_dialog_title).getText().toString());
        // Dismissed so that dialogWith below waits for the Alipay dialog rather than finding this
        // one.
        ShadowDialog.getLatestDialog().dismiss();

        click(pay.findViewById(R.id.ly_alipay));
        // With Alipay the 5折 offer again shows twice the price: 516.00 for 103.
        waitFor(() -> text(pay.getWindow().getDecorView(), R.id.tv_amount).equals("￥516.00"));
        click(pay.findViewById(R.id.btn_pay));
        dialogWith(R.id.tv_dialog_title);
        // The Alipay payment ends in the app's failure text, and the order stays unpaid.
        assertEquals(pay.getString(R.string.order_pay_failed_desc), dialogText(R.id.tv_dialog_content).getText().toString());
        assertEquals("n", order(pay).get("payStatus").getAsString());
    }

    // ---- rules ----

    @Test
    public void rebatesAndTooSmallABalance() {
        OrderPaymentActivity pay = toPayment(cart(102, 4)); // 1312.00: half 656.00 > balance
        View root = pay.getWindow().getDecorView();
        // The 5折 offer shows twice the total as the recharge it needs: 2 × 1312.00 = 2624.00.
        waitFor(() -> text(root, R.id.tv_amount).equals("￥2624.00"));
        assertTrue(text(root, R.id.tv_balance).contains("即享5折"));
        // Half of 1312.00 is 656.00, more than the balance, so the balance row cannot be chosen.
        assertFalse(pay.findViewById(R.id.ly_balance).isClickable());

        click(pay.findViewById(R.id.ly_half)); // no 5折: the whole total
        waitFor(() -> text(root, R.id.tv_amount).equals("￥1312.00"));
        click(pay.findViewById(R.id.ly_coupons)); // the coupons popup: 20 off above 200, 50 off above 500
        ListView coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_coupons);
        waitFor(() -> coupons.getChildCount() == 2);
        // Row 1 is the 50-off coupon: 1312.00 − 50.00 = 1262.00.
        click(coupons.getChildAt(1).findViewById(R.id.btn_use));
        waitFor(() -> text(root, R.id.tv_amount).equals("￥1262.00"));
        assertEquals("-￥50.00", text(root, R.id.tv_coupons));
    }
}
