/*
 * Read-only pair of totals: amountTotal as a string, and scoreTotal as an int that defaults to 0.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class RedeemModel implements Serializable {

    private String amountTotal;
    private int scoreTotal;

    public String getAmountTotal() {
        return amountTotal;
    }

    public int getScoreTotal() {
        return scoreTotal;
    }
}
