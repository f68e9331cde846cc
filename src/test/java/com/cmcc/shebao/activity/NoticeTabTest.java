/*
 * Runs the notice screen, which has three category tabs that each load four notices, and the
 * detail screen that a tapped notice opens. The first test checks that the tapped notice's id,
 * title and tab index reach the detail through the intent. The second test stops the server and
 * checks that the list and the detail already shown are read back from storage. The third test
 * covers an unknown notice id and a list request with no server and no stored data.
 */
package com.cmcc.shebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.Notice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The notice tabs and a notice's detail. */
public class NoticeTabTest extends AppTest {

	private static String title(ListView list, int position) {
		return ((Notice) list.getAdapter().getItem(position)).title;
	}

	private static TabNoticeActivity notices() {
		return Robolectric.buildActivity(TabNoticeActivity.class).setup().get();
	}

	private static NoticeDetailActivity detail(Intent intent) {
		return Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
	}

	/** Taps the item at position and returns the intent it starts. */
	private static Intent tap(TabNoticeActivity notices, ListView list, int position) {
		// The real row view is built for the position, and the position is also passed as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The intent is removed from the shadow's queue, so each tap returns the intent that tap
		// started.
		return shadowOf(notices).getNextStartedActivity();
	}

	@Test
	public void tabsListTheirNoticesAndATapOpensItsDetail() throws Exception {
		TabNoticeActivity notices = notices();
		ListView list = notices.findViewById(R.id.listview_notice);
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("本市2027年度社会保险缴费基数调整工作启动", title(list, 0));
		notices.findViewById(R.id.relativelayout_notice_scroll_2).performClick();
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("关于2027年元旦期间社保业务办理时间的公告", title(list, 0));
		notices.findViewById(R.id.relativelayout_notice_scroll_3).performClick();
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("社会保险费征缴办法", title(list, 0));
		assertEquals("失业保险金申领办法", title(list, 3));

		Intent intent = tap(notices, list, 0);
		assertEquals(NoticeDetailActivity.class.getName(), intent.getComponent().getClassName());
		// currentIndex is 3, the number of the tab selected before the tap.
		assertEquals("2304", intent.getStringExtra("id"));
		assertEquals("社会保险费征缴办法", intent.getStringExtra("title"));
		assertEquals(3, intent.getIntExtra("currentIndex", 0));
		NoticeDetailActivity detail = detail(intent);
		// The title is shown from the intent at once, while the content is awaited because it
		// arrives from the server.
		waitFor(() -> text(detail, R.id.textview_notice_detail_content).length() > 0);
		assertEquals("社会保险费征缴办法", text(detail, R.id.textview_notice_detail_title));
		assertTrue(text(detail, R.id.textview_notice_detail_content).startsWith("第一条 为加强和规范社会保险费征缴工作"));
		assertEquals("政策法规", text(detail, R.id.text_title_nomal));
	}

	@Test
	public void listAndDetailComeFromCacheWithoutServer() throws Exception {
		TabNoticeActivity notices = notices();
		ListView list = notices.findViewById(R.id.listview_notice);
		waitFor(() -> list.getAdapter().getCount() == 4);
		// The second notice is opened and its content loaded once so that both the list and this
		// detail are stored before the server stops.
		Intent intent = tap(notices, list, 1);
		NoticeDetailActivity first = detail(intent);
		waitFor(() -> text(first, R.id.textview_notice_detail_content).length() > 0);
		server.stop();

		ListView cached = notices().findViewById(R.id.listview_notice);
		// No wait follows the server stop, so the list and the detail must come straight from
		// storage.
		assertEquals(4, cached.getAdapter().getCount());
		assertEquals("社保卡线上挂失服务全面开通", title(cached, 1));
		NoticeDetailActivity again = detail(intent);
		assertEquals("社保卡线上挂失服务全面开通", text(again, R.id.textview_notice_detail_title));
		assertTrue(text(again, R.id.textview_notice_detail_content).startsWith("即日起，参保人可通过手机客户端办理社保卡挂失"));
	}

	@Test
	public void failuresShowTheirMessage() throws Exception {
		// The intent names no component because buildActivity already names the class. The id 9999
		// is one the server has no notice for.
		Intent unknown = new Intent().putExtra("id", "9999").putExtra("title", "无此公告").putExtra("currentIndex", 2);
		NoticeDetailActivity detail = detail(unknown);
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("服务器端返回的数据为空", ShadowToast.getTextOfLatestToast());
		assertEquals("无此公告", text(detail, R.id.textview_notice_detail_title));
		// The title still comes from the intent extra, while the empty answer leaves the content
		// blank.
		assertEquals("", text(detail, R.id.textview_notice_detail_content));

		server.stop();
		ListView list = notices().findViewById(R.id.listview_notice);
		// With the server stopped and nothing stored in this test, the list request gives the
		// second toast and an empty list.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("网络请求发生异常", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
	}
}
