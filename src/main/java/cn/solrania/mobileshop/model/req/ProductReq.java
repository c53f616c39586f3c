/*
 * Immutable pair of a count and a product id, set only by the constructor.
 */
package cn.solrania.mobileshop.model.req;

import java.io.Serializable;

public class ProductReq implements Serializable {

    private int count;
    private int productId;

    public ProductReq(int count, int productId) {
        this.count = count;
        this.productId = productId;
    }
}
