/*
 * Lets the user pick a skin from a grid and apply it with one button. The SkinAdapter holds the
 * pending choice: it starts at GradevinSkin's current type, and grid taps only move that
 * selection. The button compares the choice with the current type to decide whether anything
 * changes. Only a different choice replaces the GradevinSkin instance, posts a CountHolder on
 * the EventBus and logs an analytics event; the screen closes either way.
 */
package cn.solrania.mobileshop.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.SkinAdapter;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.GridviewForScrollView;
import cn.solrania.mobileshop.event.CountHolder;
import cn.solrania.mobileshop.model.GradevinSkin;

import org.greenrobot.eventbus.EventBus;

public class SkinActivity extends BaseActivity {
    @BindView(R.id.gv_skin)
    GridviewForScrollView gvSkin;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    private SkinAdapter adapter;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_skin;
    }

    @Override
    protected void initView() {
        setTitle("换肤");
        adapter = new SkinAdapter(getActivity());
        // The skin type is used directly as the grid position, and onViewClicked later compares
        // the two as the same number.
        adapter.setSelectedPosition(GradevinSkin.get().getType());
        gvSkin.setAdapter(adapter);
        gvSkin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only records the choice in the adapter; nothing is applied until the
                // button is pressed.
                adapter.setSelectedPosition(position);
            }
        });
        // Scrolls to the top once the grid is in place.
        scrollview.smoothScrollTo(0, 0);
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Example: with current type 1, a selection of 1 goes straight to finish, while a
        // selection of 3 installs type 3 first.
        if (adapter.getSelectedPosition() != GradevinSkin.get().getType()) {
            GradevinSkin.newInstance(adapter.getSelectedPosition());
            EventBus.getDefault().post(new CountHolder(adapter.getSelectedPosition()));

            AnalyticsUtils.onEventWithLabel(getActivity(),"skin",adapter.getSelectedName());
        }
        finish();
    }
}
