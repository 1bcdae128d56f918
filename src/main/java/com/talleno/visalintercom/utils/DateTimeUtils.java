/*
 * Formats the current system clock for display, as a date with Chinese unit characters or as a
 * 24-hour HH:mm time; each call builds a fresh SimpleDateFormat.
 */
package com.talleno.visalintercom.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

	/**
	 * 获取当前系统格式化日期，yyyy年MM月dd日
	 * 
	 * @return 格式化后的日期字符串
	 */
	public static String getCurFormatDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		return df.format(new Date());
	}

	/**
	 * 获取当前系统格式化时间，HH:mm
	 * 
	 * @return 格式化后的时间字符串
	 */
	public static String getCurFormatTime() {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		return df.format(new Date());
	}

}
