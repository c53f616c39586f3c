/*
 * Wraps a list of ProductModel; the getter returns null if the list was never filled.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class ProductListModel implements Serializable {

    private List<ProductModel> productList;

    public List<ProductModel> getProductList() {
        return productList;
    }
}
