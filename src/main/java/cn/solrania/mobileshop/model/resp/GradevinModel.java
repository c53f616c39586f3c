/*
 * Read-only bundle of an account string, a list of GradevinProductModel items, a list of
 * CatalogModel entries and a list of city names. Each getter returns null if its list was never
 * filled.
 */
package cn.solrania.mobileshop.model.resp;

import cn.solrania.mobileshop.model.CatalogModel;

import java.io.Serializable;
import java.util.List;

public class GradevinModel implements Serializable {

    private String account;
    private List<GradevinProductModel> productList;
    private List<CatalogModel> catalogs;
    private List<String> citys;

    public String getAccount() {
        return account;
    }

    public List<GradevinProductModel> getProductList() {
        return productList;
    }

    public List<CatalogModel> getCatalogs() {
        return catalogs;
    }

    public List<String> getCitys() {
        return citys;
    }
}
