/*
 * Lists the user's inbound bills ten per request, with pull-to-refresh and load-more when the list
 * is scrolled to its end. refresh clears the list and restarts at page 1, while the scroll
 * listener advances page; both paths call loadPage, which appends results and passes the server's
 * load status to the adapter. A sequence number, raised on each refresh, lets callbacks from older
 * requests be ignored. The loadingMore and refreshing flags keep new requests from starting while
 * one is running. When the user has no bills, the empty state's action opens a product web page.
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
import cn.solrania.mobileshop.adapter.BillListAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.EmptyView.EmptyState;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.resp.BillInboundModel;
import cn.solrania.mobileshop.model.resp.BillListModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillInboundActivity extends BaseActivity {
    private List<BillInboundModel> bills;
    private BillListAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Blocks load-more from the scroll listener while true. It is set when a load-more starts and
     * stays true after a response whose load status is "n", which stops further paging until a
     * response says "y".
     */
    private boolean loadingMore = false;
    /**
     * True from the start of a refresh until its response or error arrives. While it is true,
     * refresh ignores calls and the list swallows touches.
     */
    private boolean refreshing = false;
    private int page;
    /**
     * Only refresh increments this. Each request captures the value it started with, and its
     * callbacks return early if the value has changed, so a page requested before a
     * pull-to-refresh is never appended to the new list.
     */
    private int requestSeq;


    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_inbound;
    }

    @Override
    protected void initView() {
        setTitle("入柜单");
        bills = new ArrayList<>();
        adapter = new BillListAdapter<>(getActivity(), bills);

        //添加刷新和加载
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary_black);
        // Posted so it runs after layout, when the refresh spinner can be shown; it starts the
        // first load.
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
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Returning refreshing consumes every touch while a refresh runs, so the just-cleared list
        // cannot be scrolled into starting a load-more.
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
                // Fires when the last adapter item becomes visible. The item count must also
                // exceed 10: with exactly 10 items shown no load-more is attempted, with 11 or
                // more it is.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    if (!loadingMore && adapter.getItemCount() > 10) {   //当前不在加载更多
                        loadingMore = true;
                        page = page + 1;

                        loadPage();
                    }
                }

            }
        });
    }


    /**
     * Does nothing while a refresh is in flight, so repeated pulls do not stack requests.
     */
    private void refresh() {
        if (!refreshing) {
            if (bills != null) {
                bills.clear();
                refreshing = true;
            }
            // Raising the sequence before loadPage makes any pending load-more or earlier refresh
            // response be dropped.
            requestSeq++;
            page = 1;

            loadPage();
        }
    }


    private void loadPage() {
        // The page size of 10 matches the item-count threshold used in the scroll listener.
        RequestHelper.putParam("pageSize", 10);
        RequestHelper.putParam("page", page);
        final int seq = requestSeq;
        RequestHelper.createRequest(getActivity(), "http://shop.example/api_shop/inbound/list", true).build().execute(new JsonResultCallback(BillListModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                // A response from before the latest refresh is ignored entirely, leaving flags and
                // list untouched.
                if (seq != requestSeq) return;
                refreshing = false;
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                if (handleApiResult(response, true) && data != null) {
                    BillListModel result = (BillListModel) data;
                    // An empty page changes bills and loadingMore only when nothing has loaded
                    // yet. After a load-more, an empty page therefore leaves loadingMore true and
                    // scrolling requests nothing more.
                    if (result.getInboundList() != null && result.getInboundList().size() != 0) {
                        showContent();
                        bills.addAll(result.getInboundList());
                        String st = result.getLoadStatus();
                        // "y" allows the next load-more and "n" keeps it blocked. Any other status
                        // leaves the flag as it was, and the status is passed to the adapter
                        // either way.
                        if ("y".equals(st)) loadingMore = false;
                        else if ("n".equals(st)) loadingMore = true;
                        adapter.setLoadState(st);
                        adapter.notifyDataSetChanged();
                        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else if (bills.isEmpty()) {
                        showStatusView(EmptyState.noInbound);
                    }
                } else {
                    showStatusView(EmptyState.noInbound);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (seq != requestSeq) return;
                showRequestError();
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                refreshing = false;
                // A failed load-more steps page back so the next trigger requests the same page
                // again. For example, failing on page 3 leaves page at 2, and the next scroll asks
                // for 3.
                if (page > 1) {
                    page = page - 1;
                    loadingMore = false;
                }
                if (bills.isEmpty()) showStatusView(EmptyState.noData);
            }
        });
    }

    @Override
    public void onActionClick(EmptyState status) {
        super.onActionClick(status);
        if (EmptyState.noInbound == status) {
            App.getInstance().setReserve(new ReserveModel("gradevin", ""));
            openApiWebPage("星选智慧酒柜", "/html/product/index");
            Map<String, String> map = new HashMap<>();
            map.put("入口", "入柜单列表");
            map.put("商城-酒柜", "我的酒柜");
            AnalyticsUtils.onEventWithMap(getActivity(), "shop", map);
        }
    }
}
