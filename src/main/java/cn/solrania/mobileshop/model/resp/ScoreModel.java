/*
 * Response model for a score account: the current, total and exchanged score, a load status
 * string, and a list of score transactions. Values are exposed only through getters, because the
 * class has no setters or constructors of its own.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class ScoreModel implements Serializable {

    private int score;
    private int totalScore;
    private int exchangeScore;
    private String loadStatus;
    /**
     * Stays null until something fills it, because the class never initializes it, so callers must
     * check before iterating.
     */
    private List<ScoreListEntity> scoreList;

    public int getScore() {
        return score;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getExchangeScore() {
        return exchangeScore;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public List<ScoreListEntity> getScoreList() {
        return scoreList;
    }

    /**
     * One score transaction: an id, a time and a description (all kept as strings), and the score
     * amount as an int.
     */
    public static class ScoreListEntity implements Serializable {

        private String id;
        private String transactionTime;
        private String transactionDesc;
        private int transactionScore;

        public String getId() {
            return id;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public String getTransactionDesc() {
            return transactionDesc;
        }

        public int getTransactionScore() {
            return transactionScore;
        }
    }
}
