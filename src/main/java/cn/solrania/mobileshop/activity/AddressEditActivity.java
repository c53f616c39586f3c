/*
 * Edits either a saved address ("add"/"edit") or an order's delivery details ("deliver"/"ship"),
 * depending on the "type" extra read in initView. Address modes post the form and return the
 * AddressModel to the caller. Ship mode also runs a loop: a map pick or a server "timeRefresh"
 * answer starts a cloud nearby search; onCloudSearchResult either measures the distance to the
 * already chosen shop and submits, or sends the five nearest eligible shops to
 * requestDeliveryTime, which sets mobileShopId and the default time. Chosen times arrive as
 * EventBus TimeHolder events. updateTimeDisplay keeps tvTime and reserveModel's date in step.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.CloudConfig;
import cn.solrania.mobileshop.callback.CloudConfig.CloudSearchListener;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.event.NameHolder;
import cn.solrania.mobileshop.event.TimeHolder;
import cn.solrania.mobileshop.model.EditOrderShipReq;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.req.MobileShopReq;
import cn.solrania.mobileshop.model.req.ReserveReq;
import cn.solrania.mobileshop.model.resp.AddressModel;
import cn.solrania.mobileshop.model.resp.OrderShipModel;
import cn.solrania.mobileshop.popup.TimePickerPopup;
import cn.solrania.mobileshop.utils.DateUtils;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.KeyboardUtils;
import com.dralanex.kdlibrary.util.RegexUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressEditActivity extends BaseActivity implements TextWatcher, CloudSearchListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_mapAddress)
    TextView tvMapAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.rl_time)
    RelativeLayout lyTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.ly_address_clear)
    LinearLayout lyClear;

    /**
     * Mode from the "type" extra: "add", "edit", "deliver" or "ship". Every later branch switches
     * on it, and an unknown value leaves both models null.
     */
    private String type;
    /**
     * Index of the edited item in the caller's list, echoed back in the result bundle only in
     * "edit" mode.
     */
    private int position;
    private AddressModel addressModel;
    private ReserveModel reserveModel;
    private OrderShipModel shipModel;
    private String orderId;
    /**
     * -1 means no delivery shop has been assigned yet. Only requestDeliveryTime sets a real id,
     * and its failure paths reset it to -1.
     */
    private int mobileShopId = -1;
    /**
     * Gates showTimePicker. It starts true in ship mode and afterwards follows the outcome of
     * requestDeliveryTime.
     */
    private boolean hasTimeSlots;

    private TimePickerPopup timePicker;
    /**
     * Time the user picked through the popup, or parsed from the order. When null, the display and
     * reserveModel fall back to defaultTime.
     */
    private DateUtils.MyTime selectedTime;
    private DateUtils.MyTime defaultTime;

    /**
     * Set after editOrderShip rejects the time with "timeRefresh". While it is set, a missing
     * selection clears the time instead of falling back to defaultTime, so the user has to pick
     * again.
     */
    private boolean timeRefreshed;
    /**
     * Tells onCloudSearchResult which path to take: true measures the distance to mobileShopId and
     * submits, false collects candidate shops for requestDeliveryTime.
     */
    private boolean specificShopMode;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity as the cloud search listener again on every resume in ship mode,
        // so search results keep arriving here after returning from another screen.
        if ("ship".equals(type)) {
            CloudConfig.getInstance().init(App.getInstance().getArea().getGeotableId(), this);
        }
    }

    @Override
    protected void initView() {
        // Expects the launching intent to carry extras. Each mode below fills the form from a
        // different model.
        type = getIntent().getExtras().getString("type");
        if ("add".equals(type)) {
            setTitle("新增地址");
            addressModel = new AddressModel();
        } else if ("edit".equals(type)) {
            setTitle("修改地址");
            position = getIntent().getExtras().getInt("position", -1);
            addressModel = (AddressModel) getIntent().getExtras().getSerializable("address");
            etName.setText(addressModel.getName());
            KeyboardUtils.moveCursorToEnd(etName);
            etPhone.setText(addressModel.getPhone());
            etAddress.setText(addressModel.getAddress());
            tvMapAddress.setText(addressModel.getMapAddress());
        } else if ("deliver".equals(type)) {
            setTitle("收货地址");
            orderId = getIntent().getExtras().getString("orderId");
            shipModel = (OrderShipModel) getIntent().getExtras().getSerializable("ship");
            // Builds reserveModel from the order's reserve fields. From here on its non-null value
            // makes validateAndSubmit require a delivery date.
            reserveModel = new ReserveModel(shipModel.getReserveType(), shipModel.getReserveTime());
            etName.setText(shipModel.getShipName());
            etName.setSelection(etName.getText().length());
            etPhone.setText(shipModel.getPhone());
            etAddress.setText(shipModel.getShipAddress());
            tvMapAddress.setText(shipModel.getMapAddress());
        } else if ("ship".equals(type)) {
            setTitle("收货信息");
            orderId = getIntent().getExtras().getString("orderId");
            shipModel = (OrderShipModel) getIntent().getExtras().getSerializable("ship");
            reserveModel = new ReserveModel(shipModel.getReserveType(), shipModel.getReserveTime());
            etName.setText(shipModel.getShipName());
            etName.setSelection(etName.getText().length());
            etPhone.setText(shipModel.getPhone());
            etAddress.setText(shipModel.getShipAddress());
            tvMapAddress.setText(shipModel.getMapAddress());
            hasTimeSlots = true;
            lyTime.setVisibility(View.VISIBLE);
            tvTime.setText(shipModel.getReserveTime());
            // The picker has to exist before updateTimeDisplay, because that method calls
            // timePicker.clampToOpenHours.
            timePicker = new TimePickerPopup(getActivity());
            // Passing the reserve time twice makes it both the base of the default time and the
            // preselected time, so selectedTime starts as the order's current time.
            updateTimeDisplay(true, shipModel.getReserveTime(), shipModel.getReserveTime());
            CloudConfig.getInstance().init(App.getInstance().getArea().getGeotableId(), this);
            // Only ship mode subscribes, so onTimeSelected events are received only here.
            registerEventBus();
        }
        // The watcher is added after the fields are filled in, and updateClearButton then sets the
        // clear button's visibility for the loaded text.
        etAddress.addTextChangedListener(this);
        updateClearButton();
    }

    /**
     * 校验表单数据并提交
     */
    private void validateAndSubmit() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String mapAddress = tvMapAddress.getText().toString();
        String address = etAddress.getText().toString();
        // The date check comes first and only applies in deliver and ship modes, where
        // reserveModel is non-null. An empty date, such as after a refresh cleared it, stops
        // submission.
        if (reserveModel != null && EmptyUtils.isBlank(reserveModel.getReserveDate())) {
            showToastRes(R.string.hint_address_sendtime);
            return;
        }
        if (EmptyUtils.isBlank(name)) {
            showToastRes(R.string.hint_address_name);
            return;
        }
        if (EmptyUtils.isBlank(phone)) {
            showToastRes(R.string.hint_address_phone);
            return;
        }
        if (!RegexUtils.isMobile(phone)) {
            showToast("手机号码格式错误");
            return;
        }
        if (EmptyUtils.isBlank(mapAddress)) {
            showToastRes(R.string.hint_address_mapAddress);
            return;
        }
        if (EmptyUtils.isBlank(address)) {
            showToastRes(R.string.hint_address_address);
            return;
        }
        if ("add".equals(type) || "edit".equals(type)) {
            addressModel.setName(name);
            addressModel.setPhone(phone);
            addressModel.setMapAddress(mapAddress);
            addressModel.setAddress(address);
            submitAddress();
        } else if ("deliver".equals(type)) {
            shipModel.setShipName(name);
            shipModel.setPhone(phone);
            shipModel.setMapAddress(mapAddress);
            shipModel.setShipAddress(address);
            submitOrderShip(-1d);
        } else if ("ship".equals(type)) {
            shipModel.setShipName(name);
            shipModel.setPhone(phone);
            shipModel.setMapAddress(mapAddress);
            shipModel.setShipAddress(address);
            // A shop assigned earlier means the distance to that shop must be measured before
            // submitting. The cloud search callback then calls submitOrderShip with it. Without an
            // assigned shop, the order is submitted with distance -1.
            if (mobileShopId != -1) {
                specificShopMode = true;
                searchNearbyShops();
            } else {
                submitOrderShip(-1d);
            }
        }
    }

    /**
     * 提交新增或修改的地址。
     */
    private void submitAddress() {
        // RequestHelper.put collects parameters that the following post sends. "add" sends only
        // the type, while "edit" also sends the addressId of the record to update.
        String name = addressModel.getName();
        String phone = addressModel.getPhone();
        String city = addressModel.getCity();
        String mapAddress = addressModel.getMapAddress();
        String address = addressModel.getAddress();
        Double longitude = addressModel.getLongitude();
        Double latitude = addressModel.getLatitude();
        if ("add".equals(type)) {
            RequestHelper.put("type", type);
        } else if ("edit".equals(type)) {
            RequestHelper.put("type", type);
            RequestHelper.put("addressId", addressModel.getAddressId());
        }
        RequestHelper.put("name", name);
        RequestHelper.put("phone", phone);
        RequestHelper.put("city", city);
        RequestHelper.put("mapAddress", mapAddress);
        RequestHelper.put("address", address);
        RequestHelper.put("longitude", longitude);
        RequestHelper.put("latitude", latitude);
        RequestHelper.post(getActivity(), "https://shop.example/api/account/address/progress", true).build()
                .execute(new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse response, Object data, int id) {
                        // On success a new address takes the server-assigned addressId, so the
                        // caller receives a complete model. The NameHolder event tells other
                        // subscribers which kind of change happened.
                        if (handleApiResult(response, true)) {
                            if ("add".equals(type)) {
                                AnalyticsUtils.onEventWithLabel(getActivity(), "address", "新增");
                                addressModel.setAddressId(JsonUtils.getInt(response, "addressId"));
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("address", addressModel);
                            if ("edit".equals(type)) {
                                AnalyticsUtils.onEventWithLabel(getActivity(), "address", "编辑");
                                bundle.putInt("position", position);
                            }
                            setResult(RESULT_OK, new Intent().putExtras(bundle));
                            EventBus.getDefault().post(new NameHolder(type));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showRequestError();
                    }
                });
    }

    /**
     * 根据附近的移动网点查询最早可配时间。
     *
     * @param mobileShops 移动网点列表。
     */
    private void requestDeliveryTime(List<MobileShopReq> mobileShops) {
        // Sends the candidate shops, already sorted by distance and cut to five, so the server can
        // choose one and return its earliest send time.
        RequestHelper.put("city", shipModel.getCity());
        RequestHelper.put("orderId", orderId);
        RequestHelper.put("mobileShopList", mobileShops);
        RequestHelper.post(getActivity(), "https://shop.example/api/order/handleTime", true).build()
                .execute(new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse response, Object data, int id) {
                        if (handleApiResult(response, true)) {
                            // 找到配送网点
                            hasTimeSlots = true;
                            // Stores the chosen shop so a later submit runs in specificShopMode
                            // against this id.
                            mobileShopId = JsonUtils.getInt(response, "mobileShopId");
                            String sendTime = JsonUtils.getString(response, "sendTime");
                            // Only one time is passed, so updateTimeDisplay makes sendTime the
                            // default, clears any selection and resets the picker's calendar.
                            updateTimeDisplay(true, sendTime);
                        } else {
                            // 未找到配送网点
                            hasTimeSlots = false;
                            // Without a shop, showTimePicker only shows a toast, and a submit goes
                            // out with distance -1.
                            mobileShopId = -1;
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 未找到配送网点
                        hasTimeSlots = false;
                        mobileShopId = -1;
                    }
                });
    }

    /**
     * 更新配送地址。
     *
     * @param distance 配送距离。
     */
    private void submitOrderShip(final double distance) {
        // The loading dialog is hidden in both callbacks, so it cannot stay open after either
        // outcome.
        getProgressDialog().showLoading();
        EditOrderShipReq editOrderShipReq = new EditOrderShipReq();
        editOrderShipReq.setCity(shipModel.getCity());
        editOrderShipReq.setLatitude(shipModel.getLat());
        editOrderShipReq.setLongitude(shipModel.getLng());
        editOrderShipReq.setMapAddress(shipModel.getMapAddress());
        editOrderShipReq.setShipAddress(shipModel.getShipAddress());
        editOrderShipReq.setPhone(shipModel.getPhone());
        editOrderShipReq.setShipName(shipModel.getShipName());
        // mobileShopId and distance are -1 when no shop was assigned or matched. reserveData is
        // sent as null when reserveModel is null.
        RequestHelper.put("mobileShopId", mobileShopId);
        RequestHelper.put("distance", distance);
        RequestHelper.put("orderId", orderId);
        RequestHelper.put("address", editOrderShipReq);
        RequestHelper.put("reserveData", reserveModel == null ? null : new ReserveReq(reserveModel.getReserveType(), reserveModel.getUpReserveDate()));
        RequestHelper.post(getActivity(), "https://shop.example/api/order/editOrderShip", true).build()
                .execute(new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse response, Object data, int id) {
                        getProgressDialog().hideLoading();
                        if (handleApiResult(response, true)) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A rejected submit that carries "timeRefresh" searches again for
                            // shops in general mode. The new send time then arrives with
                            // timeRefreshed set, which leaves the time empty until the user picks
                            // one.
                            if (JsonUtils.getBoolean(response, "timeRefresh")) {
                                timeRefreshed = true;
                                specificShopMode = false;
                                searchNearbyShops();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getProgressDialog().hideLoading();
                        showRequestError();
                    }
                });
    }

    /**
     * 地址有效性查询。
     */
    private void searchNearbyShops() {
        // 在所在城市的配送范围内检索附近的移动网点。
        String city = shipModel.getCity();
        // Cities not in the app's list start no search, so no callback follows and nothing is
        // submitted.
        if (App.getInstance().containsCity(city)) {
            NearbySearchInfo info = new NearbySearchInfo();
            info.ak = App.getInstance().getArea().getWebAk();
            // 必须传入geotable id
            info.geoTableId = Integer.parseInt(App.getInstance().getArea().getGeotableId());
            // Radius and centre come from the configured area entity for the city, not from the
            // address, and the location is formatted as "longitude,latitude".
            info.radius = App.getInstance().findAreaEntity(city).getRadius();
            // 必须传入周边搜索中心点
            info.location = App.getInstance().findAreaEntity(city).getLongitude() + "," + App.getInstance().findAreaEntity(city).getLatitude();
            //设置检索分页信息，每页40条
            info.pageSize = 40;
            // 检索排序
            info.sortby = "distance:1";
            CloudConfig.getInstance().searchNearby(info);
        }
    }

    private void showTimePicker() {
        // hasTimeSlots is true only in ship mode before a search, or after requestDeliveryTime
        // succeeds.
        if (hasTimeSlots) {
            timePicker.setTime(defaultTime, selectedTime).showPopupWindow();
        } else {
            showToast("请选择可用的配置地址");
        }
    }

    /**
     * times[0] is the base for the default time and the optional times[1] is the preselected time.
     * forceUpdate=false keeps both and only refreshes the text and reserveModel.
     */
    private void updateTimeDisplay(boolean forceUpdate, String... times) {
        if (forceUpdate) {
            Calendar cld = Calendar.getInstance();
            // With no base time the default becomes now plus two hours, for example 10:00 becomes
            // 12:00, before the picker clamps it to open hours.
            if (EmptyUtils.isEmpty(times) || EmptyUtils.isBlank(times[0])) {
                cld.add(Calendar.MINUTE, 120);
            } else {
                cld.setTime(DateUtils.parseDate(times[0]));
            }
            defaultTime = DateUtils.toMyTime(timePicker.clampToOpenHours(cld).getTime());
            selectedTime = null;
            // One time, such as a sendTime, clears the picker calendar and leaves no selection. A
            // second time anchors the picker at the base and preselects times[1].
            if (EmptyUtils.isEmpty(times) || times.length <= 1 || EmptyUtils.isBlank(times[1])) {
                timePicker.setCalendar(null);
            } else {
                timePicker.setCalendar(cld);
                selectedTime = DateUtils.toMyTime(DateUtils.parseDate(times[1]));
            }
        }
        // Trace after a timeRefresh: sendTime gives defaultTime, selectedTime stays null, tvTime
        // becomes empty and the reserve date becomes "", so validateAndSubmit blocks until a time
        // is picked.
        if (timeRefreshed) {
            if (selectedTime == null) {
                tvTime.setText("");
            } else {
                tvTime.setText(getString(R.string.map_time, selectedTime.text));
            }
            // 根据选择的时间更新配送信息。
            reserveModel.setReserveDate(selectedTime != null ? selectedTime.text : "");
        } else {
            if (selectedTime == null) {
                tvTime.setText(getString(R.string.map_time, defaultTime.text));
            } else {
                tvTime.setText(getString(R.string.map_time, selectedTime.text));
            }
            // 根据选择的时间更新配送信息。
            reserveModel.setReserveDate(selectedTime != null ? selectedTime.text : defaultTime.text);
        }
    }

    /**
     * 根据输入内容显示或隐藏清除按钮
     */
    private void updateClearButton() {
        if (etAddress.getText().length() > 0) {
            lyClear.setVisibility(View.VISIBLE);
        } else {
            lyClear.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_time, R.id.btn, R.id.rl_mapAddress, R.id.ly_address_clear})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.rl_mapAddress:
                openMapActivity();
                break;
            case R.id.ly_address_clear:
                // Setting empty text triggers afterTextChanged, which hides the clear button
                // again.
                etAddress.setText("");
                break;
            case R.id.rl_time:
                showTimePicker();
                break;
            case R.id.btn:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 打开地图界面
     */
    private void openMapActivity() {
        // Request code 0 is the one onActivityResult checks. Ship and deliver modes limit the map
        // and pass the current reservation with it.
        Bundle bundle = new Bundle();
        if ("add".equals(type) || "edit".equals(type)) {
            bundle.putString("type", "address");
            bundle.putParcelable("latlng", new LatLng(addressModel.getLatitude(), addressModel.getLongitude()));
        } else if ("ship".equals(type) || "deliver".equals(type)) {
            bundle.putString("type", "ship");
            bundle.putBoolean("limit", true);
            bundle.putParcelable("latlng", new LatLng(shipModel.getLat(), shipModel.getLng()));
            bundle.putSerializable("reserve", reserveModel);
        }
        openActivityForResultWithBundle(MapActivity.class, 0, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only address modes copy the returned city into their model. The ship models keep their
        // existing city.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String mapAddress = data.getExtras().getString("mapAddress");
            String city = data.getExtras().getString("city");
            LatLng latLng = data.getExtras().getParcelable("latlng");
            if ("add".equals(type) || "edit".equals(type)) {
                addressModel.setMapAddress(mapAddress);
                addressModel.setCity(city);
                addressModel.setLatitude(latLng.latitude);
                addressModel.setLongitude(latLng.longitude);
            } else if ("deliver".equals(type)) {
                shipModel.setMapAddress(mapAddress);
                shipModel.setLat(latLng.latitude);
                shipModel.setLng(latLng.longitude);
            } else if ("ship".equals(type)) {
                shipModel.setMapAddress(mapAddress);
                shipModel.setLat(latLng.latitude);
                shipModel.setLng(latLng.longitude);
                // A new point starts a general shop search with timeRefreshed cleared, so the
                // returned send time is shown as the default rather than left empty.
                timeRefreshed = false;
                specificShopMode = false;
                searchNearbyShops();
            }
            tvMapAddress.setText(mapAddress);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback is used, to keep the clear button's visibility matching the address
        // text.
        updateClearButton();
    }

    @Override
    public void onCloudSearchResult(CloudSearchResult result, int errorCode) {
        List<MobileShopReq> mobileShopList = new ArrayList<>();
        double distance = -1d;
        if (result != null && result.poiList != null && result.poiList.size() > 0) {
            for (CloudPoiInfo entity : result.poiList) {
                Map<String, Object> extras = entity.extras;
                // Shops without extras are skipped. The filter below keeps only shops in the
                // order's city whose status and receivestate are both 1.
                if (extras != null && extras.size() != 0) {
                    // A missing key or a non-Integer value makes the cast or the unboxing throw,
                    // and the catch then skips just that shop.
                    try {
                        // 符合该地址配置条件的移动网点
                        if (entity.city.equals(shipModel.getCity()) && 1 == (int) extras.get("status") && 1 == (int) extras.get("receivestate")) {
                            if (specificShopMode) {
                                // 判断是否为已选定的移动网点
                                if (mobileShopId == (int) extras.get("mobileshop_id")) {
                                    // The distance from the delivery point to the shop is
                                    // truncated to an int before being used.
                                    distance = (int) DistanceUtil.getDistance(
                                            new LatLng(shipModel.getLat(), shipModel.getLng()),
                                            new LatLng(entity.latitude, entity.longitude));
                                    break;
                                }
                            } else {
                                // 添加配送移动网点
                                mobileShopList.add(new MobileShopReq((int) extras.get("mobileshop_id"),
                                        (int) DistanceUtil.getDistance(
                                                new LatLng(shipModel.getLat(), shipModel.getLng()),
                                                new LatLng(entity.latitude, entity.longitude))));
                            }
                        }
                    } catch (Exception e) {
                        // 字段缺失或类型不符时跳过该网点。
                    }
                }
            }
        }
        // The mode decides where control goes next: a specific shop goes straight to
        // submitOrderShip, a general search goes to requestDeliveryTime with the five nearest
        // shops.
        if (specificShopMode) {
            submitOrderShip(distance);
        } else {
            requestDeliveryTime(sortAndTrim(mobileShopList));
        }
    }

    /**
     * 按距离由近到远排序，并只保留最近的几个网点
     */
    private List<MobileShopReq> sortAndTrim(List<MobileShopReq> reservEntities) {
        // Sorts in place by ascending distance. A list of 7 returns its first 5 as a subList view
        // of the sorted list, and a list of 5 or fewer is returned whole.
        Collections.sort(reservEntities, new Comparator<MobileShopReq>() {
            @Override
            public int compare(MobileShopReq a, MobileShopReq b) {
                return a.getDistance() - b.getDistance();
            }
        });
        return reservEntities.size() > 5 ? reservEntities.subList(0, 5) : reservEntities;
    }

    @Subscribe
    public void onTimeSelected(TimeHolder holder) {
        if (holder != null) {
            // A null holder is ignored. Otherwise the chosen time replaces any selection and only
            // the text and the reserve date are refreshed.
            this.selectedTime = holder.getTime();
            updateTimeDisplay(false);
        }
    }
}
