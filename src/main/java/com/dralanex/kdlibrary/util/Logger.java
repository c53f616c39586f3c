/*
 * Writes each message to logcat when logcatEnabled is set, and also appends it to log.txt on
 * external storage when fileLogEnabled is set. Before every write the file is prepared. The first
 * call creates the file if storage is mounted, and later calls rotate it once it grows past a size
 * limit. File creation, rotation and appending all happen under the same lock, so lines from
 * different threads don't interleave.
 */
package com.dralanex.kdlibrary.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
	public static boolean logcatEnabled = true;
	public static boolean fileLogEnabled = false;
	/**
	 * Evaluated once at class load, so the directory follows the external storage path as it was
	 * at that moment.
	 */
	private static String logDirectory = Environment
			.getExternalStorageDirectory()
			+ "/ExampleApp/log/";

	private static File logFile;

	private static void prepareLogFile() {
		rotateLogFile();
	}

	private static void rotateLogFile() {
		if (fileLogEnabled) {
			// Locking on the interned literal "log" serializes rotation and writing. It also keeps
			// the shared SimpleDateFormat instances, which are not thread-safe, from being used at
			// the same time.
			synchronized ("log") {
				// The file is set up only if storage is mounted. Otherwise logFile stays null,
				// writeToFile skips its output, and the next call tries again.
				if (logFile == null) {
					try {
						// 先判断有没有 sdcard
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							logFile = new File(logDirectory + "log.txt");
							if (!logFile.exists()) {
								logFile.getParentFile().mkdirs();
								logFile.createNewFile();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (logFile.isFile() && logFile.length() > 1000000) {
					// Past 1,000,000 bytes, the current file is renamed to "log" plus a
					// yyyyMMddHHmmss stamp plus ".txt", and a fresh log.txt is started.
					StringBuffer buffer = new StringBuffer(logDirectory);
					buffer.append("log");
					buffer.append(fileNameFormat.format(new Date()));
					buffer.append(".txt");
					logFile.renameTo(new File(buffer.toString()));
					buffer = new StringBuffer(logDirectory);
					buffer.append("log").append(".txt");
					logFile = new File(buffer.toString());
					if (!logFile.exists()) {
						try {
							logFile.getParentFile().mkdirs();
							logFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Each entry is one UTF-8 line of the form "timestamp: TYPE: tag: message". Seeking to the
	 * file length makes the write an append, and the finally block closes the file even when the
	 * write fails.
	 */
	private static void writeToFile(String type, String tag, String message) {
		if (fileLogEnabled) {
			synchronized ("log") {
				if (logFile != null) {
					
					RandomAccessFile raf = null;
					StringBuffer buffer = new StringBuffer();
					buffer.append(timestampFormat.format(new Date())).append(
							": ");
					buffer.append(type).append(": ");
					buffer.append(tag).append(": ");
					buffer.append(message).append("\n");
					try {
						raf = new RandomAccessFile(logFile, "rw");
						raf.seek(logFile.length());
						raf.write(buffer.toString().getBytes("UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (raf != null) {
							try {
								raf.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	public static void info(String tag, String str) {
		prepareLogFile();
		if (logcatEnabled) {
			Log.i(tag, str == null ? "" : str);
		}
		writeToFile("INFO", tag, str);
	}

	public static void debug(String tag, String str) {
		prepareLogFile();
		if (logcatEnabled) {
			Log.d(tag, str == null ? "" : str);
		}
		writeToFile("DEBUG", tag, str);
	}

	public static void error(String tag, String str) {
		prepareLogFile();
		if (logcatEnabled) {
			Log.e(tag, str == null ? "" : str);
		}
		writeToFile("ERROR", tag, str);
	}

	/**
	 * The throwable reaches logcat only. The file line holds just the message, and a null message
	 * is written there as "null".
	 */
	public static void error(String tag, String str, Throwable e) {
		prepareLogFile();
		if (logcatEnabled) {
			Log.e(tag, str == null ? "" : str, e);
		}
		writeToFile("ERROR", tag, str);
	}

	public static void verbose(String tag, String str) {
		prepareLogFile();
		if (logcatEnabled) {
			Log.v(tag, str == null ? "" : str);
		}
		writeToFile("VERBOSE", tag, str);
	}

	public static void warn(String tag, String str) {
		prepareLogFile();
		if (logcatEnabled) {
			Log.w(tag, str == null ? "" : str);
		}
		writeToFile("WARN", tag, str);
	}

	private static final SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat fileNameFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");

}
