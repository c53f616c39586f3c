/*
 * Carries the result of a conversion submit: two price texts, an error message and the product
 * list. Nothing ties the fields together, and a caller reads them as they were set.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class ConvertSubmitRespModel implements Serializable {


    /**
     * Separate from allRewardPrice; this class does not compare the two values.
     */
    private String checkAllRewardPrice;
    /**
     * Null unless set; this class has no separate success flag.
     */
    private String errorMessage;
    private String allRewardPrice;
    private List<GradevinProductModel> productList;

    public String getCheckAllRewardPrice() {
        return checkAllRewardPrice;
    }

    public void setCheckAllRewardPrice(String checkAllRewardPrice) {
        this.checkAllRewardPrice = checkAllRewardPrice;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getAllRewardPrice() {
        return allRewardPrice;
    }

    public void setAllRewardPrice(String allRewardPrice) {
        this.allRewardPrice = allRewardPrice;
    }

    public List<GradevinProductModel> getProductList() {
        return productList;
    }

    public void setProductList(List<GradevinProductModel> productList) {
        this.productList = productList;
    }


}
