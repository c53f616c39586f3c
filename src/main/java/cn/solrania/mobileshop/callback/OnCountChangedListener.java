/*
 * Callback receiving the previous count and the new count as integers.
 */
package cn.solrania.mobileshop.callback;

public interface OnCountChangedListener {
    void onSizeChanged(int oldCount, int newCount);
}
