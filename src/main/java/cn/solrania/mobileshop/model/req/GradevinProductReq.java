/*
 * Holds one quantity and product id, with an optional rebate text, for a request line.
 */
package cn.solrania.mobileshop.model.req;

import java.io.Serializable;

public class GradevinProductReq implements Serializable {

    /**
     * Defaults to 0 with the no-argument constructor; no bounds are checked, so a negative value
     * is stored as given.
     */
    private int number;
    private int gradevinProductId;
    /**
     * Kept as a string, so no numeric format or rounding is applied here.
     */
    private String rewardRebate;

    public GradevinProductReq() {
    }

    /**
     * Leaves rewardRebate null; the three-argument constructor is the only one here that sets it.
     */
    public GradevinProductReq(int number, int gradevinProductId) {
        this.number = number;
        this.gradevinProductId = gradevinProductId;
    }

    public GradevinProductReq(int number, int gradevinProductId, String rewardRebate) {
        this.number = number;
        this.gradevinProductId = gradevinProductId;
        this.rewardRebate = rewardRebate;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getGradevinProductId() {
        return gradevinProductId;
    }

    public void setGradevinProductId(int gradevinProductId) {
        this.gradevinProductId = gradevinProductId;
    }

    public String getRewardRebate() {
        return rewardRebate;
    }

    public void setRewardRebate(String rewardRebate) {
        this.rewardRebate = rewardRebate;
    }
}
