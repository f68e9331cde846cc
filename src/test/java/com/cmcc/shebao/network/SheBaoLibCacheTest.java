/*
 * Runs SheBaoLib against the server and checks several things. Each list or detail fetched from
 * the network is stored and reads back field for field through the matching FromLocal method.
 * Local reads give null before anything is stored or for another key. Refused requests return null
 * or throw without holding a connection. The text helpers flatten a record into one string so
 * whole records compare in one assertion.
 */
package com.cmcc.shebao.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.entity.GuideGuideObj;
import com.cmcc.shebao.entity.MedicalCummunity;
import com.cmcc.shebao.entity.Notice;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.http.HttpException;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SheBaoLibCacheTest extends AppTest {
	private SheBaoLib lib;

	@Before
	public void lib() {
		lib = SheBaoLib.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void listsStoredFromTheServerReadBackTheSame() throws Exception {
		// Nothing is stored yet, so lookups by guide title, by an unknown title and by community
		// code all give null.
		assertNull(lib.getListNoticeFromLocal("在线办事指南002"));
		assertNull(lib.getListNoticeFromLocal("无此标题"));
		assertNull(lib.queryMedicalCommunityFromLocal("522"));

		// The guide list fetched for "002" is stored under a title ending in that code, which is
		// what the local read below asks for.
		List<Notice> guides = lib.getGuideGuideDataFromNet("002");
		assertEquals("[4201 缴费基数申报 2026-12-05, 4202 单位欠费补缴 2026-09-27, 4203 个人缴费账户变更 2026-07-11]", text(guides));
		assertEquals(text(guides), text(lib.getListNoticeFromLocal("在线办事指南002")));

		// One answer of a question group stores each of its groups under the group's own title.
		assertEquals("[3701 单位如何办理社保缴费登记？ 2026-12-06, 3702 社保费可以补缴吗？ 2026-10-18, 3703 灵活就业人员如何缴纳社保？ 2026-08-09]",
				text(lib.getOtherQuestionDataFromNet("data_征收")));
		// Only the first stored entry of this group is compared.
		assertEquals("[3601 劳动能力鉴定由谁申请？ 2026-11-25]", text(lib.getListNoticeFromLocal("鉴定问题").subList(0, 1)));
		assertEquals(text(lib.getInsureQuestionDataFromNet("data_生育")), text(lib.getListNoticeFromLocal("生育保险问题")));

		List<MedicalCummunity> points = lib.queryMedicalCommunityFromNet("522");
		List<MedicalCummunity> stored = lib.queryMedicalCommunityFromLocal("522");
		assertEquals(3, stored.size());
		// The stored points keep the network order and their name, phone and address.
		for (int i = 0; i < 3; i++) {
			assertEquals(points.get(i).name + points.get(i).phone + points.get(i).address,
					stored.get(i).name + stored.get(i).phone + stored.get(i).address);
		}
		assertEquals("坪山社区健康服务中心0755-28390071坪山区坪山大道88号", stored.get(0).name + stored.get(0).phone + stored.get(0).address);

		// A refused request gives null and leaves the other lists as they were.
		assertNull(lib.getGuideGuideDataFromNet("009"));
		assertNull(lib.queryMedicalCommunityFromNet("599"));
		// The refused fetch for "009" leaves the list stored for "002" at three entries.
		assertEquals(3, lib.getListNoticeFromLocal("在线办事指南002").size());
	}

	@Test
	public void detailsStoredFromTheServerReadBackTheSame() throws Exception {
		assertNull(lib.getGuideDetailDataFromLocal("001", "4101"));
		GuideGuideObj guide = lib.getGuideGuideDetailDataFromNet("4101", "001");
		assertEquals("单位参保登记|新成立的用人单位为职工办理社会保险参保登记。|不收费|即时办结|1. 提交申请材料；\n2. 经办机构审核；\n3. 发放社会保险登记证。"
				+ "|1. 营业执照副本复印件；\n2. 法定代表人身份证复印件；\n3. 单位银行开户信息。|各区社保经办机构|001", text(guide));
		assertEquals(text(guide), text(lib.getGuideDetailDataFromLocal("001", "4101")));
		// Guide details are keyed by column and id, so the same id under another column gives
		// null.
		assertNull(lib.getGuideDetailDataFromLocal("002", "4101"));

		assertNull(lib.getDetailtInsureDataByIdFromLocal("3102", "社保常见保险问题"));
		// The second argument names the server query, while the stored copy is read under a
		// category title. A QueryServiceCenter detail is found under its own category but not
		// under another.
		Notice question = lib.getDetailtInsureDataByIdFromNet("3102", "QueryBaoXian");
		assertEquals("3102|工伤医疗费用如何报销？|2026-09-03|在工伤协议医疗机构就医的，医疗费用由工伤保险基金直接结算；在非协议机构急救的，凭发票和病历到经办机构报销。",
				text(question));
		assertEquals(text(question), text(lib.getDetailtInsureDataByIdFromLocal("3102", "社保常见保险问题")));
		lib.getDetailtInsureDataByIdFromNet("2401", "QueryServiceCenter");
		assertEquals("如何修改社保预留手机号码", lib.getDetailtInsureDataByIdFromLocal("2401", "个人服务中心").title);
		assertNull(lib.getDetailtInsureDataByIdFromLocal("2401", "鉴定征收"));

		// An unknown id gives null and stores nothing.
		assertNull(lib.getDetailtInsureDataByIdFromNet("3999", "QueryOther"));
		assertNull(lib.getDetailtInsureDataByIdFromLocal("3999", "鉴定征收"));
		assertNull(lib.getGuideGuideDetailDataFromNet("4999", "001"));
	}

	@Test
	public void refusedAnswersLeaveNoConnectionHeld() throws Exception {
		// Port 0 on loopback lets the system pick a free port; every path answers 503 with a short
		// body.
		HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		busy.createContext("/", exchange -> {
			byte[] body = "busy".getBytes();
			exchange.sendResponseHeaders(503, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		busy.start();
		// Points later requests at the busy server.
		System.setProperty("shebao.server_url", "http://127.0.0.1:" + busy.getAddress().getPort() + "/ConnectorServlet");
		try {
			// The client keeps two connections to a server: a held one would stall the third request.
			for (int i = 0; i < 3; i++) {
				assertThrows(HttpException.class, () -> lib.getInsureNewsFromNet());
				assertThrows(HttpException.class, () -> lib.getVerifyCode(PHONE));
			}
		} finally {
			// stop(0) ends the server at once, whether or not the assertions passed.
			busy.stop(0);
		}
	}

	private static String text(List<Notice> list) {
		return list.stream().map(n -> n.id + " " + n.title + " " + n.time).collect(Collectors.toList()).toString();
	}

	private static String text(GuideGuideObj g) {
		return String.join("|", g.title, g.content, g.fee_charge, g.time_limit, g.procedures, g.material, g.agency, g.columnName);
	}

	private static String text(Notice n) {
		return String.join("|", n.id, n.title, n.time, n.content);
	}
}
