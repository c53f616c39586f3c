/*
 * A text button (defaulting to "跳过") with a ring that fills or empties in 100 steps over
 * timeMillis. start resets progress and posts a self-rescheduling task, which moves progress one
 * step per tick, notifies the listener and redraws. The chain stops when progress leaves 0..100,
 * when stop is called, or when the view is detached. onDraw paints a translucent disc, the
 * progress arc, then the text on top.
 */
package com.dralanex.kdlibrary.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带圆环进度的倒计时(跳过)按钮, 进度0~100
 */
public class CountDownProgressView extends TextView {

	public enum ProgressType {
		/** 进度由0增加到100 */
		COUNT,
		/** 进度由100减少到0 */
		COUNT_BACK
	}

	public interface OnProgressListener {
		void onProgress(int progress);
	}

	private ProgressType progressType = ProgressType.COUNT;
	private OnProgressListener progressListener;
	/**
	 * Total run time; each of the 100 steps waits timeMillis / 100, which is 30 ms at the default
	 * 3000.
	 */
	private long timeMillis = 3000;
	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			// Drops any other queued copy of this task so only one chain of steps runs.
			removeCallbacks(this);
			// The step is applied before the range check, so COUNT reports 1..100 and COUNT_BACK
			// reports 99..0; the starting value itself is never reported.
			progress += progressType == ProgressType.COUNT ? 1 : -1;
			if (progress >= 0 && progress <= 100) {
				if (progressListener != null) {
					progressListener.onProgress(progress);
				}
				invalidate();
				postDelayed(this, timeMillis / 100);
			} else {
				// Overshooting to 101 or -1 clamps back to the end value without rescheduling,
				// which ends the run.
				progress = progress < 0 ? 0 : 100;
			}
		}
	};

	public CountDownProgressView(Context context) {
		this(context, null);
	}

	public CountDownProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		if (TextUtils.isEmpty(getText())) {
			setText("跳过");
		}
	}

	public void setProgressType(ProgressType progressType) {
		this.progressType = progressType;
		// Resets progress to the new type's starting value but does not start or stop the task.
		resetProgress();
	}

	public void setProgressListener(OnProgressListener listener) {
		this.progressListener = listener;
	}

	private void resetProgress() {
		progress = progressType == ProgressType.COUNT ? 0 : 100;
	}

	public void start() {
		// Stopping first means a second start restarts the run instead of adding a second, faster
		// chain.
		stop();
		resetProgress();
		post(progressTask);
	}

	public void stop() {
		removeCallbacks(progressTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the pending task on detach keeps it from running against a view that is no
		// longer shown.
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = 3 * getResources().getDisplayMetrics().density;
		float size = Math.min(getWidth(), getHeight());
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		// The disc is shrunk by one stroke width so it sits inside the ring.
		canvas.drawCircle(cx, cy, r - stroke, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.RED);
		// Insetting by half the stroke keeps the ring's full width inside the view bounds.
		arcRect.set(cx - r + stroke / 2, cy - r + stroke / 2, cx + r - stroke / 2, cy + r - stroke / 2);
		// Starts at -90 degrees, the top, and sweeps clockwise by progress: 25 gives 360 * 25 /
		// 100 = 90 degrees.
		canvas.drawArc(arcRect, -90, 360f * progress / 100, false, paint);
		// The text is drawn last so it stays above the disc and ring.
		super.onDraw(canvas);
	}
}
