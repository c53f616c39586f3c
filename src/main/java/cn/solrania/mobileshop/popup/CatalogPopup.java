/*
 * Filter sheet where the user picks one city and one catalog entry from two tag flow layouts. Both
 * start on their first item, and reset returns them there. Finish checks that each group has a
 * selection, posts a CatalogSelection on the default EventBus and dismisses. After its first
 * layout the panel is capped at half the screen height, and it slides down 350 dp from above when
 * shown.
 */
package cn.solrania.mobileshop.popup;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.GradevinCatalogAdapter;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.event.CatalogSelection;
import cn.solrania.mobileshop.model.CatalogModel;

import com.dralanex.kdlibrary.util.DensityUtils;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.ScreenUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 商品筛选
 */

public class CatalogPopup extends BasePopupWindow {
    private List<String> cities;
    private List<CatalogModel> catalogs;
    private GradevinCatalogAdapter cityAdapter, catalogAdapter;
    private TagFlowLayout cityFlowLayout, catalogFlowLayout;
    private TextView resetButton, finishButton;

    /**
     * This is read once in the constructor, before bindViews; the layout listener registered by
     * limitHeight later compares the panel height against it.
     */
    private int screenHeight;

    public CatalogPopup(Context context, List<CatalogModel> catalogs, List<String> cities) {
        super(context);
        this.cities = cities;
        this.catalogs = catalogs;
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        bindViews();
    }

    private void bindViews() {
        cityFlowLayout = (TagFlowLayout) findViewById(R.id.flow_city);
        cityAdapter = new GradevinCatalogAdapter<String>(getContext(), cities);
        cityAdapter.setSelectedList(new int[]{0});
        cityFlowLayout.setAdapter(cityAdapter);

        catalogFlowLayout = (TagFlowLayout) findViewById(R.id.flow_catalog);
        catalogAdapter = new GradevinCatalogAdapter<CatalogModel>(getContext(), catalogs);
        catalogAdapter.setSelectedList(new int[]{0});
        catalogFlowLayout.setAdapter(catalogAdapter);

        resetButton = (TextView) findViewById(R.id.reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityAdapter.setSelectedList(new int[]{0});
                catalogAdapter.setSelectedList(new int[]{0});
            }
        });

        finishButton = (TextView) findViewById(R.id.finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each failed check shows a toast and keeps the popup open. The cast requires the
                // popup to have been built with a BaseActivity as its context.
                if (cityFlowLayout.getSelectedList().size() == 0) {
                    ((BaseActivity) CatalogPopup.this.getContext()).showToast("请选择城市");
                } else if (catalogFlowLayout.getSelectedList().size() == 0) {
                    ((BaseActivity) CatalogPopup.this.getContext()).showToast("请选择分类");
                } else {
                    // getSelectedList is a set of positions, and only its first element is used,
                    // so each group yields exactly one item.
                    String city = (String) cityAdapter.getItem(cityFlowLayout.getSelectedList().iterator().next());
                    CatalogModel catalog = (CatalogModel) catalogAdapter.getItem(catalogFlowLayout.getSelectedList().iterator().next());
                    // Results leave through EventBus rather than a callback, so they reach
                    // whichever subscriber handles CatalogSelection.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CatalogSelection(city, catalog));
                    dismiss();
                }
            }
        });

        limitHeight();
    }

    public void selectItems(String city, CatalogModel catalog) {
        // A blank city falls back to position 0. Otherwise the city and the catalog are each
        // looked up by equality in the same lists the adapters display.
        cityAdapter.setSelectedList(new int[]{EmptyUtils.isBlank(city) ? 0 : cities.indexOf(city)});
        catalogAdapter.setSelectedList(new int[]{catalogs.indexOf(catalog)});
    }

    private void limitHeight() {
        // The height is known only after layout, so the check runs in the first global layout
        // pass. The listener then removes itself, using removeOnGlobalLayoutListener on API 16 and
        // above and the older method name below that.
        mAnimaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    mAnimaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mAnimaView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // For example, on a 1920 px screen a panel taller than 960 px is set to exactly
                // 960 px, while shorter panels keep their own height.
                if (mAnimaView.getHeight() > screenHeight * 0.5) {
                    ViewGroup.LayoutParams params = mAnimaView.getLayoutParams();
                    params.height = (int) (screenHeight * 0.5);
                    mAnimaView.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        // The panel starts 350 dp above its resting place and drops in over 450 ms, overshooting
        // with tension 1 before it settles.
        TranslateAnimation show = new TranslateAnimation(0, 0, -DensityUtils.dp2px(getContext(), 350.0F), 0);
        show.setDuration(450);
        show.setInterpolator(new OvershootInterpolator(1.f));
        return show;
    }

    @Override
    protected Animation initExitAnimation() {
        // API level 16 gets no exit animation; every other level slides the panel back up 350 dp
        // over 450 ms.
        if (Build.VERSION.SDK_INT == 16) {
            return null;
        } else {
            TranslateAnimation exit = new TranslateAnimation(0, 0, 0, -DensityUtils.dp2px(getContext(), 350.0F));
            exit.setDuration(450);
            exit.setInterpolator(new OvershootInterpolator(-4.f));
            return exit;
        }
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is the dismiss target here, not a single button.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_catalog);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.pop_catalog);
    }
}
