/*
 * Tests for the order screens, each run under Robolectric against the shop server reached through
 * the inherited server field, with waitFor polling until the expected state appears. Each test
 * starts from a reset app, with a new phone signed in by SMS captcha and 2000.00 put on its
 * balance. Most orders are made by posting order/submit directly and paid through the balance,
 * then the order tab, the detail, refund, comment and coupon activities are driven and checked
 * against both the visible texts and the server's stored order JSON. The helpers find shown
 * TextViews by their text, climb to a clickable parent or an AdapterView row, and idle the main
 * looper after each tap. OrderApi's timing fields are static and shared across tests, so
 * serverTimes restores them before and after every test.
 */
package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.solrania.mobileshop.activity.AddressEditActivity;
import cn.solrania.mobileshop.activity.CommentActivity;
import cn.solrania.mobileshop.activity.CouponsActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.activity.OrderDetailActivity;
import cn.solrania.mobileshop.activity.OrderConfirmActivity;
import cn.solrania.mobileshop.activity.OrderListActivity;
import cn.solrania.mobileshop.activity.OrderPaymentActivity;
import cn.solrania.mobileshop.activity.OrderRefundActivity;
import cn.solrania.mobileshop.activity.OrderRefundDetailActivity;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.model.req.AddressReq;
import cn.solrania.mobileshop.model.req.OrderConfirmReq;
import cn.solrania.mobileshop.model.req.ProductReq;
import cn.solrania.mobileshop.model.req.ReserveReq;
import cn.solrania.mobileshop.model.resp.AccountModel;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Call;
import shopserver.OrderApi;
import shopserver.Store;
import shopserver.WalletApi;

/** Issue 6: order list, order actions, detail, refund, comment, coupons. Each test signs a new phone in through the
 *  server as LoginActivity's SMS sign-in does. One order is made through the cart and confirm screens (ShopTest's
 *  helpers); the others through order/submit as OrderConfirmActivity sends it, paid through order/pay/balance as
 *  OrderPaymentActivity sends it. */
@Config(qualifiers = "h2000dp")
public class OrderTest extends ShopTestCase {
    /**
     * Static because JUnit makes a new instance for every test, so the count runs across the whole
     * class and each sign-in gets a distinct phone.
     */
    private static int phones = 0;
    /**
     * The signed-in account's phone, used by submit, pay and the SMS lookups; the cart test
     * switches it to ShopTest.PHONE because that order belongs to the seed account.
     */
    private String phone;

    @Before
    public void signIn() throws Exception {
        // Resets the app state before the timings are restored and the new account is made.
        AppStartTest.resetApp();
        // Restores the server timings here as well, so orders made in this test never see values
        // shortened by an earlier test.
        serverTimes();
        // ButterKnife's static flag is cleared on each click and set again by a posted runnable;
        // forcing it back to true means the first tap of this test is not swallowed if that
        // runnable never ran.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // The counter is padded to four digits, so the fourth test signs in as 13690060004.
        phone = "1369006" + String.format("%04d", ++phones);
        // Asks the server to send a login code, which server.store.sms then reads back for this
        // phone.
        call("https://shop.example/api/account/login/captcha", "phone", phone);
        AtomicReference<AccountModel> account = new AtomicReference<>();
        // The parameters are added to RequestHelper before the post that carries them, the same
        // pattern call uses.
        RequestHelper.addParam("phone", phone);
        RequestHelper.addParam("captcha", server.store.sms(phone));
        // The Answer is built with AccountModel so that data reaches onResult already parsed as an
        // account.
        RequestHelper.post(app(), "https://shop.example/api/account/login/loginCaptcha", false).build()
                .execute(new Answer(AccountModel.class) {
                    @Override
                    public void onResult(ApiResponse r, Object data, int id) {
                        // Stores the account in App so later requests made through RequestHelper
                        // go out signed in.
                        App.getInstance().setAccount((AccountModel) data);
                        account.set((AccountModel) data);
                    }
                });
        // Waits for both the callback and App to report the sign-in, since later steps need both.
        waitFor(() -> account.get() != null && App.getInstance().isLoggedIn());
        // Credits the wallet so pay can cover several orders in one test without running short.
        WalletApi.balance(server.store.byPhone(phone), "充值", "", new BigDecimal("2000.00"));
    }

