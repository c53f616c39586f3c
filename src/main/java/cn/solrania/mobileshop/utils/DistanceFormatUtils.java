/*
 * Formats a distance given in meters as whole meters below 1000 and as kilometers with one decimal
 * from 1000 up, through a lazily created singleton.
 */
package cn.solrania.mobileshop.utils;

import java.util.Locale;

/**
 * 根据米数格式化距离到xx米、xx.x公里这样的文字
 */
public class DistanceFormatUtils {
	private static DistanceFormatUtils instance;

	public synchronized static DistanceFormatUtils getInstance() {
		if (null == instance) {
			instance = new DistanceFormatUtils();
		}
		return instance;
	}

	private DistanceFormatUtils() {
	}

	/**
	 * @param meters 以米计量的距离
	 */
	public String formatDistance(long meters) {
		// Negative values also take this branch, for example -5 gives "-5米".
		if (meters < 1000) {
			return meters + "米";
		}
		// For example 999 gives "999米" and 1234 gives 1234/1000.0 = 1.234, which prints as
		// "1.2公里".
		return String.format(Locale.CHINA, "%.1f公里", meters / 1000.0);
	}
}
