/*
 * Records one refund: its id, reason, type, creation and operation dates, and three money amounts.
 * All are strings set independently.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class OrderRefundModel implements Serializable {

    /**
     * actualRefundMoney, shouldRefundMoney and refundFee are separate texts and none is computed
     * from the others, so any relation between them has to come from the code that sets them.
     */
    private String actualRefundMoney;
    private String refundId;
    private String reason;
    /**
     * Both dates stay as text, with no parsing and no ordering check between creation and
     * operation.
     */
    private String refundCreateDate;
    private String refundFee;
    private String refundOperateDate;
    /**
     * Free text; this class lists no allowed values.
     */
    private String refundType;
    private String shouldRefundMoney;

    public String getActualRefundMoney() {
        return actualRefundMoney;
    }

    public void setActualRefundMoney(String actualRefundMoney) {
        this.actualRefundMoney = actualRefundMoney;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRefundCreateDate() {
        return refundCreateDate;
    }

    public void setRefundCreateDate(String refundCreateDate) {
        this.refundCreateDate = refundCreateDate;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public String getRefundOperateDate() {
        return refundOperateDate;
    }

    public void setRefundOperateDate(String refundOperateDate) {
        this.refundOperateDate = refundOperateDate;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getShouldRefundMoney() {
        return shouldRefundMoney;
    }

    public void setShouldRefundMoney(String shouldRefundMoney) {
        this.shouldRefundMoney = shouldRefundMoney;
    }
}
