/*
 * Callback with the go-shopping action and a change of the cabinet selection.
 */
package cn.solrania.mobileshop.callback;

public interface GradevinClickListener {
    void onGoShopping();
    void onSelectionChanged(boolean showDeliver);
}
