package cn.solrania.mobileshop.popup;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.PopCouponsAdapter;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.listener.CouponSelectListener;
import cn.solrania.mobileshop.model.resp.CouponsModel;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.ScreenUtils;

import java.util.List;

import razerdp.a.b;

/**
 * 可用卷列表
 */

public class CouponsPopup extends b implements CouponSelectListener {
    private List<CouponsModel> coupons;

    private PopCouponsAdapter couponsAdapter;
    private ListViewForScrollView couponsList;
    private ScrollView scrollView;

    private int screenHeight;

    private CouponSelectListener listener;

    public CouponsPopup(Activity context, List<CouponsModel> coupons) {
        super(context);
        e(true);
        this.coupons = coupons;
        scrollView = (ScrollView) d(R.id.scrollview);
        screenHeight = ScreenUtils.getScreenHeight(o());
        couponsAdapter = new PopCouponsAdapter(context, coupons);
        couponsAdapter.setUseListener(this);
        couponsList = (ListViewForScrollView) d(R.id.lv_coupons);
        couponsList.setAdapter(couponsAdapter);
        limitHeight();
        ViewUtils.setListViewHeightByItems(couponsList);
        scrollView.smoothScrollTo(0, 0);
    }

    public void setListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    public void setAllChecked(boolean checked) {
        couponsAdapter.setSelectable(checked);
    }

    private void limitHeight() {
        this.p_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    CouponsPopup.this.p_2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    CouponsPopup.this.p_2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                if (CouponsPopup.this.p_2.getHeight() > screenHeight * 0.55) {
                    ViewGroup.LayoutParams params = CouponsPopup.this.p_2.getLayoutParams();
                    params.height = (int) (screenHeight * 0.55);
                    CouponsPopup.this.p_2.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void b() {
        super.b();
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected Animation d() {
        return AnimationUtils.loadAnimation(o(), R.anim.pop_bottom_show);
    }

    @Override
    protected Animation e() {
        return Build.VERSION.SDK_INT == 16 ? null : AnimationUtils.loadAnimation(o(), R.anim.pop_bottom_exit);
    }

    @Override
    public View f() {
        return p();
    }

    @Override
    public View g() {
        return c(R.layout.pop_coupons);
    }

    @Override
    public View h() {
        return d(R.id.pop_coupons);
    }

    @Override
    public void onCouponSelected(boolean selected, CouponsModel model) {
        if (listener != null) {
            listener.onCouponSelected(selected, model);
        }
    }
}
