/*
 * Maps a selected option index to a pay mode key by returning whatever
 * PayTypeUtils.getPayTypeParam gives for that index.
 */
package cn.solrania.mobileshop.utils;

public class PayModeUtils {

    /**
     * 根据选择项获取支付方式key
     */
    public static String getPayMode(int index) {
        return PayTypeUtils.getPayTypeParam(index);
    }
}
