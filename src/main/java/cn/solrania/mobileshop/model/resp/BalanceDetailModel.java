/*
 * Balance history: a load status string and a list of transaction entries. Each entry holds id,
 * time, type, pay type, amount type and amount as strings.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;
import java.util.List;

public class BalanceDetailModel implements Serializable {

    private String loadStatus;
    private List<BalanceListEntity> balanceList;

    public String getLoadStatus() {
        return loadStatus;
    }

    public List<BalanceListEntity> getBalanceList() {
        return balanceList;
    }

    /**
     * Static nested, so entries exist without an outer instance. All its values, amounts included,
     * are strings, so any arithmetic on them needs parsing first.
     */
    public static class BalanceListEntity implements Serializable {

        private String id;
        private String transactionTime;
        private String transactionType;
        private String payType;
        private String amountType;
        private String transactionAmount;

        public String getId() {
            return id;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public String getPayType() {
            return payType;
        }

        public String getAmountType() {
            return amountType;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }
    }
}
