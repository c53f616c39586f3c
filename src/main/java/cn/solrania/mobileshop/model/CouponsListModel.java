/*
 * Serializable holder for a coupon list, a load status and counts of usable and unusable coupons.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;
import java.util.List;

public class CouponsListModel implements Serializable {
    private String loadStatus;
    /**
     * These counts are set apart from couponList, so nothing here keeps them in step with the
     * list; an unset count reads as 0.
     */
    private int usable;
    private int unUsable;
    private List<CouponsModel> couponList;

    public String getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public int getUsable() {
        return usable;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    public int getUnUsable() {
        return unUsable;
    }

    public void setUnUsable(int unUsable) {
        this.unUsable = unUsable;
    }

    public List<CouponsModel> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponsModel> couponList) {
        this.couponList = couponList;
    }
}
