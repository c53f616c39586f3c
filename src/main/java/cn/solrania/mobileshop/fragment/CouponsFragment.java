/*
 * Shows one paged list of wallet coupons, filtered by the status given to newInstance, with
 * pull-to-refresh and loading more on scroll. refresh clears the list and requests page 1. The
 * scroll listener asks for the next page once the last row is visible, and both paths share
 * requestCoupons. The loadingMore and refreshing flags keep requests from overlapping: loadingMore
 * blocks further page loads until a reply allows them, and refreshing blocks a second refresh and
 * absorbs touches on the list. The host must be a CouponsActivity, whose tab titles are updated
 * from every successful reply.
 */
package cn.solrania.mobileshop.fragment;

import okhttp3.Call;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.CouponsActivity;
import cn.solrania.mobileshop.adapter.CouponsAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.customview.EmptyView.EmptyState;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.model.resp.CouponsListModel;
import cn.solrania.mobileshop.model.resp.CouponsModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CouponsFragment extends BaseFragment {

    /**
     * The cast throws if the host activity is not a CouponsActivity.
     */
    private CouponsActivity activity;
    private List<CouponsModel> coupons;
    private CouponsAdapter adapter;
    /**
     * Sent as couponStatus and added to the analytics page name; it is set only through
     * newInstance.
     */
    private String status;
    /**
     * 1-based: refresh sets it to 1, each scroll load adds one, and a failed load takes the step
     * back.
     */
    private int page;
    @SuppressWarnings("all")
    private boolean loadingMore = false, refreshing = false;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    public static CouponsFragment newInstance(String status) {
        CouponsFragment fragment = new CouponsFragment();
        fragment.status = status;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupons;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        activity = (CouponsActivity) getBaseActivity();
        coupons = new ArrayList<>();
        adapter = new CouponsAdapter(getContext(), coupons);

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary_black);
        // Posting delays the first load until the layout is attached, so the spinner can be shown
        // before refresh runs.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                refresh();
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getBaseActivity(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Returning refreshing consumes every touch while a refresh is running, which stops
        // scrolling and so stops a load-more during that time.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return refreshing;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Example: with 10 items no load starts, because the count must be above 10; with
                // 20 items and row 19 visible, page goes up by one and the next page is requested.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount() && !loadingMore && adapter.getItemCount() > 10) {
                    loadingMore = true;
                    page++;
                    requestCoupons();
                }
            }
        });
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Page start and end events are keyed by class name plus status, so each status tab is
            // tracked apart.
            MobclickAgent.onPageStart(getClass().getSimpleName() + status);
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName() + status);
        }
    }

    private void refresh() {
        // A refresh that is already running makes this call do nothing; the list is cleared before
        // page 1 is requested again.
        if (!refreshing) {
            if (coupons != null) {
                coupons.clear();
                refreshing = true;
            }
            page = 1;
            requestCoupons();
        }
    }

    // 请求数据
    private void requestCoupons() {
        // The page size is fixed at 10, the same number the scroll listener's threshold uses.
        RequestHelper.putParam("pageSize", 10);
        RequestHelper.putParam("page", page);
        RequestHelper.putParam("couponStatus", status);
        RequestHelper.postParams(getBaseActivity(), "http://shop.example/api/account/wallet/coupons", true).build().execute(new JsonResultCallback(CouponsListModel.class, getBaseActivity()) {
            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                refreshing = false;
                if (checkResponse(response, true)) {
                    CouponsListModel couponsListModel = (CouponsListModel) data;
                    activity.updateTabTitles(couponsListModel);
                    // An empty reply after page 1 only marks the footer as finished with "n"; an
                    // empty first page shows an empty state chosen by status.
                    if (null == couponsListModel || couponsListModel.getCouponList() == null || couponsListModel.getCouponList().size() == 0) {
                        if (page > 1) {
                            adapter.setLoadState("n");
                            adapter.notifyDataSetChanged();
                        } else if (status == "y") {
                            showStatus(EmptyState.noUsableCoupons);
                        } else if (status == "n") {
                            showStatus(EmptyState.noCoupons);
                        }
                    } else {
                        coupons.addAll(couponsListModel.getCouponList());
                        showContent();
                        String loadStatus = couponsListModel.getLoadStatus();
                        // "y" allows the next scroll load and "n" keeps loadingMore set so that no
                        // further page is asked for.
                        if ("y".equals(loadStatus)) {
                            loadingMore = false;
                        } else if ("n".equals(loadStatus)) {
                            loadingMore = true; // 阻止继续加载
                        }
                        adapter.setLoadState(loadStatus);
                        if (status == "y")//可用
                        {
                            adapter.setAvailable(true);
                        } else if (status == "n")//不可用
                        {
                            adapter.setAvailable(false);
                        }
                        adapter.notifyDataSetChanged();
                        if (null != swipeRefresh) {
                            swipeRefresh.setRefreshing(false);
                        }
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }
                } else {
                    showStatus(EmptyState.noCoupons);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showDataError();
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                refreshing = false;
                // A failed page load steps page back and clears loadingMore so the next scroll
                // tries the same page again; a failed first page shows the no-data state.
                if (page > 1) {
                    page--;
                    loadingMore = false;
                } else {
                    showStatus(EmptyState.noData);
                }
            }
        });
    }

}
