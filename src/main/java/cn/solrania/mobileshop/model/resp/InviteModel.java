/*
 * Holds invitation results: a total, a success count, a load status and the list of invite
 * entries. Each entry pairs a phone with a registration date, a traded flag and a coupon amount.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class InviteModel implements Serializable {


    private int total;
    /**
     * Stored apart from total and inviteList; nothing checks that it stays at or below total.
     */
    private int successCount;
    private String loadStatus;
    /**
     * Null until set; getInviteList returns that same list.
     */
    private List<InviteListEntity> inviteList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public List<InviteListEntity> getInviteList() {
        return inviteList;
    }

    public void setInviteList(List<InviteListEntity> inviteList) {
        this.inviteList = inviteList;
    }

    /**
     * Static nested type with only the implicit no-argument constructor, so entries start with
     * every field null and are filled through setters.
     */
    public static class InviteListEntity implements Serializable {

        private String phone;
        /**
         * Keep this spelling; the field and its accessors both use it.
         */
        private String regeistDate;
        /**
         * Text, not a boolean, so its values are not constrained here.
         */
        private String isTraded;
        /**
         * An amount as text, which is not parsed.
         */
        private String couponAmount;

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getIsTraded() {
            return isTraded;
        }

        public void setIsTraded(String isTraded) {
            this.isTraded = isTraded;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegeistDate() {
            return regeistDate;
        }

        public void setRegeistDate(String regeistDate) {
            this.regeistDate = regeistDate;
        }
    }
}
