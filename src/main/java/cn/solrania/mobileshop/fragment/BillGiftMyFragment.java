/*
 * A fragment that shows a list of bill gift entries with swipe-to-refresh and paging, bound to its
 * own layout ids. Creating the view binds views, builds the list and an adapter, clears
 * needRefresh, sets up listeners and requests page 1. onResume, becoming visible while needRefresh
 * is set, and a swipe all clear the list, set touchBlocked and reload page 1. A swipe also flags
 * BillGiftFriendFragment for reload, and reaching the list's end either requests the next page or,
 * during a refresh, only notifies the adapter.
 */
package cn.solrania.mobileshop.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.BillGiftAdapter;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.model.BillGiftBeanModel;

import java.util.ArrayList;
import java.util.List;

public class BillGiftMyFragment extends Fragment {


    private View rootView;
    /**
     * These two fields stay package-private so that BillGiftMyFragment_ViewBinding can assign
     * them.
     */
    @BindView(R.id.recyclerView_billGift_my)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout_billGift_my)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Cleared before each page-1 reload.
     */
    private List<BillGiftBeanModel.DataBean.BillListBean> billList;

    private BillGiftAdapter adapter;

    /**
     * Starts at 1 on each refresh and goes up by one for each next-page request.
     */
    private int page;
    private Context context;

    /**
     * Guards next-page requests: once true, reaching the end again does not change page.
     */
    private boolean loadingMore = false;

    /**
     * One value shared by all instances; BillGiftFriendFragment sets it through setNeedRefresh
     * after its own swipe refresh.
     */
    private static boolean needRefresh = false;

    /**
     * Read by the touch listener; true makes the list swallow touch events.
     */
    private boolean touchBlocked = false;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_bill_gift_my, null);
        // Binding comes first because initViews uses both bound views.
        ButterKnife.bind(this, rootView);

        billList = new ArrayList<>();
        context = getActivity();
        // Must exist before initViews, which attaches it to the list and reads its count while
        // scrolling.
        adapter = new BillGiftAdapter(context, billList, 11);

        // A load of page 1 follows right away, so a pending refresh flag is cleared.
        needRefresh = false;

        initViews();

        if (billList != null && billList.size() > 0) {
            billList.clear();
            touchBlocked = true;
        }
        page = 1;
        loadData(11);
        return rootView;
    }

    /**
     * Static, so the other fragment can call it without an instance; the flag is acted on at the
     * next onResume or when this fragment becomes visible.
     */
    public static void setNeedRefresh(boolean needRefresh) {
        BillGiftMyFragment.needRefresh = needRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needRefresh) {
            Log.v("devUser", "待评价,onResume,刷新");
            if (billList != null && billList.size() > 0) {
                billList.clear();
                touchBlocked = true;
            }
            page = 1;
            loadData(11);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // May run before onCreateView; billList is then null, so only page is reset and a load is
        // requested.
        if (isVisibleToUser && needRefresh) {
            Log.v("devUser", "待评价,setUserVisibleHint");
            if (billList != null && billList.size() > 0) {
                billList.clear();
                touchBlocked = true;
            }
            page = 1;
            loadData(11);
        }

    }

    private void initViews() {

        // Posted to the view's queue so the indicator is shown after the view is laid out.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the other fragment stale so that it reloads the next time it resumes or
                // becomes visible.
                BillGiftFriendFragment.setNeedRefresh(true);
                if (billList != null && billList.size() > 0) {
                    billList.clear();
                    touchBlocked = true;
                }
                page = 1;
                loadData(11);
            }
        });

        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // True consumes each touch, so the list cannot be dragged while touchBlocked is set.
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
                Log.d("test", "StateChanged = " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // With 8 items the last visible position must be 7 for this to match.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");

                    // While a swipe refresh runs, no page is requested; the adapter is told that
                    // position getItemCount() was removed, for example position 5 with 5 items.
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else if (!loadingMore && adapter.getItemCount() > 3) {

                        loadingMore = true;
                        page++;
                        loadData(11);
                    }
                }
            }
        });
    }

    private void loadData(int type) {
    }

}
