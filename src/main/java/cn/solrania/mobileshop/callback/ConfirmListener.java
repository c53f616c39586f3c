/*
 * Single callback method taking no arguments and returning nothing.
 */
package cn.solrania.mobileshop.callback;

public interface ConfirmListener {
    void onConfirm();
}
