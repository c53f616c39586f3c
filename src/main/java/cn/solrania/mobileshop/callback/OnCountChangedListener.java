/*
 * Callback receiving an item's position and its new count.
 */
package cn.solrania.mobileshop.callback;

public interface OnCountChangedListener {
    void onCountChanged(int position, int count);
}
