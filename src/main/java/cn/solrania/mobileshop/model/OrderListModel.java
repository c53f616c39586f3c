/*
 * Serializable page of orders with a load status and four per-state order counts.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;
import java.util.List;

public class OrderListModel implements Serializable {
    private String loadStatus;
    /**
     * These four counts are independent ints, unrelated in code to orderList. A page of 10 orders
     * can come with a toPayOrderNumber of 3 or of 30, and an unset count reads 0.
     */
    private int toPayOrderNumber;
    private int refundOrderNumber;
    private int toEvaluateOrderNumber;
    private int toSignOrderNumber;
    /**
     * getOrderList hands back this same reference, so changes to the returned list show up in the
     * model.
     */
    private List<OrderModel> orderList;

    public int getToSignOrderNumber() {
        return toSignOrderNumber;
    }

    public void setToSignOrderNumber(int toSignOrderNumber) {
        this.toSignOrderNumber = toSignOrderNumber;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }


    public int getToEvaluateOrderNumber() {
        return toEvaluateOrderNumber;
    }

    public void setToEvaluateOrderNumber(int toEvaluateOrderNumber) {
        this.toEvaluateOrderNumber = toEvaluateOrderNumber;
    }

    public int getRefundOrderNumber() {
        return refundOrderNumber;
    }

    public void setRefundOrderNumber(int refundOrderNumber) {
        this.refundOrderNumber = refundOrderNumber;
    }

    public int getToPayOrderNumber() {
        return toPayOrderNumber;
    }

    public void setToPayOrderNumber(int toPayOrderNumber) {
        this.toPayOrderNumber = toPayOrderNumber;
    }

    public List<OrderModel> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderModel> orderList) {
        this.orderList = orderList;
    }
}
