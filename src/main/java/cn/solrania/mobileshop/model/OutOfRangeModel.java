/*
 * Pairs a yes/no out-of-range flag with a text description, built either empty or through the
 * two-argument constructor.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class OutOfRangeModel implements Serializable {

    private boolean outOfRange;
    private String outOfDesc;

    public OutOfRangeModel() {
    }

    public OutOfRangeModel(boolean outOfRange, String outOfDesc) {
        this.outOfRange = outOfRange;
        this.outOfDesc = outOfDesc;
    }

    public boolean isOutOfRange() {
        return outOfRange;
    }

    /**
     * Returns this so calls can chain, as in new
     * OutOfRangeModel().setOutOfRange(true).setOutOfDesc(text), unlike the void setters in the
     * other models.
     */
    public OutOfRangeModel setOutOfRange(boolean outOfRange) {
        this.outOfRange = outOfRange;
        return this;
    }

    public String getOutOfDesc() {
        return outOfDesc;
    }

    public OutOfRangeModel setOutOfDesc(String outOfDesc) {
        this.outOfDesc = outOfDesc;
        return this;
    }
}
