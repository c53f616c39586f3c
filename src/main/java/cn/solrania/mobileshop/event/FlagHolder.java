/*
 * Wraps one boolean flag set at construction and read back through isEnabled.
 */
package cn.solrania.mobileshop.event;

/**
 * Flag事件
 */
public class FlagHolder {
    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
