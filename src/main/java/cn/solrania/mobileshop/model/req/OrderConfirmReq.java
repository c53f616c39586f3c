/*
 * Gathers what an order confirmation sends: delivery address, product total and list, reserve
 * data, shop id and distance. Each field is set on its own, so none is guaranteed to be present.
 */
package cn.solrania.mobileshop.model.req;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmReq implements Serializable {


    /** 订单配送地址 */
    private AddressReq address;
    /**
     * Text, not a number; nothing checks it against productList.
     */
    private String productTotal;
    private List<ProductReq> productList;
    /**
     * Null until set; getReserveData supplies no default.
     */
    private ReserveReq reserveData;
    /**
     * Reads 0 if never set, which cannot be told apart from an explicit 0.
     */
    private int mobileShopId;
    /**
     * A double, unlike MobileShopReq's int distance, so a fractional value such as 1.8 is kept
     * here.
     */
    private double distance;

    public AddressReq getAddress() {
        return address;
    }

    public void setAddress(AddressReq address) {
        this.address = address;
    }

    public String getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(String productTotal) {
        this.productTotal = productTotal;
    }

    public ReserveReq getReserveData() {
        return reserveData;
    }

    public void setReserveData(ReserveReq reserveData) {
        this.reserveData = reserveData;
    }

    public int getMobileShopId() {
        return mobileShopId;
    }

    public void setMobileShopId(int mobileShopId) {
        this.mobileShopId = mobileShopId;
    }

    public List<ProductReq> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductReq> productList) {
        this.productList = productList;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
