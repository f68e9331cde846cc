/*
 * Builds TransactDetailView4 alone inside a bare Activity, with the person's id, password and
 * phone written to SharedPreferencesUtil first, then starts its request and waits for a year
 * button. The tests check which buttons carry which year for people with three, two or one years
 * of payments, and how missing months are filled. A page whose first load failed is expected to
 * load on a second startRequestData. months and amounts come from TransactDetailActivityTest.
 */
package com.cmcc.shebao.view.transact;

import static com.cmcc.shebao.activity.TransactDetailActivityTest.amounts;
import static com.cmcc.shebao.activity.TransactDetailActivityTest.months;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;
import com.cmcc.shebao.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.SheBaoServer;

public class TransactDetailView4Test extends AppTest {
	private static final int[] BUTTONS = { R.id.transact_above_button1, R.id.transact_above_button2,
			R.id.transact_above_button3 };

	/** A new page for the person, as TransactDetailActivity makes it. */
	private static TransactDetailView4 page(String id, String password, String phone) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(activity);
		pref.setString("identiny_id", id);
		pref.setString("password", password);
		pref.setString("phone_number", phone);
		// The preferences are in place before the view is made, so they are set by the time it
		// requests data.
		TransactDetailView4 view = new TransactDetailView4(activity, null);
		activity.setContentView(view);
		return view;
	}

	/** Loads the person's payments into a new page and waits for them. */
	private static TransactDetailView4 load(String id, String password, String phone) throws Exception {
		TransactDetailView4 view = page(id, password, phone);
		view.startRequestData();
		// Either button may be the first to show: with one year only the middle button appears.
		waitFor(() -> view.findViewById(BUTTONS[1]).getVisibility() == View.VISIBLE
				|| view.findViewById(BUTTONS[0]).getVisibility() == View.VISIBLE);
		return view;
	}

	/** For each year button, its text when visible, else "-". */
	private static String years(View view) {
		StringBuilder years = new StringBuilder();
		for (int id : BUTTONS) {
			TextView button = view.findViewById(id);
			// Hidden buttons give "-", so a middle "-" means only the outer buttons show.
			years.append(button.getVisibility() == View.VISIBLE ? button.getText() : "-").append(' ');
		}
		return years.toString().trim();
	}

	@Test
	public void twoYearsTakeTheOuterButtonsAndOneYearTheMiddleWithMissingMonthsFilled() throws Exception {
		TransactDetailView4 two = load("440303199007182424", "abc123", "13600001111");
		ExpandableListView list = two.findViewById(R.id.expandablelistview_transact_detail_4);
		assertEquals("2026 - 2025", years(two));
		assertEquals("1月 2月 3月 4月 5月 6月 7月 8月 9月 10月", months(list));
		// The newest year shows first; it has ten months, so group 9 is the tenth month.
		assertEquals("1190.00 680.00 510.00 170.00 59.50 / 34.00 /", amounts(list, 9));
		two.findViewById(BUTTONS[2]).performClick();
		assertEquals("1月 2月 3月 4月 5月 6月 7月 8月 9月 10月 11月 12月", months(list));
		// In the older year group 8 has no payment and shows a row of "/", while group 9 has
		// amounts.
		assertEquals("/ / / / / / / /", amounts(list, 8));
		assertEquals("1120.00 640.00 480.00 160.00 56.00 / 32.00 /", amounts(list, 9));

		TransactDetailView4 one = load("44030519781105155X", "888888", "15012348888");
		list = one.findViewById(R.id.expandablelistview_transact_detail_4);
		assertEquals("- 2026 -", years(one));
		// With one year the middle button holds it; its eleven months include a "/" row at group 6
		// between full ones.
		one.findViewById(BUTTONS[1]).performClick();
		assertEquals("1月 2月 3月 4月 5月 6月 7月 8月 9月 10月 11月", months(list));
		assertEquals("2100.00 1200.00 900.00 300.00 105.00 / 60.00 /", amounts(list, 5));
		assertEquals("/ / / / / / / /", amounts(list, 6));
		assertEquals("2100.00 1200.00 900.00 300.00 105.00 / 60.00 /", amounts(list, 10));

		TransactDetailView4 fromApril = load("440301199512300687", "654321", "18688886666");
		list = fromApril.findViewById(R.id.expandablelistview_transact_detail_4);
		fromApril.findViewById(BUTTONS[1]).performClick();
		// A year starting in April gives eight groups, April to November, with group 0 as April.
		assertEquals("4月 5月 6月 7月 8月 9月 10月 11月", months(list));
		assertEquals("840.00 480.00 360.00 120.00 42.00 / 24.00 /", amounts(list, 0));
	}

	@Test
	public void withoutEndowmentPaymentsTheOtherKindsShow() throws Exception {
		TransactDetailView4 view = load("44030619920415662X", "112233", "13723456789");
		ExpandableListView list = view.findViewById(R.id.expandablelistview_transact_detail_4);
		assertEquals("2026 - 2025", years(view));
		assertEquals("1月 2月 3月 4月 5月 6月 7月 8月 9月 10月", months(list));
		// The endowment columns show "/" while medical, unemployment and injury carry amounts.
		assertEquals("/ / 420.00 140.00 49.00 / 28.00 /", amounts(list, 9));
		view.findViewById(BUTTONS[2]).performClick();
		assertEquals("6月 7月 8月 9月 10月 11月 12月", months(list));
		assertEquals("/ / 400.00 130.00 47.00 / 26.00 /", amounts(list, 0));
	}

	@Test
	public void aFailedLoadIsRequestedAgain() throws Exception {
		server.stop();
		TransactDetailView4 view = page(ID, PASSWORD, PHONE);
		view.startRequestData();
		waitFor(() -> "数据请求失败".equals(ShadowToast.getTextOfLatestToast()));
		// A new server and its URL replace the stopped one, and the same view is asked again; all
		// three years then show.
		server = SheBaoServer.start(0);
		System.setProperty("shebao.server_url", server.url());
		view.startRequestData();
		waitFor(() -> view.findViewById(BUTTONS[0]).getVisibility() == View.VISIBLE);
		assertEquals("2026 2025 2024", years(view));
	}
}
