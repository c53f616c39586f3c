/*
 * Immutable event carrying one success flag, fixed at construction and read through isSuccess.
 */
package cn.solrania.mobileshop.event;

/**
 * 第三方支付结果
 */
public class ThirdPayResultEvent {
    private boolean success;

    public ThirdPayResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
