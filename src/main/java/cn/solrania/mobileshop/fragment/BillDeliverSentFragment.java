/*
 * Shows one tab of delivery bills in a pull-to-refresh RecyclerView that asks for further pages
 * when the last row comes into view. Each reload path clears billList, blocks touches, resets page
 * to 1 and calls loadBills: creation, a resume or a visibility change while refreshPending is set,
 * and pull-to-refresh. The static refreshPending is shared by all instances and is set from
 * outside through setRefreshPending. This fragment's own refresh sets the matching flag on
 * BillDeliverSignFragment, so that tab reloads when it is next shown.
 */
package cn.solrania.mobileshop.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.BillDeliverAdapter;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.model.BillDeliverBeanModel;

import java.util.ArrayList;
import java.util.List;

public class BillDeliverSentFragment extends Fragment {

    /**
     * Static, so one flag covers every instance of this fragment.
     */
    private static boolean refreshPending = false;
    @BindView(R.id.recyclerView_billDeliver_toReceipt)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout_billDeliver_toReceipt)
    SwipeRefreshLayout swipeRefreshLayout;

    private View rootView;
    private Context context;
    private int page;
    /**
     * Returned by the RecyclerView touch listener: true consumes touches, so the list cannot be
     * dragged while it is being refilled.
     */
    private boolean blockTouch;//用于设置是否屏蔽recyclerview的滚动事件
    private boolean loading;//上拉加载更多的加载中标识

    private List<BillDeliverBeanModel.DataBean.BillListBean> billList;
    private BillDeliverAdapter adapter;
    /**
     * Bill id of the row whose button was last tapped.
     */
    private String selectedBillId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bill_deliver_toreceipt, null);
        ButterKnife.bind(this, rootView);
        this.billList = new ArrayList<>();
        context = getActivity();
        adapter = new BillDeliverAdapter(context, this.billList, 11);
        // Cleared before the first load, so the onResume that follows creation does not start a
        // second one.
        refreshPending = false;
        initViews();
        if (billList != null && billList.size() > 0) {
            billList.clear();
            blockTouch = true;//屏蔽点击事件
        }
        page = 1;
        loadBills(11);
        return rootView;
    }

    public static void setRefreshPending(boolean isRefreshPending) {
        BillDeliverSentFragment.refreshPending = isRefreshPending;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshPending) {//如果refreshPending为true说明其他界面有更新页面信息
            Log.v("demoUser", "待评价,onResume,刷新");
            if (billList != null && billList.size() > 0) {
                billList.clear();
                blockTouch = true;//屏蔽点击事件
            }
            page = 1;
            loadBills(11);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This may run before onCreateView, while billList is still null, and the null check
        // covers that case.
        if (isVisibleToUser && refreshPending) {
            Log.v("demoUser", "待评价,setUserVisibleHint");
            if (billList != null && billList.size() > 0) {
                billList.clear();
                blockTouch = true;//屏蔽点击事件
            }
            page = 1;
            loadBills(11);
        }
    }

    private void initViews() {
        // Posted to the view's queue so the spinner is switched on after the layout is attached,
        // showing progress for the first load.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the sign tab as stale so it reloads on its next resume or when it becomes
                // visible.
                BillDeliverSignFragment.setRefreshPending(true);

                if (billList != null && billList.size() > 0) {
                    billList.clear();
                    blockTouch = true;//屏蔽点击事件
                }
                page = 1;
                loadBills(11);
            }
        });
        //布局管理
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context, WrapContentLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);

        //滑动冲突
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return blockTouch;//如果滑动block，直接返回block
            }
        });


        //上拉加载更多逻辑处理
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");

                // Position one past the last visible row. It equals the item count only when the
                // final row is on screen, e.g. last visible 9 of 10 items gives 10.
                int lastVisibleFourPosition = layoutManager.findLastVisibleItemPosition() + 1;
                if (lastVisibleFourPosition == adapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    //防止重复加载 更多数据要保证 总数大于3
                    if (!loading && adapter.getItemCount() > 3) {
                        loading = true;
                        //同时调用上拉加载更多方法
                        page = page + 1;
                        loadBills(11);
                    }
                }
            }
        });

        //ITEM里面的按钮点击监听
        adapter.setOnBtnClickListener(new BillDeliverAdapter.OnBtnClickListener() {
            @Override
            public void onButtonClick(View view, int position) {
                // Looks up the tapped row's bill before checking which button fired.
                selectedBillId = billList.get(position).getBillid();
                switch (view.getId()) {
                    case R.id.btn_deliverItem_deliver:
                        break;
                }
            }
        });
    }

    private void loadBills(int billStatusType) {
    }
}
