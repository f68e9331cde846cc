/*
 * Two small helpers: one decodes a drawable resource into a Bitmap, the other turns a UTC
 * timestamp string into local text precise to the minute.
 */
package com.cmcc.shebao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PublicUtils {

	/**
	 * 将drawable资源解码为Bitmap
	 * 
	 * @param context
	 * @param drawableId
	 *            drawable资源id
	 * @return
	 */
	public static Bitmap obtainPictureBitmap(Context context, int drawableId) {
		return BitmapFactory.decodeResource(context.getResources(), drawableId);
	}

	/**
	 * 将服务器返回的UTC时间（yyyy-MM-ddTHH:mm:ssZ）转换为本地时区的时间，精确到分钟（yyyy-MM-dd HH:mm）
	 * 
	 * @param time
	 *            服务器返回的时间
	 * @return 本地时间字符串，无法解析时原样返回
	 */
	public static String getMinuteLocalString(String time) {
		SimpleDateFormat utcFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		// The trailing Z is matched only as a literal, so the UTC zone has to be set here for the
		// parsed instant to be correct.
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Non-lenient parsing rejects values such as month 13 instead of rolling them over into
		// the next year.
		utcFormat.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = utcFormat.parse(time, position);
		// 解析失败或后面还有多余的字符，原样返回
		if (date == null || position.getIndex() != time.length()) {
			return time;
		}
		// No zone is set on this format, so the device's default zone is used, and that is what
		// makes the output local.
		SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.US);
		return localFormat.format(date);
	}
}
