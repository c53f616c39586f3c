/*
 * Shows the signed-in user's invite records as a paged list with pull-to-refresh and load-more on
 * scroll. refresh resets to page 1 and clears the shared list, and a scroll to the bottom advances
 * pageIndex. Both paths end in loadPage, which posts the page request and appends the results to
 * inviteList, the same list the adapter displays. requestSeq tags each request so only the newest
 * reply is applied. refreshing and loadLocked gate touches, duplicate refreshes and further page
 * loads.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.InviteDetailAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.model.resp.InviteModel;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteDetailActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_invite_detail_total)
    TextView tvTotal;

    /**
     * This is the same list instance given to the adapter, so adding to it or clearing it changes
     * what the adapter shows once it is notified.
     */
    private List<InviteModel.InviteListEntity> inviteList;
    private InviteDetailAdapter adapter;
    /**
     * 1-based page number sent with each request. It is incremented before a load-more and rolled
     * back if that request errors.
     */
    private int pageIndex;
    /**
     * When true, scrolling to the bottom does not start another page load. It is set on each
     * load-more and cleared only by a "y" load status or by an error on page 2 or later.
     */
    private boolean loadLocked = false;
    /**
     * True from the start of a refresh until its reply or error arrives. While true, list touches
     * are swallowed and further refreshes are ignored.
     */
    private boolean refreshing = false;
    /**
     * Incremented by every loadPage, so a callback whose captured seq differs belongs to a
     * superseded request.
     */
    private int requestSeq = 0;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_detail;
    }

    @Override
    protected void initView() {
        setTitle("邀请记录");
        AnalyticsUtils.onEvent(getActivity(), "invite_detail");
        inviteList = new ArrayList<>();
        adapter = new InviteDetailAdapter(this, inviteList);

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary_black);
        // Posting defers the spinner and the first load until the layout has been attached.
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

        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Returning true consumes the touch, so the list cannot be scrolled while it is cleared
        // and reloading.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 刷新期间拦截列表的触摸事件
                if (refreshing) {
                    return true;
                }
                return false;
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
                // Fires when the final adapter position is on screen. For example, with 12 items
                // the last visible index is 11, and 11 + 1 == 12.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    if (!loadLocked) {
                        // The page size is 10, so a list holding 10 or fewer items never asks for
                        // page 2.
                        if (adapter.getItemCount() > 10) {
                            loadLocked = true;
                            pageIndex = pageIndex + 1;
                            loadPage();
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns early during a refresh, so repeated pulls send no extra requests. The list is
     * cleared before the reply arrives.
     */
    private void refresh() {
        if(refreshing) return;
        if (inviteList != null) {
            inviteList.clear();
            refreshing = true;
        }
        pageIndex = 1;
        loadPage();
    }

    /**
     * resp is read only when isShow is true; callers pass null when hiding. The total and success
     * counts are coloured within the formatted string.
     */
    private void showTotal(boolean isShow, InviteModel resp) {
        if (isShow) {
            tvTotal.setVisibility(View.VISIBLE);
            ViewUtils.setColorSpans(getActivity(), tvTotal, getString(R.string.invite_detail_total, resp.getTotal(), resp.getSuccessCount()),
                    R.color.colorPrimary_red, String.valueOf(resp.getTotal()), String.valueOf(resp.getSuccessCount()));
        } else {
            tvTotal.setVisibility(View.GONE);
        }
    }

    private void loadPage() {
        // For example, if a load-more took seq 4 and a refresh then took seq 5, the seq 4 reply is
        // dropped by the check below.
        final int seq = ++requestSeq;
        // The paging parameters are added before post() builds the request.
        RequestHelper.addParam("pageSize", 10);
        RequestHelper.addParam("page", String.valueOf(pageIndex));
        RequestHelper.post(getActivity(), "http://shop.example/api_shop/account/coupon/record", true).build()
                .execute(new JsonResultCallback(InviteModel.class) {
                    @Override
                    public void onResult(ApiResponse resp, Object data, int id) {
                        // Ignores replies to superseded requests before they can touch the
                        // spinner, the flags or the list.
                        if (seq != requestSeq) return;
                        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                        refreshing = false;
                        if (handleApiResult(resp, true)) {
                            InviteModel result = (InviteModel) data;
                            // Only a non-empty page is appended. An empty later page leaves the
                            // list and loadLocked as they were.
                            if (result != null && result.getInviteList() != null && result.getInviteList().size() != 0) {
                                inviteList.addAll(result.getInviteList());
                                showContent();
                                showTotal(true, result);
                                String loadStatus = result.getLoadStatus();
                                // "y" re-enables load-more and "n" disables it. Any other status
                                // leaves loadLocked unchanged, which is true after a
                                // scroll-triggered load.
                                if("y".equals(loadStatus)) {
                                    loadLocked = false;
                                } else if("n".equals(loadStatus)) {
                                    loadLocked = true;
                                }
                                adapter.setLoadState(loadStatus);
                                adapter.notifyDataSetChanged();
                                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                            } else if (inviteList.isEmpty()) {
                                showStatusView(EmptyView.EmptyState.noInvite);
                                showTotal(false, null);
                            }
                        } else {
                            showStatusView(EmptyView.EmptyState.noInvite);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != requestSeq) return;
                        showRequestError();
                        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                        refreshing = false;
                        // Undoes the increment made for a failed load-more and unlocks it, so the
                        // next scroll retries the same page. A page-1 failure leaves pageIndex at
                        // 1.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                            loadLocked = false;
                        }
                        if (inviteList.isEmpty()) showStatusView(EmptyView.EmptyState.noInvite);
                    }
                });
    }

}
