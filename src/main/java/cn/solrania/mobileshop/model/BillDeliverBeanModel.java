/*
 * Getter-only serializable beans for a bill with delivery data. The two outer classes hold no
 * fields and only scope BillListBean, which holds the bill's fields, its BillDetailModel lines and
 * one BillShipBean with contact and address fields.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;
import java.util.List;

public class BillDeliverBeanModel implements Serializable {

    public static class DataBean implements Serializable {

        public static class BillListBean implements Serializable {

            private String billid;
            private String createdate;
            private String status;
            private String city;
            /**
             * Returned as stored, so it is null until filled.
             */
            private BillShipBean billShip;
            private int quantity;
            /**
             * Value amounts are Strings while the quantity is an int.
             */
            private String productvalue;
            private List<BillDetailModel> billDetailList;

            public String getBillid() {
                return billid;
            }

            public String getCreatedate() {
                return createdate;
            }

            public String getStatus() {
                return status;
            }

            public String getCity() {
                return city;
            }

            public BillShipBean getBillShip() {
                return billShip;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getProductvalue() {
                return productvalue;
            }

            public List<BillDetailModel> getBillDetailList() {
                return billDetailList;
            }

            /**
             * Static, so instances need no enclosing BillListBean.
             */
            public static class BillShipBean implements Serializable {

                /**
                 * reservetime is plain text; nothing here parses it.
                 */
                private String reservetime;
                private String shipname;
                private String phone;
                private String mapAddress;
                private String shipaddress;

                public String getReservetime() {
                    return reservetime;
                }

                public String getShipname() {
                    return shipname;
                }

                public String getPhone() {
                    return phone;
                }

                public String getMapAddress() {
                    return mapAddress;
                }

                public String getShipaddress() {
                    return shipaddress;
                }
            }
        }
    }
}
