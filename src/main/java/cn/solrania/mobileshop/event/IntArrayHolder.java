/*
 * Holds an int array; the varargs constructor keeps the array it receives, and the no-argument
 * constructor leaves null.
 */
package cn.solrania.mobileshop.event;

/**
 * 保存整数数组
 */
public class IntArrayHolder {
    private int[] values;

    public int[] getValues() {
        return values;
    }

    public IntArrayHolder() {
    }

    public IntArrayHolder(int... values) {
        this.values = values;
    }
}
