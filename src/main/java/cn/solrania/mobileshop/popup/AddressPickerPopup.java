/*
 * Bottom popup for choosing an address. It lists place names near the current location, the
 * logged-in user's saved addresses split into usable and invalid lists, and keyword results from
 * the map SDK's POI search. Each choice is posted on EventBus as an AddressSelection carrying
 * addressType and a source code: 1 for nearby, 2 for saved, 3 for search. showPopupWindow
 * registers for events, creates a new PoiSearch and reloads saved addresses when needed; dismiss
 * unregisters and destroys that search, so the two calls come in pairs. setCity and setMapAddress
 * supply the city and map data.
 */
package cn.solrania.mobileshop.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.AddressEditActivity;
import cn.solrania.mobileshop.activity.AddressListActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.adapter.AddrCurrentAdapter;
import cn.solrania.mobileshop.adapter.AddrSearchAdapter;
import cn.solrania.mobileshop.adapter.AddrUsualAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.event.AddressSelection;
import cn.solrania.mobileshop.event.LocationResult;
import cn.solrania.mobileshop.event.NameHolder;
import cn.solrania.mobileshop.event.ReservedSlot;
import cn.solrania.mobileshop.callback.AdapterItemClickListener;
import cn.solrania.mobileshop.model.MapAddressInfo;
import cn.solrania.mobileshop.model.resp.AddressListModel;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.baidu.location.Poi;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddressPickerPopup extends razerdp.basepopup.BasePopupWindow implements TextWatcher, View.OnClickListener,
    AdapterView.OnItemClickListener, OnGetPoiSearchResultListener {

    private LinearLayout relocLayout;
    private ListViewForScrollView currentList;
    private AddrCurrentAdapter currentAdapter;
    private View usualLayout;
    private LinearLayout editLayout;
    private ListViewForScrollView usualList;
    private AddrUsualAdapter usualAdapter;
    private View invalidLayout;
    private ListViewForScrollView invalidList;
    private AddrUsualAdapter invalidAdapter;
    private ScrollView scrollView;
    private RelativeLayout searchLayout;
    private LinearLayout searchInputLayout;
    private LinearLayout searchHintLayout;
    private EditText searchEdit;
    private ImageView searchCancel;
    private ListView searchResultList;
    private AddrSearchAdapter searchAdapter;

    private PoiSearch poiSearch;

    /**
     * setCity moves the current city to previousCity, so showPopupWindow can tell that the city
     * changed.
     */
    private String currentCity = "", previousCity = "";
    /**
     * Set by setCity, by a failed load and by a refresh event; showPopupWindow clears it before
     * reloading.
     */
    private boolean needsRefresh;
    private String addressType;
    private List<String> currentAddresses;

    /**
     * Supplies the search city and the LatLng attached to nearby picks; while it is null, typing
     * starts no search.
     */
    private MapAddressInfo mapAddress;

    /**
     * When true, clicks on the invalid list post nothing.
     */
    private boolean skipUsualClick;

    /**
     * Read once in the constructor and used for the 75% height cap in adjustHeight.
     */
    private int screenHeight;

    public AddressPickerPopup(Activity context, List<String> currentAddresses, String addressType) {
        super(context);
        this.currentAddresses = currentAddresses;
        this.addressType = addressType;
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        initViews();
        initSearchViews();
        // A click on the popup's root view dismisses the popup.
        getPopupWindowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initViews(){
        scrollView = (ScrollView) findViewById(R.id.map_addr_scroll);

        relocLayout = (LinearLayout) findViewById(R.id.ly_reloc);
        relocLayout.setOnClickListener(this);

        currentList = (ListViewForScrollView) findViewById(R.id.lv_current);
        currentAdapter = new AddrCurrentAdapter(getContext(), currentAddresses);
        currentList.setAdapter(currentAdapter);
        currentList.setOnItemClickListener(this);

        usualLayout = findViewById(R.id.ly_usual);
        editLayout = (LinearLayout) findViewById(R.id.ly_edit);
        // The entry that opens the address list is hidden when addressType is "address".
        editLayout.setVisibility("address".equals(addressType) ? View.GONE : View.VISIBLE);
        editLayout.setOnClickListener(this);

        usualList = (ListViewForScrollView) findViewById(R.id.lv_usual);
        usualAdapter = new AddrUsualAdapter(getContext(), null);
        // The adapter's own item callback, separate from the list's row clicks, opens
        // AddressEditActivity in edit mode with the address and its position.
        usualAdapter.setOnAdapterItemClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(Adapter parent, View v, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "edit");
                bundle.putSerializable("address", usualAdapter.getAddressAt(position));
                bundle.putInt("position", position);
                getContext().startActivity(new Intent(getContext(), AddressEditActivity.class).putExtras(bundle));
            }
        });
        usualList.setAdapter(usualAdapter);
        usualList.setOnItemClickListener(this);

        invalidLayout = findViewById(R.id.ly_usual_n);
        invalidList = (ListViewForScrollView) findViewById(R.id.lv_usual_n);
        invalidAdapter = new AddrUsualAdapter(getContext(), null);
        // Same edit shortcut as the usual list, reading from the invalid adapter.
        invalidAdapter.setOnAdapterItemClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(Adapter parent, View v, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "edit");
                bundle.putSerializable("address", invalidAdapter.getAddressAt(position));
                bundle.putInt("position", position);
                getContext().startActivity(new Intent(getContext(), AddressEditActivity.class).putExtras(bundle));
            }
        });
        invalidList.setAdapter(invalidAdapter);
        invalidList.setOnItemClickListener(this);
    }

    private void initSearchViews(){
        searchLayout = (RelativeLayout) findViewById(R.id.map_addr_search_layout);
        searchInputLayout = (LinearLayout) findViewById(R.id.map_addr_search_input);
        searchHintLayout = (LinearLayout) findViewById(R.id.map_addr_search_hint);
        searchEdit = (EditText) findViewById(R.id.map_addr_search_et);
        searchCancel = (ImageView) findViewById(R.id.map_addr_search_cancel);
        searchResultList = (ListView) findViewById(R.id.map_addr_search_result);
        searchAdapter = new AddrSearchAdapter(getContext());
        searchResultList.setAdapter(searchAdapter);

        searchResultList.setOnItemClickListener(this);

        searchLayout.setOnClickListener(this);
        searchCancel.setOnClickListener(this);

        searchEdit.addTextChangedListener(this);

    }

    public void hideUsualLayout(){
        usualLayout.setVisibility(View.GONE);
    }

    /**
     * adjustHeight is registered before the list changes size, so its one-time listener sees the
     * new layout. The list height is set from its items because it sits inside a ScrollView, and
     * the scroll then returns to the top.
     */
    public void updateCurrentList(List<String> detailList){
        currentAdapter.setAddresses(detailList);
        adjustHeight();
        ViewUtils.setListViewHeightByItems(currentList);
        scrollView.smoothScrollTo(0, 0);
    }

    public void setMapAddress(MapAddressInfo mapAddress) {
        this.mapAddress = mapAddress;
    }

    public void setCity(String city, boolean needsRefresh) {
        previousCity = currentCity;
        currentCity = city;
        this.needsRefresh = needsRefresh;
    }

    /**
     * The listener removes itself on its first call, so each call caps the height once. API 16
     * added removeOnGlobalLayoutListener; older versions use the deprecated name. Example: on a
     * 2000 px screen, a popup laid out at 1700 px is cut to 1500 px, and one at 1200 px stays as
     * it is.
     */
    private void adjustHeight(){
        mAnimaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if(Build.VERSION.SDK_INT>=16){
                    mAnimaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    mAnimaView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if(mAnimaView.getHeight()> screenHeight * .75){
                    ViewGroup.LayoutParams params = mAnimaView.getLayoutParams();
                    params.height = (int) (screenHeight * .75);
                    mAnimaView.setLayoutParams(params);
                }
            }
        });
    }

    private void toggleSearch(boolean show){
        if(show){
            searchHintLayout.setVisibility(View.GONE);
            searchInputLayout.setVisibility(View.VISIBLE);
            searchEdit.requestFocus();
            ViewUtils.showOrHideSoftInput(searchEdit, true);
        }else{
            searchHintLayout.setVisibility(View.VISIBLE);
            searchInputLayout.setVisibility(View.GONE);
            // Clearing the text fires afterTextChanged with an empty string, which starts no
            // search.
            searchEdit.setText("");
            ViewUtils.showOrHideSoftInput(searchEdit, false);
            searchResultList.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the saved addresses for currentCity. On success with a model, the usual list is
     * replaced, and the invalid section is shown only when its list is non-empty. A failed request
     * sets needsRefresh, so the next showPopupWindow tries again.
     */
    private void loadAddressList(){
        RequestHelper.addParam("city", currentCity);
        RequestHelper.newRequest(getContext(), "https://mobileshop.example/api/account/address/list", true)
                .build().execute(new JsonResultCallback(AddressListModel.class) {
            @Override
            public void onResult(ApiResponse result, Object data, int id) {
                AddressListModel model = (AddressListModel) data;
                if(checkResponse(result, true) && model!=null){
                    usualAdapter.setAddresses(model.getAddressList());
                    if(EmptyUtils.isEmpty(model.getInvalidAddressList())){
                        invalidLayout.setVisibility(View.GONE);
                    }else{
                        invalidAdapter.setAddresses(model.getInvalidAddressList());
                        invalidLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                needsRefresh = true;
            }
        });
    }

    /**
     * 验证数据结果，并进行相应的页面跳转
     */
    private boolean checkResponse(ApiResponse resp, boolean showErrorMsg){
        boolean result = resp.isSuccess();
        if(!result){
            if(resp.isRedirect()){
                App.getInstance().logout();
                ((BaseActivity) getContext()).openActivity(LoginActivity.class);
                ((BaseActivity) getContext()).finish();
            }else if(showErrorMsg && !EmptyUtils.isBlank(resp.getMessage())){
                if(getContext() instanceof MainActivity){
                    ((MainActivity) getContext()).showToast(resp.getMessage());
                }else{
                    ((BaseActivity) getContext()).showToast(resp.getMessage());
                }
            }
        }
        return result;
    }

    @Override
    protected Animation initShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_show);
    }

    @Override
    protected Animation initExitAnimation() {
        // On API level 16 exactly, the popup closes with no exit animation.
        return Build.VERSION.SDK_INT==16 ? null : AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_exit);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.map_addr_close);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_addr);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.map_addr_pop);
    }

    @Override
    public void showPopupWindow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Each show starts with search closed and cleared. A new PoiSearch is made every time
        // because dismiss destroys the old one.
        toggleSearch(false);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        if(App.getInstance().isLoggedIn()){
            usualLayout.setVisibility(View.VISIBLE);
            // needsRefresh is cleared before the load, so a failure sets it again. Example:
            // setCity("A") then setCity("B") leaves previousCity A and currentCity B, so a reload
            // happens. This repeats on each show until setCity is called again with the same city.
            if(needsRefresh  || !previousCity.equals(currentCity)){
                needsRefresh = false;
                loadAddressList();
            }
        }else{
            usualLayout.setVisibility(View.GONE);
        }
        super.showPopupWindow();
    }

    @Override
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The keyboard is hidden and the search destroyed before the base class dismisses.
        ViewUtils.showOrHideSoftInput(searchEdit, false);
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if(v==searchLayout){
            toggleSearch(true);
        }else if(v==searchCancel){
            toggleSearch(false);
        }else if(v==relocLayout){
            // The location refresh is posted as a ReservedSlot event only after both location
            // permissions are granted.
            if(((BaseActivity) getContext()).checkPermissionsOrShowDialog("未得到位置授权，无法使用地图",
                    new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})){
                EventBus.getDefault().post(new ReservedSlot());
            }
        }else if(v==editLayout){
            getContext().startActivity(new Intent(getContext(), AddressListActivity.class).putExtra("type", addressType));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Search is closed before any pick. Nearby picks carry code 1 with currentCity and the map
        // LatLng, saved picks code 2, and search picks code 3.
        toggleSearch(false);
        if(parent==currentList){
            EventBus.getDefault().post(new AddressSelection(addressType, 1).setAddress(currentAdapter.getAddressAt(position))
                    .setDetail(currentCity).setLatLng(mapAddress.getLatLng())
            );
        }else if(parent==usualList){
            EventBus.getDefault().post(new AddressSelection(addressType, 2).setUsualAddress(usualAdapter.getAddressAt(position)));
        }else if(parent==invalidList){
            if(!skipUsualClick){
                EventBus.getDefault().post(new AddressSelection(addressType, 2).setUsualAddress(invalidAdapter.getAddressAt(position)));
            }
        }else if(parent==searchResultList){
            EventBus.getDefault().post(new AddressSelection(addressType, 3).setPoiInfo(searchAdapter.getPoiAt(position)));
        }
    }

    /** TextWatcher **/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A new search runs on each non-empty edit, limited to the map address's city with up to
        // 20 results; it needs the PoiSearch created in showPopupWindow.
        if(!"".equals(s.toString()) && mapAddress!=null){
            poiSearch.searchInCity((new PoiCitySearchOption())
                    .keyword(s.toString())
                    .city(mapAddress.getCity())
                    .pageCapacity(20));
        }
    }

    /** OnGetPoiSearchResultListener **/
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null or not-found result keeps the previous results; error codes other than NO_ERROR
        // are also ignored.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {

        } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if(poiResult.getAllPoi()!=null && poiResult.getAllPoi().size()>0){
                List<PoiInfo> addresses = new ArrayList<>();
                for (PoiInfo address : poiResult.getAllPoi()) {
                    // Only POINT and SUBWAY_STATION results are kept; if none remain, the list is
                    // still shown with an empty adapter.
                    if (address.type == PoiInfo.POITYPE.POINT || address.type == PoiInfo.POITYPE.SUBWAY_STATION) {
                        addresses.add(address);
                    }
                }

                // The adapter gets the text in the box now, which may differ from the keyword this
                // result answers.
                searchAdapter.updateResults(searchEdit.getText().toString(), addresses);
                searchResultList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /** EventBus Events **/
    @Subscribe
    public void onLocation(LocationResult location) {
        // On success, the names of the location's POIs replace the nearby list and trigger the
        // height adjustment.
        if (location.isSuccess()) {
            List<String> detailList = new ArrayList<>();
            for (Poi poi : location.getLocation().getPoiList()) {
                detailList.add(poi.getName());
            }
            updateCurrentList(detailList);
        }
    }

    @Subscribe
    public void onAddressRefresh(NameHolder holder){
        // A refresh event always reloads when logged in, without waiting for the next show.
        if(App.getInstance().isLoggedIn()){
            usualLayout.setVisibility(View.VISIBLE);
            needsRefresh = true;
            loadAddressList();
        }else{
            usualLayout.setVisibility(View.GONE);
        }
    }
}
