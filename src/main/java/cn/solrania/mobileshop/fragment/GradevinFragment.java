/*
 * Shows the user's cabinet of stored products as a filtered list with totals, and sends checked
 * items on to the delivery, gift or convert screens. A load starts in onFirstVisible: a logged-in
 * user's city is posted through fetchGradevin, and otherwise showGradevin(null) runs directly.
 * showGradevin rebuilds the catalog and city choices, hands the products to the adapter, and
 * recomputes totals from the adapter's filtered list. The selected catalog and city are kept in
 * fields across reloads and are reset only when new data no longer contains them. EventBus events
 * change the filter, flag a reload for the next resume, or reapply the skin.
 */
package cn.solrania.mobileshop.fragment;

import okhttp3.Call;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.GradevinClickListener;
import cn.solrania.mobileshop.activity.GradevinActivity;
import cn.solrania.mobileshop.activity.GradevinConvertActivity;
import cn.solrania.mobileshop.activity.GradevinDeliverActivity;
import cn.solrania.mobileshop.activity.GradevinGiftActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.adapter.GradevinAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.event.CatalogSelection;
import cn.solrania.mobileshop.event.CountHolder;
import cn.solrania.mobileshop.event.LocationResult;
import cn.solrania.mobileshop.event.UnusedMarker;
import cn.solrania.mobileshop.model.CatalogModel;
import cn.solrania.mobileshop.model.GradevinSkin;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.resp.GradevinModel;
import cn.solrania.mobileshop.model.resp.GradevinProductModel;
import cn.solrania.mobileshop.popup.CatalogPopup;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

/**
 * 智慧酒柜页面
 */
public class GradevinFragment extends BaseFragment {
    /** 酒柜页的宿主: GradevinActivity 或 HomeActivity */
    public interface Host {
        /**
         * Called from showEmptyState in every state, always with true, and with the account from
         * the last load (empty when that load had no data).
         */
        void setShareId(boolean isPleasant, String shareId);

        /**
         * Called when the order icon is tapped.
         */
        void openDrawer();
    }


