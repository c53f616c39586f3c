/*
 * Read-only record of one inbound bill: id, time, city, product count, totals, payment time and
 * amount, and the list of GradevinProductModel items it covers. Only productNum is numeric; money
 * values are strings.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class BillInboundModel implements Serializable {

    private String inboundId;
    private String inboundTime;
    private String city;
    private int productNum;
    private String totalValue;
    private String pTotal;
    private String payTime;
    private String payAmount;
    private List<GradevinProductModel> productList;

    public String getInboundId() {
        return inboundId;
    }

    public String getInboundTime() {
        return inboundTime;
    }

    public String getCity() {
        return city;
    }

    public int getProductNum() {
        return productNum;
    }

    public String getTotalValue() {
        return totalValue;
    }

    /**
     * The getter for pTotal keeps the lower-case p after get.
     */
    public String getpTotal() {
        return pTotal;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public List<GradevinProductModel> getProductList() {
        return productList;
    }
}
