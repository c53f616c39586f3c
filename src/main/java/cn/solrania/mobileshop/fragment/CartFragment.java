/*
 * Shows and edits the shopping cart for one delivery type, "future" or "gradevin", and starts
 * checkout for the checked items. onFirstVisible loads the cart list from App storage. Plus, minus
 * and check taps from the adapter and the select-all row change that same list in place, and each
 * change goes through refreshCart, which redraws the list, recomputes the total, saves the list
 * and posts a TextOption event. Checkout is a chain of requests: checkCart validates the checked
 * items on the server, then opens order confirmation for "future" or calls submitInbound for
 * "gradevin". A "priceRefresh" reply at either step offers a dialog that calls refreshPrices.
 */
package cn.solrania.mobileshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.GradevinPaymentActivity;
import cn.solrania.mobileshop.activity.OrderConfirmActivity;
import cn.solrania.mobileshop.adapter.CartAdapter;
import cn.solrania.mobileshop.event.TabPosition;
import cn.solrania.mobileshop.event.TextOption;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.EmptyView.EmptyState;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.callback.CartChangeListener;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.req.CartCheckReq;
import cn.solrania.mobileshop.model.req.CartRefreshReq;
import cn.solrania.mobileshop.model.req.ProductReq;
import cn.solrania.mobileshop.model.resp.ProductListModel;
import cn.solrania.mobileshop.model.resp.ProductModel;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;

