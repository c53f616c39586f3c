/*
 * Getter-only serializable bill line: product name, an int count and four price-related values
 * kept as Strings. The Convert, Deliver, Gift and Gradevin bill beans list their lines with it.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class BillDetailModel implements Serializable {

    private String productname;
    private int productnum;
    private String nowprice;
    private String price;
    private String convertprice;
    private String convertratio;

    public String getProductname() {
        return productname;
    }

    public int getProductnum() {
        return productnum;
    }

    public String getNowprice() {
        return nowprice;
    }

    public String getPrice() {
        return price;
    }

    public String getConvertprice() {
        return convertprice;
    }

    public String getConvertratio() {
        return convertratio;
    }
}
