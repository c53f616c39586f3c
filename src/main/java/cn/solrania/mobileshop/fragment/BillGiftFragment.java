/*
 * Shows a paged list of gifts for one giftType, loading 10 per request and appending the next page
 * when the user scrolls to the end. A pull-to-refresh clears the list, resets page to 1 and
 * reloads. While that runs, the refreshing flag swallows touches on the list until the response
 * arrives. Tapping a row opens GradevinGiftFriendsActivity keyed by the gift's hash code.
 */
package cn.solrania.mobileshop.fragment;

import okhttp3.Call;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.AdapterItemClickListener;
import cn.solrania.mobileshop.activity.GradevinGiftFriendsActivity;
import cn.solrania.mobileshop.adapter.BillListAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.model.resp.BillGiftModel;
import cn.solrania.mobileshop.model.resp.BillListModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * description：账单界面-赠送/获赠的礼品
 * package   : cn.solrania.mobileshop.fragment
 */


public class BillGiftFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private BillListAdapter adapter;

    /**
     * Shared with the adapter: refresh clears it in place and loadData appends pages to it.
     */
    private List<BillGiftModel> giftList;

    /**
     * True from the start of refresh until its response or error. onTouch returns it, so list
     * touches are consumed, and refresh ignores calls while it is set.
     */
    private boolean refreshing = false;
    /**
     * Blocks the scroll listener while a page loads, and also after the server reports load status
     * "n". A "y" status or a failed load-more clears it.
     */
    private boolean loadingMore = false;

    private String giftType;
    private int page;


    public static BillGiftFragment newInstance(String giftType) {
        BillGiftFragment fragment = new BillGiftFragment();
        // giftType is sent as a request parameter and names the analytics page. A value of "y"
        // turns on setShowReceiver in the adapter, and "n" sets ifGiftMe for the detail screen.
        fragment.giftType = giftType;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        giftList = new ArrayList<>();
        adapter = new BillListAdapter<>(getBaseActivity(), giftList);
        adapter.setShowReceiver("y".equals(giftType));
        adapter.setOnAdapterItemClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(Adapter adapter, View view, int position, long id) {
                // A null row or a blank hash code shows an error instead of opening the detail
                // screen, which needs that hash code.
                if (giftList.get(position) == null || EmptyUtils.isBlank(giftList.get(position).getHashCode())) {
                    showStringMessage(R.string.err_data);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("hashCode", giftList.get(position).getHashCode());
                bundle.putBoolean("ifGiftMe", "n".equals(giftType));
                startPageWithBundle(GradevinGiftFriendsActivity.class, bundle);
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary_black);

        //自动刷新
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Posting runs the first load from the view's message queue, with the spinner
                // already showing.
                swipeRefresh.setRefreshing(true);
                refresh();
            }
        });

        //下拉刷新，重新加载数据
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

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
            public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
                super.onScrolled(recyclerView, dX, dY);
                //滚动到底部自动加载
                if (((layoutManager.findLastVisibleItemPosition() + 1) == adapter.getItemCount())
                        && !loadingMore && adapter.getItemCount() > 10) {
                    // Example: with 20 gifts loaded and the last one visible, page goes from 2 to
                    // 3. loadingMore is set first so further scroll events don't repeat the
                    // request. A list of 10 items or fewer never triggers a load-more.
                    loadingMore = true;
                    page += 1;
                    loadData();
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
            // The class name plus giftType keeps each gift tab as a separate analytics page.
            MobclickAgent.onPageStart(this.getClass().getSimpleName() + giftType);
        } else {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName() + giftType);
        }
    }

    //加载页面数据
    private void refresh() {
        //防止刷新时触摸导致触发加载更多
        if (!refreshing) {
            //如果列表非空，清空列表并且禁止触摸
            if (giftList != null) {
                giftList.clear();
                refreshing = true;
            }
            //刷新重置页码为1并重新加载
            page = 1;
            // A call made while refreshing is true is dropped, not queued.
            loadData();
        }
    }

    //从服务端获取礼品列表
    private void loadData() {
        // Parameters are staged on RequestHelper before newRequest builds the call.
        RequestHelper.addParam("pageSize", 10);
        RequestHelper.addParam("page", page);
        RequestHelper.addParam("giftType", giftType);
        RequestHelper.newRequest(getBaseActivity(), "https://shop.example/api/gift/list", true).build()
                .execute(new JsonResultCallback(BillListModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data,int code) {
                // The touch block and spinner are released before the response is checked, so both
                // success and failure restore them.
                refreshing = false;
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }

                if (checkResponse(response, true) && data != null) {
                    BillListModel model = (BillListModel) data;
                    if (model.getGiftList() == null || model.getGiftList().size() == 0) {
                        // An empty page shows the empty view only when no gifts are listed, so
                        // reaching the end keeps the existing rows.
                        if (giftList.isEmpty()) {
                            showEmptyView(EmptyView.EmptyState.noGift);
                        }
                    } else {
                        hideEmptyView();
                        giftList.addAll(model.getGiftList());

                        String loadStatus = model.getLoadStatus();
                        if ("y".equals(loadStatus)) {
                            //可加载更多
                            loadingMore = false;
                        } else if ("n".equals(loadStatus)) {
                            //不可加载更多
                            loadingMore = true;
                        }
                        adapter.setLoadState(loadStatus);

                        adapter.notifyDataSetChanged();
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }

                } else {
                    // A rejected response or null data shows the empty view even if gifts are
                    // already listed.
                    showEmptyView(EmptyView.EmptyState.noGift);
                }
            }

            @Override
            public void onError(Call call, Exception e,int code) {
                showRequestError();
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                refreshing = false;
                // Example: a failed request for page 3 steps page back to 2 and clears
                // loadingMore, so the next scroll retries. The no-data view appears only when no
                // gifts are listed.
                if (page > 1) {
                    //加载更多失败，恢复页码以便重试
                    page -= 1;
                    loadingMore = false;
                }
                if (giftList.isEmpty()) {
                    showEmptyView(EmptyView.EmptyState.noData);
                }
            }
        });
    }
}
