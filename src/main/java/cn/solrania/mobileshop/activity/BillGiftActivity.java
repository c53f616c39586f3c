/*
 * Shows gift bills on two swipeable pages: one BillGiftFragment created with "y" and one with "n".
 * Page switching works the same way for swipes and tab taps: selectTab only moves the pager, and
 * onPageSelected restyles the headers once the pager reports the new page.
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
import cn.solrania.mobileshop.fragment.BillGiftFragment;

import java.util.ArrayList;
import java.util.List;

public class BillGiftActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private int currentTab = 0;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.line_tab1)
    View lineTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.line_tab2)
    View lineTab2;
    @BindView(R.id.viewpager)
    ViewPagerForScroll viewpager;

    private List<Fragment> fragments;
    private BillGiftFragment yesFragment;
    private BillGiftFragment noFragment;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_gift;
    }

    @Override
    protected void initView() {
        setTitle("礼品单");
        fragments = new ArrayList<>();
        // Index 0 holds the "y" page under the first tab and index 1 holds the "n" page under the
        // second; onPageSelected maps positions by this order.
        yesFragment = BillGiftFragment.newInstance("y");
        noFragment = BillGiftFragment.newInstance("n");
        fragments.add(yesFragment);
        fragments.add(noFragment);
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        // The listener is registered only after this call, so showing the first page triggers no
        // onPageSelected and applies no tab styling.
        selectTab(0);
        viewpager.addOnPageChangeListener(this);
    }

    private void selectTab(int tab) {
        currentTab = tab;
        viewpager.setCurrentItem(currentTab);
    }

    @OnClick({R.id.ly_tab1, R.id.ly_tab2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_tab1:
                selectTab(0);
                break;
            case R.id.ly_tab2:
                selectTab(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                resetTabs();
                tvTab1.setTextColor(getResources().getColor(R.color.color_font_dark));
                lineTab1.setVisibility(View.VISIBLE);
                break;
            case 1:
                resetTabs();
                tvTab2.setTextColor(getResources().getColor(R.color.color_font_dark));
                lineTab2.setVisibility(View.VISIBLE);
                break;
        }
        currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Puts both headers into the inactive look: light text and no underline. The caller then marks
     * one tab active.
     */
    private void resetTabs() {
        tvTab1.setTextColor(getResources().getColor(R.color.color_font_light));
        tvTab2.setTextColor(getResources().getColor(R.color.color_font_light));
        lineTab1.setVisibility(View.GONE);
        lineTab2.setVisibility(View.GONE);
    }
}
