/*
 * End-to-end tests of the wine cabinet screens, each starting the app through AppStartTest.launch,
 * opening the cabinet from the middle tab and, given an account, signing in through the login
 * screen, all against the shop server whose Store the tests seed and inspect directly. Helpers set
 * up accounts and cabinet stock on the server, find and tap views, read popups, dialogs and
 * toasts, and follow started intents into the next activity. A recording WeChat API and a direct
 * gift-receive request play the other app and the friend's web page. Each test follows one cabinet
 * action (buying in, delivery, gift, convert, points) through its confirmation and bill screens,
 * checking both shown texts and stored server numbers.
 */
package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.solrania.mobileshop.activity.BillConvertActivity;
import cn.solrania.mobileshop.activity.BillDeliverActivity;
import cn.solrania.mobileshop.activity.BillGiftActivity;
import cn.solrania.mobileshop.activity.BillGradevinActivity;
import cn.solrania.mobileshop.activity.BillInboundActivity;
import cn.solrania.mobileshop.activity.BillPaymentActivity;
import cn.solrania.mobileshop.activity.CartActivity;
import cn.solrania.mobileshop.activity.GradevinActivity;
import cn.solrania.mobileshop.activity.GradevinConvertActivity;
import cn.solrania.mobileshop.activity.GradevinDeliverActivity;
import cn.solrania.mobileshop.activity.GradevinGiftActivity;
import cn.solrania.mobileshop.activity.GradevinGiftFriendsActivity;
import cn.solrania.mobileshop.activity.GradevinGiftPackageActivity;
import cn.solrania.mobileshop.activity.GradevinPaymentActivity;
import cn.solrania.mobileshop.activity.GradevinResultActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.activity.MapActivity;
import cn.solrania.mobileshop.activity.MyGradevinActivity;
import cn.solrania.mobileshop.activity.SkinActivity;
import cn.solrania.mobileshop.activity.WebviewActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.js.AndroidJavaScript;
import cn.solrania.mobileshop.model.BillOrderSubmitModel;
import cn.solrania.mobileshop.model.MapAddressModel;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.utils.JsonUtils;
import shopserver.CabinetApi;
import shopserver.Store;

/** The wine cabinet (issue 9), from the app's start: the middle tab, signed in through the cabinet's own login button. */
public class GradevinTest extends ShopTestCase {
    /**
     * Static, so it keeps growing across tests in one JVM and phone numbers keep differing.
     */
    private static int phones;
    /**
     * Requests captured by the recording WeChat proxy, in send order.
     */
    private final List<BaseReq> wxSent = new ArrayList<>();
    /**
     * Set by cabinet() so a test can later pause and resume the cabinet screen to make it reload.
     */
    private ActivityController<GradevinActivity> cabinetController;

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppStartTest.resetApp();
        // ToastUtils holds one Toast in a static field; clearing it makes toast() read this test's
        // messages, not an earlier test's.
        Field toast = com.dralanex.kdlibrary.util.ToastUtils.class.getDeclaredField("toast"); // kept from the last test
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /** A new account with a phone and a password (as after a sign-up by SMS and setting the password). */
    private static Store.Account newAccount() {
        // "1370" plus seven zero-padded digits: a first call with nanoTime % 1000 = 345 gives 7919
        // + 345 = 8264, so "13700008264".
        Store.Account a = server.store.create(String.format("1370%07d", ++phones * 7919 + (int) (System.nanoTime() % 1000)), null);
        // cabinet() types this same password on the login screen, so both must stay equal.
        a.setPassword("wine_2024");
        // Share titles and gift messages are checked against this nickname.
        a.nickName = "酒友" + a.id;
        return a;
    }

    private static void stock(Store.Account a, int productId, String city, int n) {
        // Resolves the product by id and its line for the city, then puts n bottles straight into
        // the server-side cabinet, bypassing the app.
        CabinetApi.put(server.store, a, CabinetApi.line(server.store, CabinetApi.product(server.store, productId), city), n);
    }

