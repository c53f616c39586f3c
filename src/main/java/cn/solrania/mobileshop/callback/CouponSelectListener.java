/*
 * Callback receiving whether a coupon is selected, and the coupon.
 */
package cn.solrania.mobileshop.callback;

import cn.solrania.mobileshop.model.resp.CouponsModel;

public interface CouponSelectListener {
    void onCouponSelected(boolean selected, CouponsModel coupon);
}
