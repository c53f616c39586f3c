/*
 * Serializable bean nesting whose only fields sit in BillListBean: bill id, convert date, an int
 * quantity, an amount kept as a String and BillDetailModel lines. The outer classes only scope it.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;
import java.util.List;

public class BillConvertBeanModel implements Serializable {

    public static class DataBean implements Serializable {

        public static class BillListBean implements Serializable {

            private String billid;
            private String convertdate;
            private int quantity;
            /**
             * Kept as text, so callers parse it before doing arithmetic.
             */
            private String convertamount;
            private List<BillDetailModel> billDetailList;

            public String getBillid() {
                return billid;
            }

            public String getConvertdate() {
                return convertdate;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getConvertamount() {
                return convertamount;
            }

            public List<BillDetailModel> getBillDetailList() {
                return billDetailList;
            }
        }
    }
}
