/*
 * Drives the order confirmation screen. It shows the goods from the intent, or the checked cart
 * items, with their total, fills the contact fields from the app's stored map address, and starts
 * a nearby cloud search for stores. Every search result lands in onSearchResult, which branches on
 * addressConfirmed. While it is false, qualifying stores go to queryDeliveryTime, which sets
 * mobileShopId and the default delivery time. After checkAndSubmit validates the form and sets it,
 * the search runs again and its result feeds submitOrder. A failed submission either refreshes
 * prices or sets timeNeedsRefresh and restarts the time query.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.OrderGoodsListAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.callback.CloudConfig;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.event.TextOption;
import cn.solrania.mobileshop.event.TimeHolder;
import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.model.MapAddressModel;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.req.AddressReq;
import cn.solrania.mobileshop.model.req.CartRefreshReq;
import cn.solrania.mobileshop.model.req.MobileShopReq;
import cn.solrania.mobileshop.model.req.OrderConfirmReq;
import cn.solrania.mobileshop.model.req.ProductReq;
import cn.solrania.mobileshop.model.req.ReserveReq;
import cn.solrania.mobileshop.model.resp.ProductListModel;
import cn.solrania.mobileshop.model.resp.ProductModel;
import cn.solrania.mobileshop.popup.TimePickerPopup;
import cn.solrania.mobileshop.utils.DateUtils;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.RegexUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认页
 */
