/*
 * Parcelable type with no fields, so a parcel round trip carries nothing and rebuilds an empty
 * object.
 */
package cn.solrania.mobileshop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsModel implements Parcelable {

    public GoodsModel() {
    }

    /**
     * Reads nothing. Any field added must be read here in the same order that writeToParcel writes
     * it.
     */
    protected GoodsModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Zero marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<GoodsModel> CREATOR = new Creator<GoodsModel>() {
        @Override
        public GoodsModel createFromParcel(Parcel source) {
            return new GoodsModel(source);
        }

        @Override
        public GoodsModel[] newArray(int size) {
            return new GoodsModel[size];
        }
    };
}
