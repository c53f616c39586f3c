/*
 * Full-screen year-month-day picker built from three wheels of zero-padded strings. Years run from
 * 1900 to the current year. Days come from a 1–31 master list, cut to 30, 29 or 28 whenever the
 * month changes, or the year changes while February is showing. setDate positions the wheels and
 * falls back to a built-in default when given an empty date. The confirm button parses the three
 * wheel strings back to numbers, passes them with a joined date string to the DateSelectListener
 * and dismisses.
 */
package cn.solrania.mobileshop.popup;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.MyWheelView;
import cn.solrania.mobileshop.utils.DateUtils;

import com.dralanex.kdlibrary.util.DimenAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 日期选择popup（年-月-日）
 */

public class TimePopup extends BasePopupWindow implements View.OnClickListener {

    private MyWheelView<String> yearWheel, monthWheel, dayWheel;
    private TextView titleView;

    /**
     * These arrays are kept sorted ascending because the wheel listeners test membership with
     * Arrays.binarySearch, which needs sorted input. A month found in none of them keeps the full
     * 31 days.
     */
    private static final int[] LONG_MONTHS = {1, 3, 5, 7, 8, 10, 12};
    private static final int[] SHORT_MONTHS = {4, 6, 9, 11};
    private static final int[] FEBRUARY = {2};

    /**
     * These lists hold the real numbers while the wheels hold padded text. Shorter months are
     * sublists of days; for example, subList(0, 30) is days 1 to 30.
     */
    private List<Integer> years, months, days;

    private boolean initialized;

    public TimePopup(Activity activity) {
        super(activity);
        setPopupWindowFullScreen(true);
        initData();
        initViews();
        initialized = true;

        // Backdrop taps close the popup without reporting anything, just as cancel does.
        getPopupWindowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();

        // 1900 sits at index 0, so a year's position in the list is the year minus 1900. The last
        // entry is whatever DateUtils.currentYear returns when the popup is built.
        for (int i = 1900; i <= DateUtils.currentYear(); i++) {
            years.add(i);
        }
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        for (int i = 1; i <= 31; i++) {
            days.add(i);
        }
    }

