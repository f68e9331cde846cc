/*
 * Fetches social-insurance data from the server and keeps a copy in the local database so the
 * screens can show it offline. Each FromNet method builds a request with post() or get(), unwraps
 * the answer with data(), parses the JSON with SheBaoParse and only then stores the raw JSON text
 * under a title. The matching FromLocal method reads that same title back and runs the same
 * parser. The title strings are the contract between the two halves, so a writer and its reader
 * must build the identical title. Login, verification and update calls go by GET and cache
 * nothing.
 */
package com.cmcc.shebao.network;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.cmcc.shebao.db.SheBaoDataBase;
import com.cmcc.shebao.entity.ConsumedInsuranceDetail;
import com.cmcc.shebao.entity.GuideGuideObj;
import com.cmcc.shebao.entity.InsureInformation;
import com.cmcc.shebao.entity.MedicalCummunity;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.entity.SosicalInsurance;
import com.cmcc.shebao.utils.ContactUtil;
import com.cmcc.shebao.utils.SheBaoXMLReader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: SheBaoLib Description: 数据层。…FromNet 请求服务器、解析并把应答存入本地数据库，
 * …FromLocal 从本地数据库读回同样的数据。
 * <p>
 * 请求是 XML（requestType 加各字段），应答是 XML：result 为结果码，message 为提示，data 为 JSON。
 * 服务器地址取系统属性 shebao.server_url，缺省为 ContactUtil.server_url。
 */
public class SheBaoLib {

	/**
	 * Prefixes of cache titles; a district or column is appended, and the writer and reader of
	 * each entry use the same prefix.
	 */
	private static final String GUIDE_TITLE = "在线办事指南";
	private static final String HEALTH_POINT_TITLE = "医保健康点";
	private static final String PAYED_TITLE = "保险缴费明细";

	private static SheBaoLib sheBaoLib;
	private SheBaoRequest request = new SheBaoRequest();
	private SheBaoParse parse;
	private SheBaoDataBase dataBase;

	private SheBaoLib(Context context) {
		parse = new SheBaoParse(context);
		dataBase = SheBaoDataBase.getInstance(context);
	}

	/**
	 * Lazy singleton, like SheBaoDataBase: the first caller's context is kept.
	 */
	public static synchronized SheBaoLib getInstance(Context context) {
		// synchronized means two threads calling at once still share one instance.
		if (sheBaoLib == null) {
			sheBaoLib = new SheBaoLib(context);
		}
		return sheBaoLib;
	}

	private static String serverUrl() {
		// Read on every request rather than once, so a property set after the singleton exists
		// still redirects the calls that follow.
		return System.getProperty("shebao.server_url", ContactUtil.server_url);
	}

	/**
	 * 以 XML 提交请求，fields 为成对的字段名和值
	 */
	private String post(String requestType, String... fields) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><requestType>");
		xml.append(requestType).append("</requestType>");
		// Fields are taken as name-value pairs; with an odd count the last name has no value and
		// is dropped, e.g. ("id", "7", "x") sends only <id>7</id>.
		for (int i = 0; i + 1 < fields.length; i += 2) {
			// & is escaped first, since escaping it after < would turn the &lt; just written into
			// &amp;lt;. Field names go in as given, so they must already be valid element names.
			String value = fields[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			xml.append('<').append(fields[i]).append('>').append(value).append("</").append(fields[i]).append('>');
		}
		xml.append("</request>");
		return request.postRequest(serverUrl(), xml.toString());
	}

