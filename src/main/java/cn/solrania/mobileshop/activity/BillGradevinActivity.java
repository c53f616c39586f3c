/*
 * Shows a paged, pull-to-refresh list of bill entries in a RecyclerView, and the adapter shares
 * the billList instance held here, so whatever is cleared from or added to that list is what the
 * adapter shows. initView creates the list and adapter before setupViews wires them into the
 * views, then requests page 1. A pull-to-refresh resets to page 1, and scrolling to the last row
 * asks for the next page. The touchBlocked and isLoadingMore flags are shared between these
 * listeners to gate touches and repeated page requests.
 */
package cn.solrania.mobileshop.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.BillGradevinAdapter;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.model.BillGradevinBeanModel;

import java.util.ArrayList;
import java.util.List;

public class BillGradevinActivity extends BaseActivity {
    @BindView(R.id.recyclerView_bill_gradevin)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Context context;
    /**
     * The adapter keeps this same list object, so the list has to exist before the adapter is
     * built and is then only mutated, never reassigned.
     */
    private List<BillGradevinBeanModel.DataBean.BillListBean> billList;
    private BillGradevinAdapter adapter;

    @BindView(R.id.swipeRefreshLayout_bill_gradevin)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page counter passed implicitly to loads: set to 1 on first start and on refresh, and
     * incremented once per load-more request.
     */
    private int pageNum;
    private boolean isLoadingMore = false;
    private boolean touchBlocked = false;//blocks  user input when refreshing

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_gradevin;
    }

    @Override
    protected void initView() {
        // Order matters here: the adapter is built on billList, and setupViews attaches that
        // adapter to the RecyclerView, so both must exist before setupViews runs.
        billList = new ArrayList<>();
        context = this;
        adapter = new BillGradevinAdapter(context, billList);
        setupViews();
        if (billList != null && billList.size() > 0) {
            billList.clear();
            touchBlocked = true;
        }
        pageNum = 1;
        loadBills(11);
    }

    private void setupViews() {
        tvTitle.setText("入柜单");
        //swipeRefreshLayout settings
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The rows are cleared before pageNum is reset, so the next load starts from an
                // empty list at page 1, and touches are blocked only when there were rows to
                // clear.
                if (billList != null && billList.size() > 0) {
                    billList.clear();
                    touchBlocked = true;
                }
                pageNum = 1;

                loadBills(11);
            }
        });
        //recyclerview settings
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Returning true consumes the touch event, so while touchBlocked is set the list ignores
        // scrolling and taps.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               //blocks user touch action when loading data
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
                // findLastVisibleItemPosition is zero-based, so adding one equals getItemCount
                // exactly when the final row is on screen, e.g. last visible position 9 with 10
                // items.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");

                    //加载下一页条件：没有正在加载下一页，且条目数大于3
                    if (!isLoadingMore && adapter.getItemCount() > 3) {
                        // The flag is set before pageNum is bumped, so further onScrolled calls
                        // while still at the bottom do not request another page on top of this
                        // one.
                        isLoadingMore = true;
                        pageNum++;
                        loadBills(11);
                    }
                }
            }

        });
    }

    private void loadBills(int type) {

    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }
}
