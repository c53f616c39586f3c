/*
 * Wraps one private SharedPreferences file, "saveInfo", behind a process-wide singleton. init must
 * run before getInstance, which throws a RuntimeException otherwise. The preferences object and a
 * single editor are static and shared by every setter. Each setter writes one key and commits
 * synchronously. Getters supply fixed defaults for missing keys: an empty string, version 1, skin
 * 0 and boolean true.
 */
package cn.solrania.mobileshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

	private static PrefsManager instance;

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	private PrefsManager(Context context) {
		prefs = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
		// One editor is reused for all writes. Since each setter commits right away, a commit only
		// carries that setter's own change.
		editor = prefs.edit();
	}

	public synchronized static void init(Context context) {
		if (null == instance) {
			// Only the first context is used; later init calls do nothing, even when they pass a
			// different context.
			instance = new PrefsManager(context);
		}
	}

	public static PrefsManager getInstance() {
		if (null == instance) {
			throw new RuntimeException("please init first!");
		}
		return instance;
	}

	public void setAccountModel(String model) {
		editor.putString("ACCOUNT_MODEL", model);
		// commit writes to storage before returning, so the calling thread waits on disk I/O.
		editor.commit();
	}

	public String getAccountModel() {
		return prefs.getString("ACCOUNT_MODEL", "");
	}
	
	/**
	 * 设置地区数据
	 * 
	 * @param data
	 *            地区信息，如广东，深圳
	 */
	public void setAreaData(String data) {
		editor.putString("AREA_DATA", data);
		editor.commit();
	}

	/**
	 * 获取地区数据
	 */
	public String getAreaData() {
		return prefs.getString("AREA_DATA", "");
	}
	
	
	/**
	 * 保存字符串到偏好存储
	 * 
	 * @param key
	 * @param value
	 */
	public void setString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 根据key从偏好存储中获取字串
	 * 
	 * @param key
	 * @return 若key找不到，返回一个空字符串
	 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}
	
	/**
	 * 保存版本号到偏好存储
	 * 
	 * @param value
	 */
	public void setVersionCode(int value) {
		editor.putInt("VERSION_CODE", value);
		editor.commit();
	}

	/**
	 * 从偏好存储中获取版本号
	 * 
	 * @return 若找不到，返回1
	 */
	public int getVersionCode() {
		// An install that never stored a version reads as version 1.
		return prefs.getInt("VERSION_CODE", 1);
	}
	
	
	/**
	 * 皮肤标记
	 */
	public void setSkinType(int value) {
		editor.putInt("GRADEVIN_SKIN", value);
		editor.commit();
	}
	public int getSkinType(){
		return prefs.getInt("GRADEVIN_SKIN", 0);
	}
	
	public void setBoolean(String key,boolean value){
		editor.putBoolean(key, value);
		editor.commit();
	}
	public boolean getBoolean(String key){
		// A missing key reads as true, so a flag counts as set until false is stored explicitly.
		return prefs.getBoolean(key, true);
	}
}
