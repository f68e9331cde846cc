/*
 * Drives the app's entry and tab container under Robolectric. The welcome screen starts the tab
 * host after half a second, and the host maps four tab tags to their activities. The bottom bar
 * switches tabs, and leaving the notice tab broadcasts a cache clear that empties the notice
 * screen's other adapter. Back on a tab screen asks whether to quit, and quitting logs out. The
 * guide tab has a paged header with dots, three buttons that start screens, and a version check
 * that offers an upgrade dialog or stays silent.
 */
package com.cmcc.shebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;
import com.cmcc.shebao.db.SheBaoDataBase;
import com.cmcc.shebao.utils.SharedPreferencesUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start, switching tabs and leaving, and the home guide. */
public class MainTabsTest extends AppTest {
	/**
	 * A single back-key down event is reused; dispatchKeyEvent returns true when the screen
	 * consumes it.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/**
	 * Broadcasts are read from the application shadow, which records every intent sent during the
	 * test.
	 */
	private static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	private static boolean isOnline() {
		return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getBoolean("is_online", false);
	}

	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void welcomeOpensTheFourTabsAfterHalfASecond() throws Exception {
		// Uptime is captured before the screen is built so that the 500 ms are measured from
		// creation.
		long created = SystemClock.uptimeMillis();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Showing the screen draws frames that move the clock on: idle to 1 ms short of the 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 499 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(welcome).getNextStartedActivity());
		// The last millisecond reaches 500 ms, so the delayed start of the tab host must happen
		// now and not before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(TabBaseActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// The welcome screen also sets the static sheBaoDataBase field, which is read reflectively
		// here.
		assertNotNull(field(SheBaoDataBase.class, "sheBaoDataBase").get(null));

