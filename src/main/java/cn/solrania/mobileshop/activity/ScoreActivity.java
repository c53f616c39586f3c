/*
 * Shows the user's score summary above a pager of three ScoreFragment lists, built for the "all",
 * "income" and "expend" filters. initView builds the fragments, gives them to the pager through
 * MyPagerAdapter and registers the activity as the page listener. A tap on a tab row goes through
 * onViewClicked to selectTab, which moves the pager; the pager then calls onPageSelected, which
 * recolours the tab row. Both paths write currentPage, so it holds the last page chosen by a tap
 * or a swipe. showScore accepts null and shows zeros until a ScoreModel is supplied.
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
import cn.solrania.mobileshop.customview.ViewPagerForScroll;
import cn.solrania.mobileshop.fragment.ScoreFragment;
import cn.solrania.mobileshop.model.resp.ScoreModel;

import com.dralanex.kdlibrary.util.KeyboardLayoutFixer;

import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.line_tab1)
    View lineTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.line_tab2)
    View lineTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.line_tab3)
    View lineTab3;
    @BindView(R.id.viewpager)
    ViewPagerForScroll viewpager;

    /**
     * Pages in tab order: index 0, 1 and 2 match ly_tab1, ly_tab2 and ly_tab3, and also the cases
     * in onPageSelected.
     */
    private List<Fragment> fragments;
    private ScoreFragment allFragment, incomeFragment, expendFragment;
    /**
     * Index of the page last chosen by a tab tap or a swipe; it starts at the first page.
     */
    private int currentPage = 0;

    @Override
    protected int getTitleBgResId() {
        return  R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score;
    }

    @Override
    protected void initView() {
        KeyboardLayoutFixer.attach(getActivity());

        setTitle("积分");
        // Passing null fills the header with zeros before any ScoreModel exists, so the three
        // labels start at 0 rather than blank.
        showScore(null);
        fragments = new ArrayList<>();
        allFragment = ScoreFragment.newInstance("all");
        incomeFragment = ScoreFragment.newInstance("income");
        expendFragment = ScoreFragment.newInstance("expend");
        fragments.add(allFragment);
        fragments.add(incomeFragment);
        fragments.add(expendFragment);
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with only
        // three pages every fragment stays loaded while switching tabs.
        viewpager.setOffscreenPageLimit(2);
        selectTab(0);
        // The listener is added after the first selectTab call; from here on every page change, by
        // swipe or by tab tap, reaches onPageSelected.
        viewpager.addOnPageChangeListener(this);
    }



    /**
     * Fills the three header labels from model. A null model gives "0" for the score and formats
     * score_total and score_exchange with 0. A model whose total score is 120 passes 120 as the
     * format argument of score_total.
     */
    public void showScore(ScoreModel model){
        tvScore.setText(model == null ? "0" : String.valueOf(model.getScore()));
        tvTotal.setText(model == null ? getString(R.string.score_total, 0) : getString(R.string.score_total, model.getTotalScore()));
        tvExchange.setText(model == null ? getString(R.string.score_exchange, 0) : getString(R.string.score_exchange, model.getExchangeScore()));
    }

    /**
     * 选择tab
     */
    private void selectTab(int index) {
        // Only moves the pager; the tab colour and underline change afterwards in onPageSelected,
        // once the pager reports the new page.
        this.currentPage = index;
        viewpager.setCurrentItem(currentPage);
    }


    /**
     * One handler serves the three tab rows, which map to pager indices 0 to 2, and the
     * score-store row.
     */
    @OnClick({R.id.ly_tab1, R.id.ly_tab2, R.id.ly_tab3, R.id.ly_score_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_tab1:
                selectTab(0);
                break;
            case R.id.ly_tab2:
                selectTab(1);
                break;
            case R.id.ly_tab3:
                selectTab(2);
                break;
            case R.id.ly_score_store:
                // The analytics event is sent before the login check, so it is recorded even when
                // checkLogin returns false.
                AnalyticsUtils.onEventWithLabel(getActivity(),"score_store","我的积分");
                if (checkLogin()) {
                    // Reached only when checkLogin returns true; the relative path and the page
                    // title go to openApiWebPage.
                    openApiWebPage("积分商城", "/html/integral/index");
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Example: swiping from page 0 to page 2 runs case 2, which clears all tabs and then darkens
     * tab 3 and shows its underline.
     */
    @Override
    public void onPageSelected(int position) {
        // Each case first clears every tab with resetTabs and then marks only the selected one, so
        // exactly one tab is dark and underlined. A position outside 0 to 2 changes no tab but is
        // still stored in currentPage.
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
            case 2:
                resetTabs();
                tvTab3.setTextColor(getResources().getColor(R.color.color_font_dark));
                lineTab3.setVisibility(View.VISIBLE);
                break;
        }
        currentPage = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 恢复其他的状态
     */
    private void resetTabs(){
        // Returns every tab to the light colour and hides its underline; View.GONE also removes
        // the underline's space from the layout.
        tvTab1.setTextColor(getResources().getColor(R.color.color_font_light));
        tvTab2.setTextColor(getResources().getColor(R.color.color_font_light));
        tvTab3.setTextColor(getResources().getColor(R.color.color_font_light));
        lineTab1.setVisibility(View.GONE);
        lineTab2.setVisibility(View.GONE);
        lineTab3.setVisibility(View.GONE);
    }
}
