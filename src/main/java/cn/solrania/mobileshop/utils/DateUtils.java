/*
 * Date helpers built on Calendar and SimpleDateFormat. parse2 turns "yyyy-MM-dd" or "yyyy-MM-dd
 * HH:mm:ss" strings into Dates, format2 formats a Date with any pattern, and the year, month and
 * day readers build on calendarOf, which uses the current time for a null Date. normalizeDateTime
 * rewrites relative day words into full date-times. buildTimeInfo goes the other way: it rounds a
 * Date up to ten minutes and labels it today, tomorrow or the day after inside the Parcelable
 * MyTime. The two fixed patterns are held per thread, format2 builds a new formatter on each call,
 * and several public methods are one-line aliases.
 */
package cn.solrania.mobileshop.utils;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralanex.kdlibrary.util.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("WrongConstant")
public class DateUtils {

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance, made by
     * createFormat on that thread's first get().
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private static ThreadLocal<SimpleDateFormat> cachedFormat = new ThreadLocal<>();

    /**
     * 将时间字符串转换为date对象
     * @param strDate 时间字符串
     * @return date对象
     */
    public static Date parse2(String strDate) {
        // Returns null when parsing fails; a null input throws NullPointerException from contains
        // rather than returning null.
        Date date = null;
        try {
            // A colon selects the full date-time pattern: "2016-10-11 17:24:00" parses, but
            // "2016-10-11 17:24" also takes this branch, fails for lack of seconds and yields
            // null.
            if (strDate.contains(":")) {
                date = dateTimeFormat.get().parse(strDate);
            }else{
                date = dateFormat.get().parse(strDate);
            }

        } catch (ParseException e) {

        }
        return date;
    }

    /**
     * 获取格式化后的时间字符串
     * @param date date对象
     * @param strFormat 格式化模式
     */
    public static String format2(Date date, String strFormat) {
        // Returned whenever formatting throws, for example for a null date or an invalid pattern.
        String strTime = "1990-1-1";
        try {
            Calendar mCal = Calendar.getInstance();
            mCal.setTime(date);
            SimpleDateFormat mSdf = new SimpleDateFormat(strFormat);
            strTime = mSdf.format(mCal.getTime());
        } catch (Exception e) {
        }
        return strTime;
    }

    /**
     * These aliases all forward unchanged, so parseDate and parseTime accept the same two formats
     * as parse.
     */
    public static Date parse(String strDate) { return parse2(strDate); }

    public static Date parseDate(String strDate) { return parse2(strDate); }

    public static Date parseTime(String strDate) { return parse2(strDate); }

    public static String format(Date date, String strFormat) { return format2(date, strFormat); }

    public static String formatDate(Date date, String strFormat) { return format2(date, strFormat); }

    public static MyTime toMyTime(Date date) { return buildTimeInfo(date); }

    public static String formatNow(String strFormat) {
        return format2(new Date(System.currentTimeMillis()), strFormat);
    }

    /**
     * calendarOf(null) stands for the current moment.
     */
    public static int currentYear() {
        return calendarOf(null).get(Calendar.YEAR);
    }

    /**
     * 当前月份
     * @return 1-12
     */
    public static int currentMonth() {
        return calendarOf(null).get(Calendar.MONTH) + 1;
    }

    /**
     * 构造日历对象
     * @param d Date对象
     * @return Calendar对象
     */
    public static Calendar calendarOf(Date d) {
        // A null Date means now, so yearOf, monthOf and dayOf of an unparseable string report the
        // current year, month or day instead of failing.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d == null ? new Date(System.currentTimeMillis()) : d);
        return calendar;
    }

    /**
     *  获取日期所在的年份
     * @param day 日期字符串
     * @return 年份
     */
    public static int yearOf(String day) {
        return calendarOf(parse2(day)).get(Calendar.YEAR);
    }

    /**
     *  获取日期所在的月份
     * @param day 日期字符串
     * @return 月份
     */
    public static int monthOf(String day) {
        return calendarOf(parse2(day)).get(Calendar.MONTH) + 1;
    }