	/**
	 * 以 GET 提交请求（登录验证和版本更新），fields 为成对的参数名和值
	 */
	private String get(String requestType, String... fields) throws HttpException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("requestType", requestType));
		// Same pairing rule as post(): an unpaired last name is dropped.
		for (int i = 0; i + 1 < fields.length; i += 2) {
			params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
		return request.getRequest(params, serverUrl());
	}

	/**
	 * 应答的 data 部分；result 不为 "0" 时为空串
	 */
	private static String data(String answer) {
		// Any result other than "0", including a missing one, gives "", which every caller treats
		// as no data before anything is saved.
		if (!"0".equals(SheBaoXMLReader.xmlPareser("result", answer))) {
			return "";
		}
		return SheBaoXMLReader.xmlPareser("data", answer);
	}

	/**
	 * One entry per title in the info table; the FromLocal methods read it back with
	 * queryInfo(title).
	 */
	private void saveInfo(String title, String content) {
		ContentValues values = new ContentValues();
		values.put(ContactUtil.column1, title);
		values.put(ContactUtil.column2, content);
		dataBase.updataInfo(values);
	}

	/**
	 * Detail entries are keyed by both title and item id, so each item of a list has its own
	 * cached body.
	 */
	private void saveDetail(String title, String id, String content) {
		ContentValues values = new ContentValues();
		values.put(ContactUtil.detail_column1, title);
		values.put(ContactUtil.detail_column2, id);
		values.put(ContactUtil.detail_column3, content);
		dataBase.updateDetailInfo(values);
	}

	// ---------------------------通知、问题、指南列表---------------------------

	private ArrayList<Notice> getNoticeList(String title, String requestType, String... fields) throws Exception {
		// Parsing comes before saving, so an answer that is not a JSON array throws JSONException
		// and never reaches the cache.
		String data = data(post(requestType, fields));
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<Notice> list = parse.parseNoticeArray(new JSONArray(data));
		saveInfo(title, data);
		return list;
	}

	public ArrayList<Notice> getInsureNewsFromNet() throws Exception {
		return getNoticeList("社保新闻", "QuerySBXW");
	}

	public ArrayList<Notice> getPublicNoteDataFromNet() throws Exception {
		return getNoticeList("最新公告", "QueryNotice");
	}

	public ArrayList<Notice> getCompleteConceptDataFromNet() throws Exception {
		return getNoticeList("政策法规", "QueryZCFG");
	}

	public ArrayList<Notice> getPersonalServicesCenter() throws Exception {
		return getNoticeList("个人服务中心", "QueryServiceCenter");
	}

	public ArrayList<Notice> getGuideGuideDataFromNet(String column) throws Exception {
		// The column is part of the title, so each column has its own cached list; a column "3" is
		// stored as 在线办事指南3.
		return getNoticeList(GUIDE_TITLE + column, "QueryGuide", "column", column);
	}

	/**
	 * 一次应答带回一组的全部分类（data_工伤、data_生育……），每类存到自己的标题下（工伤保险问题……），返回 key 那一类
	 */
	private ArrayList<Notice> getQuestionGroup(String requestType, String key, String titleSuffix) throws Exception {
		String data = data(post(requestType));
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		JSONObject group = new JSONObject(data);
		// Every category in the answer is cached, not just the one asked for, so
		// getListNoticeFromLocal can later return any of them.
		Iterator<String> keys = group.keys();
		while (keys.hasNext()) {
			String name = keys.next();
			// Each key must start with data_, whose five characters are cut off before the suffix
			// is added; a key shorter than that makes substring throw.
			saveInfo(name.substring("data_".length()) + titleSuffix, group.getJSONArray(name).toString());
		}
		// key is the full JSON key with its prefix, e.g. data_工伤, whereas the saved titles drop
		// the prefix. The list is returned only after the whole group is stored.
		return parse.parseNoticeArray(group.optJSONArray(key));
	}

	public ArrayList<Notice> getInsureQuestionDataFromNet(String key) throws Exception {
		return getQuestionGroup("QueryBaoXian", key, "保险问题");
	}

	public ArrayList<Notice> getOtherQuestionDataFromNet(String key) throws Exception {
		return getQuestionGroup("QueryOther", key, "问题");
	}

	/**
	 * Null both when nothing is stored under the title and when the stored text is not a JSON
	 * array.
	 */
	public ArrayList<Notice> getListNoticeFromLocal(String title) {
		String data = dataBase.queryInfo(title);
		try {
			return TextUtils.isEmpty(data) ? null : parse.parseNoticeArray(new JSONArray(data));
		} catch (JSONException e) {
			return null;
		}
	}

	// ---------------------------详情---------------------------

	/**
	 * 详情在本地的标题，按请求类型
	 */
	private static String detailTitle(String operatorId) {
		// Maps the request type to the title the detail is cached under; an unlisted type is used
		// as its own title. A null type makes the string switch throw NullPointerException.
		switch (operatorId) {
		case "QuerySBXW":
			return "社保新闻";
		case "QueryNotice":
			return "最新公告";
		case "QueryZCFG":
			return "政策法规";
		case "QueryBaoXian":
			return "社保常见保险问题";
		case "QueryOther":
			return "鉴定征收";
		case "QueryServiceCenter":
			return "个人服务中心";
		default:
			return operatorId;
		}
	}

	public Notice getDetailtInsureDataByIdFromNet(String id, String operatorId) throws Exception {
		// The list's request type is reused with an added id field, and the answer is parsed as a
		// single JSON object instead of an array.
		String data = data(post(operatorId, "id", id));
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Notice notice = parse.parseNotice(new JSONObject(data));
		// Stored under the mapped title, so the local reader needs that title: QueryZCFG details
		// are read back with 政策法规, not with the request type.
		saveDetail(detailTitle(operatorId), id, data);
		return notice;
	}

	public Notice getDetailtInsureDataByIdFromLocal(String id, String title) {
		// The arguments come as id then title, while queryDetailInfo takes title then id.
		String data = dataBase.queryDetailInfo(title, id);
		try {
			return TextUtils.isEmpty(data) ? null : parse.parseNotice(new JSONObject(data));
		} catch (JSONException e) {
			return null;
		}
	}

	public GuideGuideObj getGuideGuideDetailDataFromNet(String id, String column) throws Exception {
		// Same request type as the guide list; the extra id selects one guide. The list sits in
		// the info table and the detail in the detail table, both under 在线办事指南 plus the column.
		String data = data(post("QueryGuide", "column", column, "id", id));
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		GuideGuideObj guideObj = parse.parseGuideGuideObj(new JSONObject(data));
		saveDetail(GUIDE_TITLE + column, id, data);
		return guideObj;
	}

	/**
	 * Takes column before id, the reverse order of the FromNet method.
	 */
	public GuideGuideObj getGuideDetailDataFromLocal(String column, String id) {
		String data = dataBase.queryDetailInfo(GUIDE_TITLE + column, id);
		try {
			return TextUtils.isEmpty(data) ? null : parse.parseGuideGuideObj(new JSONObject(data));
		} catch (JSONException e) {
			return null;
		}
	}

	// ---------------------------医保健康点---------------------------

	public ArrayList<MedicalCummunity> queryMedicalCommunityFromNet(String districtId) throws Exception {
		// Cached per district, so a district's list is read back only with the same districtId.
		String data = data(post("QueryHealthPoint", "districtId", districtId));
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<MedicalCummunity> list = parse.parseMedicalCummunityArray(new JSONArray(data));
		saveInfo(HEALTH_POINT_TITLE + districtId, data);
		return list;
	}

	public ArrayList<MedicalCummunity> queryMedicalCommunityFromLocal(String districtId) {
		String data = dataBase.queryInfo(HEALTH_POINT_TITLE + districtId);
		try {
			return TextUtils.isEmpty(data) ? null : parse.parseMedicalCummunityArray(new JSONArray(data));
		} catch (JSONException e) {
			return null;
		}
	}

	// ---------------------------参保人业务---------------------------

	/**
	 * 参保人的查询：queryType 01 基本信息，02 账户余额，03 医保消费明细，04 养老、05 医疗、06 工伤、07 失业缴费明细
	 */
	private String queryPerson(String queryType, String id, String password, String phone) throws Exception {
		// Every personal query sends the same four fields, and only queryType picks what comes
		// back; the answer goes through data() like the public lists.
		return data(post("GetSIInfo", "idCard", id, "password", password, "phone", phone, "queryType", queryType));
	}

	private InsureInformation getInsure(String queryType, String title, String id, String password, String phone)
			throws Exception {
		String data = queryPerson(queryType, id, password, phone);
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		// One parser serves both basic information (01) and balance (02); they differ only in
		// queryType and cache title.
		InsureInformation information = parse.parseInformations(new JSONObject(data));
		saveInfo(title, data);
		return information;
	}

	public InsureInformation getInsuredPeopleInfoFromNet(String id, String password, String phone) throws Exception {
		return getInsure("01", "参保人基本信息", id, password, phone);
	}

	public InsureInformation getInsureBalanceFromNet(String id, String password, String phone) throws Exception {
		return getInsure("02", "个人账户余额", id, password, phone);
	}

	/**
	 * title must be one of the titles getInsure stores: 参保人基本信息 or 个人账户余额.
	 */
	public InsureInformation getInsureFromLocal(String title) {
		String data = dataBase.queryInfo(title);
		try {
			return TextUtils.isEmpty(data) ? null : parse.parseInformations(new JSONObject(data));
		} catch (JSONException e) {
			return null;
		}
	}

	public ArrayList<ConsumedInsuranceDetail> queryMedicalComsumeDetailFromNet(String id, String password, String phone)
			throws Exception {
		String data = queryPerson("03", id, password, phone);
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		// Cached under a fixed title that carries no ID card number, and read back by
		// queryMedicalConsumeListFromLocal.
		ArrayList<ConsumedInsuranceDetail> list = parse.parseComsumedInsuranceDetail(new JSONArray(data));
		saveInfo("医保消费明细", data);
		return list;
	}

	public ArrayList<ConsumedInsuranceDetail> queryMedicalConsumeListFromLocal() {
		String data = dataBase.queryInfo("医保消费明细");
		try {
			return TextUtils.isEmpty(data) ? null : parse.parseComsumedInsuranceDetail(new JSONArray(data));
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 某一险种的月缴费记录；没有数据时为空数组
	 */
	private JSONArray getInsurancePayed(String queryType, String type, String id, String password, String phone)
			throws Exception {
		String data = queryPerson(queryType, id, password, phone);
		if (TextUtils.isEmpty(data)) {
			// An empty array rather than null, so the result can go straight into
			// getSocialInsurancePayedDetail; the cache is left untouched in this case.
			return new JSONArray();
		}
		JSONArray array = new JSONArray(data);
		// e.g. type 医疗 is stored as 医疗保险缴费明细, the same title
		// getSocialInsurancePayedDetailFromLocal builds.
		saveInfo(type + PAYED_TITLE, data);
		return array;
	}

	public JSONArray getEndowmentInsurancePayedFromNet(String id, String password, String phone)
			throws UnsupportedEncodingException, IOException, Exception {
		return getInsurancePayed("04", "养老", id, password, phone);
	}

	public JSONArray getMedicalInsurancePayedFromNet(String id, String password, String phone)
			throws UnsupportedEncodingException, IOException, Exception {
		return getInsurancePayed("05", "医疗", id, password, phone);
	}

	public JSONArray getInjuryInsurancePayedFromNet(String id, String password, String phone)
			throws UnsupportedEncodingException, IOException, Exception {
		return getInsurancePayed("06", "工伤", id, password, phone);
	}

	public JSONArray getUnemploymentInsurancePayedFromNet(String id, String password, String phone)
			throws UnsupportedEncodingException, IOException, Exception {
		return getInsurancePayed("07", "失业", id, password, phone);
	}

	/**
	 * 按年分组的月缴费记录，键 111 为起止年月；养老之外的险种按 type 填各自的金额
	 */
	public HashMap<Integer, List<SosicalInsurance>> getSocialInsurancePayedDetail(String type, JSONArray jsonArray) {
		// 养老 has its own parser. Every other type goes to the medical parser, with type telling it
		// which amount to fill, and its map is copied into a new HashMap.
		if ("养老".equals(type)) {
			return parse.parseEndowmentPayedDetail(jsonArray);
		}
		return new HashMap<Integer, List<SosicalInsurance>>(parse.parseMedicalPayedDetail(type, jsonArray));
	}

	public HashMap<Integer, List<SosicalInsurance>> getSocialInsurancePayedDetailFromLocal(String type) {
		String data = dataBase.queryInfo(type + PAYED_TITLE);
		JSONArray array;
		try {
			// A missing or unreadable cache becomes an empty array, so the parser always gets an
			// array.
			array = TextUtils.isEmpty(data) ? new JSONArray() : new JSONArray(data);
		} catch (JSONException e) {
			array = new JSONArray();
		}
		return getSocialInsurancePayedDetail(type, array);
	}

	/**
	 * 电子社保卡授权码：JSON 文本，status 为 "0" 时带 sAuthCode 和 sPeriod
	 */
	public String getAuthCode(String id, String password, String phone) throws Exception {
		// Unlike data(), this takes the data element without checking result, so the caller goes
		// by the status inside the returned JSON.
		return SheBaoXMLReader.xmlPareser("data", post("GetAuthCode", "idCard", id, "password", password, "phone", phone));
	}

	/**
	 * 社保卡挂失：成功为 "0"，否则为服务器的提示
	 */
	public String lossCard(String id, String computerId) throws Exception {
		String answer = post("ReportLoss", "idCard", id, "computerId", computerId);
		String result = SheBaoXMLReader.xmlPareser("result", answer);
		// On success the code "0" itself is returned, so a caller tells success by comparing with
		// "0"; any other value is the server's message text.
		return "0".equals(result) ? result : SheBaoXMLReader.xmlPareser("message", answer);
	}

	// ---------------------------登录验证、版本更新---------------------------

	public String getVerifyCode(String phone) throws HttpException, IOException {
		// These return the raw result code and store nothing locally.
		return SheBaoXMLReader.xmlPareser("result", get("GetVerifyCode", "phone", phone));
	}

	public String checkPassword(String phone, String code) throws HttpException, IOException {
		return SheBaoXMLReader.xmlPareser("result", get("CheckPassword", "phone", phone, "code", code));
	}

	public String login(String id, String password, String phone) throws HttpException, IOException {
		return SheBaoXMLReader.xmlPareser("result", get("Login", "idCard", id, "password", password, "phone", phone));
	}

	/**
	 * 版本更新：JSON 文本，Return 为 1 有新版本，-2 已是最新，-3 无此 Channel，-4 无此 AppKey
	 */
	public String updateVersion(String appkey, String channel, String version) throws HttpException, IOException {
		return SheBaoXMLReader.xmlPareser("data", get("UpdateVersion", "appkey", appkey, "channel", channel,
				"version", version));
	}
}
