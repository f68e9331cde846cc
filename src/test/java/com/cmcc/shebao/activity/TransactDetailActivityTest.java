/*
 * Opens TransactDetailActivity on each of its pages by putting the page number in
 * EXTRA_TRANSACT_DETAIL_INDEX, lets the page load, and reads results straight from views and
 * adapters. open() records every activity so closeAll can press each one's back arrow after the
 * test. The default time zone is saved when the instance is built and restored there, because one
 * test changes it. The static months and amounts helpers render list rows as the screen does and
 * are shared with TransactDetailView4Test.
 */
package com.cmcc.shebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;
import com.cmcc.shebao.adapter.TransactDetail1Adapter;
import com.cmcc.shebao.view.transact.TransactDetailView5;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TransactDetailActivityTest extends AppTest {
	private final List<TransactDetailActivity> opened = new ArrayList<>();
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void closeAll() {
		// Restored before the closes below, so later tests get the JVM's zone back even if a close
		// throws.
		TimeZone.setDefault(zone);
		for (TransactDetailActivity activity : opened) {
			close(activity);
		}
	}

	/**
	 * setup() runs create, start and resume; the controller is returned so a test can drive later
	 * lifecycle steps itself, and activities built only here are not tracked for closeAll.
	 */
	private static ActivityController<TransactDetailActivity> screen(int page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactDetailActivity.class)
				.putExtra("EXTRA_TRANSACT_DETAIL_INDEX", page);
		return Robolectric.buildActivity(TransactDetailActivity.class, intent).setup();
	}

	private TransactDetailActivity open(int page) {
		TransactDetailActivity activity = screen(page).get();
		opened.add(activity);
		return activity;
	}

	/** The title's back arrow: stops the activity's timer and finishes. */
	private static void close(TransactDetailActivity activity) {
		// Skips activities a test already closed, such as the first one in the cache test or the
		// one finished by back presses, so the arrow is pressed at most once.
		if (!activity.isFinishing()) {
			activity.findViewById(R.id.imageview_title_nomal_left).performClick();
		}
	}

	/** Every group's child contents, in order. */
	private static List<String> contents(ExpandableListView list) {
		// The cast holds for pages 1 and 3, whose lists both use TransactDetail1Adapter; children
		// are read through the adapter, so collapsed groups count too.
		TransactDetail1Adapter adapter = (TransactDetail1Adapter) list.getExpandableListAdapter();
		List<String> contents = new ArrayList<>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				contents.add(adapter.getChild(g, c).con);
			}
		}
		return contents;
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void recordShowsAndComesFromCacheNextTime() throws Exception {
		loggedIn();
		List<String> record = List.of(PHONE, "张伟", "男", "综合医疗保险", "正常", "K60347125", "603471258", "工程师", "本市户籍",
				"华南明远电子科技有限公司");
		TransactDetailActivity first = open(1);
		ExpandableListView list = first.findViewById(R.id.expandablelistview_transact_detail_1);
		// Loading runs asynchronously, so the test waits for one known value before comparing the
		// whole record.
		waitFor(() -> contents(list).contains("张伟"));
		assertEquals(record, contents(list));
		for (int g = 0; g < 3; g++) {
			assertTrue(list.isGroupExpanded(g));
		}
		close(first);

		// With the server stopped, the second page can only show what the first visit stored, and
		// it must show it during setup, since no wait comes before the check.
		server.stop();
		TransactDetailActivity second = open(1);
		assertEquals(record, contents(second.findViewById(R.id.expandablelistview_transact_detail_1)));
	}

	@Test
	public void balancesAndTheirSumShow() throws Exception {
		loggedIn();
		TransactDetailActivity activity = open(2);
		waitFor(() -> text(activity, R.id.personal_sum).length() > 0);
		// The sum is the two balances added: 86542.35 + 12873.60 = 99415.95, compared within 0.001
		// because the texts are parsed as doubles.
		assertEquals(86542.35, Double.parseDouble(text(activity, R.id.medical_balance)), 0.001);
		assertEquals(12873.60, Double.parseDouble(text(activity, R.id.all_medical_balance)), 0.001);
		assertEquals(99415.95, Double.parseDouble(text(activity, R.id.personal_sum)), 0.001);
	}

	@Test
	public void spendingShowsByLocalMinuteNewestOpen() throws Exception {
		// Group labels are local minutes, so the zone is fixed for the expected times to hold;
		// closeAll restores it.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		loggedIn();
		ExpandableListView list = open(3).findViewById(R.id.expandablelistview_transact_detail_3);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		waitFor(() -> adapter.getGroupCount() == 4);
		String[] times = { "2026-12-08 10:35", "2026-11-21 19:02", "2026-09-03 14:18", "2026-06-17 09:47" };
		for (int g = 0; g < 4; g++) {
			assertEquals(times[g], ((TransactDetail1Adapter) adapter).getGroup(g).label);
			// Only the first group, the newest, starts expanded.
			assertEquals(g == 0, list.isGroupExpanded(g));
		}
		// contents flattens all groups' children in order, so these slices check records by their
		// place in that flat list.
		assertEquals(List.of("门诊", "莲花社区健康服务中心", "107.04", "249.76", "356.80"), contents(list).subList(0, 5));
		assertEquals(List.of("住院", "市第二人民医院", "1297.50", "7352.50", "8650.00"), contents(list).subList(10, 15));
	}

	/** Month labels of the list's groups. */
	public static String months(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder months = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// A null convertView asks the adapter for a fresh row per group, so labels are read
			// without the list having laid anything out.
			View group = adapter.getGroupView(g, false, null, list);
			months.append(text(group, R.id.textview_expand_parent_title)).append(' ');
		}
		return months.toString().trim();
	}

	/** Unit and personal amounts of endowment, medical, unemployment and injury in the group's row. */
	public static String amounts(ExpandableListView list, int group) {
		// Only child 0 of the group is read; a "/" in the result is the text the page shows where
		// it has no amount.
		View child = list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
		StringBuilder amounts = new StringBuilder();
		for (int id : new int[] { R.id.endowment_by_company, R.id.endowment_by_personal, R.id.medical_by_company,
				R.id.medical_by_personal, R.id.unemployment_by_company, R.id.unemployment_by_personal,
				R.id.injury_by_company, R.id.injury_by_personal }) {
			amounts.append(text(child, id)).append(' ');
		}
		return amounts.toString().trim();
	}

	@Test
	public void paymentsShowUnderThreeYearsWithMonthsFilled() throws Exception {
		loggedIn();
		TransactDetailActivity activity = open(4);
		ExpandableListView list = activity.findViewById(R.id.expandablelistview_transact_detail_4);
		int[] buttons = { R.id.transact_above_button1, R.id.transact_above_button2, R.id.transact_above_button3 };
		// The year buttons show only after the payments have loaded, so their visibility is the
		// signal to start reading.
		waitFor(() -> activity.findViewById(buttons[0]).getVisibility() == View.VISIBLE);
		String[] years = { "2026", "2025", "2024" };
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, activity.findViewById(buttons[i]).getVisibility());
			assertEquals(years[i], text(activity, buttons[i]));
		}
		// The newest year opens by default and has eleven months, so group 10 is the eleventh
		// month.
		assertEquals("1月 2月 3月 4月 5月 6月 7月 8月 9月 10月 11月", months(list));
		assertEquals("1680.00 960.00 720.00 240.00 84.00 / 48.00 /", amounts(list, 10));

		// The middle year has twelve months; group 5 has no payment and shows a row of "/" between
		// full months.
		activity.findViewById(buttons[1]).performClick();
		assertEquals("1月 2月 3月 4月 5月 6月 7月 8月 9月 10月 11月 12月", months(list));
		assertEquals("1540.00 880.00 660.00 220.00 77.00 / 44.00 /", amounts(list, 4));
		assertEquals("/ / / / / / / /", amounts(list, 5));
		assertEquals("1540.00 880.00 660.00 220.00 77.00 / 44.00 /", amounts(list, 6));

		// The oldest year starts in March, leaving ten groups with group 0 as March.
		activity.findViewById(buttons[2]).performClick();
		assertEquals("3月 4月 5月 6月 7月 8月 9月 10月 11月 12月", months(list));
		assertEquals("1400.00 800.00 600.00 200.00 70.00 / 40.00 /", amounts(list, 0));
	}

	@Test
	public void authCodeShowsAndBackClosesTheUsagePopup() throws Exception {
		loggedIn();
		TransactDetailActivity activity = open(5);
		activity.findViewById(R.id.get_code).performClick();
		waitFor(() -> text(activity, R.id.textview_expiretime).length() > 0);
		assertTrue(text(activity, R.id.authcode_edit).matches("\\d{6}"));
		assertTrue(text(activity, R.id.textview_expiretime).matches("有效期至\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		activity.findViewById(R.id.use_get_code).performClick();
		ViewGroup flipper = activity.findViewById(R.id.viewflipper_transact_detail);
		// The auth-code page is taken as the flipper's last child, which owns the popup.
		TransactDetailView5 page = (TransactDetailView5) flipper.getChildAt(flipper.getChildCount() - 1);
		assertTrue(page.getPopupWindow().isShowing());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only closes the popup: onKeyDown returns true and the activity
		// keeps running, while the second press finishes it.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(page.getPopupWindow().isShowing());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyedWithoutBackItsTimerStops() throws Exception {
		// The private timer field is read by reflection and checked as the controller is destroyed
		// without any back press; this activity is not tracked by open().
		ActivityController<TransactDetailActivity> screen = screen(6);
		assertTimerStopsOnDestroy(screen, (Timer) field(TransactDetailActivity.class, "timer").get(screen.get()));
	}

	private static void report(TransactDetailActivity activity, String id, String computerId) {
		((TextView) activity.findViewById(R.id.loss_id_edit)).setText(id);
		((TextView) activity.findViewById(R.id.loss_computeId_edit)).setText(computerId);
		activity.findViewById(R.id.loss_btn).performClick();
	}

	@Test
	public void lostCardIsReportedOnceAndFaultsShowTheirMessage() throws Exception {
		loggedIn();
		TransactDetailActivity activity = open(6);
		// This id differs from a valid one only in its last character, a code 5 case for
		// CheckCetiType. The toast is expected after merely idling the main looper, with the
		// progress bar gone.
		report(activity, "440304198503127312", "603471258");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您输入的身份证号码有误！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.transact_progressbar_6).getVisibility());

		// A second report of the same card and an id that doesn't match the computer id each get
		// their own answer, which arrives asynchronously and is waited for.
		report(activity, ID, "603471258");
		waitFor(() -> "社保卡挂失成功".equals(ShadowToast.getTextOfLatestToast()));
		report(activity, ID, "603471258");
		waitFor(() -> "该社保卡已挂失，无需重复挂失".equals(ShadowToast.getTextOfLatestToast()));
		report(activity, "440303199007182424", "603471258");
		waitFor(() -> "身份证号码与电脑号不匹配".equals(ShadowToast.getTextOfLatestToast()));
	}
}
