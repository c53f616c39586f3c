/*
 * Shows a paged list of score records for one score type, with pull-to-refresh and load-more on
 * scroll. refresh clears the list and asks for page 1, and the scroll listener asks for the next
 * page. Both go through loadPage. Its callback clears the spinner and the loading flag, passes the
 * response to the hosting ScoreActivity, appends the rows and sets from the server's load status
 * whether more pages exist. The loading flag is shared by refresh, the touch listener and the
 * callbacks, and refresh does nothing while it is set.
 */
package cn.solrania.mobileshop.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.ScoreActivity;
import cn.solrania.mobileshop.adapter.ScoreAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.WrapContentLinearLayoutManager;
import cn.solrania.mobileshop.model.resp.ScoreModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 积分fragment
 */

public class ScoreFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * The same list instance is handed to the adapter, so clearing or appending here and then
     * notifying the adapter changes what is shown.
     */
    private List<ScoreModel.ScoreListEntity> scoreList;
    private ScoreAdapter adapter;
    private ScoreActivity activity;
    /**
     * One-based page number sent with each request. The scroll listener raises it and onError
     * lowers it again when a later page fails.
     */
    private int page;
    /**
     * Also serves as a guard: load-more sets it to true before requesting, so further onScrolled
     * calls do not fire again until the callback resets it from the load status.
     */
    private boolean noMoreData = false;
    private boolean loading = false;
    private String scoreType;

    /**
     * scoreType is sent with every request and appended to the analytics page name.
     */
    public static ScoreFragment newInstance(String scoreType) {
        ScoreFragment fragment = new ScoreFragment();
        fragment.scoreType = scoreType;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_score;
    }

    @Override
    protected void initViews(LayoutInflater inflater) {

        // The host activity must be a ScoreActivity, or this cast throws ClassCastException.
        activity = (ScoreActivity) getBaseActivity();

        scoreList = new ArrayList<>();
        adapter = new ScoreAdapter(getBaseActivity(), scoreList);

        final StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        // Sticky headers are cached by the decoration, so a full data change must invalidate them
        // or stale headers stay on screen after notifyDataSetChanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary_black);
        // Posting defers the first load until the layout is attached, so the spinner can be shown
        // before refresh starts.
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

        final WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getBaseActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(headersDecoration);
        // 加载中时拦截触摸事件
        recyclerView.setOnTouchListener(new RecyclerView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // while a request is in flight.
                return loading;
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
                // Fires when the last item is visible and more than 10 items are shown, which is
                // more than one page of pageSize 10. For example, with 11 items and position 10
                // visible, 10 + 1 == 11 triggers page 2.
                if ((manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) &&
                        !noMoreData && adapter.getItemCount() > 10) {
                    noMoreData = true;
                    loading = true;
                    page++;
                    loadPage();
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
            MobclickAgent.onPageStart(getClass().getSimpleName() + scoreType);
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName() + scoreType);
        }
    }

    /**
     * Skips while a request runs. Otherwise it empties the list, resets to page 1 and reloads.
     */
    private void refresh() {
        if (!loading) {
            if (scoreList != null) {
                scoreList.clear();
                loading = true;
            }
            page = 1;
            loadPage();
        }
    }

    private void loadPage() {
        RequestHelper.addParam("pageSize", 10);
        RequestHelper.addParam("page", page);
        RequestHelper.addParam("scoreType", scoreType);
        RequestHelper.post(getBaseActivity(), "http://shop.example/api/account/wallet/score", true)
                .build()
                .execute(new JsonResultCallback(ScoreModel.class) {

                    @Override
                    public void onResult(ApiResponse response, Object result, int id) {
                        // swipeRefresh can be null here because unbind clears the bound views
                        // while the request may still be running.
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        loading = false;

                        if (checkResponse(response, true)) {
                            ScoreModel responseModel = (ScoreModel) result;

                            // 1.显示当前积分
                            activity.showScore(responseModel);

                            // 2.显示列表
                            if ((responseModel != null) &&
                                    (responseModel.getScoreList() != null) && (responseModel.getScoreList().size() != 0)) {

                                // Rows are appended because refresh has already cleared the list
                                // for page 1.
                                scoreList.addAll(responseModel.getScoreList());
                                showLoadingState();
                                String isLoadMore = responseModel.getLoadStatus();
                                // "y" allows another load-more and "n" stops it. Any other value
                                // leaves noMoreData as it was.
                                if ("y".equals(isLoadMore)) {
                                    noMoreData = false;
                                } else if ("n".equals(isLoadMore)) {
                                    noMoreData = true;
                                }
                                adapter.setFootStatus(isLoadMore);
                                adapter.notifyDataSetChanged();
                                adapter.notifyItemRemoved(adapter.getItemCount());
                            } else {
                                // An empty or missing list in a successful response shows the
                                // no-score empty state.
                                showStringMessage(EmptyView.EmptyState.noScore);
                            }
                        } else {
                            showStringMessage(EmptyView.EmptyState.noScore);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showDataError();
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        loading = false;
                        // Rolls back the page that failed and re-enables load-more, so the next
                        // scroll retries the same page.
                        if (page > 1) {
                            page--;
                            noMoreData = false;
                        }
                        // The no-data state is shown only when nothing has been loaded, so rows
                        // from earlier pages stay visible.
                        if (scoreList.isEmpty()) {
                            showStringMessage(EmptyView.EmptyState.noData);
                        }
                    }
                });
    }

}
