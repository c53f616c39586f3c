/*
 * Callback with a reset action and an enabled-state change notification.
 */
package cn.solrania.mobileshop.callback;

public interface GradevinClickListener {
    void onReset();
    void onEnabledChanged(boolean enabled);
}