    private static int bottles(Store.Account a) {
        // Sums "number" over all cabinet rows, i.e. bottles of every product in every city.
        return CabinetApi.cabinet(a).stream().mapToInt(o -> o.get("number").getAsInt()).sum();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(View root, Predicate<View> p) {
        // Pre-order search that returns the first match, the root included, or null.
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // Only shown TextViews with exactly this text count, so copies on hidden pages are
        // ignored.
        View v = find(root, x -> x.isShown() && x instanceof TextView && text.equals(((TextView) x).getText().toString()));
        assertNotNull("no view shows " + text, v);
        return v;
    }

    /** The next activity started from a screen (the permission prompts BaseActivity asks for are skipped). */
    private static Intent started(Activity from) {
        Intent intent;
        do {
            // Intents with no component, such as permission prompts, are popped and skipped; an
            // empty queue gives null and fails the assert.
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertNotNull(intent);
        return intent;
    }

    /** The activity that from started next, created as Android would. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the last toast (the app's ToastUtils reuses one Toast and sets its text). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Custom toast views carry their text in an inner TextView; plain toasts fall back to
        // ShadowToast's text.
        View v = t == null || t.getView() == null ? null : find(t.getView(), x -> x instanceof TextView);
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v).getText().toString();
    }

    /** A tap as the user makes it: ButterKnife's click guard lets one click through per main-looper turn. */
    private static void tap(View v) {
        // Idling first lets an earlier click's guard reset; idling after runs what the click
        // posted. performClick is true only when a click listener is attached.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks "微信" (a chat) in the share popup's grid. */
    private static void shareToWeChatChat() {
        android.widget.AdapterView<?> grid = popup().findViewById(R.id.gv);
        // Position 0 is the chat target; performItemClick is true only if an item listener handled
        // it.
        assertTrue(grid.performItemClick(grid.getChildAt(0), 0, 0));
    }

    private static View popup() {
        // Idles first so a popup posted by the last tap is shown before the latest popup is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        return window.getContentView();
    }

    /** Starts the app, opens the cabinet from the middle tab and, when a is given, signs in with its phone there. */
    private GradevinActivity cabinet(Store.Account a) {
        MainActivity main = AppStartTest.launch();
        tap(main.findViewById(R.id.ly_tab_mid));
        // The middle tab's click started GradevinActivity; it is built from that intent.
        cabinetController = Robolectric.buildActivity(GradevinActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        GradevinActivity cabinet = cabinetController.get();
        // The cabinet always opens signed out here, and signing in goes through its own button.
        waitFor(() -> visibleTexts(cabinet).contains("您还未登录"));
        if (a != null) {
            tap(cabinet.findViewById(R.id.btn));
            // Login flow: phone and button, the server's answer reveals the password row, then
            // password and button again, after which the login screen finishes itself.
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, started(cabinet)).setup();
            LoginActivity login = controller.get();
            ((EditText) login.findViewById(R.id.et_phone)).setText(a.tel);
            tap(login.findViewById(R.id.btn));
            waitFor(() -> login.findViewById(R.id.rl_pwd).isShown());
            ((EditText) login.findViewById(R.id.et_pwd)).setText("wine_2024");
            tap(login.findViewById(R.id.btn));
            waitFor(login::isFinishing);
            // The finished login screen is taken down by hand, so the cabinet returns to the front
            // and reloads.
            controller.pause().stop().destroy();
            // Signed in once the prompt is gone and the server's total value is filled in.
            waitFor(() -> !visibleTexts(cabinet).contains("您还未登录") && !text(cabinet, R.id.tv_totalValue).isEmpty());
        }
        return cabinet;
    }

    /** Ticks the shelf cell of a product (by its price) and taps a bottom action. */
    private static void choose(GradevinActivity cabinet, String price, int action) {
        // The shelf loads asynchronously, so this waits until the price text is shown.
        waitFor(() -> find(cabinet.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView
                && price.equals(((TextView) v).getText().toString())) != null);
        View cell = withText(cabinet.getWindow().getDecorView(), price);
        while (cell.getId() != R.id.ly_product) cell = (View) cell.getParent();
        tap(cell);
        // Ticking a cell shows the bottom action bar the action button sits in.
        assertTrue(cabinet.findViewById(R.id.ly_bottom).isShown());
        tap(cabinet.findViewById(action));
    }

    private static Dialog dialogShowing(String text) {
        // First still-showing dialog with a TextView of exactly this text, or null, so callers can
        // poll it in waitFor.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null) return d;
        }
        return null;
    }

    private static Dialog codeDialog() {
        // The SMS dialog is recognised by its code field rather than by a text.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.et_dialog_auth) != null) return d;
        return null;
    }

    /** Types the SMS the server sent into the app's code dialog and confirms. */
    private static void enterSms(Store.Account a) {
        // Waits for both the dialog and the server's issued code, so the typed code is the one the
        // server checks.
        waitFor(() -> codeDialog() != null && server.store.sms(a.tel) != null);
        Dialog dialog = codeDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_auth)).setText(server.store.sms(a.tel));
        tap(dialog.findViewById(R.id.tv_dialog_do_confirm));
    }

