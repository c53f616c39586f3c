/*
 * Bottom sheet listing usable coupons, one row per CouponsModel through PopCouponsAdapter. The
 * popup registers itself as the adapter's selection listener and relays each onCouponSelected call
 * to the listener given to setListener. After the first layout the panel is capped at 55% of the
 * screen height. The scroll view is returned to the top on construction and after each show.
 */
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
import cn.solrania.mobileshop.callback.CouponSelectListener;
import cn.solrania.mobileshop.model.resp.CouponsModel;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.ScreenUtils;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 可用卷列表
 */

public class CouponsPopup extends BasePopupWindow implements CouponSelectListener {
    private List<CouponsModel> coupons;

    private PopCouponsAdapter couponsAdapter;
    private ListViewForScrollView couponsList;
    private ScrollView scrollView;

    private int screenHeight;

    /**
     * This may stay null; selections are then dropped in onCouponSelected.
     */
    private CouponSelectListener listener;

    public CouponsPopup(Activity context, List<CouponsModel> coupons) {
        super(context);
        setDismissWhenTouchOutside(true);
        this.coupons = coupons;
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        couponsAdapter = new PopCouponsAdapter(context, coupons);
        // Because the adapter always reports to this popup, setListener can be called at any time
        // before the user taps a coupon.
        couponsAdapter.setUseListener(this);
        couponsList = (ListViewForScrollView) findViewById(R.id.lv_coupons);
        couponsList.setAdapter(couponsAdapter);
        limitHeight();
        ViewUtils.setListViewHeightByItems(couponsList);
        scrollView.smoothScrollTo(0, 0);
    }

    public void setListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    /**
     * This only forwards the flag to the adapter's setSelectable; nothing else in this popup
     * changes.
     */
    public void setAllChecked(boolean checked) {
        couponsAdapter.setSelectable(checked);
    }

    /**
     * This is a single-run layout check: the listener removes itself on the first pass, picking
     * the method name by API level.
     */
    private void limitHeight() {
        this.mAnimaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    CouponsPopup.this.mAnimaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    CouponsPopup.this.mAnimaView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // For example, on a 2000 px screen a panel taller than 1100 px (0.55 × 2000) is
                // cut to 1100 px; shorter panels are left alone.
                if (CouponsPopup.this.mAnimaView.getHeight() > screenHeight * 0.55) {
                    ViewGroup.LayoutParams params = CouponsPopup.this.mAnimaView.getLayoutParams();
                    params.height = (int) (screenHeight * 0.55);
                    CouponsPopup.this.mAnimaView.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // The scroll happens after super shows the window, so each reopening starts at the first
        // coupon.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected Animation initShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_show);
    }

    @Override
    protected Animation initExitAnimation() {
        // API 16 gets no exit animation; other levels load the pop_bottom_exit resource.
        return Build.VERSION.SDK_INT == 16 ? null : AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_exit);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_coupons);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.pop_coupons);
    }

    @Override
    public void onCouponSelected(boolean selected, CouponsModel model) {
        if (listener != null) {
            listener.onCouponSelected(selected, model);
        }
    }
}
