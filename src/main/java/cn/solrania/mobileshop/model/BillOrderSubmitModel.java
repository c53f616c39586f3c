/*
 * Carries the goods list, goods amount, goods count, area, pay mode and pay amount for one order
 * submission, and makes them Parcelable so Android can pass the object between components.
 * writeToParcel and the Parcel constructor form a pair. Parcel data is read back by position, not
 * by name, so both must handle the list first and then the five strings in the same order.
 */
package cn.solrania.mobileshop.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BillOrderSubmitModel implements Parcelable {

    private String goodsAmount;
    private String goodsCount;
    private String area;
    private String payMode;
    private String payAmount;
    private List<GoodsModel> goodsList;

    public BillOrderSubmitModel() {
    }

    /**
     * Rebuilds an instance for CREATOR. Each read takes the next value writeToParcel wrote, so
     * swapping two readString calls would silently put, say, the area into goodsCount.
     */
    protected BillOrderSubmitModel(Parcel in) {
        // Uses GoodsModel.CREATOR to rebuild each element; a list written as null comes back as
        // null, not empty.
        goodsList = in.createTypedArrayList(GoodsModel.CREATOR);
        goodsAmount = in.readString();
        goodsCount = in.readString();
        area = in.readString();
        payMode = in.readString();
        payAmount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the matching position in the constructor.
        dest.writeTypedList(goodsList);
        dest.writeString(goodsAmount);
        dest.writeString(goodsCount);
        dest.writeString(area);
        dest.writeString(payMode);
        dest.writeString(payAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to recreate instances, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<BillOrderSubmitModel> CREATOR = new Creator<BillOrderSubmitModel>() {
        @Override
        public BillOrderSubmitModel createFromParcel(Parcel in) {
            return new BillOrderSubmitModel(in);
        }

        @Override
        public BillOrderSubmitModel[] newArray(int size) {
            return new BillOrderSubmitModel[size];
        }
    };

    public List<GoodsModel> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsModel> goodsList) {
        this.goodsList = goodsList;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

}
