/*
 * Pairs a string value with a check flag. The value is fixed once constructed, while the flag can
 * be flipped through setCheck.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class CheckModel implements Serializable {

    private String value;
    private boolean check;

    /**
     * Leaves value null and check false.
     */
    public CheckModel() {
    }

    public CheckModel(String value, boolean check) {
        this.value = value;
        this.check = check;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
