/*
 * Shows one order-status tab of pickup orders as a paged list, loading 10 orders per request and
 * appending the next page when the user scrolls to the end. A pull-to-refresh or a pending
 * needRefresh flag clears the list, resets page to 1 and reloads, while touchBlocked swallows
 * touches on the list until the response arrives. Each row offers three actions. Confirming
 * receipt goes through a dialog and a request. Changing the pickup reservation goes through a time
 * picker whose choice arrives as an EventBus TimeHolder event. Editing the shipping address opens
 * another activity whose OK result triggers a refresh.
 */
package cn.solrania.mobileshop.fragment;

import okhttp3.Call;

import android.app.Activity;
import android.content.Intent;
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
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.activity.AddressEditActivity;
import cn.solrania.mobileshop.activity.BillDeliverActivity;
import cn.solrania.mobileshop.adapter.BillListAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.event.TimeHolder;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.req.ReserveReq;
import cn.solrania.mobileshop.model.resp.BillListModel;
import cn.solrania.mobileshop.model.resp.OrderModel;
import cn.solrania.mobileshop.popup.TimePickerPopup;
import cn.solrania.mobileshop.utils.DateUtils;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description：账单界面-提货单
 * package   : cn.solrania.mobileshop.fragment
 */


public class BillDeliverFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Assigned by BillDeliverFragment_ViewBinding and set back to null on unbind, which is why the
     * response callbacks check swipeRefresh for null before using it.
     */
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Backing list shared with the adapter: refresh clears it in place and loadData appends to it,
     * so the same instance must be kept rather than replaced.
     */
    private List<OrderModel> orderList;
    private BillListAdapter adapter;
    /**
     * Page number sent with each request, starting at 1. refresh sets it to 1, scrolling to the
     * end increments it, and a failed load-more decrements it.
     */
    private int page;
    /**
     * True while a next page is being fetched, and also after the server reports load status "n".
     * In both cases the scroll listener requests nothing. A "y" status or a failed load-more sets
     * it back to false.
     */
    private boolean loadingMore = false;

    private String orderStatus;

    /**
     * Set by setNeedRefresh and cleared only after a successful list response. While it is set,
     * onResume and becoming visible both call refresh.
     */
    private boolean needRefresh;
    /**
     * True from the start of refresh until its response or error. onTouch returns it, so touches
     * on the list are consumed and cannot scroll the cleared list to its end and start a
     * load-more. refresh itself does nothing while it is true.
     */
    private boolean touchBlocked = false;

    private TimePickerPopup timePicker;
    /**
     * Earliest time offered by the picker, computed in updateReserveTime as now plus two hours
     * passed through clampToOpenHours.
     */
    private DateUtils.MyTime minReserveTime;
    private DateUtils.MyTime selectedReserveTime;
    /**
     * Order whose reservation is being edited. showTimePicker sets it, and editReserveData reads
     * it when the selected time arrives.
     */
    private String reserveOrderId;
    private BillDeliverActivity activity;

    public void setNeedRefresh() {
        needRefresh = true;
    }

    /**
     * The status is stored on the field. It is sent as the orderStatus request parameter and
     * appended to the analytics page name.
     */
    public static BillDeliverFragment newInstance(String orderStatus) {
        BillDeliverFragment fragment = new BillDeliverFragment();
        fragment.orderStatus = orderStatus;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deliver;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Registration lets onTimeSelected receive TimeHolder events through EventBus.
        registerEventBus();
        // The cast requires the host to be a BillDeliverActivity, otherwise it throws
        // ClassCastException. confirmReceipt uses this reference to call refreshFragments.
        activity = (BillDeliverActivity) getBaseActivity();
        orderList = new ArrayList<>();
        adapter = new BillListAdapter<>(getBaseActivity(), orderList);
        adapter.setOnAdapterItemClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(Adapter adapter, View view, int position, long id) {
                // Every action below needs the order id, so a null row or a blank id shows an
                // error message and does nothing else.
                if (orderList.get(position) == null || EmptyUtils.isBlank(orderList.get(position).getOrderId())) {
                    showStringMessage(R.string.err_data);
                    return;
                }
                // The adapter reports which action was tapped through the id argument.
                switch ((int) id) {
                    case 0:  //确认收货
                        showConfirmReceiptDialog(orderList.get(position).getOrderId());
                        break;
                    case 1: //编辑预定
                        showTimePicker(orderList.get(position).getOrderId());
                        break;
                    case 2: //修改地址
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "deliver");
                        bundle.putString("orderId", orderList.get(position).getOrderId());
                        bundle.putSerializable("ship", orderList.get(position).getOrderShip());
                        Intent intent = new Intent(getBaseActivity(), AddressEditActivity.class);
                        intent.putExtras(bundle);
                        // Request code 1 is matched in onActivityResult, which refreshes the list
                        // after a successful edit.
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary_black);

        //自动刷新
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the first load until the view's message queue runs it, so the
                // spinner is shown and refresh starts once the view is attached.
                swipeRefresh.setRefreshing(true);
                refresh();
            }
        });
        //下拉刷新，重新加载数据
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout shows its own spinner when the user pulls, so only refresh is called
                // here.
                refresh();
            }
        });
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchBlocked;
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
                    // Example: with 20 rows loaded and the last one visible, the check passes,
                    // page goes from 2 to 3, and loadData fetches the third page. Setting
                    // loadingMore first stops later scroll events from sending duplicate requests.
                    // The greater-than-10 check keeps a single short first page from triggering a
                    // load.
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
    public void onResume() {
        super.onResume();
        //如果标志为需要刷新，则刷新页面
        if (needRefresh) {
            refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果标志为需要刷新，则刷新页面
        if ((isVisibleToUser && needRefresh)) {
            refresh();
        }

        if (isVisibleToUser) {
            // The class name plus orderStatus gives each status tab its own analytics page,
            // started when the tab is shown and ended when it is hidden.
            MobclickAgent.onPageStart(this.getClass().getSimpleName() + orderStatus);
        } else {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName() + orderStatus);
        }
    }

    //加载页面数据
    private void refresh() {
        //防止刷新时触摸导致触发加载更多
        if (!touchBlocked) {
            //如果列表非空，清空列表并且禁止触摸
            if (orderList != null) {
                orderList.clear();
                touchBlocked = true;
            }
            //刷新重置页码为1并重新加载
            page = 1;
            // If touchBlocked is already true the whole call is skipped, so a refresh requested
            // while another is in flight is dropped rather than queued.
            loadData();
        }
    }

    private void loadData() {
        // Parameters are staged on RequestHelper before newRequest builds the call. The page size
        // of 10 is also the threshold used by the scroll listener.
        RequestHelper.addParam("pageSize", 10);
        RequestHelper.addParam("page", page);
        RequestHelper.addParam("orderStatus", orderStatus);
        RequestHelper.newRequest(getBaseActivity(), "https://shop.example/api/order/delivery/list", true).build()
                .execute(new JsonResultCallback(BillListModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data,int code) {
                //放开触摸限制
                touchBlocked = false;
                // Touch and the spinner are released before the response is checked, so they
                // recover on both success and failure.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (checkResponse(response, true) && data != null) {
                    // Only a good response clears needRefresh, so a failed load is tried again on
                    // the next resume or visibility change.
                    needRefresh = false;
                    BillListModel model = (BillListModel) data;
                    if (model.getOrderList() == null || model.getOrderList().size() == 0) {
                        // An empty page shows the empty view only when nothing is loaded. An empty
                        // later page keeps the existing rows and leaves loadingMore as it is, so
                        // no further page is requested until a response reports "y".
                        if (orderList.isEmpty()) {
                            showEmptyView(EmptyView.EmptyState.noDeliver);
                        }
                    } else {
                        hideEmptyView();
                        orderList.addAll(model.getOrderList());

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
                    // A rejected response or null data shows the empty view even when rows are
                    // already listed.
                    showEmptyView(EmptyView.EmptyState.noDeliver);
                }
            }

            @Override
            public void onError(Call call, Exception e,int code) {
                showRequestError();
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                touchBlocked = false;
                // Example: a failed request for page 3 rolls page back to 2 and clears
                // loadingMore, so the next scroll to the end retries page 3. A failed first page
                // shows the no-data view instead.
                if (page > 1) {
                    //加载更多失败，回退页码并允许再次加载
                    page -= 1;
                    loadingMore = false;
                } else {
                    showEmptyView(EmptyView.EmptyState.noData);
                }
            }
        });
    }

    private void confirmReceipt(String orderId) {
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.newRequest(getBaseActivity(), "https://shop.example/api/order/confirmReceipt", true).build()
                .execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object data,int code) {
                if (checkResponse(response, true)) {
                    //刷新待提货列表，并将待收货列表刷新标志位置为true
                    activity.refreshFragments(new int[]{1});
                    refresh();
                    AnalyticsUtils.onEventWithLabel(getBaseActivity(),"order_receive","我的酒柜-提货单");
                }
            }

            @Override
            public void onError(Call call, Exception e,int code) {
                showRequestError();
            }
        });
    }

    /**
     * 提交修改后的预约提货时间
     */
    private void editReserveData(ReserveModel model) {
        // The loading dialog is hidden in both callbacks. On success the list reloads to show the
        // new reservation.
        getBaseActivity().getProgressDialog().showLoading();
        RequestHelper.addParam("orderId", reserveOrderId);
        // reserveOrderId must already have been set by showTimePicker. The request carries the
        // reservation type and date taken from the model.
        RequestHelper.addParam("reserveData", new ReserveReq(model.getReserveType(), model.getUpReserveDate()));
        RequestHelper.newRequest(getBaseActivity(), "https://shop.example/api/order/editReserveData", true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object data,int code) {
                getBaseActivity().getProgressDialog().hideLoading();
                if (checkResponse(response, true)) {
                    refresh();
                }
            }

            @Override
            public void onError(Call call, Exception e,int code) {
                getBaseActivity().getProgressDialog().hideLoading();
                showRequestError();
            }
        });
    }

    private void showConfirmReceiptDialog(final String orderId) {
        final ConfirmDialog dialog = new ConfirmDialog(getBaseActivity(), getString(R.string.order_detail_recv_confirm));
        dialog.setConfirmClickListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Receipt is confirmed only from the dialog's confirm button. The request is sent
                // before the dialog is dismissed.
                confirmReceipt(orderId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showTimePicker(String orderId) {
        if (timePicker == null) {
            // The popup is created once and reused. It must exist before updateReserveTime runs,
            // because that method calls its clampToOpenHours.
            timePicker = new TimePickerPopup(getBaseActivity());
        }
        reserveOrderId = orderId;
        updateReserveTime(true);
        // Passing true recomputes the earliest time from the current clock each time the picker
        // opens. The last selected time is passed to the picker together with it.
        timePicker.reset().setTime(minReserveTime, selectedReserveTime).showPopupWindow();
    }

    @Subscribe
    public void onTimeSelected(TimeHolder holder) {
        if (null != holder) {
            // The time is stored first, and updateReserveTime(false) then submits it for
            // reserveOrderId. A null holder is ignored.
            selectedReserveTime = holder.getTime();
            updateReserveTime(false);
        }
    }

    /**
     * isChange为true时重新计算最早可预约时间（当前时间两小时后）；否则提交已选择的时间
     */
    private void updateReserveTime(boolean isChange) {
        if (minReserveTime == null || isChange) {
            Calendar cal = Calendar.getInstance();
            // Example: if the picker opens at 14:30, cal becomes 16:30 before clampToOpenHours
            // adjusts it.
            cal.add(Calendar.MINUTE, 2 * 60);
            cal = timePicker.clampToOpenHours(cal);
            Date minimumTime = cal.getTime();
            minReserveTime = DateUtils.toMyTime(minimumTime);
        }
        // A request is sent only on the false path and only once a time has been chosen, so
        // opening the picker never submits anything.
        if (selectedReserveTime != null && !isChange) {
            ReserveModel model = new ReserveModel();
            model.setReserveType("future");
            model.setReserveDate(selectedReserveTime.text);
            editReserveData(model);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches request code 1 from the address editor. Any result other than RESULT_OK returns
        // without a message or refresh.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showMessage("收货地址修改成功");
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
