/*
 * Runs the question guide screen, which has eight category tabs, a list of questions and a detail
 * view that shows one answer. The first test loads some tabs and opens three answers. It then
 * stops the server and checks that the other tabs and the answer already read are served from
 * storage, and that only an answer never opened raises the failure toast. The second test reopens
 * the screen with the server stopped. The third test reaches the timer held by the screen's
 * QuestionListView.
 */
package com.cmcc.shebao.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.view.guide.QuestionListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GuideQuestionActivityTest extends AppTest {
	/**
	 * The array is indexed by tab number 1 to 8, with slot 0 unused, so that tab(n) can click
	 * TABS[n] directly.
	 */
	private static final int[] TABS = { 0, R.id.relativelayout_guide_question_scroll_1,
			R.id.relativelayout_guide_question_scroll_2, R.id.relativelayout_guide_question_scroll_3,
			R.id.relativelayout_guide_question_scroll_4, R.id.relativelayout_guide_question_scroll_5,
			R.id.relativelayout_guide_question_scroll_6, R.id.relativelayout_guide_question_scroll_7,
			R.id.relativelayout_guide_question_scroll_8 };

	private GuideQuestionActivity activity;
	private ListView list;

	@Test
	public void tabsListTheirQuestionsAndATapShowsTheAnswer() throws Exception {
		open();
		waitFor(() -> count() == 3);
		assertEquals("工伤认定申请的时限是多久？", title(0));
		tab(6);
		// Each wait checks the count together with the first title, because a list left over from
		// the previous tab could already have the expected count.
		waitFor(() -> count() == 3 && title(0).equals("劳动能力鉴定由谁申请？"));
		tab(8);
		waitFor(() -> count() == 4 && title(0).equals("个人服务中心办公时间及地址"));

		tap(0);
		waitFor(() -> detail(R.id.textview_question_detail_content).startsWith("办公时间：周一至周五"));
		assertEquals("个人服务中心办公时间及地址", detail(R.id.textview_question_detail_title));
		assertEquals("个人服务中心", detail(R.id.text_title_nomal));
		// Pressing the title bar's left arrow leaves the answer before the next tab and tap are
		// used.
		activity.detailView.findViewById(R.id.imageview_title_nomal_left).performClick();
		tab(6);
		tap(2);
		waitFor(() -> detail(R.id.textview_question_detail_content).contains("15日内向上一级劳动能力鉴定委员会"));
		assertEquals("鉴定", detail(R.id.text_title_nomal));
		tab(1);
		tap(1);
		String answer = "在工伤协议医疗机构就医的，医疗费用由工伤保险基金直接结算；在非协议机构急救的，凭发票和病历到经办机构报销。";
		waitFor(() -> detail(R.id.textview_question_detail_content).equals(answer));

		// From here on every request fails: the other tabs of both groups show what the answers
		// above stored, and the answer read before comes from the cache.
		server.stop();
		// first[i] is the expected first title of tab i. Slots 0, 1 and 6 are empty because those
		// tabs are not in the loop below: 0 is no tab, and 1 and 6 were loaded above.
		String[] first = { "", "", "生育医疗费用包括哪些？", "领取失业保险金需要满足哪些条件？", "养老保险缴费满多少年可以按月领取养老金？",
				"医保个人账户可以用于哪些支付？", "", "单位如何办理社保缴费登记？" };
		for (int i : new int[] { 2, 3, 4, 5, 7 }) {
			tab(i);
			// The assertions follow the click with no wait, so with the server stopped each list
			// has to appear at once from storage.
			assertEquals(3, count());
			assertEquals(first[i], title(0));
		}
		tab(1);
		tap(1);
		assertEquals("工伤医疗费用如何报销？", detail(R.id.textview_question_detail_title));
		assertEquals(answer, detail(R.id.textview_question_detail_content));
		// A question never opened has to be fetched: its failure is the only request that failed.
		tab(2);
		tap(0);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络请求发生异常", ShadowToast.getTextOfLatestToast());
		// A toast count of exactly 1 shows that none of the stored tabs or the stored answer
		// raised a failure toast before this one.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void reopenedWithTheServerStoppedItShowsTheCacheAndTheFailure() throws Exception {
		open();
		waitFor(() -> count() == 3);
		server.stop();
		open();
		assertEquals(3, count());
		assertEquals("工伤认定申请的时限是多久？", title(0));
		tab(2);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络请求发生异常", ShadowToast.getTextOfLatestToast());
		assertEquals("生育医疗费用包括哪些？", title(0));
	}

	@Test
	public void destroyedWithoutBackTheListTimerStops() throws Exception {
		ActivityController<GuideQuestionActivity> screen = Robolectric.buildActivity(GuideQuestionActivity.class).setup();
		// The timer belongs to the QuestionListView held in the activity's private listView field,
		// not to the activity.
		assertTimerStopsOnDestroy(screen, ((QuestionListView) field(GuideQuestionActivity.class, "listView").get(screen.get())).timer);
	}

	private void open() {
		activity = Robolectric.buildActivity(GuideQuestionActivity.class).setup().get();
		list = activity.findViewById(R.id.listview_guide_question);
	}

	private void tab(int n) {
		activity.findViewById(TABS[n]).performClick();
	}

	private void tap(int position) {
		// No view is passed and the id is 0, so the test depends on the screen's item listener
		// acting on the position.
		list.performItemClick(null, position, 0);
	}

	private int count() {
		return list.getAdapter().getCount();
	}

	private String title(int position) {
		return ((Notice) list.getAdapter().getItem(position)).title;
	}

	private String detail(int id) {
		return ((TextView) activity.detailView.findViewById(id)).getText().toString();
	}
}
