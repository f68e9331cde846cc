/*
 * Drives GuideGuideActivity against the local server. It switches through the column tabs, opens a
 * guide's seven-section detail, checks that the list and detail come from the local copy once the
 * server is stopped, and checks that the list's timer stops when the screen is destroyed.
 */
package com.cmcc.shebao.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.entity.TransactDetail1;
import com.cmcc.shebao.view.guide.GuideListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GuideGuideActivityTest extends AppTest {
	/**
	 * Tab views clicked in this order; first[i] below is the first title expected after tab i.
	 */
	private static final int[] TABS = { R.id.relativelayout_guide_guide_scroll_2, R.id.relativelayout_guide_guide_scroll_3,
			R.id.relativelayout_guide_guide_scroll_4, R.id.relativelayout_guide_guide_scroll_5,
			R.id.relativelayout_guide_guide_scroll_6, R.id.relativelayout_guide_guide_scroll_7 };
	private static final String[] LABELS = { "标题", "事项内容", "申请材料", "受理机构", "办事程序", "办理时限", "事项收费" };

	private GuideGuideActivity activity;
	private ListView list;

	@Test
	public void eachColumnListsItsGuidesAndATapShowsTheSevenSections() throws Exception {
		open();
		String[] first = { "单位参保登记", "缴费基数申报", "退休养老金申领", "社保卡挂失", "养老保险关系转入", "异地就医费用报销" };
		for (int i = 0; i < 6; i++) {
			activity.findViewById(TABS[i]).performClick();
			String expected = first[i];
			// expected is copied into a local because the lambda may capture only effectively
			// final variables, and i changes.
			waitFor(() -> list.getAdapter().getCount() == 3 && title(0).equals(expected));
		}
		// After the loop the last column is showing, so these titles belong to it.
		assertEquals("门诊大病待遇申请", title(1));
		// Position 1 is that column's second guide, 门诊大病待遇申请.
		list.performItemClick(null, 1, 0);
		waitFor(() -> section(1).equals("患有规定病种的参保人申请门诊大病待遇。"));
		String[] sections = { "门诊大病待遇申请", "患有规定病种的参保人申请门诊大病待遇。", "1. 门诊大病申请表；\n2. 诊断证明；\n3. 相关检查报告。",
				"各区社保经办机构", "1. 提交申请；\n2. 专家审核诊断；\n3. 审核通过后登记定点医院。", "10个工作日", "不收费" };
		assertSections(sections);
		assertEquals("医疗报销", ((TextView) activity.detailView.findViewById(R.id.text_title_nomal)).getText().toString());

		// Opened again the detail comes from the cache: no request is made.
		server.stop();
		// With the server stopped, any real request would fail with a toast, so the zero toasts
		// checked below show the detail came from the cache. The title bar's left image leaves the
		// detail before the same guide is opened again.
		activity.detailView.findViewById(R.id.imageview_title_nomal_left).performClick();
		list.performItemClick(null, 1, 0);
		assertSections(sections);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void reopenedWithTheServerStoppedItShowsTheCacheAndTheFailure() throws Exception {
		open();
		// Waiting lets the first open finish its request and cache the list before the server
		// stops.
		waitFor(() -> list.getAdapter().getCount() == 3);
		server.stop();
		open();
		// Checked without waiting: the reopened screen shows the cached list right after setup.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("单位参保登记", title(0));
		list.performItemClick(null, 0, 0);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络请求发生异常", ShadowToast.getTextOfLatestToast());
		// The failed detail request leaves the sections empty, while the list keeps its cached
		// titles.
		assertEquals("", section(1));
		assertEquals("单位参保登记", title(0));
	}

	@Test
	public void destroyedWithoutBackTheListTimerStops() throws Exception {
		ActivityController<GuideGuideActivity> screen = Robolectric.buildActivity(GuideGuideActivity.class).setup();
		// listView is private, so it is read by reflection; its timer is the one destroy must
		// cancel.
		assertTimerStopsOnDestroy(screen, ((GuideListView) field(GuideGuideActivity.class, "listView").get(screen.get())).timer);
	}

	private void open() {
		activity = Robolectric.buildActivity(GuideGuideActivity.class).setup().get();
		list = activity.findViewById(R.id.listview_guide_guide);
	}

	private String title(int position) {
		return ((Notice) list.getAdapter().getItem(position)).title;
	}

	private ExpandableListAdapter detail() {
		return ((ExpandableListView) activity.detailView.findViewById(R.id.expandablelistview_guide_detail))
				.getExpandableListAdapter();
	}

	private String section(int group) {
		return ((TransactDetail1) detail().getChild(group, 0)).con;
	}

	private void assertSections(String[] sections) {
		assertEquals(7, detail().getGroupCount());
		for (int i = 0; i < 7; i++) {
			assertEquals(LABELS[i], ((TransactDetail1) detail().getGroup(i)).label);
			assertEquals(sections[i], section(i));
		}
	}
}