import okhttp3.Call;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class CartFragment extends BaseFragment {

    /**
     * Created in initView; it gets the current list through updateItems on every refreshCart.
     */
    private CartAdapter adapter;
    /**
     * The one list that the adapter, updateTotal and the request builders all read; it is replaced
     * on each onFirstVisible and changed in place by the tap handlers.
     */
    private List<CartModel> cartList;

    /**
     * Recomputed only by updateTotal; sent as the product total and checked against zero before
     * checkout starts.
     */
    private double totalAmount;
    private boolean allChecked; // 是否全选
    /**
     * Chooses which saved cart is loaded and which branch checkout and the empty-state action
     * take; onFirstVisible replaces a blank value with "future".
     */
    private String sendType; // 配送类型

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @BindView(R.id.lv)
    ListViewForScrollView lv;

    @BindView(R.id.scrollview)
    ScrollView sc;

    @BindView(R.id.iv_check)
    ImageView ivCheck;

    @BindView(R.id.ly_check)
    AutoLinearLayout lyCheck;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_oper)
    TextView tvOper;

    @BindView(R.id.ly_oper)
    AutoLinearLayout lyOper;

    /**
     * Stores the type both in the field and in the arguments, because the system can recreate the
     * fragment without its fields and onFirstVisible then reads the type back from the arguments.
     */
    public static CartFragment newInstance(String sendType) {
        CartFragment fragment = new CartFragment();
        fragment.sendType = sendType;
        Bundle args = new Bundle();
        args.putString("sendType", sendType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        // Reloads the cart each time the connection comes back.
        if (isConnected) {
            onFirstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so cart changes saved while this screen was hidden are shown.
        onFirstVisible();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Needed so that onCartChangedMessage receives TextOption events.
        registerEventBus();
        // cartList can still be null here, since it is loaded later in onFirstVisible; refreshCart
        // later hands the adapter the loaded list.
        adapter = new CartAdapter(getBaseActivity(), cartList);
        adapter.setOnCartChangedListener(new CartChangeListener() {
            @Override
            public void onCartChanged(int position, int kind) {
                // The adapter passes 1 for plus, 2 for minus and 3 for a check toggle; any other
                // kind changes nothing but still saves and redraws.
                switch (kind) {
                    case 1: // +
                        // The item has a limit only when its flag is "y". Example: flag "y", limit
                        // 2, count 2 shows the limit message and leaves the count at 2; without
                        // the flag the bound is Integer.MAX_VALUE.
                        int boundary = "y".equals(cartList.get(position).getIsLimit()) ? cartList.get(position).getLimitNumber() : Integer.MAX_VALUE;
                        if (cartList.get(position).getCount() == boundary) {
                            showStringMessage(R.string.cart_limit);
                        } else {
                            cartList.get(position).setCount(cartList.get(position).getCount() + 1);
                        }
                        break;

                    case 2: // -
                        // Taking an item below 1 deletes it, and when it was the last one the
                        // empty-cart state is shown; the empty list is still saved by refreshCart.
                        if (cartList.get(position).getCount() == 1) {
                            cartList.remove(position);
                            if (EmptyUtils.isEmpty(cartList)) {
                                showStatus(EmptyState.noCart);
                            }
                        } else {
                            cartList.get(position).setCount(cartList.get(position).getCount() - 1);
                        }
                        break;

                    case 3: // check
                        cartList.get(position).setChecked(!cartList.get(position).isChecked());
                        break;
                }
                // Every tap ends here, so the total, the saved cart and the event all follow the
                // change.
                refreshCart(true);
            }

        });
        lv.setAdapter(adapter);
    }

    @Override
    protected void onFirstVisible() {
        // The field is blank after recreation, so the value comes from the arguments.
        if (EmptyUtils.isBlank(sendType) && getArguments() != null) {
            sendType = getArguments().getString("sendType");
        }
        sendType = EmptyUtils.isBlank(sendType) ? "future" : sendType;
        cartList = App.getInstance().loadCart(sendType);
        if (EmptyUtils.isEmpty(cartList)) {
            showStatus(EmptyState.noCart);
        } else {
            showContent();
            // Passes false, so a plain reload posts its event without the badge flag that user
            // edits set.
            refreshCart(false);
        }
        // Each reload puts the scroll view back at the top.
        sc.smoothScrollTo(0, 0);
    }

    // 刷新购物车
    private void refreshCart(boolean setBadge) {
        // Order matters: the adapter is updated first, then updateTotal writes the total to the
        // bound views, then the list is saved under the current sendType.
        adapter.updateItems(cartList);
        updateTotal();
        App.getInstance().saveCart(sendType, cartList);
        // The label is always "future" whatever sendType is; setBadge goes into setSelected.
        EventBus.getDefault().post(new TextOption("future", true).setSelected(setBadge));
    }

    // 刷新总金额
    @SuppressWarnings("ConstantConditions")
    private void updateTotal() {
        // Starts as true and is cleared by any unchecked item, so an empty list leaves the
        // all-checked icon showing.
        allChecked = true;
        totalAmount = 0d;
        for (CartModel cartModel : cartList) {
            if (cartModel.isChecked()) {
                try {
                    // Example: a checked item with count 3 and price "12.50" adds 37.5. A price
                    // that fails to parse adds nothing, and the item still counts as checked.
                    totalAmount += cartModel.getCount() * Double.parseDouble(cartModel.getNowPrice());
                } catch (Exception e) {
                    // 价格无法解析时不计入总金额
                }
            } else {
                allChecked = false;
            }
        }
        tvAmount.setText("￥" + PhoneFormatter.format(totalAmount, 2));
        ivCheck.setImageResource(allChecked ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
    }

    // 购物车校验
    private void checkCart() {
        // The spinner stays up for the "gradevin" success path, where the submitInbound callback
        // hides it; every other outcome hides it here.
        getBaseActivity().getLoadingView().showLoading();
        CartCheckReq req = new CartCheckReq();
        // When the current city is not one that App reports through containsCity, a fixed default
        // city is sent instead.
        if (App.getInstance().containsCity(App.getInstance().getCityName())) {
            req.setCity(App.getInstance().getCityName());
        } else {
            req.setCity("郑州市");
        }
        req.setProductTotal(PhoneFormatter.format(totalAmount, 2));
        req.setSendType(sendType);

        List<ProductReq> list = new ArrayList<>();
        // Only checked items are sent, each as its count and product id.
        for (CartModel bean : cartList) {
            if (bean.isChecked()) {
                list.add(new ProductReq(bean.getCount(), bean.getProductId()));
            }
        }

        req.setProductList(list);
        RequestHelper.postJson(getBaseActivity(), "http://shop.example/api/product/checkSubmitProductList", JsonUtils.toJson(req), true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                if (checkResponse(response, false)) {
                    if ("future".equals(sendType)) {
                        getBaseActivity().getLoadingView().hideLoading();
                        startPage(OrderConfirmActivity.class);
                    } else if ("gradevin".equals(sendType)) {
                        submitInbound();
                    }
                } else {
                    // A "priceRefresh" code means the server rejected the prices; confirming the
                    // dialog reloads them with refreshPrices, and the user then has to tap
                    // checkout again.
                    if (JsonUtils.isCode(response, "priceRefresh")) {
                        getBaseActivity().getLoadingView().hideLoading();
                        final ConfirmDialog dialog = new ConfirmDialog(getBaseActivity(), response.getMessage());
                        dialog.setConfirmClickListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                refreshPrices();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        showMessage(response.getMessage());
                        getBaseActivity().getLoadingView().hideLoading();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getBaseActivity().getLoadingView().hideLoading();
                showDataError();
            }
        });
    }

    // 刷新价格
    private void refreshPrices() {
        getBaseActivity().getLoadingView().showLoading();
        CartRefreshReq req = new CartRefreshReq();
        req.setCity(App.getInstance().getCityName());
        // Asks for new prices only for the checked items.
        List<Integer> idList = new ArrayList<>();
        for (CartModel cartModel : cartList) {
            if (cartModel.isChecked())
                idList.add(cartModel.getProductId());
        }
        req.setProductIds(idList);
        RequestHelper.postJson(getBaseActivity(), "http://shop.example/api/product/refreshProductPrice", JsonUtils.toJson(req), true).build().execute(new JsonResultCallback(ProductListModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                getBaseActivity().getLoadingView().hideLoading();
                if (checkResponse(response, true) && data != null) {
                    ProductListModel productListModel = (ProductListModel) data;

                    // Each returned product updates the first cart entry with the same id, copying
                    // its name, activity type and current price; returned ids not in the cart are
                    // ignored.
                    for (ProductModel productModel : productListModel.getProductList()) {
                        for (int i = 0; i < cartList.size(); i++) {
                            if (cartList.get(i).getProductId() == productModel.getProductId()) {
                                cartList.get(i).setName(productModel.getName());
                                cartList.get(i).setActivityType(productModel.getActivityType());
                                cartList.get(i).setNowPrice(productModel.getNowPrice());
                                break;
                            }
                        }
                    }
                    // Saves the new prices and recomputes the total from them.
                    refreshCart(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getBaseActivity().getLoadingView().hideLoading();
                showDataError();
            }
        });
    }

    // 提交入窖
    private void submitInbound() {
        // Parameters are put on RequestHelper before postParams is called. The spinner shown by
        // checkCart is still up when this runs.
        RequestHelper.putParam("city", App.getInstance().getCityName());
        RequestHelper.putParam("productTotal", PhoneFormatter.format(totalAmount, 2));

        List<ProductReq> list = new ArrayList<>();
        for (CartModel bean : cartList) {
            if (bean.isChecked()) {
                list.add(new ProductReq(bean.getCount(), bean.getProductId()));
            }
        }

        RequestHelper.putParam("productList", list);
        RequestHelper.postParams(getBaseActivity(), "http://shop.example/api/inbound/submit", true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                getBaseActivity().getLoadingView().hideLoading();
                if (checkResponse(response, false)) {
                    // Checked items are removed and the cart is saved before the payment screen
                    // opens, so the submitted items are not left in the cart.
                    removeCheckedItems();
                    Bundle extras = new Bundle();
                    extras.putString("inboundId", JsonUtils.getString(response, "inboundId"));
                    startPageWithBundle(GradevinPaymentActivity.class, extras);
                    // Closes the host activity after starting the payment screen with the returned
                    // inboundId.
                    getBaseActivity().finish();
                } else {
                    if (JsonUtils.isCode(response, "priceRefresh")) {
                        final ConfirmDialog dialog = new ConfirmDialog(getBaseActivity(), response.getMessage());
                        dialog.setConfirmClickListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                refreshPrices();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        showMessage(response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getBaseActivity().getLoadingView().hideLoading();
                showDataError();
            }
        });
    }

    // 删除选中
    private void removeCheckedItems() {
        List<CartModel> toRemove = new ArrayList<>();
        for (CartModel cartModel : cartList) {
            if (cartModel.isChecked()) {
                toRemove.add(cartModel);
            }
        }
        // refreshCart(true) then saves the reduced list and redraws it.
        cartList.removeAll(toRemove);
        refreshCart(true);
    }

    @Override
    public void onActionClick(EmptyState state) {
        // Runs from the empty-state button. For "future" it returns to the main screen's first
        // tab; for "gradevin" it opens the product page in a dialog and logs a "shop" analytics
        // event.
        if ("future".equals(sendType)) {
            App.getInstance().gotoLoginOrMain();
            EventBus.getDefault().post(new TabPosition(0));
        } else if ("gradevin".equals(sendType)) {
            Bundle extras = new Bundle();
            extras.putSerializable("reserve", new ReserveModel("gradevin", ""));
            showDialogWithExtras("我的酒柜", "/html/product/index", extras);
            Map<String, String> map = new HashMap<>();
            map.put("入口", "我的酒柜");
            map.put("商城-酒柜", "我的酒柜");
            AnalyticsUtils.onEventWithMap(getBaseActivity(), "shop", map);
        }
    }

    @OnClick({R.id.ly_check, R.id.tv_oper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_check:
                // Every item is set to the opposite of allChecked: when all are checked, all are
                // cleared; otherwise all are checked.
                for (int i = 0; i < cartList.size(); i++) {
                    cartList.get(i).setChecked(!allChecked);
                }
                refreshCart(true);
                break;
            case R.id.tv_oper:
                if (checkPermissions()) {
                    // A zero total blocks checkout. This includes a selection whose prices all
                    // failed to parse.
                    if (totalAmount == 0d) {
                        showMessage("请选择商品");
                    } else {
                        checkCart();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartChangedMessage(TextOption option) {
        // Reloads from storage only for an event whose option is not enabled and whose label
        // contains "future".
        if (!option.isEnabled() && option.getLabel().contains("future")) {
            onFirstVisible();
        }
    }

}
