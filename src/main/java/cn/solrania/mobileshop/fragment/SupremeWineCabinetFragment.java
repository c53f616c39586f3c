/*
 * Shows the user's wine cabinet as a grid of bill items, with pull-to-refresh, loading more on
 * reaching the bottom, a category drop-down, and buttons that open other screens with the selected
 * items. onCreateView binds the views, installs the listeners, picks the logged-in or logged-out
 * empty state and registers for EventBus events; onDestroyView unregisters. The methods share
 * pageIndex, currentCatalog, billList and the static checkedItems map. Pulling down or receiving a
 * RefreshEvent both run onRefresh, which clears the selection, resets pageIndex to 1, reloads the
 * current catalog and stops the spinner about one second later through the handler.
 */
package cn.solrania.mobileshop.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.GradevinConvertActivity;
import cn.solrania.mobileshop.activity.GradevinDeliverActivity;
import cn.solrania.mobileshop.activity.GradevinGiftActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MyGradevinActivity;
import cn.solrania.mobileshop.adapter.MyPopWindowAdapter;
import cn.solrania.mobileshop.adapter.WineGridAdapter;
import cn.solrania.mobileshop.event.RefreshEvent;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.SupremeGridView;
import cn.solrania.mobileshop.customview.SupremeScrollView;
import cn.solrania.mobileshop.model.GradevinModel;