    /**
     *  获取日期所在的天
     * @param day 日期字符串
     * @return 天
     */
    public static int dayOf(String day) {
        return calendarOf(parse2(day)).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断是否是闰年
     * @param year 年
     * @return 是否是闰年
     */
    public static boolean isLeapYear(int year) {
        // Divisible by 4 but not by 100, or divisible by 400: 1900 is not a leap year, 2000 is.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 格式化时间<br/>
     * 将 "2016-10-11 17:24"、"明天 17:24"、"后天 17:24" 格式化为 "2016-10-11 17:24:00" 的形式
     * @param partialDate ，包含日期但不具备标准日期格式的部分日期字串
     * @return 实际时间
     */
    public static String normalizeDateTime(String partialDate) {
        if (EmptyUtils.isBlank(partialDate)) {
            return "";
        }

        // Keywords are checked in the order today, tomorrow, the day after; only the first one
        // found is replaced and sets the day offset.
        String remaining = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        if (partialDate.contains("今天")) {
            remaining = "今天";
        } else if (partialDate.contains("明天")) {
            remaining = "明天";
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } else if (partialDate.contains("后天")) {
            remaining = "后天";
            calendar.add(Calendar.DAY_OF_MONTH, 2);
        }
        // Without a keyword the input is returned with only ":00" appended.
        if (remaining.isEmpty()) {
            return partialDate + ":00";
        }
        // The keyword is replaced by the offset date in yyyy-MM-dd form followed by a space, then
        // seconds are appended.
        return partialDate.replace(remaining, dateFormat.get().format(calendar.getTime()) + " ") + ":00";
    }

    /**
     * 生成时间配置信息
     * @param date 时间
     * @return 时间配置信息
     */
    public static MyTime buildTimeInfo(Date date) {
        MyTime result = new MyTime();
        StringBuffer buf = new StringBuffer();

        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar mCal = Calendar.getInstance();
        mCal.setTime(date);
        // Minutes 51 to 59 round up to 60, so the hour is advanced and minutes are zeroed on the
        // calendar itself; 23:55 becomes 00:00 of the next day, which the day comparison below
        // then sees.
        if (Math.ceil(mCal.get(Calendar.MINUTE) * 1.0 / 10) == 6) {
            mCal.add(Calendar.HOUR_OF_DAY, 1);
            mCal.set(Calendar.MINUTE, 0);
        }
        // Only dates in the current year get a day label; for another year, day and dayIndex keep
        // their defaults, null and 0, and text holds just the time.
        if (mCal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Day-of-year difference: 0, 1 and 2 map to today, tomorrow and the day after, while
            // past dates give a negative value and fall to the yy-MM-dd label with index -1.
            int day = mCal.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
            if (day == 0) {
                result.dayIndex = 0;
                result.day = "今天";
            } else if (day == 1) {
                result.dayIndex = 1;
                result.day = "明天";
            } else if (day == 2) {
                result.dayIndex = 2;
                result.day = "后天";
            } else {
                result.dayIndex = -1;
                result.day = new SimpleDateFormat("yy-MM-dd").format(mCal.getTime());
            }

            buf.append(result.day);
        }
        // Always set, even when the year differs, from the already rounded calendar.
        result.date = new SimpleDateFormat("yy-MM-dd").format(mCal.getTime());
        result.hour = mCal.get(Calendar.HOUR_OF_DAY);
        // Tens of minutes rounded up: 17:00 keeps 0, 17:01 to 17:10 give 1, 17:23 gives 3, shown
        // below as "17:30".
        result.minute = (int) Math.ceil(mCal.get(Calendar.MINUTE) * 1.0 / 10);
        if (result.minute == 6) {
            result.hour++;
            result.minute = 0;
        }
        // The day label and time are joined with no space, so tomorrow at 17:23 yields "明天17:30".
        // The hour is not zero-padded, so 9:05 gives "9:10".
        buf.append(result.hour + ":" + result.minute + "0");

        result.text = buf.toString();
        // The date and time are joined with one space, for example "yy-MM-dd 9:10".
        result.dateTime = result.date + " " + result.hour + ":" + result.minute + "0";
        return result;
    }


    /**
     * Result of buildTimeInfo that can travel in a Parcel; all fields are public and filled
     * directly.
     */
    public static class MyTime implements Parcelable {
        public int minute;
        public int hour;
        public int dayIndex;
        public String date;
        public String text;
        public String dateTime;
        public boolean isNow;
        public String day;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeString(this.dateTime);
            dest.writeInt(this.dayIndex);
            dest.writeString(this.day);
            dest.writeString(this.date);
            dest.writeInt(this.hour);
            dest.writeInt(this.minute);
            dest.writeByte(this.isNow ? (byte) 1 : (byte) 0);
        }

        public MyTime() {
        }

        /**
         * Reads in exactly the order writeToParcel writes, so any new field must be added to both
         * at the same position.
         */
        protected MyTime(Parcel in) {
            this.text = in.readString();
            this.dateTime = in.readString();
            this.dayIndex = in.readInt();
            this.day = in.readString();
            this.date = in.readString();
            this.hour = in.readInt();
            this.minute = in.readInt();
            this.isNow = in.readByte() != 0;
        }

        /**
         * The Parcelable framework looks up this static CREATOR to rebuild MyTime objects and
         * arrays from a Parcel.
         */
        public static final Creator<MyTime> CREATOR = new Creator<MyTime>() {
            @Override
            public MyTime createFromParcel(Parcel source) {
                return new MyTime(source);
            }

            @Override
            public MyTime[] newArray(int size) {
                return new MyTime[size];
            }
        };
    }
}
