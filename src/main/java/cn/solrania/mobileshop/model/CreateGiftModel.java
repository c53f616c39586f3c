/*
 * Read-only holder of three strings. The class never assigns them, so they stay null unless filled
 * by reflection such as deserialization.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class CreateGiftModel implements Serializable {

    private String billid;
    private String words;
    private String productvalue;

    public String getBillid() {
        return billid;
    }

    public String getWords() {
        return words;
    }

    public String getProductvalue() {
        return productvalue;
    }
}
