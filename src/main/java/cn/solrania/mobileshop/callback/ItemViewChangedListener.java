/*
 * Marker interface; it declares no methods for implementers to provide.
 */
package cn.solrania.mobileshop.callback;

public interface ItemViewChangedListener {
}
