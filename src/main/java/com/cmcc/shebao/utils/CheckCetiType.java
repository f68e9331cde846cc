/*
 * Checks an ID card number and returns the code of the first rule it breaks, in the order length,
 * characters, region code, birth date and, for 18 digits only, the check character. The order
 * matters, because the later steps parse substrings as integers and do arithmetic on the digits,
 * which works only once length and characters have passed.
 */
package com.cmcc.shebao.utils;

import java.util.Calendar;

/**
 * 身份证号码（15位或18位）的校验
 */
public class CheckCetiType {

	// 省级行政区代码（身份证号码的前两位）
	private static final int[] PROVINCE_CODES = { 11, 12, 13, 14, 15, 21, 22,
			23, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43, 44, 45, 46, 50, 51, 52,
			53, 54, 61, 62, 63, 64, 65, 71, 81, 82 };

	// 前17位的加权因子（ISO 7064 MOD 11-2）
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
			9, 10, 5, 8, 4, 2 };

	// 加权和除以11的余数对应的校验码
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7',
			'6', '5', '4', '3', '2' };

	/**
	 * 校验身份证号码
	 * 
	 * @param idCard
	 *            身份证号码
	 * @return 0:合法 1:长度有误 2:出生日期有误 3:含有非法字符 4:地区码有误 5:校验码有误
	 */
	public static int checkCertiCode(String idCard) {
		// 1:长度不是15位或18位（null也算长度有误）
		if (idCard == null
				|| (idCard.length() != 15 && idCard.length() != 18)) {
			return 1;
		}
		int length = idCard.length();

		// 3:15位必须全是数字；18位前17位必须是数字，最后一位是数字或X/x
		for (int i = 0; i < length; i++) {
			char c = idCard.charAt(i);
			boolean isDigit = c >= '0' && c <= '9';
			boolean isLastX = length == 18 && i == 17 && (c == 'X' || c == 'x');
			if (!isDigit && !isLastX) {
				return 3;
			}
		}

		// 4:前两位不是省级行政区代码
		if (!isProvinceCode(Integer.parseInt(idCard.substring(0, 2)))) {
			return 4;
		}

		// 2:出生日期不是真实存在的、已经过去的日期
		// 18位为第7到14位的yyyyMMdd，15位为第7到12位的yyMMdd（19xx年）
		int year;
		int month;
		int day;
		// Every substring parsed below holds only digits because of the character loop, so
		// parseInt cannot throw.
		if (length == 18) {
			year = Integer.parseInt(idCard.substring(6, 10));
			month = Integer.parseInt(idCard.substring(10, 12));
			day = Integer.parseInt(idCard.substring(12, 14));
		} else {
			year = 1900 + Integer.parseInt(idCard.substring(6, 8));
			month = Integer.parseInt(idCard.substring(8, 10));
			day = Integer.parseInt(idCard.substring(10, 12));
		}
		if (!isPastDate(year, month, day)) {
			return 2;
		}

		// 5:18位的第18位与前17位算出的校验码不符
		if (length == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Each digit is multiplied by its weight; the weights add up to 100, so the sum is
				// at most 900.
				sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
			}
			// The remainder indexes CHECK_CODES, so a remainder of 2 requires X; toUpperCase lets
			// a lower-case x pass as well.
			if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
				return 5;
			}
		}

		// 0:合法
		return 0;
	}

	/**
	 * 是否为省级行政区代码
	 */
	private static boolean isProvinceCode(int code) {
		for (int provinceCode : PROVINCE_CODES) {
			if (provinceCode == code) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 日期是否真实存在且不晚于今天
	 */
	private static boolean isPastDate(int year, int month, int day) {
		// Months outside 1 to 12 are rejected before they can index daysOfMonth out of range.
		if (month < 1 || month > 12 || day < 1) {
			return false;
		}
		int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// A leap year is divisible by 4 but not by 100, or divisible by 400; only then may
		// February have 29 days.
		boolean isLeapYear = (year % 4 == 0 && year % 100 != 0)
				|| year % 400 == 0;
		int maxDay = (month == 2 && isLeapYear) ? 29 : daysOfMonth[month - 1];
		if (day > maxDay) {
			return false;
		}
		Calendar today = Calendar.getInstance();
		// Dates are packed as year * 10000 + month * 100 + day so that one integer comparison
		// orders them; month 3, day 12 contributes 312. Today itself counts as past.
		int todayValue = today.get(Calendar.YEAR) * 10000
				+ (today.get(Calendar.MONTH) + 1) * 100
				+ today.get(Calendar.DAY_OF_MONTH);
		return year * 10000 + month * 100 + day <= todayValue;
	}
}
