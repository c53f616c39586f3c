/*
 * Shows the user's orders as five pages, one OrderListFragment per status filter, in a swipeable
 * pager under a row of tab headers. Tab taps move the pager through selectTab. The pager then
 * reports the page through onPageSelected, which restyles the headers and records currentIndex, so
 * taps and swipes share one styling path. Other code can ask pages to reload by posting an
 * IntArrayHolder on the event bus; onRefresh turns its values into dispatchLazyLoad calls on the
 * fragments at those positions.
 */
package cn.solrania.mobileshop.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.MyPagerAdapter;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.customview.ViewPagerForScroll;
import cn.solrania.mobileshop.event.IntArrayHolder;
import cn.solrania.mobileshop.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */
public class OrderListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_tab1)
    TextView tv1;
    @BindView(R.id.tv_tab2)
    TextView tv2;
    @BindView(R.id.tv_tab3)
    TextView tv3;
    @BindView(R.id.tv_tab4)
    TextView tv4;
    @BindView(R.id.tv_tab5)
    TextView tv5;

    @BindView(R.id.line_tab1)
    View line1;
    @BindView(R.id.line_tab2)
    View line2;
    @BindView(R.id.line_tab3)
    View line3;
    @BindView(R.id.line_tab4)
    View line4;
    @BindView(R.id.line_tab5)
    View line5;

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

    @BindView(R.id.viewpager)
    ViewPagerForScroll viewpager;

    /**
     * Position of the page last selected, 0 to 4; written by both selectTab and onPageSelected.
     */
    private int currentIndex = 0;

    /**
     * The order of this list fixes the page indexes used everywhere else: 0 all, 1 toPay, 2
     * toSign, 3 toEvaluate, 4 refund.
     */
    private List<Fragment> fragments;
    private OrderListFragment allFragment;
    private OrderListFragment toPayFragment;
    private OrderListFragment toSignFragment;
    private OrderListFragment toEvaluateFragment;
    private OrderListFragment refundFragment;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        setTitle("我的订单");

        // Needed for onRefresh to receive IntArrayHolder events.
        registerEventBus();

        fragments = new ArrayList<>();
        // The string passed to each fragment picks its order filter. The list order below must
        // match the tab positions in myOnclick and onPageSelected.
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

        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),fragments));
        // With five pages, a limit of 4 keeps every other page alive whichever page is showing.
        // For example, on page 0, pages 1 to 4 all stay created.
        viewpager.setOffscreenPageLimit(4);  // 预加载

        // The listener is attached after this call, so this selectTab(0) does not run
        // onPageSelected. The first tab's starting look is whatever the layout defines.
        selectTab(0);

        viewpager.addOnPageChangeListener(this);

    }

    /**
     * ViewPager calls onPageSelected only when the page actually changes, so tapping the tab
     * already shown restyles nothing.
     */
    private void selectTab(int index) {
        currentIndex = index;
        viewpager.setCurrentItem(currentIndex);
    }

    @OnClick({R.id.ly_tab1, R.id.ly_tab2, R.id.ly_tab3, R.id.ly_tab4, R.id.ly_tab5})
    public void myOnclick(View view) {
        // Each tab container id maps to the pager position of the same tab, from ly_tab1 at 0 to
        // ly_tab5 at 4.
        switch (view.getId()) {
            case R.id.ly_tab1: // 全部
                selectTab(0);
                break;

            case R.id.ly_tab2: // 待付款
                selectTab(1);
                break;

            case R.id.ly_tab3: // 待收货
                selectTab(2);
                break;

            case R.id.ly_tab4: // 待评价
                selectTab(3);
                break;

            case R.id.ly_tab5: // 退款
                selectTab(4);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // Each case clears all tabs first and then highlights one. For i = 2, tv3 turns dark and
        // line3 is shown, while every other title turns light and its line is hidden.
        switch (i) {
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
            // A position outside 0 to 4 leaves the styling as it was, but currentIndex is still
            // overwritten below.
            default:
                break;
        }
        currentIndex = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    // Resets all tab titles and indicator lines to the unselected state
    private void resetTabs(){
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
     * Each index must be 0 to 4, or fragments.get throws; an empty call does nothing, and a
     * repeated index reloads that page again. Example: refreshFragments(1, 2) calls
     * dispatchLazyLoad on toPay and then toSign.
     */
    public void refreshFragments(int... indexes) {
        for (int index : indexes) {
            ((OrderListFragment) fragments.get(index)).dispatchLazyLoad();
        }
    }

    /**
     * Runs for each IntArrayHolder posted on the event bus while this activity is registered.
     */
    @Subscribe
    public void onRefresh(IntArrayHolder holder) {
        // Only the holder itself is checked; its values go to refreshFragments as they are, with
        // the same index rules.
        if (holder != null) {
            refreshFragments(holder.getValues());
        }
    }

}
