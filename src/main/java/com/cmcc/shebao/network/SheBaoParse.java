/*
 * Turns JSON from the social-insurance backend into entity objects: call results, guide entries,
 * paged notice lists, insured-person records, medical-community entries, consumption records and
 * per-year payment histories. Single-object parsers copy fields one by one. Each array parser
 * loops over its JSONArray and hands every element to the matching single-object parser. The two
 * payment-history parsers group monthly records into lists keyed by four-digit year. They also add
 * one summary entry under key 111 that holds the newest and oldest year-month covered. The Context
 * passed to the constructor is read only by parseInformations, to fetch the stored phone number.
 */
package com.cmcc.shebao.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.shebao.entity.ConsumedInsuranceDetail;
import com.cmcc.shebao.entity.GuideGuideObj;
import com.cmcc.shebao.entity.InsureInformation;
import com.cmcc.shebao.entity.MedicalCummunity;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.entity.NoticeInfo;
import com.cmcc.shebao.entity.Result;
import com.cmcc.shebao.entity.SosicalInsurance;
import com.cmcc.shebao.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: SheBaoParse Description: parse the json data
 */
public class SheBaoParse {
	/**
	 * Kept for parseInformations, which reads the saved phone number through
	 * SharedPreferencesUtil.
	 */
	private Context mContext;

	public SheBaoParse(Context context) {
		this.mContext = context;
	}

	/**
	 * 
	 * parseResult:解析后台返回( data )
	 * 
	 * @param jsonObj
	 * @return Result
	 */
	public Result parseResult(JSONObject jsonObj) throws JSONException {
		// Keys are copied only when present, so a missing code or message leaves that field of the
		// new Result untouched.
		Result result = new Result();

		if (jsonObj.has("code")) {
			result.code = jsonObj.getString("code");
		}
		if (jsonObj.has("message")) {
			result.messsage = jsonObj.getString("message");
		}

		return result;
	}

	/**
	 * 
	 * parseGuideGuideObj:解析获取指南obj
	 * 
	 * @param guideObj
	 * @return GuideGuideObj
	 */
	public GuideGuideObj parseGuideGuideObj(JSONObject guideObj) {
		// Returns null for a null input. Otherwise optString fills every field and gives an empty
		// string for any absent key, so even an empty JSON object yields a populated object.
		GuideGuideObj guideGuideObj = null;
		if (guideObj != null) {
			guideGuideObj = new GuideGuideObj();
			guideGuideObj.title = guideObj.optString("title");
			guideGuideObj.time = guideObj.optString("time");
			guideGuideObj.columnName = guideObj.optString("colimnId");
			guideGuideObj.content = guideObj.optString("sxnr");
			guideGuideObj.fee_charge = guideObj.optString("sxsf");
			guideGuideObj.time_limit = guideObj.optString("sxsx");
			guideGuideObj.procedures = guideObj.optString("bscx");
			guideGuideObj.material = guideObj.optString("sqcl");
			guideGuideObj.agency = guideObj.optString("sljg");
		}
		return guideGuideObj;
	}

	/**
	 * 
	 * parseNotice:解析通知栏
	 * 
	 * @param jsonObj
	 * @return Notice
	 */
	public Notice parseNotice(JSONObject jsonObj) throws JSONException {
		// Always returns a new Notice, and absent keys leave their fields unset. getString is
		// reached only after has() confirms the key.
		Notice notice = new Notice();

		if (jsonObj.has("id")) {
			notice.id = jsonObj.getString("id");
		}
		if (jsonObj.has("title")) {
			notice.title = jsonObj.getString("title");
		}
		if (jsonObj.has("content")) {
			notice.content = jsonObj.getString("content");
		}
		if (jsonObj.has("time")) {
			notice.time = jsonObj.getString("time");
		}
		return notice;

	}

