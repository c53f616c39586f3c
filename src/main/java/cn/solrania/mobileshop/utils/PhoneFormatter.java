/*
 * Formatting helpers for money, phone numbers and month labels. formatAmount rounds a double
 * half-up through BigDecimal and is reused by addAmounts. maskPhone hides the middle digits of
 * numbers that RegexUtils accepts. formatDate builds a month label from the number monthsSince
 * computes, using DateUtils for parsing and formatting. Bad numbers in addAmounts yield "0.00",
 * and a blank date yields 0 or an empty label. The remaining public methods are aliases that
 * forward unchanged.
 */
package cn.solrania.mobileshop.utils;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.RegexUtils;

import java.math.BigDecimal;

public class PhoneFormatter {

    /**
     * 金额格式化
     * @param fAmount 金额
     * @param scale 保留的小数位数
     * @return 格式化后的金额
     */
    public static String formatAmount(double fAmount, int scale) {
        // 使用String参数构造，避免直接用double构造时的精度问题
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(fAmount));
        // Rounding is half-up on the decimal text: 2.675 at scale 2 gives "2.68", where building
        // from the raw double would give "2.67". NaN or infinity makes the String constructor
        // throw NumberFormatException.
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 号码格式化
     * @param strPhone 手机号码
     * @return 格式化的手机号码
     */
    public static String maskPhone(String strPhone) {
        if (RegexUtils.isPhone(strPhone)) {
            // Keeps the first three and last four digits of an 11-digit run, so 12345678901
            // becomes 123****8901.
            return strPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        // Input that RegexUtils does not accept as a phone number is returned unchanged.
        return strPhone;
    }


    /**
     * 计算金额加法，返回字符串格式
     * @param strAmount1 金额1
     * @param strAmount2 金额2
     * @return 金额1+金额2
     */
    public static String addAmounts(String strAmount1, String strAmount2) {
        try {
            // Null or non-numeric text throws here and is caught, giving "0.00".
            Double amount1 = Double.parseDouble(strAmount1);
            Double amount2 = Double.parseDouble(strAmount2);
            // The double sum is rounded to two places: "1.1" plus "2.2" gives 3.3000000000000003,
            // returned as "3.30".
            return formatAmount(amount1 + amount2, 2);
        } catch (Exception ignored) {
        }

        return "0.00";
    }

    /**
     * Blank input gives 0. An unparseable date also gives 0, because DateUtils falls back to the
     * current year and month.
     */
    public static int monthsSince(String dateTime) {
        int result = 0;
        if (!EmptyUtils.isBlank(dateTime)) {
            int currentYear = DateUtils.currentYear();
            int currentMonth = DateUtils.currentMonth();
            int year = DateUtils.yearOf(dateTime);
            int month = DateUtils.monthOf(dateTime);
            // Within the current year a different month returns that month's number itself, so a
            // date in month 3 yields 3.
            if (currentYear == year) {
                if (currentMonth == month) {
                    result = 0;
                } else {
                    result = month;
                }
            } else {
                // For a date in an earlier year, a month-8 date one year back gives 12 + 8 = 20;
                // any earlier-year date therefore exceeds 12.
                result = (currentYear - year) * 12 + month;
            }
        }


        return result;
    }

    /**
     * 获取指定日期所在月份的描述
     * @param dateTime 日期字串
     * @return 月份，如：本月、8月、2015年01月
     */
    public static String formatDate(String dateTime) {
        String result = "";
        if (EmptyUtils.isBlank(dateTime)) {
            return result;
        }
        // Past years always exceed 12 and get "yyyy年MM月", the current month gives "本月", and other
        // months of this year give "M月", including month 12, since 12 is not over 12.
        int months = monthsSince(dateTime);
        if (months > 12) {
            result = DateUtils.format2(DateUtils.parse2(dateTime), "yyyy年MM月");
        } else if (months == 0) {
            result = "本月";
        } else {
            result = DateUtils.format2(DateUtils.parse2(dateTime), "M月");
        }

        return result;
    }

    public static String format(String strPhone) { return maskPhone(strPhone); }

    public static String formatPhone(String strPhone) { return maskPhone(strPhone); }

    public static String format(double fAmount, int scale) { return formatAmount(fAmount, scale); }

    public static String formatDecimal(double fAmount, int scale) { return formatAmount(fAmount, scale); }

    /**
     * Both aliases return the monthsSince value, not a key or milliseconds.
     */
    public static int getDateKey(String dateTime) { return monthsSince(dateTime); }

    public static int getDayMillis(String dateTime) { return monthsSince(dateTime); }
}