    private void initViews() {
        setViewClickListener(this, findViewById(R.id.map_time_confirm));

        findViewById(R.id.map_time_title_ly).setBackgroundResource(R.drawable.personal_time_bg);
        titleView = (TextView) findViewById(R.id.map_time_title);
        titleView.setVisibility(View.GONE);
        yearWheel = (MyWheelView) findViewById(R.id.map_time_wv_d);
        monthWheel = (MyWheelView) findViewById(R.id.map_time_wv_h);
        dayWheel = (MyWheelView) findViewById(R.id.map_time_wv_m);

        yearWheel.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(getContext()));
        yearWheel.setSkin(WheelView.Skin.Holo);
        yearWheel.setWheelSize(5);
        monthWheel.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(getContext()));
        monthWheel.setSkin(WheelView.Skin.Holo);
        monthWheel.setWheelSize(5);
        dayWheel.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(getContext()));
        dayWheel.setSkin(WheelView.Skin.Holo);
        dayWheel.setWheelSize(5);

        // One style object is shared by all three wheels. The selected text size comes from
        // scaledPx(30) and the other text from scaledPx(24), both passed through dpToPx.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = DimenAdapter.dpToPx(DimenAdapter.scaledPx(30));
        style.textSize = DimenAdapter.dpToPx(DimenAdapter.scaledPx(24));
        style.holoBorderColor = getContext().getResources().getColor(R.color.color_line);
        style.selectedTextColor = getContext().getResources().getColor(R.color.color_font_dark);
        style.textColor = getContext().getResources().getColor(R.color.color_font_light);
        yearWheel.setStyle(style);
        monthWheel.setStyle(style);
        dayWheel.setStyle(style);

        fillWheel(yearWheel, years);
        fillWheel(monthWheel, months);
        fillWheel(dayWheel, days);

        yearWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int i, String s) {
                // The day wheel is refilled here only while February is selected: it gets 29 days
                // when isLeapYear says the year is leap and 28 otherwise. For any other month, a
                // year change leaves the days as they are.
                List<Integer> tempDays = days;
                // only February depends on the year (leap year)
                if (Arrays.binarySearch(FEBRUARY, Integer.parseInt(monthWheel.getSelectionItem())) >= 0) {
                    tempDays = DateUtils.isLeapYear(Integer.parseInt(s)) ? days.subList(0, 29) : days.subList(0, 28);
                    fillWheel(dayWheel, tempDays);
                }
            }
        });
        monthWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int i, String s) {
                List<Integer> tempDays = days;
                // Long months keep all 31 days, short months get subList(0, 30), and February
                // depends on the selected year. The day wheel is refilled on every month change,
                // even when the length stays the same.
                if (Arrays.binarySearch(LONG_MONTHS, Integer.parseInt(s)) >= 0) {
                    tempDays = days;
                } else if (Arrays.binarySearch(SHORT_MONTHS, Integer.parseInt(s)) >= 0) {
                    tempDays = days.subList(0, 30);
                } else if (Arrays.binarySearch(FEBRUARY, Integer.parseInt(s)) >= 0) {
                    tempDays = DateUtils.isLeapYear(Integer.parseInt(yearWheel.getSelectionItem())) ? days.subList(0, 29) : days.subList(0, 28);
                }
                fillWheel(dayWheel, tempDays);
            }
        });
    }

    /**
     * Single digits get a leading zero, so 5 becomes "05" and 12 stays "12". The new strings
     * replace the wheel's previous data.
     */
    private void fillWheel(MyWheelView wheel, List<Integer> data) {
        List<String> tempData = new ArrayList<>();
        for (int i : data) {
            tempData.add(i < 10 ? "0" + i : "" + i);
        }
        wheel.setWheelData(tempData);
    }

    public void setDate(String date) {
        // Null or empty input falls back to the default date written below.
        if (TextUtils.isEmpty(date)) {
            date = "1980-01-01";
        }

        // Each wheel moves to the index of the date's part in its list. With years starting at
        // 1900 and months and days at 1, the default date gives positions 80, 0 and 0.
        yearWheel.setSelection(years.indexOf(DateUtils.yearOf(date)));
        monthWheel.setSelection(months.indexOf(DateUtils.monthOf(date)));
        dayWheel.setSelection(days.indexOf(DateUtils.dayOf(date)));
    }

    private DateSelectListener listener;

    public void setOnDateSelectedListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected Animation initShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_show);
    }

    @Override
    protected Animation initExitAnimation() {
        // API 16 gets no exit animation; other levels load the pop_bottom_exit resource.
        return Build.VERSION.SDK_INT == 16 ? null : AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_exit);
    }

    @Override
    public View getClickToDismissView() {
        // The cancel view is the dismiss target, so only the confirm button ever reports a date.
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
    public void onClick(View view) {
        if (view.getId() == R.id.map_time_confirm) {
            // The selected strings are zero-padded, so fullDate keeps two-digit months and days.
            // The int arguments drop the padding: "05" becomes 5.
            String selectedYear = yearWheel.getSelectionItem();
            String selectedMonth = monthWheel.getSelectionItem();
            String selectedDay = dayWheel.getSelectionItem();
            if (listener != null) {
                listener.onDateSelected(
                        Integer.parseInt(selectedYear),
                        Integer.parseInt(selectedMonth),
                        Integer.parseInt(selectedDay),
                        selectedYear + "-" + selectedMonth + "-" + selectedDay
                );
            }
            dismiss();
        }
    }

    public interface DateSelectListener {
        /**
         * 日期选择操作完毕
         *
         * @param year     year
         * @param month    month
         * @param day      day
         * @param fullDate year-month-day
         */
        void onDateSelected(int year, int month, int day, String fullDate);
    }
}
