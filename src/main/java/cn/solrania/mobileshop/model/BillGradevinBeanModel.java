/*
 * Getter-only serializable beans for a bill: the outer two classes only scope BillListBean. It
 * holds creation and pay dates, city, quantity, three amounts and BillDetailModel lines.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;
import java.util.List;

public class BillGradevinBeanModel implements Serializable {

    public static class DataBean implements Serializable {

        public static class BillListBean implements Serializable {

            private String billid;
            private String createdate;
            /**
             * The getter keeps the underscore name, getMsa_city, matching the field.
             */
            private String msa_city;
            private int quantity;
            /**
             * All three amounts are Strings, so callers parse them before comparing or summing.
             */
            private String productamount;
            private String productvalue;
            private String payamount;
            private String paydate;
            private List<BillDetailModel> billDetailList;

            public String getBillid() {
                return billid;
            }

            public String getCreatedate() {
                return createdate;
            }

            public String getMsa_city() {
                return msa_city;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getProductamount() {
                return productamount;
            }

            public String getProductvalue() {
                return productvalue;
            }

            public String getPayamount() {
                return payamount;
            }

            public String getPaydate() {
                return paydate;
            }

            public List<BillDetailModel> getBillDetailList() {
                return billDetailList;
            }
        }
    }
}