public class OrderConfirmActivity extends BaseActivity implements CloudConfig.CloudSearchListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.lv_goods)
    ListViewForScrollView lvGoods;
    @BindView(R.id.tv_mapAddress)
    TextView tvMapAddress;
    @BindView(R.id.tv_mapAddress_hint)
    TextView tvMapAddressHint;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_time_hint)
    TextView tvTimeHint;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Goods total as the string built by updateTotal; it is shown on screen and sent
     * unchanged as the order's product total.
     */
    private String productTotal;
    /**
     * Items being ordered. A price refresh overwrites name, activity type and price on these
     * objects in place, and after a successful order these items are removed from the stored cart.
     */
    private List<CartModel> goodsList;
    private OrderGoodsListAdapter goodsAdapter;
    private AddressReq addressRequest;
    private OrderConfirmReq orderRequest;
    /**
     * Starts with type "future" and an empty date. updateReserveTime writes the date, and a blank
     * date stops checkAndSubmit at its first check.
     */
    private ReserveModel reserveModel;
    /**
     * Gates the time picker: while false, tapping the time row only shows a toast.
     */
    private boolean timeAvailable;
    private TimePickerPopup timePicker;
    /**
     * defaultTime comes from the server's send time or a two-hour fallback. selectedTime is the
     * user's pick and stays null until one is made; while null, the default applies where allowed.
     */
    private DateUtils.MyTime defaultTime, selectedTime;
    private List<String> goodsNames; //购买商品的名称
    /**
     * Decides what a search result does: false sends stores to the delivery-time query, true
     * submits the order. checkAndSubmit sets it, and loadShipAddress and a time rejection clear
     * it.
     */
    private boolean addressConfirmed;
    /**
     * Set after the server rejects the delivery time. While true, updateReserveTime no longer
     * falls back to defaultTime, so the user must pick a time again.
     */
    private boolean timeNeedsRefresh;
    private LatLng shipLocation;
    /**
     * Store chosen by the delivery-time query. It is sent with the order and used to find that
     * store in the confirming search, and stays 0 until a query succeeds.
     */
    private int mobileShopId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected void initView() {
        setTitle("确认订单");
        registerEventBus();
        // Registers this screen for cloud search results of the area's geotable before
        // loadShipAddress starts a search.
        CloudConfig.getInstance().registerCallback(App.getInstance().getArea().getGeotableId(), this);
        goodsNames = new ArrayList<>();
        goodsList = (List<CartModel>) getIntent().getSerializableExtra("goods");

        // Without the extra, only cart items marked checked are ordered; if none are checked, the
        // list stays empty and the screen shows 0 items.
        if (goodsList == null) {
            goodsList = new ArrayList<>();
            for (CartModel model : App.getInstance().loadCart()) {
                if (model.isChecked()) {
                    goodsList.add(model);
                }
            }
        }
        //商品列表
        goodsAdapter = new OrderGoodsListAdapter<CartModel>(getActivity(), goodsList);
        lvGoods.setAdapter(goodsAdapter);
        onPricesRefreshed();
        reserveModel = new ReserveModel("future", "");
        addressRequest = new AddressReq();
        timePicker = new TimePickerPopup(getActivity());
        // Runs last because it starts the nearby search, whose callback needs goodsList and
        // timePicker already set.
        loadShipAddress();
    }

    /**
     * Recomputes the total as the sum of count times parsed nowPrice; e.g. 2 x "12.50" plus 1 x
     * "3" gives 28.0 before formatAmount. An item whose price fails to parse is left out of the
     * total and of goodsNames, yet is still counted in the item count taken from goodsList.size().
     * goodsNames is cleared first so repeated calls do not append duplicates.
     */
    private void updateTotal() {
        goodsNames.clear();

        double totalAmount = 0.0;
        for (int i = 0; i < goodsList.size(); i++) {
            try {
                CartModel c = goodsList.get(i);
                totalAmount = totalAmount + c.getCount() * Double.parseDouble(c.getNowPrice());
                goodsNames.add(c.getName());
            } catch (Exception e) {
                // 价格无法解析的商品不计入总价
            }
        }
        tvGood.setText(goodsList.size() + "件商品");
        productTotal = PhoneFormatter.formatAmount(totalAmount, 2);
        tvAmount.setText("￥" + productTotal);
    }

    //刷新价格后的数据改变
    private void onPricesRefreshed() {
        // Used after a price refresh: redraws the rows, then recomputes the count and total from
        // the updated prices.
        goodsAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * Reloads the contact fields from the app's map address, and runs again after MapActivity
     * returns a new address. An out-of-range address leaves tvMapAddress blank, which later blocks
     * checkAndSubmit, and marks the time unavailable.
     */
    private void loadShipAddress() {
        MapAddressModel mapAddress = App.getInstance().getMapAddress();
        etPhone.setText(mapAddress.getPhone());
        etName.setText(mapAddress.getShipName());
        if (mapAddress.isRangeOut()) {
            tvMapAddress.setVisibility(View.GONE);
            tvMapAddress.setText("");
            tvMapAddressHint.setVisibility(View.VISIBLE);
            setTimeAvailable(false);
        } else {
            tvMapAddress.setVisibility(View.VISIBLE);
            tvMapAddress.setText(mapAddress.getMapAddress());
            tvMapAddressHint.setVisibility(View.GONE);
            etAddress.setText(mapAddress.getShipAddress());
            setTimeAvailable(true);
        }
        // Both flags are reset so the search started next is treated as a fresh delivery-time
        // query, not a submission.
        timeNeedsRefresh = false;
        addressConfirmed = false;
        shipLocation = new LatLng(mapAddress.getLat(), mapAddress.getLng());
        searchNearbyShops();

    }

    /**
     * Starts a nearby search only when the current city is in the app's list; otherwise no result
     * arrives, so neither a delivery time nor a submission follows. The search circle is centred
     * on the city's area entity (longitude before latitude), not on the shipping address. Results
     * come back asynchronously in onSearchResult.
     */
    private void searchNearbyShops() {
        //查找附近的门店
        String city = App.getInstance().getCityName();
        if (App.getInstance().containsCity(city)) {
            NearbySearchInfo info = new NearbySearchInfo();
            info.ak = App.getInstance().getArea().getWebAk();
            info.geoTableId = Integer.parseInt(App.getInstance().getArea().getGeotableId());
            info.radius = App.getInstance().findAreaEntity(city).getRadius();
            info.location = App.getInstance().findAreaEntity(city).getLongitude() + "," + App.getInstance().findAreaEntity(city).getLatitude(); //周围检索圆心坐标
            info.pageSize = 40;
            info.sortby = "distance:1";
            CloudConfig.getInstance().nearbySearch(info);
        }

    }

    /**
     * 查询最近可用的门店
     */
    private void queryDeliveryTime(List<MobileShopReq> mobileShopList) {
        // Stages the city, the product list and the candidate stores with putParam before
        // postParams sends them. On success the time becomes available, mobileShopId is taken from
        // the reply, and its sendTime becomes the new default. A failed reply or a network error
        // marks the time unavailable and clears mobileShopId.
        List<ProductReq> reqs = new ArrayList<>();
        for (CartModel c : goodsList) {
            reqs.add(new ProductReq(c.getCount(), c.getProductId()));
        }
        RequestHelper.putParam("city", App.getInstance().getCityName());
        RequestHelper.putParam("productList", reqs);
        RequestHelper.putParam("mobileShopList", mobileShopList);
        RequestHelper.postParams(getActivity(), "https://api.example/api_shop/order/handleTime", true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object obj, int stateCode) {
                if (handleApiResult(response, true)) {
                    setTimeAvailable(true);
                    mobileShopId = JsonUtils.getInt(response, "mobileShopId");
                    String sendTime = JsonUtils.getString(response, "sendTime");
                    updateReserveTime(true, sendTime);
                } else {
                    setTimeAvailable(false);
                    mobileShopId = 0;
                }
            }

            @Override
            public void onError(Call call, Exception e, int stateCode) {
                setTimeAvailable(false);
                mobileShopId = 0;
            }
        });

    }

    /**
     * 生成订单
     */
    private void submitOrder(double distance) {
        // Builds the order from addressRequest, the current total, mobileShopId, the store
        // distance and the reserve data, and posts it as JSON. The progress dialog is hidden in
        // both callbacks.
        getProgressDialog().showProgress();
        orderRequest = new OrderConfirmReq();
        orderRequest.setAddress(addressRequest);
        orderRequest.setProductTotal(productTotal);
        orderRequest.setMobileShopId(mobileShopId);
        orderRequest.setDistance(distance);
        orderRequest.setReserveData(new ReserveReq(reserveModel.getReserveType(), reserveModel.getUpReserveDate()));
        List<ProductReq> rr = new ArrayList<>();
        for (CartModel c : goodsList) {
            rr.add(new ProductReq(c.getCount(), c.getProductId()));
        }
        orderRequest.setProductList(rr);
        RequestHelper.postJson(getActivity(), "https://api.example/api_shop/order/submit", JsonUtils.toJson(orderRequest), true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object obj, int stateCode) {
                getProgressDialog().hideProgress();
                // On success the ordered items leave the cart and the payment screen opens with
                // the returned orderId; this screen then finishes.
                if (handleApiResult(response, false)) {
                    removeOrderedFromCart();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", JsonUtils.getString(response, "orderId"));
                    openActivityWithBundle(OrderPaymentActivity.class,bundle);
                    finish();
                } else {
                    // On priceRefresh, prices are reloaded in place after the user confirms the
                    // dialog; the order is not resubmitted automatically.
                    if (JsonUtils.getBoolean(response, "priceRefresh")) {
                        // 提示价格有涨跌
                        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), response.getMessage());
                        dialog.setConfirmClickListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                refreshProductPrices();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (JsonUtils.getBoolean(response, "timeRefresh")) {
                        // 提示派送时间有问题
                        showToast(response.getMessage());
                        // On timeRefresh, these flags send the next search back to the
                        // delivery-time query and force the user to pick a new time.
                        timeNeedsRefresh = true;
                        addressConfirmed = false;
                        searchNearbyShops();
                    } else {
                        showToast(response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int stateCode) {
                getProgressDialog().hideProgress();
                showRequestError();
            }
        });
    }

    /**
     * 刷新商品价格
     */
    private void refreshProductPrices() {
        // Asks the server for current prices of all goods by id and copies name, activity type and
        // nowPrice onto the items with a matching productId, then redraws and recomputes the
        // total. Items missing from the reply keep their old values, and a null body changes
        // nothing.
        getProgressDialog().showProgress();
        CartRefreshReq req = new CartRefreshReq();
        req.setCity(App.getInstance().getCityName());
        List<Integer> productIds = new ArrayList<>();
        for (CartModel model : goodsList) {
            productIds.add(model.getProductId());
        }
        req.setProductIds(productIds);
        RequestHelper.postJson(getActivity(), "https://api.example/api_shop/product/refreshProductPrice", JsonUtils.toJson(req), true).build().execute(new JsonResultCallback(ProductListModel.class) {
            @Override
            public void onResult(ApiResponse response, Object obj, int stateCode) {
                getProgressDialog().hideProgress();
                if (handleApiResult(response, true)) {
                    if (obj != null) {
                        ProductListModel temp = (ProductListModel) obj;
                        for (ProductModel model : temp.getProductList()) {
                            for (int i = 0; i < goodsList.size(); i++) {
                                if (goodsList.get(i).getProductId() == model.getProductId()) {
                                    goodsList.get(i).setName(model.getName());
                                    goodsList.get(i).setActivityType(model.getActivityType());
                                    goodsList.get(i).setNowPrice(model.getNowPrice());
                                    break;
                                }
                            }
                        }
                        onPricesRefreshed();
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int stateCode) {
                getProgressDialog().hideProgress();
                showRequestError();
            }
        });
    }

    /**
     * 成功下单后，刷新购物车数据
     */
    private void removeOrderedFromCart() {
        // Removes the ordered items from the stored cart, matching by CartModel equality, saves
        // the cart under "future", and posts a TextOption event with that type marked selected.
        List<CartModel> list1 = App.getInstance().loadCart();
        list1.removeAll(goodsList);
        App.getInstance().saveCart("future", list1);
        EventBus.getDefault().post(new TextOption("future").setSelected(true));
    }

    /**
     * Switches between the hint and the time text; the flag also gates the time picker in
     * showTimePicker.
     */
    private void setTimeAvailable(boolean b) {
        timeAvailable = b;
        if (b) {
            tvTimeHint.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTimeHint.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * With autoAdjust, a new default is computed and any earlier pick is dropped. The base is the
     * given send time, or now plus 120 minutes when none or a blank one is given (10:00 becomes
     * 12:00); it is then passed through timePicker.clampToOpenHours.
     */
    private void updateReserveTime(boolean autoAdjust, String... requiredTime) {
        if (autoAdjust) {
            Calendar calendar = Calendar.getInstance();
            if (EmptyUtils.isEmpty(requiredTime) || EmptyUtils.isBlank(requiredTime[0])) {
                calendar.add(Calendar.MINUTE, 120);
            } else {
                calendar.setTime(DateUtils.parseTime(requiredTime[0]));
            }
            defaultTime = DateUtils.buildTimeInfo(timePicker.clampToOpenHours(calendar).getTime());
            selectedTime = null;
        }
        // For an out-of-range address or a rejected time, only an explicit pick counts. With no
        // pick, the hint shows and the reserve date is set empty, which checkAndSubmit rejects.
        if (App.getInstance().getMapAddress().isRangeOut() || timeNeedsRefresh) {
            if (selectedTime == null) {
                tvTimeHint.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
            } else {
                tvTimeHint.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(getString(R.string.map_time, selectedTime.text));
            }
            reserveModel.setReserveDate(selectedTime != null ? selectedTime.text : "");
        } else {
            if (selectedTime == null) {
                tvTime.setText(getString(R.string.map_time, defaultTime.text));
            } else {
                tvTime.setText(getString(R.string.map_time, selectedTime.text));
            }
            reserveModel.setReserveDate(selectedTime != null ? selectedTime.text : defaultTime.text);
        }
    }

    /**
     * Opens the picker with the default and the current pick only when a time is available;
     * otherwise it shows a toast asking for a usable address.
     */
    private void showTimePicker() {
        if (timeAvailable) {
            timePicker.setTime(defaultTime, selectedTime).showPopupWindow();
        } else {
            showToast("请选择可用的配置地址");
        }
    }

    /**
     * Checks, in order, the reserve date, map address, detail address, that a phone is present,
     * the phone format and the name; the first failure shows a toast and stops. On success it
     * fills addressRequest using the app's stored coordinates, sets addressConfirmed and reruns
     * the nearby search. The order is therefore submitted from onSearchResult, not here.
     */
    private void checkAndSubmit() {
        if (addressConfirmed) {
            return;
        }
        if (EmptyUtils.isBlank(reserveModel.getReserveDate())) {
            showToastRes(R.string.hint_address_sendtime);
            return;
        }
        String mapAddress = tvMapAddress.getText().toString();
        if (EmptyUtils.isBlank(mapAddress)) {
            showToastRes(R.string.hint_address_mapAddress);
            return;
        }
        String address = etAddress.getText().toString();
        if (EmptyUtils.isBlank(address)) {
            showToastRes(R.string.hint_address_address);
            return;
        }
        String phone = etPhone.getText().toString();
        if (EmptyUtils.isBlank(phone)) {
            showToastRes(R.string.hint_address_phone);
            return;
        }
        if (!RegexUtils.isMobile(phone)) {
            showToast("手机号码格式错误");
            return;
        }
        String userName = etName.getText().toString();
        if (EmptyUtils.isBlank(userName)) {
            showToastRes(R.string.hint_address_name);
            return;
        }
        addressRequest.setCity(App.getInstance().getCityName());
        addressRequest.setMapAddress(mapAddress);
        addressRequest.setShipAddress(address);
        addressRequest.setPhone(phone);
        addressRequest.setShipName(userName);
        addressRequest.setLatitude(App.getInstance().getMapAddress().getLat());
        addressRequest.setLongitude(App.getInstance().getMapAddress().getLng());
        addressRequest.setRemark(etRemark.getText().toString());
        addressConfirmed = true;
        searchNearbyShops();
    }

    @OnClick({R.id.ly_mapAddress, R.id.ly_time, R.id.tv_oper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens MapActivity with request code 0 and limit set; onActivityResult reloads the
            // address only for that code with RESULT_OK.
            case R.id.ly_mapAddress: //选则地址
                Bundle bundle = new Bundle();
                bundle.putString("type", App.getInstance().getReserve().getReserveType());
                bundle.putBoolean("limit", true);
                openActivityForResultWithBundle(MapActivity.class, 0, bundle);
                AnalyticsUtils.onEventWithLabel(getActivity(), "main", "修改位置");
                break;
            case R.id.ly_time:
                showTimePicker();
                break;
            case R.id.tv_oper:
                checkAndSubmit();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            loadShipAddress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CloudConfig.getInstance().registerCallback(App.getInstance().getArea().getGeotableId(), this);

    }


    @Override
    public void onSearchResult(CloudSearchResult result, int status) {
        // Stays 0 unless the confirmed store is found, so a submission can go out with distance 0
        // when the search returns nothing or that store is missing.
        int distance = 0;
        List<MobileShopReq> mobileShops = new ArrayList<>();
        if (result != null && result.poiList != null && result.poiList.size() > 0) {
            for (final CloudPoiInfo info : result.poiList) {
                Map<String, Object> extras = info.extras;
                // POIs without extras are skipped, since the status checks and the store id come
                // from there.
                if (extras == null || extras.size() == 0) {
                    continue;
                }
                try {
                    // A store qualifies when its city matches the app's city and both status and
                    // receivestate equal 1. A missing key or a non-integer value throws, and the
                    // catch skips that store.
                    if (info.city.equals(App.getInstance().getCityName()) && 1 == (int) extras.get("status") && 1 == (int) extras.get("receivestate")) {
                        // When confirmed, only the previously chosen store matters: its
                        // straight-line distance from the stored address is taken and the loop
                        // stops.
                        if (addressConfirmed) {
                            if (mobileShopId == (int) extras.get("mobileshop_id")) {
                                distance = (int) DistanceUtil.getDistance(new LatLng(App.getInstance().getMapAddress().getLat(), App.getInstance().getMapAddress().getLng()), new LatLng(info.latitude, info.longitude));
                                break;
                            }
                        } else {
                            // When unconfirmed, every qualifying store is collected with its id
                            // and its distance from the stored address, truncated to int.
                            mobileShops.add(new MobileShopReq((int) extras.get("mobileshop_id"), (int) DistanceUtil.getDistance(new LatLng(App.getInstance().getMapAddress().getLat(), App.getInstance().getMapAddress().getLng()), new LatLng(info.latitude, info.longitude))));
                        }
                    }
                } catch (Exception e) {
                    // 数据不完整的门店跳过
                }
            }
        }
        if (addressConfirmed) {
            addressConfirmed = false;
            submitOrder(distance);
        } else {
            queryDeliveryTime(sortByDistance(mobileShops));
        }
    }

    /**
     * Sorts in place by ascending distance and keeps at most the five nearest; e.g. stores at 900,
     * 120, 450, 300, 80, 700 and 610 give 80, 120, 300, 450 and 610. The shortened result is a
     * subList view of the same list.
     */
    private List<MobileShopReq> sortByDistance(final List<MobileShopReq> mobileShops) {
        Collections.sort(mobileShops, new Comparator<MobileShopReq>() {
            @Override
            public int compare(MobileShopReq lhs, MobileShopReq rhs) {
                return lhs.getDistance() - rhs.getDistance();
            }
        });
        return mobileShops.size() > 5 ? mobileShops.subList(0, 5) : mobileShops;
    }

    /**
     * EventBus handler for a chosen time, registered in initView. It stores the pick and redraws
     * the time without recomputing the default.
     */
    @Subscribe
    public void onTimeSelected(TimeHolder holder) {
        if (holder != null) {
            selectedTime = holder.getTime();
            updateReserveTime(false);
        }
    }



}
