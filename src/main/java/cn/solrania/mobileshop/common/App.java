/*
 * Initializes the third-party SDKs once per process and acts as a shared store for the signed-in
 * account, the area list, the chosen cities, the map address, the reservation and the per-city
 * shopping carts. The account and area are cached in fields and persisted as JSON through
 * PrefsManager, so their getters fall back to the stored JSON when the field is empty. The
 * navigation helpers use ActivityStack to choose between returning to MainActivity and restarting
 * at LoginActivity. PrefsManager is initialized in onCreate, so any method that reads or writes
 * preferences must run after it.
 */
package cn.solrania.mobileshop.common;

import android.app.Application;
import android.content.Intent;

import cn.solrania.mobileshop.activity.GradevinActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.event.AccountResult;
import cn.solrania.mobileshop.model.AreaModel;
import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.model.MapAddressModel;
import cn.solrania.mobileshop.model.OutOfRangeModel;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.resp.AccountModel;
import cn.solrania.mobileshop.utils.AppInitializer;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.PrefsManager;

import com.baidu.mapapi.SDKInitializer;
import com.dralanex.kdlibrary.util.DimenAdapter;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.PreferenceUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    /**
     * Assigned in onCreate, and returned by getInstance from then on.
     */
    private static App instance = null;
    private IWXAPI wxApi;
    private OutOfRangeModel outOfRange;
    private AccountModel account;
    private AreaModel area;
    private List<String> cityNames;
    private String cityName;
    private String currentCity;
    private MapAddressModel mapAddress;
    private ReserveModel reserve;

    {
        account = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initSdks();
    }

    public void initSdks() {
        DimenAdapter.init(this);
        SDKInitializer.initialize(getApplicationContext());
        // Later calls to PrefsManager.getInstance, from the account, area, cart and remember-flag
        // methods, depend on this init having run.
        PrefsManager.init(this);
        // Creates the WeChat API handle and registers the app, so getWxApi callers get an object
        // that is ready to use.
        wxApi = WXAPIFactory.createWXAPI(this, "demoshop", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        AppInitializer.getInstance().init(this);
        UMConfigure.init(this, 1, "");
        // Turns off Umeng's automatic per-activity duration tracking.
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
    }

    public static App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    public void storeValue(String value) {
        // Saves the login info string. logout passes an empty string here to clear it.
        PreferenceUtils.getInstance(this).setLoginInfo(value);
    }

    public MapAddressModel getMapAddress() {
        // Creates an empty model on demand, so this getter never returns null, even after
        // setMapAddress(null).
        if (mapAddress == null) {
            mapAddress = new MapAddressModel();
        }
        return mapAddress;
    }

    public MapAddressModel getLocation() { return getMapAddress(); }

    public void setMapAddress(final MapAddressModel mapAddress) {
        this.mapAddress = mapAddress;
    }


    public OutOfRangeModel getOutOfRange() {
        if (outOfRange == null) {
            outOfRange = new OutOfRangeModel();
        }
        return outOfRange;
    }

    public void setOutOfRange(boolean isOutOfRange, String message) {
        // Replaces the whole model rather than changing the existing one, so callers holding the
        // old instance will not see the update.
        this.outOfRange = new OutOfRangeModel(isOutOfRange, message);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public String getServicePhone() {
        return "000-00000000";
    }

    public String getCachePath() {
        return getExternalCacheDir() + "/demoshop/";
    }

    public String getPublicKey() {
        // A non-blank system property "shop.server.key" takes precedence over the built-in key
        // string below.
        String key = System.getProperty("shop.server.key");
        if (!EmptyUtils.isBlank(key)) {
            return key;
        }
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSIxB3ggLLewM3zbZGw8eHH6jrXnSO5IiSKhbzCHe5sW++iOrwlmVc/g3vx3J9w3g5PvN/nD6RRT93BtvNH1hBbR5WVK/FiS6CnsIFkwBq73rZoehuSYq2C4XuftE/L1z2f7nuXujIsoWfgCWt5OCe/5iXtL17rHa0Jz5nJf6i0QIDAQAB";
    }

    /**
     * 储值支付提示
     */
    public String getPayNotice() {
        return "支付遇到问题请联系客服" + getServicePhone();
    }

    public void exitApp() {
        ActivityStack.getInstance().finishAll();
        // Each activity is asked to finish before System.exit(0) ends the process.
        System.exit(0);
    }

    public void gotoLoginOrMain() {
        // With no registered MainActivity, the whole stack is finished and the login screen is
        // started. Otherwise everything except MainActivity is finished.
        MainActivity activity = (MainActivity) ActivityStack.getInstance().getMainActivity();
        if (activity == null) {
            ActivityStack.getInstance().finishAll();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else {
            ActivityStack.getInstance().finishAllExceptMain();
        }
    }

    public void gotoGradevin() {
        // There are three cases. With no MainActivity, the app goes to login. With MainActivity
        // but no registered GradevinActivity, the others are finished and GradevinActivity is
        // started. With both present, everything except those two is finished.
        MainActivity activity = (MainActivity) ActivityStack.getInstance().getMainActivity();
        if (activity == null) {
            ActivityStack.getInstance().finishAll();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else if (ActivityStack.getInstance().getActivity(GradevinActivity.class.getSimpleName()) == null) {
            ActivityStack.getInstance().finishAllExceptMain();
            startActivity(new Intent(getApplicationContext(), GradevinActivity.class));
        } else {
            ActivityStack.getInstance().finishAllExceptMainAndGradevin();
        }
    }

    public boolean isLoggedIn() {
        return PreferenceUtils.getInstance(this).isLoggedIn();
    }

    public boolean isLogin() { return isLoggedIn(); }

    public void logout() {
        // Does nothing when the user is not logged in. Otherwise it clears the stored login info,
        // the in-memory account and the stored account JSON. It then posts AccountResult(false) on
        // EventBus so subscribers can react to the logout.
        if (isLoggedIn()) {
            storeValue("");
            account = null;
            PrefsManager.getInstance().setAccountModel("");
            org.greenrobot.eventbus.EventBus.getDefault().post(new AccountResult(false));

        }
    }

    public AccountModel getAccount2() {
        AccountModel model;
        // While the field is empty, the account is rebuilt from stored JSON on every call and is
        // not cached back into the field. With nothing stored, a fresh empty AccountModel is
        // returned.
        if (account == null) {
            String accountValue = PrefsManager.getInstance().getAccountModel();
            if (!accountValue.isEmpty())
                model = JsonUtils.fromJson(accountValue, AccountModel.class);
            else
                model = new AccountModel();
        } else {
            model = account;
        }
        return model;
    }

    public AccountModel getAccount() { return getAccount2(); }

    public AccountModel getAccountModel() { return getAccount2(); }

    public void setAccount(AccountModel accountModel) {
        account = accountModel;
        // Passing null clears only the in-memory field; the stored JSON and phone number stay as
        // they were.
        if (account != null) {
            PrefsManager.getInstance().setAccountModel(JsonUtils.toJson(account));
            PreferenceUtils.getInstance(this).setTel(account.getTel());
        }
    }

    public void setArea(AreaModel areaModel) {
        area = areaModel;
        // Resets the cached city names, so getCityNames rebuilds them from the new area list.
        cityNames = null;
        PrefsManager.getInstance().setAreaData(JsonUtils.toJson(area));
    }

    public AreaModel getConfig() { return getArea(); }

    public AreaModel getArea() {
        AreaModel model;
        // Uses the same fallback as getAccount2: the field first, then the stored JSON, then an
        // empty AreaModel.
        if (area == null) {
            String areaValue = PrefsManager.getInstance().getAreaData();
            if (!areaValue.isEmpty())
                model = JsonUtils.fromJson(areaValue, AreaModel.class);
            else
                model = new AreaModel();
        } else {
            model = area;
        }
        return model;
    }

    public List<AreaModel.AreaEntity> getAreaList2() {
        // Returns an empty list when the area has none, so callers can loop and call size()
        // without null checks.
        if (getArea().getAreaList() == null)
            return new ArrayList<>();
        else
            return getArea().getAreaList();
    }

    public List<String> getCityNames() {
        // The list is built once from the area list and stays cached until setArea. While the area
        // list is empty, this returns null.
        if (cityNames == null && getAreaList2().size() > 0) {
            cityNames = new ArrayList<>();
            for (AreaModel.AreaEntity entity : getAreaList2()) {
                cityNames.add(entity.getCity());
            }
        }
        return cityNames;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        // A blank name defaults to the first city in the area list, or to a fixed city name when
        // the list is empty. The default is written into the field, so later calls return it
        // directly.
        if (EmptyUtils.isBlank(cityName)) {
            if (getAreaList2().size() > 0)
                cityName = getAreaList2().get(0).getCity();
            else
                cityName = "郑州市";
        }
        return cityName;
    }

    public boolean containsCity(String city) {
        boolean contains = false;
        // Checks every entry without stopping early. A blank or null city, or an empty list, gives
        // false.
        if (!EmptyUtils.isBlank(city) && getAreaList2().size() > 0) {
            for (AreaModel.AreaEntity entity : getAreaList2()) {
                contains = city.equals(entity.getCity()) || contains;
            }
        }
        return contains;
    }

    public AreaModel.AreaEntity findAreaEntity(String cityName) {
        for (AreaModel.AreaEntity entity : getAreaList2()) {
            // equals is called on cityName, so it must be non-null. The method returns null when
            // no entry matches.
            if (cityName.equals(entity.getCity()))
                return entity;
        }
        return null;
    }

    public void saveCart(String cityName, List<CartModel> data) {
        String name = cityName;
        // The key is the city name plus "ShoppingCart" unless that suffix is already there. For
        // example, "A" and "AShoppingCart" both use the key "AShoppingCart".
        if (!name.endsWith("ShoppingCart"))
            name = cityName + "ShoppingCart";
        // A null list is stored as an empty string, which loadCart reads back as an empty list.
        if (data == null)
            PrefsManager.getInstance().setString(name, "");
        else
            PrefsManager.getInstance().setString(name, JsonUtils.toJson(data));
    }

    public List<CartModel> loadCart(String... cityName) {
        // With no argument, or a blank first argument, the cart is read from the key
        // "futureShoppingCart".
        String name = "future";
        if (!EmptyUtils.isEmpty(cityName) && !EmptyUtils.isBlank(cityName[0]))
            name = cityName[0];
        if (!name.endsWith("ShoppingCart"))
            name = name + "ShoppingCart";
        String cityCartValue = PrefsManager.getInstance().getString(name);
        if (!cityCartValue.isEmpty())
            return JsonUtils.fromJsonArray(cityCartValue, CartModel.class);
        else
            return new ArrayList<>();
    }

    public ReserveModel getReserve() {
        if (reserve == null)
            reserve = new ReserveModel();
        return reserve;
    }

    public void setReserve(ReserveModel reserve) {
        this.reserve = reserve;
    }

    public boolean isRemembered() {
        // The flag is stored under the current account's account string, so each account keeps its
        // own value.
        return PrefsManager.getInstance().getBoolean(getAccount2().getAccount());
    }

    public void setRemembered(boolean remembered) {
        PrefsManager.getInstance().setBoolean(getAccount2().getAccount(), remembered);
    }

    /**
     * Writes the same per-account flag as setRemembered.
     */
    public void setPhoneBound(boolean bound) { setRemembered(bound); }

    public String getCurrentCity() {
        // Falls back to getCityName when no current city has been set.
        return EmptyUtils.isBlank(currentCity) ? getInstance().getCityName() : currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }
}
