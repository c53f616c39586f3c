/*
 * Read-only order record with getters only. It combines dates, several status strings, money
 * values as strings, sender contact details and nested objects: an OrderShipModel, an
 * OrderRefundModel, a list of OrderGoodsModel lines and a list of
 * OrderButtonsPresenter.OrderAction values.
 */
package cn.solrania.mobileshop.model.resp;

import cn.solrania.mobileshop.presenter.OrderButtonsPresenter;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable {

    private String orderId;
    private String createDate;
    /**
     * Status, payment, evaluation, work-order and ship-edit states are separate strings, each read
     * on its own. The class ties none of them together.
     */
    private String status;
    private String payStatus;
    private String evaluationStatus;
    private String workOrderStatus;
    private String editOrderShipStatus;
    private int quantity;
    private String pTotal;
    private String rebate;
    private String rebateDesc;
    private String amount;
    private String payType;
    private String payDate;
    /**
     * countDown is the only long here, and it reads 0 when never filled.
     */
    private long countDown;
    private String orderCancelReason;
    private String cancelDate;
    private String sentDate;
    private String deliveryConfirmDate;
    private String senderName;
    private String senderTel;
    /**
     * Java serialization of an order also serializes the nested ship, refund, goods and action
     * objects, so each of those types must be serializable as well.
     */
    private OrderShipModel orderShip;
    private OrderRefundModel orderRefund;
    private List<OrderGoodsModel> orderDetailList;
    /**
     * This list type ties the model to the presenter package.
     */
    private List<OrderButtonsPresenter.OrderAction> buttonList;

    public String getOrderId() {
        return orderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStatus() {
        return status;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getEvaluationStatus() {
        return evaluationStatus;
    }

    public String getWorkOrderStatus() {
        return workOrderStatus;
    }

    public String getEditOrderShipStatus() {
        return editOrderShipStatus;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * The getter for pTotal keeps the lower-case p after get.
     */
    public String getpTotal() {
        return pTotal;
    }

    public String getRebate() {
        return rebate;
    }

    public String getRebateDesc() {
        return rebateDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayDate() {
        return payDate;
    }

    public long getCountDown() {
        return countDown;
    }

    public String getOrderCancelReason() {
        return orderCancelReason;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public String getSentDate() {
        return sentDate;
    }

    public String getDeliveryConfirmDate() {
        return deliveryConfirmDate;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderTel() {
        return senderTel;
    }

    public OrderShipModel getOrderShip() {
        return orderShip;
    }

    public OrderRefundModel getOrderRefund() {
        return orderRefund;
    }

    public List<OrderGoodsModel> getOrderDetailList() {
        return orderDetailList;
    }

    public List<OrderButtonsPresenter.OrderAction> getButtonList() {
        return buttonList;
    }
}
