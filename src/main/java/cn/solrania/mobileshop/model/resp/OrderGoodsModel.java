/*
 * Read-only line of an order, listed in OrderModel's detail list: product name, picture, unit,
 * price as a string and number as an int.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class OrderGoodsModel implements Serializable {

    private String productName;
    private String picture;
    private String unit;
    private String price;
    private int number;

    public String getProductName() {
        return productName;
    }

    public String getPicture() {
        return picture;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }
}
