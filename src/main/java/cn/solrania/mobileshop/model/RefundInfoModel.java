/*
 * Serializable state for refunding one order: the OrderModel, a refund fee, should and actual
 * refund money, a work order status, an isAllowRefund flag and a refundWarning string. Serializing
 * it also writes the nested order, so OrderModel must be Serializable or writing fails with
 * NotSerializableException.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class RefundInfoModel implements Serializable {
    /**
     * The money values stay strings and are not recomputed here, so they can disagree with each
     * other.
     */
    private String refundFee;
    private String actualRefundMoney;
    private String workOrderStatus;
    private String shouldRefundMoney;
    private OrderModel order;
    /**
     * A string flag rather than a boolean; the caller must interpret a null or unexpected value.
     */
    private String isAllowRefund;
    private String refundWarning;
    public String getActualRefundMoney() {
        return actualRefundMoney;
    }

    public void setActualRefundMoney(String actualRefundMoney) {
        this.actualRefundMoney = actualRefundMoney;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public String getShouldRefundMoney() {
        return shouldRefundMoney;
    }

    public void setShouldRefundMoney(String shouldRefundMoney) {
        this.shouldRefundMoney = shouldRefundMoney;
    }

    public String getWorkOrderStatus() {
        return workOrderStatus;
    }

    public void setWorkOrderStatus(String workOrderStatus) {
        this.workOrderStatus = workOrderStatus;
    }

    public OrderModel getOrder() {
        return order;
    }

    public void setOrder(OrderModel order) {
        this.order = order;
    }

    public String getIsAllowRefund() {
        return isAllowRefund;
    }

    public void setIsAllowRefund(String isAllowRefund) {
        this.isAllowRefund = isAllowRefund;
    }

    public String getRefundWarning() {
        return refundWarning;
    }

    public void setRefundWarning(String refundWarning) {
        this.refundWarning = refundWarning;
    }
}
