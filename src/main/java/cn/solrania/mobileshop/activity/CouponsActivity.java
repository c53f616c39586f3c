/*
 * Shows the user's vouchers in a two-page pager, usable first and history second, each page a
 * CouponsFragment created with the flag "y" or "n". Tab clicks call selectTab, which moves the
 * pager. The pager's page-change callback then restyles the tab headers, resetting both and
 * highlighting the chosen one. The tab titles show counts taken from a CouponsListModel passed to
 * updateTabTitles. The btn_word handler goes to the main screen's first tab and records an
 * analytics event.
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
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ViewPagerForScroll;
import cn.solrania.mobileshop.event.TabPosition;
import cn.solrania.mobileshop.fragment.CouponsFragment;
import cn.solrania.mobileshop.model.resp.CouponsListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 代金券
 */

public class CouponsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

  @BindView(R.id.tv_tab1) TextView tvTab1;
  @BindView(R.id.line_tab1) View lineTab1;
  @BindView(R.id.tv_tab2) TextView tvTab2;
  @BindView(R.id.line_tab2) View lineTab2;

  @BindView(R.id.viewpager) ViewPagerForScroll viewpager;

  private CouponsFragment usableFragment;
  private CouponsFragment historyFragment;
  private List<Fragment> fragments;

  /**
   * Index of the visible page, 0 for usable and 1 for history. Both selectTab and onPageSelected
   * write it, so it follows swipes as well as clicks.
   */
  private int currentTab = 0;

  @Override
  protected int getTitleBgResId() {
    return R.color.color_title;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_coupons;
  }

  @Override
  protected void initView() {
    setTitle("代金券");
    // Passing null puts zero in both tab counts until real counts are supplied.
    updateTabTitles(null);
    fragments = new ArrayList<>();
    usableFragment = CouponsFragment.newInstance("y");
    historyFragment = CouponsFragment.newInstance("n");
    fragments.add(usableFragment);
    fragments.add(historyFragment);
    viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
    selectTab(0);
    // The listener is added after selectTab(0), so that first selection does not run
    // onPageSelected; the initial tab styling is whatever the layout sets.
    viewpager.addOnPageChangeListener(this);
    findViewById(R.id.ly_word).setVisibility(View.GONE);
  }

  private void selectTab(int position) {
    currentTab = position;
    viewpager.setCurrentItem(currentTab);
  }

  public void updateTabTitles(CouponsListModel couponsListModel) {
    // Each title is a format string filled with a count; e.g. a model with 3 usable and 5 unusable
    // vouchers puts 3 in the first title and 5 in the second.
    tvTab1.setText(couponsListModel == null ? getString(R.string.coupons_usable, 0) : getString(R.string.coupons_usable, couponsListModel.getUsable()));
    tvTab2.setText(couponsListModel == null ? getString(R.string.coupons_history,
        0) : getString(R.string.coupons_history, couponsListModel.getUnUsable()));
  }

  @OnClick({R.id.ly_tab1, R.id.ly_tab2, R.id.btn_word})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ly_tab1:
        selectTab(0);
        break;
      case R.id.ly_tab2:
        selectTab(1);
        break;
      case R.id.btn_word:
        App.getInstance().gotoLoginOrMain();
        // Posts TabPosition(0) on the default EventBus so any subscriber can switch to its first
        // tab.
        EventBus.getDefault().post(new TabPosition(0));
        Map<String, String> map = new HashMap<>();
        map.put("入口", "代金券列表");
        map.put("商城-酒柜", "移动酒柜");
        AnalyticsUtils.onEventWithMap(getActivity(), "shop", map);
        break;
    }
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {

  }

  @Override
  public void onPageSelected(int i) {
    switch (i) {
      case 0:
        // Both tabs are first reset to the light colour with no underline, so only the selected
        // tab ends up dark and underlined.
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
    currentTab = i;
  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }


  /**
   * 重置两个标签的文字颜色和下划线
   */
  private void resetTabs() {
    tvTab1.setTextColor(getResources().getColor(R.color.color_font_light));
    tvTab2.setTextColor(getResources().getColor(R.color.color_font_light));
    lineTab1.setVisibility(View.GONE);
    lineTab2.setVisibility(View.GONE);
  }

}
