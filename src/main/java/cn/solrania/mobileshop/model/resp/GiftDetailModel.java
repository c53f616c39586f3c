/*
 * Describes one gift's details: product count and list, total value, a remark, the giver's and
 * receiver's display data, status fields and a hash string. Values are set one by one and none is
 * computed from another.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class GiftDetailModel implements Serializable {


    /**
     * Not derived from productList, so the count and the list can disagree if they are set that
     * way.
     */
    private int allProductNum;
    private String remark;
    /**
     * Stored as given; no format is checked.
     */
    private String headImg;
    private String receiveNickName;
    /**
     * A string, not a boolean, so any text value is accepted.
     */
    private String ownReceive;
    private String status;
    /**
     * A text amount; nothing here totals the product list.
     */
    private String allValuePrice;
    private String nickName;
    /**
     * Null until setProductList is called.
     */
    private List<GradevinProductModel> productList;

    /**
     * 礼品领取二维码Hash值
     */

    private String hashCode;

    public String getAllValuePrice() {
        return allValuePrice;
    }

    public void setAllValuePrice(String allValuePrice) {
        this.allValuePrice = allValuePrice;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * A plain getter that does not override Object.hashCode(), so the hashing and equality of this
     * object stay those of Object.
     */
    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAllProductNum() {
        return allProductNum;
    }

    public void setAllProductNum(int allProductNum) {
        this.allProductNum = allProductNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public String getReceiveNickName() {
        return receiveNickName;
    }

    public void setReceiveNickName(String receiveNickName) {
        this.receiveNickName = receiveNickName;
    }

    public String getOwnReceive() {
        return ownReceive;
    }

    public void setOwnReceive(String ownReceive) {
        this.ownReceive = ownReceive;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GradevinProductModel> getProductList() {
        return productList;
    }

    public void setProductList(List<GradevinProductModel> productList) {
        this.productList = productList;
    }

}
