/*
 * Bottom dialog with a day picker (today, tomorrow, the day after) and a picker of 10-minute slots
 * from 9:30 through 21:00, plus cancel, confirm and an optional immediate button. setTimes stores
 * the earliest allowed and the already chosen time. showDialog derives from them the first offered
 * day and that day's first slot, fills both pickers and preselects the chosen time. Only the first
 * offered day can start after 9:30, so each day change refills the slots; confirm and immediate
 * post a TimeSelectEvent on the default EventBus and dismiss.
 */
package cn.solrania.mobileshop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.solrania.mobileshop.event.TimeSelectEvent;
import cn.solrania.mobileshop.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部时间选择框(今天/明天/后天 9:30~21:00, 10分钟一档), 选择结果以TimeSelectEvent发出
 */
public class TimePickerDialog extends Dialog implements NumberPicker.OnValueChangeListener {
    private static final String[] DAYS = {"今天", "明天", "后天"};
    /**
     * Minutes since midnight: 570 for 9:30 and 1260 for 21:00, which gives a full day 70 slots.
     */
    private static final int START = 9 * 60 + 30, END = 21 * 60, STEP = 10;
    private Activity activity;
    private TextView immediateView;
    private NumberPicker dayPicker, timePicker;
    private DateUtils.MyTime earliestTime, selectedTime;
    /**
     * Days from today of the day picker's index 0, so index i means DAYS[firstDay + i].
     */
    private int firstDay;
    /**
     * First slot, in minutes, of the day at picker index 0, which is today only when firstDay is
     * 0.
     */
    private int todayStart;

    public TimePickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (15 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = newButton("取消", pad);
        TextView confirm = newButton("确定", pad);
        immediateView = newButton("", pad);
        immediateView.setVisibility(View.GONE);
        bar.addView(cancel);
        bar.addView(immediateView, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(confirm);
        layout.addView(bar);
        LinearLayout pickers = new LinearLayout(activity);
        dayPicker = new NumberPicker(activity);
        timePicker = new NumberPicker(activity);
        dayPicker.setOnValueChangedListener(this);
        pickers.addView(dayPicker, new LinearLayout.LayoutParams(0, -2, 1));
        pickers.addView(timePicker, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(pickers);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Starts from the current moment, so seconds are kept; e.g. firstDay 1 and index 1
                // move two days ahead.
                calendar.add(Calendar.DAY_OF_MONTH, firstDay + dayPicker.getValue());
                // Same slot start that fillTimes used: with todayStart 600 and index 3 on the
                // first day this is 630, i.e. 10:30.
                int minutes = slotStart() + timePicker.getValue() * STEP;
                calendar.set(Calendar.HOUR_OF_DAY, minutes / 60);
                calendar.set(Calendar.MINUTE, minutes % 60);
                post(DateUtils.buildTimeInfo(calendar.getTime()));
            }
        });
        immediateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateUtils.MyTime time = DateUtils.buildTimeInfo(Calendar.getInstance().getTime());
                time.text = "尽快送达";
                post(time);
            }
        });
    }

    private TextView newButton(String text, int pad) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * Every picking path posts and closes here; cancel bypasses it, so cancelling posts no event.
     */
    private void post(DateUtils.MyTime time) {
        EventBus.getDefault().post(new TimeSelectEvent(time));
        dismiss();
    }

    public void setImmediateLabel(String label) {
        immediateView.setText(label);
        immediateView.setVisibility(View.VISIBLE);
    }

    /**
     * @param earliestTime  最早可选时间, 为空时取当前时间
     * @param selectedTime 已选时间
     */
    public TimePickerDialog setTimes(DateUtils.MyTime earliestTime, DateUtils.MyTime selectedTime) {
        this.earliestTime = earliestTime;
        this.selectedTime = selectedTime;
        return this;
    }

    public void showDialog() {
        Calendar earliest = toCalendar(earliestTime);
        if (earliest == null) {
            earliest = Calendar.getInstance();
        }
        // An earliest time in the past counts as today.
        int dayOffset = Math.max(0, daysFromToday(earliest));
        int minutes = earliest.get(Calendar.HOUR_OF_DAY) * 60 + earliest.get(Calendar.MINUTE);
        // Rounds up to the next 10-minute mark but not before 9:30: 14:03 is 843 minutes and
        // becomes 850, i.e. 14:10, while 8:00 becomes 570.
        todayStart = Math.max(START, (minutes + STEP - 1) / STEP * STEP);
        // Past 21:00 no slot is left, so the first offered day moves one later and starts at 9:30;
        // e.g. 21:05 gives 1270, over 1260.
        firstDay = todayStart > END ? dayOffset + 1 : dayOffset;
        if (firstDay > dayOffset) {
            todayStart = START;
        }
        List<String> days = new ArrayList<>();
        // The day labels start at the first offered day, e.g. only tomorrow and the day after when
        // firstDay is 1.
        for (int i = firstDay; i < DAYS.length; i++) {
            days.add(DAYS[i]);
        }
        setValues(dayPicker, days);
        Calendar selected = toCalendar(selectedTime);
        // Index of the chosen day among the offered days; a missing, earlier or later day falls
        // back to the first entry.
        int dayIndex = selected == null ? 0 : daysFromToday(selected) - firstDay;
        dayPicker.setValue(dayIndex < 0 || dayIndex >= days.size() ? 0 : dayIndex);
        fillTimes();
        // The time is preselected only when the chosen day survived; comparing with getValue rules
        // out the fallback to 0.
        if (selected != null && dayIndex == dayPicker.getValue()) {
            // Slot index from the chosen minutes, truncated and clamped: 10:35 with a 10:00 start
            // gives 3, and 9:00 gives -6, which becomes 0.
            int index = (selected.get(Calendar.HOUR_OF_DAY) * 60 + selected.get(Calendar.MINUTE) - slotStart()) / STEP;
            timePicker.setValue(Math.max(0, Math.min(index, timePicker.getMaxValue())));
        }
        if (!isShowing() && !activity.isFinishing()) {
            show();
        }
    }

    private int slotStart() {
        return dayPicker.getValue() == 0 ? todayStart : START;
    }

    private void fillTimes() {
        List<String> times = new ArrayList<>();
        // Inclusive of END, so a 14:10 start (850) gives 42 labels up to 21:00; hours are
        // unpadded, as in 9:30.
        for (int m = slotStart(); m <= END; m += STEP) {
            times.add(String.format(Locale.CHINA, "%d:%02d", m / 60, m % 60));
        }
        setValues(timePicker, times);
    }

    private void setValues(NumberPicker picker, List<String> values) {
        // Old labels are cleared first so they are never matched against the new range while min
        // and max change.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        // Set last because changing the range can turn wrapping back on.
        picker.setWrapSelectorWheel(false);
    }

    private Calendar toCalendar(DateUtils.MyTime time) {
        if (time == null || time.dateTime == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // A missing, null or unparsable time gives null, which callers treat as absent; the
            // text must match two-digit year, month and day, then hour and minute.
            calendar.setTime(new SimpleDateFormat("yy-MM-dd H:mm", Locale.CHINA).parse(time.dateTime));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    private static int daysFromToday(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        Calendar today = Calendar.getInstance();
        for (Calendar c : new Calendar[]{day, today}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Both are truncated to midnight and the difference rounded, so a 23- or 25-hour day at a
        // clock change still counts as one day.
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        fillTimes();
    }
}
