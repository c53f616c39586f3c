/*
 * Robolectric tests for delivery addresses, the map place picker, locating, the screenshot
 * feedback bubble, the BootActivity → HomeActivity shell and moving an order's delivery, all
 * against the in-process server. setUp resets the app, lets ButterKnife clicks through and grants
 * location permissions. signedIn signs the seed account in from the Mine tab's address row, and
 * addressList opens its list, which starts with one saved address. Robolectric records activities
 * started for a result without running them, so each test builds the next screen with next(...)
 * and hands the result back with returnResult. dragTo moves the map's centre to drive the range
 * rules: not served, out of range or in range.
 */
package cn.solrania.mobileshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import okhttp3.Call;
import shopserver.OrderApi;

import cn.solrania.mobileshop.activity.AddressEditActivity;
import cn.solrania.mobileshop.activity.AddressListActivity;
import cn.solrania.mobileshop.activity.BootActivity;
import cn.solrania.mobileshop.activity.FeedbackActivity;
import cn.solrania.mobileshop.activity.HomeActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.activity.MapActivity;
import cn.solrania.mobileshop.activity.OrderDetailActivity;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.model.req.AddressReq;
import cn.solrania.mobileshop.model.req.OrderConfirmReq;
import cn.solrania.mobileshop.model.req.ProductReq;
import cn.solrania.mobileshop.model.req.ReserveReq;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.activity.RechargeActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.service.BDLocationService;
import cn.solrania.mobileshop.utils.RequestHelper;

/** Addresses, the map picker, location and the second shell BootActivity → HomeActivity (issue 8). */
public class AddressTest extends ShopTestCase {
    /**
     * The seed account's phone. Its one saved address is row 0 of the list, so a new address lands
     * at index 1.
     */
    private static final String TEL = "13800138000";

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppStartTest.resetApp();
        // enabled is a static field, hence the null target. Setting it true before each test lets
        // the first tap through whatever state an earlier test left.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled"); // a click's re-enabling may not have run
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // With these granted, the app's location permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    // ---- helpers ----

