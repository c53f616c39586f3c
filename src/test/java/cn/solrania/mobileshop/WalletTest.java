/*
 * Drives the app's wallet screens from a fresh launch. Each test signs in through the Mine tab
 * with fromMine, opens one screen and checks what it shows against the test server's store. The
 * recharge tests follow RechargeActivity to its Alipay or WeChat outcome; WeChat calls are caught
 * by recordWeChat, which swaps App's wxApi for a proxy that records each sent request in wxSent.
 * The balance history, points and invite tests build their expected texts from the account's logs
 * in the store. main, set by fromMine, keeps the launched activity so tests can check the tabs
 * afterwards.
 */
package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.solrania.mobileshop.activity.BalanceDetailActivity;
import cn.solrania.mobileshop.activity.CouponsActivity;
import cn.solrania.mobileshop.activity.InviteDetailActivity;
import cn.solrania.mobileshop.activity.InvitePrizeActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.activity.RechargeActivity;
import cn.solrania.mobileshop.activity.RechargeResultActivity;
import cn.solrania.mobileshop.activity.ScoreActivity;
import cn.solrania.mobileshop.activity.WalletActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.event.FlagHolder;
import cn.solrania.mobileshop.wxapi.WXPayEntryActivity;
import shopserver.Store;
import shopserver.WalletApi;

