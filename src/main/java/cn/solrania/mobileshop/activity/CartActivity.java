/*
 * Hosts a single CartFragment in a pager, passing the intent's "type" extra to it unchanged. No
 * tabs or page-switching logic are set up.
 */
package cn.solrania.mobileshop.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.MyPagerAdapter;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.fragment.CartFragment;

import java.util.Arrays;

/**
 * 购物车页面
 */
public class CartActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initView() {
        setTitle("购物车");
        // If the intent has no "type" extra, null is what reaches newInstance.
        CartFragment fragment = CartFragment.newInstance(getIntent().getStringExtra("type"));
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Arrays.asList gives a fixed one-element list, so the pager always shows exactly this one
        // fragment.
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), Arrays.asList((Fragment) fragment)));
    }

}
