/*
 * Event wrapping one time value, fixed at construction, which TimePickerDialog posts when a time
 * is picked.
 */
package cn.solrania.mobileshop.event;

import cn.solrania.mobileshop.utils.DateUtils;

/**
 * 时间选择结果
 */
public class TimeSelectEvent {
    private DateUtils.MyTime time;

    public TimeSelectEvent(DateUtils.MyTime time) {
        this.time = time;
    }

    public DateUtils.MyTime getTime() {
        return time;
    }
}
