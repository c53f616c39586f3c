/*
 * Callback receiving a coupons model plus a flag about its first entry.
 */
package cn.solrania.mobileshop.callback;

import cn.solrania.mobileshop.model.resp.CouponsModel;

public interface CouponSelectListener {
    void onCouponsLoaded(boolean isFirstSelected, CouponsModel coupon);
}
