/*
 * Wraps a single int count, fixed when the holder is built.
 */
package cn.solrania.mobileshop.event;

/**
 * 保存计数(数量)
 */
public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