    private static void bindLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric doesn't start a service on bindService. This maps the service's intent to
        // the binder of a created BDLocationService, so the app's bind gets a working location
        // service.
        BDLocationService service = Robolectric.buildService(BDLocationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BDLocationService.class),
                new ComponentName(app, BDLocationService.class), service.onBind(null));
    }

    /** BootActivity from its manifest entry, past the skip countdown, to HomeActivity. */
    private static HomeActivity boot() {
        bindLocation();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, BootActivity.class));
        // Checks that the manifest resolves an explicit intent to BootActivity, so the shell is
        // reachable as declared.
        assertEquals(BootActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        BootActivity boot = Robolectric.buildActivity(BootActivity.class, intent).setup().get();
        // Skip ends the countdown: BootActivity finishes and starts HomeActivity.
        tap(boot.findViewById(R.id.skip));
        assertTrue(boot.isFinishing());
        return next(boot, HomeActivity.class);
    }

    /** Signs in through LoginActivity with the seed account's password (from a row that asks for sign-in). */
    private static void signIn(Activity from) {
        // The LoginActivity that from has just started.
        LoginActivity login = next(from, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(TEL);
        tap(login.findViewById(R.id.btn));
        waitFor(() -> login.findViewById(R.id.rl_pwd).isShown());
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wine_2024");
        tap(login.findViewById(R.id.btn));
        waitFor(login::isFinishing);
    }

    /** The app's start, the Mine tab's address row, sign-in: MainActivity on the Mine tab, signed in. */
    private static MainActivity signedIn() {
        MainActivity main = AppStartTest.launch();
        tap(bottomTab(main, R.id.ly_tab5));
        // Signed out, the Mine tab shows 登录/注册, and the address row then leads to LoginActivity.
        waitFor(() -> AppStartTest.screenTexts(main).contains("登录/注册"));
        tap(main.findViewById(R.id.ly_address));
        signIn(main);
        return main;
    }

    /** A tab of the bottom bar (the orders page has tabs of the same ids). */
    private static View bottomTab(MainActivity main, int id) {
        // Goes up from the middle tab to the bottom bar's container and searches there, so the
        // orders page's views with the same ids can't be found first.
        return ((View) main.findViewById(R.id.ly_tab_mid).getParent().getParent()).findViewById(id);
    }

    /** Signed in from the Mine tab's address row, the row again: the address list. */
    private static AddressListActivity addressList() {
        MainActivity main = signedIn();
        // The same row, now signed in, opens the address list.
        tap(main.findViewById(R.id.ly_address));
        return next(main, AddressListActivity.class);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps a row of a list as a user would (the adapter's view of that row). */
    private static void tapRow(ListView lv, int position) {
        // performItemClick needs a row view, so the adapter builds one for the position, and the
        // position is passed as the id too; idling runs what the click posted.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<JsonObject> saved() {
        // The seed account's addresses as stored on the server, in server order.
        return server.store.byPhone(TEL).list("addresses");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(AddressListActivity list, int position) {
        ListView lv = list.findViewById(R.id.lv_address);
        // A fresh view for the row from the adapter; its edit and delete buttons are tapped to act
        // on that row.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Hands the result of a finished activity back to the one that started it for a result. */
    private static void returnResult(Activity caller, Intent started, Activity callee) {
        // The callee has to be finished already. started is the intent the caller used, so the
        // caller's onActivityResult gets the callee's code and data.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Clicks as a user would: ButterKnife's click debouncing is let go once the main looper has run. */
    private static void tap(View v) {
        // The idle before the click runs any re-enable ButterKnife posted after an earlier click,
        // and the idle after it runs what this click posted.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (the app's own toast view or a plain one). */
    private static String toast() {
        // Expects a toast to have been shown; getLatestToast() is used without a null check.
        View v = ShadowToast.getLatestToast().getView();
        TextView tv = v == null ? null : v.findViewById(R.id.tv_toast);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        // Goes through the decor view, so the same helper serves popup content views.
        type(a.getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        // Idles so that work the text change posts, such as a search, runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_do_confirm));
    }

    // ---- 1. the address list: manage mode ----

    @Test
    public void addressListDeletesAfterConfirm() {
        AddressListActivity list = addressList();
        waitFor(() -> visibleTexts(list).contains("陈立")); // the list answered (the list view shows while it loads)
        // Deletes row 0, the seed address, after a confirmation dialog.
        tap(row(list, 0).findViewById(R.id.ly_delete));
        assertEquals("确定要删除该地址吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        confirmDialog();
        // With no addresses left, the list shows its empty message and the server list is empty.
        waitFor(() -> visibleTexts(list).contains("您还没有收货地址"));
        assertTrue(saved().isEmpty());
    }

    // ---- 2. add and edit an address, the place picked on the map ----

    @Test
    public void addressIsAddedWithAMapPlaceAndEdited() {
        AddressListActivity list = addressList();
        waitFor(() -> visibleTexts(list).contains("陈立"));
        tap(list.findViewById(R.id.btn));
        // The intent is only peeked, so it stays for next(...) and can later be handed back with
        // the result.
        Intent addIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddressEditActivity add = next(list, AddressEditActivity.class);
        type(add, R.id.et_name, "王芳");
        type(add, R.id.et_phone, "13912345678");
        tap(add.findViewById(R.id.rl_mapAddress));
        Intent mapIntent = shadowOf(add).peekNextStartedActivityForResult().intent;
        // From the form, the map opens in "address" mode.
        assertEquals("address", mapIntent.getStringExtra("type"));
        MapActivity map = next(add, MapActivity.class);
        waitFor(() -> text(map, R.id.map_item_address_tv).equals("黄浦区人民广场")); // the device's position, named by reverse geocoding
        tap(map.findViewById(R.id.map_buy));
        // Confirming on the map finishes it, and the form gets the named place.
        returnResult(add, mapIntent, map);
        assertEquals("黄浦区人民广场", text(add, R.id.tv_mapAddress));
        type(add, R.id.et_address, "人民大道200号5楼");
        tap(add.findViewById(R.id.btn));
        waitFor(add::isFinishing);
        // The list shows the saved toast once it gets the form's result.
        returnResult(list, addIntent, add);
        assertEquals("地址添加成功", toast());
        // The new row shows the name, the phone, and the map place joined with the typed detail
        // address.
        waitFor(() -> visibleTexts(list).containsAll(List.of("王芳", "13912345678", "黄浦区人民广场人民大道200号5楼")));
        // Index 1 because the seed address stays at 0. The city and latitude come from the map's
        // device position.
        JsonObject added = saved().get(1);
        assertEquals("上海市", added.get("city").getAsString());
        assertEquals(31.230416, added.get("latitude").getAsDouble(), 1e-6);

        tap(row(list, 1).findViewById(R.id.ly_edit));
        Intent editIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddressEditActivity edit = next(list, AddressEditActivity.class);
        // The edit form opens filled with the row's saved values.
        assertEquals("王芳", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "王芳芳");
        tap(edit.findViewById(R.id.btn));
        waitFor(edit::isFinishing);
        returnResult(list, editIntent, edit);
        assertEquals("地址修改成功", toast());
        waitFor(() -> visibleTexts(list).contains("王芳芳"));
        assertEquals("王芳芳", saved().get(1).get("name").getAsString());
        // Editing changed the stored name in place: still 2 addresses.
        assertEquals(2, saved().size());
    }

    @Test
    public void addressFormSaysWhatIsMissing() {
        AddressListActivity list = addressList();
        tap(list.findViewById(R.id.btn));
        AddressEditActivity add = next(list, AddressEditActivity.class);
        // The form checks in order: name, then phone format, then map place, with one toast for
        // each missing item.
        tap(add.findViewById(R.id.btn));
        assertEquals("请输入收货人姓名", toast());
        type(add, R.id.et_name, "王芳");
        // Only 7 digits, so the phone format check fails.
        type(add, R.id.et_phone, "1391234");
        tap(add.findViewById(R.id.btn));
        assertEquals("手机号码格式错误", toast());
        type(add, R.id.et_phone, "13912345678");
        tap(add.findViewById(R.id.btn));
        assertEquals("请选择收货地址", toast());
        assertTrue(!add.isFinishing());
        // Nothing was saved: the seed address is still the only one.
        assertEquals(1, saved().size());
    }

    // ---- 4. the map picker (current mode from the home tab); 1. the address list in pick mode ----

    @Test
    public void mapPickerTakesASavedOrSearchedPlaceBackToTheHomeTab() {
        MainActivity main = signedIn();
        tap(bottomTab(main, R.id.ly_tab1));
        // Lets the home tab's pending work settle before the tap.
        settle();
        tap(main.findViewById(R.id.ly_addr));
        Intent mapIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        // From the home tab, the map opens in "current" mode.
        assertEquals("current", mapIntent.getStringExtra("type"));
        MapActivity map = next(main, MapActivity.class);
        // The vehicle count shows once the map has loaded for the current place.
        waitFor(() -> visibleTexts(map).contains("附近有2辆配送车"));
        tap(map.findViewById(R.id.map_item_address));
        View pop = popup();
        waitFor(() -> ((ListView) pop.findViewById(R.id.lv_usual)).getAdapter().getCount() == 1); // the saved address, in range
        tap(pop.findViewById(R.id.ly_edit)); // the address list in pick mode
        AddressListActivity pick = next(map, AddressListActivity.class);
        // The pick-mode list gets the same "current" type, so tapping a row chooses it instead of
        // editing.
        assertEquals("current", pick.getIntent().getStringExtra("type"));
        waitFor(() -> visibleTexts(pick).contains("陈立"));
        // Picking a row finishes the list and moves the map to that address.
        tapRow(pick.findViewById(R.id.lv_address), 0);
        assertTrue(pick.isFinishing());
        assertEquals("送至：静安区静安寺", text(map, R.id.map_item_address_tv)); // the map moved there and named the place

        tap(map.findViewById(R.id.map_item_address)); // in-city search
        View search = popup();
        tap(search.findViewById(R.id.map_addr_search_layout));
        // The typed name is searched within the current city, and results show in the popup list.
        type(search, R.id.map_addr_search_et, "外滩");
        ListView results = search.findViewById(R.id.map_addr_search_result);
        waitFor(() -> results.isShown() && results.getAdapter().getCount() == 1);
        tapRow(results, 0);
        assertEquals("送至：黄浦区外滩", text(map, R.id.map_item_address_tv));
        // The count is loaded again for the searched place, which is still in range.
        waitFor(() -> visibleTexts(map).contains("附近有2辆配送车"));
        tap(map.findViewById(R.id.map_buy));
        returnResult(main, mapIntent, map);
        // Confirming stores the searched place in App: its name, latitude 31.2400 and the in-range
        // flag.
        assertEquals("黄浦区外滩", App.getInstance().getMapAddress().getMapAddress());
        assertEquals(31.2400, App.getInstance().getMapAddress().getLat(), 1e-6);
        assertTrue(!App.getInstance().getOutOfRange().isOutOfRange());
        // The home tab then shows the new place.
        waitFor(() -> AppStartTest.screenTexts(main).contains("送至：黄浦区外滩"));
    }

    // ---- 6. the second shell: BootActivity → HomeActivity ----

    @Test
    public void bootOpensTheDrawerShellWithItsMapPostersAndCabinetPage() {
        HomeActivity home = boot();
        // After locating, the shell shows the city, the vehicle count and the named place, and the
        // place is in range.
        waitFor(() -> AppStartTest.screenTexts(home).containsAll(List.of("上海市", "附近有2辆配送车", "送至：黄浦区人民广场")));
        assertTrue(!App.getInstance().getOutOfRange().isOutOfRange());
        assertEquals("黄浦区人民广场", App.getInstance().getMapAddress().getMapAddress());

        tap(home.findViewById(R.id.ly_right)); // the posters: the first opens recharge
        // The banner's first child is its ViewPager, and page 0 is the first poster.
        ViewPager pages = (ViewPager) ((ViewGroup) popup().findViewById(R.id.banner)).getChildAt(0);
        tap(pages.getChildAt(0));
        assertEquals(RechargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tap(home.findViewById(R.id.ly_tab2)); // the cabinet page, hosted here instead of in GradevinActivity
        // Signed out, the cabinet page shows its not-signed-in text.
        waitFor(() -> AppStartTest.screenTexts(home).contains("您还未登录"));
        tap(home.findViewById(R.id.iv_gradevin_order));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // A second of looper time lets the drawer's settle animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the drawer's slide: a frame Robolectric does not draw
        View orders = home.findViewById(R.id.drawer_gradevin);
        // Fully open from the right edge: for a drawer 1080 px wide and a panel 800 px wide, the
        // panel's left edge is at 280.
        assertEquals(drawer.getWidth() - orders.getWidth(), orders.getLeft()); // the cabinet's bills drawer slid in
    }

    // ---- 5. location: started by the app's event, three failed fixes post the failure; the feedback bubble ----

    @Test
    public void locatingOfflineFailsThreeTimesThenFallsBackToTheDefaultCity() {
        Application app = RuntimeEnvironment.getApplication();
        // No active network, so locating fails.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = AppStartTest.launch(); // no fix yet: MainActivity asks for one (ReservedSlot)
        // Waits for the area list, which includes the fallback city 郑州市.
        waitFor(() -> App.getInstance().findAreaEntity("郑州市") != null);
        // The first failure shows the no-network toast.
        assertTrue(ShadowToast.showedToast("没有网络，无法获取位置信息"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(App.getInstance().getMapAddress().getLat() == 0); // two failures: still waiting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the third failure the app shows this toast and falls back to 郑州市: its name, its
        // latitude 34.746611, and the place marked out of range.
        assertEquals("网络异常，定位失败", toast());
        assertEquals("郑州市", App.getInstance().getCityName());
        assertEquals(34.746611, App.getInstance().getMapAddress().getLat(), 1e-6);
        assertTrue(App.getInstance().getMapAddress().isRangeOut());
    }

    @Test
    public void aScreenshotShowsTheFeedbackBubbleThatAttachesIt() {
        // Stays 0 until the screenshot moment, so any earlier query returns an image dated 0
        // seconds; the bubble is still GONE at that point.
        AtomicLong taken = new AtomicLong();
        ContentProvider media = new ContentProvider() { // the device's media store, newest image first
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                // Each query returns this one row, whatever its arguments, with the file path and
                // the added time.
                MatrixCursor shots = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
                shots.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_20240618.png", taken.get()});
                return shots;
            }
            // The other provider operations do nothing.
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        // Registered under the media authority, so the app's media store queries reach this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        AddressListActivity list = addressList();
        View bubble = list.getFeedbackAlertView();
        assertEquals(View.GONE, bubble.getVisibility());
        // DATE_ADDED counts seconds, hence the division of the millisecond clock.
        taken.set(System.currentTimeMillis() / 1000);
        list.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null); // the user takes a screenshot
        // Runs the app's content observer, which queries the provider and shows the bubble.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bubble.isShown());
        tap(bubble);
        Intent feedback = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("file:///sdcard/Pictures/Screenshots/Screenshot_20240618.png", feedback.getStringExtra("image"));
    }

    // ---- the range rules of the map picker (not served / out of range / in range, kept by App.setOutOfRange) ----

    /** The user drags the map until its centre is at the point (the map reports the new status when the drag ends). */
    private static void dragTo(MapActivity map, double lat, double lng) {
        ((MapView) map.findViewById(R.id.bmapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
        // Runs the map's status-change callback, which reloads the range state for the new centre.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placesOutsideTheServiceAreasAreFlaggedAndKeptOnlyWhenConfirmed() {
        MainActivity main = AppStartTest.launch();
        // Signed out here: the home tab's description starting with "附近" means locating has
        // finished.
        waitFor(() -> text(main, R.id.tv_desc).startsWith("附近"));
        settle();
        tap(main.findViewById(R.id.ly_addr));
        Intent mapIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        MapActivity map = next(main, MapActivity.class);
        waitFor(() -> visibleTexts(map).contains("附近有2辆配送车")); // in range: 上海市, 300 m from its centre
        dragTo(map, 39.9055, 116.3976); // 北京市: no service area
        waitFor(() -> visibleTexts(map).contains("当前位置暂未开通服务"));
        dragTo(map, 34.5000, 113.9500); // 郑州市, 40 km from its centre (radius 25 km)
        waitFor(() -> visibleTexts(map).contains("您的位置超出配送范围"));
        // Confirming an out-of-range place opens a dialog that warns and offers to keep it anyway.
        tap(map.findViewById(R.id.map_buy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的地址超出配送范围，请重新选择收货地址", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals("仍然保存", ((TextView) dialog.findViewById(R.id.tv_dialog_do_confirm)).getText().toString());
        // The confirm button, 仍然保存, keeps the place and finishes the map.
        confirmDialog();
        returnResult(main, mapIntent, map);
        // The kept place is flagged out of range in App, its city becomes 郑州市, and the home tab
        // shows the warning.
        assertTrue(App.getInstance().getOutOfRange().isOutOfRange());
        assertTrue(App.getInstance().getMapAddress().isRangeOut());
        assertEquals("郑州市", App.getInstance().getCityName());
        waitFor(() -> text(main, R.id.tv_desc).equals("超出配送范围，请重新选择收货地址"));
    }

    // ---- 3. an order's delivery address and time (type ship, from the order detail) ----

    /** An order as OrderConfirmActivity submits it: 2 bottles of 108, "尽快", 郑州市 shop 4. */
    private static String submitOrder() {
        AddressReq address = new AddressReq();
        address.setCity("郑州市");
        address.setMapAddress("二七区二七广场");
        address.setShipAddress("3号楼201");
        address.setPhone(TEL);
        address.setShipName("陈立");
        address.setLatitude(34.7552);
        address.setLongitude(113.6670);
        address.setRemark("");
        // Shop 4 and the reserve data ("current", "尽快") are what the order starts with.
        OrderConfirmReq req = new OrderConfirmReq();
        req.setAddress(address);
        req.setProductTotal("198.00");
        req.setMobileShopId(4);
        req.setDistance(120);
        req.setReserveData(new ReserveReq("current", "尽快"));
        req.setProductList(Collections.singletonList(new ProductReq(2, 108)));
        AtomicReference<String> id = new AtomicReference<>();
        RequestHelper.postJson(RuntimeEnvironment.getApplication(), "https://api.example/api_shop/order/submit", JsonUtils.toJson(req), true)
                .build().execute(new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse r, Object data, int i) {
                        // The server's answer carries the new order's id.
                        id.set(JsonUtils.getString(r, "orderId"));
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }
                });
        waitFor(() -> id.get() != null);
        return id.get();
    }

    @Test
    public void orderDeliveryIsMovedToAPlaceInRangeWithANewTime() {
        // Signs the seed account in; the MainActivity it returns isn't needed.
        signedIn();
        settle();
        String orderId = submitOrder();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId)).setup().get();
        // The change button sits in the order detail's address title bar and only shows once the
        // order has loaded.
        View change = detail.findViewById(R.id.order_detail_titlebar_addr).findViewById(R.id.ly_oper);
        waitFor(change::isShown);
        tap(change);
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        // The form opens in "ship" mode, for this order's delivery.
        assertEquals("ship", editIntent.getStringExtra("type"));
        // The controller is kept so the form can be paused while the map covers it and resumed
        // when the result comes back.
        ActivityController<AddressEditActivity> editing = Robolectric.buildActivity(AddressEditActivity.class, editIntent).setup();
        AddressEditActivity edit = editing.get();
        // In ship mode the form shows the delivery time, which ends with 送达.
        assertTrue(text(edit, R.id.tv_time).endsWith("送达"));
        tap(edit.findViewById(R.id.rl_mapAddress));
        Intent mapIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        editing.pause(); // the map covers it
        MapActivity map = next(edit, MapActivity.class);
        // One vehicle near the order's place in 郑州市.
        waitFor(() -> visibleTexts(map).contains("附近有1辆配送车"));
        dragTo(map, 34.5000, 113.9500); // out of range: this screen does not let it be kept
        waitFor(() -> visibleTexts(map).contains("您的位置超出配送范围"));
        tap(map.findViewById(R.id.map_buy));
        // In ship mode an out-of-range place only gives a toast, and the map stays open.
        assertEquals("超出配送范围，请重新选择收货地址", toast());
        assertTrue(!map.isFinishing());

        tap(map.findViewById(R.id.map_item_address));
        View search = popup();
        tap(search.findViewById(R.id.map_addr_search_layout));
        type(search, R.id.map_addr_search_et, "紫荆山公园");
        ListView results = search.findViewById(R.id.map_addr_search_result);
        waitFor(() -> results.isShown() && results.getAdapter().getCount() == 1);
        tapRow(results, 0);
        waitFor(() -> visibleTexts(map).contains("附近有1辆配送车"));
        tap(map.findViewById(R.id.map_buy));
        // Read before the result comes back, to see the time change for the new place.
        String before = text(edit, R.id.tv_time);
        returnResult(edit, mapIntent, map);
        // Resumed after the result, as the real lifecycle would do.
        editing.resume();
        assertEquals("金水区紫荆山公园", text(edit, R.id.tv_mapAddress));
        waitFor(() -> !text(edit, R.id.tv_time).equals(before)); // the nearest shop's earliest time for the new place
        type(edit, R.id.et_address, "5号楼");
        tap(edit.findViewById(R.id.btn));
        waitFor(edit::isFinishing);
        // The form returns RESULT_OK to the order detail.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject ship = OrderApi.orders(server.store).get(orderId).getAsJsonObject("orderShip");
        assertEquals("金水区紫荆山公园", ship.get("mapAddress").getAsString());
        assertEquals("5号楼", ship.get("shipAddress").getAsString());
        // The server's order now has the new place, the detail address and latitude 34.7646, and
        // keeps shop 4.
        assertEquals(34.7646, ship.get("lat").getAsDouble(), 1e-6);
        assertEquals(4, OrderApi.orders(server.store).get(orderId).get("mobileShopId").getAsInt());
    }
}
