/*
 * Request body that carries a city, send type, product total and product list together for a cart
 * check; it only stores values that callers set.
 */
package cn.solrania.mobileshop.model.req;

import java.io.Serializable;
import java.util.List;

public class CartCheckReq implements Serializable {


    private String city;
    private String sendType;
    /**
     * The total is held as text; nothing here parses it or checks it against the product list.
     */
    private String productTotal;
    /**
     * Null until setProductList is called; the getter hands back the same list reference, so
     * changes made through it show in this request.
     */
    private List<ProductReq> productList;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(String productTotal) {
        this.productTotal = productTotal;
    }

    public List<ProductReq> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductReq> productList) {
        this.productList = productList;
    }
}
