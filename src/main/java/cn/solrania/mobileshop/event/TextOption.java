/*
 * Holds a label with enabled and selected flags. enabled stays false unless the two-argument
 * constructor sets it, and selected changes only through the chaining setSelected.
 */
package cn.solrania.mobileshop.event;

/**
 * 字符串选项
 */
public class TextOption {
    private String label;
    private boolean enabled;
    private boolean selected;

    public TextOption(String label) {
        this.label = label;
    }

    public TextOption(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TextOption setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
