/*
 * Gathers, for one order, a balance, a coupon status, halfWarning text, an isAllowHalfOff flag,
 * the OrderModel itself and a coupon list, all set and read through plain accessors.
 */
package cn.solrania.mobileshop.model;

import java.util.List;

/**
 * Implements neither Serializable nor Parcelable, so it cannot be passed as an Intent extra as it
 * stands.
 */
public class OrderPayInfoModel {
    private String balance;
    private String couponStatus;
    private String halfWarning;
    /**
     * This flag is kept as a string, so its meaning depends on the exact text the setter received.
     */
    private String isAllowHalfOff;
    private OrderModel order;
    private List<CouponsModel> couponList;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getHalfWarning() {
        return halfWarning;
    }

    public void setHalfWarning(String halfWarning) {
        this.halfWarning = halfWarning;
    }

    public String getIsAllowHalfOff() {
        return isAllowHalfOff;
    }

    public void setIsAllowHalfOff(String isAllowHalfOff) {
        this.isAllowHalfOff = isAllowHalfOff;
    }

    public OrderModel getOrder() {
        return order;
    }

    public void setOrder(OrderModel order) {
        this.order = order;
    }

    public List<CouponsModel> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponsModel> couponList) {
        this.couponList = couponList;
    }
}
