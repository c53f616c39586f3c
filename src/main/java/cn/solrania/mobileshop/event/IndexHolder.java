/*
 * Wraps one int index set at construction and read through getIndex.
 */
package cn.solrania.mobileshop.event;

/**
 * 保存Index
 */
public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