    /** The server's times of the order flow, which some tests shorten. */
    @After
    public void serverTimes() {
        // The chained assignment gives both the pay window and the dispatch delay 30 minutes, that
        // is 1,800,000 ms.
        OrderApi.payWindow = OrderApi.dispatch = 30 * 60_000L;
        // One hour, 3,600,000 ms, before the server treats a refund as reviewed.
        OrderApi.refundReview = 60 * 60_000L;
    }

    // ---- jobs ----

    @Test
    public void orderListShowsOrdersByTabWithBadges() {
        // One unpaid order of product 101 and one paid order of two of product 108.
        String unpaid = submit(101, 1), paid = pay(submit(108, 2));
        MainActivity main = startApp();
        AppStartTest.tab(main, R.id.ly_tab2);
        // Waits until both rows are on the default page, because the list loads asynchronously.
        waitFor(() -> status(page(main), paid) != null && status(page(main), unpaid) != null);
        assertEquals("待付款", status(page(main), unpaid));
        assertEquals("待收货", status(page(main), paid));
        View orders = fragmentView(main);
        // Each badge counts one order: the unpaid one on tab 2 and the paid one awaiting receipt
        // on tab 3.
        assertEquals("1", ((TextView) orders.findViewById(R.id.badge_tab2)).getText().toString());
        assertEquals("1", ((TextView) orders.findViewById(R.id.badge_tab3)).getText().toString());
        // The third tab lists only orders awaiting receipt, so the unpaid row is absent and status
        // returns null.
        tap(orders.findViewById(R.id.ly_tab3));
        waitFor(() -> status(page(main), paid) != null);
        assertEquals(null, status(page(main), unpaid));
        // OrderListActivity (opened by nothing in the app) shows the same lists from its manifest entry
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> visibleTexts(list).contains("订单编号：" + unpaid));
    }

    @Test
    public void cancelWithReasonMovesOrderToCancelled() {
        // An unpaid order, so the row offers the cancel button.
        String id = submit(101, 1);
        MainActivity main = startApp();
        AppStartTest.tab(main, R.id.ly_tab2);
        waitFor(() -> "待付款".equals(status(page(main), id)));
        click(page(main), "取消订单");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView reasons = dialog.findViewById(R.id.lv_reason);
        // Picks the reason at position 1; its text is what the server is then expected to store as
        // the cancel reason.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        tap(dialog.findViewById(R.id.tv_confirm));
        waitFor(() -> "已取消".equals(status(page(main), id)));
        // Checks the server's record, so the reason is proven sent and not only shown.
        assertEquals("信息填写错误，重新下单", order(id).get("orderCancelReason").getAsString());
        // Tapping the order number on the row opens that order's detail.
        click(page(main), "订单编号：" + id);
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        waitFor(() -> visibleTexts(detail).contains("信息填写错误，重新下单"));
    }

    @Test
    public void cartOrderShowsInOrdersTabAndPayAndReceiptButtonsAct() {
        // Signed out, so the checkout passes through the login screen as the seed account.
        App.getInstance().logout();   // the checkout signs in through the login screen (seed account u1001)
        MainActivity main = ShopTest.startWithCart(ShopTest.cart(105, 1));
        OrderConfirmActivity confirm = ShopTest.checkout(main);
        ShopTest.fill(confirm, R.id.et_address, "3号楼1201室");
        ShopTest.fill(confirm, R.id.et_phone, ShopTest.PHONE);
        ShopTest.fill(confirm, R.id.et_name, "陈立");
        tap(confirm.findViewById(R.id.tv_oper));
        // The new order's id is read from the extra of the payment screen that the confirm screen
        // started.
        String unpaid = ShopTest.follow(confirm, OrderPaymentActivity.class).getIntent().getStringExtra("orderId");
        // Later submit, pay and SMS lookups now act for the checkout's account.
        phone = ShopTest.PHONE;
        // Tops up the seed account so the second order can be paid from its balance.
        WalletApi.balance(server.store.byPhone(phone), "充值", "", new BigDecimal("200.00"));
        String paid = pay(submit(108, 1));
        AppStartTest.tab(main, R.id.ly_tab2);
        // Also waits for the unpaid row's countdown button, whose text begins with the pay label
        // and a space.
        waitFor(() -> "待收货".equals(status(page(main), paid)) && "待付款".equals(status(page(main), unpaid))
                && find(row(page(main), unpaid), t -> t.startsWith("付款 ")) != null);   // "付款 mm:ss": the pay window's countdown
        // The countdown button must start OrderPaymentActivity with the unpaid order's id as its
        // extra.
        tap(find(row(page(main), unpaid), t -> t.startsWith("付款 ")));
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("orderId"));
        // The confirm-receipt button opens a confirm dialog whose confirm button sends the
        // request.
        click(row(page(main), paid), "确认收货");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_do_confirm));
        // The result dialog replaces the confirm one; its comment entry marks that the receipt
        // went through.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ly_comment) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您获得99积分", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        // The server now holds the order as sign.
        assertEquals("sign", order(paid).get("status").getAsString());
        tap(result.findViewById(R.id.ly_comment));
        Intent comment = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(paid, comment.getStringExtra("orderId"));
        waitFor(() -> "已签收".equals(status(page(main), paid)));
    }

    @Test
    public void detailShowsGoodsAmountsAndCourierAndChangesShipInfo() {
        // A reserved delivery for tomorrow at 15:30 instead of as soon as possible.
        String paid = pay(submit(108, 2, tomorrow()));
        OrderDetailActivity detail = detail(paid);
        waitFor(() -> visibleTexts(detail).contains("待收货"));
        List<String> texts = visibleTexts(detail);
        assertTrue(String.valueOf(texts), texts.contains("桃红葡萄酒 750ml (瓶)"));
        assertTrue(texts.contains("账户余额支付"));
        assertTrue(texts.contains("共 2 件商品"));
        // The change button on the address row of the detail opens the address editor.
        tap(detail.findViewById(R.id.order_detail_titlebar_addr).findViewById(R.id.ly_oper));
        AddressEditActivity edit = next(detail, AddressEditActivity.class);
        EditText address = edit.findViewById(R.id.et_address);
        address.setText("5号楼808");
        tap(edit.findViewById(R.id.btn));
        // The editor finishes once the server has saved the new address.
        waitFor(edit::isFinishing);
        assertEquals("5号楼808", order(paid).getAsJsonObject("orderShip").get("shipAddress").getAsString());
        // Hands the editor's result back to the detail, which then reloads the order.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The detail shows the map address joined with the new ship address.
        waitFor(() -> visibleTexts(detail).contains("收货地址：二七区解放路1号5号楼808"));
        // the shop's courier sets out: the detail shows the rider, and the delivery can no longer be changed
        OrderApi.dispatch = 48 * 3600_000L;
        OrderDetailActivity sending = detail(paid);
        waitFor(() -> visibleTexts(sending).contains("配送员：王师傅"));
        // Once a rider is shown, the address change button is hidden.
        assertEquals(View.GONE, sending.findViewById(R.id.order_detail_titlebar_addr).findViewById(R.id.ly_oper).getVisibility());
    }

    @Test
    public void refundFromDetailAsksReasonThenRefundsToBalance() {
        String paid = pay(submit(108, 1));
        // The account object is held so its balance can be compared after the refund.
        Store.Account a = server.store.byPhone(phone);
        BigDecimal before = a.balance;
        OrderDetailActivity detail = detail(paid);
        waitFor(() -> visibleTexts(detail).contains("申请退款"));
        click(detail, "申请退款");
        OrderRefundActivity refund = next(detail, OrderRefundActivity.class);
        // Waits for the refund page to finish loading its amounts before tapping.
        waitFor(() -> visibleTexts(refund).contains("-￥0.00"));
        // Submitting with an empty reason is refused with a toast and no request.
        tap(refund.findViewById(R.id.btn));
        assertEquals("请填写退款原因", toast());
        ((EditText) refund.findViewById(R.id.et_reason)).setText("买错了");
        tap(refund.findViewById(R.id.btn));
        // Confirms in the dialog that the second submit opens.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_do_confirm));
        waitFor(refund::isFinishing);
        // The server's status for a refund under review.
        assertEquals("tuikuan", order(paid).get("status").getAsString());
        // Returns the refund screen's result so the detail reloads and shows the refund state.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> visibleTexts(detail).contains("退款中") && visibleTexts(detail).contains("查看退款"));
        // With a zero review time the server counts the refund as accepted when the refund detail
        // loads.
        OrderApi.refundReview = 0;   // the shop accepts the refund
        click(detail, "查看退款");
        OrderRefundDetailActivity done = next(detail, OrderRefundDetailActivity.class);
        waitFor(() -> visibleTexts(done).contains("已退款"));
        assertTrue(visibleTexts(done).contains("买错了"));
        // The balance grows by the 99.00 that was paid for one of product 108.
        assertEquals(before.add(new BigDecimal("99.00")), a.balance);
    }

    @Test
    public void commentGivesPointsAndOrderLeavesToComment() {
        // The order is submitted, paid and received so it can be commented on.
        String id = received(pay(submit(108, 1)));
        CommentActivity comment = comment(id);
        waitFor(() -> visibleTexts(comment).contains("桃红葡萄酒 750ml") && visibleTexts(comment).contains("口感醇厚"));
        ((RatingBar) comment.findViewById(R.id.item_comment_fill_rating)).setRating(5);
        click(comment, "口感醇厚");
        EditText text = comment.findViewById(R.id.item_comment_fill_tagInput).findViewById(R.id.et);
        text.append("酒体饱满，果香浓郁，值得推荐");
        // Cell 0 of the image grid is the add cell, which opens a popup of image sources.
        GridView images = comment.findViewById(R.id.item_comment_fill_images);   // the "+" cell, then the gallery
        images.performItemClick(images.getChildAt(0), 0, 0);
        AdapterView<?> sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_personal_gv);
        assertEquals("从相册选择", ((cn.solrania.mobileshop.model.CheckModel) sources.getItemAtPosition(1)).getValue());
        // Position 1 is the gallery source, as the assert above checks.
        sources.performItemClick(null, 1, 1);
        // Answers the gallery request with a small PNG file, as a picked image.
        shadowOf(comment).receiveResult(shadowOf(comment).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture())));
        // Lets the picked image be added to the grid before the comment is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(comment.findViewById(R.id.item_comment_confirm));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_score) != null);
        assertEquals("恭喜您获得10积分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_score)).getText().toString());
        // The server keys product comments by product id, here "108".
        JsonObject stored = order(id).getAsJsonObject("comments").getAsJsonObject("108");
        assertEquals("#口感醇厚#", stored.get("labelContent").getAsString());
        assertEquals("酒体饱满，果香浓郁，值得推荐", stored.get("content").getAsString());
        assertEquals(1, stored.getAsJsonArray("imageList").size());
        // Closing the points dialog leaves the screen on the courier's part of the comment.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ly_close));
        waitFor(() -> visibleTexts(comment).contains("查看评价") || visibleTexts(comment).contains("收起"));
        ((RatingBar) comment.findViewById(R.id.comment_rating)).setRating(4);
        click(comment, "准时送达");
        tap(comment.findViewById(R.id.comment_confirm));
        // Commenting on the courier moves the order to file.
        waitFor(() -> "file".equals(order(id).get("status").getAsString()));
        assertEquals("#准时送达#", order(id).getAsJsonObject("comments").getAsJsonObject("employee").get("content").getAsString());
    }

    @Test
    public void couponsFromMineTabListUsableAndHistory() {
        Store.Account a = server.store.byPhone(phone);
        // Copies the seed account's coupons into this account; deepCopy keeps the seed's JSON
        // objects apart from the account's list.
        server.store.byId("u1001").seed.getAsJsonArray("coupons").forEach(e -> a.list("coupons").add(e.getAsJsonObject().deepCopy()));
        MainActivity main = startApp();
        AppStartTest.tab(main, R.id.ly_tab5);
        waitFor(() -> main.findViewById(R.id.ly_coupons).isShown());
        tap(main.findViewById(R.id.ly_coupons));
        CouponsActivity coupons = next(main, CouponsActivity.class);
        // The seed coupons give two usable ones, one showing 50.00, and two in history.
        waitFor(() -> visibleTexts(coupons).contains("可用优惠券(2)") && visibleTexts(coupons).contains("50.00"));
        assertTrue(visibleTexts(coupons).contains("历史优惠券(2)"));
        // The history tab shows one expired and one used coupon.
        tap(coupons.findViewById(R.id.ly_tab2));
        waitFor(() -> visibleTexts(coupons).contains("已过期") && visibleTexts(coupons).contains("已使用"));
    }

    // ---- rules ----

    @Test
    public void listLoadsNextPageAtTheBottomAndReloadsOnPull() throws Exception {
        // One more order than the first page holds.
        for (int i = 0; i < 11; i++) submit(108, 1);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rows = page(list.getWindow().getDecorView()).findViewById(R.id.recyclerView);
        // The first page holds 10 orders plus the footer row, so 11 items.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);   // 10 orders and the footer
        // Scrolling to the footer loads the next page: 11 orders and the footer, 12 items.
        rows.scrollToPosition(10);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // Made after paging, so only a reload can show it.
        String newest = submit(105, 1);
        // The pull listener is private, so it is read by reflection and called as a pull would.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(page(list.getWindow().getDecorView()).findViewById(R.id.swipeRefresh))).onRefresh();
        // The reload goes back to the first page: 10 orders and the footer.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        rows.scrollToPosition(0);
        // The newest order is first, so it is on the reloaded page.
        waitFor(() -> "待付款".equals(status(rows, newest)));
    }

    @Test
    public void signedOutOrdersTabShowsSignInState() {
        App.getInstance().logout();
        MainActivity main = startApp();
        AppStartTest.tab(main, R.id.ly_tab2);
        // Nothing is loaded while signed out, so idling the looper is enough.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(fragmentView(main)).contains(app().getString(R.string.empty_no_login)));
    }

    @Test
    public void unpaidOrderPastPayWindowIsCancelledBySystem() {
        String id = submit(101, 1);
        // With no pay window the server cancels the order when the detail loads it.
        OrderApi.payWindow = 0;
        OrderDetailActivity detail = detail(id);
        waitFor(() -> visibleTexts(detail).contains("已取消"));
        assertTrue(visibleTexts(detail).contains(app().getString(R.string.order_detail_cancel_passive)));
        // The server stores the system cancel reason.
        assertEquals("系统取消", order(id).get("orderCancelReason").getAsString());
    }

    @Test
    public void commentChecksStarsAndTextLength() {
        // A received order with no comment yet.
        CommentActivity comment = comment(received(pay(submit(108, 1))));
        waitFor(() -> visibleTexts(comment).contains("桃红葡萄酒 750ml"));
        // With no stars the product comment is refused with the star message.
        tap(comment.findViewById(R.id.item_comment_confirm));
        assertEquals(app().getString(R.string.comment_pro_msg), toast());
        ((RatingBar) comment.findViewById(R.id.item_comment_fill_rating)).setRating(3);
        ((EditText) comment.findViewById(R.id.item_comment_fill_tagInput).findViewById(R.id.et)).setText("还行");
        // With three stars and a two-character text, the text-length message is shown.
        tap(comment.findViewById(R.id.item_comment_confirm));
        assertEquals(app().getString(R.string.comment_pro_msg_content), toast());
        // The courier comment without stars is refused as well.
        tap(comment.findViewById(R.id.comment_confirm));
        assertEquals(app().getString(R.string.comment_emp_msg), toast());
    }

    // ---- helpers ----

    private abstract static class Answer extends JsonResultCallback {
        Answer(Class<?>... type) {
            // Subclasses may pass no type; the callback is then built with a null type.
            super(type.length == 0 ? null : type[0]);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Any transport error fails the test instead of leaving waitFor to time out.
            throw new AssertionError(e);
        }
    }

    private static java.io.File picture() {
        try {
            java.io.File f = java.io.File.createTempFile("wine", ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                // A blank 64 by 64 image is enough for the upload to hold one image.
                android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            return f;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MainActivity startApp() {
        return AppStartTest.launch();
    }

    private OrderDetailActivity detail(String id) {
        // Built through the whole lifecycle with the order id extra the screen reads.
        Intent intent = new Intent(app(), OrderDetailActivity.class).putExtra("orderId", id);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    private CommentActivity comment(String id) {
        Intent intent = new Intent(app(), CommentActivity.class).putExtra("orderId", id);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /** The orders tab's content (its tab ids repeat the main bar's). */
    private static View fragmentView(MainActivity main) {
        // The orders tab is found by fragment type, since its tab ids repeat the main bar's.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof cn.solrania.mobileshop.fragment.OrderFragment) return f.getView();
        }
        throw new AssertionError("no orders tab");
    }

    /** An order made as OrderConfirmActivity submits it (shop 4 in 郑州市, "尽快" unless a reserved time is given). */
    private String submit(int productId, int count) {
        // The default reserve is the current one, as soon as possible.
        return submit(productId, count, new ReserveReq("current", "尽快"));
    }

    private static ReserveReq tomorrow() {
        // LocalDate prints as year-month-day, so the reserve reads for example 2-digit month and
        // day followed by 15:30:00.
        return new ReserveReq("future", java.time.LocalDate.now().plusDays(1) + " 15:30:00");
    }

    private String submit(int productId, int count, ReserveReq reserve) {
        // A fixed delivery address in 郑州市 with this test's phone, so orders belong to the
        // signed-in account.
        AddressReq address = new AddressReq();
        address.setCity("郑州市");
        address.setMapAddress("二七区解放路1号");
        address.setShipAddress("3号楼201");
        address.setPhone(phone);
        address.setShipName("陈立");
        address.setLatitude(34.7552);
        address.setLongitude(113.6670);
        address.setRemark("");
        OrderConfirmReq req = new OrderConfirmReq();
        req.setAddress(address);
        BigDecimal price = BigDecimal.ZERO;
        // Takes the price from the seed products; an unknown product id leaves it at zero.
        for (JsonObject p : server.store.seedList("products")) if (p.get("productId").getAsInt() == productId) price = p.get("nowPrice").getAsBigDecimal();
        // For example 99.00 times 2 is sent as "198.00".
        req.setProductTotal(price.multiply(BigDecimal.valueOf(count)).toPlainString());
        // Shop 4 and a distance of 120 are sent as OrderConfirmActivity would send them.
        req.setMobileShopId(4);
        req.setDistance(120);
        req.setReserveData(reserve);
        req.setProductList(Collections.singletonList(new ProductReq(count, productId)));
        AtomicReference<String> id = new AtomicReference<>();
        RequestHelper.postJson(app(), "https://api.example/api_shop/order/submit", JsonUtils.toJson(req), true).build()
                .execute(new Answer() {
                    @Override
                    public void onResult(ApiResponse r, Object data, int i) {
                        // A failure is kept as a text starting with fail, so the assert below
                        // shows the server's message.
                        id.set(r.isSuccess() ? JsonUtils.getString(r, "orderId") : "fail: " + r.getMessage());
                    }
                });
        waitFor(() -> id.get() != null);
        assertTrue(id.get(), !id.get().startsWith("fail"));
        return id.get();
    }

    /** Pays by balance as OrderPaymentActivity does (SMS captcha, then order/pay/balance). */
    private String pay(String orderId) {
        // Requests the SMS code that the balance payment checks.
        call("https://api.example/api/account/captcha", "captchaType", "COMMON_CODE_SMS");
        // Pays exactly the order's stored total, with no coupon and no rebate.
        String amount = order(orderId).get("pTotal").getAsString();
        call("http://shop.example/api_shop/order/pay/balance", "orderId", orderId, "rebateType", "none", "couponId", 0,
                "payAmount", amount, "captcha", server.store.sms(phone));
        // The server marks a paid order with payStatus y.
        assertEquals("y", order(orderId).get("payStatus").getAsString());
        return orderId;
    }

    /** Confirms receipt as OrderButtonsPresenter does. */
    private String received(String orderId) {
        // Receipt is confirmed directly on the server, with no dialog.
        call("https://api.example/api/order/confirmReceipt", "orderId", orderId);
        return orderId;
    }

    private static void call(String url, Object... params) {
        // The parameters must come in name and value pairs, the names being strings.
        for (int i = 0; i < params.length; i += 2) RequestHelper.addParam((String) params[i], params[i + 1]);
        AtomicReference<ApiResponse> resp = new AtomicReference<>();
        RequestHelper.post(app(), url, true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse r, Object data, int id) {
                resp.set(r);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // An error becomes an empty response, so the wait ends and the assert below fails
                // with its message.
                resp.set(new ApiResponse());
            }
        });
        waitFor(() -> resp.get() != null);
        assertTrue(url + ": " + resp.get().getMessage(), resp.get().isSuccess());
    }

    private static JsonObject order(String id) {
        // Reads the server's stored order by id, not the app's view of it.
        return OrderApi.orders(server.store).get(id);
    }

    private static String toast() {
        // The app's toasts use a custom layout, so the text is read from its tv_toast view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        // Only shown views are searched, and the first exact match wins.
        View v = find(root, t -> t.equals(text));
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            // A list row is clicked through its AdapterView so the item click listener gets the
            // right position.
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            tap(v);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks as a user would: ButterKnife's click debouncing is let go once the main looper has run. */
    private static void tap(View v) {
        // Taps go to this exact view; click is used when only a text is known.
        v.performClick();
        // Runs posted work, which includes ButterKnife re-enabling clicks, so the next tap is not
        // ignored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The visible page of the orders tab (an OrderListFragment's view). */
    private static View page(MainActivity main) {
        return page(fragmentView(main));
    }

    private static View page(View tabs) {
        android.support.v4.view.ViewPager pager = tabs.findViewById(R.id.viewpager);
        // The fragment for the current pager position is fetched and its view is returned.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The status shown on the list row of the order, or null if the page has no such row. */
    private static String status(View page, String orderId) {
        // Returns null while the page has no row for the order, which the waits rely on.
        View row = row(page, orderId);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    private static View row(View page, String orderId) {
        View v = find(page, t -> t.equals("订单编号：" + orderId));
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static List<String> texts(View root) {
        List<String> texts = new java.util.ArrayList<>();
        // The predicate adds each text and returns false, so find never stops and every shown
        // TextView's text is collected in order.
        find(root, t -> !texts.add(t));
        return texts;
    }

    private static TextView find(View view, java.util.function.Predicate<String> match) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return null;
        if (view instanceof TextView && match.test(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            // Children are searched depth-first in order, returning the first match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), match);
                if (t != null) return t;
            }
        }
        return null;
    }
}
