/*
 * Holds a delivery reservation as a type string and a date string. It converts relative dates for
 * upload and maps type codes to display text.
 */
package cn.solrania.mobileshop.model;

import cn.solrania.mobileshop.utils.DateUtils;

import java.io.Serializable;

public class ReserveModel implements Serializable {

    private String reserveType;
    private String reserveDate;

    /** 默认立即送酒(尽快) */
    public ReserveModel() {
        this("current", "尽快");
    }

    public ReserveModel(String reserveType, String reserveDate) {
        this.reserveType = reserveType;
        this.reserveDate = reserveDate;
    }

    /** 上传用的预约时间："明天 17:20" 之类转换为 "yyyy-MM-dd 17:20:00"，其它原样返回 */
    public String getUpReserveDate() {
        // Only text containing one of the three relative-day words goes through DateUtils. Null
        // and anything else, such as the default "尽快", comes back unchanged.
        if (reserveDate != null && (reserveDate.contains("今天") || reserveDate.contains("明天") || reserveDate.contains("后天"))) {
            return DateUtils.normalizeDateTime(reserveDate);
        }
        return reserveDate;
    }

    /**
     * Static, so it works on any type code. equals is called on the constant, so a null code is
     * allowed and, like any unknown code, yields an empty string.
     */
    public static String getTypeCH(String reserveType) {
        if ("current".equals(reserveType)) {
            return "立即送酒";
        } else if ("future".equals(reserveType)) {
            return "预约送酒";
        }
        return "";
    }

    public String getReserveType() {
        return reserveType;
    }

    public void setReserveType(String reserveType) {
        this.reserveType = reserveType;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }
}
