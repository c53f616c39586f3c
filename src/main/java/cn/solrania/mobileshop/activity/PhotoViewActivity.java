/*
 * Full-screen page that holds a ViewPager with the title bar hidden; this class sets only the
 * layout and the title visibility.
 */
package cn.solrania.mobileshop.activity;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.BaseActivity;

public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photoview;
    }

    @Override
    protected void initView() {
        setTitleVisible(false);
    }
}
