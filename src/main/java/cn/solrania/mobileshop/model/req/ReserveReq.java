/*
 * Immutable reservation request: a type string and a date string fixed by the constructor.
 */
package cn.solrania.mobileshop.model.req;

import java.io.Serializable;

public class ReserveReq implements Serializable {

    private String reserveType;
    private String reserveDate;

    public ReserveReq(String reserveType, String reserveDate) {
        this.reserveType = reserveType;
        this.reserveDate = reserveDate;
    }
}