import com.dralanex.kdlibrary.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SupremeWineCabinetFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, WineGridAdapter.ClickCallback {
    //选中的产品
    public static Map<Integer, Boolean> checkedItems = new HashMap<>();
    //产品列表
    private List<GradevinModel.BillDetailListEntity> billList = new ArrayList<>();
    //储存选中的酒品
    private List<GradevinModel.BillDetailListEntity> selectedBills = new ArrayList<>();
    //视图父容器
    private View rootView;
    //列表适配器
    private WineGridAdapter gridAdapter;
    //当前页数
    private int pageIndex = 1;
    //每页加载的数据条数
    private int pageSize = 10;
    //用于结束下拉刷新
    private Handler handler;
    //列表分类PopupWindow
    private PopupWindow categoryPopup;
    //列表分类适配器
    private MyPopWindowAdapter categoryAdapter;
    //popup视图的引用
    private View categoryPopupView;
    //类别列表
    private List<GradevinModel.CatalogListEntity> catalogList;
    //当前类别
    private GradevinModel.CatalogListEntity currentCatalog;
    //列表默认类别
    private GradevinModel.CatalogListEntity defaultCatalog;
    //当前类别产品列表的长度
    private int dataSize;


    @BindView(R.id.iv_buy_wine)
    ImageView ivBuyWine;
    @BindView(R.id.txt_buy_wine)
    TextView txtBuyWine;
    @BindView(R.id.ll_buy_wine)
    LinearLayout llBuyWine;
    @BindView(R.id.iv_delivery_goods_notice)
    ImageView ivDeliveryGoodsNotice;
    @BindView(R.id.iv_delivery_goods)
    ImageView ivDeliveryGoods;
    @BindView(R.id.txt_delivery_goods)
    TextView txtDeliveryGoods;
    @BindView(R.id.ll_delivery_goods)
    LinearLayout llDeliveryGoods;
    @BindView(R.id.iv_send_gifts)
    ImageView ivSendGifts;
    @BindView(R.id.txt_send_gifts)
    TextView txtSendGifts;
    @BindView(R.id.ll_send_gifts)
    LinearLayout llSendGifts;
    @BindView(R.id.iv_to_cash)
    ImageView ivToCash;
    @BindView(R.id.txt_to_cash)
    TextView txtToCash;
    @BindView(R.id.ll_to_cash)
    LinearLayout llToCash;
    @BindView(R.id.gridView)
    SupremeGridView gridView;
    @BindView(R.id.scollView)
    SupremeScrollView scollView;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.swip_supreme)
    SwipeRefreshLayout swipSupreme;
    @BindView(R.id.txt_category)
    TextView txtCategory;
    @BindView(R.id.txt_bill_countinfo)
    TextView txtBillCountinfo;
    @BindView(R.id.iv_to_mygradevin)
    ImageView ivToMygradevin;
    @BindView(R.id.tv_gradevin_empty_hint1)
    TextView tvGradevinEmptyHint1;
    @BindView(R.id.tv_gradevin_empty_hint2)
    TextView tvGradevinEmptyHint2;
    @BindView(R.id.btn_gradevin_empty)
    Button btnGradevinEmpty;
    @BindView(R.id.ll_gradevin_empty)
    LinearLayout llGradevinEmpty;
    /**
     * Assigned only when the popup is first built, so it stays null until showCategoryPopup has
     * run once.
     */
    private ListView categoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout_* attributes are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_supreme, null);
        // Binding must come before setupListeners and loadInitialData, because both read the bound
        // view fields.
        ButterKnife.bind(this, rootView);
        setupListeners();
        loadInitialData();
        // Paired with the unregister in onDestroyView, so each create/destroy cycle registers
        // exactly once; EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @SuppressLint("HandlerLeak")
    private void setupListeners() {
        // Created without a Looper argument, so it runs on the thread that builds the view, the
        // main thread here. Message 0 is posted by onRefresh with a 1000 ms delay and hides the
        // refresh spinner, whether or not loading has finished by then.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (swipSupreme.isRefreshing()) {
                            swipSupreme.setRefreshing(false);
                        }
                        break;
                }
            }
        };
        swipSupreme.setOnRefreshListener(this);
        // 设置加载更多的监听器
        scollView.OnBottomClickListener(new SupremeScrollView.OnBottomListener() {
            @Override
            public void onBottom() {

                // Asks for the next page only when the adapter reports at least one full page
                // remaining. Because of the pre-increment, pageIndex is already 2 when loadPage
                // receives it after the first page.
                if (gridAdapter.remainingAfterPage(pageIndex, pageSize) >= pageSize) {
                    Toast.makeText(getActivity(), "正在加载更多数据", Toast.LENGTH_SHORT).show();
                    loadPage(++pageIndex, pageSize, currentCatalog.getCatalogid());
                }

            }
        });

        scollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only while the scroll view sits at the very top
                // (scrollY 0), so a downward drag in the middle of the list scrolls the content
                // instead of refreshing.
                swipSupreme.setEnabled(scollView.getScrollY() == 0);
            }
        });
    }

    private void loadInitialData() {
        //初始化数据
        gridAdapter = new WineGridAdapter(getActivity(), billList, this);
        gridView.setAdapter(gridAdapter);
        // Both fields point to one catalog with a null id. This must run before any loadPage call,
        // because onBottom, onRefresh and the category click all dereference currentCatalog.
        currentCatalog = defaultCatalog = new GradevinModel.CatalogListEntity(getString(R.string.txt_mygradevin_catalog), null);
        //判断是否已登录,若未登录，显示登录提示页，并禁用酒分类的点击事件；否则正常加载
        if (!App.getInstance().isLogin()) {
            // State 2 shows the logged-out prompt. State 1 shows the empty-cabinet prompt until a
            // page has been requested.
            updateEmptyState(2);
        } else {
            updateEmptyState(1);
            loadPage(pageIndex, pageSize, currentCatalog.getCatalogid());
        }
    }

    /**
     * 1 is logged in with no data, 2 is logged out and 3 is normal. Other values change nothing.
     * States 1 and 2 both disable the category selector, zero the count line and pad the grid with
     * placeholders. State 3 only hides the empty panel and re-enables the selector.
     */
    private void updateEmptyState(int LoginState) {
        switch (LoginState) {
            case 1:
                //处于登录状态时的ui变化
                llGradevinEmpty.setVisibility(View.VISIBLE);
                tvGradevinEmptyHint1.setText(getString(R.string.txt_gradevin_empty_hint1));
                tvGradevinEmptyHint2.setText(getString(R.string.txt_gradevin_empty_hint2));
                btnGradevinEmpty.setText(getString(R.string.txt_gradevin_empty_btn));
                llCategory.setClickable(false);
                // The three values fill the placeholders of the format string, and Html.fromHtml
                // renders any markup that the resource contains.
                txtBillCountinfo.setText(Html.fromHtml(getString(R.string.txt_bill_countinfo, "0", "0", "0.00")));
                btnGradevinEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                //显示默认占位图填满页面
                billList.clear();
                fillPlaceholderItems();
                break;
            case 2:
                //处于未登录状态时的ui变化
                llGradevinEmpty.setVisibility(View.VISIBLE);
                tvGradevinEmptyHint1.setText(getString(R.string.txt_gradevin_logout_hint1));
                tvGradevinEmptyHint2.setText(getString(R.string.txt_gradevin_logout_hint2));
                btnGradevinEmpty.setText(getString(R.string.txt_gradevin_logout_btn));
                llCategory.setClickable(false);
                txtBillCountinfo.setText(Html.fromHtml(getString(R.string.txt_bill_countinfo, "0", "0", "0.00")));
                btnGradevinEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logged-out button opens the login screen.
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
                //显示默认占位图填满页面
                billList.clear();
                fillPlaceholderItems();
                break;
            case 3:
                //正常状态时的ui变化
                llGradevinEmpty.setVisibility(View.GONE);
                llCategory.setClickable(true);
                break;
        }
    }

    private void fillPlaceholderItems() {
        //用空条目补足一页
        dataSize = billList.size();
        if (dataSize < pageSize) {
            for (int i = pageSize; i > dataSize; i--) {
                billList.add(new GradevinModel.BillDetailListEntity());
            }
        }
        // The adapter receives the padded list plus the count of real items, so it can tell data
        // from placeholders.
        gridAdapter.setItems(billList).setVisibleCount(dataSize);
    }

    /**
     * @param pageIndex  页数
     * @param pageSize   每页数量
     * @param catalogId  类别id
     */
    private void loadPage(int pageIndex, int pageSize, String catalogId) {
        if (App.getInstance().getAccount2() != null) {
        }

    }

    @OnClick({R.id.ll_buy_wine, R.id.ll_delivery_goods, R.id.ll_send_gifts, R.id.ll_to_cash, R.id.ll_category, R.id.iv_to_mygradevin})
    public void onBtnClick(final View view) {
        switch (view.getId()) {
            case R.id.ll_delivery_goods:
                Intent intentToGradevinDeliver = new Intent(getActivity(), GradevinDeliverActivity.class);
                // selectedBills is created as an ArrayList, so the cast holds. The extra travels
                // as a Serializable, so its entries must be serializable as well. All three action
                // buttons pass the same list under the key "list".
                intentToGradevinDeliver.putExtra("list", (ArrayList) selectedBills);
                getActivity().startActivity(intentToGradevinDeliver);
                break;
            case R.id.ll_send_gifts:
                Intent intentToGradevinGift = new Intent(getActivity(), GradevinGiftActivity.class);
                intentToGradevinGift.putExtra("list", (ArrayList) selectedBills);
                getActivity().startActivity(intentToGradevinGift);
                break;
            case R.id.ll_to_cash:
                Intent intentToGradevinConvert = new Intent(getActivity(), GradevinConvertActivity.class);
                intentToGradevinConvert.putExtra("list", (ArrayList) selectedBills);
                getActivity().startActivity(intentToGradevinConvert);
                break;
            case R.id.ll_category:
                showCategoryPopup(llCategory);
                break;
            case R.id.iv_to_mygradevin:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyGradevinActivity.class);
                getActivity().startActivity(intent);
                break;
        }

    }

    //实现adapter中的ClickCallBack接口
    @Override
    public void onCellClick(View view) {
    }

    @Override
    public void onRefresh() {
        resetSelection();
        // The page is reset before loading, so a refresh always starts again from page 1 of the
        // current catalog.
        pageIndex = 1;
        loadPage(pageIndex, pageSize, currentCatalog.getCatalogid());
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Clears the shared selection map and then puts the adapter back into check mode.
     */
    private void resetSelection() {
        checkedItems.clear();
        gridAdapter.enableCheckMode();
    }

    private void showCategoryPopup(View view) {

        // The popup and its adapter are built only once and reused. The catalogList and
        // currentCatalog they capture are the values at the moment of the first opening.
        if (categoryPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            categoryPopupView = inflater.inflate(R.layout.popwindow_supreme_category, null);
            categoryList = (ListView) categoryPopupView.findViewById(R.id.lv_supreme_category);
            //设置数据
            categoryAdapter = new MyPopWindowAdapter(getActivity(), catalogList);
            categoryAdapter.markSelected(catalogList, currentCatalog);
            categoryList.setAdapter(categoryAdapter);

            categoryPopup = new PopupWindow(categoryPopupView, DisplayUtil.dpToPx(getActivity(), 100), DisplayUtil.dpToPx(getActivity(), 440));
        }
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Centres the popup under the selector. Example: popup width 300 px and selector width 200
        // px give xOff = -150 + 100 = -50, so the popup shifts 50 px left. Each half uses integer
        // division.
        int xOff = -categoryPopup.getWidth() / 2 + llCategory.getWidth() / 2;
        categoryPopup.showAsDropDown(view, xOff, 4);
        // The listener is set again on every opening and replaces the earlier one.
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag and then sets only the clicked position, so exactly one
                // category shows as checked.
                for (int index = 0; index < catalogList.size(); index++) {
                    categoryAdapter.checkedStates.put(index, false);
                }
                txtCategory.setText(catalogList.get(position).getCatalogName());
                categoryAdapter.checkedStates.put(position, true);
                categoryAdapter.notifyDataSetChanged();
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                }
                //判断点击后的目录和当前目录是否一致，若不一致，加载点击后的目录
                if (!currentCatalog.getCatalogName().equals(categoryAdapter.getCatalog(position).getCatalogName())) {
                    currentCatalog = categoryAdapter.getCatalog(position);
                    loadPage(pageIndex = 1, pageSize, currentCatalog.getCatalogid());
                }
            }
        });

    }


    /**
     * No thread mode is given, so EventBus calls this on whichever thread posts the event. A
     * non-null event triggers the same path as a manual pull-down.
     */
    @Subscribe
    public void onDataRefresh(RefreshEvent e) {
        if (e != null) {
            onRefresh();
        }
    }
}
