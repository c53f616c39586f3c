/*
 * Shows a countdown to an absolute end time in epoch milliseconds, as a text prefix plus mm:ss.
 * Attaching to a window starts a Handler ticker that runs once immediately and then on each whole
 * second of uptime, until stopped is set. Every tick compares the current time with endTime: it
 * fires onWarning five minutes before the end, and onFinish when the remaining whole seconds reach
 * zero or go below it. The prefix is kept in a static field shared by all instances, and each
 * instance copies its own prefix into it just before formatting.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 倒计时控件
 */

public class CountDownView extends AppCompatTextView {
    /**
     * Static so the static formatTime can read it; every CountDownView writes into the same field.
     */
    private static String msg = "";
    private String viewMsg = "";
    private boolean stopped;
    private Runnable ticker;
    private Handler handler;
    /**
     * Epoch milliseconds, compared with System.currentTimeMillis; it should be set before attach,
     * since the first tick runs at once.
     */
    private long endTime;

    public void setClockListener(ClockListener clockListener) {
        this.clockListener = clockListener;
    }

    private ClockListener clockListener;

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores the prefix per instance and also in the shared static field used by formatTime.
     */
    public void setMsg(String msg) {
        this.viewMsg = msg;
        CountDownView.msg = msg;
    }

    public interface ClockListener {
        void onFinish();

        void onWarning();
    }


    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    protected void onAttachedToWindow() {
        // Reset on every attach, so a view that is detached and attached again starts a fresh
        // ticker with a new Handler.
        stopped = false;
        super.onAttachedToWindow();
        handler = new Handler();
        getVisibility();

        ticker = new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    long sysTime = System.currentTimeMillis();

                    // five minutes before the end time
                    if (sysTime / 1000 == endTime / 1000 - 5 * 60) {
                        if (clockListener != null) {
                            clockListener.onWarning();
                        }
                    }

                    long leftTimems = endTime - sysTime;
                    long leftTimesec = leftTimems / 1000;
                    // Integer division truncates toward zero, so anything from -999 to 999 ms left
                    // counts as zero. For example, -500 ms gives 0, and this branch runs rather
                    // than the negative one.
                    if (leftTimesec == 0) {
                        // Sets stopped through the detach override. This run still posts one more
                        // tick, which then does nothing.
                        onDetachedFromWindow();
                        if (clockListener != null) {
                            clockListener.onFinish();
                        }
                    } else if (leftTimesec < 0) {
                        // Stops later ticks; the tick posted below becomes a no-op.
                        stopped = true;
                        if (clockListener != null) {
                            clockListener.onFinish();
                        }
                    } else {
                        // Copies this view's prefix into the shared field just before the static
                        // formatter reads it.
                        CountDownView.msg = viewMsg;
                        CountDownView.this.setText(formatTime(leftTimesec));
                    }

                    invalidate();
                    // schedule the next tick on the next whole second
                    long now = SystemClock.uptimeMillis();
                    // Rounds up to the next whole second of uptime. For example, now = 12345 gives
                    // next = 12345 + 655 = 13000.
                    long next = now + (1000 - now % 1000);
                    handler.postAtTime(ticker, next);
                }
            }
        };

        // The first tick runs synchronously, so the text is set as soon as the view is attached,
        // without waiting a second.
        ticker.run();

    }

    /**
     * Splits the seconds into day, hour, minute and second, but appends only the prefix and mm:ss.
     * For 3725 s, hour is 1, minute 2 and second 5, giving the prefix plus "02:05".
     */
    public static String formatTime(long totalSeconds) {

        StringBuffer sb = new StringBuffer();


        long day = totalSeconds / (24 * 3600);
        long hour = totalSeconds % (24 * 3600) / 3600;
        long minute = totalSeconds % (24 * 3600) % 3600 / 60;
        long second = totalSeconds % (24 * 3600) % 3600 % 60;

        String dayStr = String.valueOf(day);
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        String secondStr = String.valueOf(second);

        hourStr = padTwoDigits(hourStr);
        minuteStr = padTwoDigits(minuteStr);
        secondStr = padTwoDigits(secondStr);

        sb.append(msg).append(minuteStr).append(":").append(secondStr);

        return sb.toString();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting stopped makes any tick already posted return without rescheduling, so the loop
        // ends.
        stopped = true;
    }

    /**
     * A one-character string gets a leading zero, so "7" becomes "07"; other lengths, including
     * "12" or "", are returned unchanged.
     */
    private static String padTwoDigits(String number) {
        switch (number.length()) {
            case 1: {
                number = "0" + number;
                return number;
            }

        }
        return number;
    }


}