    /** Puts a recording WeChat in the app (installed, recording sendReq; the rest goes to the real SDK). */
    private void recordWeChat() throws ReflectiveOperationException {
        PackageInfo weChat = new PackageInfo();
        // A package with this name makes the app's installed-check for WeChat succeed.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        IWXAPI real = App.getInstance().getWxApi();
        // sendReq is captured and reported sent, the installed check answers true and the
        // supported API level is a fixed value; every other call goes to the real API.
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            switch (m.getName()) {
                case "sendReq":
                    wxSent.add((BaseReq) args[0]);
                    return true;
                case "isWXAppInstalled":
                    return true;
                case "getWXAppSupportAPI":
                    return 0x27000D00;
                default:
                    return m.invoke(real, args);
            }
        });
        // Swaps App's private wxApi field, so this must run before the tap that shares or
        // authorises.
        Field field = App.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        field.set(App.getInstance(), api);
    }

    /** The friend's side of a gift: the gift page behind the shared link takes it for the signed-in friend. */
    private static String receiveGift(Store.Account friend, String hashCode) throws Exception {
        // Posts the hash as a form field with the friend's token in jwtAuth, as the gift web page
        // would, and returns the raw body; an error status makes getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/api/gift/receive").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("jwtAuth", server.store.issueToken(friend));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("hashCode=" + hashCode).getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void cabinetShowsTheShelfTotalsAndFiltersByCity() {
        Store.Account a = newAccount();
        stock(a, 101, "上海市", 2);
        stock(a, 104, "上海市", 1);
        stock(a, 105, "杭州市", 3);
        GradevinActivity cabinet = cabinet(a);
        // 2 + 1 + 3 = 6 bottles of 3 products; 1149.00 = 2 × 168.00 + 399.00 in 上海市 plus 3 ×
        // 138.00 in 杭州市.
        waitFor(() -> text(cabinet, R.id.tv_totalCount).equals("6"));
        assertEquals("3", text(cabinet, R.id.tv_species));
        assertEquals("1149.00", text(cabinet, R.id.tv_totalValue));
        List<String> texts = visibleTexts(cabinet);
        assertTrue(texts.toString(), texts.contains("杭州市提货") && texts.contains("上海市提货") && texts.contains("￥399.00"));

        tap(cabinet.findViewById(R.id.ly_catalog));
        View pop = popup();
        View tag = withText(pop, "杭州市");
        while (!(tag.getParent() instanceof com.zhy.view.flowlayout.TagFlowLayout)) tag = (View) tag.getParent();
        tap(tag);
        tap(withText(pop, "完成"));
        // After choosing 杭州市 and 完成, only product 105 remains: 3 bottles, 1 product, 414.00 = 3 ×
        // 138.00.
        waitFor(() -> text(cabinet, R.id.tv_totalCount).equals("3"));
        assertEquals("杭州市", text(cabinet, R.id.tv_city));
        assertEquals("1", text(cabinet, R.id.tv_species));
        assertEquals("414.00", text(cabinet, R.id.tv_totalValue));
    }

    @Test
    public void signedOutAndEmptyCabinetsOfferLoginAndTheShopInCabinetMode() {
        GradevinActivity cabinet = cabinet(newAccount());
        waitFor(() -> visibleTexts(cabinet).contains("您的酒柜还是空的"));
        // A new account has no stock, so the button reads 去逛逛 and opens the shop page with reserve
        // type gradevin.
        assertEquals("去逛逛", text(cabinet, R.id.btn));
        tap(cabinet.findViewById(R.id.btn));
        Intent intent = shadowOf(cabinet).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("gradevin", ((ReserveModel) intent.getSerializableExtra("reserve")).getReserveType());
    }

    @Test
    public void drawerOpensTheBillListsAndSharesTheCabinetToWeChat() throws Exception {
        Store.Account a = newAccount();
        stock(a, 102, "上海市", 1);
        GradevinActivity cabinet = cabinet(a);
        tap(cabinet.findViewById(R.id.iv_gradevin_order));
        // Each drawer row paired with the screen it must start; started() pops intents in order,
        // so each check sees its own row's intent.
        Object[][] rows = {{R.id.ly_inbound, BillInboundActivity.class}, {R.id.ly_deliver, BillDeliverActivity.class},
                {R.id.ly_gift, BillGiftActivity.class}, {R.id.ly_convert, BillConvertActivity.class}, {R.id.ly_skin, SkinActivity.class}};
        for (Object[] row : rows) {
            tap(cabinet.findViewById(R.id.drawer_gradevin).findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), started(cabinet).getComponent().getClassName());
        }
        recordWeChat();
        tap(cabinet.findViewById(R.id.drawer_gradevin).findViewById(R.id.ly_share));
        shareToWeChatChat();
        waitFor(() -> !wxSent.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) wxSent.get(0);
        // The share link ends with the account id, and the session scene means a chat.
        assertEquals("http://mobileshop.example/api_shop/html/shareGradevin/" + a.id, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(a.nickName + "的智慧酒柜", req.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    }

    @Test
    public void inboundFromTheCabinetCartPaidByBalancePutsTheBottlesIn() {
        Store.Account a = newAccount();
        a.balance = new BigDecimal("1000.00");
        // Deep copies, so this account's coupons can change without touching the u1001 seed.
        server.store.byId("u1001").seed.getAsJsonArray("coupons").forEach(e -> a.list("coupons").add(e.getAsJsonObject().deepCopy()));
        GradevinActivity cabinet = cabinet(a);
        waitFor(() -> visibleTexts(cabinet).contains("去逛逛"));
        tap(cabinet.findViewById(R.id.btn));
        WebviewActivity web = open(cabinet, WebviewActivity.class);
        // The bridge is called directly with the web activity, as the shop page's script would
        // call it.
        AndroidJavaScript page = new AndroidJavaScript(web, null); // what the shop page calls
        // 2 bottles of product 101 at 168.00, so the cart shows 336.00.
        page.saveShoppingData("gradevin", "[{\"productId\":101,\"name\":\"波尔多红葡萄酒 750ml\",\"nowPrice\":\"168.00\",\"unit\":\"瓶\",\"count\":2,\"checked\":true}]");
        page.gotoShoppingCart("gradevin");
        CartActivity cart = open(web, CartActivity.class);
        waitFor(() -> visibleTexts(cart).contains("￥336.00"));
        // Submitting finishes the cart and starts the payment screen.
        tap(cart.findViewById(R.id.tv_oper));
        waitFor(cart::isFinishing);
        GradevinPaymentActivity pay = open(cart, GradevinPaymentActivity.class);
        waitFor(() -> text(pay, R.id.tv_amount).equals("￥672.00")); // WeChat, 5折: recharge twice the goods
        assertEquals("共2件商品", text(pay, R.id.item_titlebar_text));
        tap(pay.findViewById(R.id.ly_coupons)); // the account's coupons, listed with their amounts as money
        ListView coupons = popup().findViewById(R.id.lv_coupons);
        assertEquals("20.00元", ((TextView) coupons.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tap(pay.findViewById(R.id.ly_alipay)); // the Alipay stand-in answers unpaid
        tap(pay.findViewById(R.id.btn_pay));
        waitFor(() -> dialogShowing("支付失败") != null);
        dialogShowing("支付失败").dismiss();
        // The failed payment left the cabinet empty.
        assertEquals(0, bottles(a));
        tap(pay.findViewById(R.id.ly_balance));
        // Balance charges 168.00, half of 336.00; after the SMS code 1000.00 − 168.00 = 832.00
        // stays, 2 bottles arrive at a sale price of 84.00 = 168.00 / 2 each, and +168 points
        // show.
        waitFor(() -> text(pay, R.id.tv_amount).equals("￥168.00"));
        tap(pay.findViewById(R.id.btn_pay));
        enterSms(a);
        waitFor(pay::isFinishing);
        GradevinResultActivity result = open(pay, GradevinResultActivity.class);
        waitFor(() -> text(result, R.id.tv_score).equals("+168"));
        assertEquals("付款成功！", text(result, R.id.tv_result));
        assertEquals(new BigDecimal("832.00"), a.balance);
        assertEquals(2, bottles(a));
        assertEquals("84.00", CabinetApi.cabinet(a).get(0).get("salePrice").getAsString());

        tap(result.findViewById(R.id.btn_left));
        BillInboundActivity bills = open(result, BillInboundActivity.class);
        waitFor(() -> visibleTexts(bills).contains("实付金额：￥168.00"));
        assertTrue(visibleTexts(bills).contains("上海市提货"));

        // Pause and resume make the cabinet reload: 2 bottles, 336.00 = 2 × 168.00.
        cabinetController.pause().resume();
        waitFor(() -> text(cabinet, R.id.tv_totalCount).equals("2"));
        assertEquals("336.00", text(cabinet, R.id.tv_totalValue));
    }

    @Test
    public void deliveryTakesBottlesOutAndIsConfirmedInTheDeliveryBills() {
        Store.Account a = newAccount();
        a.trueName = "陈立";
        stock(a, 103, "上海市", 3);
        GradevinActivity cabinet = cabinet(a);
        choose(cabinet, "￥258.00", R.id.ly_deliver);
        GradevinDeliverActivity deliver = open(cabinet, GradevinDeliverActivity.class);
        // The form is prefilled from the account's phone and trueName.
        assertEquals(a.tel, text(deliver, R.id.et_phone));
        assertEquals("陈立", text(deliver, R.id.et_name));
        View add = deliver.findViewById(R.id.ly_add);
        // One tap on add raises the count to 2 of the 3 in stock.
        tap(add);
        assertEquals("2", text(deliver, R.id.tv_totalCount));
        tap(deliver.findViewById(R.id.btn));
        // The missing time is reported before anything is sent.
        assertEquals("请选择送达时间", toast());

        tap(deliver.findViewById(R.id.ly_time));
        tap(popup().findViewById(R.id.map_time_confirm));
        assertTrue(text(deliver, R.id.tv_time).endsWith("送达"));
        tap(deliver.findViewById(R.id.ly_mapAddress));
        Intent toMap = shadowOf(deliver).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        MapAddressModel picked = JsonUtils.fromJson("{\"lat\":31.2323,\"lng\":121.4758,\"mapAddress\":\"黄浦区人民大道120号\"}", MapAddressModel.class);
        // MapActivity's result is delivered by hand with the picked address.
        shadowOf(deliver).receiveResult(toMap, Activity.RESULT_OK, new Intent().putExtra("address", picked));
        ((EditText) deliver.findViewById(R.id.et_address)).setText("3号楼1201");
        ((EditText) deliver.findViewById(R.id.et_name)).setText("陈立");
        ((EditText) deliver.findViewById(R.id.et_phone)).setText(a.tel);
        // After the SMS code, 3 − 2 = 1 bottle remains.
        tap(deliver.findViewById(R.id.btn));
        enterSms(a);
        waitFor(deliver::isFinishing);
        GradevinResultActivity result = open(deliver, GradevinResultActivity.class);
        assertEquals("提货成功！", text(result, R.id.tv_result));
        assertEquals(1, bottles(a));

        tap(result.findViewById(R.id.btn_left));
        BillDeliverActivity bills = open(result, BillDeliverActivity.class);
        waitFor(() -> visibleTexts(bills).containsAll(List.of("待收货", "黄浦区人民大道120号3号楼1201")));
        Map<String, JsonObject> orders = server.store.data("orders", LinkedHashMap::new);
        // orderShip is read live from the stored order, so its reserveTime can be watched for the
        // edit.
        JsonObject ship = orders.values().iterator().next().getAsJsonObject("orderShip");
        String reserved = ship.get("reserveTime").getAsString();
        tap(bills.findViewById(R.id.iv_delivery_edit_time));
        View picker = popup();
        ((com.wx.wheelview.widget.WheelView<?>) picker.findViewById(R.id.map_time_wv_d)).setSelection(1); // 明天
        // Index 1 on the day wheel is 明天; confirming stores a new time in the format the regex
        // checks, minutes in tens.
        tap(picker.findViewById(R.id.map_time_confirm));
        waitFor(() -> !reserved.equals(ship.get("reserveTime").getAsString()));
        assertTrue(ship.get("reserveTime").getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{1,2}:\\d0:00"));
        waitFor(() -> visibleTexts(bills).contains(ship.get("reserveTime").getAsString())); // the list reloaded
        tap(bills.findViewById(R.id.iv_delivery_edit_addr));
        // The address edit screen gets type deliver and the order id; its OK result is simulated
        // below.
        Intent toEdit = started(bills);
        assertEquals("deliver", toEdit.getStringExtra("type"));
        assertEquals(orders.keySet().iterator().next(), toEdit.getStringExtra("orderId"));
        shadowOf(bills).receiveResult(toEdit, Activity.RESULT_OK, new Intent()); // AddressEditActivity saved the address
        assertEquals("收货地址修改成功", toast());
        android.support.v7.widget.RecyclerView list = bills.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0); // reloaded
        // Confirming receipt asks in a dialog; confirming it sets the order status to sign.
        tap(withText(bills.getWindow().getDecorView(), "确认收货"));
        Dialog confirm = dialogShowing("确认已收到商品吗？");
        tap(confirm.findViewById(R.id.tv_dialog_do_confirm));
        waitFor(() -> orders.values().stream().anyMatch(o -> a.id.equals(o.get("account").getAsString()) && "sign".equals(o.get("status").getAsString())));
    }

    @Test
    public void giftIsSharedTakenByAFriendAndShownInTheGiftBills() throws Exception {
        Store.Account a = newAccount(), friend = newAccount();
        stock(a, 106, "上海市", 2);
        GradevinActivity cabinet = cabinet(a);
        choose(cabinet, "￥219.00", R.id.ly_gift);
        GradevinGiftActivity gift = open(cabinet, GradevinGiftActivity.class);
        tap(gift.findViewById(R.id.btn));
        // An empty remark is refused before any server call.
        assertEquals("请输入赠言", toast());
        ((EditText) gift.findViewById(R.id.et_remark)).setText("生日快乐");
        tap(gift.findViewById(R.id.btn));
        enterSms(a);
        waitFor(gift::isFinishing);
        GradevinGiftFriendsActivity detail = open(gift, GradevinGiftFriendsActivity.class);
        waitFor(() -> visibleTexts(detail).contains("礼物已备好"));
        // 2 − 1 = 1 bottle stays once the gift is prepared.
        assertEquals(1, bottles(a));
        assertEquals("赠送好友", text(detail, R.id.btn));
        recordWeChat();
        tap(detail.findViewById(R.id.btn));
        shareToWeChatChat();
        waitFor(() -> !wxSent.isEmpty());
        String url = ((WXWebpageObject) ((SendMessageToWX.Req) wxSent.get(0)).message.mediaObject).webpageUrl;
        // The hash is the link's last path segment; the full link is then rebuilt and compared.
        String hashCode = url.substring(url.lastIndexOf('/') + 1);
        assertEquals("http://shop.example/api/html/gradevin/gift/" + hashCode, url);

        // The first claim moves the bottle to the friend; a second claim reports it already taken.
        assertTrue(receiveGift(friend, hashCode).contains("\"success\""));
        assertEquals(1, bottles(friend));
        assertTrue(receiveGift(friend, hashCode).contains("礼物已被领取"));
        detail.onBackPressed();
        // Back from the detail opens the gift bill list.
        BillGiftActivity bills = open(detail, BillGiftActivity.class);
        waitFor(() -> visibleTexts(bills).contains("已领取"));
        assertTrue(visibleTexts(bills).contains("赠言：生日快乐"));
        tap(withText(bills.getWindow().getDecorView(), "查看详情"));
        GradevinGiftFriendsActivity again = open(bills, GradevinGiftFriendsActivity.class);
        waitFor(() -> visibleTexts(again).contains("礼物已被" + friend.nickName + "领取"));
    }

    @Test
    public void convertWaitsForWeChatAuthorisationThenTakesTheBottles() throws Exception {
        Store.Account a = newAccount();
        stock(a, 108, "杭州市", 2);
        GradevinActivity cabinet = cabinet(a);
        choose(cabinet, "￥99.00", R.id.ly_convert);
        GradevinConvertActivity convert = open(cabinet, GradevinConvertActivity.class);
        // 89.10 = 99.00 × 0.9.
        assertEquals("￥89.10", text(convert, R.id.tv_totalValue));
        recordWeChat();
        tap(convert.findViewById(R.id.btn));
        waitFor(() -> !wxSent.isEmpty());
        // Converting first asks WeChat authorisation with this state; AccountTest.weChatAnswers
        // then delivers the code.
        assertEquals("shop_wx_login", ((SendAuth.Req) wxSent.get(0)).state);
        AccountTest.weChatAnswers("wx-code-1002");
        waitFor(() -> dialogShowing("微信用户") != null);
        Dialog oauth = dialogShowing("微信用户");
        tap(oauth.findViewById(R.id.tv_dialog_do_confirm));
        enterSms(a);
        waitFor(convert::isFinishing);
        GradevinResultActivity result = open(convert, GradevinResultActivity.class);
        assertEquals("变现成功！", text(result, R.id.tv_result));
        // After authorisation, confirmation and SMS code, 2 − 1 = 1 bottle remains.
        assertEquals(1, bottles(a));
        tap(result.findViewById(R.id.btn_left));
        BillConvertActivity bills = open(result, BillConvertActivity.class);
        waitFor(() -> visibleTexts(bills).contains("变现中"));
        assertTrue(visibleTexts(bills).contains("变现金额 :￥89.10"));
    }

    @Test
    public void pointsMallOrderIsPaidWithPointsFromThePopup() {
        Store.Account a = newAccount();
        a.score = 500;
        GradevinActivity cabinet = cabinet(a);
        waitFor(() -> visibleTexts(cabinet).contains("去逛逛"));
        tap(cabinet.findViewById(R.id.btn));
        WebviewActivity web = open(cabinet, WebviewActivity.class);
        // A points-only order: amountTotal 0 and scoreTotal 300 make the popup show 300 points.
        new AndroidJavaScript(web, null).paymentScoreOrder("红酒开瓶器", "{\"amountTotal\":\"0\",\"scoreTotal\":300}");
        View pop = popup();
        assertEquals("红酒开瓶器", ((TextView) pop.findViewById(R.id.tv_redeem_name_2)).getText().toString());
        assertTrue(pop.findViewById(R.id.tv_redeem_score).isShown()); // the points to pay
        assertEquals("300", ((TextView) pop.findViewById(R.id.tv_redeem_score)).getText().toString());
        tap(pop.findViewById(R.id.btn_redeem));
        // 500 − 300 = 200 points left after redeeming.
        waitFor(() -> a.score == 200);
        waitFor(() -> !pop.findViewById(R.id.btn_redeem).isShown() || !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        new AndroidJavaScript(web, null).paymentScoreOrder("醒酒器", "{\"amountTotal\":\"0\",\"scoreTotal\":300}");
        tap(popup().findViewById(R.id.btn_redeem));
        // 300 more points with only 200 left is refused and the score stays 200.
        waitFor(() -> "积分不足".equals(toast()));
        assertEquals(200, a.score);
    }

    @Test
    public void aWrongSmsCodeOrMoreThanTheCabinetHoldsGiveTheMessagesAndNothingMoves() {
        Store.Account a = newAccount();
        stock(a, 101, "上海市", 1);
        stock(a, 105, "杭州市", 1);
        GradevinActivity cabinet = cabinet(a);
        choose(cabinet, "￥168.00", R.id.ly_gift);
        GradevinGiftActivity gift = open(cabinet, GradevinGiftActivity.class);
        ((EditText) gift.findViewById(R.id.et_remark)).setText("尝尝");
        tap(gift.findViewById(R.id.btn));
        waitFor(() -> codeDialog() != null);
        Dialog dialog = codeDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_auth)).setText("000000".equals(server.store.sms(a.tel)) ? "111111" : "000000");
        tap(dialog.findViewById(R.id.tv_dialog_do_confirm));
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        dialog.dismiss();
        CabinetApi.cabinet(a).get(0).addProperty("number", 0); // given away on another phone meanwhile
        tap(gift.findViewById(R.id.btn));
        // The server refuses the gift for lack of bottles; only the other row's bottle is counted.
        waitFor(() -> "酒柜中波尔多红葡萄酒 750ml数量不足".equals(toast()));
        assertEquals(1, bottles(a));

        CabinetApi.cabinet(a).get(0).addProperty("number", 1);
        CabinetApi.giftTtlMillis = -1; // an unclaimed gift goes back to the cabinet when its time is up
        try {
            tap(gift.findViewById(R.id.btn));
            enterSms(a);
            waitFor(gift::isFinishing);
            GradevinGiftFriendsActivity detail = open(gift, GradevinGiftFriendsActivity.class);
            // A negative TTL expires the gift at once, so the detail shows it lapsed and both
            // bottles are back.
            waitFor(() -> visibleTexts(detail).contains("礼物已失效，24小时内未领取将退回您的酒柜"));
            assertEquals(2, bottles(a));
        } finally {
            // Restored in finally to 24 h = 86,400,000 ms so later tests keep the normal expiry.
            CabinetApi.giftTtlMillis = 24 * 3600 * 1000L;
        }
    }

    @Test
    public void olderScreensOpenFromTheirManifestEntries() {
        Store.Account a = newAccount();
        cabinet(a);
        // Built with no intent; the sign-in done through cabinet(a) carries over.
        MyGradevinActivity hub = Robolectric.buildActivity(MyGradevinActivity.class).setup().get();
        tap(hub.findViewById(R.id.ll_bill_gift));
        assertEquals(BillGiftActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.onBackPressed();
        // Backing out of the hub sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
        assertTrue(visibleTexts(Robolectric.buildActivity(BillGradevinActivity.class).setup().get()).size() > 0);

        BillOrderSubmitModel order = JsonUtils.fromJson("{\"goodsAmount\":\"336.00\",\"goodsCount\":\"2\",\"goodsList\":[]}", BillOrderSubmitModel.class);
        BillPaymentActivity payment = Robolectric.buildActivity(BillPaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillPaymentActivity.class).putExtra("billOrderSubmitModel", order)).setup().get();
        // The pay amount shows goodsAmount from the submitted model; confirming needs the SMS
        // code.
        assertEquals("￥336.00", text(payment, R.id.txt_bill_payment_payAmount));
        tap(payment.findViewById(R.id.order_payment_confirm));
        enterSms(a);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GradevinGiftPackageActivity.class)
                .putExtra("model", (java.io.Serializable) JsonUtils.fromJson("{\"billid\":\"G1\",\"words\":\"干杯\",\"productvalue\":\"￥336.00\"}", cn.solrania.mobileshop.model.CreateGiftModel.class))
                .putExtra("list", new ArrayList<>(JsonUtils.fromJsonArray("[{\"productname\":\"波尔多红葡萄酒\",\"productnum\":2,\"price\":\"168.00\"}]", cn.solrania.mobileshop.model.BillDetailModel.class)));
        GradevinGiftPackageActivity pkg = Robolectric.buildActivity(GradevinGiftPackageActivity.class, intent).setup().get();
        // "共1件商品" counts the one list line, though it holds 2 bottles.
        assertTrue(visibleTexts(pkg).toString(), visibleTexts(pkg).contains("干杯") && visibleTexts(pkg).contains("共1件商品"));
    }
}
