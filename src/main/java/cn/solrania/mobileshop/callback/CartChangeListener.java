/*
 * Callback receiving the changed cart item's position and the kind of change.
 */
package cn.solrania.mobileshop.callback;

public interface CartChangeListener {
    void onCartChanged(int position, int kind);
}