/** Wallet, recharge, balance history, points and invites (issue 7), from the app's start, signed in on the Mine tab. */
public class WalletTest extends ShopTestCase {
    /**
     * A seeded account with a password; a phone the store does not know makes fromMine take the
     * captcha path instead.
     */
    private static final String TEL = "13800138000";
    /**
     * The requests the proxy from recordWeChat took in place of the SDK, in the order sent; JUnit
     * makes a new instance, and so a new list, for each test.
     */
    private final List<BaseReq> wxSent = new ArrayList<>();
    /**
     * Set by fromMine; rechargeResultShowsTheNewBalanceAndItsButtons reads its pager afterwards.
     */
    private MainActivity main;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Resets the app's singletons; the base class renewed the server first.
        AppStartTest.resetApp();
        for (Class<?> c : new Class<?>[]{com.dralanex.kdlibrary.util.ToastUtils.class, cn.solrania.mobileshop.customview.ToastUtils.class}) {
            Field toast = c.getDeclaredField("toast"); // the toast helpers keep their Toast from the last test
            toast.setAccessible(true);
            toast.set(null, null);
        }
        // With both permissions granted up front, the app's checks find them allowed before any
        // screen asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions( // the user allows what the app asks
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Starts the app, taps a row of the Mine tab, signs in through LoginActivity and taps the row again. */
    private <T extends Activity> T fromMine(int row, Class<T> type, String phone) {
        main = AppStartTest.launch();
        AppStartTest.tab(main, R.id.ly_tab5);
        // 登录/注册 on the Mine page means the app is signed out, so a row tap leads to the login.
        waitFor(() -> AppStartTest.screenTexts(main).contains("登录/注册"));
        // The Mine rows are looked up in the view of the pager adapter's item 3.
        View mine = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(3).getView();
        // performClick without idling is enough here, since next() reads the intent Robolectric
        // has already recorded.
        mine.findViewById(row).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn).performClick();
        // Known phones sign in with the password; unknown ones go through an SMS captcha.
        if (server.store.byPhone(phone) != null) {
            waitFor(() -> login.findViewById(R.id.rl_pwd).isShown());
            ((EditText) login.findViewById(R.id.et_pwd)).setText("wine_2024");
        } else {
            waitFor(() -> login.findViewById(R.id.rl_captcha).isShown());
            login.findViewById(R.id.btn_getCaptcha).performClick();
            // The captcha is read from the server's SMS record once it has been sent.
            waitFor(() -> server.store.sms(phone) != null);
            ((EditText) login.findViewById(R.id.et_captcha)).setText(server.store.sms(phone));
        }
        login.findViewById(R.id.btn).performClick();
        // The login finishes on success, and the second row tap then opens the screen itself.
        waitFor(login::isFinishing);
        mine.findViewById(row).performClick();
        return next(main, type);
    }

    private static Store.Account account(String phone) {
        return server.store.byPhone(phone);
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the tap posted, so ButterKnife's debouncer takes the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (the app's toast helper shows its own view). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null if no toast has shown yet; a toast with the app's own layout carries its
        // text in tv_toast.
        TextView view = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
        return view != null ? view.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The recharge screen's total (the grid's cells have views with the same id). */
    private static String amount(RechargeActivity recharge) {
        // The grid's cells reuse tv_amount, so only the direct children of the grid's parent are
        // searched.
        ViewGroup column = (ViewGroup) recharge.findViewById(R.id.gv_recharge).getParent();
        // Loops until a child with tv_amount turns up; if none exists, getChildAt returns null
        // past the end and the loop stops with a NullPointerException.
        for (int i = 0; ; i++) {
            if (column.getChildAt(i).getId() == R.id.tv_amount) return ((TextView) column.getChildAt(i)).getText().toString();
        }
    }

    /** Records what the app hands the WeChat SDK (the WeChat app is absent under Robolectric), the rest goes to the SDK. */
    private void recordWeChat() throws ReflectiveOperationException {
        IWXAPI sdk = App.getInstance().getWxApi();
        // Only the three methods below are answered by the test; the proxy sends every other call
        // on to the SDK object App held before the swap.
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            switch (m.getName()) {
                case "sendReq":
                    // sendReq is recorded and reported as sent without reaching the SDK.
                    wxSent.add((BaseReq) args[0]);
                    return true;
                case "isWXAppInstalled":
                    return true;
                case "getWXAppSupportAPI":
                    // A fixed answer to the supported-API query.
                    return 0x27000D00;
                default:
                    return m.invoke(sdk, args);
            }
        });
        // Replaces the wxApi field of App's instance with the proxy by reflection, for the rest of
        // this test.
        Field field = App.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        field.set(App.getInstance(), api);
    }

    private static List<JsonObject> recharges(Store.Account a) {
        // The account's recharge orders; ArrayList::new supplies a list when the account has none.
        return a.data("recharges", ArrayList::new);
    }

    @Test
    public void walletShowsTheBalanceAndItsRowsOpenTheirScreens() {
        WalletActivity wallet = fromMine(R.id.ly_wallet, WalletActivity.class, TEL);
        // Compared as text, so the screen must show the balance in plain notation, as
        // toPlainString gives it.
        String balance = account(TEL).balance.toPlainString();
        waitFor(() -> text(wallet, R.id.tv_balance).equals(balance));
        Object[][] rows = {{R.id.ly_coupons, CouponsActivity.class}, {R.id.ly_balance, BalanceDetailActivity.class},
                {R.id.recharge, RechargeActivity.class}, {R.id.ly_score, ScoreActivity.class}};
        // Each tap's intent is consumed, so each row's intent is checked on its own.
        for (Object[] row : rows) {
            click(wallet, (Integer) row[0]);
            Intent intent = shadowOf(wallet).getNextStartedActivity();
            assertEquals(intent.toString(), ((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void alipayRechargeAnswersUnpaidAndTheBalanceStays() {
        WalletActivity wallet = fromMine(R.id.ly_wallet, WalletActivity.class, TEL);
        Store.Account a = account(TEL);
        BigDecimal before = a.balance;
        // Counted before the tap, so the new order sits at index orders.
        int orders = recharges(a).size();
        click(wallet, R.id.recharge);
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        // Waits for the first offer to load as the selection, with 110.00 arriving.
        waitFor(() -> amount(recharge).equals("到账金额：110.00元"));
        ViewGroup grid = recharge.findViewById(R.id.gv_recharge);
        // Cell 1 is 300 with 50 added, so 350.00 arrives.
        assertTrue(((TextView) grid.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString().equals("充300送50"));
        grid.getChildAt(1).findViewById(R.id.ly_recharge).performClick();
        assertEquals("到账金额：350.00元", amount(recharge));

        click(recharge, R.id.btn_recharge); // Alipay is the default pay type
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogTexts().contains("充值失败"));
        // Even an unpaid attempt leaves exactly one new recharge order on the server.
        assertEquals(orders + 1, recharges(a).size());
        JsonObject order = recharges(a).get(orders);
        assertEquals("300.00", order.get("money").getAsString());
        assertEquals("支付宝", order.get("payType").getAsString());
        assertEquals("n", order.get("payStatus").getAsString());
        assertEquals(before, a.balance);
    }

    @Test
    public void weChatRechargeIsAnsweredUnpaidThroughWXPayEntryActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletActivity wallet = fromMine(R.id.ly_wallet, WalletActivity.class, TEL);
        Store.Account a = account(TEL);
        BigDecimal before = a.balance;
        click(wallet, R.id.recharge);
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        waitFor(() -> amount(recharge).equals("到账金额：110.00元"));
        // With WeChat chosen and no WeChat package installed, the app stops at its not-installed
        // message.
        click(recharge, R.id.ly_wechat);
        click(recharge, R.id.btn_recharge);
        assertEquals("您还未安装微信客户端", toast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // The proxy answers isWXAppInstalled with true, so it goes in only after the not-installed
        // message above has been seen.
        recordWeChat();
        int orders = recharges(a).size();
        click(recharge, R.id.btn_recharge);
        // The app gets a recharge order from the server first, then hands the PayReq to the proxy.
        waitFor(() -> !wxSent.isEmpty());
        PayReq req = (PayReq) wxSent.get(0);
        JsonObject order = recharges(a).get(orders);
        // The prepayId is the recharge id with a wx prefix, which ties the request to the order;
        // the recharge used is the default 100.00.
        assertEquals("wx" + order.get("rechargeId").getAsString(), req.prepayId);
        assertEquals("100.00", order.get("money").getAsString());
        assertEquals("Sign=WXPay", req.packageValue);

        // The bundle and args below match the ones in ShopTest's WeChat payment.
        PayResp resp = new PayResp(); // WeChat answers the app's WXPayEntryActivity: not paid
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = req.prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The dialog's texts in layout order: title, message, then both buttons.
        assertEquals(List.of("充值失败", "充值未完成，是否重新充值？", "取消", "重新充值"), dialogTexts());
        assertEquals("n", order.get("payStatus").getAsString());
        assertEquals(before, a.balance);
    }

    @Test
    public void customAmountIsPricedByTheServerAndOutOfRangeGivesTheAppsMessage() {
        WalletActivity wallet = fromMine(R.id.ly_wallet, WalletActivity.class, TEL);
        click(wallet, R.id.recharge);
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        waitFor(() -> amount(recharge).equals("到账金额：110.00元"));
        ViewGroup grid = recharge.findViewById(R.id.gv_recharge);
        // The last cell is the custom amount, which has its own et_amount.
        View other = grid.getChildAt(grid.getChildCount() - 1);
        other.findViewById(R.id.ly_recharge).performClick();
        // Selecting it before typing shows 0.00 and disables recharge.
        assertEquals("到账金额：0.00元", amount(recharge));
        assertFalse(recharge.findViewById(R.id.btn_recharge).isClickable());
        EditText amount = other.findViewById(R.id.et_amount);
        amount.setText("350");
        // IME_ACTION_DONE makes the app ask the server to price the amount: 350 comes back as
        // 400.00 arriving.
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> amount(recharge).equals("到账金额：400.00元"));
        assertTrue(recharge.findViewById(R.id.btn_recharge).isClickable());

        // 100001 is one above the allowed 1 to 100000; the total goes back to the prompt and the
        // button is disabled.
        amount.setText("100001");
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("输入1~100000的金额！", toast());
        assertEquals("请选择或输入充值金额", amount(recharge));
        assertFalse(recharge.findViewById(R.id.btn_recharge).isClickable());
    }

    @Test
    public void rechargeResultShowsTheNewBalanceAndItsButtons() {
        WalletActivity wallet = fromMine(R.id.ly_wallet, WalletActivity.class, TEL);
        // The balance as the app knows it before the recharge, as a decimal string.
        String balance = App.getInstance().getAccount2().getBalance();
        click(wallet, R.id.recharge);
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        waitFor(() -> amount(recharge).equals("到账金额：110.00元"));
        EventBus.getDefault().post(new FlagHolder(true)); // what a paid answer of the payment service posts
        RechargeResultActivity result = next(recharge, RechargeResultActivity.class);
        // The expected value is the old balance plus 110 with two decimals, e.g. 500.00 gives
        // 610.00. setScale(2) has no rounding mode, so a balance with more than two decimals would
        // throw an ArithmeticException here.
        String total = new BigDecimal(balance).add(new BigDecimal("110")).setScale(2).toPlainString();
        assertEquals("成功充值￥100，账户余额￥" + total, text(result, R.id.tv_desc));
        click(result, R.id.btn_buy); // back to the shop: the screens above the tabs close, the home tab shows
        assertTrue(result.isFinishing() && recharge.isFinishing() && wallet.isFinishing());
        // Pager item 0 is the home tab.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void balanceHistoryShowsBalancePaymentsAndLoadsTheNextPage() {
        Store.Account a = account(TEL);
        // Thirteen moves go in before the app starts: a payment of −12.50, eleven refunds of 1.00,
        // then a payment of −11.00, which is the newest.
        WalletApi.balance(a, "订单支付", "余额", new BigDecimal("-12.50"));
        for (int i = 0; i < 11; i++) WalletApi.balance(a, "退款", "余额", new BigDecimal("1.00"));
        WalletApi.balance(a, "订单支付", "余额", new BigDecimal("-11.00"));
        WalletActivity wallet = fromMine(R.id.ly_wallet, WalletActivity.class, TEL);
        click(wallet, R.id.ly_balance);
        BalanceDetailActivity detail = next(wallet, BalanceDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The first page holds 11 rows, and the newest move, −11.00, is among them.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        List<String> texts = AppStartTest.screenTexts(detail);
        assertTrue(texts.toString(), texts.contains("订单支付 - 余额") && texts.contains("-11.00"));

        // Scrolling to the end asks for the next page.
        list.scrollBy(0, 10000); // to the end of the list
        // After the next page the list has one row more than the log; the next wait looks for that
        // end row's 没有更多了.
        waitFor(() -> list.getAdapter().getItemCount() == a.list("balanceLog").size() + 1);
        // Scrolls again on each poll, since new rows push the older entries and the end row below
        // the screen.
        waitFor(() -> {
            list.scrollBy(0, 10000);
            return AppStartTest.screenTexts(detail).containsAll(List.of("+600.00", "没有更多了"));
        });
    }

    @Test
    public void newAccountHasNoMovementsAndGetsNoPresent() {
        // A phone the seed does not know, so fromMine takes the captcha path.
        String phone = "13700007001";
        WalletActivity wallet = fromMine(R.id.ly_wallet, WalletActivity.class, phone);
        click(wallet, R.id.ly_balance);
        BalanceDetailActivity detail = next(wallet, BalanceDetailActivity.class);
        waitFor(() -> AppStartTest.screenTexts(detail).contains("暂无余额记录"));
        // The empty view's button closes the history and opens recharge.
        click(detail, R.id.btn_empty_oper);
        assertTrue(detail.isFinishing());
        RechargeActivity recharge = next(detail, RechargeActivity.class);
        // A new account's offer is shown as 100元 with no bonus text.
        waitFor(() -> amount(recharge).equals("到账金额：100元"));
        assertFalse(AppStartTest.screenTexts(recharge).toString().contains("送"));
    }

    @Test
    @Config(qualifiers = "h1200dp") // a tall screen: all rows of a tab in view
    public void pointsShowTheAccountsScoreAndItsMovementsByTab() {
        ScoreActivity score = fromMine(R.id.ly_score, ScoreActivity.class, TEL);
        Store.Account a = account(TEL);
        // The score on screen must equal the store's score for the account.
        waitFor(() -> text(score, R.id.tv_score).equals(String.valueOf(a.score)));
        waitFor(() -> AppStartTest.screenTexts(score).contains("购物获得积分"));
        List<String> texts = AppStartTest.screenTexts(score);
        assertTrue(texts.toString(), texts.contains("+180") && texts.contains("-100") && texts.contains("邀请好友奖励"));
        // ly_tab3 lists spending only: the −100 row stays, and the earned rows go.
        click(score, R.id.ly_tab3);
        waitFor(() -> AppStartTest.screenTexts(score).contains("积分商城兑换")); // the 支出 page's own rows
        texts = AppStartTest.screenTexts(score);
        assertTrue(texts.toString(), texts.contains("-100") && !texts.contains("+180") && !texts.contains("购物获得积分"));
        int total = 0, exchange = 0;
        // Builds the expected totals from the log: positive moves add to total, negative ones add
        // their size to exchange; e.g. +180 and −100 give 累计积分180 and 已兑换100.
        for (JsonObject o : a.list("scoreLog")) {
            int n = o.get("transactionScore").getAsInt();
            if (n > 0) total += n; else exchange -= n;
        }
        assertEquals("累计积分" + total, text(score, R.id.tv_total));
        assertEquals("已兑换" + exchange, text(score, R.id.tv_exchange));
    }

    @Test
    public void invitePrizeSharesTheInviteLinkThroughWeChat() throws Exception {
        InvitePrizeActivity invite = fromMine(R.id.ly_invite, InvitePrizeActivity.class, TEL);
        // The invite page shares this address, which ends in the account's id.
        String url = "http://shop.example/api_shop/html/invite/inviteShare/" + account(TEL).id;
        Map<String, String> links = server.store.data("shortLinks", java.util.LinkedHashMap::new);
        // The app asks for a short link, and the server keeps each URL it was asked for in
        // shortLinks.
        waitFor(() -> links.containsKey(url)); // the short link, asked of the outside service through the setting
        assertTrue(AppStartTest.screenTexts(invite).contains("每成功邀请一位好友下单，您将获得一张100元优惠券"));
        // From here on sends go to wxSent instead of the SDK.
        recordWeChat();
        click(invite, R.id.btn_invite_share);
        // The share opens the dialog the activity returns from getLoadingDialog, which holds the
        // share grid.
        assertTrue(invite.getLoadingDialog().isShowing());
        AdapterView<?> grid = (AdapterView<?>) invite.getLoadingDialog().findViewById(R.id.gv);
        // Item 0 is chosen by clicking its view as the grid itself would.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0); // 微信
        waitFor(() -> !wxSent.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) wxSent.get(0);
        // Shared to a chat session, with the invite URL, the user's nick name in the title, a
        // fixed description and a non-empty thumbnail.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(App.getInstance().getAccount2().getNickName() + "邀请您领取100元优惠券", req.message.title);
        assertEquals("注册即送优惠券，好酒送到家", req.message.description);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void inviteRecordsShowTheTotalsAndEachFriend() {
        InvitePrizeActivity invite = fromMine(R.id.ly_invite, InvitePrizeActivity.class, TEL);
        click(invite, R.id.btn_invite_detail);
        InviteDetailActivity detail = next(invite, InviteDetailActivity.class);
        List<JsonObject> invites = account(TEL).list("invites");
        // Friends marked y in isTraded count as having ordered.
        long traded = invites.stream().filter(o -> "y".equals(o.get("isTraded").getAsString())).count();
        waitFor(() -> text(detail, R.id.tv_invite_detail_total).equals("已邀请" + invites.size() + "人，成功下单" + traded + "人"));
        List<String> texts = AppStartTest.screenTexts(detail);
        // The list shows each friend's masked phone, a date and whether they ordered.
        assertTrue(texts.toString(), texts.containsAll(List.of("139****5678", "2024-06-01", "已下单", "获得100元优惠券",
                "137****4321", "未下单")));
    }

    /** The texts of the dialog on screen. */
    private static List<String> dialogTexts() {
        // Gathers the latest dialog's visible texts in depth-first layout order; the exact list in
        // the WeChat recharge test relies on that order.
        List<String> texts = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
