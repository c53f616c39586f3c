/*
 * Pairs a shop id with a distance for a request.
 */
package cn.solrania.mobileshop.model.req;

import java.io.Serializable;

public class MobileShopReq implements Serializable {

    private int mobileShopId;
    /**
     * A whole int, so a fractional value such as OrderConfirmReq's double distance 1.8 must be
     * narrowed to fit, and a cast gives 1.
     */
    private int distance;


    /**
     * The only constructor, so no no-argument instance can be made and callers must supply both
     * values at once.
     */
    public MobileShopReq(int mobileShopId,int distance) {
        this.mobileShopId = mobileShopId;
        this.distance = distance;
    }

    public int getMobileShopId() {
        return mobileShopId;
    }

    public void setMobileShopId(int mobileShopId) {
        this.mobileShopId = mobileShopId;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
