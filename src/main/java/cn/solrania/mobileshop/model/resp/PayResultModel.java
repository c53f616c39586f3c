/*
 * Read-only payment result: an amount string plus two int scores, score and commentScore, which
 * read 0 when absent.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class PayResultModel implements Serializable {

    private String amount;
    private int score;
    private int commentScore;

    public String getAmount() {
        return amount;
    }

    public int getScore() {
        return score;
    }

    public int getCommentScore() {
        return commentScore;
    }
}
