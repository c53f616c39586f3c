/*
 * Extends BaseModel and adds an isNewUser flag plus a list of recharge options, each with a
 * recharge, present and total amount.
 */
package cn.solrania.mobileshop.model;

import cn.solrania.mobileshop.base.BaseModel;

import java.util.List;

public class RechargeModel extends BaseModel {

    private String isNewUser;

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
     * Declared after its accessors. getRechargeList returns this reference, which is null until it
     * is set.
     */
    private List<RechargeListEntity> rechargeList;

    /**
     * A plain holder, not Serializable. totalAmount is stored as given rather than summed: setting
     * rechargeAmount to "100" and presentAmount to "20" leaves totalAmount null until it is set,
     * for example to "120".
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
