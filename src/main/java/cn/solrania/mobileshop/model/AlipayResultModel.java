/*
 * Keeps only the resultStatus entry of a raw Alipay result map; a null map, or one without that
 * key, leaves it null.
 */
package cn.solrania.mobileshop.model;

import java.util.Map;

public class AlipayResultModel {

    private String resultStatus;

    public AlipayResultModel(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