	/**
	 * 
	 * parseNoticeArray:通知栏数组
	 * 
	 * @param jsonArray
	 * @return ArrayList<Notice>
	 */
	public ArrayList<Notice> parseNoticeArray(JSONArray jsonArray)
			throws JSONException {
		// Returns null, not an empty list, for a null or zero-length array, so callers must check
		// for null. A non-object element makes getJSONObject throw JSONException, which aborts the
		// whole list.
		ArrayList<Notice> noticesArray = null;
		if (jsonArray != null && jsonArray.length() > 0) {
			noticesArray = new ArrayList<Notice>();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				Notice notice = parseNotice(jsonArray.getJSONObject(i));
				if (notice != null) {
					noticesArray.add(notice);
				}
			}
		}
		return noticesArray;
	}

	/**
	 * 
	 * parseNoticeResult:解析通知
	 * 
	 * @param jsonString
	 * @return NoticeInfo
	 */
	public NoticeInfo parseNoticeResult(String jsonString) throws JSONException {
		NoticeInfo noticeInfo = new NoticeInfo();

		// Throws JSONException if jsonString is not a JSON object. Each part is optional: result
		// goes through parseResult, and posts goes through parseNoticeArray, which may give null.
		// The paging values total, page_number and page_size are kept as strings.
		JSONObject jsonObj = new JSONObject(jsonString);
		if (jsonObj.has("result")) {
			JSONObject resultJsonObj = jsonObj.getJSONObject("result");
			noticeInfo.result = parseResult(resultJsonObj);
		}
		if (jsonObj.has("posts")) {
			JSONArray postsJsonArray = jsonObj.getJSONArray("posts");
			noticeInfo.posts = parseNoticeArray(postsJsonArray);
		}
		if (jsonObj.has("total")) {
			noticeInfo.total = jsonObj.getString("total");
		}
		if (jsonObj.has("page_number")) {
			noticeInfo.page_number = jsonObj.getString("page_number");
		}
		if (jsonObj.has("page_size")) {
			noticeInfo.page_size = jsonObj.getString("page_size");
		}
		return noticeInfo;

	}

	/**
	 * 
	 * parseMedicalCommunity:解析医保取药社区obj
	 * 
	 * @param jsonObj
	 * @return MedicalCummunity
	 */
	private MedicalCummunity parseMedicalCommunity(JSONObject jsonObj) {
		// has() guards each copy, so absent keys leave fields unset instead of holding the empty
		// string that optString alone would give.
		MedicalCummunity medicalCummunity = new MedicalCummunity();
		if (jsonObj.has("name")) {
			medicalCummunity.name = jsonObj.optString("name");
		}
		if (jsonObj.has("address")) {
			medicalCummunity.address = jsonObj.optString("address");
		}
		if (jsonObj.has("phone")) {
			medicalCummunity.phone = jsonObj.optString("phone");
		}

		return medicalCummunity;
	}

	/**
	 * 
	 * parseInformations:解析用户信息obj
	 * 
	 * @param jsonObj
	 * @return InsureInformation
	 */
	public InsureInformation parseInformations(JSONObject jsonObj)
			throws JSONException {
		InsureInformation insureInformation = null;

		// The phone number is not in the JSON; it comes from the value saved under phone_number,
		// which is why this method needs the constructor's Context. Every other field uses
		// optString, so absent keys become empty strings.
		insureInformation = new InsureInformation();
		insureInformation.phone = SharedPreferencesUtil.getInstance(
				mContext).getString("phone_number");
		insureInformation.name = jsonObj.optString("sName");
		insureInformation.sex = jsonObj.optString("sSex");
		insureInformation.account_type = jsonObj.optString("sAccType");
		insureInformation.card_state = jsonObj.optString("sCardStat");
		insureInformation.birthDay = jsonObj.optString("sBirth");
		insureInformation.computerID = jsonObj.optString("sCode");
		insureInformation.ID = jsonObj.optString("sIdCard");
		insureInformation.heath_obj = jsonObj.optString("sHealObj");
		insureInformation.insure_card_ID = jsonObj.optString("sMedId");
		insureInformation.insured_apartment = jsonObj.optString("sUnit");
		insureInformation.person_type = jsonObj.optString("sStaKind");
		insureInformation.endowment_insured_state = jsonObj
				.optString("sEndowStat");
		// When the status key is absent or empty, the balance key is used instead, so this one
		// field can hold either a status or a balance. The medical field below follows the same
		// fallback.
		if (TextUtils.isEmpty(insureInformation.endowment_insured_state)) {
			insureInformation.endowment_insured_state = jsonObj
					.optString("sEndowBal");
		}
		insureInformation.maternity_insured_state = jsonObj
				.optString("sMaterStat");
		insureInformation.medical_insured_state = jsonObj.optString("sMedStat");
		if (TextUtils.isEmpty(insureInformation.medical_insured_state)) {
			insureInformation.medical_insured_state = jsonObj
					.optString("sMedBal");
		}
		insureInformation.unemployment_insured_state = jsonObj
				.optString("sUnempStat");
		insureInformation.work_injury_insured_state = jsonObj
				.optString("sInjuryStat");
		insureInformation.pay_salary = jsonObj.optString("sWage");

		insureInformation.payState = jsonObj.optString("sPayStat");
		insureInformation.remark = jsonObj.optString("sRemark");
		insureInformation.job_title = jsonObj.optString("sJobTit");

		return insureInformation;
	}

	public ArrayList<InsureInformation> parseInsureInformationArray(
			JSONArray jsonArray) throws JSONException {
		// Unlike parseNoticeArray, this returns an empty list for a null or empty array, never
		// null.
		ArrayList<InsureInformation> arrayList = new ArrayList<InsureInformation>();
		if (jsonArray != null) {
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				InsureInformation insureInformation = parseInformations(jsonArray
						.getJSONObject(i));
				if (insureInformation != null) {
					arrayList.add(insureInformation);
				}
			}
		}
		return arrayList;
	}

	public ArrayList<MedicalCummunity> parseMedicalCummunityArray(
			JSONArray jsonArray) throws JSONException {
		// Returns null for a null or zero-length array, as parseNoticeArray does, so callers must
		// check for null.
		ArrayList<MedicalCummunity> medicalCummunityArray = null;
		if (jsonArray != null) {
			int size = jsonArray.length();
			if (size != 0) {
				medicalCummunityArray = new ArrayList<MedicalCummunity>();
				for (int i = 0; i < size; i++) {
					MedicalCummunity medicalCummunity = parseMedicalCommunity(jsonArray
							.getJSONObject(i));
					if (medicalCummunity != null) {
						medicalCummunityArray.add(medicalCummunity);
					}
				}
			}
		}
		return medicalCummunityArray;
	}

	/**
	 * 
	 * parseMedicalPayedDetail:解析保险收费信息
	 * 
	 * @param type
	 * @param jsonArray
	 * @return records grouped by year; key 111 holds the covered year-month range
	 */
	public HashMap<Integer, LinkedList<SosicalInsurance>> parseMedicalPayedDetail(
			String type, JSONArray jsonArray) {

		Log.i(" parseMedicalPayedDetail",
				"----------parseMedicalPayedDetail------------type=" + type);
		// Key 111 lies outside the four-digit year range, so the summary list cannot collide with
		// a year's list.
		HashMap<Integer, LinkedList<SosicalInsurance>> sosicalInsuranceArray = new HashMap<Integer, LinkedList<SosicalInsurance>>();
		SosicalInsurance sosicalInsurance;
		// Each yearInfo slot is {year, max month, min month}, and a year of 0 marks the slot free.
		// year holds the previous record's year, so a slot is claimed whenever consecutive records
		// change year. yearPosition is the last slot claimed and picks the summary format.
		int year = 0;
		// jsonArray must not be null, since length() is called on it directly.
		int length = jsonArray.length();
		int yearPosition = -1;
		int[] yearInfoA = { 0, 0, 0 };
		int[] yearInfoB = { 0, 0, 0 };
		int[] yearInfoC = { 0, 0, 0 };

		JSONObject jsonObject;
		for (int i = 0; i < length; i++) {
			// Every element is expected to be a JSON object, because the result of optJSONObject
			// is used without a null check.
			jsonObject = jsonArray.optJSONObject(i);

			// Records with no sYear are skipped entirely and do not touch the year slots or the
			// map.
			if (TextUtils.isEmpty(jsonObject.optString("sYear"))) {
				continue;
			}

			sosicalInsurance = new SosicalInsurance();
			// sYear is read by position: characters 0 to 3 are the year and everything from index
			// 7 onward is the month. It must be at least seven characters long, or substring
			// throws, and both parts must be numeric, or parseInt throws. For example, a value
			// starting 2014 whose characters from index 7 are 11 gives year 2014 and month 11. If
			// nothing follows index 7, the month is left as initialised.
			int yearMonthLength = jsonObject.optString("sYear").length();
			if (!TextUtils.isEmpty(jsonObject.optString("sYear").substring(7,
					yearMonthLength))) {
				sosicalInsurance.month = Integer.parseInt(jsonObject.optString(
						"sYear").substring(7, yearMonthLength));
			}

			// The type string picks which payment fields are filled. The medical type copies both
			// unit and personal payments. The unemployment and work-injury types copy the unit
			// payment and store a slash for the personal share. Any other type leaves the payments
			// empty, but the record is still grouped and its month still counts.
			if (type.equals("医疗")) {
				sosicalInsurance.medicalPayedByEnc = jsonObject
						.optString("sUnitPay");
				sosicalInsurance.medicalPayedByPersonal = jsonObject
						.optString("sPerPay");
			} else if (type.equals("失业")) {
				sosicalInsurance.unemploymentByEnc = jsonObject
						.optString("sUnitPay");
				sosicalInsurance.unemploymentByPersonal = "/";
			} else if (type.equals("工伤")) {
				sosicalInsurance.injuryPayedByEnc = jsonObject
						.optString("sUnitPay");
				sosicalInsurance.injuryPayedByPersonal = "/";
			}

			if (TextUtils.isEmpty(jsonObject.optString("sYear").substring(0, 4)))
				continue;

			int currentYear = Integer.parseInt(jsonObject.optString("sYear")
					.substring(0, 4));
			System.out.println(" year==" + year);
			// A change of year relative to the previous record claims the first free slot and
			// seeds its max and min with this month; years 2015, 2014 and 2013 in that order land
			// in A, B and C. A fourth distinct year finds no free slot. It still gets its own
			// list, but it is left out of the summary, and yearPosition stays 2.
			if (year != currentYear) {
				if (yearInfoA[0] == 0) {
					yearInfoA[0] = currentYear;
					yearInfoA[1] = sosicalInsurance.month;// 设置最大月份
					yearInfoA[2] = sosicalInsurance.month;// 设置最小月份
					yearPosition = 0;
				} else if (yearInfoB[0] == 0) {
					yearInfoB[0] = currentYear;
					yearInfoB[1] = sosicalInsurance.month;// 设置最大月份
					yearInfoB[2] = sosicalInsurance.month;// 设置最小月份
					yearPosition = 1;
				} else if (yearInfoC[0] == 0) {
					yearInfoC[0] = currentYear;
					yearInfoC[1] = sosicalInsurance.month;// 设置最大月份
					yearInfoC[2] = sosicalInsurance.month;// 设置最小月份
					yearPosition = 2;
				}
				LinkedList<SosicalInsurance> list = new LinkedList<SosicalInsurance>();
				// containsKey keeps the existing list when a year reappears after a different one,
				// so its earlier records stay. A second slot is also claimed for that year in that
				// case, but the checks below update the first slot holding it.
				if (!sosicalInsuranceArray.containsKey(currentYear)) {
					sosicalInsuranceArray.put(currentYear, list);
				}
				year = currentYear;
			}

			// The first slot whose year matches widens its month range; for example, months 6, 3
			// and 9 of 2014 leave that slot at max 9 and min 3.
			if (yearInfoA[0] == year) {
				if (sosicalInsurance.month > yearInfoA[1]) {
					yearInfoA[1] = sosicalInsurance.month;// 设置最大月份
				}
				if (sosicalInsurance.month < yearInfoA[2]) {
					yearInfoA[2] = sosicalInsurance.month;// 设置最小
				}
				System.out
						.println("year" + yearInfoA[0] + " maxmonth="
								+ yearInfoA[1] + " minMonth=" + yearInfoA[2]);
			} else if (yearInfoB[0] == year) {
				if (sosicalInsurance.month > yearInfoB[1]) {
					yearInfoB[1] = sosicalInsurance.month;// 设置最大月份
				}
				if (sosicalInsurance.month < yearInfoB[2]) {
					yearInfoB[2] = sosicalInsurance.month;// 设置最小
				}
			} else if (yearInfoC[0] == year) {
				if (sosicalInsurance.month > yearInfoC[1]) {
					yearInfoC[1] = sosicalInsurance.month;// 设置最大月份
				}
				if (sosicalInsurance.month < yearInfoC[2]) {
					yearInfoC[2] = sosicalInsurance.month;// 设置最小
				}
			}
			// Every kept record is appended to its year's list, so each list preserves input
			// order.
			sosicalInsuranceArray.get(year).add(sosicalInsurance);
		}

		// The summary is built only when some slot was claimed. Its recordYear has the form
		// newest-year-max-month, a pipe, then oldest-year-min-month. A single year 2014 with
		// months 3 to 9 gives 2014-9|2014-3.
		if (length != 0) {
			if (yearPosition == 0) {
				LinkedList<SosicalInsurance> list = new LinkedList<SosicalInsurance>();
				sosicalInsurance = new SosicalInsurance();
				sosicalInsurance.recordYear = yearInfoA[0] + "-"
						+ yearInfoA[1] + "|" + yearInfoA[0] + "-"
						+ yearInfoA[2];
				list.add(sosicalInsurance);
				sosicalInsuranceArray.put(111, list);
			} else if (yearPosition == 1) {
				LinkedList<SosicalInsurance> list = new LinkedList<SosicalInsurance>();
				sosicalInsurance = new SosicalInsurance();
				// With two years, the later one supplies the max month and the earlier one the min
				// month. A = 2015 with months 1 to 6 and B = 2014 with months 7 to 12 give
				// 2015-6|2014-7.
				if (yearInfoA[0] > yearInfoB[0]) {
					sosicalInsurance.recordYear = yearInfoA[0] + "-"
							+ yearInfoA[1] + "|" + yearInfoB[0] + "-"
							+ yearInfoB[2];
				} else {
					sosicalInsurance.recordYear = yearInfoB[0] + "-"
							+ yearInfoB[1] + "|" + yearInfoA[0] + "-"
							+ yearInfoA[2];
				}
				list.add(sosicalInsurance);
				sosicalInsuranceArray.put(111, list);
			} else if (yearPosition == 2) {
				LinkedList<SosicalInsurance> list = new LinkedList<SosicalInsurance>();
				sosicalInsurance = new SosicalInsurance();

				// With three slots, the largest and smallest years are found first, and their
				// slots supply the max and min months, so the middle year does not appear. Years
				// 2013, 2015 and 2014, where 2015 reaches month 4 and 2013 starts at month 8, give
				// 2015-4|2013-8.
				int minYear = Math.min(Math.min(yearInfoA[0], yearInfoB[0]),
						yearInfoC[0]);
				int maxYear = Math.max(Math.max(yearInfoA[0], yearInfoB[0]),
						yearInfoC[0]);
				if (yearInfoA[0] == maxYear) {
					sosicalInsurance.recordYear = yearInfoA[0] + "-"
							+ yearInfoA[1];
				} else if (yearInfoB[0] == maxYear) {
					sosicalInsurance.recordYear = yearInfoB[0] + "-"
							+ yearInfoB[1];
				} else {
					sosicalInsurance.recordYear = yearInfoC[0] + "-"
							+ yearInfoC[1];
				}
				if (yearInfoA[0] == minYear) {
					sosicalInsurance.recordYear += "|" + yearInfoA[0] + "-"
							+ yearInfoA[2];
				} else if (yearInfoB[0] == minYear) {
					sosicalInsurance.recordYear += "|" + yearInfoB[0] + "-"
							+ yearInfoB[2];
				} else {
					sosicalInsurance.recordYear += "|" + yearInfoC[0] + "-"
							+ yearInfoC[2];
				}

				list.add(sosicalInsurance);
				sosicalInsuranceArray.put(111, list);
			}
		}
		return sosicalInsuranceArray;

	}

	/**
	 * Applies the same year grouping, slot tracking and key-111 summary as
	 * parseMedicalPayedDetail, with the same preconditions on jsonArray, its elements and sYear.
	 * It always fills the endowment unit and personal payments and returns List values.
	 */
	public HashMap<Integer, List<SosicalInsurance>> parseEndowmentPayedDetail(
			JSONArray jsonArray) {
		Log.i("parseEndowmentPayedDetail",
				"--------------------------养老--------");
		HashMap<Integer, List<SosicalInsurance>> sosicalInsuranceArray = new HashMap<Integer, List<SosicalInsurance>>();
		SosicalInsurance sosicalInsurance;

		int year = 0;
		int length = jsonArray.length();
		int yearPosition = -1;
		int[] yearInfoA = { 0, 0, 0 };
		int[] yearInfoB = { 0, 0, 0 };
		int[] yearInfoC = { 0, 0, 0 };

		JSONObject jsonObject;
		for (int i = 0; i < length; i++) {
			jsonObject = jsonArray.optJSONObject(i);

			if (TextUtils.isEmpty(jsonObject.optString("sYear"))) {
				continue;
			}

			sosicalInsurance = new SosicalInsurance();

			int yearMonthLength = jsonObject.optString("sYear").length();
			if (!TextUtils.isEmpty(jsonObject.optString("sYear").substring(7,
					yearMonthLength))) {
				sosicalInsurance.month = Integer.parseInt(jsonObject.optString(
						"sYear").substring(7, yearMonthLength));
			}

			sosicalInsurance.endowmentPayedByEnc = jsonObject
					.optString("sUnitPay");
			sosicalInsurance.endowmentPayedByPersonal = jsonObject
					.optString("sPerPay");

			if (TextUtils.isEmpty(jsonObject.optString("sYear").substring(0, 4)))
				continue;

			int currentYear = Integer.parseInt(jsonObject.optString("sYear")
					.substring(0, 4));
			if (year != currentYear) {
				if (yearInfoA[0] == 0) {
					yearInfoA[0] = currentYear;
					yearInfoA[1] = sosicalInsurance.month;// 设置最大月份
					yearInfoA[2] = sosicalInsurance.month;// 设置最小月份
					yearPosition = 0;
				} else if (yearInfoB[0] == 0) {
					yearInfoB[0] = currentYear;
					yearInfoB[1] = sosicalInsurance.month;// 设置最大月份
					yearInfoB[2] = sosicalInsurance.month;// 设置最小月份
					yearPosition = 1;
				} else if (yearInfoC[0] == 0) {
					yearInfoC[0] = currentYear;
					yearInfoC[1] = sosicalInsurance.month;// 设置最大月份
					yearInfoC[2] = sosicalInsurance.month;// 设置最小月份
					yearPosition = 2;
				}
				List<SosicalInsurance> list = new LinkedList<SosicalInsurance>();
				if (!sosicalInsuranceArray.containsKey(currentYear)) {
					sosicalInsuranceArray.put(currentYear, list);
				}
				year = currentYear;
			}

			if (yearInfoA[0] == year) {
				if (sosicalInsurance.month > yearInfoA[1]) {
					yearInfoA[1] = sosicalInsurance.month;// 设置最大月份
				}
				if (sosicalInsurance.month < yearInfoA[2]) {
					yearInfoA[2] = sosicalInsurance.month;// 设置最小
				}
			} else if (yearInfoB[0] == year) {
				if (sosicalInsurance.month > yearInfoB[1]) {
					yearInfoB[1] = sosicalInsurance.month;// 设置最大月份
				}
				if (sosicalInsurance.month < yearInfoB[2]) {
					yearInfoB[2] = sosicalInsurance.month;// 设置最小
				}
			} else if (yearInfoC[0] == year) {
				if (sosicalInsurance.month > yearInfoC[1]) {
					yearInfoC[1] = sosicalInsurance.month;// 设置最大月份
				}
				if (sosicalInsurance.month < yearInfoC[2]) {
					yearInfoC[2] = sosicalInsurance.month;// 设置最小
				}
			}
			sosicalInsuranceArray.get(year).add(sosicalInsurance);
		}

		if (length != 0) {
			if (yearPosition == 0) {
				List<SosicalInsurance> list = new LinkedList<SosicalInsurance>();
				sosicalInsurance = new SosicalInsurance();
				sosicalInsurance.recordYear = yearInfoA[0] + "-"
						+ yearInfoA[1] + "|" + yearInfoA[0] + "-"
						+ yearInfoA[2];
				list.add(sosicalInsurance);
				sosicalInsuranceArray.put(111, list);
			} else if (yearPosition == 1) {
				List<SosicalInsurance> list = new LinkedList<SosicalInsurance>();
				sosicalInsurance = new SosicalInsurance();
				if (yearInfoA[0] > yearInfoB[0]) {
					sosicalInsurance.recordYear = yearInfoA[0] + "-"
							+ yearInfoA[1] + "|" + yearInfoB[0] + "-"
							+ yearInfoB[2];
				} else {
					sosicalInsurance.recordYear = yearInfoB[0] + "-"
							+ yearInfoB[1] + "|" + yearInfoA[0] + "-"
							+ yearInfoA[2];
				}
				list.add(sosicalInsurance);
				sosicalInsuranceArray.put(111, list);
			} else if (yearPosition == 2) {
				List<SosicalInsurance> list = new LinkedList<SosicalInsurance>();
				sosicalInsurance = new SosicalInsurance();

				int minYear = Math.min(Math.min(yearInfoA[0], yearInfoB[0]),
						yearInfoC[0]);
				int maxYear = Math.max(Math.max(yearInfoA[0], yearInfoB[0]),
						yearInfoC[0]);
				if (yearInfoA[0] == maxYear) {
					sosicalInsurance.recordYear = yearInfoA[0] + "-"
							+ yearInfoA[1];
				} else if (yearInfoB[0] == maxYear) {
					sosicalInsurance.recordYear = yearInfoB[0] + "-"
							+ yearInfoB[1];
				} else {
					sosicalInsurance.recordYear = yearInfoC[0] + "-"
							+ yearInfoC[1];
				}
				if (yearInfoA[0] == minYear) {
					sosicalInsurance.recordYear += "|" + yearInfoA[0] + "-"
							+ yearInfoA[2];
				} else if (yearInfoB[0] == minYear) {
					sosicalInsurance.recordYear += "|" + yearInfoB[0] + "-"
							+ yearInfoB[2];
				} else {
					sosicalInsurance.recordYear += "|" + yearInfoC[0] + "-"
							+ yearInfoC[2];
				}

				list.add(sosicalInsurance);
				sosicalInsuranceArray.put(111, list);
			}
		}
		return sosicalInsuranceArray;

	}

	/**
	 * 
	 * parseConsumedInsuranceDetail:解析使用保险
	 * 
	 * @param jsonObj
	 * @return ConsumedInsuranceDetail
	 */
	private ConsumedInsuranceDetail parseConsumedInsuranceDetail(
			JSONObject jsonObj) {
		// Fields are copied only when their key exists, so absent keys leave them unset; the
		// method always returns a new object.
		ConsumedInsuranceDetail consumedInsuranceDetail = new ConsumedInsuranceDetail();

		if (jsonObj.has("sType")) {
			consumedInsuranceDetail.type = jsonObj.optString("sType");
		}
		if (jsonObj.has("sTime")) {
			consumedInsuranceDetail.time = jsonObj.optString("sTime");
		}
		if (jsonObj.has("sCost")) {
			consumedInsuranceDetail.sum = jsonObj.optString("sCost");
		}
		if (jsonObj.has("sOthPay")) {
			consumedInsuranceDetail.other_consume = jsonObj.optString("sOthPay");
		}
		if (jsonObj.has("sPerPay")) {
			consumedInsuranceDetail.personal_consume = jsonObj
					.optString("sPerPay");
		}
		if (jsonObj.has("sHosName")) {
			consumedInsuranceDetail.hospitalName = jsonObj.optString("sHosName");
		}
		return consumedInsuranceDetail;
	}

	/**
	 * 
	 * parseComsumedInsuranceDetail:解析使用保险
	 * 
	 * @param jsonArray
	 * @return ArrayList<ConsumedInsuranceDetail>
	 */
	public ArrayList<ConsumedInsuranceDetail> parseComsumedInsuranceDetail(
			JSONArray jsonArray) throws JSONException {
		// jsonArray must not be null. A zero-length array returns null rather than an empty list.
		ArrayList<ConsumedInsuranceDetail> consumedDetails = null;
		int length = jsonArray.length();
		if (length != 0) {
			consumedDetails = new ArrayList<ConsumedInsuranceDetail>();
			for (int i = 0; i < length; i++) {
				ConsumedInsuranceDetail consumedDetail = parseConsumedInsuranceDetail(jsonArray
						.getJSONObject(i));
				if (consumedDetail != null) {
					consumedDetails.add(consumedDetail);
				}
			}
		}
		return consumedDetails;
	}

}
