package com.dralanex.kdlibrary.util;

import android.os.CountDownTimer;

public class CountdownTimer extends CountDownTimer {

	private TimerListener listener;

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to start()
	 *            until the countdown is done and onFinish() is called.
	 * @param interval
	 *            The interval along the way to receive onTick(long) callbacks.
	 */
	public CountdownTimer(long millisInFuture, long interval,
			TimerListener listener) {
		super(millisInFuture, interval);
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		listener.onFinished();
	}

	@Override
	public void onTick(long sec) {
		String tmp = "";
		if (listener != null) {
			listener.onTick2(tmp + sec / (1000 * 60 * 60),
					tmp + (sec % (1000 * 60 * 60)) / (1000 * 60),
					tmp + ((sec % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
		}
	}

	public static String padTwoDigits(String tmp) {
		if (tmp.length() == 1) {
			return "0" + tmp;
		}
		return tmp;
	}

	public interface TimerListener {

		void onFinished();

		void onTick2(String hour, String minute, String sec);
	}

}