		TabBaseActivity base = Robolectric.buildActivity(TabBaseActivity.class, next).setup().get();
		String[] tags = { "TABSPEC_GUIDE", "TABSPEC_NOTICE", "TABSPEC_TRACSACT", "TABSPEC_SETTING" };
		Class<?>[] screens = { TabGuideActivity.class, TabNoticeActivity.class, TabTransactActivity.class,
				TabSettingActivity.class };
		for (int i = 0; i < 4; i++) {
			// Each tab spec's content is an intent, and the tag order guide, notice, transact,
			// setting matches tab indices 0 to 3.
			Intent tab = shadowOf(shadowOf(base.mTabHost).getSpecByTag(tags[i])).getContentAsIntent();
			assertEquals(screens[i].getName(), tab.getComponent().getClassName());
		}
		assertEquals(0, base.mTabHost.getCurrentTab());
		assertSame(base, TabBaseActivity.getInstance());
		assertTrue(base.getmBottomActionBar().isShown());
		assertTrue(base.findViewById(R.id.button_bottom_bar_guide).isSelected());
		assertFalse(base.findViewById(R.id.button_bottom_bar_setting).isSelected());
	}

	@Test
	public void bottomBarSwitchesTabsAndLeavingClearsOtherNoticeLists() throws Exception {
		TabBaseActivity base = Robolectric.buildActivity(TabBaseActivity.class).setup().get();
		TabNoticeActivity notice = Robolectric.buildActivity(TabNoticeActivity.class).setup().get();
		ListView list = notice.findViewById(R.id.listview_notice);
		// The second tab's list is loaded and the first tab is selected again, so both of the
		// notice screen's adapters hold data before the bottom bar is used.
		waitFor(() -> list.getAdapter().getCount() == 4);
		notice.findViewById(R.id.relativelayout_notice_scroll_2).performClick();
		waitFor(() -> list.getAdapter().getCount() == 4);
		notice.findViewById(R.id.relativelayout_notice_scroll_1).performClick();

		base.findViewById(R.id.button_bottom_bar_notice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, base.mTabHost.getCurrentTab());
		assertTrue(base.findViewById(R.id.button_bottom_bar_notice).isSelected());
		assertFalse(base.findViewById(R.id.button_bottom_bar_guide).isSelected());
		// Switching to the notice tab sends no broadcast.
		assertTrue(broadcasts().isEmpty());

		base.findViewById(R.id.button_bottom_bar_setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, base.mTabHost.getCurrentTab());
		assertTrue(base.findViewById(R.id.button_bottom_bar_setting).isSelected());
		assertEquals(View.VISIBLE, base.findViewById(R.id.imageview_bottom_bar_setting).getVisibility());
		assertEquals(View.INVISIBLE, base.findViewById(R.id.imageview_bottom_bar_notice).getVisibility());
		// Leaving for the setting tab sends notice_clear_cache, and index 0 is safe because
		// nothing was broadcast before. The list on screen keeps its four items, while
		// newsNoticeAdapter is emptied.
		assertEquals("notice_clear_cache", broadcasts().get(0).getAction());
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(0, ((Adapter) field(TabNoticeActivity.class, "newsNoticeAdapter").get(notice)).getCount());
	}

	@Test
	public void backOnATabScreenLeavesAndLogsOut() {
		loggedIn();
		Activity setting = Robolectric.buildActivity(TabSettingActivity.class).setup().get();
		// Back is consumed and shows a confirmation dialog instead of finishing the screen at
		// once.
		assertTrue(setting.dispatchKeyEvent(BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出社保吗?", shadowOf(dialog).getTitle().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(isOnline());
		assertTrue(setting.isFinishing());
		// Not asked to remember them, the ID card and password are not kept.
		SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(setting);
		// Both values must be empty, so the joined string is empty.
		assertEquals("", pref.getString("identiny_id") + pref.getString("password"));
	}

	@Test
	public void sameTabTapAndCancelledLeaveChangeNothing() {
		loggedIn();
		TabBaseActivity base = Robolectric.buildActivity(TabBaseActivity.class).setup().get();
		// Tapping the tab already selected keeps index 0 and sends no broadcast.
		base.findViewById(R.id.button_bottom_bar_guide).performClick();
		assertEquals(0, base.mTabHost.getCurrentTab());
		assertTrue(broadcasts().isEmpty());
		assertTrue(base.dispatchKeyEvent(BACK));
		// The negative button leaves the user online and the screen open.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(isOnline());
		assertFalse(base.isFinishing());
	}

	@Test
	public void guidePagesButtonsAndUpdateDialog() throws Exception {
		TabGuideActivity guide = Robolectric.buildActivity(TabGuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.gallery_main_guide);
		LinearLayout dots = guide.findViewById(R.id.linearlayout_main_guide_gellary_icon);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		// The order 0, 2, 1 jumps to both ends and then to the middle. Each time, only the current
		// page's dot uses the selected drawable.
		for (int page : new int[] { 0, 2, 1 }) {
			pager.setCurrentItem(page);
			for (int i = 0; i < 3; i++) {
				assertEquals(i == page ? R.drawable.guide_gellay_change_1 : R.drawable.guide_gellay_change_0,
						shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
			}
		}
		guide.findViewById(R.id.imageview_main_guide_question).performClick();
		assertEquals(GuideQuestionActivity.class.getName(), started(guide));
		guide.findViewById(R.id.imageview_main_guide_guide).performClick();
		assertEquals(GuideGuideActivity.class.getName(), started(guide));
		guide.findViewById(R.id.imageview_main_guide_inquiry).performClick();
		assertEquals(GuideInquiryActivity.class.getName(), started(guide));

		// The upgrade dialog comes from the version check started at creation, so it is awaited
		// after the three button intents have been read and removed.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前客户端分渠道版本有新的版本号，需要升级", shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent view = shadowOf(guide).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://download.example/shebao/official/shebao-1.2.apk", view.getDataString());
	}

	@Test
	public void upToDateVersionOffersNoDialog() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The channel meta-data is changed before the screen is built, so the version check at
		// creation reports this build as current.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("SZICITY_CHANNEL", "shebao-store");
		TabGuideActivity guide = Robolectric.buildActivity(TabGuideActivity.class).setup().get();
		// The test waits on the task's status because no dialog is expected; checking for no
		// dialog straight after creation would pass before any answer arrived.
		AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) field(TabGuideActivity.class, "settingTask").get(guide);
		waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
