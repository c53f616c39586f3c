/*
 * Serializable holder for a payment amount breakdown. Five String fields (doubleAmount,
 * halfAmount, payAmount, rechargeAmount and the isAllowBalance flag) are set and read through
 * plain getters and setters. No parsing, arithmetic or validation happens here.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class PayRebateModel implements Serializable{

    private String doubleAmount;
    private String halfAmount;
    /**
     * Stored as text rather than a boolean, so the flag's value is passed through exactly as set.
     */
    private String isAllowBalance;
    private String payAmount;
    private String rechargeAmount;

    public String getDoubleAmount() {
        return doubleAmount;
    }

    public void setDoubleAmount(String doubleAmount) {
        this.doubleAmount = doubleAmount;
    }

    public String getHalfAmount() {
        return halfAmount;
    }

    public void setHalfAmount(String halfAmount) {
        this.halfAmount = halfAmount;
    }

    public String getIsAllowBalance() {
        return isAllowBalance;
    }

    public void setIsAllowBalance(String isAllowBalance) {
        this.isAllowBalance = isAllowBalance;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }
}
