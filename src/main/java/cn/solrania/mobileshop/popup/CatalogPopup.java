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

import razerdp.a.b;

/**
 * 商品筛选
 */

public class CatalogPopup extends b {
    private List<String> cities;
    private List<CatalogModel> catalogs;
    private GradevinCatalogAdapter cityAdapter, catalogAdapter;
    private TagFlowLayout cityFlowLayout, catalogFlowLayout;
    private TextView resetButton, finishButton;

    private int screenHeight;

    public CatalogPopup(Context context, List<CatalogModel> catalogs, List<String> cities) {
        super(context);
        this.cities = cities;
        this.catalogs = catalogs;
        screenHeight = ScreenUtils.getScreenHeight(o());
        bindViews();
    }

    private void bindViews() {
        cityFlowLayout = (TagFlowLayout) d(R.id.flow_city);
        cityAdapter = new GradevinCatalogAdapter<String>(o(), cities);
        cityAdapter.a(new int[]{0});
        cityFlowLayout.setAdapter(cityAdapter);

        catalogFlowLayout = (TagFlowLayout) d(R.id.flow_catalog);
        catalogAdapter = new GradevinCatalogAdapter<CatalogModel>(o(), catalogs);
        catalogAdapter.a(new int[]{0});
        catalogFlowLayout.setAdapter(catalogAdapter);

        resetButton = (TextView) d(R.id.reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityAdapter.a(new int[]{0});
                catalogAdapter.a(new int[]{0});
            }
        });

        finishButton = (TextView) d(R.id.finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityFlowLayout.getSelectedList().size() == 0) {
                    ((BaseActivity) CatalogPopup.this.o()).showToast("请选择城市");
                } else if (catalogFlowLayout.getSelectedList().size() == 0) {
                    ((BaseActivity) CatalogPopup.this.o()).showToast("请选择分类");
                } else {
                    String city = (String) cityAdapter.a(cityFlowLayout.getSelectedList().iterator().next());
                    CatalogModel catalog = (CatalogModel) catalogAdapter.a(catalogFlowLayout.getSelectedList().iterator().next());
                    org.greenrobot.eventbus.c.a().d(new CatalogSelection(city, catalog));
                    c();
                }
            }
        });

        limitHeight();
    }

    public void selectItems(String city, CatalogModel catalog) {
        cityAdapter.a(new int[]{EmptyUtils.isBlank(city) ? 0 : cities.indexOf(city)});
        catalogAdapter.a(new int[]{catalogs.indexOf(catalog)});
    }

    private void limitHeight() {
        p_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    p_2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    p_2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                if (p_2.getHeight() > screenHeight * 0.5) {
                    ViewGroup.LayoutParams params = p_2.getLayoutParams();
                    params.height = (int) (screenHeight * 0.5);
                    p_2.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    protected Animation d() {
        TranslateAnimation show = new TranslateAnimation(0, 0, -DensityUtils.dp2px(o(), 350.0F), 0);
        show.setDuration(450);
        show.setInterpolator(new OvershootInterpolator(1.f));
        return show;
    }

    @Override
    protected Animation e() {
        if (Build.VERSION.SDK_INT == 16) {
            return null;
        } else {
            TranslateAnimation exit = new TranslateAnimation(0, 0, 0, -DensityUtils.dp2px(o(), 350.0F));
            exit.setDuration(450);
            exit.setInterpolator(new OvershootInterpolator(-4.f));
            return exit;
        }
    }

    @Override
    public View f() {
        return p();
    }

    @Override
    public View g() {
        return c(R.layout.pop_catalog);
    }

    @Override
    public View h() {
        return d(R.id.pop_catalog);
    }
}
