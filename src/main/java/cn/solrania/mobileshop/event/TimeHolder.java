/*
 * Wraps one DateUtils.MyTime value, set at construction and returned by getTime.
 */
package cn.solrania.mobileshop.event;

import cn.solrania.mobileshop.utils.DateUtils;

/**
 * 时间持有者
 */
public class TimeHolder {
    private DateUtils.MyTime time;

    public TimeHolder(DateUtils.MyTime time) {
        this.time = time;
    }

    public DateUtils.MyTime getTime() {
        return time;
    }
}
