/*
 * Shows the user's orders as five swipeable list pages under a five-tab header, and keeps the tab
 * highlight, the pager position and the per-tab count badges in step. A tab click goes through
 * myOnclick and setCurrentTab to the pager, and the pager's onPageSelected then restyles the tabs,
 * so swiping and clicking end in the same state. The child lists are created once in a fixed
 * order, and refreshLists finds them by that index. Resume, login changes and IntArrayHolder
 * events from the event bus only mark lists as stale; each list does its own loading. Child lists
 * push their response into showBadges.
 */
package cn.solrania.mobileshop.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.MyPagerAdapter;
import cn.solrania.mobileshop.event.IntArrayHolder;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ViewPagerForScroll;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.model.resp.OrderListModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_tab1)
    TextView tv1;
    @BindView(R.id.line_tab1)
    View line1;
    @BindView(R.id.tv_tab2)
    TextView tv2;
    @BindView(R.id.line_tab2)
    View line2;
    @BindView(R.id.tv_tab3)
    TextView tv3;
    @BindView(R.id.line_tab3)
    View line3;
    @BindView(R.id.tv_tab4)
    TextView tv4;
    @BindView(R.id.line_tab4)
    View line4;
    @BindView(R.id.tv_tab5)
    TextView tv5;
    @BindView(R.id.line_tab5)
    View line5;
    @BindView(R.id.viewpager)
    ViewPagerForScroll viewpager;

    @BindView(R.id.badge_tab1)
    TextView badge1;
    @BindView(R.id.badge_tab2)
    TextView badge2;
    @BindView(R.id.badge_tab3)
    TextView badge3;
    @BindView(R.id.badge_tab4)
    TextView badge4;
    @BindView(R.id.badge_tab5)
    TextView badge5;

    /**
     * Pager pages in fixed order: 0 all, 1 toPay, 2 toSign, 3 toEvaluate, 4 refund. Tab positions,
     * badge numbers and the indices posted in IntArrayHolder events all rely on this order.
     */
    private List<Fragment> fragments;
    private OrderListFragment allFragment;
    private OrderListFragment toPayFragment;
    private OrderListFragment toSignFragment;
    private OrderListFragment toEvaluateFragment;
    private OrderListFragment refundFragment;
    /**
     * Index of the selected page. It is updated both by tab clicks and by onPageSelected, so
     * swipes keep it current too.
     */
    private int currentTab = 0;

    /**
     * On reconnect, the pager setup in onFirstVisible runs again, which attaches a fresh adapter
     * and returns to tab 0.
     */
    @Override
    protected void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            onFirstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.getInstance().isLoggedIn()) {
            // Marks all five lists stale. Each list then loads page 1 on its own onResume or when
            // it becomes visible.
            refreshLists(0, 1, 2, 3, 4);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Registered before any list exists, so refresh events can reach onRefresh from the first
        // swipe-to-refresh on.
        registerEventBus();
        fragments = new ArrayList<>();
        allFragment = OrderListFragment.newInstance("all");
        toPayFragment = OrderListFragment.newInstance("toPay");
        toSignFragment = OrderListFragment.newInstance("toSign");
        toEvaluateFragment = OrderListFragment.newInstance("toEvaluate");
        refundFragment = OrderListFragment.newInstance("refund");
        fragments.add(allFragment);
        fragments.add(toPayFragment);
        fragments.add(toSignFragment);
        fragments.add(toEvaluateFragment);
        fragments.add(refundFragment);
    }

    @Override
    protected void onFirstVisible() {
        if (App.getInstance().isLoggedIn()) {
            showLoadingState();
        } else {
            showStatus(EmptyView.EmptyState.noLogin);
        }
        viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments));
        // A limit of 4 with five pages keeps every page alive, so switching tabs never destroys a
        // list or loses its loaded rows.
        viewpager.setOffscreenPageLimit(4);
        viewpager.addOnPageChangeListener(this);
        // Selects the first page. This triggers onPageSelected, which draws the initial tab
        // highlight.
        setCurrentTab(0);
    }

    private void setCurrentTab(int position) {
        currentTab = position;
        viewpager.setCurrentItem(currentTab);
    }

    /**
     * Updates the badges from a list response. A null model hides all five badges. Otherwise
     * badge1 is left as it is, and each of the other four shows its count only when it is above
     * zero, e.g. toPay 3 shows "3" on badge2, while toSign 0 hides badge3.
     */
    public void showBadges(OrderListModel response) {
        if (response == null) {
            badge1.setVisibility(View.GONE);
            badge2.setVisibility(View.GONE);
            badge3.setVisibility(View.GONE);
            badge4.setVisibility(View.GONE);
            badge5.setVisibility(View.GONE);
        } else {
            if (response.getToPayOrderNumber() > 0) {
                badge2.setVisibility(View.VISIBLE);
                badge2.setText(String.valueOf(response.getToPayOrderNumber()));
            } else {
                badge2.setVisibility(View.GONE);
            }
            if (response.getToSignOrderNumber() > 0) {
                badge3.setVisibility(View.VISIBLE);
                badge3.setText(String.valueOf(response.getToSignOrderNumber()));
            } else {
                badge3.setVisibility(View.GONE);
            }
            if (response.getToEvaluateOrderNumber() > 0) {
                badge4.setVisibility(View.VISIBLE);
                badge4.setText(String.valueOf(response.getToEvaluateOrderNumber()));
            } else {
                badge4.setVisibility(View.GONE);
            }
            if (response.getRefundOrderNumber() > 0) {
                badge5.setVisibility(View.VISIBLE);
                badge5.setText(String.valueOf(response.getRefundOrderNumber()));
            } else {
                badge5.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onLoginChanged(boolean isLoggedIn) {
        if (isLoggedIn) {
            showLoadingState();
            refreshLists(0, 1, 2, 3, 4);
        } else {
            showStatus(EmptyView.EmptyState.noLogin);
        }
    }

    @Override
    public void onActionClick(EmptyView.EmptyState state) {
        checkPermissions();
    }

    @OnClick({R.id.ly_tab1, R.id.ly_tab2, R.id.ly_tab3, R.id.ly_tab4, R.id.ly_tab5})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.ly_tab1:
                setCurrentTab(0);
                break;
            case R.id.ly_tab2:
                setCurrentTab(1);
                break;
            case R.id.ly_tab3:
                setCurrentTab(2);
                break;
            case R.id.ly_tab4:
                setCurrentTab(3);
                break;
            case R.id.ly_tab5:
                setCurrentTab(4);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                resetTabs();
                tv1.setTextColor(getResources().getColor(R.color.color_font_dark));
                line1.setVisibility(View.VISIBLE);
                break;
            case 1:
                resetTabs();
                tv2.setTextColor(getResources().getColor(R.color.color_font_dark));
                line2.setVisibility(View.VISIBLE);
                break;
            case 2:
                resetTabs();
                tv3.setTextColor(getResources().getColor(R.color.color_font_dark));
                line3.setVisibility(View.VISIBLE);
                break;
            case 3:
                resetTabs();
                tv4.setTextColor(getResources().getColor(R.color.color_font_dark));
                line4.setVisibility(View.VISIBLE);
                break;
            case 4:
                resetTabs();
                tv5.setTextColor(getResources().getColor(R.color.color_font_dark));
                line5.setVisibility(View.VISIBLE);
                break;
        }
        currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void resetTabs() {
        tv1.setTextColor(getResources().getColor(R.color.color_font_light));
        tv2.setTextColor(getResources().getColor(R.color.color_font_light));
        tv3.setTextColor(getResources().getColor(R.color.color_font_light));
        tv4.setTextColor(getResources().getColor(R.color.color_font_light));
        tv5.setTextColor(getResources().getColor(R.color.color_font_light));
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
    }

    /**
     * Only marks the given lists through dispatchLazyLoad; no request starts here. Each position
     * must be 0 to 4, because List.get throws for any other index. An empty argument list does
     * nothing.
     */
    public void refreshLists(int... positions) {
        for (int position : positions) {
            OrderListFragment fragment = (OrderListFragment) fragments.get(position);
            fragment.dispatchLazyLoad();
        }
    }

    /**
     * Posted by the lists themselves: all five indices on swipe-to-refresh, and indices 0 and 1
     * after an empty-view action. A null holder is ignored.
     */
    @Subscribe
    public void onRefresh(IntArrayHolder holder) {
        if (holder != null) {
            refreshLists(holder.getValues());
        }
    }
}
