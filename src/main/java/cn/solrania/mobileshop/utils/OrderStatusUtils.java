/*
 * Maps an order's raw status fields to the label shown in the UI, and exposes those labels as
 * public constants under several alias names. getStatusText reads statusType, and reads payStan
 * only when statusType is "init". isInd matters only in the all-blank test that yields the
 * abnormal label. Two other entry points pass their arguments straight to getStatusText.
 */
package cn.solrania.mobileshop.utils;

import com.dralanex.kdlibrary.util.EmptyUtils;

public class OrderStatusUtils {
    /**
     * These fields are not final. The STATUS_* and other constants below copy their values once at
     * class initialization, so reassigning a field later does not change those constants.
     */
    public static String abnormal = "异常单";
    public static String pendingPayment = "待付款";
    public static String pendingReceipt = "待收货";
    public static String signed = "已签收";
    public static String completed = "已完成";
    public static String refunding = "退款中";
    public static String refunded = "已退款";
    public static String cancelled = "已取消";

    public static String accountPay = "账户支付";
    public static String weixinPay = "微信支付";
    public static String alipayPay = "支付宝支付";

    // 各页面使用的状态名
    public static final String STATUS_A = abnormal, STATUS_B = pendingPayment, STATUS_C = pendingReceipt, STATUS_D = signed,
            STATUS_E = completed, STATUS_F = refunding, STATUS_G = refunded, STATUS_H = cancelled;
    /**
     * Several names share one label: REFUNDED and REFUND_DONE both equal refunded, and
     * REFUND_REFUSED equals completed.
     */
    public static final String CLOSED = abnormal, WAITING_PAY = pendingPayment, WAITING_RECEIVE = pendingReceipt, RECEIVED = signed,
            REFUND_REFUSED = completed, REFUNDING = refunding, REFUNDED = refunded, REFUND_DONE = refunded, CANCELLED = cancelled;

    public static String getStatusName(String statusType, String payStan, String isInd) { return getStatusText(statusType, payStan, isInd); }

    public static String getOrderStatusText(String statusType, String payStan, String isInd) { return getStatusText(statusType, payStan, isInd); }

    /**
     * 根据订单状态分类调整显示文本
     */
    public static String getStatusText(String statusType, String payStan, String isInd) {
        // An unrecognized statusType, or "init" with a payStan other than "n" or "y", returns an
        // empty string. For example, ("init", "y", null) gives pendingReceipt, (null, null, "")
        // gives abnormal, and (null, "n", null) gives "" because payStan is not blank.
        String statusText = "";

        if (EmptyUtils.isBlank(statusType) && EmptyUtils.isBlank(payStan) && EmptyUtils.isBlank(isInd)) {
            statusText = abnormal;
        } else if ("init".equals(statusType)) {
            if ("n".equals(payStan)) {
                statusText = pendingPayment;
            } else if ("y".equals(payStan)) {
                statusText = pendingReceipt;
            }
        } else if ("sign".equals(statusType)) {
            statusText = signed;
        } else if ("file".equals(statusType)) {
            statusText = completed;
        } else if ("tuikuan".equals(statusType)) {
            statusText = refunding;
        } else if ("yituikuan".equals(statusType)) {
            statusText = refunded;
        } else if ("cancel".equals(statusType)) {
            statusText = cancelled;
        }

        return statusText;
    }
}
