/*
 * Maps an order status code to its Chinese display label. A blank status gives the anomaly label.
 */
package cn.solrania.mobileshop.utils;

import com.dralanex.kdlibrary.util.EmptyUtils;

public class OrderStatusText {

    public static String getStatusText(String status) {
        // Any non-blank code not listed below keeps this empty value, so "done" returns "".
        String formattedStatus = "";
        if (EmptyUtils.isBlank(status)) {
            formattedStatus = "异常单";
        } else if ("init".equals(status)) {
            formattedStatus = "待分配";
        } else if ("tosend".equals(status)) {
            formattedStatus = "待配送";
        } else if ("sending".equals(status)) {
            formattedStatus = "配送中";
        } else if ("sent".equals(status)) {
            formattedStatus = "已送达";
        } else if ("cancel".equals(status)) {
            formattedStatus = "已取消";
        }
        return formattedStatus;
    }

}
