/*
 * Runs the district inquiry screen under Robolectric against the shared test server. The first
 * test waits for the expandable list of service points, then clicks each of the eight district
 * tabs and checks each point's phone and address rows against that tab's label. The second test
 * stops the server and reopens the screen to show it still lists what the first load stored and
 * toasts only on a new request. The third test passes the screen's private timer to the shared
 * destroy check.
 */
package com.cmcc.shebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.TransactDetail1;

import java.util.Timer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GuideInquiryActivityTest extends AppTest {
	/**
	 * TABS and TEXTS are indexed by tab number 1 to 8, and slot 0 is only padding. TABS[n] is the
	 * clickable layout of tab n and TEXTS[n] is its label.
	 */
	private static final int[] TABS = { 0, R.id.relativelayout_inqury_scroll_1, R.id.relativelayout_inqury_scroll_2,
			R.id.relativelayout_inqury_scroll_3, R.id.relativelayout_inqury_scroll_4, R.id.relativelayout_inqury_scroll_5,
			R.id.relativelayout_inqury_scroll_6, R.id.relativelayout_inqury_scroll_7, R.id.relativelayout_inqury_scroll_8 };
	private static final int[] TEXTS = { 0, R.id.text_inqury_scroll_1, R.id.text_inqury_scroll_2, R.id.text_inqury_scroll_3,
			R.id.text_inqury_scroll_4, R.id.text_inqury_scroll_5, R.id.text_inqury_scroll_6, R.id.text_inqury_scroll_7,
			R.id.text_inqury_scroll_8 };

	private GuideInquiryActivity activity;

	@Test
	public void eachDistrictTabListsItsPointsWithPhoneAndAddress() throws Exception {
		open();
		waitFor(() -> points().getGroupCount() == 3);
		assertEquals("东门社区健康服务中心", ((TransactDetail1) points().getGroup(0)).label);
		assertEquals("电话号码：         0755-82230011", child(0, 0));
		assertEquals("地址：                罗湖区解放路2166号", child(0, 1));
		// Every tab lists the three points of the district its label names.
		for (int n = 1; n <= 8; n++) {
			activity.findViewById(TABS[n]).performClick();
			String district = ((TextView) activity.findViewById(TEXTS[n])).getText().toString();
			// Three groups alone would not prove the new tab has loaded, because the previous
			// district's list also has three. The wait therefore also requires the first address
			// to name the district just read.
			waitFor(() -> points().getGroupCount() == 3 && child(0, 1).contains(district));
			for (int g = 0; g < 3; g++) {
				// child() joins the label and the value, so the pattern allows any run of spaces
				// after the colon that pads the label.
				assertTrue(child(g, 0), child(g, 0).matches("电话号码： +0755-\\d{8}"));
				assertTrue(child(g, 1), child(g, 1).matches("地址： +" + district + ".+号"));
			}
		}
		assertEquals("凤凰社区健康服务中心", ((TransactDetail1) points().getGroup(2)).label);
	}

	@Test
	public void reopenedWithTheServerStoppedItShowsTheCacheAndTheFailure() throws Exception {
		open();
		waitFor(() -> points().getGroupCount() == 3);
		server.stop();
		open();
		// No wait here: with the server stopped, the three points must be present right after
		// setup, so they come from what the first open stored.
		assertEquals(3, points().getGroupCount());
		assertEquals("东门社区健康服务中心", ((TransactDetail1) points().getGroup(0)).label);
		activity.findViewById(TABS[1]).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络请求发生异常", ShadowToast.getTextOfLatestToast());
		assertEquals(3, points().getGroupCount());
	}

	@Test
	public void destroyedWithoutBackItsTimerStops() throws Exception {
		ActivityController<GuideInquiryActivity> screen = Robolectric.buildActivity(GuideInquiryActivity.class).setup();
		assertTimerStopsOnDestroy(screen, (Timer) field(GuideInquiryActivity.class, "timer").get(screen.get()));
	}

	private void open() {
		activity = Robolectric.buildActivity(GuideInquiryActivity.class).setup().get();
	}

	private ExpandableListAdapter points() {
		return ((ExpandableListView) activity.findViewById(R.id.expandablelistview_inquiry)).getExpandableListAdapter();
	}

	private String child(int group, int child) {
		// In this screen's data, child 0 of a group is the phone row and child 1 is the address
		// row, and the assertions above depend on that order.
		TransactDetail1 item = (TransactDetail1) points().getChild(group, child);
		return item.label + item.con;
	}
}
