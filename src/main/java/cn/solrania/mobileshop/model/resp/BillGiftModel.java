/*
 * Describes one gift record: its id, time and status, quantity and total value, a remark, the
 * gifted products, the receiving and presenting phone numbers, the receive date and a hash string.
 * Every field is set separately and none is derived from another.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class BillGiftModel implements Serializable {

    private String giftId;
    private String giftTime;
    private String giftStatus;
    /**
     * Not recomputed from productList, so a record listing three products could still hold any
     * quantity.
     */
    private int quantity;
    /**
     * An amount held as text, with no parsing or rounding here.
     */
    private String totalValue;
    private String remark;
    /**
     * Null until setProductList is called; that setter sits at the end of the class but behaves
     * like the others.
     */
    private List<GradevinProductModel> productList;
    private String receivePhone;
    /**
     * A text date kept as received; it stays null if never set.
     */
    private String receiveDate;
    private String presenterPhone;
    private String hashCode;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftTime() {
        return giftTime;
    }

    public void setGiftTime(String giftTime) {
        this.giftTime = giftTime;
    }

    public String getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(String giftStatus) {
        this.giftStatus = giftStatus;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<GradevinProductModel> getProductList() {
        return productList;
    }


    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getPresenterPhone() {
        return presenterPhone;
    }

    public void setPresenterPhone(String presenterPhone) {
        this.presenterPhone = presenterPhone;
    }
    /**
     * A plain getter for the string field. It is not Object.hashCode(), so the hashing and
     * equality of this object are unaffected by it.
     */
    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public void setProductList(List<GradevinProductModel> productList) {
        this.productList = productList;
    }


}