    @BindView(R.id.top_space)
    View topSpace;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_catalog)
    TextView tvCatalog;
    @BindView(R.id.ly_top)
    View lyTop;
    @BindView(R.id.ly_catalog)
    View lyCatalog;
    @BindView(R.id.iv_catalog)
    ImageView ivCatalog;
    @BindView(R.id.tv_species)
    TextView tvSpecies;
    @BindView(R.id.tv_totalCount)
    TextView tvTotalCount;
    @BindView(R.id.tv_totalValue)
    TextView tvTotalValue;
    @BindView(R.id.ly_bottom)
    AutoLinearLayout lyBottom;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_empty_desc)
    TextView tvEmptyDesc;
    @BindView(R.id.ly_empty)
    View lyEmpty;
    @BindView(R.id.btn)
    Button btn;
    /**
     * Holds the products, the current filter and the checked items; totals, the bottom actions and
     * the empty state all read from it.
     */
    private GradevinAdapter adapter;
    /**
     * Stays null until a load returns non-empty catalog and city lists, and while it is null a tap
     * on the catalog bar does nothing.
     */
    private CatalogPopup catalogPopup;
    // 当前选中的酒品类信息
    private String selectedCity;
    /**
     * Catalog id 0 stands for all; setupCatalogs keeps this choice across reloads only if the new
     * catalog list still contains it.
     */
    private CatalogModel selectedCatalog;
    // Catalog旋转动画
    private RotateAnimation expandAnimation;
    /**
     * Both rotations are built lazily on first use and then reused.
     */
    private RotateAnimation collapseAnimation;
    // 标记是否正在加载数据
    private boolean loading = false;

    // 酒柜账号
    private String account;

    /**
     * 返回当前Fragment布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gradevin;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        // Registers the @Subscribe handlers below; without it, filter, refresh and skin events
        // never arrive.
        registerEventBus();
        // The bottom bar appears only when the adapter reports a selection, and the catalog bar
        // only after the first load reaches setupCatalogs.
        lyBottom.setVisibility(View.GONE);
        lyCatalog.setVisibility(View.GONE);

        // 默认选中全部分类和全部城市
        selectedCatalog = new CatalogModel("全部", 0);
        // setupCatalogs prepends and compares this exact literal, so the two must stay identical.
        selectedCity = "全部";

        // Starts with no products; the height comes from computeItemHeight, which measures lyTop,
        // so lyTop must already be bound.
        adapter = new GradevinAdapter(getBaseActivity(), null, selectedCatalog, selectedCity, computeItemHeight());
        adapter.setOnGradevinClickListener(new GradevinClickListener() {
            @Override
            public void onGoShopping() {
                // Opens the product page in a dialog with a reserve marker and logs a shop event;
                // the empty-state button in showEmptyState does the same under a different title.
                Bundle bundle = new Bundle();
                bundle.putSerializable("reserve", new ReserveModel("gradevin", ""));
                showDialogWithExtras("云栈智慧酒柜", "/html/product/index", bundle);
                Map<String, String> map = new HashMap<>();
                map.put("入口", "我的酒柜");
                map.put("商城-酒柜", "我的酒柜");
                AnalyticsUtils.onEventWithMap(getBaseActivity(), "shop", map);
            }

            @Override
            public void onSelectionChanged(boolean showDeliver) {
                // The adapter decides whether the delivery/gift/convert bar should show for the
                // current checks.
                lyBottom.setVisibility(showDeliver ? View.VISIBLE : View.GONE);
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary_black);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Checked items are cleared before reloading, so no selection carries over into
                // the new list.
                clearSelection();
                onFirstVisible();
            }
        });
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the list cannot be scrolled or tapped
                // while a load is running.
                return loading;
            }
        });

        // Must come after the adapter is created, because applySkin ends by notifying it.
        applySkin();
    }

    /**
     * Set by onDataRefresh and cleared by showGradevin; while true, the next onResume reloads.
     */
    private boolean needRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            clearSelection();
            onFirstVisible();
        }
        // Page timing runs only while the page is visible to the user, matching the start/end
        // pairs in setUserVisibleHint.
        if (getUserVisibleHint()) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
    }

    /**
     * 加载数据，未登录时直接显示空状态
     */
    @Override
    protected void onFirstVisible() {
        // Set before either branch; both branches end in showGradevin, which clears it, including
        // on network error.
        loading = true;
        if (App.getInstance().isLoggedIn()) {
            // 加载数据
            fetchGradevin(App.getInstance().getCityName());
        } else {
            // With null data, showGradevin hides the spinner, disables the catalogs and shows the
            // logged-out state.
            showGradevin(null);
        }
    }

    /**
     * 页面统计：可见时开始，不可见时结束
     *
     * @param isVisibleToUser current fragment is visible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        } else {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
    }

    /**
     * 计算传给适配器的尺寸：可用高度的三分之一加2
     */
    private int computeItemHeight() {
        // Example: real screen height 1920, title 150 and top bar 270 give (1920 − 150 − 270) / 3
        // + 2 = 502.
        int titleHeight = getBaseActivity().getTitleHeight();
        int pagerHeight = ScreenUtils.measureViewSize(lyTop, false);
        int cellHeight = ScreenUtils.getRealScreenHeight(getBaseActivity()) - titleHeight - pagerHeight;
        return cellHeight / 3 + 2;
    }

    /**
     * 加载数据
     */
    private void fetchGradevin(String city) {
        // The spinner is turned off in showGradevin on every result path.
        swipeRefresh.setRefreshing(true);
        // The city is staged on the helper before the request is built.
        RequestHelper.putParam("city", city);
        RequestHelper.post(getBaseActivity(), "http://shop.example/api_shop/home/gradevin", true)
                .build()
                .execute(new JsonResultCallback(GradevinModel.class) {
                    @Override
                    public void onResult(ApiResponse apiResponse, Object data, int what) {
                        // Only a response accepted by checkResponse with non-null data is shown;
                        // anything else takes the empty path, which shows state 1 for a logged-in
                        // user.
                        if (checkResponse(apiResponse, true) && data != null) {
                            showGradevin((GradevinModel) data);
                        } else {
                            showGradevin(null);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int what) {
                        // Shows an error message first, then falls back to the empty display.
                        showDataError();
                        showGradevin(null);
                    }
                });
    }

    /**
     * 显示上柜数据
     */
    private void showGradevin(GradevinModel model) {
        // Both flags are reset here, because every load path, success, failure or logged out, ends
        // in this method.
        loading = false;
        needRefresh = false;
        // Guarded because unbind sets this field to null, and a network callback can arrive after
        // that.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        account = model == null ? "" : model.getAccount();
        List<GradevinProductModel> productModels;
        // A missing model, a null product list and an empty product list are all handled the same
        // way: catalogs are disabled and the list is emptied.
        if (model == null || model.getProductList() == null || model.getProductList().size() == 0) {
            setupCatalogs(null, null);
            productModels = null;
        } else {
            setupCatalogs(model.getCatalogs(), model.getCitys());
            productModels = model.getProductList();
        }
        updateProducts(productModels);
        updateTotals();
    }

    /**
     * 设置分类数据
     */
    private void setupCatalogs(List<CatalogModel> catalogModels, List<String> strings) {
        // The catalog bar is shown even when empty, but it is clickable only when both lists have
        // entries.
        lyCatalog.setVisibility(View.VISIBLE);
        if (catalogModels == null || catalogModels.size() == 0 || strings == null || strings.size() == 0) {
            lyCatalog.setClickable(false);
        } else {
            lyCatalog.setClickable(true);
            // Prepends the all entries into the lists from the response, so index 0 is always all.
            catalogModels.add(0, new CatalogModel("全部", 0));
            strings.add(0, "全部");
            // 如果原来的数据没找到，重置为第一个
            if (selectedCatalog.getCatalogId() != 0) {
                if (!catalogModels.contains(selectedCatalog)) {
                    selectedCatalog = catalogModels.get(0);
                }
            }
            if (!"全部".equals(selectedCity)) {
                if (!strings.contains(selectedCity)) {
                    selectedCity = strings.get(0);
                }
            }
            // A fresh popup is built on each load with the extended lists.
            catalogPopup = new CatalogPopup(getBaseActivity(), catalogModels, strings);
            catalogPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public boolean onBeforeDismiss() {
                    // Turns the arrow back however the popup is closed, including by
                    // onGradevinCatalog.
                    collapseCatalogArrow();
                    return super.onBeforeDismiss();
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        tvCatalog.setText(selectedCatalog.getCatalogName());
        tvCity.setText(selectedCity);
    }

    /**
     * 更新产品数据
     */
    private void updateProducts(List<GradevinProductModel> productModels) {
        // An empty list is passed on as null, the same as no data.
        if (productModels == null || productModels.size() == 0) {
            adapter.setProducts(null);
        } else {
            adapter.setProducts(productModels);
        }
    }

    /**
     * 刷新统计信息
     */
    private void updateTotals() {
        int value = 0;
        String price = "0.00";
        int count = 0;

        // 处理空数据
        if (EmptyUtils.isEmpty(adapter.getFilteredProducts())) {
            // State 1 is logged in with nothing to show; state 2 is logged out.
            showEmptyState(App.getInstance().isLoggedIn() ? 1 : 2);
        } else {
            showEmptyState(0);
            value = adapter.getFilteredProducts().size();
            double totalPrice = 0;
            for (GradevinProductModel prod : adapter.getFilteredProducts()) {
                // Example: "12.50" × 2 and "3" × 1 give a total of 28.0, a count of 3 and 2 kinds.
                // A price string that is not numeric makes parseDouble throw.
                totalPrice += Double.parseDouble(prod.getValuePrice()) * prod.getNumber();
                count += prod.getNumber();
            }
            // The total is formatted with two digits; with no items, the default "0.00" is shown.
            price = PhoneFormatter.format(totalPrice, 2);
        }
        tvSpecies.setText(value + "");
        tvTotalCount.setText(count + "");
        tvTotalValue.setText(price);
    }

    /**
     * 状态 - 0:正常/1:登录为空/2:未登录
     */
    private void showEmptyState(int state) {
        // Every case updates the share id. Cases 1 and 2 also replace the button text and its
        // listener, so the button always matches the current state.
        switch (state) {
            case 0:
                lyEmpty.setVisibility(View.GONE);
                ((Host) getBaseActivity()).setShareId(true, account);
                break;
            case 1:
                lyEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(getString(R.string.gradevin_empty));
                tvEmptyDesc.setText(getString(R.string.gradevin_empty_desc));
                btn.setText(getString(R.string.btn_stroll));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("reserve", new ReserveModel("gradevin", ""));
                        showDialogWithExtras("我的酒柜", "/html/product/index", bundle);
                        Map<String, String> map = new HashMap<>();
                        map.put("入口", "我的酒柜");
                        map.put("商城-酒柜", "我的酒柜");
                        AnalyticsUtils.onEventWithMap(getBaseActivity(), "shop", map);
                    }
                });
                ((Host) getBaseActivity()).setShareId(true, account);
                break;
            case 2:
                lyEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(getString(R.string.gradevin_logout));
                tvEmptyDesc.setText(getString(R.string.gradevin_logout_desc));
                btn.setText(getString(R.string.btn_login));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPage(LoginActivity.class);
                    }
                });
                ((Host) getBaseActivity()).setShareId(true, account);
                break;
        }
    }

    /**
     * 提货
     * 所选中的商品不同城市的提示：您所选商品不在同一城市提货，请重新选择！
     */
    private void startDeliver() {
        // Collects the distinct pickup cities of the checked products.
        Set<String> cities = new HashSet<>();
        ArrayList<GradevinProductModel> products = adapter.getCheckedProducts();
        for (GradevinProductModel prod : products) {
            cities.add(prod.getCity());
        }
        // Exactly one city is required. For example, items in two cities give a size of 2, and no
        // checked items give 0, so both show the message.
        if (cities.size() == 1) {
            String city = cities.iterator().next();
            Bundle bundle = new Bundle();
            // The checked list is passed as a Serializable ArrayList together with its single
            // city.
            bundle.putSerializable("goods", products);
            bundle.putString("city", city);
            startPageWithBundle(GradevinDeliverActivity.class, bundle);
            AnalyticsUtils.onEvent(getBaseActivity(), "delivery");
        } else {
            showMessage("您所选商品不在同一城市提货，请重新选择！");
        }
    }

    /**
     * 清除选择
     */
    private void clearSelection() {
        adapter.clearChecked();
    }

    /**
     * 展开Catalog
     */
    private void expandCatalogArrow() {
        if (expandAnimation == null) {
            // Rotates 180° around the icon's centre; fillAfter keeps the final angle after the
            // animation ends.
            expandAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            expandAnimation.setDuration(450);
            expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            expandAnimation.setFillAfter(true);
        }
        // Clearing first restarts the icon from the animation's start angle, even if the other
        // rotation is still running.
        ivCatalog.clearAnimation();
        ivCatalog.startAnimation(expandAnimation);
    }

    /**
     * 关闭Catalog
     */
    private void collapseCatalogArrow() {
        if (collapseAnimation == null) {
            collapseAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            collapseAnimation.setDuration(450);
            collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            collapseAnimation.setFillAfter(true);
        }
        ivCatalog.clearAnimation();
        ivCatalog.startAnimation(collapseAnimation);
    }

    /**
     * 设置皮肤
     */
    private void applySkin() {
        // Every colour and icon comes from the current GradevinSkin; parseColor throws if a skin
        // colour string cannot be parsed.
        lyTop.setBackgroundResource(GradevinSkin.get().getBg_catalog());
        ivCatalog.setImageResource(GradevinSkin.get().getIcon_catalog());
        tvCity.setTextColor(Color.parseColor(GradevinSkin.get().getColor_catalog_total()));
        tvCatalog.setTextColor(Color.parseColor(GradevinSkin.get().getColor_catalog_total()));
        tvSpecies.setTextColor(Color.parseColor(GradevinSkin.get().getColor_catalog_total()));
        tvTotalCount.setTextColor(Color.parseColor(GradevinSkin.get().getColor_catalog_total()));
        tvTotalValue.setTextColor(Color.parseColor(GradevinSkin.get().getColor_catalog_total()));
        ((TextView) findViewSafe(R.id.tv_total_1)).setTextColor(Color.parseColor(GradevinSkin.get().getColor_catalog()));
        ((TextView) findViewSafe(R.id.tv_total_2)).setTextColor(Color.parseColor(GradevinSkin.get().getColor_catalog()));
        ((TextView) findViewSafe(R.id.tv_total_3)).setTextColor(Color.parseColor(GradevinSkin.get().getColor_catalog()));
        ((TextView) findViewSafe(R.id.tv_total_4)).setTextColor(Color.parseColor(GradevinSkin.get().getColor_catalog()));
        lyBottom.setBackgroundColor(Color.parseColor(GradevinSkin.get().getColor_bottom()));
        ((ImageView) findViewSafe(R.id.iv_deliver)).setImageResource(GradevinSkin.get().getIcon_deliver());
        ((ImageView) findViewSafe(R.id.iv_gift)).setImageResource(GradevinSkin.get().getIcon_gift());
        ((ImageView) findViewSafe(R.id.iv_convert)).setImageResource(GradevinSkin.get().getIcon_convert());
        ((TextView) findViewSafe(R.id.tv_deliver)).setTextColor(Color.parseColor(GradevinSkin.get().getColor_bottom_text()));
        ((TextView) findViewSafe(R.id.tv_gift)).setTextColor(Color.parseColor(GradevinSkin.get().getColor_bottom_text()));
        ((TextView) findViewSafe(R.id.tv_convert)).setTextColor(Color.parseColor(GradevinSkin.get().getColor_bottom_text()));
        ((ImageView) findViewSafe(R.id.iv_gradevin_order)).setImageResource(GradevinSkin.get().getIcon_order());
        tvEmpty.setTextColor(Color.parseColor(GradevinSkin.get().getColor_empty()));
        tvEmptyDesc.setTextColor(Color.parseColor(GradevinSkin.get().getColor_empty()));
        btn.setTextColor(Color.parseColor(GradevinSkin.get().getColor_empty_btn()));
        btn.setBackgroundResource(GradevinSkin.get().getDrawable_btn());
        // Rebinds the rows so the list items pick up the new skin too.
        adapter.notifyDataSetChanged();
    }

    /**
     * BindView点击事件
     */
    @OnClick({R.id.ly_catalog, R.id.iv_gradevin_order, R.id.ly_convert, R.id.ly_deliver, R.id.ly_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_catalog:        // 分类
                // The arrow expands only if the popup is not already showing, so repeated taps do
                // not spin it again.
                if (catalogPopup != null && !catalogPopup.isShowing()) {
                    expandCatalogArrow();
                }
                if (catalogPopup != null) {
                    // Preselects the current filter before the popup is shown under the top bar.
                    catalogPopup.selectItems(selectedCity, selectedCatalog);
                    catalogPopup.showPopupWindow(lyTop);
                }
                break;
            case R.id.iv_gradevin_order:    // 订单
                ((Host) getBaseActivity()).openDrawer();
                break;
            case R.id.ly_gift:        // 赠送
                Bundle bundle = new Bundle();
                // Gift and convert pass the checked items without the single-city check that
                // delivery applies.
                bundle.putSerializable("goods", adapter.getCheckedProducts());
                startPageWithBundle(GradevinGiftActivity.class, bundle);
                AnalyticsUtils.onEvent(getBaseActivity(), "gift");
                break;
            case R.id.ly_convert:     // 兑换
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("goods", adapter.getCheckedProducts());
                startPageWithBundle(GradevinConvertActivity.class, bundle1);
                AnalyticsUtils.onEvent(getBaseActivity(), "convert");
                break;
            case R.id.ly_deliver:     // 提货
                startDeliver();
                break;
        }
    }

    /**
     * 登录状态变化后重新加载
     */
    @Override
    protected void onLoginChanged(boolean hasLogin) {
        // On login, checks are cleared; on logout, the bottom bar is hidden. Both then reload
        // through onFirstVisible.
        if (hasLogin) {
            clearSelection();
        } else {
            lyBottom.setVisibility(View.GONE);
        }
        onFirstVisible();
    }

    /**
     * 定位结果通知
     */
    @Subscribe
    public void onLocation(LocationResult event) {
        if (event.isSuccess()) {
        }
    }

    /**
     * 数据单独刷新的通知，下次onResume时刷新
     */
    @Subscribe
    public void onDataRefresh(UnusedMarker marker) {
        // Only sets a flag; the reload itself waits for the next onResume.
        if (marker != null) {
            needRefresh = true;
        }
    }

    /**
     * 分类发生改变,刷新数据
     */
    @Subscribe
    public void onGradevinCatalog(CatalogSelection result) {
        // Closing the popup here also triggers collapseCatalogArrow through its dismiss listener.
        if (catalogPopup != null && catalogPopup.isShowing()) {
            catalogPopup.dismiss();
        }
        // Applies the event only if the catalog id differs, or if a non-blank city differs. For
        // example, the same catalog with the city changing from 全部 to another city passes. Both
        // fields are then replaced from the event.
        if ((result.getCatalog() != null && result.getCatalog().getCatalogId() != selectedCatalog.getCatalogId()) ||
                (!EmptyUtils.isBlank(result.getTitle()) && !result.getTitle().equals(selectedCity))) {

            selectedCatalog = result.getCatalog();
            selectedCity = result.getTitle();
            // The chosen city is also stored app-wide.
            App.getInstance().setCurrentCity(selectedCity);
            tvCatalog.setText(selectedCatalog.getCatalogName());
            tvCity.setText(selectedCity);
            // The filter must be set before updateTotals, because the totals are read from the
            // adapter's filtered list.
            adapter.setFilter(selectedCatalog, selectedCity);
            updateTotals();
        }
    }

    /**
     * 更换上柜皮肤的刷新接口
     */
    @Subscribe
    public void onGradevinSkinChanged(CountHolder holder) {
        // Reapplies every skin colour and icon, and rebinds the list rows.
        applySkin();
    }
}
