/*
 * Bundles what a payment view reads: balance, phone, coupon status and list, a half-off flag and
 * warning, and the inbound bill being paid. All of them are plain stored values.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class GradevinPayInfoModel implements Serializable{


    /**
     * An amount held as text; no arithmetic happens here.
     */
    private String balance;
    private String phone;
    private String couponStatus;
    private String halfWarning;
    /**
     * A single BillInboundModel, whereas BillListModel holds a list of them.
     */
    private BillInboundModel inbound;
    /**
     * A string rather than a boolean, so this class does not fix its accepted values.
     */
    private String isAllowHalfOff;
    /**
     * Null until set, and returned by reference.
     */
    private List<CouponsModel> couponList;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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


    public BillInboundModel getInbound() {
        return inbound;
    }

    public void setInbound(BillInboundModel inbound) {
        this.inbound = inbound;
    }

    public List<CouponsModel> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponsModel> couponList) {
        this.couponList = couponList;
    }

}
