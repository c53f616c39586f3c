/*
 * Callback receiving the previous page number and the new one.
 */
package cn.solrania.mobileshop.callback;

public interface CartChangeListener {
    void onPageChanged(int oldPage, int newPage);
}
