/*
 * Holds one cart entry: product details, a count, a checked flag and limit fields. Its identity
 * comes from productId alone, through equals and hashCode. Only name, price, activity type, count
 * and checked have setters.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class CartModel implements Serializable {

    private int productId;
    private String name;
    private String imageUrl;
    private String unit;
    private String nowPrice;
    private String activityType;
    private int count;
    private boolean checked;
    private String isLimit;
    private int limitNumber;

    /**
     * Two entries are equal when their productIds match, whatever their counts or checked flags.
     * For example, entries for product 7 with counts 1 and 3 are equal, so a list lookup such as
     * indexOf finds either one. The getClass test means a subclass instance never equals an
     * instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return productId == ((CartModel) o).productId;
    }

    /**
     * Returns productId itself, so equal entries share a hash. productId has no setter, so the
     * hash cannot change while an entry sits in a hashed collection.
     */
    @Override
    public int hashCode() {
        return productId;
    }

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUnit() {
        return unit;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getIsLimit() {
        return isLimit;
    }

    public int getLimitNumber() {
        return limitNumber;
    }
}
