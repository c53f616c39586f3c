/*
 * Lets the user take delivery of the goods passed in under "goods" within the city passed in under
 * "city". Item quantities are edited in a list with running totals. The map address comes back
 * from MapActivity, the delivery time arrives from a popup as a TimeHolder event, and name, phone
 * and detail address are typed in. The button validates every field, fills the shared AddressReq
 * and runs a server check. A successful check requests an SMS captcha, and its verified code feeds
 * the submit request; success opens the result screen and closes this one. The reservation starts
 * with type "future" and an empty date, and validation requires a picked time.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.OnCountChangedListener;
import cn.solrania.mobileshop.adapter.GradevinGoodsAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.event.TimeHolder;
import cn.solrania.mobileshop.event.UnusedMarker;
import cn.solrania.mobileshop.model.MapAddressModel;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.req.AddressReq;
import cn.solrania.mobileshop.model.req.GradevinProductReq;
import cn.solrania.mobileshop.model.req.ReserveReq;
import cn.solrania.mobileshop.model.resp.GradevinProductModel;
import cn.solrania.mobileshop.popup.TimePickerPopup;
import cn.solrania.mobileshop.presenter.CaptchaPresenter;
import cn.solrania.mobileshop.utils.DateUtils;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.baidu.mapapi.model.LatLng;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.RegexUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GradevinDeliverActivity extends BaseActivity {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.lv_goods)
    ListViewForScrollView lv;
    @BindView(R.id.tv_totalCount)
    TextView tvTotalCount;
    @BindView(R.id.tv_totalValue)
    TextView tvTotalValue;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_mapAddress)
    TextView tvMapAddress;
    @BindView(R.id.tv_mapAddress_hint)
    TextView tvMapAddressHint;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_hint)
    TextView tvTimeHint;
    /**
     * Read from extras; shown in the tips, stored on the address and passed to MapActivity.
     */
    private String city;
    private List<GradevinProductModel> goods;
    private String totalPrice;
    private List<GradevinProductReq> productReqs;

    /**
     * Null until MapActivity returns an address; validation stops while it is null.
     */
    private LatLng location;

    private CaptchaPresenter smsHelper;
    private GradevinGoodsAdapter goodsAdapter;
    private Map<Integer, Integer> quantities;
    /**
     * Its date stays empty until a time is picked, and validation treats an empty date as no time
     * chosen.
     */
    private ReserveModel reserve;
    /**
     * Created once with the city set; validateAndCheck fills the rest, and both requests send this
     * same object.
     */
    private AddressReq address;
    private List<String> productNames;
    private TimePickerPopup timePicker;
    /**
     * Two hours from now, adjusted by the picker; used as the picker's preset and shown when
     * nothing has been picked.
     */
    private DateUtils.MyTime defaultTime;
    /**
     * The time from the last TimeHolder event; null until one arrives.
     */
    private DateUtils.MyTime selectedTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver;
    }

    @Override
    protected void initView() {
        setTitle("填写提货信息");
        registerEventBus();
        city = getIntent().getExtras().getString("city");
        ViewUtils.setColorSpans(getActivity(), tvTips, getString(R.string.deliver_tips, city), R.color.colorPrimary_red, city);

        reserve = new ReserveModel("future", "");
        address = new AddressReq();
        address.setCity(city);
        goods = (List<GradevinProductModel>) getIntent().getExtras().getSerializable("goods");
        productReqs = new ArrayList<>();
        productNames = new ArrayList<>();
        quantities = new HashMap<>();
        goodsAdapter = new GradevinGoodsAdapter(this, goods, 1);
        goodsAdapter.setOnCountChangedListener(new OnCountChangedListener() {
            @Override
            public void onCountChanged(int position, int quantity) {
                updateTotals(position, quantity);
            }
        });
        lv.setAdapter(goodsAdapter);
        // Recount with no change, so every item starts at quantity 1.
        updateTotals();
        timePicker = new TimePickerPopup(getActivity());
        // Computes the default time and shows the time hint instead of a time.
        refreshTime(true);
        // Shows the map address hint and pre-fills name and phone from the account when logged in.
        fillAddress(null);
    }

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    // position holds the changed item's index and its new quantity, or nothing for a plain recount
    private void updateTotals(int... position) {
        // Both lists are rebuilt from scratch so they stay index-aligned with goods.
        productReqs.clear();
        productNames.clear();
        int totalQ = 0;
        double totalV = 0;

        for (int i = 0; i < goods.size(); i++) {
            GradevinProductModel product = goods.get(i);
            int quantity = 1;
            // A change is recorded only when exactly two values are passed; e.g. updateTotals(1,
            // 4) stores 4 for position 1 and a stored 0 later falls back to 1.
            if (position != null && position.length == 2 && i == position[0]) {
                quantities.put(i, position[1]);
                quantity = position[1];
            }
            if (quantities.get(i) != null && quantities.get(i) != 0) {
                quantity = quantities.get(i);
            }
            totalQ += quantity;
            // Uses the value price; e.g. "99.00" with quantity 2 adds 198.0, and a null or
            // non-numeric price throws.
            totalV += Double.parseDouble(product.getValuePrice()) * quantity;
            // Each entry carries only the quantity and product id.
            productReqs.add(new GradevinProductReq(quantity, product.getGradevinProductId()));
            productNames.add(product.getName());
        }

        tvTotalCount.setText(totalQ + "");
        totalPrice = PhoneFormatter.formatDecimal(totalV, 2);
        tvTotalValue.setText(ViewUtils.formatPrice("￥" + totalPrice));
    }

    /**
     * Recomputes the default when none exists or defaultV is true. With defaultV true only the
     * hint shows. Otherwise it shows the picked time, or the default if none, and writes the
     * picked text into the reservation.
     */
    private void refreshTime(boolean defaultV) {
        if (defaultTime == null || defaultV) {
            Calendar calendar = Calendar.getInstance();
            // e.g. at 09:30 the calendar is moved to 11:30 before the picker adjusts it.
            calendar.add(Calendar.MINUTE, 2 * 60);// 2小时之后
            defaultTime = DateUtils.toMyTime(timePicker.clampToOpenHours(calendar).getTime());
        }
        if (defaultV) {
            tvTimeHint.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
        } else {
            tvTimeHint.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            if (selectedTime == null) {
                tvTime.setText(getString(R.string.map_time, defaultTime.text));
            } else {
                tvTime.setText(getString(R.string.map_time, selectedTime.text));
            }
            // Only a picked time is stored; showing the default leaves the date empty, so
            // validation still asks for a time.
            reserve.setReserveDate(selectedTime != null ? selectedTime.text : "");
        }
    }

    private void fillAddress(MapAddressModel addressModel) {
        // Null resets the map address and pre-fills contact details; a model copies the map
        // address, phone, name and detail address from the map result.
        if (addressModel == null) {
            tvMapAddress.setVisibility(View.GONE);
            // Cleared because validateAndCheck reads this text to decide whether a map address was
            // chosen.
            tvMapAddress.setText("");
            tvMapAddressHint.setVisibility(View.VISIBLE);
            if (App.getInstance().isLogin()) {
                etPhone.setText(App.getInstance().getAccount2().getTel());
                etName.setText(App.getInstance().getAccount2().getTrueName());
            }
        } else {
            tvMapAddress.setVisibility(View.VISIBLE);
            tvMapAddressHint.setVisibility(View.GONE);
            tvMapAddress.setText(addressModel.getMapAddress());
            etPhone.setText(addressModel.getPhone());
            etName.setText(addressModel.getShipName());
            etAddress.setText(addressModel.getShipAddress());
        }
    }

    /**
     * Sends the total, product entries, address and reservation; an accepted check asks for an SMS
     * captcha, and only its verification leads to submitDelivery.
     */
    private void checkDelivery() {
        getProgressDialog().showLoading();
        RequestHelper.addParam("productTotal", totalPrice);
        RequestHelper.addParam("gradevinProductList", productReqs);
        RequestHelper.addParam("address", address);
        // The reservation request is built at send time so it carries the current type and date.
        RequestHelper.addParam("reserveData", new ReserveReq(reserve.getReserveType(), reserve.getUpReserveDate()));
        RequestHelper.postJson(getActivity(), "https://shop.example/api/order/checkDelivery", true).build().execute(
                new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse response, Object data, int errCode) {
                        getProgressDialog().hideLoading();
                        if (handleApiResult(response, true)) {
                            // The presenter is built once and reused; its captcha callback is the
                            // only path into submitDelivery.
                            if (smsHelper == null) {
                                smsHelper = new CaptchaPresenter(getActivity(), new CaptchaPresenter.CaptchaCallback() {
                                    @Override
                                    public void onCaptchaSubmitted(String phoneNum) {

                                    }

                                    @Override
                                    public void onCaptchaVerified(String captcha) {
                                        submitDelivery(captcha);
                                    }
                                });
                            }
                            smsHelper.requestCaptcha("COMMON_CODE_SMS");
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int errCode) {
                        getProgressDialog().hideLoading();
                        showRequestError();
                    }
                });
    }

    private void submitDelivery(String captcha) {
        getProgressDialog().showLoading();
        // Sends the same total, entries, address and reservation as the check, plus the verified
        // captcha.
        RequestHelper.addParam("productTotal", totalPrice);
        RequestHelper.addParam("captcha", captcha);
        RequestHelper.addParam("gradevinProductList", productReqs);
        RequestHelper.addParam("address", address);
        RequestHelper.addParam("reserveData", new ReserveReq(reserve.getReserveType(), reserve.getUpReserveDate()));
        RequestHelper.postJson(getActivity(), "https://shop.example/api/order/submitDelivery", true).build().execute(
                new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse response, Object data, int errCode) {
                        getProgressDialog().hideLoading();
                        if (handleApiResult(response, true)) {
                            // On success a UnusedMarker is posted, the result screen opens with
                            // type "deliver", and this screen finishes.
                            EventBus.getDefault().post(new UnusedMarker());
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "deliver");
                            openActivityWithBundle(GradevinResultActivity.class, bundle);
                            finish();
                            // Logged after finish(), which only schedules closing.
                            AnalyticsUtils.onEventWithKeyValue(getActivity(), "delivery_submit", "商品", productNames.toString());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int errCode) {
                        getProgressDialog().hideLoading();
                        showRequestError();
                    }
                });
    }

    @OnClick({R.id.btn, R.id.ly_time, R.id.ly_mapAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_time:
                showTimePicker();
                break;

            case R.id.btn:
                validateAndCheck();
                break;

            case R.id.ly_mapAddress:
                Bundle bundle = new Bundle();
                bundle.putString("type", "deliver");
                // Passes the last chosen location (null the first time), the city, the reservation
                // and a limit flag; request code 0 is the one onActivityResult handles.
                bundle.putParcelable("latlng", location);
                bundle.putString("city", city);
                bundle.putSerializable("reserve", reserve);
                bundle.putBoolean("limit", true);
                openActivityForResultWithBundle(MapActivity.class, 0, bundle);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled, and the returned Intent must carry
        // extras.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            MapAddressModel addressModel = (MapAddressModel) data.getExtras().getSerializable("address");
            if (addressModel == null) {
                return;
            } else {
                // Stored so validation passes and the next MapActivity launch starts from this
                // point.
                location = new LatLng(addressModel.getLat(), addressModel.getLng());
                fillAddress(addressModel);
            }
        }
    }

    private void showTimePicker() {
        // The picker gets both the default and the current selection before it shows.
        timePicker.setTime(defaultTime, selectedTime).showPopupWindow();
    }

    /**
     * Checks run in order: time, map address, detail address, blank phone, phone format, name,
     * location. The first failure shows a message and stops. The address is filled and the check
     * sent only after all of them pass.
     */
    private void validateAndCheck() {
        if (EmptyUtils.isBlank(reserve.getReserveDate())) {
            showToastRes(R.string.hint_address_sendtime);
            return;
        }
        if (EmptyUtils.isBlank(tvMapAddress.getText().toString())) {
            showToastRes(R.string.hint_address_mapAddress);
            return;
        }
        String addressStr = etAddress.getText().toString();
        if (EmptyUtils.isBlank(addressStr)) {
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
        String name = etName.getText().toString();
        if (EmptyUtils.isBlank(name)) {
            showToastRes(R.string.hint_address_name);
            return;
        }
        if (location == null) {
            showToast("未获取到当前位置信息，请从新选址");
            return;
        }

        // Written only after every check passes, so a failed validation leaves the address as it
        // was.
        address.setMapAddress(tvMapAddress.getText().toString());
        address.setShipAddress(addressStr);
        address.setPhone(phone);
        address.setShipName(name);
        address.setLatitude(location.latitude);
        address.setLongitude(location.longitude);
        // The remark has no check and may be empty.
        address.setRemark(etRemark.getText().toString());
        checkDelivery();
    }

    @Subscribe
    public void onTimeSelected(TimeHolder time) {
        if (time != null) {
            selectedTime = time.getTime();
            refreshTime(false);
        }
    }
}
