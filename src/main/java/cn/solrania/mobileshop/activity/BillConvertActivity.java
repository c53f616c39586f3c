/*
 * Shows reward records as a paged list with pull-to-refresh and load-more on scroll.
 * refresh clears billList and starts again from page 1. loadPage requests the
 * current pageIndex with a page size of 10 and appends each page's reward list. The scroll
 * listener advances pageIndex when the last item is visible. The refreshing flag and loadLocked
 * gate restarts, touches and further loads, and a missing or empty page shows the no-convert
 * state.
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
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.model.resp.BillConvertModel;
import cn.solrania.mobileshop.model.resp.BillListModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class BillConvertActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * The adapter holds this same list, so clear and addAll followed by a notify call update what
     * is shown.
     */
    private List<BillConvertModel> billList;
    private BillListAdapter adapter;
    private int pageIndex;
    /**
     * Set by the scroll listener before a page request. It is cleared by a "y" load status or a
     * failed later-page request, and forced on by "n".
     */
    private boolean loadLocked = false;
    private int resetGeneration;
    /**
     * Set when a reset clears the list and cleared at the start of either callback. While it is
     * true, list touches are consumed and refresh does nothing.
     */
    private boolean refreshing = false;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_convert;
    }

    @Override
    protected void initView() {
        setTitle("变现单");
        billList = new ArrayList<>();
        adapter = new BillListAdapter(getActivity(), billList);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary_black);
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
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes touches while a reset request is pending, so the list cannot be
                // scrolled then.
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
                // True when the last adapter item is visible. For example, with 15 items, a last
                // visible position of 14 matches. Lists of 10 or fewer items never load more.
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
        // A pull while a reset is pending is ignored, so only one reset request is sent.
        if (!refreshing) {
            if (billList != null) {
                billList.clear();
                refreshing = true;
            }
            pageIndex = 1;
            resetGeneration++;
            loadPage();
        }
    }

    private void loadPage() {
        final int generation = resetGeneration;
        RequestHelper.putParam("pageSize", 10);
        RequestHelper.putParam("page", pageIndex);
        RequestHelper.postJson(getActivity(), "https://mall.example/api_mall/reward/list", true).build().execute(new JsonResultCallback(BillListModel.class) {
            @Override
            public void onResult(ApiResponse apiResponse, Object result, int id) {
                if (generation != resetGeneration) {
                    return;
                }
                // The flag is reset before the result is examined, so even a rejected response
                // allows the next pull-to-refresh.
                refreshing = false;
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                // A null result falls through to the no-convert empty state, as does a rejected
                // response.
                if (handleApiResult(apiResponse, true) && result != null) {
                    BillListModel model = (BillListModel) result;
                    if (model.getRewardList() != null && model.getRewardList().size() != 0) {
                        showContent();
                        billList.addAll(model.getRewardList());
                        String loadStatus = model.getLoadStatus();
                        // Statuses other than "y" or "n" leave loadLocked as it was.
                        if ("y".equals(loadStatus)) {
                            loadLocked = false;
                        } else if ("n".equals(loadStatus)) {
                            loadLocked = true;
                        }
                        adapter.setLoadState(loadStatus);
                        adapter.notifyDataSetChanged();
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else if (billList.isEmpty()) {
                        showStatusView(EmptyView.EmptyState.noConvert);
                    }
                } else {
                    showStatusView(EmptyView.EmptyState.noConvert);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (generation != resetGeneration) {
                    return;
                }
                showRequestError();
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                refreshing = false;
                if (pageIndex > 1) {
                    pageIndex--;
                    loadLocked = false;
                }
                // A failed request with no rows shows the no-data state rather than no-convert.
                if (billList.isEmpty()) {
                    showStatusView(EmptyView.EmptyState.noData);
                }
            }
        });
    }
}
