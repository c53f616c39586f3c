/*
 * Response model for recharge options. It inherits the common ApiResponse fields and adds a
 * new-user flag as text plus a list of recharge entries, each carrying three amounts as strings.
 * The nested entity is static, so entries can be built and filled without an enclosing
 * RechargeModel.
 */
package cn.solrania.mobileshop.model.resp;

import cn.solrania.mobileshop.base.ApiResponse;

import java.util.List;

public class RechargeModel extends ApiResponse {


    private String isNewUser;
    /**
     * Stays null until set; the getter returns this same list instance, so changes made through it
     * are visible here.
     */
    private List<RechargeListEntity> rechargeList;

    public String getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }

    public List<RechargeListEntity> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeListEntity> rechargeList) {
        this.rechargeList = rechargeList;
    }

    /**
     * One recharge option; nothing checks that totalAmount equals rechargeAmount plus
     * presentAmount, and none of the three is parsed.
     */
    public static class RechargeListEntity {

        private String rechargeAmount;
        private String presentAmount;
        private String totalAmount;

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public void setRechargeAmount(String rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }

        public String getPresentAmount() {
            return presentAmount;
        }

        public void setPresentAmount(String presentAmount) {
            this.presentAmount = presentAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
