/*
 * Describes one reward record: its id, creation date, product count, total reward price, status
 * and the list of detail items. Values are only stored and returned.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class BillConvertModel implements Serializable {


    private String rewardId;
    /**
     * The date stays as text; no parsing or time zone handling happens here.
     */
    private String createDate;
    /**
     * Stored apart from rewardDetailList, so it is not recomputed from the list's size or
     * quantities.
     */
    private int allProductNum;
    /**
     * A text amount; nothing here sums the detail items to produce it.
     */
    private String allRewardPrice;
    private String status;
    /**
     * Null until set; the getter returns the stored reference itself.
     */
    private List<GradevinProductModel> rewardDetailList;

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getAllProductNum() {
        return allProductNum;
    }

    public void setAllProductNum(int allProductNum) {
        this.allProductNum = allProductNum;
    }

    public String getAllRewardPrice() {
        return allRewardPrice;
    }

    public void setAllRewardPrice(String allRewardPrice) {
        this.allRewardPrice = allRewardPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GradevinProductModel> getRewardDetailList() {
        return rewardDetailList;
    }

    public void setRewardDetailList(List<GradevinProductModel> rewardDetailList) {
        this.rewardDetailList = rewardDetailList;
    }
}
