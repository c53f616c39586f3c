/*
 * Shows the account balance history as a paged list with sticky headers, pull-to-refresh and
 * load-more on scroll. refresh clears the list and starts again from page 1.
 * loadPage requests the current pageIndex with a page size of 10 and appends the rows that
 * come back. The scroll listener advances pageIndex when the last item becomes visible. The
 * refreshing flag blocks touches and a second restart while a reset request is pending, and
 * loadLocked blocks further page loads until the server reports "y" as the load status.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.BalanceDetailAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.model.resp.BalanceDetailModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private List<BalanceDetailModel.BalanceListEntity> balanceList;
    private BalanceDetailAdapter adapter;
    /**
     * Page to request next. It is 1 after a reset and is increased only by the scroll listener.
     */
    private int pageIndex;
    /**
     * True while a page load is pending or after the server reports "n". Only a "y" load status
     * clears it.
     */
    private boolean loadLocked = false;
    /**
     * Set when a reset clears the list and cleared by either callback. While it is true, touches
     * on the list are consumed and refresh does nothing.
     */
    private boolean refreshing = false;
    private int requestGeneration = 0;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_detail;
    }

    @Override
    protected void initView() {
        setTitle("账户明细");
        balanceList = new ArrayList<>();
        adapter = new BalanceDetailAdapter(getActivity(), balanceList);
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        // The decoration caches its sticky headers, so they are invalidated on every full data
        // change to match the new rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary_black);
        // Posted so the spinner is shown once the view is attached, and then the first page loads.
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
        final WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled while a reset
                // request is pending.
                return refreshing;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True when the last adapter item is visible. For example, with 20 items, a last
                // visible position of 19 gives 19 + 1 == 20. A list of 10 or fewer items never
                // loads more. loadLocked is set before the request, so repeated scroll events send
                // only one request.
                if (manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    if (!loadLocked && adapter.getItemCount() > 10) {
                        loadLocked = true;
                        pageIndex++;
                        loadPage();
                    }
                }
            }
        });
    }

    private void refresh() {
        // Ignored while a reset is already pending, so repeated pulls send one request.
        if (!refreshing) {
            if (balanceList != null) {
                balanceList.clear();
                refreshing = true;
            }
            pageIndex = 1;
            requestGeneration++;
            loadPage();
        }
    }

    private void loadPage() {
        // Parameters are staged on RequestHelper before postJson builds the request.
        RequestHelper.putParam("pageSize", 10);
        RequestHelper.putParam("page", pageIndex);
        final int generation = requestGeneration;
        RequestHelper.postJson(getActivity(), "https://mall.example/api_mall/account/wallet/balance", true).build().execute(new JsonResultCallback(BalanceDetailModel.class) {
            @Override
            public void onResult(ApiResponse apiResponse, Object result, int id) {
                if (generation != requestGeneration) {
                    return;
                }
                // swipeRefresh is null if the views were unbound before the response arrived.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                refreshing = false;
                if (handleApiResult(apiResponse, true)) {
                    BalanceDetailModel model = (BalanceDetailModel) result;
                    // A null or empty page shows the no-balance empty state only when no rows
                    // have been loaded.
                    if (model != null && model.getBalanceList() != null && model.getBalanceList().size() != 0) {
                        balanceList.addAll(model.getBalanceList());
                        showContent();
                        String loadStatus = model.getLoadStatus();
                        // A status other than "y" or "n" leaves loadLocked unchanged. After a
                        // scroll load, that means it stays true.
                        if ("y".equals(loadStatus)) {
                            loadLocked = false;
                        } else if ("n".equals(loadStatus)) {
                            loadLocked = true;
                        }
                        adapter.setLoadStatus(loadStatus);
                        adapter.notifyDataSetChanged();
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else if (balanceList.isEmpty()) {
                        showStatusView(EmptyView.EmptyState.noBalance);
                    }
                } else {
                    showStatusView(EmptyView.EmptyState.noBalance);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (generation != requestGeneration) {
                    return;
                }
                showRequestError();
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                refreshing = false;
                if (balanceList.isEmpty()) {
                    showStatusView(EmptyView.EmptyState.noData);
                } else {
                    pageIndex--;
                    loadLocked = false;
                }
            }
        });
    }

    @Override
    public void onActionClick(EmptyView.EmptyState emptyState) {
        super.onActionClick(emptyState);
        // Only the no-balance state's action opens RechargeActivity and closes this screen; other
        // states get the base behaviour alone.
        if (EmptyView.EmptyState.noBalance == emptyState) {
            openActivity(RechargeActivity.class);
            finish();
        }
    }
}
