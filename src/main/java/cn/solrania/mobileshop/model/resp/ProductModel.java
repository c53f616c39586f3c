/*
 * Read-only product summary: id, name, activity type, nowPrice and price, image URL, unit and
 * number. Both prices are strings, so comparing them needs parsing. productId and number are ints
 * that read 0 when absent.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class ProductModel implements Serializable {

    private int productId;
    private String name;
    private String activityType;
    private String nowPrice;
    private String price;
    private String imageUrl;
    private String unit;
    private int number;

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUnit() {
        return unit;
    }

    public int getNumber() {
        return number;
    }
}
