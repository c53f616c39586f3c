/*
 * Wraps a single name string, fixed when the holder is built.
 */
package cn.solrania.mobileshop.event;

/**
 * 名称持有者
 */
public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
