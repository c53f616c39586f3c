/*
 * Getter-only serializable beans for a bill: the outer two classes only scope BillListBean. It
 * holds send and receive dates, status, quantity, value, words, both phone numbers and
 * BillDetailModel lines.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;
import java.util.List;

public class BillGiftBeanModel implements Serializable {

    public static class DataBean implements Serializable {

        public static class BillListBean implements Serializable {

            private String billid;
            /**
             * Dates and status are kept as Strings; nothing here parses or checks them.
             */
            private String senddate;
            private String status;
            private int quantity;
            private String productvalue;
            private String words;
            private String receiptorphone;
            private String receivedate;
            private String sendPhone;
            /**
             * The detail list is returned as stored, possibly null.
             */
            private List<BillDetailModel> billDetailList;

            public String getBillid() {
                return billid;
            }

            public String getSenddate() {
                return senddate;
            }

            public String getStatus() {
                return status;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getProductvalue() {
                return productvalue;
            }

            public String getWords() {
                return words;
            }

            public String getReceiptorphone() {
                return receiptorphone;
            }

            public String getReceivedate() {
                return receivedate;
            }

            public String getSendPhone() {
                return sendPhone;
            }

            public List<BillDetailModel> getBillDetailList() {
                return billDetailList;
            }
        }
    }
}
