/*
 * Read-only coupon record: id, deductible amount, days to expiry, creation, end and use dates,
 * status, condition, minimum amount, channel and a use flag. couponId and expiryDays are ints that
 * read 0 when absent; every amount and date is a string.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class CouponsModel implements Serializable {

    private int couponId;
    private String deductibleAmount;
    private int expiryDays;
    private String createDate;
    private String endDate;
    private String useTime;
    private String status;
    private String condition;
    private String amountGreaterThan;
    private String channel;
    /**
     * boolUse is a string, not a boolean, so it must be compared as text.
     */
    private String boolUse;

    public int getCouponId() {
        return couponId;
    }

    public String getDeductibleAmount() {
        return deductibleAmount;
    }

    public int getExpiryDays() {
        return expiryDays;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getStatus() {
        return status;
    }

    public String getCondition() {
        return condition;
    }

    public String getAmountGreaterThan() {
        return amountGreaterThan;
    }

    public String getChannel() {
        return channel;
    }

    public String getBoolUse() {
        return boolUse;
    }
}
