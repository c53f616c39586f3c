/*
 * Shows the orders for one status string as a paged list, with pull-to-refresh and loading of more
 * rows at the bottom. Pages of 10 are requested by fetchOrders and appended to orders. The adapter
 * reads that same list, and loadFirstPage clears it and starts again at page 1. Three flags
 * coordinate the work: loading blocks touches and overlapping first-page loads, noMore blocks
 * load-more and also acts as the guard while a next page is in flight, and needRefresh is set by
 * the parent and consumed on resume or when the page becomes visible. Every response also updates
 * the parent's badges.
 */
package cn.solrania.mobileshop.fragment;

import okhttp3.Call;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.OrderDetailActivity;
import cn.solrania.mobileshop.adapter.OrderListAdapter;
import cn.solrania.mobileshop.event.TabPosition;
import cn.solrania.mobileshop.event.IntArrayHolder;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.presenter.OrderButtonsPresenter;
import cn.solrania.mobileshop.model.resp.OrderListModel;
import cn.solrania.mobileshop.model.resp.OrderModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private OrderListAdapter adapter;
    /**
     * Shared with the adapter by reference, so it must be changed in place and never replaced.
     */
    private List<OrderModel> orders;
    private int page; //当前请求的页码
    /**
     * True while a next-page request is pending or after the server reports no more rows. Either
     * case stops the bottom-scroll trigger.
     */
    private boolean noMore = false;
    private String orderStatus;
    /**
     * True from the start of a first-page load until the response or the error arrives.
     */
    private boolean loading = false;
    private OrderFragment parentFragment;
    private boolean needRefresh; //界面onResume时是否需要刷新

    /**
     * The status is stored both in the field and in the arguments Bundle. The arguments survive
     * fragment recreation, and initView reads the status back from them.
     */
    public static OrderListFragment newInstance(String orderStatus) {
        OrderListFragment f = new OrderListFragment();
        f.orderStatus = orderStatus;
        Bundle args = new Bundle();
        args.putString("orderStatus", orderStatus);
        f.setArguments(args);
        return f;
    }

    /**
     * Only sets a flag. The actual load happens in onResume or setUserVisibleHint.
     */
    public void dispatchLazyLoad() {
        needRefresh = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        parentFragment = (OrderFragment) getParentFragment();
        if (getArguments() != null) {
            orderStatus = getArguments().getString("orderStatus");
        }
        orders = new ArrayList<>();
        setupViews();
    }

    @Override
    protected void onFirstVisible() {
        if (App.getInstance().isLoggedIn()) {
            // Posted so that the refresh spinner is turned on after the layout has attached. When
            // the user is not logged in, nothing loads here.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                    loadFirstPage();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            loadFirstPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity check skips the load when the hint arrives before the fragment is attached.
        // The analytics page name is the class name plus the status, e.g.
        // "OrderListFragmentrefund".
        if (isVisibleToUser && needRefresh && getActivity() != null) {
            loadFirstPage();
        }
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName() + orderStatus);
        } else {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName() + orderStatus);
        }
    }

    /**
     * 如果当前没有请求并且登录成功，那么就发起请求
     */
    private void loadFirstPage() {
        // needRefresh is cleared even when a load is already running, in which case this call
        // starts nothing.
        if (App.getInstance().isLoggedIn()) {
            needRefresh = false;
            if (!loading) {
                if (orders != null) {
                    orders.clear();
                    loading = true;
                }
                page = 1;
                fetchOrders();
            }
        }
    }

    /**
     * 初始化界面和事件
     */
    private void setupViews() {
        // After an order action finishes in the adapter, the list reloads from page 1.
        adapter = new OrderListAdapter(getBaseActivity(), orders, new OrderButtonsPresenter.OrderActionListener() {
            @Override
            public void onActionDone(boolean... values) {
                loadFirstPage();
            }
        });
        adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orders.get(position).getOrderId());
                startPageWithBundle(OrderDetailActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary_black);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // EventBus delivers this synchronously, so the parent marks all five lists stale,
                // this one included. The loadFirstPage call right after then clears this list's
                // flag and loads it at once.
                EventBus.getDefault().post(new IntArrayHolder(0, 1, 2, 3, 4));//notify all fragments refresh.
                loadFirstPage();
            }
        });
        final WrapContentLinearLayoutManager layoutManager =
                new WrapContentLinearLayoutManager(getBaseActivity(), WrapContentLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        /**
         * 当正在加载数据时，禁止滑动事件
         */
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning loading consumes every touch while a load runs, which blocks scrolling
                // until the response arrives.
                return loading;
            }
        });
        /**
         * 滑动到底部时，获取更多数据
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Fires when the last adapter row is visible, e.g. with 12 rows the last visible
                // index is 11. The count must be above 10, so a list holding a single short page
                // never triggers load-more.
                if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (!noMore && adapter.getItemCount() > 10) {
                        //滚动到了最后一条数据
                        noMore = true;
                        page += 1;
                        fetchOrders();
                    }
                }
            }
        });
    }

    /**
     * 发起网络请求获取订单列表
     */
    private void fetchOrders() {
        // pageSize 10 matches the threshold in the scroll listener.
        RequestHelper.addParam("pageSize", 10); //默认每页10条数据
        RequestHelper.addParam("page", page);
        RequestHelper.addParam("orderStatus", orderStatus);
        RequestHelper.postRequest(getBaseActivity(), "http://shop.example/api/order/list", true)
                .build()
                .execute(new JsonResultCallback(OrderListModel.class) {
                    @Override
                    public void onResult(ApiResponse response, Object result, int id) {
                        try {
                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }
                            loading = false;
                            if (checkResponse(response, true)) {
                                OrderListModel model = (OrderListModel) result;
                                // The badges are updated from every page's response, not only from
                                // page 1.
                                if (parentFragment != null) parentFragment.showBadges(model);
                                if (model == null
                                        || model.getOrderList() == null
                                        || model.getOrderList().size() == 0) {

                                    // An empty page shows an empty state only when nothing is
                                    // loaded yet. An empty later page leaves the existing rows on
                                    // screen. The refund status has its own empty state.
                                    if (orders.isEmpty()) {
                                        if ("refund".equals(orderStatus)) {
                                            showStatus(EmptyView.EmptyState.noRefund);
                                        } else {
                                            showStatus(EmptyView.EmptyState.noOrder);
                                        }
                                    }
                                } else {
                                    orders.addAll(model.getOrderList());
                                    showLoadingState();
                                    // "y" allows another load-more and "n" stops it. Any other
                                    // value leaves noMore unchanged, which keeps the guard set
                                    // during a next-page request in place.
                                    String more = model.getLoadStatus();
                                    //更多数据，下拉加载
                                    if ("y".equals(more)) {
                                        noMore = false;
                                    } else if ("n".equals(more)) {
                                        noMore = true;
                                    }
                                    // Running countdowns are cancelled before the refresh so that
                                    // old timers do not keep updating rebound rows.
                                    adapter.cancelCountDowns();
                                    adapter.setFootState(more);
                                    adapter.notifyDataSetChanged();
                                    if (swipeRefresh != null) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                    adapter.notifyItemRemoved(adapter.getItemCount());
                                }
                            } else {
                                // A rejected response always shows the no-order state, whatever
                                // rows are already loaded.
                                showStatus(EmptyView.EmptyState.noOrder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        try {
                            showDataError();
                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }
                            loading = false;
                            // Rolls back a failed next page so that the next scroll asks for it
                            // again, e.g. page 3 fails, page returns to 2 and noMore is cleared. A
                            // failed page 1 is not rolled back.
                            if (page > 1) {
                                page--;
                                noMore = false;
                            }
                            if (orders.isEmpty()) {
                                showStatus(EmptyView.EmptyState.noData);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 当前Fragment中的自定义View发生点击事件
     *
     * @param state 当前EmptyView处于的状态
     */
    @Override
    public void onActionClick(EmptyView.EmptyState state) {
        super.onActionClick(state);
        // Any state other than noData runs the inherited login-or-main navigation, selects tab 0,
        // logs an analytics event and marks the parent's lists 0 and 1 stale.
        if (EmptyView.EmptyState.noData != state) {
            App.getInstance().gotoLoginOrMain();
            EventBus.getDefault().post(new TabPosition(0));
            Map<String, String> mapcom = new HashMap<String, String>();
            mapcom.put("入口", "我的订单列表");
            mapcom.put("商城-酒柜", "移动酒柜");
            AnalyticsUtils.onEventWithMap(getBaseActivity(), "shop", mapcom);
            EventBus.getDefault().post(new IntArrayHolder(new int[]{0, 1}));
        }
    }

    /**
     * 点击空界面的重新加载
     *
     * @param state 当前View对应的状态
     */
    @Override
    public void onViewClick(EmptyView.EmptyState state) {
        // Tapping the empty view retries from page 1. It has no effect while a load is already
        // running.
        super.onViewClick(state);
        loadFirstPage();
    }
}
