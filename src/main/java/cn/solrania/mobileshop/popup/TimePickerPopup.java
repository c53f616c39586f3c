/*
 * Shows a bottom popup with day, hour and minute wheels for picking a slot between 9:30 and 21:00
 * in ten-minute steps, and posts the chosen time as a TimeHolder event on confirm. setTime records
 * the earliest time and preselects all three wheels. The day and hour wheel listeners then narrow
 * the next wheel's choices, depending on whether the first listed day and the first or last listed
 * hour are selected. clampToOpenHours and clampToDayWindow drop leading days from the day wheel,
 * and setCalendar replaces the first day's starting hour. A MyTime minute holds the tens digit,
 * which is also its index in minuteList.
 */
package cn.solrania.mobileshop.popup;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.event.TimeHolder;
import cn.solrania.mobileshop.customview.MyWheelView;
import cn.solrania.mobileshop.utils.DateUtils;

import com.dralanex.kdlibrary.util.DimenAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TimePickerPopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {
    private MyWheelView<String> dayWheel, hourWheel, minuteWheel;
    private List<String> dayList, hourList, minuteList;
    private TextView confirmView, cancelView;
    /**
     * Set only by setTime. Until it is non-null, both wheel listeners do nothing.
     */
    private DateUtils.MyTime earliestTime;
    private boolean needsRefresh;
    private String[] placeholders;
    /**
     * When set, its hour replaces earliestTime.hour as the first hour offered on the first listed
     * day.
     */
    private Calendar calendar;

    public TimePickerPopup(Activity context) {
        super(context);
        placeholders = new String[]{"", ""};
        initViews();
        initData();
        initWheels();
        // A tap anywhere on the popup's root view dismisses it.
        getPopupWindowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public TimePickerPopup reset() {
        needsRefresh = false;
        return this;
    }

    private void initViews() {
        setViewClickListener(this, findViewById(R.id.map_time_confirm));
        cancelView = (TextView) findViewById(R.id.map_time_cancel);
        cancelView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary_gold));
        // -2 is WRAP_CONTENT, and rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL, which
        // pin cancel to the left edge. The margins are raw pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.leftMargin = 28;
        params.addRule(9);
        params.addRule(15);
        cancelView.setLayoutParams(params);
        DimenAdapter.setTextSizePx(cancelView, DimenAdapter.scaledPx(32));
        confirmView = (TextView) findViewById(R.id.map_time_confirm);
        confirmView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary_gold));
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.rightMargin = 28;
        // Rule 11 is ALIGN_PARENT_RIGHT, which pins confirm to the right edge.
        params.addRule(11);
        params.addRule(15);
        confirmView.setLayoutParams(params);
        DimenAdapter.setTextSizePx(confirmView, DimenAdapter.scaledPx(32));
        DimenAdapter.setTextSizePx((TextView) findViewById(R.id.map_time_title), DimenAdapter.scaledPx(32));
        findViewById(R.id.map_time_title_line).setVisibility(View.VISIBLE);
    }

    private void initData() {
        dayList = Arrays.asList(getContext().getResources().getStringArray(R.array.map_time_days));
        hourList = new ArrayList<>();
        // Builds 13 entries, from 9点 to 21点. An hour's index is hour - 9, and updateHours relies
        // on this.
        for (int i = 9; i <= 21; ++i) {
            hourList.add(i + "点");
        }
        minuteList = new ArrayList<>();
        // Builds 00分 through 50分, where index i is the tens digit i.
        for (int i = 0; i < 6; ++i) {
            minuteList.add(i + "0分");
        }
    }

    private void initWheels() {
        dayWheel = (MyWheelView<String>) findViewById(R.id.map_time_wv_d);
        hourWheel = (MyWheelView<String>) findViewById(R.id.map_time_wv_h);
        minuteWheel = (MyWheelView<String>) findViewById(R.id.map_time_wv_m);
        dayWheel.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(getContext()));
        dayWheel.setSkin(WheelView.Skin.Holo);
        // Each wheel shows five rows.
        dayWheel.setWheelSize(5);
        hourWheel.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(getContext()));
        hourWheel.setSkin(WheelView.Skin.Holo);
        hourWheel.setWheelSize(5);
        minuteWheel.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(getContext()));
        minuteWheel.setSkin(WheelView.Skin.Holo);
        minuteWheel.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = DimenAdapter.dpToPx((float) DimenAdapter.scaledPx(42));
        style.textSize = DimenAdapter.dpToPx((float) DimenAdapter.scaledPx(32));
        style.holoBorderColor = getContext().getResources().getColor(R.color.color_line);
        style.selectedTextColor = getContext().getResources().getColor(R.color.color_font_dark);
        style.textColor = getContext().getResources().getColor(R.color.color_font_light);
        dayWheel.setStyle(style);
        hourWheel.setStyle(style);
        minuteWheel.setStyle(style);
        dayWheel.setWheelData(dayList);
        hourWheel.setWheelData(hourList);
        minuteWheel.setWheelData(minuteList);
        dayWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                // Only position 0, the first listed day, has its hours cut to start at the
                // earliest hour. Every other day gets the full hour list.
                if (earliestTime != null) {
                    if (position == 0)
                        updateHours(true, hourWheel.getSelectionItem());
                    else
                        updateHours(false, hourWheel.getSelectionItem());
                }
            }
        });
        hourWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                if (earliestTime != null) {
                    String selectedMinute = minuteWheel.getSelectionItem();
                    boolean isToday = dayWheel.getCurrentPosition() == 0;
                    // isStartEnd is 0 for the first listed hour, and 1 for the last or only hour.
                    // Any hour in between gets -1, and updateMinutes uses the value to choose the
                    // minute range.
                    int isStartEnd = 1;
                    if (hourWheel.getWheelCount() != 1) {
                        if (position == 0)
                            isStartEnd = 0;
                        else if (position == hourWheel.getWheelCount() - 1)
                            isStartEnd = 1;
                        else
                            isStartEnd = -1;
                    }
                    updateMinutes(isToday, isStartEnd, selectedMinute);
                }
            }
        });
    }

    public TimePickerPopup setTime(DateUtils.MyTime startTime, DateUtils.MyTime endTime) {
        if (startTime != null) {
            this.earliestTime = startTime;
            // Preselection uses endTime when one is given, while the earliest allowed time always
            // comes from startTime.
            DateUtils.MyTime beginTime = endTime == null ? startTime : endTime;
            String selectedHour = beginTime.hour + "点";
            // The minute is the tens digit, so minute 3 becomes "30分".
            String selectedMinute = beginTime.minute + "0分";
            // The day is selected first, because isToday and then the hour range are read from the
            // day wheel's position.
            selectDay(beginTime);
            boolean isToday = dayWheel.getCurrentPosition() == 0;
            updateHours(isToday, selectedHour);
            int isStartEnd = 1;
            if (hourWheel.getWheelCount() != 1) {
                if (hourWheel.getCurrentPosition() == 0)
                    isStartEnd = 0;
                else if (hourWheel.getCurrentPosition() == hourWheel.getWheelCount() - 1)
                    isStartEnd = 1;
                else
                    isStartEnd = -1;
            }
            updateMinutes(isToday, isStartEnd, selectedMinute);
            needsRefresh = false;
            return this;
        }
        return this;
    }

    private void selectDay(DateUtils.MyTime beginTime) {
        String week = beginTime.day;
        // The day string has to match an entry in the current dayList, which trimDays may have
        // shortened.
        dayWheel.setSelection(dayList.indexOf(week));
    }

    private void updateHours(boolean isToday, String selectedHour) {
        List<String> list;
        if (isToday) {
            if (calendar != null)
                list = hourList.subList(calendar.get(Calendar.HOUR_OF_DAY) - 9, hourList.size());
            else
                list = hourList.subList(earliestTime.hour - 9, hourList.size());
        } else
            list = hourList;
        hourWheel.setWheelData(list);
        int index = list.indexOf(selectedHour);
        // If the previously selected hour is no longer offered, the selection falls back to the
        // first entry.
        hourWheel.setSelection(index < 0 ? 0 : index);
    }

    private void updateMinutes(boolean isToday, int isStartEnd, String selectedMinute) {
        List<String> list;
        // On the first hour of the first listed day, minutes start at the earliest tens index, so
        // earliestTime.minute 2 offers 20分 to 50分. On the first hour of other days they start at
        // 30分, which gives 9:30. The last hour offers only 00分, giving 21:00, and hours in between
        // offer all six.
        if (isStartEnd == 0) {
            if (isToday)
                list = minuteList.subList(earliestTime.minute, minuteList.size());
            else
                list = minuteList.subList(minuteList.indexOf("30分"), minuteList.size());
        } else if (isStartEnd == 1)
            list = minuteList.subList(0, 1);
        else
            list = minuteList;
        minuteWheel.setWheelData(list);
        int index = list.indexOf(selectedMinute);
        minuteWheel.setSelection(index < 0 ? 0 : index);
    }

    public Calendar clampToOpenHours(Calendar calendar) {
        // These bounds are today's date with the hour, minute and second overwritten; the
        // milliseconds stay those of the current moment.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 30);
        start.set(Calendar.SECOND, 0);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 21);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        Calendar tomorrowStart = Calendar.getInstance();
        // Setting DATE to day + 1 relies on the calendar's lenient rollover, so the last day of a
        // month becomes the 1st of the next.
        tomorrowStart.set(Calendar.DATE, tomorrowStart.get(Calendar.DATE) + 1);
        tomorrowStart.set(Calendar.HOUR_OF_DAY, 9);
        tomorrowStart.set(Calendar.MINUTE, 30);
        tomorrowStart.set(Calendar.SECOND, 0);
        // Before today's 9:30, all days are kept and today's 9:30 is returned. After 21:00, the
        // first day is dropped and tomorrow's 9:30 is returned. Otherwise the argument comes back
        // unchanged.
        if (calendar.before(start)) {
            trimDays(0);
            return start;
        } else if (calendar.after(end)) {
            trimDays(1);
            return tomorrowStart;
        } else
            return calendar;
    }

    public Calendar clampToDayWindow(Calendar calendar) {
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 21);
        todayEnd.set(Calendar.MINUTE, 0);
        todayEnd.set(Calendar.SECOND, 0);
        Calendar tomorrowEnd = Calendar.getInstance();
        tomorrowEnd.set(Calendar.DATE, tomorrowEnd.get(Calendar.DATE) + 1);
        tomorrowEnd.set(Calendar.HOUR_OF_DAY, 21);
        tomorrowEnd.set(Calendar.MINUTE, 0);
        tomorrowEnd.set(Calendar.SECOND, 0);
        // Between today's 21:00 and tomorrow's 21:00, one day is dropped, and after tomorrow's
        // 21:00 two are dropped. before and after are strict, so a time exactly on either boundary
        // falls to the last branch and drops none.
        if (calendar.after(todayEnd) && calendar.before(tomorrowEnd))
            trimDays(1);
        else if (calendar.after(tomorrowEnd))
            trimDays(2);
        else
            trimDays(0);
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void trimDays(int type) {
        // Reloads the full day array on every call, so trims do not stack: calling trimDays(1)
        // twice still drops only one day. Afterwards, wheel position 0 is the first remaining day,
        // which the listeners treat as the earliest day.
        dayList = Arrays.asList(getContext().getResources().getStringArray(R.array.map_time_days));
        dayList = dayList.subList(type, dayList.size());
        dayWheel.setWheelData(dayList);
    }

    @Override
    protected Animation initShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_show);
    }

    @Override
    protected Animation initExitAnimation() {
        // API 16 gets no exit animation
        return Build.VERSION.SDK_INT == 16 ? null : AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_exit);
    }

    @Override
    public View getClickToDismissView() {
        // The base popup dismisses the window when this cancel view is tapped.
        return findViewById(R.id.map_time_cancel);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_time);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.map_time_pop);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_time_confirm:
                DateUtils.MyTime time = new DateUtils.MyTime();
                time.dayIndex = dayWheel.getCurrentPosition();
                time.day = dayWheel.getSelectionItem();
                time.isNow = false;
                // Strips the trailing "点", so "14点" parses to 14.
                time.hour = Integer.parseInt(hourWheel.getSelectionItem().substring(0, hourWheel.getSelectionItem().length() - 1));
                // Strips the trailing "0分", so "30分" parses to 3, the tens digit.
                time.minute = Integer.parseInt(minuteWheel.getSelectionItem().substring(0, minuteWheel.getSelectionItem().length() - 2));
                // Builds a label such as the day string followed by "14:30".
                time.text = time.day + time.hour + ":" + time.minute + "0";
                // Hands the picked time to EventBus subscribers before the popup closes.
                org.greenrobot.eventbus.EventBus.getDefault().post(new TimeHolder(time));
                dismiss();
                break;
        }
    }
}
