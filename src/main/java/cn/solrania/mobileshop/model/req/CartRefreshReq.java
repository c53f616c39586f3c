/*
 * Request that pairs a city with a list of product ids, both set through setters.
 */
package cn.solrania.mobileshop.model.req;

import java.io.Serializable;
import java.util.List;

public class CartRefreshReq implements Serializable {

    private String city;
    private List<Integer> productIds;

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setProductIds(List<Integer> productIds) {
        this.productIds = productIds;
    }
}
