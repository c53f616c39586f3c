/*
 * Translates between a payment choice index, the key sent in requests and two display labels. The
 * three keys produced by getPayTypeParam are the same ones the two label lookups recognize.
 */
package cn.solrania.mobileshop.utils;

public class PayTypeUtils {

    /**
     * 根据选择项获取支付类型key
     */
    public static String getPayTypeParam(int index) {
        String key = "";
        // Any index outside 0 to 2 returns an empty key.
        switch (index) {
            case 0:
                key = "balance";
                break;
            case 1:
                key = "weixin";
                break;
            case 2:
                key = "zhifubao";
                break;
        }

        return key;
    }

    /**
     * 根据支付类型获取标识
     */
    public static String getPayTypeName(String type) {
        // Calling equals on the literals lets a null type through. Null or unknown types give an
        // empty label.
        String label = "";

        if ("balance".equals(type)) {
            label = "账户余额支付";
        } else if ("weixin".equals(type)) {
            label = "微信支付";
        } else if ("zhifubao".equals(type)) {
            label = "支付宝支付";
        }

        return label;
    }

    /**
     * 根据支付类型获取短名称
     */
    public static String getTypeName(String type) {
        // Uses the same keys and the same empty fallback as getPayTypeName.
        String label = "";

        if ("balance".equals(type)) {
            label = "账户余额";
        } else if ("weixin".equals(type)) {
            label = "微信";
        } else if ("zhifubao".equals(type)) {
            label = "支付宝";
        }

        return label;
    }
}
