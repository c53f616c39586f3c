/*
 * Turns a millisecond duration into a coarse Chinese text label using a lazily created singleton
 * table keyed by whole seconds. format rounds up to seconds, then scans upward to the nearest
 * defined key. If no key is found, it falls back to the label stored under key 25.
 */
package cn.solrania.mobileshop.utils;

import java.util.HashMap;

import com.dralanex.kdlibrary.util.EmptyUtils;

/**
 * 根据毫秒数格式化时长（秒）到xx时xx分钟这样的文字
 */
public class DurationFormatter {
	// 单例
	private static DurationFormatter instance;

	// 对微小数值的转换
	private HashMap<Integer, String> durationTexts = new HashMap<Integer, String>();

	/**
	 * 获取单例
	 * @return 单例
	 */
	public synchronized static DurationFormatter getInstance() {
		if (null == instance) {
			// Creation happens inside the synchronized getter, so concurrent first calls still
			// build a single table.
			instance = new DurationFormatter();
		}
		return instance;
	}

	/**
	 * 初始化转换表数据
	 */
	private DurationFormatter() {
		//0
		durationTexts.put(0, "2小时以上");
		//1
		durationTexts.put(1, "15分钟");
		//2
		durationTexts.put(2, "25分钟");
		//3
		durationTexts.put(3, "35分钟");
		//5
		durationTexts.put(5, "45分钟");
		//10
		durationTexts.put(10, "55分钟");
		//12
		durationTexts.put(12, "1小时");
		//14
		durationTexts.put(14, "1小时15分钟");
		//16
		durationTexts.put(16, "1小时25分钟");
		//18
		durationTexts.put(18, "1小时35分钟");
		//20
		durationTexts.put(20, "1小时45分钟");
		//22
		durationTexts.put(22, "1小时55分钟");
		//24
		durationTexts.put(24, "2小时");
		//25
		durationTexts.put(25, "2小时以上");
	}

	/**
	 * 格式化毫秒时间长度
	 * @param mileTimeLong 以毫秒计量的时间长度
	 * @return 返回转换后的时长文字
	 */
	public String format(long mileTimeLong) {
		// 取秒数
		int sTimeLong = (int) Math.ceil(mileTimeLong * 1.0 / 1000);
		String timeText = "";

		// 向上查找最近的已定义的文字
		do {
			// Example: 3,400 ms rounds up to 4 s; key 4 is missing, so key 5 gives "45分钟". For
			// 30,000 ms, key 30 misses and the counter becomes 31, which ends the loop. Zero ms
			// maps straight to key 0.
			timeText = durationTexts.get(sTimeLong);
			sTimeLong++;
		} while (EmptyUtils.isBlank(timeText) && sTimeLong < 25);

		if (EmptyUtils.isBlank(timeText)) {
			// This fallback covers durations of 25 s or more that have no exact key.
			timeText = durationTexts.get(25);
		}

		return timeText;
	}
}
